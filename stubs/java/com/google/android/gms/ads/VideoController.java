// Stand-in for Google Mobile Ads' VideoController (play-services-ads is not served here).
package com.google.android.gms.ads;

/**
 * The video part of a native ad; the stand-in's ads carry no video.
 */
public final class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
