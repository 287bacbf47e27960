package app.sync;

/**
 * A single class serves as both context element and key. kind decides which key getKey reports.
 */
public final class TypeKey implements ContextElement, ContextKey {
   public static final TaggedKey INSTANCE;
   public static final TypeKey DEFAULT_INSTANCE;
   public final byte kind;

   public TypeKey(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object fold(Object initial, BiOperation operation) {
      // Both branches do the same here. Only getKey depends on kind.
      switch(this.kind) {
      case 0:
         return operation.apply(initial, this);
      default:
         return operation.apply(initial, this);
      }
   }

   @Override
   public final ContextElement get(ContextKey key) {
      switch(this.kind) {
      case 0:
         return CoroutineHelpers.getByKey(this, key);
      default:
         return CoroutineHelpers.getByKey(this, key);
      }
   }

   @Override
   public final ExecutionContext plus(ExecutionContext context) {
      switch(this.kind) {
      case 0:
         return ContextOps.plusContext(this, context);
      default:
         return ContextOps.plusContext(this, context);
      }
   }

   @Override
   public final ExecutionContext minusKey(ContextKey key) {
      switch(this.kind) {
      case 0:
         return CoroutineHelpers.removeKey(this, key);
      default:
         return CoroutineHelpers.removeKey(this, key);
      }
   }

   @Override
   public final ContextKey getKey() {
      // Kind 0 reports the shared INSTANCE key. Any other kind, such as DEFAULT_INSTANCE with kind
      // 1, is its own key.
      switch(this.kind) {
      case 0:
         return INSTANCE;
      default:
         return this;
      }
   }

   static {
      // INSTANCE is assigned first, so it is already non-null when getKey is called on a kind-0
      // element.
      INSTANCE = new TaggedKey((byte)22);
      DEFAULT_INSTANCE = new TypeKey((byte)1);
   }
}
