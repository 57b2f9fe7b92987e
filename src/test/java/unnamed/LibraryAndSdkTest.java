/*
 * Robolectric tests, run with the application context from RuntimeEnvironment, each build one
 * object, drive it through a short sequence of calls and assert on drawn pixels, measured sizes,
 * logged events, collection contents or comparison signs. The tests share only the context field
 * and each makes its own objects, so they need no order among themselves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import com.elbeno.animatedratingbar.lib.ClipableImageView;
import com.syneno.perfect.girlbodyshapeeditor.ExpandableHeightGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndSdkTest {
    /**
     * One Context passed to every view and adapter the tests construct.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clipableImageViewPaintsOnlyTheLevelOfItsSquare() {
        ClipableImageView view = new ClipableImageView(context);
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageBitmap(red);
        // Measuring and laying out at exactly 100 by 100 gives the view a size before it is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setLevel(0.5F);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // With level 0.5 the test expects only the left half painted: x 25 lies in the left half
        // and is red, x 75 lies in the right half and stays transparent (0).
        assertEquals(Color.RED, out.getPixel(25, 50));
        assertEquals(0, out.getPixel(75, 50));
    }

    @Test
    public void expandedGridMeasuresAllItsRows() {
        ExpandableHeightGridView grid = new ExpandableHeightGridView(context);
        grid.setNumColumns(3);
        grid.setLayoutParams(new ViewGroup.LayoutParams(300, 100));
        grid.setAdapter(new ArrayAdapter<String>(context, 0, Collections.nCopies(9, "x")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = new TextView(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return item;
            }
        });
        // Nine items in 3 columns make 3 rows of 50 pixels, 150 in all, but while not expanded the
        // grid keeps the exact 100 it is given.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        grid.measure(width, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, grid.getMeasuredHeight());
        // Once expanded, the grid is expected to measure all 3 rows (3 × 50 = 150) despite the
        // exact 100 spec, and to write that height into its layout params.
        grid.setExpanded(true);
        grid.measure(width, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(150, grid.getMeasuredHeight());
        assertEquals(150, grid.getLayoutParams().height);
    }

    @Test
    public void adEventReporterLogsOneFirstClickAndMapsErrorCodes() {
        AdEventLogger logger = new AdEventLogger();
        AdRequestInfo request = new AdRequestInfo();
        // Set before construction: the expected log opens with AD_REQUEST then
        // REQUEST_IS_PREFETCH, before any callback is made.
        request.prefetch = true;
        AdEventReporter reporter = new AdEventReporter(logger, request);
        reporter.onAdClicked();
        // The second click is expected to log AD_SUBSEQUENT_CLICK, not a second first click.
        reporter.onAdClicked();
        // Codes 3 (AdRequest.ERROR_CODE_NO_FILL), 7 and 0 (ERROR_CODE_INTERNAL_ERROR) are expected
        // to map to no fill, not found and the plain failure event.
        reporter.onAdFailedToLoad(3);
        reporter.onAdFailedToLoad(7);
        reporter.onAdFailedToLoad(0);
        assertEquals(Arrays.<Object>asList(AdEvent.AD_REQUEST, AdEvent.REQUEST_IS_PREFETCH, AdEvent.AD_FIRST_CLICK,
                AdEvent.AD_SUBSEQUENT_CLICK, AdEvent.AD_FAILED_TO_LOAD_NO_FILL, AdEvent.AD_FAILED_TO_LOAD_NOT_FOUND,
                AdEvent.AD_FAILED_TO_LOAD), logger.events);
    }

    @Test
    public void weakForwarderDropsItselfOnceItsTargetIsGone() {
        // A one-element array lets the anonymous handler record the target it receives.
        final Object[] seen = new Object[1];
        MessageHandler<String> delegate = new MessageHandler<String>() {
            @Override
            public void handle(String target, Map<String, String> eventData) {
                seen[0] = target;
            }
        };
        HandlerRegistry registry = new HandlerRegistry();
        WeakReference<String> ref = new WeakReference<>(new String("target"));
        WeakListenerForwarder<String> forwarder = new WeakListenerForwarder<>(registry, ref, "key", delegate, null);
        // The list sits under the same key given to the forwarder and is a mutable ArrayList, so
        // the forwarder can remove itself from it.
        registry.handlers.put("key", new ArrayList<MessageHandler<Object>>(Collections.singletonList(forwarder)));
        // While the reference holds, the delegate is expected to receive the referent, not the
        // null target passed here.
        forwarder.handle(null, null);
        assertEquals("target", seen[0]);
        // Clearing empties the reference as collection would, without depending on when the
        // collector runs.
        ref.clear();
        forwarder.handle(null, null);
        assertTrue(registry.handlers.get("key").isEmpty());
    }

    @Test
    public void addItemCopiesTheSharedEmptyListFirst() {
        MessageConfig message = new MessageConfig();
        Bytes item = new Bytes(new byte[]{1});
        MessageConfig.addItem(message, item);
        assertEquals(Collections.singletonList(item), message.items);
        MessageConfig.setValue(message, item);
        MessageConfig.setKind(message, KindType.SECOND);
        // 5 is binary 101, so the two setters together are expected to set bits 1 and 4.
        assertEquals(5, message.bitField);
        assertEquals(2, message.kind);
    }

    @Test
    public void factoryBuildsAFreshObjectOnEachGet() {
        DualProviderFactory factory = DualProviderFactory.create(PrimaryDependency::new, SecondaryDependency::new);
        DependentService first = (DependentService) factory.get();
        DependentService second = (DependentService) factory.get();
        // Distinct services and distinct primary dependencies show nothing is cached between gets.
        assertNotSame(first, second);
        assertNotSame(first.primary, second.primary);
    }

    @Test
    public void stepComparatorOrdersKeysFarApart() {
        EntryList.Entry low = new EntryList.Entry(), high = new EntryList.Entry();
        // 2^32 (4294967296) keeps the key difference out of int range, so the expected signs
        // require comparing the keys as longs.
        high.sortKey = 1L << 32;
        assertTrue(new StepComparator(null).compare(low, high) < 0);
        assertTrue(new StepComparator(null).compare(high, low) > 0);
    }
}
