/*
 * Checks main's screen after a fresh process and start of main. It spins the wheel until it stops
 * and shows its sector's prize, then checks the tick's choice of sector and pointer swing and the
 * nine-step slow-down. It also checks the loading overlay, the made-with-love label and where
 * designer layouts place their views. The wheel tests set luckywheel's fields and call its tick
 * subs directly, to step it without waiting.
 */
package bridano.noo.frd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/** Jobs on main's screen: the lucky wheel, the loading overlay, the made-with-love label and the designer layouts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Prize of each 45-degree sector in order, sector 0 being centred on angle 0.
     */
    private static final int[] PRIZES = {45, 25, 60, 80, 200, 30, 100, 15};
    private main m;

    @Before
    public void start() throws Exception {
        B4AProcess.reset();
        Robolectric.buildService(starter.class).create();
        m = Robolectric.buildActivity(main.class).setup().get();
    }

    @Test
    public void spinShowsThePrizeOfTheSectorWhereTheWheelStops() {
        for (int spin = 0; spin < 2; spin++) {
            m._btnspin.getObject().performClick();
            // Three seconds of looper time let the spin and slow-down timers run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            int angle = m._wheel._angle;
            assertEquals(angle, (int) m._wheel._b4ximageview1._baseview.getObject().getRotation());
            assertFalse(m._wheel._t.getEnabled());
            // The sector index rounds angle / 45. Angle 100 gives 122.5 / 45 = 2.72, index 2,
            // prize 60; angle 350 gives 8.28, and 8 % 8 = 0, prize 45.
            assertEquals("Prize: " + PRIZES[(int) ((angle + 22.5) / 45) % 8], m._lblprize.getText());
        }
    }

    @Test
    public void tickPicksTheSectorAndSwingsThePointer() throws Exception {
        // Each case is {starting angle, expected result, expected pointer rotation}. Only the 356
        // case also checks the angle, which the tick wraps to 0. Neighbouring angles such as 288
        // and 292 land in different sectors (100 and 15).
        int[][] cases = {{356, 45, -20}, {20, 25, 0}, {64, 60, -20}, {288, 100, -20}, {292, 15, 0}, {332, 15, 0}, {336, 45, -20}};
        for (int[] c : cases) {
            m._wheel._angle = c[0];
            m._wheel._t_tick();
            assertEquals("from " + c[0], c[1], m._wheel._result);
            assertEquals(c[2], (int) m._wheel._imageview1._baseview.getObject().getRotation());
            if (c[0] == 356) assertEquals(0, m._wheel._angle);
        }
    }

    @Test
    public void slowDownTakesNineStepsThenStopsAndReports() throws Exception {
        m._wheel._t.setEnabled(true);
        m._wheel._tfinaliza.setEnabled(true);
        m._wheel._result = 80;
        for (int i = 1; i <= 9; i++) {
            m._wheel._tfinaliza_tick();
            // The interval rises by 1 per tick, to 2 after the first and 10 after the ninth, while
            // the spin timer keeps running.
            assertEquals(1 + i, m._wheel._t.getInterval());
        }
        assertTrue(m._wheel._t.getEnabled());
        // The tenth tick stops both timers and resets the interval to 1; the prize label changes
        // only after the looper runs.
        m._wheel._tfinaliza_tick();
        assertFalse(m._wheel._t.getEnabled() || m._wheel._tfinaliza.getEnabled());
        assertEquals(1, m._wheel._t.getInterval());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Prize: 80", m._lblprize.getText());
    }

    @Test
    public void loadingOverlayShowsAndHidesOnlyOnceInitialized() throws Exception {
        loading l = new loading();
        // Called before _initialize, when there is no panel yet; show and hide must not throw.
        l._show();
        l._hide();
        l._initialize(m.activityBA, m._activity);
        // Once initialized, the overlay covers the whole activity and starts hidden.
        assertEquals(m._activity.getWidth(), l._panel.getWidth());
        assertEquals(m._activity.getHeight(), l._panel.getHeight());
        assertFalse(l._panel.getVisible());
        l._show();
        assertTrue(l._panel.getVisible());
        l._hide();
        assertFalse(l._panel.getVisible());
    }

    @Test
    public void madeWithLoveLabelShowsARedFontAwesomeHeart() throws Exception {
        TextView label = (TextView) m._mwl._view.GetView(0).getObject();
        assertEquals("Made with \uf004 in B4X", label.getText().toString());
        assertEquals(Gravity.CENTER, label.getGravity());
        SpannableStringBuilder text = new SpannableStringBuilder(label.getText());
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        CSBuilder.TypefaceSpan face = text.getSpans(0, text.length(), CSBuilder.TypefaceSpan.class)[0];
        assertEquals(android.graphics.Color.RED, red.getForegroundColor());
        // The heart is the single character at index 10, so the red span starts at 10 and the
        // typeface span ends at 11.
        assertEquals(10, text.getSpanStart(red));
        assertEquals(11, text.getSpanEnd(face));
        // _base_resize makes the label follow the base's new size.
        m._mwl._base_resize(200, 40);
        assertEquals(200, m._mwl._view.GetView(0).getWidth());
        assertEquals(40, m._mwl._view.GetView(0).getHeight());
    }

    @Test
    public void designerScriptsPlaceTheLayoutViews() throws Exception {
        // Each layout loads into a 1000 x 2000 panel, so the expected numbers are positions in
        // that space after the designer scripts run.
        assertPlaced(load("lay").findViewById(R.id.pnlmaincalndr), 0, 0, 1000, 1040);
        assertPlaced(load("lay").findViewById(R.id.lblsh), 852, 0, 142, 73);
        assertPlaced(load("loadinglay").findViewById(R.id.b4xloading), 700, 900, 150, 200);
        View main = load("main");
        assertPlaced(main.findViewById(R.id.panel2), 0, 400, 1000, 1000);
        assertPlaced(main.findViewById(R.id.imageview1), 465, 500, 70, 70);
        assertEquals(0, load("searchtemplate").getChildCount());
        assertEquals(1, load("video_lay").getChildCount());
    }

    private android.view.ViewGroup load(String layout) throws Exception {
        // A fresh panel for each call, so loading "lay" twice never finds views from the first
        // load.
        PanelWrapper p = new PanelWrapper();
        p.Initialize(m.activityBA, "");
        p.SetLayout(0, 0, 1000, 2000);
        p.LoadLayout(layout, m.activityBA);
        return p.getObject();
    }

    private static void assertPlaced(View v, int left, int top, int width, int height) {
        ViewWrapper<View> w = new ViewWrapper<>();
        w.setObject(v);
        // Compared as one string so a failure shows all four values together, such as "852,0
        // 142x73".
        assertEquals(BA.NumberToString(left) + "," + top + " " + width + "x" + height,
                w.getLeft() + "," + w.getTop() + " " + w.getWidth() + "x" + w.getHeight());
    }
}
