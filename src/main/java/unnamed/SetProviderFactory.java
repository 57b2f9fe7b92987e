package unnamed;

import java.util.Set;

public final class SetProviderFactory implements InstanceProvider {
    public final InstanceProvider<Set<ProvidedValue<Element>>> provider;

    public SetProviderFactory(InstanceProvider<Set<ProvidedValue<Element>>> provider) {
        this.provider = provider;
    }

    public static SetProviderFactory create(InstanceProvider<Set<ProvidedValue<Element>>> provider) {
        return new SetProviderFactory(provider);
    }

    @Override
    public final Object get() {
        return new ElementSet(provider.get());
    }
}
