/*
 * Checks DatabaseHelper's rules directly on a fresh database, with no activity involved. The tests
 * cover how the number of schools decides the single school code, how enrolments stay one per
 * student and year, and which enrolment counts as the latest. They also cover how the problems CSV
 * is parsed into rows.
 */
package neo.app.jamas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The database rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();

    @Test
    public void theSingleIeIsOnlyReportedWhenThereIsExactlyOne() {
        // With zero schools and again with two, obtenerCodIEUnica returns null, so only contarIE
        // tells those cases apart.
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
        // Four inserts, two of them in the same year. The first insert for that year is kept and
        // the later one is ignored, which leaves three rows.
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 2, 2024, null);
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 4, 2026, "1234567");
        helper.insertarMatriculaSiNoExiste(db, "12345678", 3, 1, 2026, null);
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 3, 2025, null);

        assertEquals(3, DatabaseUtils.queryNumEntries(db, "matricula"));
        // The latest is chosen by year, not by insert order, so the last insert, which has an
        // earlier year, does not win. The result holds nivel, grado and year. A DNI with no
        // enrolment gives null.
        assertArrayEquals(new int[]{2, 4, 2026}, helper.obtenerUltimaMatricula(db, "12345678"));
        assertNull(helper.obtenerUltimaMatricula(db, "87654321"));
    }

    @Test
    public void csvSeedingSkipsTheHeaderAndShortRowsAndReadsQuotedCells() {
        // The cells are separated by semicolons under a header row. The quoted cell holds a
        // semicolon and doubled quotes, and it must come out as one cell with single quotes. The
        // empty rpt5 becomes NULL, and the three-cell row is dropped.
        String csv = "nivel;grado;tipo;detalle;rpt1;rpt2;rpt3;rpt4;rpt5;correcto;titulo\n"
                + "1;2;suma;\"Dice \"\"hola\"\"; y suma\";3;4;5;6;;4;Saludo\n"
                + "1;2;corta\n";
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // openRawResource ignores the id and returns the CSV text. Passing these Resources in
        // through a ContextWrapper makes the helper read the test text instead of the packaged raw
        // file.
        Resources conCsv = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8));
            }
        };
        helper.ensureProblemasSeededFromCsv(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return conCsv;
            }
        }, R.raw.problemas);

        // Only the full row is stored, because the header and the short row add nothing.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "problemas"));
        try (Cursor c = db.rawQuery("SELECT nivel, detalle, rpt4, rpt5, correcto, titulo FROM problemas", null)) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
            assertEquals("Dice \"hola\"; y suma", c.getString(1));
            assertEquals("6", c.getString(2));
            assertTrue(c.isNull(3));
            assertEquals("4", c.getString(4));
            assertEquals("Saludo", c.getString(5));
        }
    }
}
