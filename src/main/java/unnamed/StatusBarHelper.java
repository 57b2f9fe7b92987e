/*
 * Darkens a colour by a 0–255 amount and sets the result as the activity's status bar colour.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Tints the status bar: alpha 0 keeps the colour, 255 turns it black.
 */
public final class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // At alpha 128, keep is about 0.498, so a red of 200 becomes (int)(99.6 + 0.5) = 100; the
        // added 0.5 rounds to the nearest value.
        float keep = 1.0F - alpha / 255.0F;
        int tinted = Color.argb(255, (int) (Color.red(color) * keep + 0.5F), (int) (Color.green(color) * keep + 0.5F), (int) (Color.blue(color) * keep + 0.5F));
        // The window must draw system bar backgrounds, or setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(tinted);
    }
}
