/*
 * Builds a full-screen loading overlay on an activity and fades it in or out on request.
 * _initialize creates a panel the size of the activity, loads the "loadinglay" layout into it and
 * keeps it hidden in _panel. _show and _hide then animate its visibility over 200 ms. Both do
 * nothing until _initialize has run, because the wrapper made in _class_globals is never
 * initialized.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class loading extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call for this instance and fills the static sub
     * table once for the whole class, then runs class_globals so the fields get their starting
     * values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.loading");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", loading.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = new anywheresoftware.b4a.objects.PanelWrapper();
public b4a.example.dateutils _dateutils = null;
public bridano.noo.frd.main _main = null;
public bridano.noo.frd.ads _ads = null;
public bridano.noo.frd.menu _menu = null;
public bridano.noo.frd.onlinegameview _onlinegameview = null;
public bridano.noo.frd.gameview _gameview = null;
public bridano.noo.frd.firebasemessaging _firebasemessaging = null;
public bridano.noo.frd.newcode _newcode = null;
public bridano.noo.frd.publicviews _publicviews = null;
public bridano.noo.frd.starter _starter = null;
public bridano.noo.frd.xuiviewsutils _xuiviewsutils = null;
public bridano.noo.frd.b4xpages _b4xpages = null;
public bridano.noo.frd.b4xcollections _b4xcollections = null;
public bridano.noo.frd.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public String  _hide() throws Exception{
if (_panel.IsInitialized()) { 
_panel.SetVisibleAnimated((int) (200),__c.False);};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(ba,"pnlloading");
// Placing it at 0,0 with the activity's current width and height makes the overlay cover the whole
// activity.
_activity.AddView((android.view.View)(_p.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),_activity.getWidth(),_activity.getHeight());
_p.LoadLayout("loadinglay",ba);
// An elevation of 10 dip draws the overlay above sibling views that have a lower elevation.
_p.setElevation((float) (__c.DipToCurrent((int) (10))));
// It starts hidden so that the overlay appears only after _show is called.
_p.setVisible(__c.False);
_p.setElevation((float) (__c.DipToCurrent((int) (10))));
_panel = _p;
return "";
}
/**
 * Empty handler for the click event of the "pnlloading" prefix given in _initialize.
 */
public String  _pnlloading_click() throws Exception{
return "";
}
public String  _show() throws Exception{
if (_panel.IsInitialized()) { 
_panel.SetVisibleAnimated((int) (200),__c.True);};
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only the name SHOW is dispatched here; any other name, including hide, returns SubNotFound.
if (BA.fastSubCompare(sub, "SHOW"))
	return _show();
return BA.SubDelegator.SubNotFound;
}
}
