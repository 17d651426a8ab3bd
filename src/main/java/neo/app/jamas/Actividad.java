/*
 * Runs a multiple-choice practice session for the student whose "dni" arrives in the Intent. It
 * reads that student's name and enrolment from the local SQLite database, then repeatedly draws a
 * random problem whose nivel and grado codes match the enrolment. Each answer sent through
 * onEnviar is stored as a row in the envio table and updates the hit and miss counters drawn by
 * renderProgreso. After each answer it either loads the next problem or, once aciertos reaches
 * metaAciertos, opens ResumenActivity with the same dni and closes this screen. Short sound clips
 * mark right and wrong answers and reaching the goal.
 */
package neo.app.jamas;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Calendar;

public class Actividad extends AppCompatActivity {

    // --- Vistas
    private TextView tvHeader, tvProgress, tvTitle, tvProblem, tvAciertos, tvErrores, tvPorcentaje;
    private LinearProgressIndicator progressBar;

    private MaterialButton btnOpt1, btnOpt2, btnOpt3, btnOpt4, btnEnviar;

    // --- DB
    private DatabaseHelper dbHelper;

    // --- Datos estudiante
    private String dni;
    private String codIE;

    /**
     * Both stay 0 when no matricula row exists for the dni, and 0 maps to "-" in the text
     * converters.
     */
    private int nivelInt = 0;  // 1..5
    private int gradoInt = 0;  // 1..5

    private String nivelText = "", gradoText = "";
    /**
     * Query parameters for the problemas table. They are derived from the text form, so for inputs
     * 1..5 they end up equal to nivelInt and gradoInt.
     */
    private int nivelCodigo, gradoCodigo;

    // --- Problema actual
    private int problemaId = -1;
    /**
     * Holds the correct answer as option text, not as an index. evaluarCorrecto compares it with
     * the chosen option's text.
     */
    private String correctoStr = "";
    private String titulo = "", detalle = "";
    /**
     * Slot i holds rpt(i+1) and belongs to button btnOpt(i+1). The value i+1 is what gets saved as
     * marcado in envio.
     */
    private final String[] opciones = new String[4];

    // --- UI state
    private int seleccion = -1;           // índice 0..3
    /**
     * These counters are not written to savedInstanceState, so a new instance of the screen starts
     * again from zero.
     */
    private int aciertos = 0, errores = 0;
    /**
     * Drives the FINALIZAR label, the goal check in onEnviar and the progress bar. For example, 4
     * hits fill 40 percent of the bar.
     */
    private final int metaAciertos = 10;   // mínimo para finalizar

    /**
     * Created once in onCreate and reused for every answer. onDestroy releases them.
     */
    MediaPlayer sonidoCorrecto1, sonidoCorrecto2, sonidoCorrecto3, sonidoIncorrecto, sonidoLograste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actividad);

        // DB
        dbHelper = new DatabaseHelper(this);

        // Header / progreso
        tvHeader = findViewById(R.id.tvHeader);
        tvProgress = findViewById(R.id.tvProgress);
        progressBar = findViewById(R.id.progressBar);

        // Problema
        tvTitle = findViewById(R.id.tvTitle);
        tvProblem = findViewById(R.id.tvProblem);

        // Footer stats
        tvAciertos = findViewById(R.id.tvAciertos);
        tvErrores = findViewById(R.id.tvErrores);
        tvPorcentaje = findViewById(R.id.tvPorcentaje);

        // Botones
        btnOpt1 = findViewById(R.id.btnOpt1);
        btnOpt2 = findViewById(R.id.btnOpt2);
        btnOpt3 = findViewById(R.id.btnOpt3);
        btnOpt4 = findViewById(R.id.btnOpt4);
        btnEnviar = findViewById(R.id.btnEnviar);
        sonidoCorrecto1 = MediaPlayer.create(this, R.raw.muybienok);
        sonidoCorrecto2 = MediaPlayer.create(this, R.raw.excelenteok);
        sonidoCorrecto3 = MediaPlayer.create(this, R.raw.felicitacionesok);
        sonidoIncorrecto = MediaPlayer.create(this, R.raw.incorrectook);
        sonidoLograste = MediaPlayer.create(this, R.raw.lolograsteok);
        // Datos recibidos

        dni = getIntent().getStringExtra("dni");
        codIE = getIntent().getStringExtra("cod_ie"); // opcional

        // After finish() and return, no listeners are set and no queries run. onDestroy still runs
        // and releases the players created above.
        if (TextUtils.isEmpty(dni)) {
            Toast.makeText(this, "Falta DNI", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Must run before cargarProblemaAleatorio, because it sets nivelCodigo and gradoCodigo,
        // which the problem query reads.
        cargarEncabezadoYMatricula();
        // With zero attempts this shows 0 percent, an empty bar and "Problema 1 de 10".
        renderProgreso();

        // Listeners
        btnOpt1.setOnClickListener(v -> seleccionar(0));
        btnOpt2.setOnClickListener(v -> seleccionar(1));
        btnOpt3.setOnClickListener(v -> seleccionar(2));
        btnOpt4.setOnClickListener(v -> seleccionar(3));

        btnEnviar.setOnClickListener(v -> onEnviar());

        cargarProblemaAleatorio();
    }

    // The players are released with the screen; one still playing (such as "lograste" after
    // finish) is released when it ends.
    @Override
    protected void onDestroy() {
        for (MediaPlayer mp : new MediaPlayer[]{sonidoCorrecto1, sonidoCorrecto2, sonidoCorrecto3, sonidoIncorrecto, sonidoLograste}) {
            if (mp == null) continue;
            if (mp.isPlaying()) mp.setOnCompletionListener(MediaPlayer::release);
            else mp.release();
        }
        super.onDestroy();
    }

    // =========================
    // Carga encabezado + matrícula
    // =========================
    private void cargarEncabezadoYMatricula() {
        // Both lookups use bound parameters. If personas has no row for the dni, nombre stays
        // empty.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Persona
        String nombre = "";
        Cursor cP = db.rawQuery("SELECT nombre, ap_paterno, ap_materno FROM personas WHERE dni=? LIMIT 1",
                new String[]{dni});
        //rawQuery es un método de la base de datos que te permite ejecutar cualquier consulta SQL directamente como texto
        if (cP.moveToFirst()) {
            String n = safe(cP.getString(0));
            String apP = safe(cP.getString(1));
            String apM = safe(cP.getString(2));
            // trim only strips the ends. With just a first name the result has no trailing spaces,
            // but an empty paternal surname still leaves two spaces in the middle.
            nombre = (n + " " + apP + " " + apM).trim();

        }
        cP.close();

        // Matrícula más reciente del año actual
        int anno = Calendar.getInstance().get(Calendar.YEAR);
        // The year comes from the device clock. Within that year, the highest id_matricula is
        // taken as the latest enrolment.
        Cursor cM = db.rawQuery(
                "SELECT nivel, grado FROM matricula WHERE dni=? AND anno=? ORDER BY id_matricula DESC LIMIT 1",
                new String[]{dni, String.valueOf(anno)});
        // If nothing matches the current year, the fallback takes the newest year first and then
        // the highest id within that year.
        if (cM.moveToFirst()) {
            nivelInt = cM.getInt(0);
            gradoInt = cM.getInt(1);
        } else {
            // fallback: última matrícula disponible
            Cursor cUlt = db.rawQuery(
                    "SELECT nivel, grado FROM matricula WHERE dni=? ORDER BY anno DESC, id_matricula DESC LIMIT 1",
                    new String[]{dni});
            if (cUlt.moveToFirst()) {
                nivelInt = cUlt.getInt(0);
                gradoInt = cUlt.getInt(1);
            }
            cUlt.close();
        }
        cM.close();

        nivelText = nivelIntToString(nivelInt);
        gradoText = gradoIntToString(gradoInt);
        // These == checks match only because nivelIntToString returns string literals, which Java
        // interns. A value built any other way would match no branch. For "-" (unknown nivel),
        // nivelCodigo keeps its previous value, 0 on first load, and the problem query then finds
        // no rows.
        if (nivelText == "Inicial") {
            nivelCodigo = 1;
        } else if (nivelText == "Primaria") {
            nivelCodigo = 2;
        } else if (nivelText == "Secundaria") {
            nivelCodigo = 3;
        } else if (nivelText == "EBA") {
            nivelCodigo = 4;
        } else if (nivelText == "Superior") {
            nivelCodigo = 5;
        }

        // Same literal identity rule as above, tied to gradoIntToString. An unknown grado leaves
        // gradoCodigo at 0.
        if (gradoText == "1ro") {
            gradoCodigo = 1;
        } else if (gradoText == "2do") {
            gradoCodigo = 2;
        } else if (gradoText == "3ro") {
            gradoCodigo = 3;
        } else if (gradoText == "4to") {
            gradoCodigo = 4;
        } else if (gradoText == "5to") {
            gradoCodigo = 5;
        }
        // Unknown values show as "-". An empty nombre makes the header start directly with " ·
        // DNI".
        tvHeader.setText(nombre + " · DNI: " + dni + " · " + gradoText + " · Nivel: " + nivelText);
    }

    // =========================
    // Toma un problema aleatorio del nivel y grado
    // =========================
    private void cargarProblemaAleatorio() {
        // reset selección
        seleccion = -1;
        // Clearing both the index and the highlight means onEnviar will ask for a new choice
        // instead of reusing the previous one.
        resaltarSeleccion(-1);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql =
                "SELECT id_problemas, titulo, detalle, correcto, rpt1, rpt2, rpt3, rpt4 FROM problemas " +
                        "WHERE nivel=? AND grado=? " +
                        "ORDER BY RANDOM() LIMIT 1";

        // Each draw is independent, so a problem already answered can be drawn again in a later
        // round.
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(nivelCodigo), String.valueOf(gradoCodigo)});

        if (c.moveToFirst()) {
            problemaId = c.getInt(0);
            titulo = safe(c.getString(1));
            detalle = safeMultiline(c.getString(2));
            correctoStr = safe(c.getString(3));
            opciones[0] = safe(c.getString(4)); // rpt1 -> opción 1
            opciones[1] = safe(c.getString(5)); // rpt2 -> opción 2
            opciones[2] = safe(c.getString(6)); // rpt3 -> opción 3
            opciones[3] = safe(c.getString(7)); // rpt4 -> opción 4

            tvTitle.setText(TextUtils.isEmpty(titulo) ? "📖 Problema" : titulo);
            tvProblem.setText(TextUtils.isEmpty(detalle) ? "(Sin detalle)" : detalle);

            // Empty options are shown as "-" and disabled, and seleccionar refuses disabled
            // buttons.
            setOpcion(btnOpt1, opciones[0]);
            setOpcion(btnOpt2, opciones[1]);
            setOpcion(btnOpt3, opciones[2]);
            setOpcion(btnOpt4, opciones[3]);

        } else {
            // no hay problemas -> avisar y deshabilitar opciones
            problemaId = -1;
            // Only problemaId is reset here. The fields and buttons of the previous problem keep
            // their values, and problemaId -1 is what makes onEnviar refuse to submit.
            tvTitle.setText("Sin problemas");
            tvProblem.setText("No hay problemas para " + nivelText + " / " + gradoText);
            deshabilitarOpciones();
        }
        c.close();

        // Si ya hay >= meta, el botón final “FINALIZAR”
        btnEnviar.setText(aciertos >= metaAciertos ? "FINALIZAR" : "ENVIAR RESPUESTA");
    }

    private void setOpcion(MaterialButton btn, String texto) {
        if (TextUtils.isEmpty(texto)) {
            btn.setText("-");
            btn.setEnabled(false);
        } else {
            btn.setText(texto);
            btn.setEnabled(true);
        }
    }

    /**
     * Only disables the buttons. Their texts and highlight are left as they were.
     */
    private void deshabilitarOpciones() {
        btnOpt1.setEnabled(false);
        btnOpt2.setEnabled(false);
        btnOpt3.setEnabled(false);
        btnOpt4.setEnabled(false);
    }

    private void seleccionar(int idx) {
        // This check is what keeps a disabled placeholder option from being selected.
        if (!btnAt(idx).isEnabled()) return;
        seleccion = idx;
        resaltarSeleccion(idx);
    }

    /**
     * Maps index 0..3 to its button. The listeners only ever pass 0..3, and any other index falls
     * back to the first button.
     */
    private MaterialButton btnAt(int i) {
        switch (i) {
            case 0:
                return btnOpt1;
            case 1:
                return btnOpt2;
            case 2:
                return btnOpt3;
            case 3:
                return btnOpt4;
        }
        return btnOpt1;
    }

    // =========================
    // Envío de respuesta
    // =========================
    private void onEnviar() {
        // Si ya está en FINALIZAR
        if (aciertos >= metaAciertos) {
            finish();
            return;
        }

        // problemaId is -1 after a draw that found no problem, so this stops a submission without
        // a loaded problem.
        if (problemaId <= 0) {
            Toast.makeText(this, "No hay problema cargado.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (seleccion < 0) {
            Toast.makeText(this, "Selecciona una opción.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The chosen text is both compared and stored. It is saved trimmed, or as "" if null.
        String respuesta = opciones[seleccion]; // se envía el texto de la opción en `envio.value`
        // The comparison is on trimmed text, so " 12 " against "12" counts as correct. Any option
        // whose text equals correctoStr counts as correct.
        boolean esCorrecto = evaluarCorrecto(respuesta, correctoStr);

        //sonidos de respuestas
        if (esCorrecto)
            sonidoCorrecto1.start();
        else
            sonidoIncorrecto.start();
        //fin sonido de respuestas


        // Registrar envío en tabla `envio`
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // marcado is 1-based: choosing btnOpt3 (index 2) stores 3. correcto is stored as 1 or 0.
        // SQLite's date('now') and time('now') give UTC, not local time.
        db.execSQL("INSERT INTO envio (id_problemas, dni, marcado, correcto, estado, value, fecha, hora) " +
                        "VALUES (?,?,?,?,?,?,date('now'),time('now'))",
                new Object[]{problemaId, dni, (seleccion + 1), (esCorrecto ? 1 : 0),
                        "respondido", (respuesta == null ? "" : respuesta.trim())});

        // Actualizar stats
        if (esCorrecto) {
            aciertos++;
            Toast.makeText(this, "¡Correcto! 🎉", Toast.LENGTH_SHORT).show();
        } else {
            errores++;
            Toast.makeText(this, "Incorrecto 😕", Toast.LENGTH_SHORT).show();
        }
        // Runs before the goal check, so the stats on screen include the answer just given.
        renderProgreso();

        // Si alcanzó meta → ir al resumen
        if (aciertos >= metaAciertos) {
            // Reached on the 10th correct answer. The activity is finished before the summary
            // starts. The "lograste" clip keeps playing and is released when it ends, as onDestroy
            // arranges.
            Intent i = new Intent(this, ResumenActivity.class);
            i.putExtra("dni", dni);
            sonidoLograste.start();
            finish();
            startActivity(i);
            return;
        }

        // Cargar siguiente problema
        cargarProblemaAleatorio();
    }

    // =========================
    // Render de progreso/resumen
    // =========================
    private void renderProgreso() {
        // Hits over attempts, rounded. For example, 2 hits in 3 attempts is 66.67, which shows as
        // 67 percent, and zero attempts shows 0 instead of dividing by zero.
        int intentos = aciertos + errores;
        int porcentajeOK = (intentos == 0) ? 0 : Math.round((aciertos * 100f) / intentos);

        tvAciertos.setText("✅ Aciertos: " + aciertos);
        tvErrores.setText("❌ Errores: " + errores);
        tvPorcentaje.setText("Progreso: " + porcentajeOK + "%");

        // Barra con progreso hacia la meta
        int pctMeta = Math.min(100, Math.round((aciertos * 100f) / metaAciertos));
        // Capped at 100 so the bar never overflows. For example, 5 hits gives 50.
        progressBar.setProgress(pctMeta);
        // The total grows once attempts pass the goal. After 4 attempts it reads "Problema 5 de
        // 10". After 12 attempts (8 hits and 4 misses) it reads "Problema 13 de 13".
        tvProgress.setText("Problema " + Math.max(1, (intentos + 1)) + " de " + Math.max(metaAciertos, (intentos + 1)));
    }

    // =========================
    // Utilidades
    // =========================
    private boolean evaluarCorrecto(String resp, String corr) {
        // Either side being null gives false. safe() already turns database nulls into "", so this
        // mostly guards direct calls.
        if (resp == null || corr == null) return false;
        return resp.trim().equals(corr.trim());
    }

    private String safe(String s) {
        return s == null ? "" : s;
    }

    // Convierte los "\n" literales guardados en la BD en saltos de línea reales
    private String safeMultiline(String s) {
        // Replaces the two-character sequence backslash-n, not real newlines, which are kept as
        // they are.
        return s == null ? "" : s.replace("\\n", "\n");
    }

    private Integer tryParseInt(String s) {
        try {
            // A null input throws NullPointerException and non-numeric text throws
            // NumberFormatException. Both are caught and give null.
            return Integer.valueOf(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Values outside 1..5, including the default 0, give "-". The == comparisons in
     * cargarEncabezadoYMatricula rely on these exact literals.
     */
    private String nivelIntToString(int n) {
        switch (n) {
            case 1:
                return "Inicial";
            case 2:
                return "Primaria";
            case 3:
                return "Secundaria";
            case 4:
                return "EBA";
            case 5:
                return "Superior";
            default:
                return "-";
        }
    }

    private String gradoIntToString(int g) {
        switch (g) {
            case 1:
                return "1ro";
            case 2:
                return "2do";
            case 3:
                return "3ro";
            case 4:
                return "4to";
            case 5:
                return "5to";
            default:
                return "-";
        }
    }

    /**
     * Exactly one button is highlighted and all others are reset. Passing -1 resets all four.
     */
    private void resaltarSeleccion(int idxSel) {
        // MaterialButton extends Button, so the four option buttons fit in a Button array.
        Button[] botones = {btnOpt1, btnOpt2, btnOpt3, btnOpt4};

        for (int i = 0; i < botones.length; i++) {
            if (i == idxSel) {
                // botón seleccionado
                botones[i].setBackgroundColor(Color.parseColor("#A5D6A7")); // verde claro
                botones[i].setElevation(8f); // lo hace “resaltar”
            } else {
                // botones normales
                botones[i].setBackgroundColor(Color.parseColor("#E0E0E0")); // gris por defecto
                botones[i].setElevation(0f);
            }
        }
    }

}
