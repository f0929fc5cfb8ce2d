/*
 * Builds a directory listing and decrypts a bundled database into the app's internal storage.
 * _initialize sets up the runtime, records the internal directory and calls _copydb. When the
 * decrypted copy is absent, _copydb copies the asset database, points _cpath at the internal
 * directory through _refreshlist and _join, then has _decryptfile rewrite the file in place.
 * _buildlist fills _list with a header row followed by directories and then files. _cpath is
 * shared state: _buildlist's directory test and _decryptfile's reads and writes both resolve names
 * against it, so it must be set before either runs.
 */
package bridano.noo.frd;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class file_encryptor extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by the first instance is reused by every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance; repeated calls only rerun the globals step
        // below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "bridano.noo.frd.file_encryptor");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set by invoking _class_globals reflectively; otherwise the
        // same sub is raised as an event, which resets every field it assigns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", bridano.noo.frd.file_encryptor.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _view = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public String _cpath = "";
public String _internaldir = "";
/**
 * Rows of three strings: the kind ("Dir" or "File"), the name, and a third column left as "".
 */
public String[][] _list = null;
public int _count = 0;
/**
 * Path segments that _join concatenates into _cpath; _class_globals creates it, but it is only
 * usable after Initialize, as _copydb does.
 */
public anywheresoftware.b4a.objects.collections.List _lstinput = null;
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

public String  _refreshlist() throws Exception{
// current path is the joined input list
_cpath = _join(_lstinput);
// Rebuilds _list for the new path, so _list reflects the last refresh.
_buildlist(_cpath);
return "";
}
public String  _buildlist(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _allfiles = null;
int _x = 0;
anywheresoftware.b4a.objects.collections.List _subdir = null;
anywheresoftware.b4a.objects.collections.List _subfile = null;
_allfiles = new anywheresoftware.b4a.objects.collections.List();
_allfiles.Initialize();
// The list is replaced by the file listing, so entries are names relative to _path, not full
// paths.
_allfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(_path);
_allfiles.SortCaseInsensitive(anywheresoftware.b4a.keywords.Common.True);
// One extra row for the header, so three entries give four rows of three cells.
_list = new String[_allfiles.getSize()+1][];
{
int d0 = _list.length;
int d1 = (int) (3);
for (int i0 = 0;i0 < d0;i0++) {
_list[i0] = new String[d1];
java.util.Arrays.fill(_list[i0],"");
}
}
;
// Row 0 is a fixed header entry whose name and third column stay "".
_list[(int) (0)][(int) (0)] = "....";
_x = (int) (1);
_subdir = new anywheresoftware.b4a.objects.collections.List();
_subdir.Initialize();
_subfile = new anywheresoftware.b4a.objects.collections.List();
_subfile.Initialize();
// split entries into directories and files
{
final int step8 = 1;
final int limit8 = (int) (_allfiles.getSize()-1);
for (int _fkfile = (int) (0) ; (step8 > 0 && _fkfile <= limit8) || (step8 < 0 && _fkfile >= limit8); _fkfile = ((int)(0 + _fkfile + step8)) ) {
// The directory test resolves names against _cpath, not _path; the two match when called from
// _refreshlist, which assigns _cpath first.
if (!anywheresoftware.b4a.keywords.Common.File.IsDirectory(_cpath,BA.ObjectToString(_allfiles.Get(_fkfile)))) { 
_subfile.Add(_allfiles.Get(_fkfile));
 }else {
_subdir.Add(_allfiles.Get(_fkfile));
 };
 }
};
// directories first, then files
{
final int step13 = 1;
final int limit13 = (int) (_subdir.getSize()-1);
for (int _i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
// _x continues from 1 across both loops, so sorted order is kept within each group; sorted names
// "a.txt", "B" (a directory), "c" give rows "Dir B", "File a.txt", "File c".
_list[_x][(int) (0)] = "Dir";
_list[_x][(int) (1)] = BA.ObjectToString(_subdir.Get(_i));
_x = (int) (_x+1);
 }
};
{
final int step18 = 1;
final int limit18 = (int) (_subfile.getSize()-1);
for (int _j = (int) (0) ; (step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18); _j = ((int)(0 + _j + step18)) ) {
_list[_x][(int) (0)] = "File";
_list[_x][(int) (1)] = BA.ObjectToString(_subfile.Get(_j));
_x = (int) (_x+1);
 }
};
return "";
}
/**
 * Concatenates the items with no separator, so ["/x/", "y"] gives "/x/y" and an empty list gives
 * "".
 */
public String  _join(anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
String _str = "";
_str = "";
{
final int step2 = 1;
final int limit2 = (int) (_lst.getSize()-1);
for (int _z = (int) (0) ; (step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2); _z = ((int)(0 + _z + step2)) ) {
_str = _str+BA.ObjectToString(_lst.Get(_z));
 }
};
return _str;
}
public String  _class_globals() throws Exception{
_view = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_cpath = "";
_internaldir = "";
// Zero-row array, so _list stays empty until _buildlist runs.
_list = new String[(int) (0)][];
{
int d0 = _list.length;
int d1 = (int) (0);
for (int i0 = 0;i0 < d0;i0++) {
_list[i0] = new String[d1];
java.util.Arrays.fill(_list[i0],"");
}
}
;
_count = (int) (0);
_lstinput = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Reads _f from _cpath, decrypts it with password _k and writes the result as _nf in the same
 * directory; when _f and _nf match, the file is overwritten.
 */
public String  _decryptfile(String _f,String _nf,String _k) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _fen = null;
byte[] _b = null;
try { _fen = new anywheresoftware.b4a.object.B4XEncryption();
_b = anywheresoftware.b4a.keywords.Common.File.ReadBytes(_cpath,_f);
_b = _fen.Decrypt(_b,_k);
anywheresoftware.b4a.keywords.Common.File.WriteBytes(_cpath,_nf,_b);
 } 
       catch (Exception e12) {
			// Any failure in reading, decrypting or writing is logged and not rethrown, so callers
			// get "" whether or not the file was written.
			ba.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("131850504",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must be set before _copydb, which adds this directory to _lstinput as the path to list and
// decrypt in.
_internaldir = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/";
_copydb();
return "";
}
public String  _copydb() throws Exception{
// copy the bundled database into internal storage and decrypt it there
if (!anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv.db") && !anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv9.db")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jdvfv9.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv9.db");
// Initialize readies an empty list, so _cpath becomes just the internal directory; _refreshlist
// must run before _decryptfile because decryption resolves files against _cpath.
_lstinput.Initialize();
_lstinput.Add((Object)(_internaldir));
_refreshlist();
_decryptfile("jdvfv9.db","jdvfv9.db","DATABASE_KEY_PLACEHOLDER");
 };
// Covers the case where jdvfv.db exists but jdvfv9.db does not; together with the first branch,
// the copy runs whenever jdvfv9.db is missing, and after a successful copy in the first branch
// this check fails.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv.db") && !anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv9.db")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"jdvfv9.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"jdvfv9.db");
_lstinput.Initialize();
_lstinput.Add((Object)(_internaldir));
_refreshlist();
_decryptfile("jdvfv9.db","jdvfv9.db","DATABASE_KEY_PLACEHOLDER");
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub as not found, so no call is dispatched through this
// delegate.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
