/*
 * Makes each tab of the text panel's tab strip by inflating a text tab layout and labelling it
 * from a string array, indexed by page position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * The tabs of the text pages, named after what each page sets.
 */
public class TabViewFactory implements SmartTabLayout.TabProvider {
    public final BodyShapeEditActivity activity;
    public final LayoutInflater inflater;

    public TabViewFactory(BodyShapeEditActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // attachToRoot is false because the tab layout, not the inflater, adds the returned view
        // to container.
        TextView tab = (TextView) inflater.inflate(R.layout.text_tab, container, false);
        // The text_tabs array needs at least one entry per pager page; a position past its end
        // throws ArrayIndexOutOfBoundsException.
        tab.setText(activity.getResources().getStringArray(R.array.text_tabs)[position]);
        return tab;
    }
}
