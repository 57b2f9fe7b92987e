package unnamed;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit client MainActivity builds on first use.
 */
public class ApiClient {
    public static Retrofit retrofit;
}
