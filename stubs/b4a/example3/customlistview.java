// Stand-in for the B4X CustomListView class: item panels stacked top to bottom in a scroll view, a divider between them.
package b4a.example3;

import android.view.View;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
    public B4XViewWrapper _sv;
    private B4XViewWrapper base, content;
    private final java.util.ArrayList<_clvitem> items = new java.util.ArrayList<>();

    public static class _clvitem {
        public int Offset;
        public B4XViewWrapper Panel;
        public Object Value;
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        // In this stub callback and eventName are not kept, so no events such as ItemClick are
        // raised, unlike the CustomListView class, which raises them on the callback module.
        base = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // the scroll view measures its child unbounded: the content panel takes the height that _add sets
        content = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(ba.context) {
            @Override
            protected void onMeasure(int w, int h) {
                super.onMeasure(w, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
            }
        });
        ScrollView sv = new ScrollView(ba.context);
        sv.addView(content.getObject(), new android.view.ViewGroup.LayoutParams(-1, 0));
        _sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
        base.AddView(sv, 0, 0, -1, -1);
        return "";
    }

    public int _getdividersize() {
        return Common.DipToCurrent(2);
    }

    public String _add(B4XViewWrapper panel, Object value) {
        _clvitem item = new _clvitem();
        item.Offset = _sv.getScrollViewContentHeight();
        item.Panel = panel;
        item.Value = value;
        items.add(item);
        View v = panel.getObject();
        ((android.view.ViewGroup) content.getObject()).addView(v, new BALayout.LayoutParams(0, item.Offset, panel.getWidth(), panel.getHeight()));
        _sv.setScrollViewContentHeight(item.Offset + panel.getHeight() + _getdividersize());
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }

    public B4XViewWrapper _asview() {
        return base;
    }
}
