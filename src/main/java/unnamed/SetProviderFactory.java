/*
 * Dagger factory that, on each get, reads the current set from the injected provider and wraps it
 * in a new ElementSet. The static create method is shorthand for the constructor.
 */
package unnamed;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class SetProviderFactory implements Factory {
    public final Provider<Set<ProvidedValue<Element>>> provider;

    public SetProviderFactory(Provider<Set<ProvidedValue<Element>>> provider) {
        this.provider = provider;
    }

    public static SetProviderFactory create(Provider<Set<ProvidedValue<Element>>> provider) {
        return new SetProviderFactory(provider);
    }

    @Override
    public final Object get() {
        // No caching happens here: every call builds a fresh ElementSet.
        return new ElementSet(provider.get());
    }
}
