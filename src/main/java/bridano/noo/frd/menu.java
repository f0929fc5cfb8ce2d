/*
 * Holds two static progress counters, both set to 0 when main runs the process globals.
 */
package bridano.noo.frd;

/**
 * Code module holding the player's progress; the error report reads both values.
 */
public class menu extends Object{
public static int _marhale_int = 0;
public static int _level_int = 0;
public static String  _process_globals() throws Exception{
_marhale_int = 0;
_level_int = 0;
return "";
}
}
