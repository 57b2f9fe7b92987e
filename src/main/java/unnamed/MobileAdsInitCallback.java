/*
 * Completes the MobileAds initialization tracked by an InitStatusTracker. Either outcome marks the
 * tracker finished and records a status with the elapsed milliseconds. On failure it then fails
 * the tracker's init future; on success it passes the string result to an InitResultTask on the
 * tracker's executor.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

public final class MobileAdsInitCallback implements FutureCallback {
    public final InitStatusTracker owner;

    public MobileAdsInitCallback(InitStatusTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable error) {
        synchronized (this) {
            this.owner.finished = true;
            // The duration is the clock's elapsed time minus owner.startTime, cast to int; the
            // cast to DefaultTimeSource throws if the clock is of another type.
            InitStatusTracker.recordStatus(this.owner, "com.google.android.gms.ads.MobileAds", false, "Internal Error.", (int) (((DefaultTimeSource) AdsServices.instance.clock).elapsedMillis() - this.owner.startTime));
            InitFuture.check(this.owner.initFuture.future.fail(new Exception()));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String value = (String) result;
        synchronized (this) {
            this.owner.finished = true;
            InitStatusTracker.recordStatus(this.owner, "com.google.android.gms.ads.MobileAds", true, "", (int) (((DefaultTimeSource) AdsServices.instance.clock).elapsedMillis() - this.owner.startTime));
            this.owner.executor.execute(new InitResultTask(this, value));
        }
    }
}
