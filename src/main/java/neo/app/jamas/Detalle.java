/*
 * Shows each student's attempts, correct answers, errors and percentage for one chosen day, plus
 * the same totals for the year of that day. Both sets come from the local envio table joined to
 * personas. The Calendar field cal holds the shown day. onCreate seeds it from the "fecha" extra,
 * and the day buttons move it and call actualizarFechaLabel then cargarListas, which run two
 * grouped queries and hand their rows to the two RecyclerView adapters. A send button posts every
 * envio row in state respondido as JSON on a background thread, then marks the ids the server
 * confirms as enviado on the UI thread. A network callback, registered in onStart and unregistered
 * in onStop, re-enables that button when a network appears.
 */
package neo.app.jamas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** Activity de detalle por día con RecyclerView. */
public class Detalle extends AppCompatActivity {

    // ======= UI =======
    private TextView tvFecha, tvTituloDia, tvTituloAnual;
    private Button btnPrevDay, btnNextDay, btnClose, btnEnviarServidor;

    // Listas
    private RecyclerView rvDia, rvAnual;

    // ======= LÓGICA =======
    private final Calendar cal = Calendar.getInstance();
    /**
     * The pattern and Locale.US fix the date text to ASCII yyyy-MM-dd. The day query matches
     * e.fecha by plain text equality against this form, and the "fecha" extra is parsed with it.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Created in onCreate; each query and the update get their database from it on demand.
     */
    private DatabaseHelper dbHelper;

    // ==== Adaptadores ====
    private DiaAdapter diaAdapter;
    private AnualAdapter anualAdapter;

    // Endpoint por defecto; la propiedad del sistema jamas.endpoint lo cambia
    private static final String ENDPOINT = "https://server.example/resultados/recibir.php";

    /**
     * Builds the screen, then shows the day from the "fecha" extra or, without one, today. Any
     * Throwable during setup is logged, shown as a toast and ends the activity, so a missing view
     * id or a bad layout closes the screen instead of leaving it half built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Layout con RecyclerViews
            setContentView(R.layout.activity_detalle);

            dbHelper = new DatabaseHelper(this);

            // === Referencias UI ===
            tvFecha = findViewById(R.id.tvFecha);
            tvTituloDia = findViewById(R.id.tvTituloDia);
            tvTituloAnual = findViewById(R.id.tvTituloAnual);
            btnPrevDay = findViewById(R.id.btnPrevDay);
            btnNextDay = findViewById(R.id.btnNextDay);
            btnClose   = findViewById(R.id.btnClose);
            btnEnviarServidor = findViewById(R.id.btnEnviarServidor);

            rvDia = findViewById(R.id.rvDia);
            rvAnual = findViewById(R.id.rvAnual);

            // RecyclerView setup
            rvDia.setLayoutManager(new LinearLayoutManager(this));
            rvAnual.setLayoutManager(new LinearLayoutManager(this));

            diaAdapter   = new DiaAdapter();
            anualAdapter = new AnualAdapter();

            rvDia.setAdapter(diaAdapter);
            rvAnual.setAdapter(anualAdapter);

            // === Cargar fecha pasada por intent (si la hay) ===
            String fechaExtra = getIntent().getStringExtra("fecha");
            if (fechaExtra != null) {
                // Text that fails to parse is ignored and cal keeps the current date.
                // SimpleDateFormat is lenient by default, so out-of-range text such as 2024-02-30
                // is accepted and rolls over to 2024-03-01.
                try { cal.setTime(sdf.parse(fechaExtra)); } catch (Exception ignore) {}
            }

            // The label and both lists are derived from cal, so every change to cal is followed by
            // these two calls.
            actualizarFechaLabel();
            cargarListas();

            // Navegación de día
            btnPrevDay.setOnClickListener(v -> {
                // Calendar.add carries across month and year ends; going back from 2024-03-01
                // gives 2024-02-29, and a change of year makes the annual section query the new
                // year.
                cal.add(Calendar.DAY_OF_MONTH, -1);
                actualizarFechaLabel();
                cargarListas();
            });
            btnNextDay.setOnClickListener(v -> {
                cal.add(Calendar.DAY_OF_MONTH, 1);
                actualizarFechaLabel();
                cargarListas();
            });

            btnClose.setOnClickListener(v -> finish());

            // Envío al servidor (HttpURLConnection)
            btnEnviarServidor.setEnabled(tieneInternet());
            btnEnviarServidor.setOnClickListener(v -> enviarPendientes());

        } catch (Throwable t) {
            Log.e("Detalle", "Fallo en onCreate", t);
            Toast.makeText(this, "Error cargando Detalle: " + t.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    // A connection that comes back while the screen shows turns the send button on again.
    private final ConnectivityManager.NetworkCallback redCallback = new ConnectivityManager.NetworkCallback() {
        // onAvailable is not called on the UI thread, so the button change is posted with
        // runOnUiThread, and the state is rechecked with tieneInternet rather than assumed.
        @Override public void onAvailable(@NonNull Network network) {
            runOnUiThread(() -> btnEnviarServidor.setEnabled(tieneInternet()));
        }
    };

    /**
     * Registering here and unregistering in onStop ties the callback to the visible lifetime, so
     * each registration is matched by one unregister.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(redCallback);
    }

    @Override
    protected void onStop() {
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(redCallback);
        super.onStop();
    }

    // ================= Helpers de UI =================
    private void actualizarFechaLabel() {
        tvFecha.setText(sdf.format(cal.getTime()));
    }

    /**
     * Formats cal as the yyyy-MM-dd key for the day query and takes its year for the annual query.
     * Both queries run synchronously on the calling thread, and each adapter then replaces its
     * whole content.
     */
    private void cargarListas() {
        String fecha = sdf.format(cal.getTime());
        int year = cal.get(Calendar.YEAR);

        // === Sección 1: listado del día ===
        List<ItemDia> listaDia = consultarEstudiantesDelDia(fecha);
        diaAdapter.submit(listaDia);

        // === Sección 2: estadística anual para el año de la fecha ===
        List<ItemAnual> listaAnual = consultarEstadisticaAnual(year);
        anualAdapter.submit(listaAnual);

        // Títulos
        tvTituloDia.setText("Estudiantes del día");
        tvTituloAnual.setText("Estadística anual por estudiante (" + year + ")");
    }

    // ================= Consultas BD =================
    private List<ItemDia> consultarEstudiantesDelDia(String fecha) {
        List<ItemDia> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql =
                "SELECT p.dni, " +
                        "COALESCE(p.ap_paterno,'') || ' ' || COALESCE(p.ap_materno,'') || ', ' || COALESCE(p.nombre,'') AS nom, " +
                        "COUNT(e.id_envio) AS intentos, " +
                        "COALESCE(SUM(e.correcto),0) AS aciertos " +
                        "FROM envio e " +
                        "LEFT JOIN personas p ON p.dni = e.dni " +
                        "WHERE e.fecha=? " +
                        "GROUP BY e.dni " +
                        "ORDER BY aciertos DESC, intentos DESC";

        Cursor c = db.rawQuery(sql, new String[]{fecha});
        while (c.moveToNext()) {
            String dni = nullToEmpty(c.getString(0));
            // Column 0 is p.dni, which is null when no personas row matched, so such students get
            // an empty dni and name here. A personas row whose name parts are all null yields "  ,
            // ", which trims to "," and is not empty.
            String nom = c.isNull(0) ? "" : nullToEmpty(c.getString(1)).trim();
            int inten  = c.getInt(2);
            int acier  = c.getInt(3);
            // Clamped at zero for the case where the summed correcto values exceed the attempt
            // count.
            int errores = Math.max(0, inten - acier);
            // Rounded to the nearest integer with float math: 7 aciertos of 9 intentos gives 700/9
            // = 77.8, shown as 78. The zero check avoids dividing by zero.
            int p = (inten == 0) ? 0 : Math.round((acier * 100f) / inten);
            out.add(new ItemDia(dni, nom, inten, acier, errores, p));
        }
        c.close();
        return out;
    }

    /**
     * Same aggregation as the day query, over the envio rows whose fecha falls in the given year.
     * strftime returns null for fecha text SQLite cannot read as a date, so such rows are left
     * out. The year is bound as text so it compares with strftime's four-digit string.
     */
    private List<ItemAnual> consultarEstadisticaAnual(int year) {
        List<ItemAnual> out = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql =
                "SELECT p.dni, " +
                        "COALESCE(p.ap_paterno,'') || ' ' || COALESCE(p.ap_materno,'') || ', ' || COALESCE(p.nombre,'') AS nom, " +
                        "COUNT(e.id_envio) AS intentos, " +
                        "COALESCE(SUM(e.correcto),0) AS aciertos " +
                        "FROM envio e " +
                        "LEFT JOIN personas p ON p.dni = e.dni " +
                        "WHERE strftime('%Y', e.fecha)=? " +
                        "GROUP BY e.dni " +
                        "ORDER BY aciertos DESC, intentos DESC";

        Cursor c = db.rawQuery(sql, new String[]{ String.valueOf(year) });
        while (c.moveToNext()) {
            String dni = nullToEmpty(c.getString(0));
            String nom = c.isNull(0) ? "" : nullToEmpty(c.getString(1)).trim();
            int inten  = c.getInt(2);
            int acier  = c.getInt(3);
            int errores = Math.max(0, inten - acier);
            int p = (inten == 0) ? 0 : Math.round((acier * 100f) / inten);
            out.add(new ItemAnual(dni, nom, inten, acier, errores, p));
        }
        c.close();
        return out;
    }

    /**
     * Lets the queries and the JSON building use text without null checks.
     */
    private String nullToEmpty(String s){ return s == null ? "" : s; }

    // ================= Envío al servidor =================
    private void enviarPendientes() {
        // Without a connection the button is also disabled, so it stays off until a connection
        // comes back.
        if (!tieneInternet()) { Toast.makeText(this, "Sin conexión a Internet.", Toast.LENGTH_SHORT).show(); btnEnviarServidor.setEnabled(false); return; }

        // The pending rows are read on the UI thread before any network work. Each row becomes one
        // JSON object, and its id goes into ids, which later serves as the fallback list of rows
        // to mark as sent.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT id_envio, id_problemas, dni, marcado, correcto, estado, value, fecha, hora FROM envio WHERE estado = 'respondido'";
        Cursor c = db.rawQuery(sql, null);

        ArrayList<Long> ids = new ArrayList<>();
        JSONArray data = new JSONArray();
        try {
            while (c.moveToNext()) {
                long idEnvio = c.getLong(0);
                int idProblemas = c.getInt(1);
                String dni = nullToEmpty(c.getString(2));
                // marcado and correcto are sent as the text of their integer values, so 1 becomes
                // "1".
                String marcado = String.valueOf(c.getInt(3));
                String correcto = String.valueOf(c.getInt(4));
                String estado = nullToEmpty(c.getString(5));
                String value = c.isNull(6) ? "" : c.getString(6);
                String fecha = nullToEmpty(c.getString(7));
                String hora = nullToEmpty(c.getString(8));

                JSONObject o = new JSONObject();
                o.put("id_envio", idEnvio);
                o.put("id_problemas", idProblemas);
                o.put("dni", dni);
                o.put("marcado", marcado);
                o.put("correcto", correcto);
                o.put("estado", estado);
                o.put("value", value);
                o.put("fecha", fecha);
                o.put("hora", hora);
                data.put(o);
                ids.add(idEnvio);
            }
        } catch (Exception e) {
            // A failure while building the JSON aborts the whole send, and the finally block still
            // closes the cursor.
            Toast.makeText(this, "Error al preparar datos: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        } finally { c.close(); }

        // Nothing is posted when no row is in state respondido.
        if (data.length() == 0) { Toast.makeText(this, "No hay registros por enviar.", Toast.LENGTH_SHORT).show(); return; }

        // Disabled so a second tap cannot start another send while this one runs. Every later path
        // turns it back on through tieneInternet.
        btnEnviarServidor.setEnabled(false);
        // A new single-thread executor for each send runs the HTTP work off the UI thread. From
        // here on, data and ids are only read.
        ExecutorService ejecutor = Executors.newSingleThreadExecutor();
        ejecutor.execute(() -> {
            int httpCode = -1;
            String respuesta = "";
            HttpURLConnection conn = null;
            try {
                // The system property is read at send time, so a change to it applies from the
                // next send.
                URL url = new URL(System.getProperty("jamas.endpoint", ENDPOINT));
                conn = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 15 s to connect and 20 s to wait for data. Running
                // past either one ends in the catch block below.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                // The body has the shape {"origen":"app-android","registros":[rows]} and is sent
                // as UTF-8 bytes.
                JSONObject payload = new JSONObject();
                payload.put("origen", "app-android");
                payload.put("registros", data);

                byte[] bytes = payload.toString().getBytes(StandardCharsets.UTF_8);
                BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
                out.write(bytes); out.flush(); out.close();

                httpCode = conn.getResponseCode();
                // An error reply with no body has no error stream; it reads as an empty body.
                InputStream cuerpo = httpCode >= 200 && httpCode < 300 ? conn.getInputStream() : conn.getErrorStream();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(cuerpo != null ? cuerpo : new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8)
                );
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) sb.append(line);
                br.close();
                conn.disconnect();
                respuesta = sb.toString();

            } catch (Exception e) {
                // Any failure in connecting, writing or reading ends here. The rows stay in state
                // respondido, so the next send includes them again.
                if (conn != null) conn.disconnect();
                final String err = e.getMessage();
                runOnUiThread(() -> {
                    btnEnviarServidor.setEnabled(tieneInternet());
                    Toast.makeText(this, "Error de envío: " + err, Toast.LENGTH_LONG).show();
                });
                return;
            }

            final String respFinal = respuesta;
            final int code = httpCode;
            runOnUiThread(() -> {
                try {
                    // A reply counts as success only when the code is 2xx, the body is not blank,
                    // and it parses as JSON whose status is "ok" in any letter case. Every other
                    // reply leaves the rows unchanged.
                    if (code >= 200 && code < 300 && respFinal != null && !respFinal.trim().isEmpty()) {
                        JSONObject r = new JSONObject(respFinal);
                        String status = r.optString("status", "");
                        if ("ok".equalsIgnoreCase(status)) {
                            ArrayList<Long> confirmados = new ArrayList<>();
                            JSONArray arr = r.optJSONArray("processed_ids");
                            if (arr != null) for (int i = 0; i < arr.length(); i++) confirmados.add(arr.getLong(i));
                            // When processed_ids is missing or empty, every id that was sent is
                            // treated as confirmed. Sending ids 4, 5 and 6 with processed_ids [4,
                            // 6] marks only 4 and 6, so 5 is sent again next time.
                            if (confirmados.isEmpty()) confirmados.addAll(ids);

                            marcarComoEnviados(confirmados);
                            Toast.makeText(this, "Envío exitoso (" + confirmados.size() + " registros).", Toast.LENGTH_LONG).show();
                            // Reloads both lists for the date currently held in cal.
                            cargarListas();
                        } else {
                            String msg = r.optString("message", "Servidor respondió sin éxito");
                            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "Servidor no confirmó: " + code + " / " + respFinal, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A 2xx body that is not valid JSON, or a processed_ids entry that is not a
                    // number, lands here before anything is marked.
                    Toast.makeText(this, "Error interpretando respuesta: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs after every branch above, so the button returns whenever a network is
                // present.
                btnEnviarServidor.setEnabled(tieneInternet());
            });
        });
        // The thread ends once the send above is done.
        ejecutor.shutdown();
    }

    /**
     * Sets estado to enviado for each given id inside one transaction, so all updates commit
     * together, or none do if one throws. Ids with no matching row update nothing, and null or
     * empty input returns before the database is opened.
     */
    private void marcarComoEnviados(ArrayList<Long> ids) {
        if (ids == null || ids.isEmpty()) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("estado", "enviado");
            for (Long id : ids) db.update("envio", cv, "id_envio=?", new String[]{ String.valueOf(id) });
            db.setTransactionSuccessful();
        } finally { db.endTransaction(); }
    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport,
     * without testing whether the server is reachable. A missing service, no active network, no
     * capabilities or any exception gives false.
     */
    private boolean tieneInternet() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            Network nw = cm.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities cap = cm.getNetworkCapabilities(nw);
            return cap != null && (
                    cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            );
        } catch (Exception e) { return false; }
    }

    // ================= Tipos de filas =================
    public static class ItemDia {
        /**
         * Immutable row for the day list: pct is the rounded share of aciertos over intentos, and
         * errores is never below zero.
         */
        public final String dni, nombre; public final int intentos, aciertos, errores, pct;
        public ItemDia(String d, String n, int i, int a, int e, int p){dni=d;nombre=n;intentos=i;aciertos=a;errores=e;pct=p;}
    }
    public static class ItemAnual {
        /**
         * Same fields and rules as ItemDia, kept as a separate type for the annual list.
         */
        public final String dni, nombre; public final int intentos, aciertos, errores, pct;
        public ItemAnual(String d, String n, int i, int a, int e, int p){dni=d;nombre=n;intentos=i;aciertos=a;errores=e;pct=p;}
    }

    // ================= RecyclerView: Día =================
    private static class DiaAdapter extends RecyclerView.Adapter<DiaVH> {
        private final List<ItemDia> data = new ArrayList<>();
        /**
         * Copies the items into its own list and redraws every row, so later changes to the
         * caller's list do not reach the adapter.
         */
        void submit(List<ItemDia> items){ data.clear(); data.addAll(items); notifyDataSetChanged(); }
        @NonNull @Override public DiaVH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dia, parent, false);
            return new DiaVH(v);
        }
        @Override public void onBindViewHolder(@NonNull DiaVH h, int pos) { h.bind(data.get(pos)); }
        @Override public int getItemCount(){ return data.size(); }
    }

    private static class DiaVH extends RecyclerView.ViewHolder {
        private final TextView tvNombreDni, tvResumenDia;
        DiaVH(@NonNull View v){
            super(v);
            tvNombreDni = v.findViewById(R.id.tvNombreDni);
            tvResumenDia = v.findViewById(R.id.tvResumenDia);
        }
        void bind(ItemDia it){
            // An empty name, which the queries produce when no personas row matched, is shown as
            // (Sin nombre).
            String nom = it.nombre.isEmpty()? "(Sin nombre)" : it.nombre;
            tvNombreDni.setText(nom + " · DNI: " + it.dni);
            tvResumenDia.setText("Intentos: " + it.intentos + " · Aciertos: " + it.aciertos +
                    " · Errores: " + it.errores + " · % " + it.pct);
        }
    }

    // ================= RecyclerView: Anual =================
    private static class AnualAdapter extends RecyclerView.Adapter<AnualVH> {
        private final List<ItemAnual> data = new ArrayList<>();
        void submit(List<ItemAnual> items){ data.clear(); data.addAll(items); notifyDataSetChanged(); }
        @NonNull @Override public AnualVH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anual, parent, false);
            return new AnualVH(v);
        }
        @Override public void onBindViewHolder(@NonNull AnualVH h, int pos) { h.bind(data.get(pos)); }
        @Override public int getItemCount(){ return data.size(); }
    }

    private static class AnualVH extends RecyclerView.ViewHolder {
        private final TextView tvNombreDni, tvResumen;
        AnualVH(@NonNull View v){
            super(v);
            tvNombreDni = v.findViewById(R.id.tvNombreDniAnual);
            tvResumen   = v.findViewById(R.id.tvResumenAnual);
        }
        void bind(ItemAnual it){
            // Reads its views from the item_anual ids but uses the same text format and empty-name
            // fallback as the day rows.
            String nom = it.nombre.isEmpty()? "(Sin nombre)" : it.nombre;
            tvNombreDni.setText(nom + " · DNI: " + it.dni);
            tvResumen.setText("Intentos: " + it.intentos + " · Aciertos: " + it.aciertos +
                    " · Errores: " + it.errores + " · % " + it.pct);
        }
    }
}
