package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an app icon off the main thread; its address may be relative to the catalog's. A failed
 * load keeps the placeholder.
 */
public final class IconLoader {

    public static void load(ImageView view, String icon) {
        view.setTag(icon);
        new Thread(() -> {
            try (InputStream in = new URL(new URL(AppConfig.catalogBaseUrl), icon).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A recycled item may show another app by now.
                view.post(() -> {
                    if (icon.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
            }
        }).start();
    }
}
