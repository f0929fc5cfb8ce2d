// Stand-in for the B4A runtime's TextViewWrapper: text, colour, size and alignment of a TextView.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence text) { getObject().setText(text); }
    public int getGravity() { return getObject().getGravity(); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
}
