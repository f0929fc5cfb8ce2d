/*
 * Code module with no behaviour of its own: one static instance, null references to the app's
 * other modules, and an empty process-globals routine.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class publicviews extends Object{
    private static publicviews mostCurrent = new publicviews();
    public Common __c = null;
public dateutils _dateutils = null;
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
/**
 * A code module has no object behind it, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Nothing to set up here; it just returns the empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
