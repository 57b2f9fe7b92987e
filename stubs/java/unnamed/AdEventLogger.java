package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's event log that AdEventReporter writes to: keeps each event in order.
 */
public class AdEventLogger {
    public final List<Object> events = new ArrayList<>();

    public synchronized void log(Object event) {
        events.add(event);
    }
}

/** Stand-ins for the ad SDK's listener types and event records that AdEventReporter uses. */
enum AdEvent {
    AD_REQUEST, REQUEST_IS_PREFETCH, AD_LOADED, AD_IMPRESSION, AD_FIRST_CLICK, AD_SUBSEQUENT_CLICK,
    AD_FAILED_TO_LOAD, AD_FAILED_TO_LOAD_INVALID_REQUEST, AD_FAILED_TO_LOAD_NETWORK_ERROR,
    AD_FAILED_TO_LOAD_NO_FILL, AD_FAILED_TO_LOAD_TIMEOUT, AD_FAILED_TO_LOAD_CANCELLED,
    AD_FAILED_TO_LOAD_NO_ERROR, AD_FAILED_TO_LOAD_NOT_FOUND
}

class AdRequestInfo {
    public boolean prefetch;
}

class RewardInfo {
}

class RewardEvent {
    public final RewardInfo reward;

    RewardEvent(RewardInfo reward) {
        this.reward = reward;
    }
}

class AdResponse {
}

interface AdClickListener {
    void onAdClicked();
}

interface AdImpressionListener {
    void onAdImpression();
}

interface AdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);
}

interface AdRewardListener {
    void onRewarded(RewardInfo reward);
}

interface AdEventListener {
    void onAdResponse(AdResponse response);
}
