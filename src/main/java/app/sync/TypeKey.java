/*
 * Coroutine context element that also serves as a key, with kind choosing its key: kind 0 answers
 * with the shared INSTANCE, and any other kind answers with itself. Every other context operation
 * uses the default single-element behavior whatever the kind. DEFAULT_INSTANCE uses kind 1, so it
 * is its own key.
 */
package app.sync;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class TypeKey implements CoroutineContext.Element, CoroutineContext.Key {
   public static final TaggedKey INSTANCE;
   public static final TypeKey DEFAULT_INSTANCE;
   public final byte kind;

   public TypeKey(byte kind) {
      this.kind = kind;
   }

   /**
    * A single element folds through one call of operation with the initial value and this.
    */
   @Override
   public final Object fold(Object initial, Function2 operation) {
      switch(this.kind) {
      case 0:
         return operation.invoke(initial, this);
      default:
         return operation.invoke(initial, this);
      }
   }

   /**
    * Returns this when the key matches getKey, otherwise null, following the default element rule.
    */
   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key) {
      switch(this.kind) {
      case 0:
         return CoroutineContext.Element.DefaultImpls.get(this, key);
      default:
         return CoroutineContext.Element.DefaultImpls.get(this, key);
      }
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      switch(this.kind) {
      case 0:
         return CoroutineContext.Element.DefaultImpls.plus(this, context);
      default:
         return CoroutineContext.Element.DefaultImpls.plus(this, context);
      }
   }

   /**
    * Removing its own key yields the empty context; any other key leaves this element in place.
    */
   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key) {
      switch(this.kind) {
      case 0:
         return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
      default:
         return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
      }
   }

   @Override
   public final CoroutineContext.Key getKey() {
      switch(this.kind) {
      case 0:
         return INSTANCE;
      default:
         return this;
      }
   }

   static {
      INSTANCE = new TaggedKey((byte)22);
      DEFAULT_INSTANCE = new TypeKey((byte)1);
   }
}
