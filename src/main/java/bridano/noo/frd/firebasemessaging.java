/*
 * Receives broadcast intents for Firebase Cloud Messaging and turns incoming messages into
 * notifications. On the first delivery, onReceive sets up the shared process BA and runs the main
 * module's process-global initializer. It then raises receiver_receive with a static first-time
 * flag. That handler initializes the message wrapper with the "fm" event prefix once and passes
 * each intent to it, which leads to the fm_messagearrived and fm_tokenrefresh handlers.
 * _firebasemessagewrapper, processBA and the flag are static and shared across receiver instances.
 */
package bridano.noo.frd;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class firebasemessaging extends  android.content.BroadcastReceiver{
	/**
	 * Updated on every broadcast to the receiver instance handling it.
	 */
	static bridano.noo.frd.firebasemessaging mostCurrent;
	public static BA processBA;
    private ReceiverHelper _receiver;

    public static Class<?> getObject() {
        return firebasemessaging.class;
    }
    @Override
	public void onReceive(Context context, Intent intent) {
        mostCurrent = this;
		// Process-wide setup runs only when no BA exists yet.
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "bridano.noo.frd.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Main's class is looked up by the app package name; a failure here aborts the
                // broadcast with a RuntimeException.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
                        
			processBA.loadHtSubs(this.getClass());
			
		}
        // A new helper is created for each broadcast.
        _receiver = new ReceiverHelper(this);
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "bridano.noo.frd.firebasemessaging", processBA, _receiver,
			        anywheresoftware.b4a.keywords.Common.Density);
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        // The flag is passed before being cleared, so only the first broadcast after setup sees
        // true.
        processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        firstTime = false;
 
	}
    /**
     * Static, so once cleared it stays false for the rest of the process.
     */
    private static boolean firstTime = true;
public anywheresoftware.b4a.keywords.Common __c = null;
public static FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessagewrapper = null;
public ReceiverHelper _receiver2 = null;
public b4a.example.dateutils _dateutils = null;
public bridano.noo.frd.main _main = null;
public bridano.noo.frd.ads _ads = null;
public bridano.noo.frd.menu _menu = null;
public bridano.noo.frd.onlinegameview _onlinegameview = null;
public bridano.noo.frd.gameview _gameview = null;
public bridano.noo.frd.newcode _newcode = null;
public bridano.noo.frd.publicviews _publicviews = null;
public bridano.noo.frd.starter _starter = null;
public bridano.noo.frd.xuiviewsutils _xuiviewsutils = null;
public bridano.noo.frd.b4xpages _b4xpages = null;
public bridano.noo.frd.b4xcollections _b4xcollections = null;
public bridano.noo.frd.httputils2service _httputils2service = null;
/**
 * Title and body come from the message's data map keys "title" and "body"; tapping the
 * notification opens main.
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
anywheresoftware.b4a.keywords.Common.LogImpl("132309249","Message arrived",0);
anywheresoftware.b4a.keywords.Common.LogImpl("132309250","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_message.GetData().getObject())),0);
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize2(_notification.IMPORTANCE_HIGH);
_notification.setIcon("icon");
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(_message.GetData().Get("title")),BA.ObjectToCharSequence(_message.GetData().Get("body")),(Object)(bridano.noo.frd.main.getObject()));
// Fixed id 1, so a later message replaces the previous notification.
_notification.Notify((int) (1));
return "";
}
public static String  _fm_tokenrefresh(String _token) throws Exception{
// Stored under "tokn" in main's preferences, overwriting any earlier token.
bridano.noo.frd.main.prefs.SaveString("tokn",_token);
return "";
}
public static String  _process_globals() throws Exception{
_firebasemessagewrapper = new FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_firsttime) { 
// Initialization on the first broadcast binds the "fm" prefix so the wrapper's events reach the
// fm_ subs here.
firebasemessaging._firebasemessagewrapper.Initialize(processBA,"fm");};
firebasemessaging._firebasemessagewrapper.HandleIntent((android.content.Intent)(_intent.getObject()));
return "";
}
/**
 * Subscribes to each topic in array order through the shared wrapper, which receiver_receive
 * initializes on the first broadcast.
 */
public static String  _subscribetotopics(Object[] _topics) throws Exception{
String _topic = "";
{
final Object[] group2 = _topics;
final int groupLen2 = group2.length;
for (int index2 = 0;index2 < groupLen2 ;index2++ ){
_topic = BA.ObjectToString(group2[index2]);
firebasemessaging._firebasemessagewrapper.SubscribeToTopic(_topic);
 }
};
return "";
}
}
