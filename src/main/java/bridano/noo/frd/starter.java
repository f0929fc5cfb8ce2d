/*
 * Runs as the process's starter service and turns its lifecycle callbacks into named events
 * dispatched through the shared processBA context. Its event handlers add crash reporting. Once
 * created, the service streams logcat output into a size-capped buffer. When an application error
 * arrives, it appends the stack trace, resolves the server URL and posts a device and
 * game-progress summary. The static fields are process-wide state shared by these handlers, and
 * they rely on _process_globals having built their objects first.
 */
package bridano.noo.frd;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
    /**
     * Restarts the service when a broadcast arrives, passing the triggering intent along as an
     * extra on the new service intent.
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
        }

    }
    /**
     * Set to the newest instance in onCreate; the static handlers below reach other modules'
     * fields (_newcode, _main, _menu) through it.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the context, so a recreated service keeps
        // the existing globals and registered handlers.
        if (processBA == null) {
            processBA = new BA(this, null, null, "", "bridano.noo.frd.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true,   "SHELL", false);
            }
            try {
                // Reflection failure is rethrown unchecked, so onCreate aborts instead of running
                // with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's handler methods by name; handleStart looks up "service_start"
            // in the same table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
		    processBA.raiseEvent2(null, true, "CREATE", true, "bridano.noo.frd.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When StarterHelper reports nothing waiting for layouts, the service stops itself right
        // after creation.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; forwards with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper does not take the start now, a deferred runnable raises service_create
    	// and then the start event once layouts are ready, and clears the wait marker afterwards.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the process, the service is only recreated by a new
		// start request.
		return Service.START_NOT_STICKY;
	}
	@Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The start event is raised with or without an IntentWrapper depending on the handler's
    	// parameter count; _service_start declares one, so the first branch applies.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
        // The handler receives the startId in a map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no destroy event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public bridano.noo.frd.main _main = null;
public bridano.noo.frd.ads _ads = null;
public bridano.noo.frd.menu _menu = null;
public bridano.noo.frd.onlinegameview _onlinegameview = null;
public bridano.noo.frd.gameview _gameview = null;
public bridano.noo.frd.firebasemessaging _firebasemessaging = null;
public bridano.noo.frd.newcode _newcode = null;
public bridano.noo.frd.publicviews _publicviews = null;
public bridano.noo.frd.xuiviewsutils _xuiviewsutils = null;
public bridano.noo.frd.b4xpages _b4xpages = null;
public bridano.noo.frd.b4xcollections _b4xcollections = null;
public bridano.noo.frd.httputils2service _httputils2service = null;
/**
 * Process-wide objects used by the crash-reporting handlers; they are created in _process_globals.
 */
public static sylavio.retrofit.Retrofit _retro_barrasi = null;
public static String _baseurl = "";
public static anywheresoftware.b4a.phone.Phone _phone1 = null;
public static com.telvirix.encryption.Wrapper _decryptor = null;
public static String _devicemodel = "";
public static int _versioncode = 0;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logbuffer = null;
public static anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
/**
 * Reinitialises the HTTP client with the current _baseurl on every call and posts the report to
 * _baseurl plus "token_adderror.php". The "job1" tag and the "barrasi" sender route the reply to
 * _job1_onnext. Errors are logged and swallowed, so a failed upload never throws out of the error
 * handler.
 */
public static String  _add_retrofit(String _khata,String _mohit) throws Exception{
try {
_retro_barrasi.Initialize2(processBA,_baseurl);
anywheresoftware.b4a.objects.collections.Map _data = new anywheresoftware.b4a.objects.collections.Map();
_data.Initialize();
_data.Put((Object)(""),(Object)(_khata));
// The date part follows whatever DateTime format is in effect; _senderrorreport sets "EEE,
// d/MMM/yyyy HH:mm:ss" before calling here.
_data.Put((Object)(""),(Object)(mostCurrent._newcode._formattext(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"time:"+mostCurrent._newcode._formattext(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
_data.Put((Object)("market"),(Object)(_phone1.GetSettings("android_id")));
_data.Put((Object)("produ"),(Object)(_mohit));
_retro_barrasi.Sender = "barrasi";
_retro_barrasi.Post("job1",_baseurl+"token_adderror.php",(java.util.Map) _data.getObject());
}
catch (Exception e){
			processBA.setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
		}
return "";
}
/**
 * Sleeps 500 ms on the calling thread before stopping logcat capture, so late log lines can still
 * reach the buffer. It then appends the stack trace, decrypts the server URL into _baseurl and
 * sends the report. Always returns True.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
String _khata = "";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("java.lang.Thread");
// Passed as a long because Thread.sleep takes a long argument.
_jo.RunMethod("sleep",new Object[]{(Object)(500L)});
_logcat.LogCatStop();
_logbuffer.Append(_stacktrace);
_decryptor.Initialize(processBA,"");
_khata = mostCurrent._newcode._encryptedbaseurl;
_baseurl = _decryptor.decrypt(_khata);
_versioncode = _packagemanager.GetVersionCode("");
_senderrorreport(_stacktrace);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _job1_onnext(sylavio.retrofit.Amir_ResponseBody _response) throws Exception{
// Maps the sender name to an index: 0 for "barrasi", -1 for anything else, which falls to default
// and does nothing.
switch (BA.switchObjectToInt(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Sender(processBA)),"barrasi")) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("","sabtshod",0);
 break; }
default: {
 break; }
}
;
return "";
}
public static String  _logcat_logcatdata(byte[] _buffer,int _length) throws Exception{
// Bytes are decoded as UTF-8 from offset 0 up to the reported length, not the whole array.
_logbuffer.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_length,"utf8"));
// keep only the most recent part of the captured log
if (_logbuffer.getLength()>5000) { 
// Removing length minus 4000 characters from the front leaves exactly the last 4000; for example,
// 5200 characters lose 1200. Trimming only above 5000 avoids cutting on every chunk.
_logbuffer.Remove((int) (0),_logbuffer.getLength()-4000);
 };
return "";
}
/**
 * Must run before _service_create, which initialises and starts the objects built here.
 */
public static String  _process_globals() throws Exception{
_retro_barrasi = new sylavio.retrofit.Retrofit();
_phone1 = new anywheresoftware.b4a.phone.Phone();
_logbuffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_decryptor = new com.telvirix.encryption.Wrapper();
_baseurl = "";
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_versioncode = 0;
_devicemodel = main.decodeString(new byte[] {}, 556705);
return "";
}
/**
 * Saves the current date format, swaps in its own for the timestamp built by _add_retrofit, and
 * restores the saved format afterwards. The hidden and normal branches differ only in the model
 * source: the stored _devicemodel versus the phone's reported model.
 */
public static String  _senderrorreport(String _stacktrace) throws Exception{
String _model = "";
String _version = "";
String _code = "";
String _stage = "";
String _term = "";
String _olddateformat = "";
String _mohit = "";
_olddateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("EEE, d/MMM/yyyy HH:mm:ss");
if (mostCurrent._main._ishidden) { 
_model = "model:"+_devicemodel;
_version = "SDK:"+BA.NumberToString(_phone1.getSdkVersion());
_code = "versioncode:"+BA.NumberToString(_versioncode);
_stage = "level:"+mostCurrent._menu._marhale_int;
_term = "fasl"+BA.NumberToString(mostCurrent._menu._level_int);
 }else {
_model = "model:"+_phone1.getModel();
_version = "SDK:"+BA.NumberToString(_phone1.getSdkVersion());
_code = "versioncode:"+BA.NumberToString(_versioncode);
_stage = "level:"+mostCurrent._menu._marhale_int;
_term = "fasl"+BA.NumberToString(mostCurrent._menu._level_int);
 };
// Parts are joined without separators, e.g. "model:X" + "SDK:30" + "versioncode:12" + "level:3" +
// "fasl2".
_mohit = _model+_version+_code+_stage+_term;
_add_retrofit(_stacktrace,_mohit);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_olddateformat);
return "";
}
public static String  _service_create() throws Exception{
_logbuffer.Initialize();
// The "logcat" event prefix routes captured output to _logcat_logcatdata; the buffer is
// initialised first, so that handler never sees it uninitialised.
_logcat.LogCatStart(processBA,new String[]{"","","",""},"logcat");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The starting intent is accepted but not used.
return "";
}
}
