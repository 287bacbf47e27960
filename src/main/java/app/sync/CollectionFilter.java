/*
 * A one-argument function over a captured collection: kinds 0 and 1 return whether the argument is
 * in it, and any other kind trims the argument list to the collection's elements.
 */
package app.sync;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionFilter implements Function1 {

	public final byte kind;
	public final Collection value;

	@Override
	public final Object invoke(final Object o) {
		switch (this.kind) {
			case 0: {
				return this.value.contains(o);
			}
			case 1: {
				return this.value.contains(o);
			}
			default: {
				return ((List) o).retainAll(this.value);
			}
		}
	}

	public CollectionFilter(final Collection value, final byte kind) {
		this.kind = kind;
		this.value = value;
	}
}
