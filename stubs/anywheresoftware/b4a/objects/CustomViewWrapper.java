// Stand-in for the B4A runtime's CustomViewWrapper: puts a custom view in its designer base's place.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
    public static void replaceBaseWithView2(PanelWrapper base, View view) {
        View b = base.getObject();
        ViewGroup parent = (ViewGroup) b.getParent();
        int index = parent.indexOfChild(b);
        ViewGroup.LayoutParams lp = b.getLayoutParams();
        parent.removeViewAt(index);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view.setTag(b.getTag());
        parent.addView(view, index, lp);
    }
}
