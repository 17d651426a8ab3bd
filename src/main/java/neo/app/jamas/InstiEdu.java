/*
 * Registers an educational institution from a 7-digit modular code and a name. grabarIE validates
 * the inputs and rejects a code the helper already finds stored. It then inserts through
 * insertarIE and closes the screen only when a positive row id comes back.
 */
package neo.app.jamas;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class InstiEdu extends AppCompatActivity {

    private DatabaseHelper dbHelper;
    private EditText etCodIE, etNombreIE;
    private Button btnGrabar, btnCancelar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insti_edu);

        // Vistas
        etCodIE = findViewById(R.id.cod_ie);
        etNombreIE = findViewById(R.id.nombre_ie);
        btnGrabar = findViewById(R.id.grabar);
        btnCancelar = findViewById(R.id.cancelar);

        // DB
        dbHelper = new DatabaseHelper(this);

        // Listeners
        btnGrabar.setOnClickListener(v -> grabarIE());
        btnCancelar.setOnClickListener(v -> finish());
    }

    private void grabarIE() {
        String cod = etCodIE.getText().toString().trim();
        String nom = etNombreIE.getText().toString().trim();

        // Validaciones de entrada
        if (TextUtils.isEmpty(cod)) {
            etCodIE.setError("Ingrese el código modular");
            etCodIE.requestFocus();
            return;
        }
        // Leading zeros are kept, since the code is handled as a string.
        if (!cod.matches("\\d{7}")) {
            etCodIE.setError("El código modular debe tener 7 dígitos numéricos");
            etCodIE.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(nom)) {
            etNombreIE.setError("Ingrese el nombre de la IE");
            etNombreIE.requestFocus();
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Validar duplicado con dbHelper.existeIEPorCodigo(...)
            boolean yaExiste = dbHelper.existeIEPorCodigo(db, cod);
            if (yaExiste) {
                etCodIE.setError("Ya existe una IE con este código modular");
                etCodIE.requestFocus();
                return;
            }

            // Usar el helper para insertar
            long id = dbHelper.insertarIE(db, cod, nom);
            // A non-positive id counts as a failed insert; the screen stays open so the entry can
            // be tried again.
            if (id > 0) {
                Toast.makeText(this, "IE registrada (id=" + id + ")", Toast.LENGTH_SHORT).show();
                finish(); // volver a la pantalla anterior
            } else {
                Toast.makeText(this, "No se pudo registrar la IE", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Exceptions from opening the database or from the helper calls are shown in a long
            // toast instead of closing the screen.
            Toast.makeText(this, "Error BD: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
