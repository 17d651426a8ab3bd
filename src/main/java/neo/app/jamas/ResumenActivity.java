/*
 * Shows a user's practice results from the `envio` table for today, for one month and for one
 * year. Each result has a text summary, a chart, or both. The user is identified by the "dni"
 * intent extra. Each loader opens its own readable database from `dbHelper` and runs aggregate
 * queries keyed on `dni`. It turns attempt counts and summed `correcto` values into hits, errors
 * and a rounded percentage, then fills the views and charts. The shared `year`/`month` fields
 * drive the monthly section; the previous/next buttons move them and reload only that section.
 */
package neo.app.jamas;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ResumenActivity extends AppCompatActivity {
    private DatabaseHelper dbHelper;
    /**
     * Bound into every query as the first argument, so it is never left null.
     */
    private String dni;

    private TextView tvHeader;

    // Hoy
    private TextView tvHoyIntentos, tvHoyAciertos, tvHoyErrores, tvHoyPorcentaje;
    private PieChart pieHoy;

    // Mes
    private TextView tvMesLabel, tvMesIntentos, tvMesAciertos, tvMesErrores, tvMesPorcentaje;
    private Button btnPrev, btnNext;
    private BarChart barMensual;

    // Año
    private PieChart pieAnual;

    /**
     * Shared state for month navigation; month is 1-based (1..12), unlike `Calendar.MONTH`.
     */
    private int year, month; // navegación por mes

    // colores
    private final int VERDE = Color.parseColor("#4CAF50");
    /**
     * Same two colors in every chart: green always marks hits and red always marks errors.
     */
    private final int ROJO  = Color.parseColor("#F44336");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumen);

        dbHelper = new DatabaseHelper(this);
        dni = getIntent().getStringExtra("dni");
        // SQLite bind arguments cannot be null, so a missing extra becomes an empty string; the
        // queries then match only rows whose dni is empty.
        if (dni == null) dni = "";

        tvHeader = findViewById(R.id.tvHeaderResumen);

        // Hoy
        tvHoyIntentos    = findViewById(R.id.tvHoyIntentos);
        tvHoyAciertos    = findViewById(R.id.tvHoyAciertos);
        tvHoyErrores     = findViewById(R.id.tvHoyErrores);
        tvHoyPorcentaje  = findViewById(R.id.tvHoyPorcentaje);
        pieHoy           = findViewById(R.id.pieHoy);

        // Mes
        tvMesLabel       = findViewById(R.id.tvMesLabel);
        tvMesIntentos    = findViewById(R.id.tvMesIntentos);
        tvMesAciertos    = findViewById(R.id.tvMesAciertos);
        tvMesErrores     = findViewById(R.id.tvMesErrores);
        tvMesPorcentaje  = findViewById(R.id.tvMesPorcentaje);
        btnPrev          = findViewById(R.id.btnPrevMonth);
        btnNext          = findViewById(R.id.btnNextMonth);
        barMensual       = findViewById(R.id.barMensual);

        // Año
        pieAnual         = findViewById(R.id.pieAnual);

        tvHeader.setText("DNI: " + dni + " · Resumen");

        // inicializar mes/año actuales
        Calendar cal = Calendar.getInstance();
        year  = cal.get(Calendar.YEAR);
        // Adding 1 converts `Calendar`'s 0-based month to the 1..12 range that the `%02d` month
        // key and `formatearMes` expect.
        month = cal.get(Calendar.MONTH) + 1; // 1..12

        // Cargas iniciales
        cargarHoyTextYChart();
        // All three sections are filled once here. `cargarAnualPie` is only called here, so the
        // yearly pie keeps the year captured at start even after navigation changes `year`.
        cargarMesTextYBar();
        cargarAnualPie();

        // Navegación mes
        btnPrev.setOnClickListener(v -> {
            // The month fields change first so that the reload queries and labels the new month;
            // the today and yearly sections are not redrawn.
            retrocederMes();
            cargarMesTextYBar();
        });
        btnNext.setOnClickListener(v -> {
            avanzarMes();
            cargarMesTextYBar();
        });

        // Botón Salir
        Button btnSalir = findViewById(R.id.btnSalir);
        btnSalir.setOnClickListener(v -> {
            Intent intent = new Intent(ResumenActivity.this, MainActivity.class);
            // `CLEAR_TOP` returns to an existing `MainActivity` by clearing what sits above it,
            // and `finish()` also removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    // =========================
    // HOY (PieChart)
    // =========================
    private void cargarHoyTextYChart() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int intentos = 0, aciertos = 0, errores = 0, porcentaje = 0;

        // SQLite's `date('now')` is the current UTC date, so "today" follows UTC and not the
        // device's local day. `fecha` must be stored as `YYYY-MM-DD` text to match. `COALESCE`
        // turns the NULL that `SUM` yields over zero rows into 0.
        Cursor c = db.rawQuery(
                "SELECT COUNT(*), COALESCE(SUM(correcto),0) " +
                        "FROM envio WHERE dni=? AND fecha=date('now')",
                new String[]{dni});

        if (c.moveToFirst()) {
            intentos = c.getInt(0);
            aciertos = c.getInt(1);
        }
        c.close();

        // Errors are attempts minus hits, clamped at 0 in case `correcto` sums above the row
        // count.
        errores = Math.max(0, intentos - aciertos);
        // Float division then rounding, e.g. 7 hits of 9 attempts gives 700/9 ≈ 77.8, shown as
        // 78%; zero attempts short-circuit to 0 to avoid dividing by zero.
        porcentaje = (intentos == 0) ? 0 : Math.round((aciertos * 100f) / intentos);

        // Textos
        tvHoyIntentos.setText("Intentos: " + intentos);
        tvHoyAciertos.setText("Aciertos: " + aciertos);
        tvHoyErrores.setText("Errores: " + errores);
        tvHoyPorcentaje.setText("Precisión: " + porcentaje + "%");

        // Chart (evitar slices con 0; cada slice con su color)
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Slices and colors are added in step, so the color at each index always matches its
        // slice.
        if (aciertos > 0) { entries.add(new PieEntry(aciertos, "Aciertos")); colors.add(VERDE); }
        if (errores > 0)  { entries.add(new PieEntry(errores,  "Errores"));  colors.add(ROJO); }

        PieDataSet ds = new PieDataSet(entries, "");
        // With no attempts both lists stay empty; the fallback only keeps the data set from
        // receiving an empty color list, and the chart then has no slices to draw.
        if (colors.isEmpty()) {
            colors.add(VERDE);
            colors.add(ROJO);
        }
        ds.setColors(colors);
        ds.setSliceSpace(3f);
        ds.setValueTextSize(12f);
        ds.setValueTextColor(Color.WHITE);

        PieData data = new PieData(ds);
        pieHoy.setData(data);
        // Slice labels show the raw counts, not percentages of the pie.
        pieHoy.setUsePercentValues(false);
        pieHoy.setDrawHoleEnabled(true);
        pieHoy.setHoleRadius(45f);
        pieHoy.setTransparentCircleRadius(50f);
        pieHoy.setCenterText("HOY");
        pieHoy.setCenterTextSize(14f);
        Description d = new Description(); d.setText(""); pieHoy.setDescription(d);

        Legend l = pieHoy.getLegend();
        l.setEnabled(true);

        // Forces a redraw so the new data appears immediately.
        pieHoy.invalidate();
    }

    // =========================
    // MES (Barras + Totales)
    // =========================
    private void cargarMesTextYBar() {
        // The label is updated before the queries, so it shows the selected month even when no
        // rows exist.
        tvMesLabel.setText(formatearMes(year, month));

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Builds the key compared against `strftime('%Y-%m', fecha)`; zero padding matters, since
        // month 3 must become "03" to match.
        String ym = String.format(Locale.US, "%04d-%02d", year, month);

        // Totales del mes
        int intentosMes = 0, aciertosMes = 0, erroresMes = 0, porcentajeMes = 0;
        Cursor cTotal = db.rawQuery(
                "SELECT COUNT(*), COALESCE(SUM(correcto),0) FROM envio " +
                        "WHERE dni=? AND strftime('%Y-%m', fecha)=?",
                new String[]{dni, ym});
        if (cTotal.moveToFirst()) {
            intentosMes = cTotal.getInt(0);
            aciertosMes = cTotal.getInt(1);
        }
        cTotal.close();

        // Same clamp and rounding rule as the daily section, applied to the whole month.
        erroresMes = Math.max(0, intentosMes - aciertosMes);
        porcentajeMes = (intentosMes == 0) ? 0 : Math.round((aciertosMes * 100f) / intentosMes);

        tvMesIntentos.setText("Intentos: " + intentosMes);
        tvMesAciertos.setText("Aciertos: " + aciertosMes);
        tvMesErrores.setText("Errores: " + erroresMes);
        tvMesPorcentaje.setText("Precisión: " + porcentajeMes + "%");

        // Barras por día (stacked: aciertos, errores)
        Cursor c = db.rawQuery(
                "SELECT fecha, COUNT(*) AS intentos, COALESCE(SUM(correcto),0) AS aciertos " +
                        "FROM envio " +
                        "WHERE dni=? AND strftime('%Y-%m', fecha)=? " +
                        "GROUP BY fecha ORDER BY fecha ASC",
                new String[]{dni, ym});

        // Eje X: días del mes (01..31) como etiquetas
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> xLabels = new ArrayList<>();
        // X positions are consecutive result indices, not day numbers: days without attempts are
        // skipped. Rows for days 03 and 17 become bars at x=0 and x=1, labelled "03" and "17".
        int index = 0;

        while (c.moveToNext()) {
            String fecha = c.getString(0);           // "YYYY-MM-DD"
            int intentos = c.getInt(1);
            int aciertos = c.getInt(2);
            int errores  = Math.max(0, intentos - aciertos);

            // Extraer día "DD" de la fecha
            String dd = (fecha.length() >= 10) ? fecha.substring(8, 10) : String.valueOf(index + 1);
            // The label is characters 8–9 of a `YYYY-MM-DD` date; a shorter value falls back to
            // the 1-based bar position.
            xLabels.add(dd);

            // stacked bar: [aciertos, errores]
            barEntries.add(new BarEntry(index, new float[]{aciertos, errores}));
            // Each bar stacks two values: index 0 holds the hits and index 1 the errors.
            index++;
        }
        c.close();

        // An empty month gives an empty data set, leaving the chart with no bars.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setStackLabels(new String[]{"Aciertos", "Errores"});
        // Colors apply per stack position, so green colors the hits segment and red the errors
        // segment, matching the stack labels.
        barDataSet.setColors(new int[]{VERDE, ROJO});
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setValueTextSize(10f);

        BarData barData = new BarData(barDataSet);
        barData.setBarWidth(0.5f);
        barMensual.setData(barData);

        Description desc = new Description(); desc.setText(""); barMensual.setDescription(desc);

        XAxis xAxis = barMensual.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Maps each integer x position back to its day label; granularity 1 keeps fractional
        // positions from repeating labels.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));
        barMensual.getAxisRight().setEnabled(false);
        barMensual.getAxisLeft().setGranularity(1f);
        // Counts are never negative, so the left axis starts at 0 with whole-number steps; the
        // right axis is hidden as a duplicate.
        barMensual.getAxisLeft().setAxisMinimum(0f);

        barMensual.getLegend().setEnabled(true);

        // Adjusts the x range so the first and last bars are not cut off at the chart edges.
        barMensual.setFitBars(true);
        barMensual.invalidate();
    }

    // =========================
    // AÑO (Pie acumulado)
    // =========================
    private void cargarAnualPie() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Filters on the four-digit year text, so `year` must be a plain integer whose
        // `String.valueOf` matches `strftime('%Y')`.
        Cursor c = db.rawQuery(
                "SELECT COUNT(*) AS intentos, COALESCE(SUM(correcto),0) AS aciertos " +
                        "FROM envio WHERE dni=? AND strftime('%Y', fecha)=?",
                new String[]{dni, String.valueOf(year)});

        int intentos = 0, aciertos = 0;
        if (c.moveToFirst()) {
            intentos = c.getInt(0);
            aciertos = c.getInt(1);
        }
        c.close();

        // Same hit and error derivation and empty-data fallback as the daily pie, over all rows of
        // the year.
        int errores = Math.max(0, intentos - aciertos);

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (aciertos > 0) { entries.add(new PieEntry(aciertos, "Aciertos")); colors.add(VERDE); }
        if (errores > 0)  { entries.add(new PieEntry(errores,  "Errores"));  colors.add(ROJO); }

        PieDataSet ds = new PieDataSet(entries, "");
        if (colors.isEmpty()) {
            colors.add(VERDE);
            colors.add(ROJO);
        }
        ds.setColors(colors);
        ds.setSliceSpace(3f);
        ds.setValueTextSize(12f);
        ds.setValueTextColor(Color.WHITE);

        PieData data = new PieData(ds);
        pieAnual.setData(data);
        pieAnual.setUsePercentValues(false);
        pieAnual.setDrawHoleEnabled(true);
        pieAnual.setHoleRadius(45f);
        pieAnual.setTransparentCircleRadius(50f);
        // The center text shows which year the totals cover.
        pieAnual.setCenterText("Año " + year);
        pieAnual.setCenterTextSize(14f);
        Description d = new Description(); d.setText(""); pieAnual.setDescription(d);

        Legend l = pieAnual.getLegend();
        l.setEnabled(true);

        pieAnual.invalidate();
    }

    // =========================
    // Utils
    // =========================
    private void retrocederMes() {
        month--;
        // Moving back from month 1 wraps to month 12 of the previous year.
        if (month < 1) { month = 12; year--; }
    }

    private void avanzarMes() {
        month++;
        // Moving forward from month 12 wraps to month 1 of the next year.
        if (month > 12) { month = 1; year++; }
    }

    /**
     * Expects m in 1..12; `getMonths()` is 0-based, so m-1 selects the name, and any other m
     * throws `ArrayIndexOutOfBoundsException`.
     */
    private String formatearMes(int y, int m) {
        // Nombre del mes en español con mayúscula inicial, seguido del año
        String nombre = new DateFormatSymbols(new Locale("es", "PE")).getMonths()[m - 1];
        // Upper-cases only the first letter of the Spanish month name, e.g. "marzo" becomes
        // "Marzo", then appends the year after a space.
        return nombre.substring(0,1).toUpperCase() + nombre.substring(1) + " " + y;
    }
}
