/*
 * Wraps a TransformationLayout as a B4A view. Initialize or _initialize builds the layout, adds
 * any stored child view, and hooks the library's finish listener to a B4A event. The int setters
 * map the public constants onto the library's enums, and the transform and launch methods forward
 * to the layout. The other methods reach the layout through getObject(), so _initialize must run
 * before them. The key "myTransitionName" ties WithView, StartActivity2 and the intent extra
 * together.
 */
package com.mellalix.mellalix_transformationlayout;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.skydoves.transformationlayout.OnTransformFinishListener;
import com.skydoves.transformationlayout.TransformationCompat;
import com.skydoves.transformationlayout.TransformationLayout;

@BA.Version(1f)
@BA.Author("Example Author")
@BA.ShortName("Mellalix_TransformationLayout")
public class Mellalix_TransformationLayout extends ViewWrapper<TransformationLayout> implements Common.DesignerCustomView {
    /**
     * setDirection switches on the literals 0, 1 and 2, not on these fields, so these values must
     * stay in step with its cases.
     */
    public static int DIRECTION_AUTO = 0;
    public static int DIRECTION_ENTER = 1;
    public static int DIRECTION_RETURN = 2;

    /**
     * Matched by the literals 0–3 in setFadeMode.
     */
    public static int FADEMODE_CROSS = 0;
    public static int FADEMODE_IN = 1;
    public static int FADEMODE_OUT = 2;
    public static int FADEMODE_THROUGH = 3;

    /**
     * Matched by the literals 0–2 in setFitMode.
     */
    public static int FITMODE_AUTO = 0;
    public static int FITMODE_WIDTH = 1;
    public static int FITMODE_HEIGHT = 2;

    /**
     * Matched by the literals 0 and 1 in setPathMotion.
     */
    public static int MOTION_ARC = 0;
    public static int MOTION_LINEAR = 1;

    /**
     * Set only by Initialize. It stays null when the designer calls _initialize directly.
     */
    private View view;
    public BA ba;
    /**
     * Held lowercased. setListener appends "_onfinish" to it both for the existence check and for
     * the raised event.
     */
    private String EventName;

    /**
     * The wrapped view must be stored before _initialize runs, because _initialize adds it as the
     * layout's child. Calling _initialize directly, as the designer does, leaves it unset and the
     * layout empty.
     */
    public void Initialize(BA ba, String EventName, ConcreteViewWrapper cvw) {
        view = cvw.getObject();
        // Base is passed as null; _initialize never reads it.
        _initialize(ba,null,EventName);
    }

    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper, Map map) {
        // Puts this layout in place of the designer's base panel. getObject() is already set
        // because _initialize runs first.
        CustomViewWrapper.replaceBaseWithView2(panelWrapper, (ViewGroup) getObject());
    }

    @Override
    public void _initialize(BA ba, Object Base, String EventName) {
        this.ba = ba;
        this.EventName = EventName.toLowerCase(BA.cul);
        // Each call builds a fresh layout, so calling _initialize again drops the earlier layout,
        // its child and its listener.
        setObject(new TransformationLayout(ba.context));
        if (view != null) {
            getObject().addView(view);
        }
        // Must follow setObject, since the listener is attached to the layout just created.
        setListener();
    }

    /**
     * Index 0 is the view added by Initialize. ViewGroup.getChildAt returns null for an index
     * outside the children.
     */
    public View GetView(int Index) {
        return getObject().getChildAt(Index);
    }

    private void setListener() {
        // Checked once, at initialization, so a sub that does not exist then is never wired. The
        // event passes isTransformed as its single argument.
        if(ba.subExists(EventName + "_onfinish")){
            getObject().onTransformFinishListener = new OnTransformFinishListener() {
                @Override
                public void onFinish(boolean isTransformed) {
                    ba.raiseEvent(getObject(), EventName + "_onfinish", isTransformed);
                }
            };
        }
    }

    public void setDuration(long value) {
        getObject().setDuration(value);
    }

    /**
     * Values outside 0–2 fall back to AUTO; for example, 7 gives AUTO.
     */
    public void setDirection(int direction) {
        switch (direction) {
            case 0:
                getObject().setDirection(TransformationLayout.Direction.AUTO);
                break;
            case 1:
                getObject().setDirection(TransformationLayout.Direction.ENTER);
                break;
            case 2:
                getObject().setDirection(TransformationLayout.Direction.RETURN);
                break;
            default:
                getObject().setDirection(TransformationLayout.Direction.AUTO);
                break;
        }
    }

    /**
     * Values outside 0–3 fall back to CROSS.
     */
    public void setFadeMode(int FadeMode) {
        switch (FadeMode) {
            case 0:
                getObject().setFadeMode(TransformationLayout.FadeMode.CROSS);
                break;
            case 1:
                getObject().setFadeMode(TransformationLayout.FadeMode.IN);
                break;
            case 2:
                getObject().setFadeMode(TransformationLayout.FadeMode.OUT);
                break;
            case 3:
                getObject().setFadeMode(TransformationLayout.FadeMode.THROUGH);
                break;
            default:
                getObject().setFadeMode(TransformationLayout.FadeMode.CROSS);
                break;
        }
    }

    /**
     * Values outside 0–2 fall back to AUTO.
     */
    public void setFitMode(int FitMode) {
        switch (FitMode) {
            case 0:
                getObject().setFitMode(TransformationLayout.FitMode.AUTO);
                break;
            case 1:
                getObject().setFitMode(TransformationLayout.FitMode.WIDTH);
                break;
            case 2:
                getObject().setFitMode(TransformationLayout.FitMode.HEIGHT);
                break;
            default:
                getObject().setFitMode(TransformationLayout.FitMode.AUTO);
                break;

        }
    }

    /**
     * Any value other than 1 gives ARC; for example, 2 gives ARC.
     */
    public void setPathMotion(int motion) {
        switch (motion) {
            case 0:
                getObject().setPathMotion(TransformationLayout.Motion.ARC);
                break;
            case 1:
                getObject().setPathMotion(TransformationLayout.Motion.LINEAR);
                break;
            default:
                getObject().setPathMotion(TransformationLayout.Motion.ARC);
                break;

        }
    }

    public void setContainerColor(int Color) {
        getObject().setContainerColor(Color);
    }

    public void setScrimColor(int Color) {
        getObject().setScrimColor(Color);
    }

    public void BindTargetView(View Target_Cl) {
        getObject().bindTargetView(Target_Cl);
    }

    public Bundle WithView(View cl) {
        // Uses the same fixed transition name as StartActivity2, so both sides of a transition
        // share one key.
        return getObject().withView(cl, "myTransitionName");
    }

    public void StartTransform() {
        getObject().startTransform();
    }

    public void FinishTransform() {
        getObject().finishTransform();
    }

    public void StartTransform2(ViewGroup viewGroup) {
        getObject().startTransform(viewGroup);
    }

    public void FinishTransform2(ViewGroup viewGroup) {
        getObject().finishTransform(viewGroup);
    }

    public void StartTransformWithDelay(long delay) {
        getObject().startTransformWithDelay(delay);
    }

    public void FinishTransformWithDelay(long delay) {
        getObject().finishTransformWithDelay(delay);
    }

    private Drawable getSelectedItemDrawable() {
        // Resolves the theme's selectableItemBackground through ba.activity, so an activity must
        // be attached.
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        TypedArray a = ba.activity.obtainStyledAttributes(attrs);
        Drawable selectedItemDrawable = a.getDrawable(0);
        // Recycling after getDrawable is safe, because the drawable stays usable once the array is
        // released.
        a.recycle();
        return selectedItemDrawable;
    }

    public void SetRipple(ConcreteViewWrapper viewWrapper, boolean isClickable) {
        // The drawable goes in the foreground, so the press feedback draws over the view's own
        // content.
        viewWrapper.getObject().setForeground(getSelectedItemDrawable());
        viewWrapper.getObject().setClickable(isClickable);
    }

    public boolean getIsTransformed() {
        return getObject().isTransformed();
    }

    public boolean getIsTransforming() {
        return getObject().isTransforming();
    }

    public void StartActivity2(final BA ba, IntentWrapper Intent, final boolean FromActivity) {
        Bundle bundle;
        // The options bundle comes from the activity when FromActivity is true, and otherwise from
        // the plain context.
        if (FromActivity)
            bundle = getObject().withActivity(ba.activity, "myTransitionName");
        else
            bundle = getObject().withContext(ba.context, "myTransitionName");
        // The layout's parcelable params ride in the intent under the same key, for the started
        // screen to read.
        Intent.getObject().putExtra("myTransitionName", getObject().getParcelableParams());

        // The launch is posted to the calling thread's looper, so it runs after the current
        // message finishes rather than inside this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (FromActivity) {
                    ba.activity.startActivity(Intent.getObject(), bundle);
                } else {
                    ba.context.startActivity(Intent.getObject(), bundle);
                }
            }
        });


    }

    public void StartActivity(IntentWrapper Intent) {
        // Lets the library's TransformationCompat helper build the options, with no explicit
        // transition name.
        TransformationCompat.INSTANCE.startActivity(getObject(), Intent.getObject());
    }
}
