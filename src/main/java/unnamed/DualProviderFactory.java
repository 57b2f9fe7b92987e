package unnamed;

/**
 * Each get() builds a new DependentService from fresh get() calls on both providers; nothing is
 * cached.
 */
public final class DualProviderFactory implements InstanceProvider {
    public final InstanceProvider<PrimaryDependency> firstProvider;
    public final InstanceProvider<SecondaryDependency> secondProvider;

    public DualProviderFactory(InstanceProvider<PrimaryDependency> first, InstanceProvider<SecondaryDependency> second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }

    public static DualProviderFactory create(InstanceProvider<PrimaryDependency> first, InstanceProvider<SecondaryDependency> second) {
        return new DualProviderFactory(first, second);
    }

    @Override
    public final Object get() {
        return new DependentService(this.firstProvider.get(), this.secondProvider.get());
    }
}
