/*
 * Exercises xuiviewsutils' helpers on real views inside a Robolectric activity at density 2. The
 * helpers covered are the filler panel added to a customlistview, the round image view, and the
 * helpers for label text, alpha, haptic feedback and background images. setUp builds a fresh
 * activity and a BA named as main for each test. list() builds a 300 by 800 list holding panels of
 * the given heights.
 */
package bridano.noo.frd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import b4a.example3.customlistview;

/** xuiviewsutils' helpers on real views, at density 2 (3dip = 6 px, the list's divider 2dip = 4 px). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class XuiViewsUtilsTest {
    /**
     * Bound to this test's activity and named as main's BA, so the helpers create their views in
     * that context.
     */
    private BA ba;

    @Before
    public void setUp() throws Exception {
        B4AProcess.reset();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ba = new BA(a, null, null, "", "bridano.noo.frd.main");
    }

    /** a list 800 px high holding panels of these heights */
    private customlistview list(int... heights) {
        customlistview clv = new customlistview();
        clv._initialize(ba, null, "clv");
        // Sizes here are in pixels: the list's base view is 300 wide and 800 high.
        clv._asview().SetLayoutAnimated(0, 0, 0, 300, 800);
        for (int h : heights) {
            B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            p.SetLayoutAnimated(0, 0, 0, 300, h);
            clv._add(p, "");
        }
        return clv;
    }

    @Test
    public void fillerPanelFillsTheGapOnlyWhereTheItemsEndAboveTheBottom() throws Exception {
        customlistview clv = list(200);
        xuiviewsutils._addfillerpanel(ba, clv, 0xff123456);
        assertEquals(2, clv._getsize());
        customlistview._clvitem filler = clv._getrawlistitem(1);
        // Worked example: one 200 px item plus the 4 px divider puts the filler at offset 204.
        assertEquals(204, filler.Offset);
        // The filler takes up the rest of the height, 800 - 200 - 6 = 594, where 6 px is 3dip at
        // density 2.
        assertEquals(800 - 200 - 6, filler.Panel.getHeight());
        assertEquals(300, filler.Panel.getWidth());
        assertEquals(0xff123456, filler.Panel.getColor());
        // Content height is the filler's offset 204 plus its 594 plus one divider, less one
        // divider, which comes to 798.
        assertEquals(204 + 594 + 4 - 4, clv._sv.getScrollViewContentHeight());
        // An empty list, and a list whose single item already fills the 800 px, get no filler:
        // both the size and the content height stay as they were.
        for (customlistview same : new customlistview[]{list(), list(800)}) {
            int size = same._getsize(), height = same._sv.getScrollViewContentHeight();
            xuiviewsutils._addfillerpanel(ba, same, 0xff123456);
            assertEquals(size, same._getsize());
            assertEquals(height, same._sv.getScrollViewContentHeight());
        }
    }

    @Test
    public void roundImageViewIsAGreySquareFittingItsImage() throws Exception {
        b4ximageview iv = xuiviewsutils._createroundimageview(ba);
        View base = iv._baseview.getObject();
        assertSame(iv, base.getTag());
        // The view is created at 200 by 200 before any layout; measuring and laying it out at that
        // size lets the inner image view take its full size.
        assertEquals(200, iv._baseview.getWidth());
        assertEquals(200, iv._baseview.getHeight());
        base.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        base.layout(0, 0, 200, 200);
        ImageView inner = iv._iv.getObject();
        assertSame(base, inner.getParent());
        assertEquals(200, inner.getWidth());
        assertEquals(200, inner.getHeight());
        // It comes out square: round is off, the radius is 0 and there is no outline clip, and the
        // image is fit-centred on a grey background.
        assertFalse(iv._round);
        assertEquals(0, iv._cornersradius);
        assertFalse(base.getClipToOutline());
        assertEquals(ImageView.ScaleType.FIT_CENTER, inner.getScaleType());
        assertEquals(0xffaaaaaa, ((ColorDrawable) inner.getBackground()).getColor());
    }

    @Test
    public void viewHelpersActOnTheViewHandedIn() throws Exception {
        B4XViewWrapper label = xuiviewsutils._createlabelview(ba);
        assertTrue(label.getObject() instanceof TextView);
        // An int is shown in its string form.
        xuiviewsutils._setviewtext(ba, label, 42);
        assertEquals("42", label.getText());
        xuiviewsutils._setviewalpha(ba, label, 0.25f);
        assertEquals(0.25f, label.getObject().getAlpha(), 0);

        // _process_globals clears the initialized flag; _hapticfeedback initializes the module on
        // first use, and a later _initialize leaves the flag true.
        xuiviewsutils._process_globals();
        assertFalse(xuiviewsutils._isinitialized);
        xuiviewsutils._hapticfeedback(ba, label);
        // The VIRTUAL_KEY feedback is performed on the view that was handed in.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(label.getObject()).lastHapticFeedbackPerformed());
        assertTrue(xuiviewsutils._isinitialized);
        xuiviewsutils._initialize(ba);
        assertTrue(xuiviewsutils._isinitialized);
        xuiviewsutils._process_globals();
        assertFalse(xuiviewsutils._isinitialized);

        ImageViewWrapper iw = new ImageViewWrapper();
        iw.Initialize(ba, "");
        // ConvertToWrapper puts the plain ImageView into a B4XViewWrapper, which is the type
        // _setbackgroundimage takes.
        B4XViewWrapper image = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), iw.getObject());
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        B4XViewWrapper.B4XBitmapWrapper bw = new B4XViewWrapper.B4XBitmapWrapper();
        bw.setObject(bmp);
        xuiviewsutils._setbackgroundimage(ba, image, bw);
        // The bitmap becomes the image view's drawable, stretched with FIT_XY, rather than the
        // view's background.
        assertSame(bmp, ((BitmapDrawable) iw.getObject().getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.FIT_XY, iw.getObject().getScaleType());
    }
}
