// Stand-in part of Google Mobile Ads (play-services-ads is not served here): a loaded unified ad.
package unnamed;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/**
 * A unified native ad as loaded, with its images and texts.
 */
public final class NativeAdImpl extends UnifiedNativeAd {
    public final String headline, body, callToAction, price, store;
    public final NativeAd.Image icon;
    public final List<NativeAd.Image> images;
    public final VideoController videoController = new VideoController();

    public NativeAdImpl(String headline, String body, String callToAction, String price, String store,
            NativeAd.Image icon, List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.icon = icon;
        this.images = images;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }
}
