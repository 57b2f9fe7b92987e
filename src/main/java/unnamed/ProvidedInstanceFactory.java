/*
 * A Dagger factory whose get wraps the ImageModel from the given provider in a new ProvidedValue
 * with ModuleScope.DEFAULT on each call. A null result is rejected through Dagger's Preconditions
 * with the @Provides message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedInstanceFactory implements Factory {
    public final Provider<ImageModel> provider;

    public ProvidedInstanceFactory(DaggerModule daggerModule, Provider<ImageModel> provider) {
        this.provider = provider;
    }

    public static ProvidedInstanceFactory create(DaggerModule daggerModule, Provider<ImageModel> provider) {
        return new ProvidedInstanceFactory(daggerModule, provider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new ProvidedValue<>(this.provider.get(), ModuleScope.DEFAULT), "Cannot return null from a non-@Nullable @Provides method");
    }
}
