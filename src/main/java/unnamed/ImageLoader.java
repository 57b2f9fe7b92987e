/*
 * Decodes a file in two passes on the calling thread: a bounds-only pass reads the size, a
 * power-of-two sample size is chosen against the screen width, and a second pass decodes at that
 * size. Request only carries the context and path between the chained calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows a photo file in an ImageView, decoded with its longer side under twice the screen's width:
 * ImageLoader.instance.with(context).load(path).into(view).
 */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String path;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String path) {
            this.path = path;
            return this;
        }

        public void into(ImageView view) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            options.inSampleSize = 1;
            // For example, a 4000-pixel side on a 1080-wide screen: 4000 / 2 ≥ 1080 gives 2, 4000
            // / 4 = 1000 stops, so it decodes at 2000. If the bounds pass failed, both sizes are
            // at most 0 and the loop never runs.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screenWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            view.setImageBitmap(decode(options));
        }

        /** Null when the file can't be read. */
        private Bitmap decode(BitmapFactory.Options options) {
            // Each pass opens a new stream, because the bounds pass has already read the first.
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
