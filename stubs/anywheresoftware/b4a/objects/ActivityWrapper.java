// Stand-in for the B4A runtime's ActivityWrapper: the activity's root BALayout.
package anywheresoftware.b4a.objects;

import android.app.Activity;

public class ActivityWrapper extends PanelWrapper {
    public void setTitle(CharSequence title) {
        ((Activity) getObject().getContext()).setTitle(title);
    }

    public void Finish() {
        ((Activity) getObject().getContext()).finish();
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
