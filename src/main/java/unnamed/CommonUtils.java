package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The MathUtils helpers under the names BodyShapeTransformer2 calls.
 */
public final class CommonUtils {

    public static StringBuilder newBuilder(String start) {
        return MathUtils.newBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, int index, String end) {
        return MathUtils.appendAndBuild(builder, index, end);
    }

    public static ConstraintLayout.LayoutParams applyLayout(View view, ConstraintLayout.LayoutParams params, int width, int height) {
        return MathUtils.applyLayoutParams(view, params, width, height);
    }
}
