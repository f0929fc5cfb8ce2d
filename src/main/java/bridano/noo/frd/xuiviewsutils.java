/*
 * Static helpers that build and adjust cross-platform views: padding a custom list view to its
 * full height, creating image and label views in code, and setting alpha, text, background image
 * or haptic feedback on a view. Module state is the _isinitialized flag and the _xui object, both
 * reset by _process_globals. Some helpers call native view methods by name through a JavaObject
 * wrapper.
 */
package bridano.noo.frd;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

public class xuiviewsutils {
private static xuiviewsutils mostCurrent = new xuiviewsutils();
public static boolean _isinitialized = false;

public static B4XViewWrapper.XUI _xui = null;

public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public ads _ads = null;
public menu _menu = null;
public onlinegameview _onlinegameview = null;
public gameview _gameview = null;
public firebasemessaging _firebasemessaging = null;
public newcode _newcode = null;
public publicviews _publicviews = null;
public starter _starter = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
// Adds a filler panel so that the list content reaches the bottom of the list view.
public static String  _addfillerpanel(anywheresoftware.b4a.BA _ba,customlistview _list1,int _backgroundcolor) throws Exception{
int _h = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
customlistview._clvitem _item = null;
// An empty list has no last item to measure, so nothing is added.
if (_list1._getsize()==0) { 
return "";};
_item = _list1._getrawlistitem((int) (_list1._getsize()-1));
// A filler is needed only when the last item's bottom edge, its offset plus its panel height, lies
// above the list view's bottom.
if (_item.Offset+_item.Panel.getHeight()<_list1._asview().getHeight()) { 
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"stub");
_p.setColor(_backgroundcolor);
// The height is the remaining gap less 3 dip: with list height 800 and a last item at offset 500
// that is 100 tall, the gap is 200, so at 1x density h is 197.
_h = (int) (_list1._asview().getHeight()-_item.Offset-_item.Panel.getHeight()-Common.DipToCurrent((int) (3)));
if (B4XViewWrapper.XUI.getIsB4J()) { 
_h = (int) (_h+5);};
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_list1._asview().getWidth(),_h);
_list1._add(_p,"");
// The content height is reduced by one divider size, and this happens after the filler is added.
_list1._sv.setScrollViewContentHeight((int) (_list1._sv.getScrollViewContentHeight()-_list1._getdividersize()));
 };
return "";
}
/**
 * Builds a b4ximageview in code the way the designer would: it initializes with no callback, then
 * passes _designercreateview a 100 by 100 dip base panel, a null label, and props for fit
 * resizing, a grey background and zero corner radius.
 */
public static b4ximageview  _createroundimageview(anywheresoftware.b4a.BA _ba) throws Exception{
b4ximageview _iv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.collections.Map _props = null;
_iv = new b4ximageview();
_iv._initialize(_ba,Common.Null,"");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel((_ba.processBA == null ? _ba : _ba.processBA),"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (100)),Common.DipToCurrent((int) (100)));
_props = Common.createMap(new Object[] {(Object)("Round"),(Object)(false),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)});
_iv._designercreateview(_p.getObject(),(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Null),_props);
return _iv;
}
/**
 * Creates a plain label with an empty event name and returns its TextView rewrapped as a
 * B4XViewWrapper.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createlabelview(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
return (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.widget.TextView)(_lbl.getObject())));
}
/**
 * Sets the flag on the first call, and every later call returns at once; here only _hapticfeedback
 * calls it.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (_isinitialized) { 
return "";};
_isinitialized = true;
return "";
}
/**
 * A code module has no instance object, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Calls the native performHapticFeedback on the view by name, passing the virtual-key feedback
 * constant.
 */
public static String  _hapticfeedback(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v) throws Exception{
JavaObject _jo = null;
_initialize(_ba);
_jo = new JavaObject();
_jo = (JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_v.getObject())));
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(android.view.HapticFeedbackConstants.VIRTUAL_KEY)});
return "";
}
/**
 * Resets the init flag to false and stores a new XUI object in _xui.
 */
public static String  _process_globals() throws Exception{
_isinitialized = false;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _setviewalpha(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,float _alpha) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (java.lang.Object)(_v.getObject())));
// The float goes straight to Android's setAlpha, where 0 is fully transparent and 1 is opaque.
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
public static String  _setbackgroundimage(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _b,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_b.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The same view is cast to an ImageView to set FILL gravity, so _b must wrap an ImageView or the
// cast throws.
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_b.getObject())));
_iv.setGravity(Gravity.FILL);
return "";
}
public static String  _setviewtext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _t) throws Exception{
// Any object is converted to a CharSequence before it is set as the text.
_v.setText(BA.ObjectToCharSequence(_t));
return "";
}
}
