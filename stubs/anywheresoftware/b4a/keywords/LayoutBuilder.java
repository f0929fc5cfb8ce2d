// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml into a panel, creates the designer
// custom views, binds the _<name> fields of the module or class, runs designerscripts.LS_<name> and raises events.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    public static class LayoutValuesAndScale {
        public final LayoutValues values;

        LayoutValuesAndScale(LayoutValues values) {
            this.values = values;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** the designer's sizes are for a 320 x 480 dip screen; larger screens grow them by the scale rate */
    public static double getScale() {
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double inch = Math.sqrt(Math.pow(dm.widthPixels / dm.density, 2) + Math.pow(dm.heightPixels / dm.density, 2)) / 577;
        return 1 + scaleRate * (inch - 1);
    }

    /**
     * This stub multiplies only left, top, width and height by the scale; B4A's AutoScaleAll also
     * scales each view's text size.
     */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double s = getScale();
        for (ViewWrapperAndAnchor v : views.values())
            v.vw.SetLayout((int) (v.vw.getLeft() * s), (int) (v.vw.getTop() * s), (int) (v.vw.getWidth() * s), (int) (v.vw.getHeight() * s));
    }

    public static LayoutValuesAndScale loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        name = name.toLowerCase(BA.cul);
        String pkg = BA.applicationContext.getPackageName();
        int id = parent.getResources().getIdentifier(name, "layout", pkg);
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        LinkedHashMap<String, View> named = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) collect(parent.getChildAt(i), named);
        LinkedHashMap<String, ViewWrapperAndAnchor> pages = new LinkedHashMap<>();
        HashMap<String, Object> customViews = new HashMap<>();
        for (java.util.Map.Entry<String, View> e : named.entrySet()) {
            View v = e.getValue();
            ConcreteViewWrapper cw = new ConcreteViewWrapper();
            cw.setObject(v);
            pages.put(e.getKey(), new ViewWrapperAndAnchor(cw));
            Object custom = v.getTag() instanceof String ? createCustomView(ba, e.getKey(), v) : null;
            if (custom != null) customViews.put(e.getKey(), custom);
            bind(ba, e.getKey(), v, custom);
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = Common.Density;
        Class<?> script = Class.forName(pkg + ".designerscripts.LS_" + name);
        script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
                .invoke(null, ba, parent, lv, new HashMap<String, Object>(), pages, width, height, Common.Density);
        for (java.util.Map.Entry<String, Object> e : customViews.entrySet()) {
            Object custom = e.getValue();
            ViewWrapper<View> base = pages.get(e.getKey()).vw;
            if (custom instanceof anywheresoftware.b4a.B4AClass && ((anywheresoftware.b4a.B4AClass) custom).getBA().subExists("base_resize"))
                ((anywheresoftware.b4a.B4AClass) custom).getBA().raiseEvent(null, "base_resize", (double) base.getWidth(), (double) base.getHeight());
        }
        return new LayoutValuesAndScale(lv);
    }

    private static void collect(View v, java.util.Map<String, View> named) {
        if (v.getId() != View.NO_ID) named.put(v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul), v);
        if (v instanceof ViewGroup && !(v.getTag() instanceof String))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), named);
    }

    /** a base view whose tag names a class: a B4A class (_initialize, _designercreateview) or a Java DesignerCustomView */
    private static Object createCustomView(BA ba, String name, View base) throws Exception {
        Class<?> c;
        try {
            c = Class.forName((String) base.getTag());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object o = c.getDeclaredConstructor().newInstance();
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(ba, "");
        Map props = new Map();
        props.Initialize();
        if (o instanceof Common.DesignerCustomView) {
            PanelWrapper pw = new PanelWrapper();
            AbsObjectWrapper.ConvertToWrapper(pw, base);
            ((Common.DesignerCustomView) o)._initialize(ba, null, name);
            ((Common.DesignerCustomView) o).DesignerCreateView(pw, lbl, props);
        } else {
            c.getMethod("_initialize", BA.class, Object.class, String.class).invoke(o, ba, null, name);
            c.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(o, base, lbl, props);
        }
        return o;
    }

    /** sets the _<name> field of the class instance or module that ba serves; plain views get their events */
    private static void bind(BA ba, String name, View v, Object custom) throws Exception {
        Class<?> owner = ba.eventsTarget != null ? ba.eventsTarget.getClass() : Class.forName(ba.className);
        Field f;
        try {
            f = owner.getField("_" + name);
        } catch (NoSuchFieldException e) {
            f = null;
        }
        Object value = custom;
        if (custom == null) {
            Class<?> type = f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType()) ? f.getType()
                    : v instanceof ViewGroup ? PanelWrapper.class : ConcreteViewWrapper.class;
            ViewWrapper<?> w = (ViewWrapper<?>) type.getDeclaredConstructor().newInstance();
            AbsObjectWrapper.ConvertToWrapper(w, v);
            w.innerInitialize(ba, name, true);
            value = w;
        }
        if (f != null && f.getType().isInstance(value)) f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.eventsTarget, value);
    }
}
