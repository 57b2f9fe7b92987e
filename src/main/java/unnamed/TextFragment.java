package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * One page of the text panel. Page 0 leaves room for the keyboard; pages 1 to 3 choose the font,
 * the text colour (alpha, shadow) and the background. The choices are kept in the static fields
 * that addTextSticker reads; font and colour also show in the text input.
 */
public class TextFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final int[] PAGES = {R.layout.text_page_font, R.layout.text_page_color, R.layout.text_page_background};
    public static Typeface typeface;
    /**
     * Type 0: textColor is a colour, the only type the pages set.
     */
    public static int textColorType;
    public static int textColor = Color.WHITE;
    /**
     * Alphas are percentages.
     */
    public static int textAlpha = 100;
    public static boolean backgroundEnabled;
    /**
     * Type 0: backgroundValue is a colour; otherwise a drawable id, tiled.
     */
    public static int backgroundType;
    public static int backgroundValue = Color.BLACK;
    public static int backgroundAlpha = 100;
    public static int shadowRadius;
    public static int shadowDx;
    public static int shadowDy;
    public static int shadowColor = Color.BLACK;

    public static void hideKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = FragmentPagerItem.getPosition(getArguments());
        if (position == 0) {
            return new Space(getContext());
        }
        View page = inflater.inflate(PAGES[position - 1], container, false);
        bind(page);
        return page;
    }

    /**
     * Shows the current choices and listens to every control of the page: seek bars, check
     * boxes and the views with a tag (a font or a colour).
     */
    public void bind(View view) {
        if (view instanceof SeekBar) {
            ((SeekBar) view).setProgress(view.getId() == R.id.textAlphaBar ? textAlpha : backgroundAlpha);
            ((SeekBar) view).setOnSeekBarChangeListener(this);
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(view.getId() == R.id.textShadow ? shadowRadius > 0 : backgroundEnabled);
            ((CompoundButton) view).setOnCheckedChangeListener(this);
        } else if (view.getTag() != null) {
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bind(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public EditText input() {
        return BodyShapeEditActivity.getTextInput((BodyShapeEditActivity) requireActivity());
    }

    /**
     * The input shows the text colour at its alpha, which addTextSticker reads when it edits.
     */
    public void showTextColor() {
        int color = ColorUtils.setAlphaComponent(textColor, Math.round(textAlpha / 100.0F * 255.0F));
        input().setTextColor(color);
    }

    /**
     * A font tag names an asset font file or a font family.
     */
    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        int group = ((View) view.getParent()).getId();
        if (group == R.id.fontList) {
            typeface = tag.endsWith(".OTF") ? Typeface.createFromAsset(requireContext().getAssets(), tag) : Typeface.create(tag, Typeface.NORMAL);
            input().setTypeface(typeface);
        } else if (group == R.id.textColors) {
            textColorType = 0;
            textColor = Color.parseColor(tag);
            showTextColor();
        } else if (group == R.id.backgroundColors) {
            backgroundType = 0;
            backgroundValue = Color.parseColor(tag);
        } else {
            backgroundType = 1;
            backgroundValue = R.drawable.text_texture;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button.getId() == R.id.textShadow) {
            shadowRadius = checked ? 4 : 0;
            shadowDx = shadowRadius / 2;
            shadowDy = shadowRadius / 2;
            input().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            backgroundEnabled = checked;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.textAlphaBar) {
            textAlpha = progress;
            showTextColor();
        } else {
            backgroundAlpha = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
