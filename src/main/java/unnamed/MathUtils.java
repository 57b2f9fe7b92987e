package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

/**
 * Small helpers the screens share: string building, layout params chaining, colours and the
 * clip arithmetic of ClipableImageView.
 */
public final class MathUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder joinPath(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String appendToString(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    /**
     * indexedName(newBuilder("main_"), 3, ".png") gives "main_3.png".
     */
    public static String indexedName(StringBuilder builder, int index, String end) {
        return builder.append(index).append(end).toString();
    }

    /**
     * Gives view the params built so far and starts the next ones at width by height.
     */
    public static ConstraintLayout.LayoutParams applyLayoutParams(View view, ConstraintLayout.LayoutParams params, int width, int height) {
        view.setLayoutParams(params);
        return new ConstraintLayout.LayoutParams(width, height);
    }

    public static void applyTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * (value - base) * scale + offset: with value the right edge and base the left, the edge that
     * keeps the fraction scale of the width.
     */
    public static float scaleAndOffset(float value, float base, float scale, float offset) {
        return (value - base) * scale + offset;
    }
}
