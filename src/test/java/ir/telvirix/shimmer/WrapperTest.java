/*
 * Builds a shimmer Wrapper around a panel under Robolectric and checks the layer type before and
 * after build(). It also checks that, with auto-start off, the shimmer runs only between
 * startShimmer and stopShimmer.
 */
package ir.telvirix.shimmer;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    @Test
    public void buildAppliesTheSettingsAndTheShimmerStartsAndStops() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Wrapper w = new Wrapper();
        w.Initialize(new BA(act, null, null, "", "test"));
        View panel = new FrameLayout(act);
        w.AddPanel(panel);
        // The added panel becomes the wrapper view's first child.
        assertSame(panel, w.getObject().getChildAt(0));
        assertEquals(View.LAYER_TYPE_HARDWARE, w.getObject().getLayerType());
        w.setClipToChildren(false);
        w.setAutoStart(false);
        w.setDirection(Wrapper.Direction_TOP_TO_BOTTOM);
        w.setRepeatCount(Wrapper.ValueAnimator_INFINITE);
        w.setDuration(500);
        // The setters alone leave the hardware layer set by AddPanel; only build() applies the
        // settings.
        assertEquals(View.LAYER_TYPE_HARDWARE, w.getObject().getLayerType());
        w.build();
        assertEquals(View.LAYER_TYPE_NONE, w.getObject().getLayerType());
        // The view is attached to a window before starting. With auto-start off, it stays stopped
        // until startShimmer.
        act.setContentView(w.getObject());
        assertFalse(w.isShimmerStarted());
        w.startShimmer();
        assertTrue(w.isShimmerStarted());
        w.stopShimmer();
        assertFalse(w.isShimmerStarted());
    }
}
