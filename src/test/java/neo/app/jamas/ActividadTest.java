/*
 * Drives the practice screen end to end with Robolectric. Each test enrols a student for the
 * current year with one school registered, logs in through MainActivity, and builds Actividad from
 * the Intent that login started, so the screen gets exactly the extras login sends. The tests then
 * click option buttons and the send button. They check the envio rows, the counters, the progress
 * widgets, the sounds and the hand-off to ResumenActivity. The counts of zero at the start show
 * that each test relies on an empty database.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;

/** Job 6: practising problems, reached from MainActivity by an enrolled student. */
@RunWith(RobolectricTestRunner.class)
public class ActividadTest {
    /**
     * The activities read the rows inserted through this database, so both sides work on the same
     * data.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();
    /**
     * Set by abrirDesdeMain and kept so a test can later take the activity through pause, stop and
     * destroy.
     */
    private ActivityController<Actividad> pantalla;

    @Before
    public void registrarSonidos() {
        // The host's set-up: Robolectric plays only media that it has been told about.
        for (int id : new int[]{R.raw.muybienok, R.raw.excelenteok, R.raw.felicitacionesok,
                R.raw.incorrectook, R.raw.lolograsteok}) {
            // The URI is built from the package name and the numeric resource id, and it has to
            // match how the players are created for the shadow to find this info. The 200 ms
            // length lets the later one-second idle play a sound to its end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://neo.app.jamas/" + id),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    /**
     * Sets up the school, the person and an enrolment for this year in the given nivel and grado,
     * which is the state that makes login open Actividad.
     */
    private Actividad abrirDesdeMain(int nivel, int grado) {
        helper.insertarIE(db, "1234567", "IE Uno");
        helper.insertarPersonaBasica(db, "12345678", "Ana", "Rojas", "Díaz");
        helper.insertarMatriculaSiNoExiste(db, "12345678", nivel, grado,
                Calendar.getInstance().get(Calendar.YEAR), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.usuario)).setText("12345678");
        main.findViewById(R.id.ingresar).performClick();
        // Building from getNextStartedActivity passes the login's extras to Actividad, and setup
        // runs create, start and resume.
        pantalla = Robolectric.buildActivity(Actividad.class, shadowOf(main).getNextStartedActivity())
                .setup();
        return pantalla.get();
    }

    private static String texto(Actividad a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds an option by its label, so the test does not depend on which slot shows which answer.
     * It throws when no slot shows that text.
     */
    private static Button opcion(Actividad a, String texto) {
        for (int id : new int[]{R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4}) {
            if (texto(a, id).equals(texto)) return a.findViewById(id);
        }
        throw new AssertionError("no option " + texto);
    }

    @Test
    public void answersAreStoredCountedAndTheTenthRightOneOpensTheSummary() {
        // Nivel 2 and grado 3 show in the header as Primaria and 3ro, and the first problem for
        // that grade is loaded.
        Actividad a = abrirDesdeMain(2, 3);
        assertEquals("Ana Rojas Díaz · DNI: 12345678 · 3ro · Nivel: Primaria", texto(a, R.id.tvHeader));
        assertEquals("Huevos", texto(a, R.id.tvTitle));
        assertEquals("Una caja tiene 6 filas de 4 huevos.\n¿Cuántos huevos hay?", texto(a, R.id.tvProblem));

        // Sending with nothing chosen only shows a toast and writes no row.
        a.findViewById(R.id.btnEnviar).performClick();
        assertEquals("Selecciona una opción.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "envio"));

        // The chosen option is raised to elevation 8 while the others stay at 0. After sending,
        // the choice is cleared and the raise is undone.
        Button mal = opcion(a, "22");
        mal.performClick();
        assertEquals(8f, mal.getElevation(), 0f);
        assertEquals(0f, opcion(a, "24").getElevation(), 0f);
        a.findViewById(R.id.btnEnviar).performClick();
        assertTrue(a.sonidoIncorrecto.isPlaying());
        // The row stores the chosen slot 2, correcto 0, state respondido and the option's text,
        // with today as fecha.
        assertEquals("2|0|respondido|22", DatabaseUtils.stringForQuery(db, "SELECT marcado || '|' || "
                + "correcto || '|' || estado || '|' || value FROM envio WHERE fecha = date('now')", null));
        assertEquals("❌ Errores: 1", texto(a, R.id.tvErrores));
        assertEquals(0f, mal.getElevation(), 0f);

        // A wrong answer keeps the same problem, so 24 is still offered, and a right one moves on.
        opcion(a, "24").performClick();
        a.findViewById(R.id.btnEnviar).performClick();
        assertTrue(a.sonidoCorrecto1.isPlaying());
        assertEquals("✅ Aciertos: 1", texto(a, R.id.tvAciertos));
        // After one wrong and one right answer, the percentage is 1 right of 2 sent, which gives
        // 50. The counter names the third problem, and the bar stands at 10 for one right answer
        // out of ten.
        assertEquals("Progreso: 50%", texto(a, R.id.tvPorcentaje));
        assertEquals("Problema 3 de 10", texto(a, R.id.tvProgress));
        assertEquals(10, ((LinearProgressIndicator) a.findViewById(R.id.progressBar)).getProgress());

        // Nine more right answers make ten right in all, and the tenth closes the screen. That
        // gives eleven rows: one wrong and ten right.
        for (int i = 0; i < 9; i++) {
            opcion(a, "24").performClick();
            a.findViewById(R.id.btnEnviar).performClick();
        }
        assertEquals(11, DatabaseUtils.queryNumEntries(db, "envio"));
        assertTrue(a.isFinishing());
        Intent resumen = shadowOf(a).getNextStartedActivity();
        assertEquals(ResumenActivity.class.getName(), resumen.getComponent().getClassName());
        assertEquals("12345678", resumen.getStringExtra("dni"));

        // Closing the screen releases its sounds; "lograste" plays to its end first.
        pantalla.pause().stop().destroy();
        // The second success sound is already released, while the lograste sound keeps playing.
        // Idling the main looper for one second, past its 200 ms length, lets it finish and be
        // released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.sonidoCorrecto2).getState());
        assertTrue(a.sonidoLograste.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.sonidoLograste).getState());
    }

    @Test
    public void withNoProblemsForTheGradeNothingCanBeAnswered() {
        // The problems table holds only this row for nivel 1 and grado 1, so nothing matches the
        // student's nivel 2 and grado 3.
        db.execSQL("INSERT INTO problemas (nivel, grado, correcto) VALUES ('1', '1', '3')");
        Actividad a = abrirDesdeMain(2, 3);

        assertEquals("Sin problemas", texto(a, R.id.tvTitle));
        // With no problem loaded, the options are disabled and sending only shows a toast.
        assertFalse(a.findViewById(R.id.btnOpt1).isEnabled());
        a.findViewById(R.id.btnEnviar).performClick();
        assertEquals("No hay problema cargado.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "envio"));
    }

    @Test
    public void theAnswerIsRightWhenItsTrimmedTextIsTheRightOne() {
        // The stored correct answer has spaces around it. The check trims them but keeps case and
        // accents, so the lower-case option is wrong and the capitalised one is right.
        db.execSQL("INSERT INTO problemas (nivel, grado, rpt1, rpt2, rpt3, rpt4, correcto)"
                + " VALUES ('2', '3', 'Sí', 'No', 'sí', 'Quizá', ' Sí ')");
        Actividad a = abrirDesdeMain(2, 3);

        opcion(a, "sí").performClick();
        a.findViewById(R.id.btnEnviar).performClick();
        opcion(a, "Sí").performClick();
        a.findViewById(R.id.btnEnviar).performClick();
        // group_concat over rows ordered by id gives the correcto flags in send order: 0 for the
        // wrong answer, then 1.
        assertEquals("0,1", DatabaseUtils.stringForQuery(db,
                "SELECT group_concat(correcto) FROM (SELECT correcto FROM envio ORDER BY id_envio)", null));
    }
}
