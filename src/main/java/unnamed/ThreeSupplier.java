/*
 * Dagger factory whose get always returns the boxed Integer 3.
 */
package unnamed;

import dagger.internal.Factory;

public final class ThreeSupplier implements Factory {
    public static final ThreeSupplier INSTANCE = new ThreeSupplier();

    @Override public final Object get() {
        return 3;
    }
}
