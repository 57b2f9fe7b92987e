// Stand-in part of Google Mobile Ads (play-services-ads is not served here): its start settings.
package unnamed;

/**
 * The settings the ad SDK starts with; the app starts it with the defaults.
 */
public final class AdConfig {
}
