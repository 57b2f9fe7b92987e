/*
 * Prepares the text panel for a new sticker: it drops the edited sticker, empties the input,
 * replaces the main menu with the panel, selects the first page and raises the keyboard.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * Text tab: opens the text panel for a new text sticker, on the typing page with the keyboard.
 */
public class TextClick implements View.OnClickListener {
    public final BodyShapeEditActivity activity;

    public TextClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing currentSticker drops any sticker set by an earlier tap, so the panel no longer
        // points at it.
        activity.currentSticker = null;
        EditText input = BodyShapeEditActivity.getTextInput(activity);
        input.setText("");
        BodyShapeEditActivity.getMainMenuLayout(activity).setVisibility(View.GONE);
        BodyShapeEditActivity.getTextPanel(activity).setVisibility(View.VISIBLE);
        BodyShapeEditActivity.getTextPager(activity).setCurrentItem(0);
        // showSoftInput works on the focused view, so the input takes focus first.
        input.requestFocus();
        BodyShapeEditActivity.getInputMethodManager(activity).showSoftInput(input, 0);
    }
}
