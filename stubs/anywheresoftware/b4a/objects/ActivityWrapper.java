// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewTreeObserver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends PanelWrapper {
    /** the activity's content: a BALayout; as B4A does, Activity_Create is raised once it has its size */
    public static ActivityWrapper create(Activity activity, final BA processBA, final boolean firstTime) {
        final BALayout layout = new BALayout(activity);
        activity.setContentView(layout);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                processBA.setActivityPaused(false);
                processBA.raiseEvent2(null, true, "activity_create", false, firstTime);
            }
        });
        ActivityWrapper w = new ActivityWrapper();
        w.setObject(layout);
        return w;
    }

    @Override
    public int getWidth() {
        int w = getObject().getWidth();
        return w > 0 ? w : getObject().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        int h = getObject().getHeight();
        return h > 0 ? h : getObject().getResources().getDisplayMetrics().heightPixels;
    }
}
