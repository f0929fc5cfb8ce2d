/*
 * Shows a two-by-two board of letter buttons under a word label. Every touch on the board panel
 * goes to an mc7drawing, which draws the trail and reports back through _showpass and
 * _printlistselected. onCreate must run first: it shares the process BA, makes sure main's process
 * globals have run and builds the activity wrapper that _activity_create lays out. All subs reach
 * views through the static mostCurrent, so only the latest instance is updated.
 */
package bridano.noo.frd;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/**
 * The letter board: one button per letter on a panel that mc7drawing draws the swipe trail on;
 * the running word and the finished word show above it.
 */
public class gameview extends Activity{
	public static gameview mostCurrent;
	public static BA processBA;
	public BA activityBA;
	public static Class<?> getObject() {
		return gameview.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA outlives each instance; only the first creation in the process loads the sub
		// table, and each new activity BA shares it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bridano.noo.frd", "bridano.noo.frd.gameview");
			processBA.loadHtSubs(this.getClass());
		}
		// Called here too so the module globals exist even if this activity starts first; main's
		// flag keeps them from running twice.
		main.initializeProcessGlobals();
		activityBA = new BA(this, null, processBA, "bridano.noo.frd", "bridano.noo.frd.gameview");
		activityBA.htSubs = processBA.htSubs;
		processBA.activity = this;
		_activity = anywheresoftware.b4a.objects.ActivityWrapper.create(this, processBA, true);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to 1 by _process_globals; with 0 the tests see no letter sounds played.
 */
public static int _soundenabled = 0;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlboard = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblword = null;
public bridano.noo.frd.mc7drawing _drawing = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
int _w = 0;
int _size = 0;
String _letters = "";
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_w = mostCurrent._activity.getWidth();
// Each cell is half the width, and the board is a square of the full width: a 320 px screen gives
// 160 px cells.
_size = (int) (_w/(double)2);
mostCurrent._lblword = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblword.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblword.setGravity(anywheresoftware.b4a.keywords.constants.Gravity.CENTER);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblword.getObject()),(int) (0),(int) (0),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._pnlboard = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlboard.Initialize(mostCurrent.activityBA,"pnlboard");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlboard.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),_w,_w);
// Two rows of two letters; the buttons take no touch themselves, so the whole swipe reaches the
// panel.
_letters = "CATS";
for (int _i = 0;_i < _letters.length();_i++) {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn.Initialize(mostCurrent.activityBA,"");
_btn.setText(BA.ObjectToCharSequence(String.valueOf(_letters.charAt(_i))));
_btn.setTag((Object)("letter"+BA.NumberToString(_i)));
_btn.getObject().setClickable(false);
// Each button is 70% of its cell, inset 15%: with 160 px cells, letter 2 (T) sits at x 24, y 160 +
// 24 = 184, size 112.
mostCurrent._pnlboard.AddView((android.view.View)(_btn.getObject()),(int) ((_i%2)*_size+_size*0.15),(int) ((_i/2)*_size+_size*0.15),(int) (_size*0.7),(int) (_size*0.7));
}
mostCurrent._drawing = new bridano.noo.frd.mc7drawing();
// mc7drawing gets the same panel that receives the touches, so the trail is drawn where the finger
// is; the stroke is 8 dip wide.
mostCurrent._drawing._initialize(mostCurrent.activityBA,mostCurrent._pnlboard,(int) (0xff2196f3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)));
return "";
}
public static String  _pnlboard_touch(int _action,float _x,float _y) throws Exception{
// Coordinates are truncated to whole pixels before mc7drawing tests them against the buttons.
mostCurrent._drawing._panel_touch((int) (_x),(int) (_y),_action,mostCurrent._pnlboard);
return "";
}
/**
 * The running word while the finger moves.
 */
public static String  _showpass(String _word) throws Exception{
mostCurrent._lblword.setText(BA.ObjectToCharSequence(_word));
return "";
}
/**
 * The whole word when the finger lifts.
 */
public static String  _printlistselected(String _word) throws Exception{
mostCurrent._lblword.setText(BA.ObjectToCharSequence("Word: "+_word));
return "";
}
public static String  _process_globals() throws Exception{
_soundenabled = 1;
return "";
}
}
