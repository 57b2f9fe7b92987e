/*
 * Dagger factory whose get() calls both providers and passes their results to a new
 * DependentService, so each get() builds a fresh service; create() simply wraps the constructor.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualProviderFactory implements Factory {
    public final Provider<PrimaryDependency> firstProvider;
    public final Provider<SecondaryDependency> secondProvider;

    public DualProviderFactory(Provider<PrimaryDependency> first, Provider<SecondaryDependency> second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }

    public static DualProviderFactory create(Provider<PrimaryDependency> first, Provider<SecondaryDependency> second) {
        return new DualProviderFactory(first, second);
    }

    @Override
    public final Object get() {
        return new DependentService(this.firstProvider.get(), this.secondProvider.get());
    }
}
