package standin;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host patch, not app code: Robolectric's own shadow of MediaStore.Images.Media.getBitmap hands back
 * a blank 100x100 bitmap; this one decodes the photo at the uri, as Android does. Every run, the
 * start command included, applies it through the shadows= line of robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class RealGetBitmap {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
