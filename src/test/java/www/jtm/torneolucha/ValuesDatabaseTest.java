/*
 * Opens a ValuesDatabase on its own file and, on one writable connection, checks that an unset key
 * reads as "-1", that insertValue stores a value and that updateValue replaces it.
 */
package www.jtm.torneolucha;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValuesDatabaseTest {

	@Test
	public void storesReadsAndReplacesValues() {
		ValuesDatabase values = new ValuesDatabase(RuntimeEnvironment.getApplication(), "prueba.db", null, 1);
		SQLiteDatabase db = values.getWritableDatabase();
		assertEquals("-1", values.getValue(db, "nivel"));
		values.insertValue(db, "nivel", "maestro");
		assertEquals("maestro", values.getValue(db, "nivel"));
		values.updateValue(db, "nivel", "lobo");
		assertEquals("lobo", values.getValue(db, "nivel"));
		db.close();
	}
}
