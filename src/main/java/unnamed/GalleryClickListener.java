/*
 * Starts the gallery activity with an int extra naming the launching button: 1 from the
 * one-argument constructor, other values through the second one (the edit button passes 2).
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.PhotoBaseCustomeGalleryActivity;

/**
 * Home screen's gallery button: opens the gallery, telling it in "value" which button opened it.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int value;

    public GalleryClickListener(MainActivity activity) {
        this(activity, 1);
    }

    /**
     * Both constructors end here, so value is set exactly once and cannot change.
     */
    public GalleryClickListener(MainActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PhotoBaseCustomeGalleryActivity.class).putExtra("value", value));
    }
}
