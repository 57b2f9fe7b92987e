package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * Runs once the page is laid out: sizes the sticker layer to the photo (shrunk to fit the page
 * when larger), so stickers are saved where they sit over it, and shows the photo fitted.
 */
public class LayoutRunnable implements Runnable {
    public BodyShapeEditActivity activity;

    public LayoutRunnable(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = BodyShapeEditActivity.currentBitmap;
        float scale = Math.min(1.0F, Math.min((float) activity.pageLayout.getWidth() / bitmap.getWidth(), (float) activity.pageLayout.getHeight() / bitmap.getHeight()));
        ViewGroup.LayoutParams params = activity.stickerLayout.getLayoutParams();
        params.width = Math.round(bitmap.getWidth() * scale);
        params.height = Math.round(bitmap.getHeight() * scale);
        activity.stickerLayout.setLayoutParams(params);
        BodyShapeEditActivity.mainImage.setImageBitmap(bitmap);
        BodyShapeEditActivity.mainImage.resetScale();
    }
}
