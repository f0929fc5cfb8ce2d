/*
 * Wraps an ImageView so the B4A designer can place it. _initialize runs innerInitialize and then
 * stores the callback and event name. _designercreateview takes over the designer's base view,
 * tags it with this instance and adds the image view to fill it. It then reads the props to set
 * the scale type and the clip. _updateclip reads _round and _cornersradius, so both must be set
 * before it runs. callSub finds no sub by name.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * XUI Views' image view: an ImageView that fills the designer's base view.
 */
public class b4ximageview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by every instance: the first instance to initialize loads it by reflection,
     * and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.b4ximageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Shell mode calls _class_globals by reflection; otherwise it is raised as the
        // class_globals sub. Either way every field goes back to its default, so _initialize must
        // call this before it stores the event name and callback.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4ximageview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _baseview = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
public boolean _round = false;
public String _resizemode = "";
public int _cornersradius = 0;
public Object _tag = null;
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_baseview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_round = false;
_resizemode = "";
_cornersradius = 0;
_tag = new Object();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
/**
 * Keeps the base as _baseview and fills it with the image view. Props: Round (False), ResizeMode
 * (FIT, FILL, FILL_NO_DISTORTIONS or NONE), BackgroundColor of the image view (transparent, so the
 * base's own background shows) and CornersRadius (0).
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_baseview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// The base's earlier tag is kept because the next line replaces it with this instance, which lets
// code holding only the base view reach this object.
_tag = _baseview.getTag();
_baseview.setTag(this);
_iv.Initialize(ba,"");
// Width and height of -1 make the image view fill the base at any size.
_baseview.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),(int) (-1),(int) (-1));
_round = BA.ObjectToBoolean(_props.GetDefault((Object)("Round"),(Object)(__c.False)));
_resizemode = BA.ObjectToString(_props.GetDefault((Object)("ResizeMode"),(Object)("FIT")));
_cornersradius = (int) (BA.ObjectToNumber(_props.GetDefault((Object)("CornersRadius"),(Object)(0))));
_iv.setColor((int) (BA.ObjectToNumber(_props.GetDefault((Object)("BackgroundColor"),(Object)(__c.Colors.Transparent)))));
_updateclip();
// switchObjectToInt gives the index of the matching text, so FILL is 0, FILL_NO_DISTORTIONS 1 and
// NONE 2. FIT, or any other value, falls to the default, FIT_CENTER.
switch (BA.switchObjectToInt(_resizemode,"FILL","FILL_NO_DISTORTIONS","NONE")) {
case 0: {
_iv.getObject().setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
 break; }
case 1: {
_iv.getObject().setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
 break; }
case 2: {
_iv.getObject().setScaleType(android.widget.ImageView.ScaleType.CENTER);
 break; }
default: {
_iv.getObject().setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
 break; }
}
;
return "";
}
/**
 * A round view is clipped to an oval, otherwise to a rectangle with the corner radius.
 */
public String  _updateclip() throws Exception{
// The provider captures these copies, so a later change to _round or _cornersradius has no effect
// until _updateclip runs again.
final boolean _r = _round;
final int _cr = _cornersradius;
_baseview.getObject().setOutlineProvider(new android.view.ViewOutlineProvider() {
@Override
public void getOutline(android.view.View _v, android.graphics.Outline _o) {
if (_r) { 
// The outline is built from the view's current size each time it is asked for, so it follows
// resizes of the base.
_o.setOval(0,0,_v.getWidth(),_v.getHeight());}
else {
_o.setRoundRect(0,0,_v.getWidth(),_v.getHeight(),_cr);};
}
});
// Clipping is on only when the view is round or the radius is above 0; a square view with radius 0
// draws unclipped.
_baseview.getObject().setClipToOutline(_r || _cr > 0);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
