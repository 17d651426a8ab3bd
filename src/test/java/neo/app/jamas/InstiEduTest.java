/*
 * Checks the school form that login opens when no school is registered. A valid code and name save
 * one ie row and close the screen. Each failed check puts its message on a field and writes
 * nothing, and Cancelar closes the screen. The grabar helper fills both fields, clears the error
 * on the field to watch, clicks save and returns that field's error or null.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 3: registering the IE, reached from MainActivity with no IE yet. */
@RunWith(RobolectricTestRunner.class)
public class InstiEduTest {
    /**
     * Only the database is kept, and the form writes to the same ie table that the assertions
     * query.
     */
    private final SQLiteDatabase db =
            new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    private InstiEdu abrirDesdeMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.usuario)).setText("12345678");
        main.findViewById(R.id.ingresar).performClick();
        return Robolectric.buildActivity(InstiEdu.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private String grabar(InstiEdu activity, String cod, String nombre, int campoConError) {
        ((EditText) activity.findViewById(R.id.cod_ie)).setText(cod);
        ((EditText) activity.findViewById(R.id.nombre_ie)).setText(nombre);
        EditText campo = activity.findViewById(campoConError);
        campo.setError(null);
        activity.findViewById(R.id.grabar).performClick();
        CharSequence error = campo.getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aValidIeIsSavedOnceAndTheScreenCloses() {
        InstiEdu activity = abrirDesdeMain();
        // A code with a leading zero is accepted and stored as text with the zero kept. The toast
        // reports the new row id, which is 1 in an empty table.
        grabar(activity, "0123456", "IE San Martín", R.id.cod_ie);

        assertEquals("IE registrada (id=1)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("0123456", DatabaseUtils.stringForQuery(db, "SELECT cod_ie FROM ie", null));
    }

    @Test
    public void eachCheckStopsWithItsErrorAndSavesNothing() {
        InstiEdu activity = abrirDesdeMain();
        // The checks run in this order: empty code, a code that is not seven digits (six here), a
        // blank name (a single space counts as blank), then a code that is already in the table.
        assertEquals("Ingrese el código modular", grabar(activity, "", "IE", R.id.cod_ie));
        assertEquals("El código modular debe tener 7 dígitos numéricos",
                grabar(activity, "123456", "IE", R.id.cod_ie));
        assertEquals("Ingrese el nombre de la IE", grabar(activity, "1234567", " ", R.id.nombre_ie));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ie"));

        // The row is inserted directly, so the duplicate check looks at the table itself and not
        // at what this screen saved.
        db.execSQL("INSERT INTO ie (cod_ie, nombre) VALUES ('1234567', 'IE Uno')");
        assertEquals("Ya existe una IE con este código modular",
                grabar(activity, "1234567", "IE Otra", R.id.cod_ie));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "ie"));
    }

    @Test
    public void cancelarCloses() {
        InstiEdu activity = abrirDesdeMain();
        activity.findViewById(R.id.cancelar).performClick();
        assertTrue(activity.isFinishing());
    }
}
