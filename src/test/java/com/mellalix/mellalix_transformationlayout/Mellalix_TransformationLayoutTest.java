/*
 * Tests Mellalix_TransformationLayout wrapped around a button inside a plain Robolectric activity.
 * It covers the path motion and fade mode settings, transforming to a bound target and back with
 * each finish raised to the caller's _trans_onfinish, and designer creation taking the base view's
 * place. It also covers starting activities with the transition extras and setting a ripple on a
 * view. Each test must call layout() first, which sets the content, builds the caller's BA and
 * initializes t around the button.
 */
package com.mellalix.mellalix_transformationlayout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.skydoves.transformationlayout.TransformationCompat;
import com.skydoves.transformationlayout.TransformationLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mellalix_TransformationLayoutTest {
    /**
     * Stands in for a B4A module: the layout raises trans_onfinish here, and each call's flag is
     * kept in order.
     */
    public static class Caller {
        final List<Boolean> finished = new ArrayList<>();
        public void _trans_onfinish(boolean isTransformed) { finished.add(isTransformed); }
    }

    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(act);
    Caller caller = new Caller();
    ConcreteViewWrapper button = new ConcreteViewWrapper();
    Mellalix_TransformationLayout t = new Mellalix_TransformationLayout();

    Mellalix_TransformationLayout layout() {
        act.setContentView(root);
        // A child BA of the activity's BA that has caller as its instance, so raised events run on
        // caller; loadHtSubs registers the handler.
        BA ba = new BA(new BA(act, null, null, "", "test"), caller, null, "caller");
        ba.loadHtSubs(Caller.class);
        button.setObject(new Button(act));
        t.Initialize(ba, "Trans", button);
        return t;
    }

    static void idle() {
        // Moves the main looper clock forward one second, so posted work and delays shorter than
        // that finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void transformsToTheTargetAndBackAndRaisesOnFinish() {
        layout();
        assertSame(button.getObject(), t.GetView(0));
        t.setPathMotion(Mellalix_TransformationLayout.MOTION_LINEAR);
        t.setFadeMode(9);
        assertEquals(TransformationLayout.Motion.LINEAR, t.getObject().getPathMotion());
        assertEquals(TransformationLayout.FadeMode.CROSS, t.getObject().getFadeMode());
        View target = new FrameLayout(act);
        root.addView(t.getObject());
        root.addView(target);
        // The target is added to the same parent before binding, and the idle that follows lets
        // both lay out before the transform starts.
        t.BindTargetView(target);
        idle();
        t.StartTransform();
        idle();
        assertTrue(t.getIsTransformed());
        t.FinishTransform2(root);
        idle();
        assertFalse(t.getIsTransformed());
        // The 200 ms delay falls inside the one second idle, so the transform has finished by the
        // time of the check.
        t.StartTransformWithDelay(200);
        idle();
        assertTrue(t.getIsTransformed());
        // One finish event per transform, in order: started, finished back, then started with a
        // delay.
        assertEquals(Arrays.asList(true, false, true), caller.finished);
    }

    @Test
    public void startsActivitiesWithParamsSetsRippleAndTakesTheBasesPlace() {
        layout();
        PanelWrapper base = new PanelWrapper();
        base.setObject(new FrameLayout(act));
        root.addView(base.getObject());
        // The layout takes the base panel's place as root's first child.
        t.DesignerCreateView(base, null, null);
        assertSame(t.getObject(), root.getChildAt(0));
        Mellalix_TransformationLayout designed = new Mellalix_TransformationLayout();
        // A layout created through _initialize instead of Initialize holds no child view.
        designed._initialize(t.ba, null, "Trans");
        assertEquals(0, designed.getObject().getChildCount());
        idle();
        IntentWrapper i = new IntentWrapper();
        i.setObject(new Intent(act, Activity.class));
        // With true, the started intent carries a parcelable under "myTransitionName", which is
        // the transition name the layout reports below.
        t.StartActivity2(t.ba, i, true);
        idle();
        assertNotNull(shadowOf(act).getNextStartedActivity().getParcelableExtra("myTransitionName"));
        i.setObject(new Intent(act, Activity.class));
        t.StartActivity(i);
        // StartActivity puts its extra under TransformationCompat's own transition name key.
        assertNotNull(shadowOf(act).getNextStartedActivity().getParcelableExtra(TransformationCompat.activityTransitionName));
        assertNotNull(t.WithView(button.getObject()));
        assertEquals("myTransitionName", t.getObject().getTransitionName());
        // A ripple sets a foreground drawable on the view and makes it clickable.
        t.SetRipple(button, true);
        assertNotNull(button.getObject().getForeground());
        assertTrue(button.getObject().isClickable());
    }
}
