/*
 * Login screen that routes a student by DNI. A tap on the enter button requires exactly one stored
 * institution, seeds the problem set from the raw CSV resource, and validates the 8-digit DNI. It
 * then opens IngrEstu in "nuevo" mode for an unknown DNI, Actividad when the person already has an
 * enrolment for the current year, or IngrEstu in "rematricula" mode with a suggested level and
 * grade. Every branch passes the single cod_ie along. The screen also starts the mobile ads SDK,
 * loads a banner, and opens Detalle from a second button when the layout has one.
 */
package neo.app.jamas;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    private DatabaseHelper dbHelper;
    private EditText etUsuario;
    private Button btnIngresar, btnDetalle;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbHelper = new DatabaseHelper(this);

        // Vistas
        etUsuario = findViewById(R.id.usuario);
        btnIngresar = findViewById(R.id.ingresar);
        btnDetalle = findViewById(R.id.btnDetalle);

        // Inicializar Mobile Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Cargar el banner de anuncios
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The null check lets this screen work with a layout that has no detail button.
        if (btnDetalle != null) {
            btnDetalle.setOnClickListener(v -> startActivity(new Intent(this, Detalle.class)));
        }

        btnIngresar.setOnClickListener(target -> {
            try {
                // One writable handle is shared by every helper call made during this click.
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // ¿Hay IE?
                int cantIE = dbHelper.contarIE(db);
                // The institution checks come before the DNI check, so with zero or several
                // institutions the typed DNI is never examined.
                if (cantIE == 0) {
                    // No hay IE registrada → ir a registrar IE
                    Toast.makeText(this, "No hay IE registrada. Regístrala primero.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, InstiEdu.class));
                    return;
                }
                if (cantIE > 1) {
                    // Hay más de una IE → la tabla matrícula no guarda cod_ie, hay que regularizar
                    Toast.makeText(this, "Hay más de una IE. Deja solo una.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(this, InstiEdu.class));
                    return;
                }

                // Asegurar cargar ejercicios una vez (si no hay, los inserta)
                dbHelper.ensureProblemasSeededFromCsv(this, R.raw.problemas);

                // Obtener cod_ie ÚNICO
                String codIE = dbHelper.obtenerCodIEUnica(db);

                // Seeding and the cod_ie lookup also run before DNI validation, so they happen on
                // every tap, even one with a malformed DNI.
                String dni = etUsuario.getText().toString().trim();
                if (!dni.matches("\\d{8}")) {
                    etUsuario.setError("DNI de 8 dígitos");
                    etUsuario.requestFocus();
                    return;
                }

                boolean personaExiste = dbHelper.existeDNI(db, dni);
                // This is the device's current calendar year, the same way IngrEstu stamps new
                // matricula rows, so a person enrolled only in an earlier year is sent to
                // re-enrolment.
                int anio = Calendar.getInstance().get(Calendar.YEAR);
                boolean matriculaOK = dbHelper.existeMatriculaDniAnio(db, dni, anio);

                if (!personaExiste) {
                    // Nuevo estudiante → completar datos y principalmente nivel/grado
                    Intent i = new Intent(this, IngrEstu.class);
                    i.putExtra("modo", "nuevo");
                    i.putExtra("dni", dni);
                    i.putExtra("cod_ie", codIE);
                    startActivity(i);
                    return;
                }

                if (matriculaOK) {
                    // Persona existe y matrícula del año → abrir Actividad
                    Intent i = new Intent(this, Actividad.class);
                    i.putExtra("dni", dni);
                    i.putExtra("cod_ie", codIE);
                    startActivity(i);
                } else {
                    // Persona existe pero sin matrícula del año → Re-matrícula con sugeridos
                    DatabaseHelper.Persona p = dbHelper.obtenerPersonaPorDni(db, dni);
                    int[] ult = dbHelper.obtenerUltimaMatricula(db, dni); // [nivel, grado] o null
                    int sugNivel = 0, sugGrado = 0;
                    if (ult != null) {
                        sugNivel = ult[0];
                        // Keeps the previous level and moves one grade up, capped at 5: a last
                        // grade of 2 suggests 3, and a last grade of 5 suggests 5 again. With no
                        // previous enrolment both values stay 0, which IngrEstu shows as the
                        // placeholder.
                        sugGrado = Math.min(5, ult[1] + 1); // siguiente grado
                    }

                    Intent i = new Intent(this, IngrEstu.class);
                    i.putExtra("modo", "rematricula");
                    // If no personas row comes back, the typed DNI and empty names are sent
                    // instead.
                    i.putExtra("dni", p != null ? p.dni : dni);
                    i.putExtra("nombre", p != null ? p.nombre : "");
                    i.putExtra("apPat", p != null ? p.apPat : "");
                    i.putExtra("apMat", p != null ? p.apMat : "");
                    i.putExtra("sugNivel", sugNivel);
                    i.putExtra("sugGrado", sugGrado);
                    i.putExtra("cod_ie", codIE);
                    startActivity(i);
                }

            } catch (Exception e) {
                // Any database or helper exception shows its message and leaves the user on this
                // screen.
                Toast.makeText(this, "Error BD: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
