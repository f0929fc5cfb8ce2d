/*
 * Static helpers: _formattext maps Persian and Arabic-Indic digits to ASCII, and the process
 * globals clear the stored base URL field.
 */
package bridano.noo.frd;

/**
 * Code module: the hidden base URL and the digit formatting for texts sent to the server.
 */
public class newcode extends Object{
public static String _encryptedbaseurl = "";
/**
 * Persian (U+06F0..U+06F9) and Arabic-Indic (U+0660..U+0669) digits become ASCII digits; other
 * text is unchanged.
 */
public static String  _formattext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
StringBuilder _sb = new StringBuilder(_text);
for (int _i = 0;_i < _sb.length();_i++) {
char _c = _sb.charAt(_i);
if (_c >= '\u06f0' && _c <= '\u06f9') { 
// The offset from the block's zero is added to '0', so U+06F5 becomes '5'.
_sb.setCharAt(_i,(char) ('0' + _c - '\u06f0'));}
else if (_c >= '\u0660' && _c <= '\u0669') { 
_sb.setCharAt(_i,(char) ('0' + _c - '\u0660'));};
}
return _sb.toString();
}
public static String  _process_globals() throws Exception{
_encryptedbaseurl = "";
return "";
}
}
