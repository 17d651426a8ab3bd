/*
 * Creates and manages a local SQLite database with five tables (schools, people, enrollments,
 * problems and submissions) and offers small query and insert helpers over it. On first open the
 * helper creates the tables and three indexes. On an upgrade it drops and recreates them, so all
 * stored data is lost. Most helpers take an SQLiteDatabase the caller already opened and close
 * their own cursors. The problems seeder instead opens the writable database itself and loads a
 * semicolon-separated CSV resource, but only when that table is still empty.
 */
package neo.app.jamas;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "neitoDB.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which empties every table.
     */
    public static final int DB_VERSION = 10;

    // Tablas existentes
    public static final String T_IE         = "ie";
    public static final String T_PERSONAS   = "personas";
    public static final String T_MATRICULA  = "matricula";
    public static final String T_PROBLEMAS  = "problemas";
    public static final String T_ENVIO      = "envio";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this again right after onUpgrade has dropped
     * the tables simply rebuilds them. No foreign keys are declared: matricula and envio point to
     * a person only through the dni text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IE
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_IE + " (" +
                "  id_ie   INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  cod_ie  TEXT," +
                "  nombre  TEXT" +
                ");");

        // Personas
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_PERSONAS + " (" +
                "  id_persona INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  dni        TEXT," +
                "  nombre     TEXT," +
                "  ap_paterno TEXT," +
                "  ap_materno TEXT," +
                "  foto       TEXT," +
                "  link       TEXT" +
                ");");

        // Matrícula
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_MATRICULA + " (" +
                "  id_matricula INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  id_persona   INTEGER," +
                "  dni          TEXT," + // referencia por dni
                "  cod_ie       INTEGER," + // opcional
                "  nivel        INTEGER," +
                "  grado        INTEGER," +
                "  secc         INTEGER," +
                "  anno         INTEGER" +
                ");");

        // Problemas
        //0: id_problemas 1: nivel, 2: grado, 3: tipo, 4: problema, 5: rtp1, 6: rtp2, 7: rtp3, 8: rtp4,
        //9: rtp5, 10: correcto, 11: titulo, 12:linkim1, 13: linkim2, 14: url de solucion
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_PROBLEMAS + " (" +
                "  id_problemas INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  nivel        TEXT," +
                "  grado        TEXT," +
                "  tipo         TEXT," +
                "  detalle      TEXT," +
                "  rpt1         TEXT," +
                "  rpt2         TEXT," +
                "  rpt3         TEXT," +
                "  rpt4         TEXT," +
                "  rpt5         TEXT," +
                "  correcto     TEXT," +
                "  titulo       TEXT," +
                "  im1          TEXT," +
                "  im2          TEXT," +
                "  link         TEXT" +
                ");");

        // Envio
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_ENVIO + " (" +
                "  id_envio     INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  id_problemas INTEGER," +
                "  dni          TEXT," +
                "  marcado      TEXT," +
                "  correcto     TEXT," +
                "  estado       TEXT," +
                "  value        TEXT," +
                "  fecha       TEXT," +
                "  hora        TEXT" +
                ");");

        // Índices útiles
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_ie_cod_ie ON " + T_IE + "(cod_ie);");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_personas_dni ON " + T_PERSONAS + "(dni);");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_envio_dni ON " + T_ENVIO + "(dni);");
    }

    /**
     * The old and new version numbers are ignored, so any upgrade discards all rows, including
     * submissions, and starts from an empty schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migración "destructiva" simple: se borran y recrean todas las tablas.
        db.execSQL("DROP TABLE IF EXISTS " + T_ENVIO);
        db.execSQL("DROP TABLE IF EXISTS " + T_PROBLEMAS);
        db.execSQL("DROP TABLE IF EXISTS " + T_PERSONAS);
        db.execSQL("DROP TABLE IF EXISTS " + T_MATRICULA);
        db.execSQL("DROP TABLE IF EXISTS " + T_IE);
        onCreate(db);
    }

    // ---------------------------
    // Helpers
    // ---------------------------

    public boolean hayAlgunaIE(SQLiteDatabase db) {
        // True as soon as the table holds at least one school row.
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + T_IE, null);
        try { return c.moveToFirst() && c.getInt(0) > 0; }
        finally { if (c != null) c.close(); }
    }

    public boolean existeDNI(SQLiteDatabase db, String dni) {
        Cursor c = db.rawQuery("SELECT 1 FROM " + T_PERSONAS + " WHERE dni = ? LIMIT 1",
                new String[]{dni});
        try { return c.moveToFirst(); }
        finally { if (c != null) c.close(); }
    }

    public boolean existeIEPorCodigo(SQLiteDatabase db, String codIE) {
        Cursor c = db.rawQuery("SELECT 1 FROM " + T_IE + " WHERE cod_ie = ? LIMIT 1",
                new String[]{codIE});
        try { return c.moveToFirst(); }
        finally { if (c != null) c.close(); }
    }

    /**
     * last_insert_rowid() is tracked per connection, so it yields the id_ie of the row just
     * inserted through this same db. It returns -1 only if the cursor comes back without a row.
     */
    public long insertarIE(SQLiteDatabase db, String codIE, String nombreIE) {
        db.execSQL("INSERT INTO " + T_IE + " (cod_ie, nombre) VALUES (?, ?)",
                new Object[]{codIE, nombreIE});
        Cursor c = db.rawQuery("SELECT last_insert_rowid()", null);
        try { return c.moveToFirst() ? c.getLong(0) : -1L; }
        finally { if (c != null) c.close(); }
    }

    /**
     * No duplicate check is done here, and foto and link stay NULL. Callers can test existeDNI
     * first to avoid a second row with the same dni.
     */
    public void insertarPersonaBasica(SQLiteDatabase db, String dni, String nombre, String apPat, String apMat) {
        db.execSQL("INSERT INTO " + T_PERSONAS + " (dni, nombre, ap_paterno, ap_materno) VALUES (?,?,?,?)",
                new Object[]{dni, nombre, apPat, apMat});
    }

    public int contarIE(SQLiteDatabase db) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + T_IE, null);
        // Yields 0 when the cursor has no row.
        try { return c.moveToFirst() ? c.getInt(0) : 0; }
        finally { if (c != null) c.close(); }
    }

    public String obtenerCodIEUnica(SQLiteDatabase db) {
        // LIMIT 2 is enough to tell one row from many without reading the whole table.
        Cursor c = db.rawQuery("SELECT cod_ie FROM " + T_IE + " LIMIT 2", null);
        try {
            if (c.moveToFirst()) {
                String primero = c.getString(0);
                // The code is returned only when exactly one school exists. Zero or two or more
                // rows give null, and so does a single row whose cod_ie is NULL.
                if (!c.moveToNext()) return primero; // solo una fila
            }
            return null;
        } finally { if (c != null) c.close(); }
    }

    public boolean existeMatriculaDniAnio(SQLiteDatabase db, String dni, int anio) {
        // The year is bound as text. Because anno has INTEGER affinity, '2024' is converted before
        // comparing, so it matches the stored number 2024.
        Cursor c = db.rawQuery("SELECT 1 FROM " + T_MATRICULA + " WHERE dni=? AND anno=? LIMIT 1",
                new String[]{dni, String.valueOf(anio)});
        try { return c.moveToFirst(); }
        finally { if (c != null) c.close(); }
    }

    /**
     * Plain holder for the name fields of one personas row; id, foto and link are not carried.
     */
    public static class Persona {
        public String dni;
        public String nombre;
        public String apPat, apMat;
        public Persona(String dni, String nombre, String apPat, String apMat) { this.dni=dni; this.nombre=nombre; this.apPat=apPat; this.apMat=apMat; }
    }

    public Persona obtenerPersonaPorDni(SQLiteDatabase db, String dni) {
        Cursor c = db.rawQuery("SELECT dni, nombre, ap_paterno, ap_materno FROM " + T_PERSONAS + " WHERE dni=? LIMIT 1",
                new String[]{dni});
        try {
            if (c.moveToFirst()) {
                // Only the first matching row is read; null means no person has that dni.
                return new Persona(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
            }
            return null;
        } finally { if (c != null) c.close(); }
    }

    /**
     * Returns {nivel, grado, anno} from the row with the highest year, or null if the dni has
     * none. With rows for 2023 and 2024, the 2024 enrollment is returned.
     */
    public int[] obtenerUltimaMatricula(SQLiteDatabase db, String dni) {
        Cursor c = db.rawQuery("SELECT nivel, grado, anno FROM " + T_MATRICULA +
                        " WHERE dni=? ORDER BY anno DESC LIMIT 1", new String[]{dni});
        try {
            if (c.moveToFirst()) return new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
            return null;
        } finally { if (c != null) c.close(); }
    }

    /**
     * Keeps at most one enrollment per dni and year for inserts made through this method. The
     * check and the insert are separate statements, so they are atomic only if the caller wraps
     * them in a transaction. id_persona is never filled here.
     */
    public void insertarMatriculaSiNoExiste(SQLiteDatabase db, String dni, int nivel, int grado, int anno, String codIEOpt) {
        Cursor c = db.rawQuery("SELECT 1 FROM " + T_MATRICULA + " WHERE dni=? AND anno=? LIMIT 1",
                new String[]{dni, String.valueOf(anno)});
        boolean existe = false;
        try { existe = c.moveToFirst(); } finally { if (c != null) c.close(); }
        if (!existe) {
            // With no code given, cod_ie is left NULL. Otherwise the text is bound into the
            // INTEGER column, where numeric text is stored as a number.
            if (codIEOpt == null) {
                // inserta sin cod_ie
                db.execSQL("INSERT INTO " + T_MATRICULA + " (dni, nivel, grado, anno) VALUES (?,?,?,?)",
                        new Object[]{dni, nivel, grado, anno});
            } else {
                db.execSQL("INSERT INTO " + T_MATRICULA + " (dni, nivel, grado, anno, cod_ie) VALUES (?,?,?,?,?)",
                        new Object[]{dni, nivel, grado, anno, codIEOpt});
            }
        }
    }

    /* ============================================================
       SEEDER de "problemas" desde CSV:
       - Solo siembra si la tabla está vacía, en una única transacción.
       - Parseo CSV: maneja comillas y ';' dentro de comillas.
       - Bind de NULL si hay celda vacía.
    =============================================================*/
    public void ensureProblemasSeededFromCsv(Context ctx, int rawCsvResId) {
        // Unlike the other helpers, this opens the writable database itself.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + T_PROBLEMAS, null);
        int count = 0;
        try { if (c.moveToFirst()) count = c.getInt(0); } finally { if (c != null) c.close(); }
        // Any existing row counts as already seeded. A failed import commits nothing, so the table
        // stays empty and the next call tries again.
        if (count > 0) return; // ya sembrado

        BufferedReader br = null;
        SQLiteStatement st = null;
        db.beginTransaction();
        try {
            InputStream is = ctx.getResources().openRawResource(rawCsvResId);
            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            final String sql =
                    "INSERT INTO " + T_PROBLEMAS + " (" +
                            "nivel, grado, tipo, detalle, rpt1, rpt2, rpt3, rpt4, rpt5, correcto, titulo" +
                            ") VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            // Compiled once and reused for every CSV row.
            st = db.compileStatement(sql);

            // Leer CABECERA (no se usa para insert, pero la consumimos)
            br.readLine();

            String line;
            while ((line = br.readLine()) != null) {
                String[] p = parseCsvLine(line);
                // Lines with fewer than 11 fields are skipped without notice. Fields after the
                // eleventh are ignored, so im1, im2 and link are never set by this seeder.
                if (p == null || p.length < 11) continue;

                // Resets all eleven placeholders before the row's values are bound again.
                st.clearBindings();

                // 1..4 -> nivel, grado, tipo, detalle
                int i = 0;
                // The pre-increment makes placeholders 1-based, so p[0] goes to placeholder 1 and
                // p[10] to placeholder 11.
                bindOrNull(st, ++i, p[0]);   // nivel
                bindOrNull(st, ++i, p[1]);   // grado
                bindOrNull(st, ++i, p[2]);   // tipo
                bindOrNull(st, ++i, p[3]);   // detalle

                // 5..9 -> rpt1..rpt5
                bindOrNull(st, ++i, p[4]);
                bindOrNull(st, ++i, p[5]);
                bindOrNull(st, ++i, p[6]);
                bindOrNull(st, ++i, p[7]);
                bindOrNull(st, ++i, p[8]);

                // 10 -> correcto (si viniera vacío, queda NULL)
                bindOrNull(st, ++i, p[9]);

                // 11 -> titulo
                bindOrNull(st, ++i, p[10]);

                st.executeInsert();
            }
            // Reached only after every line was read without an exception; without it,
            // endTransaction rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any error, such as a missing resource, a read failure or a failed insert, is only
            // printed, and the whole import is undone.
            e.printStackTrace();
        } finally {
            if (st != null) st.close();
            if (br != null) try { br.close(); } catch (Exception ignored) {}
            // Runs last, after the statement and reader are closed, and commits or rolls back
            // depending on whether the transaction was marked successful.
            db.endTransaction();
        }
    }

    /* ===== Utilidades privadas ===== */

    private static void bindOrNull(SQLiteStatement st, int idx, String v) {
        // A null, empty or whitespace-only cell becomes SQL NULL. Any other value is stored as
        // text exactly as received; the parser has already trimmed it.
        if (isEmpty(v)) st.bindNull(idx);
        else st.bindString(idx, v);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Integer tryParseInt(String s) {
        // Trims before parsing: " 12 " gives 12, while null or "x" gives null because the
        // exception is swallowed.
        try { return Integer.valueOf(s.trim()); } catch (Exception e) { return null; }
    }

    /** Parser CSV con comillas; separador ';' */
    private static String[] parseCsvLine(String line) {
        // Never returns null and always returns at least one field: an empty line gives [""], and
        // "a;;b" gives three fields with an empty middle one.
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean inQuotes = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            // A quote toggles quoted mode wherever it appears, not only at the start of a field,
            // and the quote itself is never copied.
            if (ch == '"') {
                // Inside quotes, a doubled quote becomes one literal quote. For example,
                // "a;""b""";c parses to a;"b" and c.
                if (inQuotes && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cur.append('"');
                    i++;
                } else {
                    inQuotes = !inQuotes;
                }
            } else if (ch == ';' && !inQuotes) {
                // Each field is trimmed, which also drops spaces inside quotes at the edges of a
                // field.
                out.add(cur.toString().trim());
                cur.setLength(0);
            } else {
                cur.append(ch);
            }
        }
        // The last field is added even when empty, so a trailing ';' produces an extra empty
        // field.
        out.add(cur.toString().trim());
        return out.toArray(new String[0]);
    }
}
