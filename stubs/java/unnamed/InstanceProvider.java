package unnamed;

/**
 * Stand-in for the ad SDK's provider type that its factories implement and take (one type for
 * the several names the fragments used for it): get() gives an instance.
 */
public interface InstanceProvider<T> {
    T get();
}
