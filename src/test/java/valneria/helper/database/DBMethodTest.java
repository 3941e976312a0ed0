/*
 * Seeds each test with two accounts (Wallet starting at 100, Bank at 0), one expense kind with a
 * sub kind, one income kind and one item, then writes records through ValneRiaDbHelper the way the
 * entry screen does. DBMethod is then checked on what it reads back: recalculated balances, kinds
 * split by mode, name checks, counts per kind, sub kind and item, and a CSV export limited to a
 * date range.
 */
package valneria.helper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valneria.helper.database.DBMethod.EKindMode.expense;
import static valneria.helper.database.DBMethod.EKindMode.income;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import app.backup.ValneRiaDbHelper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import valneria.model.DataAccount;
import valneria.model.DataBase;
import valneria.model.DataKind;

/** The ledger rules as the screens use them: ValneRiaDbHelper writes, DBMethod reads and checks. */
@RunWith(RobolectricTestRunner.class)
public class DBMethodTest {
    Context ctx;
    ValneRiaDbHelper db;
    DBMethod dm;
    /**
     * Row ids returned by the inserts, narrowed from long to int as the helper's other methods
     * take them.
     */
    int acc, other, kind, sub, inKind, item;

    @Before
    public void seed() {
        ctx = RuntimeEnvironment.getApplication();
        db = new ValneRiaDbHelper(ctx);
        dm = new DBMethod();
        // The fifth argument is the starting money; the balance test below relies on Wallet
        // starting at 100.
        acc = (int) db.insertAccount("Wallet", "1", "", "1", "100", "", "");
        other = (int) db.insertAccount("Bank", "1", "", "1", "0", "", "");
        kind = (int) db.insertKind("Food", "");
        sub = (int) db.insertSubkind(kind, "Lunch");
        inKind = (int) db.insertIncomeKind("Salary", "");
        item = (int) db.insertItem("Trip");
    }

    /** As ExpenseFragment saves an expense (i_type "1"). */
    long expense(String money, String date, int account, String remark) {
        // Kind, sub kind and item are always the seeded ones; only the amount, date, account and
        // remark vary.
        return db.insertRecord(money, date, "" + kind, "" + sub, "" + account, remark, "" + item, "2024/01/01 00:00:00",
                "", "", "", "", "0", "1", "", "", "");
    }

    /** As ExpenseFragment saves an income (i_type "2"), under income kind k and with no item. */
    long income(String money, String date, int k, String remark) {
        // Always booked on Wallet, with sub kind and item both "0".
        return db.insertTypedRecord(money, date, "" + k, "0", "" + acc, remark, "0", "2024/01/01 00:00:00",
                "", "", "", "", "0", "1");
    }

    DataAccount account(String title) {
        // Reads the accounts anew on each call, so it shows what is stored, not a copy held by the
        // test.
        for (DataAccount a : dm.getAccounts(ctx)) if (a.Title.equals(title)) return a;
        throw new AssertionError("no account " + title);
    }

    static List<String> titles(List<? extends DataBase> list) {
        List<String> out = new ArrayList<>();
        for (DataBase b : list) out.add(b.Title);
        return out;
    }

    @Test
    public void recalculatedBalanceFollowsTheAccountsRecordsAndTheirDeletion() {
        long spent = expense("30", "2024/03/05", acc, "");
        income("50", "2024/03/06", inKind, "");
        expense("7", "2024/03/06", other, "");
        DataAccount a = account("Wallet");
        // Only Wallet's records count: 100 − 30 + 50 = 120, and Bank's 7 is ignored; both the
        // passed object and the stored row must show 120.
        dm.recalcAccountMoney(ctx, a);
        assertEquals("120", a.Money);
        assertEquals("120", account("Wallet").Money);
        // After the 30 expense is deleted, a new recalculation gives 100 + 50 = 150.
        db.deleteRow("rec_table", (int) spent);
        dm.recalcAccountMoney(ctx, a);
        assertEquals("150", account("Wallet").Money);
    }

    @Test
    public void expenseAndIncomeKindsComeFromTheirOwnTables() {
        List<String> out = titles(dm.getKinds(ctx, expense)), in = titles(dm.getKinds(ctx, income));
        assertTrue(out.contains("Food"));
        assertFalse(out.contains("Salary"));
        assertTrue(in.contains("Salary"));
        assertFalse(in.contains("Food"));
        // indexOfId gives the list position of the seeded kind's id, so food is that kind and its
        // sub kinds can be read.
        DataKind food = dm.getKinds(ctx, expense).get(dm.indexOfId(dm.getKinds(ctx, expense), kind));
        assertEquals(List.of("Lunch"), titles(dm.getSubKindsOf(ctx, expense, food)));
        assertFalse(titles(dm.getSubKinds(ctx, income)).contains("Lunch"));
    }

    @Test
    public void duplicateNamesAreFoundAndNewNamesAreNot() {
        assertTrue(DBMethod.accountExists(ctx, "Wallet"));
        assertFalse(DBMethod.accountExists(ctx, "Purse"));
        assertTrue(DBMethod.itemExists(ctx, "Trip"));
        assertFalse(DBMethod.itemExists(ctx, "Party"));
        assertTrue(DBMethod.kindExists(ctx, expense, "Food"));
        assertTrue(DBMethod.kindExists(ctx, income, "Salary"));
        assertFalse(DBMethod.kindExists(ctx, income, "Food"));
        assertFalse(DBMethod.kindExists(ctx, expense, "Rent"));
        assertTrue(DBMethod.subKindExists(ctx, expense, "Lunch"));
        assertFalse(DBMethod.subKindExists(ctx, income, "Lunch"));
        assertFalse(DBMethod.subKindExists(ctx, expense, "Dinner"));
    }

    @Test
    public void deletedRecordLeavesTheCountsByKindSubKindAndItem() {
        long first = expense("10", "2024/03/05", acc, "");
        expense("20", "2024/03/06", acc, "");
        income("5", "2024/03/06", kind, ""); // same id in in_kind_table: counted by type, not as an expense
        // Type 1 counts the two expenses under kind; type 2 counts the one income written with the
        // same id.
        assertEquals(2, dm.countRecordsByKindAndType(ctx, kind, 1));
        assertEquals(1, dm.countRecordsByKindAndType(ctx, kind, 2));
        assertEquals(2, dm.countRecordsBySubKindAndType(ctx, sub, 1));
        assertEquals(2, dm.countRecordsByItem(ctx, item));
        db.deleteRow("rec_table", (int) first);
        assertEquals(1, dm.countRecordsByKindAndType(ctx, kind, 1));
        assertEquals(1, dm.countRecordsBySubKindAndType(ctx, sub, 1));
        assertEquals(1, dm.countRecordsByItem(ctx, item));
    }

    @Test
    public void csvExportHoldsExactlyTheRecordsOfTheRange() throws Exception {
        // One record sits a day before the range and one a day after it, both to be left out,
        // while the range's first and last days are included.
        expense("1", "2024/02/29", acc, "before");
        expense("30", "2024/03/01", acc, "first");
        income("50", "2024/03/31", inKind, "last");
        expense("2", "2024/04/01", acc, "after");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dm.exportCsv(activity, "range.csv", "2024/03/01", "2024/03/31");
        // The export may post work to the main looper, so it is drained before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "valneria/range.csv").toPath(),
                StandardCharsets.UTF_8);
        assertEquals(3, lines.size());
        // The expense's amount is written negative (-30) while the income's stays positive; the
        // income row has an empty sub kind and item.
        assertEquals("\"2024/03/01\",\"Food\",\"Lunch\",\"Wallet\",\"-30\",\"1\",\"Trip\",\"first\",\"\"", lines.get(1));
        assertEquals("\"2024/03/31\",\"Salary\",\"\",\"Wallet\",\"50\",\"1\",\"\",\"last\",\"\"", lines.get(2));
    }
}
