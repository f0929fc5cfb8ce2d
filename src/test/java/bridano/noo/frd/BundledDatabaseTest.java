/*
 * Checks how file_encryptor prepares the bundled word database in the app's files folder. The
 * first start of main copies and decrypts jdvfv9.db, and an existing copy is left alone. The file
 * listing comes out in order, and a wrong key logs an error and leaves the file unchanged. Each
 * test starts from B4AProcess.reset, so no static state carries over.
 */
package bridano.noo.frd;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {
    private File dir;

    @Before
    public void newProcess() throws Exception {
        B4AProcess.reset();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    private String words() {
        // group_concat joins the word column of every row with commas, giving text such as
        // "CAT,ACT,CATS".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "jdvfv9.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT group_concat(word) FROM words", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** file_encryptor as main's start runs it */
    private static file_encryptor start() throws Exception {
        file_encryptor fe = new file_encryptor();
        // The BA carries main's class name, as the one main passes does, but has no activity.
        fe._initialize(new anywheresoftware.b4a.BA(RuntimeEnvironment.getApplication(), null, null, "", "bridano.noo.frd.main"));
        return fe;
    }

    @Test
    public void firstStartOfMainCopiesAndDecryptsTheDatabase() {
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        main m = Robolectric.buildActivity(main.class).setup().get();
        assertEquals("CAT,ACT,CATS", words());
        // Row 0 of the listing is the "...." entry with two empty columns.
        assertArrayEquals(new String[]{"....", "", ""}, m._db._list[0]);
    }

    @Test
    public void copiesOnlyWhenTheDatabaseIsMissing() throws Exception {
        start();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "jdvfv9.db").getPath(), null, 0)) {
            // If the deleted row is still missing after the next start, the copy was skipped.
            db.execSQL("DELETE FROM words WHERE id = ?", new Object[]{1});
        }
        start();
        assertEquals("ACT,CATS", words());
        // an older jdvfv.db without jdvfv9.db: the bundled one is copied the same way
        new File(dir, "jdvfv9.db").delete();
        new File(dir, "jdvfv.db").createNewFile();
        start();
        assertEquals("CAT,ACT,CATS", words());
    }

    @Test
    public void listingHasDotsThenDirsThenFilesEachSortedIgnoringCase() throws Exception {
        File top = new File(dir, "top");
        for (String d : new String[]{"beta", "Alpha"}) new File(top, d).mkdirs();
        for (String f : new String[]{"zed.txt", "Bee.db", "apple"}) new File(top, f).createNewFile();
        file_encryptor fe = start();
        fe._lstinput.Initialize();
        // Base folder first, then the subfolder name, so the listing covers the contents of top.
        fe._lstinput.Add(dir + "/");
        fe._lstinput.Add("top");
        fe._refreshlist();
        // A case-sensitive sort would put Bee.db before apple, since uppercase letters sort before
        // lowercase ones.
        String[][] expected = {{"....", "", ""}, {"Dir", "Alpha", ""}, {"Dir", "beta", ""},
                {"File", "apple", ""}, {"File", "Bee.db", ""}, {"File", "zed.txt", ""}};
        assertArrayEquals(expected, fe._list);
    }

    @Test
    public void wrongKeyIsLoggedAndLeavesTheFileAsItWas() throws Exception {
        file_encryptor fe = start();
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("jdvfv9.db"), new File(dir, "enc.db").toPath());
        byte[] before = Files.readAllBytes(new File(dir, "enc.db").toPath());
        ShadowLog.clear();
        // On failure _decryptfile returns the empty string; source and target here are the same
        // file.
        assertEquals("", fe._decryptfile("enc.db", "enc.db", "wrong key"));
        assertArrayEquals(before, Files.readAllBytes(new File(dir, "enc.db").toPath()));
        // The failure is logged under the B4A tag, and the first entry names the padding error
        // that the wrong key causes.
        assertTrue(ShadowLog.getLogsForTag("B4A").get(0).msg.contains("BadPaddingException"));
    }
}
