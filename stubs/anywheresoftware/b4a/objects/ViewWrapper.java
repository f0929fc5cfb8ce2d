// Stand-in for the B4A runtime's ViewWrapper: a view's position lives in its parent's layout params
// (left, top, width, height), so what a designer script sets is read back before layout.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** sets the click listener, where the module has an <event>_click sub */
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        final String ev = eventName.toLowerCase(BA.cul);
        if (ba.subExists(ev + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(getObject(), ev + "_click"));
    }

    BALayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (!(p instanceof BALayout.LayoutParams)) {
            p = new BALayout.LayoutParams(getObject().getLeft(), getObject().getTop(), p == null ? getObject().getWidth() : p.width,
                    p == null ? getObject().getHeight() : p.height);
            getObject().setLayoutParams(p);
        }
        return (BALayout.LayoutParams) p;
    }

    private void update() {
        getObject().requestLayout();
    }

    public int getLeft() { return lp().left; }
    public void setLeft(int value) { lp().left = value; update(); }
    public int getTop() { return lp().top; }
    public void setTop(int value) { lp().top = value; update(); }

    public int getWidth() {
        int w = lp().width;
        return w >= 0 ? w : getObject().getWidth();
    }

    public void setWidth(int value) { lp().width = value; update(); }

    public int getHeight() {
        int h = lp().height;
        return h >= 0 ? h : getObject().getHeight();
    }

    public void setHeight(int value) { lp().height = value; update(); }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left; p.top = top; p.width = width; p.height = height;
        update();
    }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean value) { getObject().setVisibility(value ? View.VISIBLE : View.GONE); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }

    public int getColor() {
        return getObject().getBackground() instanceof ColorDrawable ? ((ColorDrawable) getObject().getBackground()).getColor() : 0;
    }

    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setElevation(float value) { getObject().setElevation(value); }
    public void Invalidate() { getObject().invalidate(); }

    /** the animation is immediate: the view takes its new visibility at once */
    public void SetVisibleAnimated(int duration, boolean visible) {
        // In B4A the view fades in or out over duration milliseconds, but this stub ignores
        // duration.
        setVisible(visible);
    }
}
