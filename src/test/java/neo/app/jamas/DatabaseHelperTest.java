package neo.app.jamas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();

    @Test
    public void theSingleIeIsOnlyReportedWhenThereIsExactlyOne() {
        assertEquals(0, helper.contarIE(db));
        assertNull(helper.obtenerCodIEUnica(db));

        helper.insertarIE(db, "1234567", "IE Uno");
        assertEquals(1, helper.contarIE(db));
        assertEquals("1234567", helper.obtenerCodIEUnica(db));

        helper.insertarIE(db, "7654321", "IE Dos");
        assertEquals(2, helper.contarIE(db));
        assertNull(helper.obtenerCodIEUnica(db));
    }

    @Test
    public void enrolmentsKeepOnePerYearAndTheLatestYearIsTheLast() {
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 2, 2024, null);
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 4, 2026, "1234567");
        helper.insertarMatriculaSiNoExiste(db, "12345678", 3, 1, 2026, null);
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 3, 2025, null);

        assertEquals(3, DatabaseUtils.queryNumEntries(db, "matricula"));
        assertArrayEquals(new int[]{2, 4, 2026}, helper.obtenerUltimaMatricula(db, "12345678"));
        assertNull(helper.obtenerUltimaMatricula(db, "87654321"));
    }
}
