/*
 * Sends two kinds of POST requests to an ad server through two shared static Retrofit clients: one
 * fetches ads by type and limit, the other reports a click count for an ad id. _process_globals
 * must run first to create both clients; a call made before it fails on a null client, and that
 * exception is caught and logged. Each request re-initializes its client with the base url and
 * sets a distinct Sender string before posting. Both methods return an empty string whether or not
 * the request succeeded.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ads
{
    private static ads mostCurrent = new ads();
    
public static sylavio.retrofit.Retrofit _ads_client = null;
public static sylavio.retrofit.Retrofit _adcounts_client = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public bridano.noo.frd.main _main = null;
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
/**
 * Always throws, so callers cannot obtain an object for this module.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}
// Posts the click count of an ad to the server
public static String  _addads_retrofit(anywheresoftware.b4a.BA _ba,String _url,int _clickcount,int _id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
try {
_adcounts_client.Initialize2(_ba.processBA == null ? _ba : _ba.processBA,_url);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("clickcount"),(Object)(_clickcount));
_m.Put((Object)("id"),(Object)(_id));
_adcounts_client.Sender = "addads";
// The url is joined directly to the script name, so it needs a trailing slash.
_adcounts_client.Post("job1",_url+"adsaddcount.php",(java.util.Map)(_m.getObject()));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);Common.LogImpl("1458762",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
// Requests the ads of the given type from the server
public static String  _ads_retrofit(anywheresoftware.b4a.BA _ba,String _url,String _tags,String _limit) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
try {
_ads_client.Initialize2(_ba.processBA == null ? _ba : _ba.processBA,_url);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("typpe"),(Object)(_tags));
_m.Put((Object)("limit"),(Object)(_limit));
_ads_client.Sender = "ads";
// Both request methods post under the same job name, "job1".
_ads_client.Post("job1",_url+"myads.php",(java.util.Map)(_m.getObject()));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);Common.LogImpl("1393229",BA.ObjectToString(Common.LastException(_ba)),0);
 };
return "";
}
/**
 * Must run before either request method, and replaces any clients created earlier.
 */
public static String  _process_globals() throws Exception{
_ads_client = new sylavio.retrofit.Retrofit();
_adcounts_client = new sylavio.retrofit.Retrofit();
return "";
}
}
