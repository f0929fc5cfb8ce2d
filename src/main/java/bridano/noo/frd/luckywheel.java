/*
 * Animates a prize wheel and reports which of eight sector values it stopped on. _startspin
 * enables timer _t, which turns the wheel image 4 degrees per tick and records the prize under the
 * pointer in _result. After a random delay, timer _tfinaliza slows _t by raising its interval 1 ms
 * per tick. When the interval reaches 10 ms, both timers stop and _result is queued to the main
 * module's luckyresult sub. _initialize must run first to set up the timers, the layout and the
 * prize list.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class luckywheel extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.luckywheel");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", luckywheel.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _t = null;
public anywheresoftware.b4a.objects.Timer _tfinaliza = null;
public int _angle = 0;
public anywheresoftware.b4a.objects.collections.List _prizes = null;
public int _result = 0;
public bridano.noo.frd.b4ximageview _imageview1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public bridano.noo.frd.b4ximageview _b4ximageview1 = null;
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
public String  _class_globals() throws Exception{
_t = new anywheresoftware.b4a.objects.Timer();
_tfinaliza = new anywheresoftware.b4a.objects.Timer();
_angle = 0;
_prizes = new anywheresoftware.b4a.objects.collections.List();
_result = 0;
_imageview1 = new bridano.noo.frd.b4ximageview();
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_b4ximageview1 = new bridano.noo.frd.b4ximageview();
return "";
}
/**
 * _frequenza is the _tfinaliza interval in ms, so it sets how fast the wheel slows: starting from
 * an interval of 1, ten ticks stop the wheel, about 10 × _frequenza ms after slowing begins.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pronto,int _frequenza) throws Exception{
innerInitialize(_ba);
_pronto.LoadLayout("main",ba);
// A 1 ms interval is the fastest spin; _tfinaliza_tick raises it and sets it back to 1 when the
// wheel stops.
_t.Initialize(ba,"t",(long) (1));
_t.setEnabled(__c.False);
_tfinaliza.Initialize(ba,"tfinaliza",(long) (_frequenza));
_tfinaliza.setEnabled(__c.False);
_angle = (int) (0);
_prizes.Initialize();
// Index i holds the value for sector i, counting 45-degree sectors from the one centred on 0
// degrees. The values are stored as strings and turned back into numbers with ObjectToNumber in
// _t_tick.
_prizes.AddAll(__c.ArrayToList(new String[]{BA.NumberToString(45),BA.NumberToString(25),BA.NumberToString(60),BA.NumberToString(80),BA.NumberToString(200),BA.NumberToString(30),BA.NumberToString(100),BA.NumberToString(15)}));
return "";
}
public String  _returnresult() throws Exception{
// CallSubDelayed2 queues the call, so main's luckyresult runs after the current timer event
// finishes, with the prize found on the last tick.
__c.CallSubDelayed2(ba,(Object)(_main.getObject()),"luckyresult",(Object)(_result));
return "";
}
public void  _startspin() throws Exception{
ResumableSub_StartSpin rsub = new ResumableSub_StartSpin(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StartSpin extends BA.ResumableSub {
public ResumableSub_StartSpin(bridano.noo.frd.luckywheel parent) {
this.parent = parent;
}
bridano.noo.frd.luckywheel parent;

// Starts spinning, then after a random delay enables the slow-down timer.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._t.setEnabled(parent.__c.True);
// Sleep suspends this routine for Rnd(300, 700) ms while _t keeps spinning; setting state 1 makes
// the next resume continue at case 1.
parent.__c.Sleep(ba,this,parent.__c.Rnd((int) (300),(int) (700)));
this.state = 1;
return;
case 1:
this.state = -1;
parent._tfinaliza.setEnabled(parent.__c.True);
 if (true) break;

            }
        }
    }
}
public String  _t_tick() throws Exception{
_angle = (int) (_angle+4);
// _angle starts at 0 and moves in steps of 4, so it only takes multiples of 4 from 0 to 356;
// reaching 360 wraps it back to 0.
if (_angle==360) { 
_angle = (int) (0);};
_b4ximageview1._baseview.setRotation((float) (_angle));
_panel1.Invalidate();
// Pick the prize of the sector the wheel currently points at.
if (_angle>=337.5 && _angle<=360) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (0))));
// The second image is tilted -20 or 0 degrees, alternating from one sector to the next.
_imageview1._baseview.setRotation((float) (-20));
 }else if(_angle>=0 && _angle<=22.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (0))));
_imageview1._baseview.setRotation((float) (-20));
 }else if(_angle>=22.5 && _angle<=67.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (1))));
_imageview1._baseview.setRotation((float) (0));
 }else if(_angle>=67.5 && _angle<=112.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (2))));
_imageview1._baseview.setRotation((float) (-20));
 }else if(_angle>=112.5 && _angle<=157.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (3))));
_imageview1._baseview.setRotation((float) (0));
 }else if(_angle>=157.5 && _angle<=202.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (4))));
_imageview1._baseview.setRotation((float) (-20));
 }else if(_angle>=202.5 && _angle<=247.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (5))));
_imageview1._baseview.setRotation((float) (0));
 }else if(_angle>=247.5 && _angle<=292.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (6))));
_imageview1._baseview.setRotation((float) (-20));
 }else if(_angle>=292.5 && _angle<=337.5) { 
_result = (int) (BA.ObjectToNumber(_prizes.Get((int) (7))));
_imageview1._baseview.setRotation((float) (0));
 };
return "";
}
public String  _tfinaliza_tick() throws Exception{
// Slow the wheel down step by step, then stop and report the result.
if (_t.getInterval()<10) { 
// Starting from 1 ms, nine ticks raise _t to 10 ms, and the tenth tick takes the else branch.
_t.setInterval((long) (_t.getInterval()+1));
 }else {
_tfinaliza.setEnabled(__c.False);
_t.setEnabled(__c.False);
// Resetting to 1 ms readies _t for the next spin; _angle is kept, so the next spin starts from the
// current position.
_t.setInterval((long) (1));
_returnresult();
 };
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No names are dispatched here; each call records the sender and returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
