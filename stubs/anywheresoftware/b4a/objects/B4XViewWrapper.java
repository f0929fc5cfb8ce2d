// Stand-in for the B4A runtime's B4XViewWrapper (XUI): one wrapper over any view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public B4XViewWrapper GetView(int index) {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) getObject()).getChildAt(index));
    }

    /** the animation is immediate */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public String getText() { return ((TextView) getObject()).getText().toString(); }
    public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }

    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) getObject()).setGravity(v | h);
    }

    public void setRotation(float degrees) { getObject().setRotation(degrees); }

    public void SetBitmap(Bitmap bitmap) {
        if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(bitmap);
        else getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    /** a ScrollView's content is its single panel */
    public int getScrollViewContentHeight() {
        return ((ScrollView) getObject()).getChildAt(0).getLayoutParams().height;
    }

    public void setScrollViewContentHeight(int height) {
        View content = ((ScrollView) getObject()).getChildAt(0);
        content.getLayoutParams().height = height;
        content.requestLayout();
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public static boolean getIsB4J() {
            return false;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
