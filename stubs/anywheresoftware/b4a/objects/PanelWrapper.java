// Stand-in for the B4A runtime's PanelWrapper: a BALayout panel; loads designer layouts; raises <event>_touch(action, x, y).
package anywheresoftware.b4a.objects;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        setObject(new BALayout(ba.context));
        innerInitialize(ba, eventName, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = eventName.toLowerCase(BA.cul);
        if (ba.subExists(ev + "_touch"))
            getObject().setOnTouchListener((v, e) -> {
                ba.raiseEvent(getObject(), ev + "_touch", e.getActionMasked(), e.getX(), e.getY());
                return true;
            });
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** every view under the panel, depth first */
    public BA.IterableList GetAllViewsRecursive() {
        final java.util.List<View> all = new java.util.ArrayList<>();
        collect(getObject(), all);
        return new BA.IterableList() {
            public int getSize() { return all.size(); }
            public Object Get(int index) { return all.get(index); }
        };
    }

    private static void collect(ViewGroup g, java.util.List<View> all) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            all.add(c);
            if (c instanceof ViewGroup) collect((ViewGroup) c, all);
        }
    }

    public LayoutBuilder.LayoutValuesAndScale LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, getObject(), getWidth(), getHeight());
    }
}
