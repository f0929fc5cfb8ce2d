/*
 * Implements a designer custom view that fills its base panel with a centred label reading "Made
 * with", a red FontAwesome glyph, and "in B4X". _initialize stores the tag and text.
 * _designercreateview wraps the base, styles the designer's label and adds it. _base_resize
 * resizes the first child of the base to the new size.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class madewithlove extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.madewithlove");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", madewithlove.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _text = "";
public Object _tag = null;
/**
 * Wraps the base panel only after _designercreateview has run; before that it holds no view, so
 * _base_resize depends on that order.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _view = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public Object _sourceobject = null;
public b4a.example.dateutils _dateutils = null;
public bridano.noo.frd.publicviews _publicviews = null;
public bridano.noo.frd.main _main = null;
public bridano.noo.frd.ads _ads = null;
public bridano.noo.frd.menu _menu = null;
public bridano.noo.frd.onlinegameview _onlinegameview = null;
public bridano.noo.frd.gameview _gameview = null;
public bridano.noo.frd.firebasemessaging _firebasemessaging = null;
public bridano.noo.frd.newcode _newcode = null;
public bridano.noo.frd.starter _starter = null;
public bridano.noo.frd.xuiviewsutils _xuiviewsutils = null;
public bridano.noo.frd.b4xpages _b4xpages = null;
public bridano.noo.frd.b4xcollections _b4xcollections = null;
public bridano.noo.frd.httputils2service _httputils2service = null;
public String  _base_resize(double _width,double _height) throws Exception{
// Index 0 is the label only if the base had no children before _designercreateview added it; a
// duration of 0 applies the new bounds at once.
_view.GetView((int) (0)).SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_width),(int) (_height));
return "";
}
public String  _class_globals() throws Exception{
_text = "";
_tag = new Object();
_view = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sourceobject = new Object();
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _temp = null;
anywheresoftware.b4a.objects.B4XViewWrapper _lblview = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
_view = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// save the original tag
_sourceobject = _view.getTag();
// keep a reference to this instance
_view.setTag(this);
_temp = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The label passed in by the designer is reused as the child view, rather than a new one being
// created.
_lblview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject());
_csb = new anywheresoftware.b4a.objects.CSBuilder();
// Each Pop closes the most recently opened span. The first Pop closes the colour and the second
// closes the typeface, so only the single glyph (code 0xF004) is red and in FontAwesome, while "
// in B4X" keeps the label's own style; PopAll closes anything still open.
_csb.Initialize().Append(BA.ObjectToCharSequence("Made with ")).Typeface(__c.Typeface.getFONTAWESOME()).Color(__c.Colors.Red).Append(BA.ObjectToCharSequence(__c.Chr((int) (0xf004)))).Pop().Pop().Append(BA.ObjectToCharSequence(" in B4X")).PopAll();
_lblview.setText(BA.ObjectToCharSequence(_csb.getObject()));
_lblview.SetTextAlignment("CENTER","CENTER");
// The label takes the base's size at this moment; later size changes reach it only through
// _base_resize.
_view.AddView((android.view.View)(_lblview.getObject()),(int) (0),(int) (0),_view.getWidth(),_view.getHeight());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _tag,String _text) throws Exception{
innerInitialize(_ba);
// _text and _tag are kept on the instance; the label built in _designercreateview does not read
// _text.
this._text = _text;
this._tag = _tag;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No names are dispatched here; each call records the sender and returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
