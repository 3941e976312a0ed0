/*
 * Exercises database backup, file restore, backup from settings and CSV and XML export, through
 * the home menu or the settings list, against the backup folder on external storage. Each test
 * begins with start, which seeds one record of 120 with the remark "lunch" dated today and builds
 * the home screen. Background work is awaited with waitFor, which polls toast or dialog state
 * while idling the main looper. Ledger contents are checked by counting rec_table rows through a
 * fresh helper.
 */
package com.lib.valneria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import app.backup.ValneRiaDbHelper;
import app.date.PrefsHelper;
import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import valneria.helper.database.DBMethod;
import valneria.model.DataExpandModel;
import valneria.viewcontroller.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), idling between checks so results posted to
     * the main thread arrive, then fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) { Thread.sleep(100); idle(); }
        assertTrue("timed out", done.getAsBoolean());
    }

    static int count(Context app, String where) {
        // The where text is spliced into the SQL as given, and "1=1" counts every row.
        Cursor c = new ValneRiaDbHelper(app).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM rec_table WHERE " + where, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static void menu(HomeActivity home, DataExpandModel.EAction action) {
        // Rebuilds and refreshes the menu so items matches the list view, then clicks every entry
        // whose action matches, or none if no entry does.
        home.menuAdapter.buildMenu(5);
        home.menuAdapter.notifyDataSetChanged();
        for (int i = 0; i < home.menuAdapter.items.size(); i++)
            if (home.menuAdapter.items.get(i).action == action) home.mListviewMenu.performItemClick(null, i, i);
        idle();
    }

    HomeActivity start(String today) {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putInt(app, "Pref_FirstUse", 1);
        // The single seeded row every test checks against.
        new ValneRiaDbHelper(app).insertRecord("120", today, "1", "1", "1", "lunch", "0", today, "", "", "", "", "0", "1", "", "", "");
        // Providers are created before the home activity is built.
        StartProgram.createProviders();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** A backup that lacks a table fails to restore, and the ledger stays as it was (file restore and cloud restore). */
    @Test
    public void aFailedRestoreKeepsTheLedger() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        HomeActivity home = start(today);
        // The same backup folder is used by the restore and backup tests.
        File dir = new File(Environment.getExternalStorageDirectory(), "valneria/backup");
        dir.mkdirs();
        File bad = new File(dir, "bad.iDB");
        // Holds only kind_table but carries the current DB_VERSION, so the restore fails on the
        // missing tables rather than on the version.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(bad, null);
        db.execSQL("CREATE TABLE kind_table (_id INTEGER PRIMARY KEY, kindtext TEXT)");
        db.setVersion(DBMethod.DB_VERSION);
        db.close();
        menu(home, DataExpandModel.EAction.RestoreDB);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so polling starts safely before any
        // toast exists, and the loop waits for the fixed failure text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("失敗"));
        assertEquals(1, count(app, "i_money='120' AND i_remark='lunch'"));

        // Calls restoreDatabase directly on the same file, which must return false and leave the
        // one seeded row.
        assertFalse(new DBMethod(new ValneRiaDbHelper(app)).restoreDatabase(app, bad.getPath()));
        assertEquals(1, count(app, "i_money='120' AND i_remark='lunch'"));
    }

    @Test
    public void job27And28BackupThenRestore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        HomeActivity home = start(today);
        menu(home, DataExpandModel.EAction.BackupDB);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.getString(R.string.main_backupok).equals(ShadowToast.getTextOfLatestToast()));
        File dir = new File(Environment.getExternalStorageDirectory(), "valneria/backup");
        String[] files = dir.list();
        // Exactly one backup file is expected from one backup.
        assertEquals(1, files.length);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // After a successful backup a second dialog offers to send the file, and accepting it
        // starts a chooser that wraps ACTION_SEND.
        assertEquals(app.getString(R.string.senddb), shadowOf(share).getMessage().toString());
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // change the live data, then restore the file
        new ValneRiaDbHelper(app).insertRecord("999", today, "1", "1", "1", "extra", "0", today, "", "", "", "", "0", "1", "", "", "");
        assertEquals(2, count(app, "1=1"));
        menu(home, DataExpandModel.EAction.RestoreDB);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(0);
        idle();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        // Shows the confirmation is a new dialog, not the file list.
        assertNotSame(list, sure);
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for either outcome so a failure shows up in the assert below instead of as a
        // timeout.
        waitFor(() -> app.getString(R.string.main_restoreok).equals(ShadowToast.getTextOfLatestToast())
                || ShadowToast.getTextOfLatestToast().contains("失敗"));
        System.out.println("RESTORE toast " + ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.main_restoreok), ShadowToast.getTextOfLatestToast());
        // Only the backed-up row remains after the restore.
        assertEquals(1, count(app, "1=1"));
        assertEquals(1, count(app, "i_money='120' AND i_date='" + today + "' AND i_remark='lunch'"));
        assertTrue(home.homeFragment.mTextMoneyCenter1.getText().toString().contains("120"));
        // The home total is refreshed, and 120 + 999 = 1,119 would show if the extra row had
        // survived.
        assertFalse(home.homeFragment.mTextMoneyCenter1.getText().toString().contains("1,119"));
    }

    @Test
    public void job29BackupAllFromSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        start(today);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference now = settings.findPreference("keyBackupNow");
        ListView list = settings.getListView();
        // The preference is matched by identity among the adapter items and clicked at its
        // position.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == now) list.performItemClick(null, i, i);
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The result dialog is recognized by having a non-empty message.
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        String msg = shadowOf(result).getMessage().toString();
        System.out.println("BACKUPALL " + shadowOf(result).getTitle() + " / " + msg);
        // The message holds sys_bk_msg1 formatted with 1 and the checked database name.
        assertTrue(msg.contains(String.format(app.getString(R.string.sys_bk_msg1), 1)));
        assertTrue(msg.contains("valneria_2_db"));
        // Opens the written backup read-only and reads back the seeded 120 record.
        File f = new File(Environment.getExternalStorageDirectory(), "valneria/backup/auto_2_db.iDB");
        assertTrue(f.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT i_money FROM rec_table", null);
        assertTrue(c.moveToFirst());
        assertEquals("120", c.getString(0));
        c.close();
        db.close();
    }

    @Test
    public void job30ExportCsvAndXml() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        HomeActivity home = start(today);
        menu(home, DataExpandModel.EAction.ExportCSV);
        // Each export is confirmed with its dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        menu(home, DataExpandModel.EAction.ExportExcel);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File dir = new File(Environment.getExternalStorageDirectory(), "valneria");
        String csv = null, xml = null;
        // Exports are recognized by file extension in the folder.
        for (File f : dir.listFiles()) {
            System.out.println("EXPORT " + f);
            if (f.getName().endsWith(".csv")) csv = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            if (f.getName().endsWith(".xml")) xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        }
        System.out.println("CSV\n" + csv + "\nXML\n" + xml);
        // Every CSV field is quoted, and the stored 120 appears as -120 in both exports.
        assertTrue(csv.contains("\"" + today + "\"") && csv.contains("\"-120\"") && csv.contains("\"lunch\""));
        // The XML export writes the amount as a spreadsheet Data cell typed Number.
        assertTrue(xml.contains("<Data ss:Type=\"Number\">-120</Data>") && xml.contains("lunch"));
    }
}
