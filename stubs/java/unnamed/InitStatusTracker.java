package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the ad SDK's start-up bookkeeping that MobileAdsInitCallback reports to: each
 * adapter's status, the start time, the future the start completes and the executor for results.
 */
public class InitStatusTracker {
    public final Map<String, Status> statuses = new HashMap<>();
    public final InitFuture initFuture = new InitFuture();
    public final Executor executor;
    public final long startTime;
    public boolean finished;
    public String result;

    public InitStatusTracker(Executor executor) {
        this.executor = executor;
        this.startTime = ((DefaultTimeSource) AdsServices.instance.clock).elapsedMillis();
    }

    public static void recordStatus(InitStatusTracker owner, String name, boolean ready, String description, int latency) {
        owner.statuses.put(name, new Status(ready, description, latency));
    }

    public static final class Status {
        public final boolean ready;
        public final String description;
        public final int latency;

        Status(boolean ready, String description, int latency) {
            this.ready = ready;
            this.description = description;
            this.latency = latency;
        }
    }
}

class DefaultTimeSource {
    public long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }
}

class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public Object clock = new DefaultTimeSource();
}

class InitFuture {
    public final Settable future = new Settable();

    public static void check(boolean accepted) {
    }

    static final class Settable {
        public Throwable failure;

        public synchronized boolean fail(Throwable error) {
            if (failure != null) {
                return false;
            }
            failure = error;
            return true;
        }
    }
}

/** Hands the start's result string to its tracker. */
class InitResultTask implements Runnable {
    public final MobileAdsInitCallback callback;
    public final String value;

    InitResultTask(MobileAdsInitCallback callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.owner.result = value;
    }
}
