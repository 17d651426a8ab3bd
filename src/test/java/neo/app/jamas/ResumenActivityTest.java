/*
 * Seeds the envio table with answered attempts for two students, dated today and last month. It
 * then opens ResumenActivity for one dni and checks the daily and monthly counts. It also checks
 * the month label as the previous and next buttons move it, the wrap across a year boundary, and
 * the exit to MainActivity.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Job 7: the summary that Actividad opens with the student's dni. */
@RunWith(RobolectricTestRunner.class)
public class ResumenActivityTest {
    /**
     * Month names in Calendar.MONTH order, where index 0 is Enero, used to build the label the
     * screen should show.
     */
    private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Setiembre", "Octubre", "Noviembre", "Diciembre"};
    private final SQLiteDatabase db =
            new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    private void envio(String dni, String fecha, int correcto) {
        // fecha is pasted into the SQL as an expression, so SQLite evaluates calls such as
        // date('now') at insert time; dni and correcto are bound as parameters.
        db.execSQL("INSERT INTO envio (dni, correcto, estado, fecha) VALUES (?, ?, 'respondido', "
                + fecha + ")", new Object[]{dni, correcto});
    }

    private ResumenActivity abrir() {
        // Always opens for dni 12345678, so rows stored under any other dni must not appear in the
        // counts.
        return Robolectric.buildActivity(ResumenActivity.class,
                new Intent().putExtra("dni", "12345678")).setup().get();
    }

    private static String texto(ResumenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String mes(Calendar c) {
        return MESES[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    @Test
    public void showsTodayAndTheMonthAndMovesBetweenMonths() {
        envio("12345678", "date('now')", 1);
        envio("12345678", "date('now')", 1);
        envio("12345678", "date('now')", 0);
        // The first day of the previous month falls in last month's totals whatever today's date
        // is, and never in today's.
        envio("12345678", "date('now', 'start of month', '-1 month')", 1);
        // This is another student's row, so the counts must exclude it.
        envio("87654321", "date('now')", 1);
        ResumenActivity a = abrir();

        assertEquals("Intentos: 3", texto(a, R.id.tvHoyIntentos));
        assertEquals("Aciertos: 2", texto(a, R.id.tvHoyAciertos));
        assertEquals("Errores: 1", texto(a, R.id.tvHoyErrores));
        // With 2 of 3 correct, precision is 66.67%, which the expected text shows as 67.
        assertEquals("Precisión: 67%", texto(a, R.id.tvHoyPorcentaje));
        Calendar hoy = Calendar.getInstance();
        assertEquals(mes(hoy), texto(a, R.id.tvMesLabel));
        // Today's three rows also belong to this month, while the row from last month is left out.
        assertEquals("Intentos: 3", texto(a, R.id.tvMesIntentos));

        a.findViewById(R.id.btnPrevMonth).performClick();
        // The expected calendar moves back one month as well, so the label comparison follows the
        // same step.
        hoy.add(Calendar.MONTH, -1);
        assertEquals(mes(hoy), texto(a, R.id.tvMesLabel));
        // Only the single correct row from last month remains, so precision is 1 of 1, which is
        // 100%.
        assertEquals("Intentos: 1", texto(a, R.id.tvMesIntentos));
        assertEquals("Precisión: 100%", texto(a, R.id.tvMesPorcentaje));

        a.findViewById(R.id.btnNextMonth).performClick();
        // Back on the current month, today's one wrong answer shows again as one error.
        assertEquals("Errores: 1", texto(a, R.id.tvMesErrores));

        a.findViewById(R.id.btnSalir).performClick();
        assertTrue(a.isFinishing());
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Salir must finish this activity and start MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theMonthWrapsAcrossTheYearBothWays() {
        ResumenActivity a = abrir();
        Calendar c = Calendar.getInstance();
        // Month index plus one presses lead back to December of the previous year; in January
        // (index 0), a single press does it.
        int pasos = c.get(Calendar.MONTH) + 1;
        for (int i = 0; i < pasos; i++) a.findViewById(R.id.btnPrevMonth).performClick();
        c.add(Calendar.MONTH, -pasos);
        assertEquals("Diciembre " + (c.get(Calendar.YEAR)), texto(a, R.id.tvMesLabel));

        a.findViewById(R.id.btnNextMonth).performClick();
        // One press forward from December must roll over to January of the next year.
        assertEquals("Enero " + (c.get(Calendar.YEAR) + 1), texto(a, R.id.tvMesLabel));
    }
}
