/*
 * Stores string values under string field names in a single SQLite table, Valores, through
 * SQLiteOpenHelper. Callers pass the open database to every method. Insert and update are
 * separate, and getValue returns "-1" when no row exists.
 */
package www.jtm.torneolucha;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ValuesDatabase extends SQLiteOpenHelper {
	/**
	 * No key constraint, so duplicate field names can be stored.
	 */
	String sentenciaSQL="CREATE TABLE Valores (campo TEXT, valor TEXT)";

	public ValuesDatabase(Context context, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, nombre, factory, version);
	}
	
	/**
	 * Returns the valor of the first matching row, or "-1" when there is none.
	 */
	public String getValue(SQLiteDatabase db, String field) {
		String value = "-1";
		String sql = " SELECT valor FROM Valores WHERE campo=? ";
		Cursor c = db.rawQuery(sql, new String[] {field});
		if (c.moveToFirst()) 
			value = c.getString(0);
		c.close();
	return value;
	}
	
	public void insertValue(SQLiteDatabase db, String field, String value) {
		db.execSQL("INSERT INTO Valores (campo, valor) VALUES (?, ?)", new Object[] {field, value});
	}
	
	public void updateValue(SQLiteDatabase db, String field, String value) {
		// A field with no row stays absent; no row is added.
		db.execSQL("UPDATE Valores SET valor=? WHERE campo=? ", new Object[] {value, field});
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sentenciaSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
		// An upgrade discards all stored values.
		db.execSQL("DROP TABLE IF EXISTS Valores");
		db.execSQL(sentenciaSQL);
	}
}
