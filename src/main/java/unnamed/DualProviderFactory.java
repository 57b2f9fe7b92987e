package unnamed;

/**
 * Each get() builds a new DependentService from fresh get() calls on both providers; nothing is
 * cached.
 */
public final class DualProviderFactory implements Rba {
    public final aca<PrimaryDependency> firstProvider;
    public final aca<SecondaryDependency> secondProvider;

    public DualProviderFactory(aca<PrimaryDependency> first, aca<SecondaryDependency> second) {
        this.firstProvider = first;
        this.secondProvider = second;
    }

    public static DualProviderFactory create(aca<PrimaryDependency> first, aca<SecondaryDependency> second) {
        return new DualProviderFactory(first, second);
    }

    @Override
    public final Object get() {
        return new DependentService(this.firstProvider.get(), this.secondProvider.get());
    }
}
