// Stand-in part of Google Mobile Ads (play-services-ads is not served here): a loaded app-install ad.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.List;

/**
 * An app-install ad as loaded: its images here, its texts behind the SDK's delegate.
 */
public final class NativeAppInstallAdImpl extends NativeAppInstallAd {
    public final Delegate delegate;
    public final NativeAd.Image icon;
    public final List<NativeAd.Image> images;

    public NativeAppInstallAdImpl(Delegate delegate, NativeAd.Image icon, List<NativeAd.Image> images) {
        this.delegate = delegate;
        this.icon = icon;
        this.images = images;
    }

    @Override
    public String getHeadline() {
        return delegate.headline;
    }

    /** The ad's texts as the SDK's remote side serves them. */
    public static final class Delegate {
        public final String headline, body, callToAction;

        public Delegate(String headline, String body, String callToAction) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
        }

        public String getBody() throws RemoteException {
            return body;
        }

        public String getCallToAction() throws RemoteException {
            return callToAction;
        }
    }
}
