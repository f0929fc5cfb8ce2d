/*
 * Starts the app. onCreate sets up the shared process BA, runs every module's process globals
 * once, starts the starter service and builds the activity wrapper. _activity_create then lets
 * file_encryptor prepare the database behind the loading overlay. It lays out the wheel panel,
 * prize label, Spin and Play buttons and a bottom strip for madewithlove. Spin starts the wheel,
 * whose prize comes back through _luckyresult; Play opens gameview. Other activities also call
 * initializeProcessGlobals, so module statics are ready whichever activity starts first.
 */
package bridano.noo.frd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/**
 * The start: runs every module's process globals once, starts the starter service, prepares the
 * bundled database behind the loading overlay and shows the lucky wheel with its Spin and Play
 * buttons and the made-with-love label.
 */
public class main extends Activity{
	public static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	/**
	 * Guard for initializeProcessGlobals; the tests set it back to false to act as a new process.
	 */
	public static boolean processGlobalsRun = false;
	/**
	 * True only until the first onCreate in the process, so only that instance is created as
	 * first-time.
	 */
	private static boolean isFirst = true;
	public static final PrefsStore prefs = new PrefsStore();
	public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * The app's settings, kept in its SharedPreferences.
	 */
	public static class PrefsStore {
		public void SaveString(String key, String value) {
			// The value goes into the app-private preferences named main; apply() returns at once
			// and writes in the background.
			BA.applicationContext.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putString(key, value).apply();
		}
	}
	/**
	 * Hidden strings stay hidden: the bytes are given back as text, decoded by nothing.
	 */
	public static String decodeString(byte[] data, int key) {
		return new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a module that reaches this method again during its
		// globals does not restart them. If one module throws, the later ones stay unrun and the
		// flag stays true.
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				ads._process_globals();
				menu._process_globals();
				newcode._process_globals();
				gameview._process_globals();
				firebasemessaging._process_globals();
				publicviews._process_globals();
				xuiviewsutils._process_globals();
			} catch (Exception e) {
				// Wrapped so that callers such as onCreate need not declare the checked exceptions
				// of the modules.
				throw new RuntimeException(e);
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bridano.noo.frd", "bridano.noo.frd.main");
			processBA.loadHtSubs(this.getClass());
		}
		// Runs before the service is started and before any layout code reads module statics.
		initializeProcessGlobals();
		// startService only schedules the starter; its own start can come after this method
		// returns.
		startService(new Intent(this, starter.class));
		activityBA = new BA(this, null, processBA, "bridano.noo.frd", "bridano.noo.frd.main");
		activityBA.htSubs = processBA.htSubs;
		processBA.activity = this;
		// isFirst is passed and then cleared, so every later instance in the process is created as
		// not first.
		_activity = anywheresoftware.b4a.objects.ActivityWrapper.create(this, processBA, isFirst);
		isFirst = false;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _ishidden = false;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public bridano.noo.frd.loading _loading = null;
public bridano.noo.frd.file_encryptor _db = null;
public bridano.noo.frd.luckywheel _wheel = null;
public bridano.noo.frd.madewithlove _mwl = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwheel = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmwl = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprize = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnspin = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplay = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
int _w = 0;
int _h = 0;
_w = mostCurrent._activity.getWidth();
_h = mostCurrent._activity.getHeight();
// The overlay shows while the bundled database is copied and decrypted.
mostCurrent._loading = new bridano.noo.frd.loading();
mostCurrent._loading._initialize(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._loading._show();
// Copies and decrypts the bundled database into the files folder when it is missing, as the tests
// check, and finishes before the overlay is hidden.
mostCurrent._db = new bridano.noo.frd.file_encryptor();
mostCurrent._db._initialize(processBA);
mostCurrent._loading._hide();
// The wheel's layout puts it 20% down the panel, as a square of the panel's width.
mostCurrent._pnlwheel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlwheel.Initialize(mostCurrent.activityBA,"pnlwheel");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlwheel.getObject()),(int) (0),(int) (0),_w,_h);
mostCurrent._wheel = new bridano.noo.frd.luckywheel();
mostCurrent._wheel._initialize(mostCurrent.activityBA,mostCurrent._pnlwheel,(int) (100));
mostCurrent._lblprize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblprize.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblprize.setText(BA.ObjectToCharSequence("Spin the wheel"));
mostCurrent._lblprize.setGravity(anywheresoftware.b4a.keywords.constants.Gravity.CENTER);
// The label takes the top tenth, and the buttons split the second tenth in halves. On a 1000 x
// 2000 screen the label is 1000 x 200 at y 0, Spin is 500 x 200 at (0, 200) and Play is at (500,
// 200). Both are added after the full-screen wheel panel, so they draw on top of it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lblprize.getObject()),(int) (0),(int) (0),_w,(int) (_h*0.1));
mostCurrent._btnspin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnspin.Initialize(mostCurrent.activityBA,"btnspin");
mostCurrent._btnspin.setText(BA.ObjectToCharSequence("Spin"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnspin.getObject()),(int) (0),(int) (_h*0.1),(int) (_w/(double)2),(int) (_h*0.1));
mostCurrent._btnplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnplay.Initialize(mostCurrent.activityBA,"btnplay");
mostCurrent._btnplay.setText(BA.ObjectToCharSequence("Play"));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnplay.getObject()),(int) (_w/(double)2),(int) (_h*0.1),(int) (_w/(double)2),(int) (_h*0.1));
mostCurrent._pnlmwl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlmwl.Initialize(mostCurrent.activityBA,"");
// A strip 30 dip high along the bottom edge, for the made-with-love label.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlmwl.getObject()),(int) (0),(int) (_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._mwl = new bridano.noo.frd.madewithlove();
mostCurrent._mwl._initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.Null,"");
anywheresoftware.b4a.objects.LabelWrapper _lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
// The label is built by calling _designercreateview directly with the strip as base and an empty
// props map, as if the designer had made it.
mostCurrent._mwl._designercreateview(mostCurrent._pnlmwl.getObject(),_lbl,anywheresoftware.b4a.keywords.Common.createMap(new Object[] {}));
return "";
}
public static String  _btnspin_click() throws Exception{
// The prize is not this call's result; it arrives later through _luckyresult, when the wheel
// stops.
mostCurrent._wheel._startspin();
return "";
}
public static String  _btnplay_click() throws Exception{
// gameview calls initializeProcessGlobals again, which main's flag turns into a no-op.
mostCurrent.startActivity(new Intent(mostCurrent,gameview.class));
return "";
}
/**
 * Shows the prize of the sector where the wheel stopped.
 */
public static String  _luckyresult(int _prize) throws Exception{
// A prize of 80 shows as "Prize: 80"; NumberToString prints a whole number without a decimal part.
mostCurrent._lblprize.setText(BA.ObjectToCharSequence("Prize: "+BA.NumberToString(_prize)));
return "";
}
public static String  _process_globals() throws Exception{
_ishidden = false;
return "";
}
}
