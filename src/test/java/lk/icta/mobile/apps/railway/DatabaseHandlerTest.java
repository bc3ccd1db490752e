/*
 * Checks DatabaseHandler end to end on a Robolectric application, which gives each test a new
 * empty database. Two searches are stored, read back in insertion order, deleted by a row read
 * back from the database, and then cleared with deleteall.
 */
package lk.icta.mobile.apps.railway;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history store. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void addsReadsCountsAndDeletes() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addContact(new Contact("Colombo Fort", "1", "Kandy", "7", "05:00:00", "10:00:00"));
		db.addContact(new Contact("Kandy", "7", "Galle", "11", "06:00:00", "07:00:00"));

		List<Contact> all = db.getAllContacts();
		assertEquals(2, db.getContactsCount());
		// Index 0 is the first contact added, because getAllContacts lists the oldest first.
		Contact first = all.get(0);
		assertEquals("Colombo Fort", first.get_fromStation());
		assertEquals("1", first.get_fromStationCode());
		assertEquals("Kandy", first.get_toStation());
		assertEquals("7", first.get_toStationCode());
		assertEquals("05:00:00", first.get_fromTime());
		assertEquals("10:00:00", first.get_toTime());

		// a search that was never stored has id 0 and deletes nothing
		db.deleteContact(new Contact("Kandy", "7", "Galle", "11", "06:00:00", "07:00:00"));
		assertEquals(2, db.getContactsCount());

		// Deleting works for a contact read back from the database because it carries the row's
		// id.
		db.deleteContact(first);
		all = db.getAllContacts();
		assertEquals(1, all.size());
		assertEquals("Galle", all.get(0).get_toStation());

		// After deleteall both the count and the list must be empty.
		db.deleteall();
		assertEquals(0, db.getContactsCount());
		assertEquals(0, db.getAllContacts().size());
	}
}
