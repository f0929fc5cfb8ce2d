/*
 * Drives gameview as a user would. Each test resets the process, starts starter and main, clicks
 * Play and builds gameview from the intent main started. It then sends touches to the board and
 * reads the word label and the board's background bitmap. A shadow SoundPool counts loads and
 * records played ids, so letter sounds can be checked.
 */
package bridano.noo.frd;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** The board is 320 px wide: C and A are buttons at (24..136, 24..136) and (184..296, 24..136), T at (24..136, 184..296). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameviewTest.Pool.class)
public class GameviewTest {
    /** Robolectric's ShadowSoundPool ignores loads from assets: here each gets the next id, and plays are listed. */
    @Implements(SoundPool.class)
    public static class Pool extends ShadowSoundPool {
        /**
         * Static, so the shadow and the test share it; playFromMain zeroes it before each test.
         */
        static int loads;
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            // Ids start at 1 in load order, so the 10 sounds loaded at start get ids 1 to 10.
            return ++loads;
        }

        @Implementation
        @Override
        protected int _play(int id, float left, float right, int priority, int loop, float rate, int player) {
            played.add(id);
            return 1;
        }
    }

    private gameview g;
    private View board;

    @Before
    public void playFromMain() throws Exception {
        B4AProcess.reset();
        Pool.loads = 0;
        Pool.played.clear();
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        main m = Robolectric.buildActivity(main.class).setup().get();
        m._btnplay.getObject().performClick();
        // getNextStartedActivity gives the intent from main's Play click, so gameview starts
        // exactly as it would from main.
        g = Robolectric.buildActivity(gameview.class, shadowOf(m).getNextStartedActivity()).setup().get();
        board = g._pnlboard.getObject();
    }

    private String touch(int action, float x, float y) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Idling the main looper lets work posted by the touch handler finish before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return g._lblword.getText();
    }

    private int pixel(int x, int y) {
        // The board's background is the bitmap the trail is drawn on; a pixel of 0 is fully
        // transparent, so nothing was drawn there.
        return ((BitmapDrawable) board.getBackground()).getBitmap().getPixel(x, y);
    }

    @Test
    public void swipeOverThreeLettersShowsTheRunningWordsThenTheWord() {
        // DOWN alone selects nothing; the first MOVE at (80, 80), the centre of C, adds C.
        assertEquals("", touch(ACTION_DOWN, 80, 80));
        assertEquals("C", touch(ACTION_MOVE, 80, 80));
        // x 160 lies in the 48 px gap between C (24..136) and A (184..296), so the word stays C.
        assertEquals("C", touch(ACTION_MOVE, 160, 80));
        assertEquals("CA", touch(ACTION_MOVE, 240, 80));
        assertEquals("CA", touch(ACTION_MOVE, 160, 160));
        // (160, 80) is on the segment from C's centre to A's centre, while (80, 160) lies on no
        // drawn segment.
        assertNotEquals(0, pixel(160, 80)); // path C-A
        assertNotEquals(0, pixel(200, 120)); // live segment A-finger
        assertEquals(0, pixel(80, 160));
        assertEquals("CAT", touch(ACTION_MOVE, 80, 240));
        assertEquals("Word: CAT", touch(ACTION_UP, 80, 240));
    }

    @Test
    public void aLetterInANestedPanelIsHitWhereItShows() {
        // Child 2 is T, the third button added.
        View t = ((ViewGroup) board).getChildAt(2);
        ((ViewGroup) board).removeView(t);
        PanelWrapper inner = new PanelWrapper();
        inner.Initialize(g.activityBA, "");
        g._pnlboard.AddView(inner.getObject(), 0, 160, 320, 160);
        // The inner panel is at y 160, so T at (24, 24) still shows at (24..136, 184..296) on the
        // board; the hit test must add the parent's offset.
        inner.AddView(t, 24, 24, 112, 112);
        touch(ACTION_DOWN, 80, 80);
        assertEquals("C", touch(ACTION_MOVE, 80, 80));
        assertEquals("CT", touch(ACTION_MOVE, 80, 240));
    }

    @Test
    public void aButtonCountsOnceAndItsBorderMisses() {
        // x 24 is C's left edge and (80, 136) its bottom edge, so neither adds C, while (25, 135)
        // is just inside.
        touch(ACTION_DOWN, 24, 80);
        assertEquals("", touch(ACTION_MOVE, 24, 80));
        assertEquals("", touch(ACTION_MOVE, 80, 136));
        assertEquals("C", touch(ACTION_MOVE, 25, 135));
        assertEquals("CA", touch(ACTION_MOVE, 240, 80));
        // Returning to C after A adds nothing, since each button counts once per gesture.
        assertEquals("CA", touch(ACTION_MOVE, 80, 80));
        assertEquals("Word: CA", touch(ACTION_UP, 80, 80));
    }

    @Test
    public void theNthLetterPlaysSoundsTwoToNWhileSoundIsOn() {
        // All 10 sounds are loaded when gameview starts.
        assertEquals(10, Pool.loads);
        touch(ACTION_DOWN, 80, 80);
        touch(ACTION_MOVE, 80, 80);
        assertEquals(Arrays.asList(1), Pool.played);
        touch(ACTION_MOVE, 240, 80);
        assertEquals(Arrays.asList(1, 2), Pool.played);
        touch(ACTION_MOVE, 80, 240);
        // The third letter appends 2 and 3: the first letter plays only 1, and the nth plays ids 2
        // to n.
        assertEquals(Arrays.asList(1, 2, 2, 3), Pool.played);
        // With sound off, no more ids are played, so the list stays at 4 entries.
        gameview._soundenabled = 0;
        touch(ACTION_DOWN, 80, 80);
        touch(ACTION_MOVE, 80, 80);
        touch(ACTION_MOVE, 240, 80);
        assertEquals(4, Pool.played.size());
    }

    @Test
    public void aGestureOnNoButtonRecordsNothingAndANewTouchClears() {
        touch(ACTION_DOWN, 80, 80);
        assertEquals("C", touch(ACTION_MOVE, 80, 80));
        assertNotEquals(0, pixel(80, 80));
        // (160, 160) is in the gap between all four buttons; this DOWN clears the trail and the
        // selection.
        touch(ACTION_DOWN, 160, 160);
        assertEquals(0, pixel(80, 80));
        assertEquals(0, g._drawing._selectedletters.getSize());
        touch(ACTION_MOVE, 160, 20);
        // The label still shows "C": a gesture that selected no letter sets neither the running
        // word nor the finished word.
        assertEquals("C", touch(ACTION_UP, 160, 20));
    }
}
