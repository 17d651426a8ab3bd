/*
 * Collects a student's DNI, names, level and grade, and saves an enrolment row for the current
 * calendar year. onCreate builds the two spinners and reads the launch extras. In "rematricula"
 * mode it fills in and locks the identity fields and preselects the suggested level and grade; in
 * any other mode it only fills in the DNI. The spinner listeners keep nivelSel and gradoSel in
 * step with the visible choice. validarYGrabar reads those fields, maps them to codes 1–5, and
 * writes to the personas and matricula tables through one writable database. On success the screen
 * finishes; on an exception it stays open and shows the message.
 */
package neo.app.jamas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class IngrEstu extends AppCompatActivity {

    private DatabaseHelper dbHelper;

    private EditText etDni, etNombre, etApPat, etApMat;
    private Spinner spNivel, spGrado;
    private Button btnGrabar, btnCancelar;

    /**
     * Both selections start at the placeholder text, so validation rejects a save until the user,
     * or the rematricula preselection, picks a real entry.
     */
    private String nivelSel = "Selecciona...";
    private String gradoSel = "Selecciona...";
    /**
     * A missing "modo" extra falls back to "nuevo", so only the exact string "rematricula" selects
     * the filled-in, locked path.
     */
    private String modo = "nuevo";   // "nuevo" | "rematricula"
    private String codIE;            // cod_ie recibido desde MainActivity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingr_estu);

        dbHelper = new DatabaseHelper(this);

        // Vistas
        etDni = findViewById(R.id.dni);
        etNombre = findViewById(R.id.nombre_est);
        etApPat = findViewById(R.id.appat_est);
        etApMat = findViewById(R.id.apmat_est);

        spNivel = findViewById(R.id.spinnerNivel);
        spGrado = findViewById(R.id.spinnerGrado);

        btnGrabar = findViewById(R.id.grabar);
        btnCancelar = findViewById(R.id.cancelar);

        // ---------- Spinner Nivel ----------
        String[] niveles = {"Selecciona...", "Inicial", "Primaria", "Secundaria", "EBA", "Superior"};
        // The array order matters: positions 1..5 equal the codes mapNivelToInt returns, so
        // setSpinnerNivelByInt can use a code directly as a position.
        ArrayAdapter<String> adapterNivel = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, niveles);
        adapterNivel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNivel.setAdapter(adapterNivel);

        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the label rather than the position; mapNivelToInt turns it back into a
                // code at save time.
                nivelSel = parent.getItemAtPosition(position).toString();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // ---------- Spinner Grado ----------
        String[] grados = {"Selecciona...", "1ro", "2do", "3ro", "4to", "5to"};
        // As with levels, positions 1..5 equal the grade codes, which setSpinnerGradoByInt relies
        // on.
        ArrayAdapter<String> adapterGrado = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, grados);
        adapterGrado.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGrado.setAdapter(adapterGrado);

        spGrado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gradoSel = parent.getItemAtPosition(position).toString();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // ---------- Datos de Intent ----------
        modo = getIntent().getStringExtra("modo") != null ? getIntent().getStringExtra("modo") : "nuevo";
        // tomar el COD_IE entrante
        codIE = getIntent().getStringExtra("cod_ie");

        // Identity fields are filled only from non-empty extras and then disabled, so the DNI
        // saved is the one passed in; the name fields are not written to the database in this
        // mode.
        if ("rematricula".equals(modo)) {
            String dni = getIntent().getStringExtra("dni");
            String nombre = getIntent().getStringExtra("nombre");
            String apPat = getIntent().getStringExtra("apPat");
            String apMat = getIntent().getStringExtra("apMat");
            // Missing level or grade extras default to 0, which selects the placeholder position
            // and forces the user to choose.
            int sugNivel = getIntent().getIntExtra("sugNivel", 0);
            int sugGrado = getIntent().getIntExtra("sugGrado", 0);

            if (!TextUtils.isEmpty(dni)) etDni.setText(dni);
            if (!TextUtils.isEmpty(nombre)) etNombre.setText(nombre);
            if (!TextUtils.isEmpty(apPat)) etApPat.setText(apPat);
            if (!TextUtils.isEmpty(apMat)) etApMat.setText(apMat);

            etDni.setEnabled(false);
            etNombre.setEnabled(false);
            etApPat.setEnabled(false);
            etApMat.setEnabled(false);

            setSpinnerNivelByInt(sugNivel);
            setSpinnerGradoByInt(sugGrado);

        } else {
            // In "nuevo" mode only the DNI is filled in, and all fields stay editable.
            String dniDesdeIntent = getIntent().getStringExtra("dni");
            if (!TextUtils.isEmpty(dniDesdeIntent)) {
                etDni.setText(dniDesdeIntent);
            }
        }

        // Eventos
        btnGrabar.setOnClickListener(v -> validarYGrabar());
        btnCancelar.setOnClickListener(v -> finish());
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, putting the error and focus
     * on that field or opening the spinner, so each tap reports at most one problem. For example,
     * a DNI of "1234567" fails the 8-digit pattern before the names are checked.
     */
    private void validarYGrabar() {
        String dni = etDni.getText().toString().trim();
        String nom = etNombre.getText().toString().trim();
        String apP = etApPat.getText().toString().trim();
        String apM = etApMat.getText().toString().trim();

        if (TextUtils.isEmpty(dni)) {
            etDni.setError("Ingrese DNI");
            etDni.requestFocus();
            return;
        }
        if (!dni.matches("\\d{8}")) {
            etDni.setError("El DNI debe tener 8 dígitos");
            etDni.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(nom)) {
            etNombre.setError("Ingrese nombre");
            etNombre.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(apP)) {
            etApPat.setError("Ingrese apellido paterno");
            etApPat.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(apM)) {
            etApMat.setError("Ingrese apellido materno");
            etApMat.requestFocus();
            return;
        }
        // Both spinner checks compare against the "Selecciona..." sentinel, so the mappers
        // below never receive it from this path.
        if ("Selecciona...".equals(nivelSel)) {
            Toast.makeText(this, "Seleccione el nivel educativo", Toast.LENGTH_SHORT).show();
            spNivel.performClick(); return;
        }
        if ("Selecciona...".equals(gradoSel)) {
            Toast.makeText(this, "Seleccione el grado", Toast.LENGTH_SHORT).show();
            spGrado.performClick(); return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            int nivelInt = mapNivelToInt(nivelSel);
            int gradoInt = mapGradoToInt(gradoSel);
            // The year comes from the device's current calendar, so the same DNI saved in two
            // different years gets two separate matricula rows.
            int anio = Calendar.getInstance().get(Calendar.YEAR);

            // ---------- MODO REMATRÍCULA ----------
            if ("rematricula".equals(modo)) {
                // Rematricula writes only the matricula row and leaves the personas row as it is.
                // If a row for this DNI and year already exists, nothing is inserted, and the
                // screen still shows the saved message and closes.
                if (!existeMatricula(db, dni, anio)) {
                    String sql = "INSERT INTO matricula (dni, nivel, grado, anno) VALUES (?,?,?,?)";
                    db.execSQL(sql, new Object[]{dni, nivelInt, gradoInt, anio});
                }
                Toast.makeText(this, "Re-matrícula guardada", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // ---------- MODO NUEVO ----------
            if (!dbHelper.existeDNI(db, dni)) {
                dbHelper.insertarPersonaBasica(db, dni, nom, apP, apM);
            } else {
                String sqlUpd = "UPDATE personas SET nombre=?, ap_paterno=?, ap_materno=? WHERE dni=?";
                db.execSQL(sqlUpd, new Object[]{nom, apP, apM, dni});
            }

            // An existing enrolment for this year is kept unchanged, so the chosen level and grade
            // are not stored in that case.
            if (!existeMatricula(db, dni, anio)) {
                String sqlIns = "INSERT INTO matricula (dni, nivel, grado, anno) VALUES (?,?,?,?)";
                db.execSQL(sqlIns, new Object[]{dni, nivelInt, gradoInt, anio});
            }

            Toast.makeText(this, "Estudiante guardado", Toast.LENGTH_SHORT).show();
            finish();

        } catch (Exception e) {
            // Covers opening the database, the helper calls and the raw SQL; the screen stays open
            // so the user can try again.
            Toast.makeText(this, "Error al guardar: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ------------------ Mapeos ------------------
    private int mapNivelToInt(String nivel) {
        // Returns 1–5 following the spinner order; any other label, including the placeholder,
        // yields 0.
        switch (nivel) {
            case "Inicial": return 1;
            case "Primaria": return 2;
            case "Secundaria": return 3;
            case "EBA": return 4;
            case "Superior": return 5;
            default: return 0;
        }
    }

    /**
     * Returns 1–5 following the spinner order; any other label, including the placeholder, yields
     * 0.
     */
    private int mapGradoToInt(String grado) {
        switch (grado) {
            case "1ro": return 1;
            case "2do": return 2;
            case "3ro": return 3;
            case "4to": return 4;
            case "5to": return 5;
            default: return 0;
        }
    }

    /**
     * Selects the level whose position equals the code; for example, 3 selects "Secundaria", and
     * any code outside 1..5 selects the placeholder.
     */
    private void setSpinnerNivelByInt(int nivelInt) {
        int pos;
        switch (nivelInt) {
            case 1: pos = 1; break; // Inicial
            case 2: pos = 2; break; // Primaria
            case 3: pos = 3; break; // Secundaria
            case 4: pos = 4; break; // EBA
            case 5: pos = 5; break; // Superior
            default: pos = 0;
        }
        spNivel.setSelection(pos);
        // nivelSel is assigned directly instead of waiting for the listener, so it matches the
        // selection as soon as this method returns.
        nivelSel = (String) spNivel.getItemAtPosition(pos);
    }

    private void setSpinnerGradoByInt(int gradoInt) {
        // Example: a suggested grade of 4 selects "4to"; 0 or 6 selects the placeholder.
        int pos = (gradoInt >= 1 && gradoInt <= 5) ? gradoInt : 0; // 1..5 -> posiciones 1..5
        spGrado.setSelection(pos);
        // gradoSel is assigned directly for the same reason as nivelSel above.
        gradoSel = (String) spGrado.getItemAtPosition(pos);
    }

    // ------------------ helpers ------------------
    private boolean existeMatricula(SQLiteDatabase db, String dni, int anio) {
        // Only tests existence: SELECT 1 with LIMIT 1 stops at the first match, and moveToFirst is
        // true only when a row came back.
        Cursor c = db.rawQuery("SELECT 1 FROM matricula WHERE dni=? AND anno=? LIMIT 1",
                new String[]{dni, String.valueOf(anio)});
        // The cursor is closed in finally, so it is released whether moveToFirst returns or
        // throws.
        try { return c.moveToFirst(); } finally { if (c != null) c.close(); }
    }
}
