/*
 * Turns ad lifecycle callbacks into AdEvent entries on an AdEventLogger. The constructor already
 * logs the request, plus a prefetch marker when the request is a prefetch, so an instance is
 * created per request before its callbacks arrive. Each later callback logs one event, except ad
 * responses, which log nothing.
 */
package unnamed;

public final class AdEventReporter implements AdClickListener, AdImpressionListener, AdLoadListener, AdRewardListener, AdEventListener {
    public final AdEventLogger reporter;
    /**
     * Read and set only under the instance lock in onAdClicked, so exactly one click logs
     * AD_FIRST_CLICK even when clicks race; every later click logs AD_SUBSEQUENT_CLICK.
     */
    public boolean clicked = false;

    public AdEventReporter(AdEventLogger reporter, AdRequestInfo request) {
        this.reporter = reporter;
        reporter.log(AdEvent.AD_REQUEST);
        // A null request is accepted and only skips the prefetch marker.
        if (request != null && request.prefetch) {
            reporter.log(AdEvent.REQUEST_IS_PREFETCH);
        }
    }

    @Override
    public final void onRewarded(RewardInfo rewardItem) {
        reporter.log(new RewardEvent(rewardItem));
    }

    @Override
    public final void onAdClicked() {
        synchronized (this) {
            if (!clicked) {
                reporter.log(AdEvent.AD_FIRST_CLICK);
                clicked = true;
            } else {
                reporter.log(AdEvent.AD_SUBSEQUENT_CLICK);
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        reporter.log(AdEvent.AD_LOADED);
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Codes 1 to 7 each map to a specific failure event; any other code, for example 0 or 9,
        // logs the generic AD_FAILED_TO_LOAD.
        switch (errorCode) {
            case 1:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_INVALID_REQUEST);
                return;
            case 2:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_NETWORK_ERROR);
                return;
            case 3:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_NO_FILL);
                return;
            case 4:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_TIMEOUT);
                return;
            case 5:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_CANCELLED);
                return;
            case 6:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_NO_ERROR);
                return;
            case 7:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD_NOT_FOUND);
                return;
            default:
                reporter.log(AdEvent.AD_FAILED_TO_LOAD);
                return;
        }
    }

    @Override
    public final void onAdResponse(AdResponse ad) {
    }

    @Override
    public final synchronized void onAdImpression() {
        reporter.log(AdEvent.AD_IMPRESSION);
    }
}
