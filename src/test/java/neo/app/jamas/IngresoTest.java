/*
 * Checks where MainActivity's login sends a DNI by reading the Intent it started, without opening
 * the next screen. The outcome depends on how many schools exist, whether the DNI has eight
 * digits, and whether the DNI has an enrolment this year, only in earlier years, or none. Each
 * test sets up that state through DatabaseHelper, then checks the target class, its extras and the
 * toast.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 2: MainActivity's "Ingresar" routes a DNI to the right screen. */
@RunWith(RobolectricTestRunner.class)
public class IngresoTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();
    /**
     * Current year, against which the enrolments below count as this year or as earlier.
     */
    private final int anio = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Uses a new MainActivity for each login, so each one is judged on the database as it stands.
     * It returns null when nothing was started.
     */
    private Intent ingresar(String dni) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.usuario)).setText(dni);
        main.findViewById(R.id.ingresar).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void withNoIeOrSeveralIesTheUserRegistersTheIe() {
        // With no school, and again with two, login opens InstiEdu, each case with its own toast.
        Intent next = ingresar("12345678");
        assertEquals(InstiEdu.class.getName(), next.getComponent().getClassName());
        assertEquals("No hay IE registrada. Regístrala primero.", ShadowToast.getTextOfLatestToast());

        helper.insertarIE(db, "1234567", "IE Uno");
        helper.insertarIE(db, "7654321", "IE Dos");
        next = ingresar("12345678");
        assertEquals(InstiEdu.class.getName(), next.getComponent().getClassName());
        assertEquals("Hay más de una IE. Deja solo una.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDniThatIsNotEightDigitsIsMarkedAndOpensNothing() {
        helper.insertarIE(db, "1234567", "IE Uno");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText usuario = main.findViewById(R.id.usuario);
        // Four digits: the field gets an error and no activity starts, even with one school
        // registered.
        usuario.setText("1234");
        main.findViewById(R.id.ingresar).performClick();

        assertEquals("DNI de 8 dígitos", usuario.getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anUnknownDniSeedsTheProblemsOnceAndOpensANewEnrolment() {
        helper.insertarIE(db, "1234567", "IE Uno");
        // An unknown DNI goes to the form in nuevo mode, with the DNI and the single school's
        // code. This login also fills the problems table with 25 rows.
        Intent next = ingresar("12345678");

        assertEquals(IngrEstu.class.getName(), next.getComponent().getClassName());
        assertEquals("nuevo", next.getStringExtra("modo"));
        assertEquals("12345678", next.getStringExtra("dni"));
        assertEquals("1234567", next.getStringExtra("cod_ie"));
        assertEquals(25, DatabaseUtils.queryNumEntries(db, "problemas"));

        // A second login adds no problems; the count stays at 25.
        ingresar("12345678");
        assertEquals(25, DatabaseUtils.queryNumEntries(db, "problemas"));
    }

    @Test
    public void aDniEnrolledThisYearOpensThePractice() {
        helper.insertarIE(db, "1234567", "IE Uno");
        helper.insertarPersonaBasica(db, "12345678", "Ana", "Rojas", "Díaz");
        // Enrolled this year, so login goes straight to Actividad with the DNI and the school
        // code.
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 3, anio, null);

        Intent next = ingresar("12345678");
        assertEquals(Actividad.class.getName(), next.getComponent().getClassName());
        assertEquals("12345678", next.getStringExtra("dni"));
        assertEquals("1234567", next.getStringExtra("cod_ie"));
    }

    @Test
    public void aDniEnrolledOnlyInEarlierYearsOpensReEnrolmentWithTheNextGrade() {
        helper.insertarIE(db, "1234567", "IE Uno");
        helper.insertarPersonaBasica(db, "12345678", "Ana", "Rojas", "Díaz");
        // Last year's nivel 2, grado 3 gives a suggested nivel 2 and grado 4. The person's names
        // travel as extras, and login itself does not enrol the student for this year.
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 3, anio - 1, null);

        Intent next = ingresar("12345678");
        assertEquals(IngrEstu.class.getName(), next.getComponent().getClassName());
        assertEquals("rematricula", next.getStringExtra("modo"));
        assertEquals("Ana", next.getStringExtra("nombre"));
        assertEquals("Rojas", next.getStringExtra("apPat"));
        assertEquals("Díaz", next.getStringExtra("apMat"));
        assertEquals(2, next.getIntExtra("sugNivel", -1));
        assertEquals(4, next.getIntExtra("sugGrado", -1));
        assertFalse(helper.existeMatriculaDniAnio(db, "12345678", anio));
    }
}
