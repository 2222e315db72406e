/*
 * A supplier record whose get() hands each call straight to the wrapped holder.
 */
package org.hp.target_dummy_dependency_fix.compat.misc;

import java.util.function.Supplier;

public record RegSupplier<T>(Supplier<T> holder) implements Supplier<T> {

    @Override
    public T get() {
        return this.holder.get();
    }

}
