/*
 * Tests the student form in its two modes: nuevo, for a DNI with no enrolment, and re-enrolment,
 * for a DNI enrolled only in an earlier year. Most tests reach the form by logging in through
 * MainActivity with one school registered, so the form gets the extras that login sends. One test
 * builds it straight from an Intent. Helpers fill the text fields, pick spinner positions, press
 * save and read back the error on one field. The tests then check toasts, whether the screen
 * finished, and the personas and matricula tables.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Jobs 4 and 5: enrolling a new student and re-enrolling one, reached from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class IngrEstuTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();
    /**
     * Current year, which the assertions expect the form to use for every enrolment it saves.
     */
    private final int anio = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Registers one school so that login opens IngrEstu instead of the school screen.
     */
    private IngrEstu abrirDesdeMain(String dni) {
        helper.insertarIE(db, "1234567", "IE Uno");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.usuario)).setText(dni);
        main.findViewById(R.id.ingresar).performClick();
        return Robolectric.buildActivity(IngrEstu.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private static void escribir(IngrEstu a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    private static void elegir(IngrEstu a, int id, int posicion) {
        ((Spinner) a.findViewById(id)).setSelection(posicion);
        // Idling lets the selection callbacks run before the next field is set or the form is
        // saved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills Ana Rojas Díaz with the spinner positions of nivel and grado, then saves. */
    private static void completarYGrabar(IngrEstu a, int nivel, int grado) {
        escribir(a, R.id.nombre_est, "Ana");
        escribir(a, R.id.appat_est, "Rojas");
        escribir(a, R.id.apmat_est, "Díaz");
        elegir(a, R.id.spinnerNivel, nivel);
        elegir(a, R.id.spinnerGrado, grado);
        grabar(a, R.id.dni);
    }

    /**
     * Clears the watched field's error first so a leftover error is not read as this click's. It
     * returns null when this click left no error there.
     */
    private static String grabar(IngrEstu a, int campo) {
        EditText conError = a.findViewById(campo);
        conError.setError(null);
        a.findViewById(R.id.grabar).performClick();
        CharSequence error = conError.getError();
        return error == null ? null : error.toString();
    }

    /**
     * Joins nivel, grado, year and the row count into one string, for example 2/3/year/1 for a
     * single enrolment.
     */
    private String matricula(String dni) {
        return DatabaseUtils.stringForQuery(db, "SELECT nivel || '/' || grado || '/' || anno"
                + " || '/' || COUNT(*) FROM matricula WHERE dni=?", new String[]{dni});
    }

    @Test
    public void aCompleteFormSavesThePersonAndThisYearsEnrolment() {
        IngrEstu a = abrirDesdeMain("12345678");
        assertEquals("12345678", ((EditText) a.findViewById(R.id.dni)).getText().toString());
        // Spinner positions 2 and 3 are saved as nivel 2 and grado 3. Leaving a spinner at
        // position 0 counts as no choice, as the next test shows.
        completarYGrabar(a, 2, 3);

        assertEquals("Estudiante guardado", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("Ana", helper.obtenerPersonaPorDni(db, "12345678").nombre);
        assertEquals("2/3/" + anio + "/1", matricula("12345678"));
    }

    @Test
    public void theChecksStopInScreenOrderWithTheirErrors() {
        IngrEstu a = abrirDesdeMain("12345678");
        // Each save stops at the first failing check, in screen order. The text checks put their
        // error on a field, while the spinner checks only show a toast. Nothing is written and the
        // screen stays open.
        escribir(a, R.id.dni, "");
        assertEquals("Ingrese DNI", grabar(a, R.id.dni));
        escribir(a, R.id.dni, "1234567");
        assertEquals("El DNI debe tener 8 dígitos", grabar(a, R.id.dni));
        escribir(a, R.id.dni, "12345678");
        assertEquals("Ingrese nombre", grabar(a, R.id.nombre_est));
        escribir(a, R.id.nombre_est, "Ana");
        assertEquals("Ingrese apellido paterno", grabar(a, R.id.appat_est));
        escribir(a, R.id.appat_est, "Rojas");
        assertEquals("Ingrese apellido materno", grabar(a, R.id.apmat_est));
        escribir(a, R.id.apmat_est, "Díaz");
        grabar(a, R.id.dni);
        assertEquals("Seleccione el nivel educativo", ShadowToast.getTextOfLatestToast());
        elegir(a, R.id.spinnerNivel, 1);
        grabar(a, R.id.dni);
        assertEquals("Seleccione el grado", ShadowToast.getTextOfLatestToast());

        assertFalse(a.isFinishing());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "personas"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "matricula"));
    }

    @Test
    public void anExistingPersonsNamesAreUpdatedNotDuplicated() {
        // A person with this DNI already exists under other spellings. Saving in nuevo mode
        // overwrites those names instead of adding a second personas row.
        helper.insertarPersonaBasica(db, "12345678", "Anita", "Roja", "Diaz");
        IngrEstu a = Robolectric.buildActivity(IngrEstu.class, new Intent()
                .putExtra("modo", "nuevo").putExtra("dni", "12345678")).setup().get();
        completarYGrabar(a, 3, 1);

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "personas"));
        assertEquals("Rojas", helper.obtenerPersonaPorDni(db, "12345678").apPat);
        assertEquals("3/1/" + anio + "/1", matricula("12345678"));
    }

    @Test
    public void reEnrolmentLocksTheNamesAndAddsOneEnrolmentForThisYear() {
        helper.insertarPersonaBasica(db, "12345678", "Ana", "Rojas", "Díaz");
        // Last year's enrolment in 2/3 makes the form open with names and DNI filled and locked.
        // The spinners are preset one grade up, to Primaria and 4to.
        helper.insertarMatriculaSiNoExiste(db, "12345678", 2, 3, anio - 1, null);
        IngrEstu a = abrirDesdeMain("12345678");

        EditText nombre = a.findViewById(R.id.nombre_est);
        assertEquals("Ana", nombre.getText().toString());
        assertFalse(nombre.isEnabled());
        assertFalse(a.findViewById(R.id.dni).isEnabled());
        assertEquals("Primaria", ((Spinner) a.findViewById(R.id.spinnerNivel)).getSelectedItem());
        assertEquals("4to", ((Spinner) a.findViewById(R.id.spinnerGrado)).getSelectedItem());

        // The save needs no edits and adds this year's enrolment.
        grabar(a, R.id.dni);
        assertEquals("Re-matrícula guardada", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(helper.existeMatriculaDniAnio(db, "12345678", anio));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "matricula"));

        // A second save on the same screen adds no row, because only one enrolment per DNI and
        // year is kept.
        grabar(a, R.id.dni);
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "matricula"));
    }
}
