package unnamed;

public final class ProvidedInstanceFactory implements InstanceProvider {
    public final InstanceProvider<ImageModel> provider;

    public ProvidedInstanceFactory(DaggerModule daggerModule, InstanceProvider<ImageModel> provider) {
        this.provider = provider;
    }

    public static ProvidedInstanceFactory create(DaggerModule daggerModule, InstanceProvider<ImageModel> provider) {
        return new ProvidedInstanceFactory(daggerModule, provider);
    }

    @Override
    public final Object get() {
        ImageModel model = this.provider.get();
        ProvidedValue providedValue = new ProvidedValue<>(model, ModuleScope.DEFAULT);
        HistoryNavigator.checkNotNull(providedValue, "Cannot return null from a non-@Nullable @Provides method");
        return providedValue;
    }
}
