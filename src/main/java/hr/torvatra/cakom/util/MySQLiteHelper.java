/*
 * Keeps user records (MobKorisnik) in one SQLite table, with each object field mapped to one
 * column. onCreate builds the table from the column-name constants. create inserts a row; update,
 * updateEntity and resetUser overwrite a row matched by its autoincrement id; deleteEntity removes
 * rows by id_korisnik_komunalno; selectEntity and selectEntityID read the first matching row back
 * by column position. Those read methods depend on the exact column order in SQL_CREATE_ENTRIES.
 * On their normal path the data methods close the database after their statement, so no connection
 * is held between calls. A version change in either direction drops the table and recreates it
 * empty.
 */
package hr.torvatra.cakom.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import hr.torvatra.cakom.models.MobKorisnik;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
    /**
     * Each type fragment starts with a space so it joins straight onto a column name, e.g.
     * "ime_prezime" + TEXT_TYPE + NOT_NUL gives "ime_prezime TEXT NOT NULL".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String NOT_NUL = " NOT NULL";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String LONG_TYPE = " BIGINT";
    private static final String COMMA_SEP = ",";

    public static final String TABLE_USER = "user";
    public static final String COLUMN_id = "id";
    /**
     * The constant COLUMN_id_korisnik maps to the column id_korisnik_komunalno, which is the key
     * deleteEntity and selectEntity filter on; COLUMN_id is the separate local autoincrement key.
     */
    public static final String COLUMN_id_korisnik = "id_korisnik_komunalno";
    public static final String COLUMN_id_Upravitelj = "id_Upravitelj";
    public static final String COLUMN_ime_prezime = "ime_prezime";
    public static final String COLUMN_OIB = "OIB";
    public static final String COLUMN_lozinka = "lozinka";
    public static final String COLUMN_naselje = "naselje";
    public static final String COLUMN_adresa = "adresa";
    public static final String COLUMN_broj_kuce = "broj_kuce";
    public static final String COLUMN_posta = "posta";
    public static final String COLUMN_mjesto = "mjesto";
    public static final String COLUMN_sifra = "sifra";
    public static final String COLUMN_br_clanova = "br_clanova";
    public static final String COLUMN_vrsta_korisnika = "vrsta_korisnika";
    public static final String COLUMN_id_ulica = "id_ulica";
    public static final String COLUMN_predstavnik = "predstavnik";
    public static final String COLUMN_disclamer = "disclamer";
    public static final String COLUMN_kategorija_korisnika = "kategorija_korisnika";
    public static final String COLUMN_help_1 = "help_1";
    public static final String COLUMN_help_2 = "help_2";
    public static final String COLUMN_help_3 = "help_3";
    public static final String COLUMN_help_4 = "help_4";
    public static final String COLUMN_help_5 = "help_5";
    public static final String COLUMN_ticket = "ticket";
    public static final String COLUMN_ticketCategory = "ticketCategory";
    public static final String COLUMN_reg_no = "reg_no";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which deletes every
     * stored user; lowering it goes through onDowngrade with the same result.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * A different file name opens a new, empty database instead of migrating the old one.
     */
    public static final String DATABASE_NAME = "cakom_nova_3.db";

    /**
     * The order here fixes the cursor positions read by selectEntity and selectEntityID: id 0,
     * id_korisnik_komunalno 1, id_Upravitelj 2, ime_prezime 3, and so on, with lozinka at 14,
     * disclamer at 16, reg_no at 20 and help_1 to help_5 at 21 to 25. Inserting or reordering a
     * column here shifts every later index in both readers. Columns marked NOT NULL reject a null
     * value from the object. help_5 has no trailing separator, so the closing parenthesis follows
     * it directly.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_USER + " (" +

                    COLUMN_id + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_id_korisnik + LONG_TYPE + COMMA_SEP +
                    COLUMN_id_Upravitelj + LONG_TYPE + COMMA_SEP +
                    COLUMN_ime_prezime + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_vrsta_korisnika + INTEGER_TYPE + COMMA_SEP +
                    COLUMN_br_clanova + INTEGER_TYPE + COMMA_SEP +
                    COLUMN_id_ulica + LONG_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_adresa + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_naselje + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_broj_kuce + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_posta + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_mjesto + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_OIB + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_sifra + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_lozinka + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_predstavnik + INTEGER_TYPE + COMMA_SEP +
                    COLUMN_disclamer + TEXT_TYPE + NOT_NUL +COMMA_SEP +
                    COLUMN_kategorija_korisnika + INTEGER_TYPE + COMMA_SEP +
                    COLUMN_ticket + LONG_TYPE + COMMA_SEP +
                    COLUMN_ticketCategory + INTEGER_TYPE + COMMA_SEP +
                    COLUMN_reg_no + INTEGER_TYPE + COMMA_SEP +

                    COLUMN_help_1 + TEXT_TYPE + NOT_NUL  + COMMA_SEP +
                    COLUMN_help_2 + TEXT_TYPE + NOT_NUL + COMMA_SEP +
                    COLUMN_help_3 + TEXT_TYPE + NOT_NUL + COMMA_SEP +
                    COLUMN_help_4 + TEXT_TYPE + NOT_NUL + COMMA_SEP +
                    COLUMN_help_5 + TEXT_TYPE + NOT_NUL +
                     " )";

    /**
     * Used by onUpgrade to remove the table before it is rebuilt; IF EXISTS keeps the statement
     * from failing when the table was never created.
     */
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_USER;

    /**
     * Passing DATABASE_VERSION makes SQLiteOpenHelper compare it with the stored version on first
     * open and call onCreate, onUpgrade or onDowngrade accordingly.
     */
    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {

        // An SQLException from table creation is printed to the stack trace and not propagated to
        // the code that opened the database.
        try {
            db.execSQL(SQL_CREATE_ENTRIES);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrade policy: discard the data and start over
        db.execSQL(SQL_DELETE_ENTRIES);
        // Rebuilding right after the drop leaves the database with the current schema but no rows.
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so routing a downgrade to onUpgrade makes it
     * wipe and recreate the table instead.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Inserts one row from all fields except id, so SQLite assigns the next AUTOINCREMENT id. That
     * id is neither returned nor set on the object, so the row must be found again by another key,
     * e.g. selectEntity with id_korisnik_komunalno. If a NOT NULL column gets null,
     * SQLiteDatabase.insert reports the error by returning -1 rather than throwing, and this
     * method stores nothing and gives no signal.
     */
    public void create(MobKorisnik korisnik) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // Keys come from the same constants as the schema, so renaming a constant changes the
        // table and this mapping together; id is left out so the database fills it.
        ContentValues values = new ContentValues();

        values.put(COLUMN_id_korisnik, korisnik.getId_korisnik_komunalno());
        values.put(COLUMN_id_Upravitelj, korisnik.getId_upravitelj());
        values.put(COLUMN_ime_prezime, korisnik.getIme_prezime());
        values.put(COLUMN_vrsta_korisnika, korisnik.getVrsta_korisnika());
        values.put(COLUMN_br_clanova, korisnik.getBr_clanova());
        values.put(COLUMN_id_ulica, korisnik.getId_ulica());
        values.put(COLUMN_adresa, korisnik.getAdresa());
        values.put(COLUMN_naselje, korisnik.getNaselje());
        values.put(COLUMN_broj_kuce, korisnik.getBroj_kuce());
        values.put(COLUMN_posta, korisnik.getPosta());
        values.put(COLUMN_mjesto, korisnik.getMjesto());
        values.put(COLUMN_OIB, korisnik.getOIB());
        values.put(COLUMN_sifra, korisnik.getSifra());
        values.put(COLUMN_lozinka, korisnik.getLozinka());
        values.put(COLUMN_predstavnik, korisnik.getPredstavnik());
        values.put(COLUMN_disclamer, korisnik.getDisclamer());
        values.put(COLUMN_kategorija_korisnika, korisnik.getKategorija_korisnik());
        values.put(COLUMN_ticket, korisnik.getTicket());
        values.put(COLUMN_ticketCategory, korisnik.getTicketCategory());
        values.put(COLUMN_reg_no, korisnik.getReg_no());
        values.put(COLUMN_help_1, korisnik.getHelp_1());
        values.put(COLUMN_help_2, korisnik.getHelp_2());
        values.put(COLUMN_help_3, korisnik.getHelp_3());
        values.put(COLUMN_help_4, korisnik.getHelp_4());
        values.put(COLUMN_help_5, korisnik.getHelp_5());

        // 3. insert
        db.insert(TABLE_USER, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }

    /**
     * Overwrites all 25 data columns of the row whose id equals korisnik.getId(), binding the id
     * as a "?" argument. If no row has that id, nothing changes. Exceptions are not caught here
     * and reach the caller.
     */
    public void updateEntity(MobKorisnik korisnik){

        // getReadableDatabase normally returns the same writable database as getWritableDatabase,
        // which is what lets the update below run.
        SQLiteDatabase db = this.getReadableDatabase();

        // id is not put into values, so the row's primary key is never rewritten, only used to
        // locate it.
        ContentValues values = new ContentValues();

        values.put(COLUMN_id_korisnik, korisnik.getId_korisnik_komunalno());
        values.put(COLUMN_id_Upravitelj, korisnik.getId_upravitelj());
        values.put(COLUMN_ime_prezime, korisnik.getIme_prezime());
        values.put(COLUMN_vrsta_korisnika, korisnik.getVrsta_korisnika());
        values.put(COLUMN_br_clanova, korisnik.getBr_clanova());
        values.put(COLUMN_id_ulica, korisnik.getId_ulica());
        values.put(COLUMN_adresa, korisnik.getAdresa());
        values.put(COLUMN_naselje, korisnik.getNaselje());
        values.put(COLUMN_broj_kuce, korisnik.getBroj_kuce());
        values.put(COLUMN_posta, korisnik.getPosta());
        values.put(COLUMN_mjesto, korisnik.getMjesto());
        values.put(COLUMN_OIB, korisnik.getOIB());
        values.put(COLUMN_sifra, korisnik.getSifra());
        values.put(COLUMN_lozinka, korisnik.getLozinka());
        values.put(COLUMN_predstavnik, korisnik.getPredstavnik());
        values.put(COLUMN_disclamer, korisnik.getDisclamer());
        values.put(COLUMN_kategorija_korisnika, korisnik.getKategorija_korisnik());
        values.put(COLUMN_ticket, korisnik.getTicket());
        values.put(COLUMN_ticketCategory, korisnik.getTicketCategory());
        values.put(COLUMN_reg_no, korisnik.getReg_no());
        values.put(COLUMN_help_1, korisnik.getHelp_1());
        values.put(COLUMN_help_2, korisnik.getHelp_2());
        values.put(COLUMN_help_3, korisnik.getHelp_3());
        values.put(COLUMN_help_4, korisnik.getHelp_4());
        values.put(COLUMN_help_5, korisnik.getHelp_5());

        // db.update returns the number of rows changed; 0 means no row had this id.
        db.update(TABLE_USER, values, COLUMN_id + " = ?",
                new String[]{ String.valueOf
                        (korisnik.getId())});
        db.close(); // Closing database connection

    }

    /**
     * Writes the same 25 columns to the same row as updateEntity, but the id is concatenated into
     * the where clause. Any exception is caught and printed, so on failure the row is left as it
     * was and the caller is not told.
     */
    public void update(MobKorisnik korisnik){
        try{
            SQLiteDatabase db = this.getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put(COLUMN_id_korisnik, korisnik.getId_korisnik_komunalno());
            values.put(COLUMN_id_Upravitelj, korisnik.getId_upravitelj());
            values.put(COLUMN_ime_prezime, korisnik.getIme_prezime());
            values.put(COLUMN_vrsta_korisnika, korisnik.getVrsta_korisnika());
            values.put(COLUMN_br_clanova, korisnik.getBr_clanova());
            values.put(COLUMN_id_ulica, korisnik.getId_ulica());
            values.put(COLUMN_adresa, korisnik.getAdresa());
            values.put(COLUMN_naselje, korisnik.getNaselje());
            values.put(COLUMN_broj_kuce, korisnik.getBroj_kuce());
            values.put(COLUMN_posta, korisnik.getPosta());
            values.put(COLUMN_mjesto, korisnik.getMjesto());
            values.put(COLUMN_OIB, korisnik.getOIB());
            values.put(COLUMN_sifra, korisnik.getSifra());
            values.put(COLUMN_lozinka, korisnik.getLozinka());
            values.put(COLUMN_predstavnik, korisnik.getPredstavnik());
            values.put(COLUMN_disclamer, korisnik.getDisclamer());
            values.put(COLUMN_kategorija_korisnika, korisnik.getKategorija_korisnik());
            values.put(COLUMN_ticket, korisnik.getTicket());
            values.put(COLUMN_ticketCategory, korisnik.getTicketCategory());
            values.put(COLUMN_reg_no, korisnik.getReg_no());
            values.put(COLUMN_help_1, korisnik.getHelp_1());
            values.put(COLUMN_help_2, korisnik.getHelp_2());
            values.put(COLUMN_help_3, korisnik.getHelp_3());
            values.put(COLUMN_help_4, korisnik.getHelp_4());
            values.put(COLUMN_help_5, korisnik.getHelp_5());

            // With getId() equal to 7, the clause becomes "id=7", which matches at most one row
            // because id is the primary key.
            db.update(TABLE_USER, values,  COLUMN_id + "=" +  korisnik.getId(), null);

            db.close(); // Closing database connection
        }catch (Exception err){
            System.out.println(err.toString());
        }

    }

    /**
     * Deletes every row whose id_korisnik_komunalno equals the object's value, so all rows sharing
     * that value go; the local id is not consulted. For a value of 42 the clause is
     * "id_korisnik_komunalno = 42".
     */
    public void deleteEntity(MobKorisnik korisnik){
        SQLiteDatabase db = this.getReadableDatabase();
        String upit = COLUMN_id_korisnik + " = "+ korisnik.getId_korisnik_komunalno();
        db.delete(TABLE_USER, upit,null );
        db.close(); // Closing database connection
    }

    /**
     * Looks up a user by id_korisnik_komunalno and copies the first matching row into a new
     * MobKorisnik. When nothing matches, the returned object is a fresh MobKorisnik with whatever
     * values its constructor gives, never null, so "not found" has to be recognised from its
     * fields.
     */
    public MobKorisnik selectEntity(long id_korisnik){
        MobKorisnik korisnik = new MobKorisnik();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        String query = "SELECT * FROM " + TABLE_USER + " WHERE " +
                COLUMN_id_korisnik + " = " + id_korisnik ;

        // For id_korisnik 42 the query is "SELECT * FROM user WHERE id_korisnik_komunalno = 42";
        // the argument is a long, so only a number can be concatenated in.
        Cursor cursor = db.rawQuery(query, null);
        // 3. fill the user from the first row
        if (cursor.moveToFirst()) {

            korisnik.setId(cursor.getLong(0));
            korisnik.setId_korisnik_komunalno(cursor.getLong(1));
            korisnik.setId_upravitelj(cursor.getLong(2));
            korisnik.setIme_prezime(cursor.getString(3));
            korisnik.setVrsta_korisnika(cursor.getInt(4));
            korisnik.setBr_clanova(cursor.getInt(5));
            korisnik.setId_ulica(cursor.getLong(6));
            korisnik.setAdresa(cursor.getString(7));
            korisnik.setNaselje(cursor.getString(8));
            korisnik.setBroj_kuce(cursor.getString(9));
            korisnik.setPosta(cursor.getString(10));
            korisnik.setMjesto(cursor.getString(11));
            korisnik.setOIB(cursor.getString(12));
            korisnik.setSifra(cursor.getString(13));
            korisnik.setLozinka(cursor.getString(14));
            korisnik.setPredstavnik(cursor.getInt(15));
            korisnik.setDisclamer(cursor.getInt(16));
            korisnik.setKategorija_korisnik(cursor.getInt(17));
            korisnik.setTicket(cursor.getLong(18));
            korisnik.setTicketCategory(cursor.getInt(19));
            korisnik.setReg_no(cursor.getInt(20));
            korisnik.setHelp_1(cursor.getString(21));
            korisnik.setHelp_2(cursor.getString(22));
            korisnik.setHelp_3(cursor.getString(23));
            korisnik.setHelp_4(cursor.getString(24));
            korisnik.setHelp_5(cursor.getString(25));

        }

        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();

        return korisnik;

    }

    /**
     * Reads by the local autoincrement id, with the same column-position mapping as selectEntity.
     * Exceptions are printed, and the object is returned filled only as far as the mapping got
     * before the failure.
     */
    public MobKorisnik selectEntityID(long Id){
        MobKorisnik korisnik = new MobKorisnik();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            // 2. build query
            String query = "SELECT * FROM " + TABLE_USER + " WHERE " +
                    COLUMN_id + " = " + Id;

            Cursor cursor = db.rawQuery(query, null);
            // 3. fill the user from the first row
            if (cursor.moveToFirst()) {
                korisnik.setId(cursor.getLong(0));
                korisnik.setId_korisnik_komunalno(cursor.getLong(1));
                korisnik.setId_upravitelj(cursor.getLong(2));
                korisnik.setIme_prezime(cursor.getString(3));
                korisnik.setVrsta_korisnika(cursor.getInt(4));
                korisnik.setBr_clanova(cursor.getInt(5));
                korisnik.setId_ulica(cursor.getLong(6));
                korisnik.setAdresa(cursor.getString(7));
                korisnik.setNaselje(cursor.getString(8));
                korisnik.setBroj_kuce(cursor.getString(9));
                korisnik.setPosta(cursor.getString(10));
                korisnik.setMjesto(cursor.getString(11));
                korisnik.setOIB(cursor.getString(12));
                korisnik.setSifra(cursor.getString(13));
                korisnik.setLozinka(cursor.getString(14));
                korisnik.setPredstavnik(cursor.getInt(15));
                korisnik.setDisclamer(cursor.getInt(16));
                korisnik.setKategorija_korisnik(cursor.getInt(17));
                korisnik.setTicket(cursor.getLong(18));
                korisnik.setTicketCategory(cursor.getInt(19));
                korisnik.setReg_no(cursor.getInt(20));
                korisnik.setHelp_1(cursor.getString(21));
                korisnik.setHelp_2(cursor.getString(22));
                korisnik.setHelp_3(cursor.getString(23));
                korisnik.setHelp_4(cursor.getString(24));
                korisnik.setHelp_5(cursor.getString(25));
            }

            cursor.close();
            db.close();

        } catch (Exception err) {
            err.printStackTrace();
        }finally {
            // Closes the database even when the query or the mapping throws.
            db.close();
        }
        return korisnik;

    }

    /**
     * Blanks the given object in memory (empty strings, zeros, and id_upravitelj 1) and writes
     * those values over the row with the object's id. The row and its id stay, but the stored user
     * data is erased. Empty strings rather than null keep the NOT NULL text columns satisfied. The
     * in-memory object is cleared before the write, so it stays cleared even if the update then
     * fails and the exception is printed.
     */
    public void resetUser(MobKorisnik korisnik){
        try{
            korisnik.setId_korisnik_komunalno(0L);
            korisnik.setId_upravitelj(1L);
            korisnik.setIme_prezime("");
            korisnik.setVrsta_korisnika(0);
            korisnik.setBr_clanova(0);
            korisnik.setId_ulica(0L);
            korisnik.setAdresa("");
            korisnik.setNaselje("");
            korisnik.setBroj_kuce("");
            korisnik.setPosta("");
            korisnik.setMjesto("");
            korisnik.setOIB("");
            korisnik.setSifra("");
            korisnik.setLozinka("");
            korisnik.setPredstavnik(0);
            korisnik.setDisclamer(0);
            korisnik.setKategorija_korisnik(0);
            korisnik.setTicket(0L);
            korisnik.setTicketCategory(0);
            korisnik.setReg_no(0);
            korisnik.setHelp_1("");
            korisnik.setHelp_2("");
            korisnik.setHelp_3("");
            korisnik.setHelp_4("");
            korisnik.setHelp_5("");

            SQLiteDatabase db = this.getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put(COLUMN_id_korisnik, korisnik.getId_korisnik_komunalno());
            values.put(COLUMN_id_Upravitelj, korisnik.getId_upravitelj());
            values.put(COLUMN_ime_prezime, korisnik.getIme_prezime());
            values.put(COLUMN_vrsta_korisnika, korisnik.getVrsta_korisnika());
            values.put(COLUMN_br_clanova, korisnik.getBr_clanova());
            values.put(COLUMN_id_ulica, korisnik.getId_ulica());
            values.put(COLUMN_adresa, korisnik.getAdresa());
            values.put(COLUMN_naselje, korisnik.getNaselje());
            values.put(COLUMN_broj_kuce, korisnik.getBroj_kuce());
            values.put(COLUMN_posta, korisnik.getPosta());
            values.put(COLUMN_mjesto, korisnik.getMjesto());
            values.put(COLUMN_OIB, korisnik.getOIB());
            values.put(COLUMN_sifra, korisnik.getSifra());
            values.put(COLUMN_lozinka, korisnik.getLozinka());
            values.put(COLUMN_predstavnik, korisnik.getPredstavnik());
            values.put(COLUMN_disclamer, korisnik.getDisclamer());
            values.put(COLUMN_kategorija_korisnika, korisnik.getKategorija_korisnik());
            values.put(COLUMN_ticket, korisnik.getTicket());
            values.put(COLUMN_ticketCategory, korisnik.getTicketCategory());
            values.put(COLUMN_reg_no, korisnik.getReg_no());
            values.put(COLUMN_reg_no, korisnik.getReg_no());
            values.put(COLUMN_help_1, korisnik.getHelp_1());
            values.put(COLUMN_help_2, korisnik.getHelp_2());
            values.put(COLUMN_help_3, korisnik.getHelp_3());
            values.put(COLUMN_help_4, korisnik.getHelp_4());
            values.put(COLUMN_help_5, korisnik.getHelp_5());

            // With getId() equal to 3, the clause is "id=3"; if no row has that id, zero rows
            // change and the database keeps its old data.
            db.update(TABLE_USER, values,  COLUMN_id + "=" +  korisnik.getId(), null);

            db.close(); // Closing database connection
        }catch (Exception err){
            System.out.println(err.toString());
        }
    }

    /**
     * For each row whose user_email equals email, appends four strings to one flat list in this
     * order: user_id, user_name, user_email, user_password. The values of match n therefore sit at
     * indexes 4n to 4n+3. The email is bound as a selection argument, and an empty list means no
     * row matched.
     */
    public List<String> getAllDataEntityEmail(String email) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = "user_email"+ "=?";
        String[] selectionArgs = new String[] { email };
        List<String> userList = new ArrayList<String>();

        Cursor cursor = db.query(TABLE_USER, null, selection, selectionArgs, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                userList.add(cursor.getString(cursor.getColumnIndex("user_id")));
                userList.add(cursor.getString(cursor.getColumnIndex("user_name")));
                userList.add(cursor.getString(cursor.getColumnIndex("user_email")));
                userList.add(cursor.getString(cursor.getColumnIndex("user_password")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return userList;
    }
}
