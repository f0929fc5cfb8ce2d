/*
 * Draws a word-swipe selection over letter buttons. Touch events on a panel are hit-tested against
 * every Button nested inside it, and each newly touched button's centre and text are recorded. On
 * every move the canvas is wiped and redrawn as a glowing path through the recorded centres, plus
 * a segment out to the finger. Each new letter plays short sounds and sends the letters so far to
 * gameview's showpass, and lifting the finger sends the final string to PrintListSelected.
 * _initialize must run before touches arrive, since it binds the canvas, model, collections and
 * sounds that the other methods share.
 */
package bridano.noo.frd;

import android.view.View;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mc7drawing extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from the first instance's class and
     * reused after that.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only once per instance, so calling _initialize again keeps it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.mc7drawing");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode the globals are set by reflection, otherwise through the class_globals
        // event; either way _class_globals builds new collections, so earlier selection state is
        // dropped.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mc7drawing.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
_lastx = 0;
_lasty = 0;
_model = new bridano.noo.frd.mc7drawing._modelclass();
_selectedletters = new anywheresoftware.b4a.objects.collections.List();
_point_holder = new anywheresoftware.b4a.objects.collections.Map();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_soundpool = new anywheresoftware.b4a.audio.SoundPoolWrapper();
// Eleven slots so sound numbers 1 to 10 index directly; slot 0 stays unused.
_soundids = new int[(int) (11)];
_streamid = 0;
return "";
}
/**
 * Paints the whole canvas with Colors.Transparent and invalidates the panel so it redraws; every
 * touch action calls this before drawing.
 */
public String  _clearcanvas() throws Exception{
_model.Canvas.DrawColor(__c.Colors.Transparent);
_model.Panel.Invalidate();
return "";
}
/**
 * Draws one line twice with the same native Paint, both times with round caps and colour _clr:
 * first a blurred pass of width _wglow, then a core pass of width _wcol with a SOLID blur.
 */
public String  _drawstroke(anywheresoftware.b4a.objects.drawable.CanvasWrapper _c,float _x1,float _y1,float _x2,float _y2,float _wcol,float _wglow,int _clr) throws Exception{
anywheresoftware.b4j.object.JavaObject _paint = null;
anywheresoftware.b4j.object.JavaObject _blur = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _jc = null;
_paint = new anywheresoftware.b4j.object.JavaObject();
_blur = new anywheresoftware.b4j.object.JavaObject();
// reach the native android.graphics.Canvas held by the B4A canvas wrapper
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _c);
// The wrapper keeps the native Canvas in its canvas field; drawing on it directly allows a Paint
// with a mask filter, which the wrapper's own DrawLine, taking only colour and width, cannot use.
_jc = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("canvas"));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(__c.Null));
_paint.RunMethod("setStrokeCap",new Object[]{(Object)("ROUND")});
_paint.RunMethod("setColor",new Object[]{(Object)(_clr)});
// blurred glow pass
_paint.RunMethod("setStrokeWidth",new Object[]{(Object)(_wglow)});
// The blur radius is at least 1 because Android's BlurMaskFilter needs a radius above zero; for
// example, _wglow 0 gives radius 1.
_blur.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(Object)((float) __c.Max(_wglow,1)),(Object)("NORMAL")});
_paint.RunMethod("setMaskFilter",new Object[]{(Object)(_blur.getObject())});
_jc.RunMethod("drawLine",new Object[]{(Object)(_x1),(Object)(_y1),(Object)(_x2),(Object)(_y2),(Object)(_paint.getObject())});
// solid core pass
_paint.RunMethod("setStrokeWidth",new Object[]{(Object)(_wcol)});
// SOLID keeps the line itself opaque and adds a halo of radius _wcol around it.
_blur.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(Object)((float) __c.Max(_wcol,1)),(Object)("SOLID")});
_paint.RunMethod("setMaskFilter",new Object[]{(Object)(_blur.getObject())});
_jc.RunMethod("drawLine",new Object[]{(Object)(_x1),(Object)(_y1),(Object)(_x2),(Object)(_y2),(Object)(_paint.getObject())});
return "";
}
/**
 * Binds the drawing to _panel1 with stroke colour _clr and width _wdt and resets the selection.
 * innerInitialize must come first, because the _class_globals it triggers creates the objects
 * initialized below.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel1,int _clr,int _wdt) throws Exception{
innerInitialize(_ba);
int _i = 0;
_canvas.Initialize((android.view.View)(_panel1.getObject()));
_selectedletters.Initialize();
_selectedletters.Clear();
_point_holder.Initialize();
_point_holder.Clear();
_model.Initialize();
_model.Canvas = _canvas;
_model.Panel = _panel1;
_model.SColor = _clr;
_model.SWidth = _wdt;
// A pool of one stream, so at most one letter sound plays at a time.
_soundpool.Initialize((int) (1));
{
final int step7 = 1;
final int limit7 = (int) (10);
// Loads letter_select_1.webm through letter_select_10.webm from the assets into slots 1 to 10.
for (_i = (int) (1) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_soundids[_i] = _soundpool.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"letter_select_"+BA.NumberToString(_i)+".webm");
 }
};
return "";
}
/**
 * Touch handler; _r is the panel whose nested views are hit-tested. Actions other than down, move
 * and up match no case and do nothing.
 */
public String  _panel_touch(int _x,int _y,int _action,anywheresoftware.b4a.objects.PanelWrapper _r) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _cw = null;
BA.IterableList _nestedviews = null;
// switchObjectToInt maps DOWN, MOVE and UP to cases 0, 1 and 2.
switch (BA.switchObjectToInt(_action,android.view.MotionEvent.ACTION_DOWN,android.view.MotionEvent.ACTION_MOVE,android.view.MotionEvent.ACTION_UP)) {
case 0: {
// A new gesture forgets all recorded buttons, so the same letters can be picked again, and the
// touch point becomes the start of the live segment.
_point_holder.Clear();
_selectedletters.Clear();
_clearcanvas();
_lastx = _x;
_lasty = _y;
 break; }
case 1: {
_clearcanvas();
_cw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Every move re-tests every Button at any depth under _r; _recordpoint ignores buttons already
// recorded, so repeated hits add no letters.
_nestedviews = _r.GetAllViewsRecursive();
{
final int step18 = 1;
final int limit18 = (int) (_nestedviews.getSize()-1);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18)) ) {
_cw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_nestedviews.Get(_i)));
if (_cw.getObjectOrNull() instanceof Button) {
_btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_cw.getObject()));
_checkbuttonhit(_btn,(float) (_x),(float) (_y));
 };
 }
};
// The path is drawn first and then the live segment, from the last recorded centre (or the
// touch-down point if none yet) to the finger, so the segment lies on top.
_redrawpath();
_model.Canvas.DrawLine((float) (_lastx),(float) (_lasty),(float) (_x),(float) (_y),_model.SColor,(float) (_model.SWidth));
_drawstroke(_model.Canvas,(float) (_lastx),(float) (_lasty),(float) (_x),(float) (_y),(float) (_model.SWidth),(float) (_model.SWidth),_model.SColor);
_model.Panel.Invalidate();
 break; }
// On release the drawing is cleared and the collected letters are passed on; the recorded points
// remain until the next touch down.
case 2: {
_clearcanvas();
_printlistselected();
 break; }
}
return "";
}
public String  _printlistselected() throws Exception{
String _s = "";
String _str = "";
// Nothing is sent when no letter was selected.
if (_selectedletters.getSize()>0) { 
_s = "";
{
final anywheresoftware.b4a.BA.IterableList group2 = _selectedletters;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_str = BA.ObjectToString(group2.Get(index2));
_s = _s+_str;
 }
};
// CallSubDelayed2 queues the call to gameview instead of running it inline, passing the letters
// joined with no separator; for example, A, R, T gives ART.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(gameview.getObject()),"PrintListSelected",(Object)(_s));
 };
return "";
}
/**
 * Records a button once per gesture, keyed by its tag _vbname. It stores the centre under XX and
 * YY, appends the button text and makes the centre the start of the live segment; a later button
 * with a tag already used is ignored.
 */
public String  _recordpoint(String _vbname,String _vbtext,int _vbleft,int _vbtop) throws Exception{
int _i = 0;
String _s = "";
String _str = "";
if (_point_holder.ContainsKey((Object)(_vbname))==__c.False) { 
_point_holder.Put((Object)(_vbname),__c.createMap(new Object[] {"XX",(Object)(_vbleft),"YY",(Object)(_vbtop)}).getObject());
_selectedletters.Add((Object)(_vbtext));
_lastx = _vbleft;
_lasty = _vbtop;
// The first letter plays sound 1.
if (_selectedletters.getSize()==1) { 
if (gameview._soundenabled==1) { 
_streamid = (int) (_soundpool.Play(_soundids[(int) (1)],1,1,(int) (1),(int) (0),1));
 };
 };
// Later letters replay sounds 2 up to the letter count in order; for example, three letters play
// slots 2 and 3. With one letter the limit is 0, so the loop does not run.
if (_selectedletters.getSize() > 0) { 
{
final int step32 = 1;
final int limit32 = (int) (_selectedletters.getSize()-1);
for (_i = (int) (1) ; (step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32); _i = ((int)(0 + _i + step32)) ) {
if (gameview._soundenabled==1) { 
_streamid = (int) (_soundpool.Play(_soundids[(int) (_i+1)],1,1,(int) (1),(int) (0),1));
 };
 }
};
_s = "";
{
final anywheresoftware.b4a.BA.IterableList group36 = _selectedletters;
final int groupLen36 = group36.getSize()
;int index36 = 0;
;
for (; index36 < groupLen36;index36++){
_str = BA.ObjectToString(group36.Get(index36));
_s = _s+_str;
 }
};
// Sends the letters so far to gameview's showpass after each newly recorded letter.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(gameview.getObject()),"showpass",(Object)(_s));
 };
 };
return "";
}
/**
 * Redraws the recorded centres in the order Keys returns them. Each centre gets a zero-length
 * glowing stroke and a filled dot of radius SWidth plus 1dip, and one unfilled path of width
 * SWidth joins them all. The first point starts the path; later points extend it with LineTo and
 * get a wider glow of SWidth plus 5dip.
 */
public String  _redrawpath() throws Exception{
anywheresoftware.b4a.BA.IterableList _k = null;
String _sk = "";
int _i = 0;
boolean _pathstarted = false;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _p = null;
_sk = "";
_i = 0;
_p = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
_pathstarted = __c.False;
_k = _point_holder.Keys();
{
final int step4 = 1;
final int limit4 = (int) (_k.getSize()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_sk = BA.ObjectToString(_k.Get(_i));
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_point_holder.Get((Object)(_sk)))));
if (_pathstarted==__c.False) { 
_p.Initialize((float) (BA.ObjectToNumber(_m.Get((Object)("XX")))),(float) (BA.ObjectToNumber(_m.Get((Object)("YY")))));
_drawstroke(_model.Canvas,(float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float) (_model.SWidth),(float) (_model.SWidth),_model.SColor);
_model.Canvas.DrawCircle((float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float) (_model.SWidth+__c.DipToCurrent((int) (1))),_model.SColor,__c.True,__c.DipToCurrent((int) (0)));
_pathstarted = __c.True;
 }else {
_p.LineTo((float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY"))))) ;
_drawstroke(_model.Canvas,(float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float) (_model.SWidth),(float) (_model.SWidth+__c.DipToCurrent((int) (5))),_model.SColor);
_model.Canvas.DrawCircle((float)(BA.ObjectToNumber(_m.Get((Object)("XX")))),(float)(BA.ObjectToNumber(_m.Get((Object)("YY")))),(float) (_model.SWidth+__c.DipToCurrent((int) (1))),_model.SColor,__c.True,__c.DipToCurrent((int) (0)));
 };
 }
};
// With no recorded points the path was never initialized, so no path is drawn.
if (_p.IsInitialized()==__c.True) { 
_model.Canvas.DrawPath((android.graphics.Path)(_p.getObject()),_model.SColor,__c.False,(float) (_model.SWidth));
 };
return "";
}
/**
 * Drawing settings shared by the methods: the target canvas and panel, the stroke colour, and the
 * stroke width passed straight to the draw calls.
 */
public static class _modelclass{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper Canvas;
public anywheresoftware.b4a.objects.PanelWrapper Panel;
public int SColor;
public int SWidth;
public void Initialize() {
IsInitialized = true;
Canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
Panel = new anywheresoftware.b4a.objects.PanelWrapper();
SColor = 0;
SWidth = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Start of the live segment: first the touch-down point, then the centre of the latest recorded
 * button.
 */
public int  _lastx;
public int  _lasty;
public bridano.noo.frd.mc7drawing._modelclass  _model;
/**
 * Texts of the selected buttons in selection order.
 */
public anywheresoftware.b4a.objects.collections.List  _selectedletters;
/**
 * Maps each button tag to a small map holding its centre under XX and YY; the ContainsKey check on
 * it blocks duplicates.
 */
public anywheresoftware.b4a.objects.collections.Map  _point_holder;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper  _canvas;
public anywheresoftware.b4a.audio.SoundPoolWrapper  _soundpool;
public int[] _soundids;
/**
 * Last stream id returned by Play; it is only stored.
 */
public int _streamid;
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
public xuiviewsutils _xuiviewsutils = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
/**
 * Hit-tests one button against a touch at _x, _y in the touch panel's coordinates and records the
 * button's centre if the touch falls inside.
 */
public String  _checkbuttonhit(anywheresoftware.b4a.objects.ButtonWrapper _thisbutton,float _x,float _y) throws Exception{
String _vbname = "";
String _vbtext = "";
int _left = 0;
int _top = 0;
anywheresoftware.b4a.objects.ConcreteViewWrapper _parent = null;
// Left and Top are relative to the button's own parent, so the offsets of the nested panels up to
// the touch panel are added: the touch comes in the touch panel's coordinates.
_left = _thisbutton.getLeft();
_top = _thisbutton.getTop();
// Stops at the touch panel or at the first parent that is not a View; for example, a button at
// left 10 inside a row at left 40 gives 50.
for (android.view.ViewParent _p = ((View)(_thisbutton.getObject())).getParent(); _p instanceof View && _p != _model.Panel.getObject(); _p = _p.getParent()) {
_parent = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p));
_left = (int) (_left+_parent.getLeft());
_top = (int) (_top+_parent.getTop());
 }
// Strict comparisons, so a touch exactly on the border misses.
if (_x>_left && _x<_left+_thisbutton.getWidth() && _y>_top && _y<_top+_thisbutton.getHeight()) { 
// The tag, not the text, is the key, so two buttons showing the same letter are told apart by
// their tags.
_vbname = BA.ObjectToString(_thisbutton.getTag());
_vbtext = _thisbutton.getText();
// record the button's centre point
_recordpoint(_vbname,_vbtext,(int) (_left+_thisbutton.getWidth()/(double)2),(int) (_top+_thisbutton.getHeight()/(double)2));
 };
return "";
}
/**
 * Stores the sender, then reports that no sub is handled here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
