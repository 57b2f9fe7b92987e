package unnamed;

import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * Page 0 of the text pages is the keyboard: it shows there and hides on the other pages.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final BodyShapeEditActivity activity;

    public PageChangeListener(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        EditText input = BodyShapeEditActivity.getTextInput(activity);
        if (position == 0) {
            input.requestFocus();
            BodyShapeEditActivity.getInputMethodManager(activity).showSoftInput(input, 0);
        } else {
            TextFragment.hideKeyboard(BodyShapeEditActivity.getInputMethodManager(activity), input);
        }
    }
}
