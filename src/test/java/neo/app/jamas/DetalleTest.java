/*
 * Tests the report screen and its upload. The tests insert envio rows directly, then open Detalle
 * either through MainActivity's button or with a fixed fecha extra. They read the two
 * RecyclerViews, one for the chosen day and one for that day's year. The sending tests point the
 * app at a local endpoint through the jamas.endpoint system property, which is either a
 * RecibirServer on a free port or a port with nothing listening. They poll for toasts because the
 * result arrives later. pararServidor clears the property and stops any server after each test, so
 * neither carries over into the next test.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import resultados.RecibirServer;

/** Jobs 8 and 9: the daily and yearly report, and sending the answers to the results server. */
@RunWith(RobolectricTestRunner.class)
public class DetalleTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = helper.getWritableDatabase();
    /**
     * Formats days the way the fecha column stores them and the way tvFecha shows them.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Read once per test, so every insert and every check uses the same today.
     */
    private final Calendar hoy = Calendar.getInstance();
    private RecibirServer server;

    @After
    public void pararServidor() {
        // server is still null in the tests that start no server.
        System.clearProperty("jamas.endpoint");
        if (server != null) server.stop();
    }

    /**
     * Inserts one answered row for problem 1 at a fixed time, with the given DNI, day and correcto
     * flag.
     */
    private void envio(String dni, Calendar dia, int correcto) {
        db.execSQL("INSERT INTO envio (id_problemas, dni, marcado, correcto, estado, value, fecha, hora)"
                + " VALUES (1, ?, 1, ?, 'respondido', '24', ?, '10:00:00')",
                new Object[]{dni, correcto, sdf.format(dia.getTime())});
    }

    private Detalle abrirDesdeMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnDetalle).performClick();
        return Robolectric.buildActivity(Detalle.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Idles the main looper first so pending adapter updates are laid out. It then reads each
     * laid-out row's first two TextViews as "left | right", which is enough for the few rows these
     * tests insert.
     */
    private static String filas(Detalle a, int lista) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(lista);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.ViewGroup fila = (android.view.ViewGroup) rv.getChildAt(i);
            sb.append(((TextView) fila.getChildAt(0)).getText()).append(" | ")
                    .append(((TextView) fila.getChildAt(1)).getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Resets toasts so an earlier one cannot pass for this answer, then clicks send. It waits up
     * to 200 rounds of 25 ms, about five seconds, and idles the main looper each round so work
     * posted back to it runs. It returns null if no toast came.
     */
    private String enviar(Detalle a) throws InterruptedException {
        ShadowToast.reset();
        a.findViewById(R.id.btnEnviarServidor).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private long enEstado(String estado) {
        return DatabaseUtils.queryNumEntries(db, "envio", "estado=?", new String[]{estado});
    }

    @Test
    public void theReportListsTheDayAndTheYearPerStudentAndMovesByDay() {
        helper.insertarPersonaBasica(db, "12345678", "Ana", "Rojas", "Díaz");
        Calendar otroDia = (Calendar) hoy.clone();
        // Picks a neighbouring day in the same year: yesterday, or tomorrow when today is the
        // first day of the year. This keeps otroDia inside the yearly list.
        int paso = hoy.get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1;
        otroDia.add(Calendar.DAY_OF_MONTH, paso);
        // 87654321 has no personas row. 12345678 gets three answers today, two right and one
        // wrong.
        envio("87654321", hoy, 1);
        envio("12345678", hoy, 1);
        envio("12345678", hoy, 1);
        envio("12345678", hoy, 0);
        envio("87654321", otroDia, 0);

        Detalle a = abrirDesdeMain();
        assertEquals(sdf.format(hoy.getTime()), ((TextView) a.findViewById(R.id.tvFecha)).getText().toString());
        // 3 attempts with 2 right gives 2/3, shown rounded as 67. The DNI with no personas row
        // shows as (Sin nombre) with an empty DNI, and the named student is listed first.
        assertEquals("Rojas Díaz, Ana · DNI: 12345678 | Intentos: 3 · Aciertos: 2 · Errores: 1 · % 67\n"
                + "(Sin nombre) · DNI:  | Intentos: 1 · Aciertos: 1 · Errores: 0 · % 100\n",
                filas(a, R.id.rvDia));
        // The yearly list adds the other day's wrong answer for 87654321: 2 attempts with 1 right
        // gives 50.
        assertEquals("Rojas Díaz, Ana · DNI: 12345678 | Intentos: 3 · Aciertos: 2 · Errores: 1 · % 67\n"
                + "(Sin nombre) · DNI:  | Intentos: 2 · Aciertos: 1 · Errores: 1 · % 50\n",
                filas(a, R.id.rvAnual));

        // The button toward otroDia is pressed. After that, the daily list holds only that day's
        // single wrong answer, at 0.
        a.findViewById(paso < 0 ? R.id.btnPrevDay : R.id.btnNextDay).performClick();
        assertEquals(sdf.format(otroDia.getTime()), ((TextView) a.findViewById(R.id.tvFecha)).getText().toString());
        assertEquals("(Sin nombre) · DNI:  | Intentos: 1 · Aciertos: 0 · Errores: 1 · % 0\n",
                filas(a, R.id.rvDia));

        a.findViewById(R.id.btnClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dayStepsCrossTheYearAndTheYearlyListFollows() {
        // The screen opens on a year's first day, and the only answer lies on the day before, in
        // the previous year. That is why the yearly list starts empty.
        Calendar dia = Calendar.getInstance();
        dia.set(2024, Calendar.DECEMBER, 31);
        envio("12345678", dia, 1);
        Detalle a = Robolectric.buildActivity(Detalle.class,
                new Intent().putExtra("fecha", "2025-01-01")).setup().get();
        assertEquals("", filas(a, R.id.rvAnual));

        // One step back changes the day, the year in the yearly title and the yearly list, which
        // then holds that one row.
        a.findViewById(R.id.btnPrevDay).performClick();
        assertEquals("2024-12-31", ((TextView) a.findViewById(R.id.tvFecha)).getText().toString());
        assertEquals("Estadística anual por estudiante (2024)",
                ((TextView) a.findViewById(R.id.tvTituloAnual)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rvAnual)).getAdapter().getItemCount());
    }

    @Test
    public void sendingPostsThePendingAnswersAndMarksWhatTheServerConfirms() throws Exception {
        // Port 0 lets the server take any free port, and its endpoint is handed to the app through
        // the system property.
        server = new RecibirServer(0);
        System.setProperty("jamas.endpoint", server.endpoint());
        // This leaves three rows: two still respondido and one already enviado, which must not be
        // posted again.
        envio("12345678", hoy, 1);
        envio("87654321", hoy, 0);
        db.execSQL("UPDATE envio SET estado='enviado' WHERE dni='87654321'");
        envio("87654321", hoy, 1);
        Detalle a = abrirDesdeMain();

        // Only the two pending rows are posted, and the first one received is the first one
        // inserted. Once the server confirms, all three rows are enviado and the button is enabled
        // again.
        assertEquals("Envío exitoso (2 registros).", enviar(a));
        assertEquals(3, enEstado("enviado"));
        assertEquals(2, server.registros.size());
        assertEquals("12345678", server.registros.get(0).getString("dni"));
        assertTrue(a.findViewById(R.id.btnEnviarServidor).isEnabled());

        // A second send finds nothing pending, and the server receives nothing more.
        assertEquals("No hay registros por enviar.", enviar(a));
        assertEquals(2, server.registros.size());
    }

    @Test
    public void withoutServerOrNetworkNothingIsMarkedSent() throws Exception {
        int libre;
        // Binding and then closing a socket yields a port with nothing listening, so the post to
        // it fails.
        try (ServerSocket s = new ServerSocket(0)) {
            libre = s.getLocalPort();
        }
        System.setProperty("jamas.endpoint", "http://127.0.0.1:" + libre + "/resultados/recibir.php");
        envio("12345678", hoy, 1);
        Detalle a = abrirDesdeMain();

        // The failure toast carries the error after its prefix. The row stays respondido, and the
        // button is usable again.
        assertTrue(enviar(a).startsWith("Error de envío: "));
        assertEquals(1, enEstado("respondido"));
        assertTrue(a.findViewById(R.id.btnEnviarServidor).isEnabled());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored later in the test.
        NetworkInfo red = cm.getActiveNetworkInfo();
        // A report opened with no active network starts with the button disabled. A click still
        // answers with the no-connection toast and changes no row.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = abrirDesdeMain();
        assertFalse(a.findViewById(R.id.btnEnviarServidor).isEnabled());
        assertEquals("Sin conexión a Internet.", enviar(a));
        assertEquals(1, enEstado("respondido"));

        // The connection comes back while the screen is open: sending is possible again.
        shadowOf(cm).setActiveNetworkInfo(red);
        // The test calls onAvailable on every registered callback itself, then idles so that
        // whatever those callbacks posted to the main thread runs.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(cm.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.btnEnviarServidor).isEnabled());
    }
}
