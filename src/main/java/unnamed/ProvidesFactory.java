/*
 * Dagger factory whose get and static provide both return module.a. Preconditions.checkNotNull
 * throws a NullPointerException with the given message when that field is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactory implements Factory {
    public final qE module;

    public ProvidesFactory(qE module) {
        this.module = module;
    }

    public static ProvidesFactory create(qE module) {
        return new ProvidesFactory(module);
    }

    public static kF provide(qE module) {
        return Preconditions.checkNotNull(module.a, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provide(this.module);
    }
}
