/*
 * Keeps the search history in one SQLite table of the SL_Railway database, one row per Contact.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION rises. Each other method opens the database through the helper, runs one
 * insert, select, delete or count, and maps rows to and from Contact objects. The column order in
 * onCreate fixes the positions that getAllContacts reads.
 */
package lk.icta.mobile.apps.railway;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "SL_Railway";
 
    // Contacts table name
    private static final String Search_History = "Search_History";
 
    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    private static final String FROM = "FromStation";
    private static final String FROM_CODE = "FromStationCode";
    private static final String TO = "ToStation";
    private static final String TO_CODE = "ToStationCode";
    private static final String FROM_TIME = "FromTime";
    private static final String TO_TIME = "ToTime";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given, as
        // in addContact. The column order here must stay in step with indexes 0 to 6 in
        // getAllContacts.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + Search_History + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + FROM + " TEXT," + FROM_CODE + " TEXT,"
                + TO + " TEXT," + TO_CODE + " TEXT," + FROM_TIME + " TEXT," + TO_TIME + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + Search_History);
 
        // Create tables again
        onCreate(db);
    }
    
    // Adding new contact
    void addContact(Contact contact) {
        // The Contact's id is not written; the table assigns one.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(FROM, contact.get_fromStation()); // From station name
        values.put(FROM_CODE, contact.get_fromStationCode()); // From station code
        values.put(TO, contact.get_toStation()); // To station name
        values.put(TO_CODE, contact.get_toStationCode()); // To station code
        values.put(FROM_TIME, contact.get_fromTime()); // From time
        values.put(TO_TIME, contact.get_toTime()); // To time
        
        // Inserting Row
        db.insert(Search_History, null, values);
        db.close(); // Closing database connection
    }
 
    // Getting All Contacts
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + Search_History;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // SELECT * returns columns in their declared order. Index 0 is id, 1 and 2 are the
                // from name and code, 3 and 4 the to name and code, and 5 and 6 the two times. The
                // id is read as text and parsed back to an int.
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.set_fromStation(cursor.getString(1));
                contact.set_fromStationCode(cursor.getString(2));
                contact.set_toStation(cursor.getString(3));
                contact.set_toStationCode(cursor.getString(4));
                contact.set_fromTime(cursor.getString(5));
                contact.set_toTime(cursor.getString(6));
     
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return contact list
        return contactList;
    }
 
    public void deleteall(){
    	SQLiteDatabase db = this.getWritableDatabase();
    	 // A null where clause matches every row, so the whole history is removed.
    	 db.delete(Search_History, null, null);
    }

    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on id only, so the Contact must carry an id read back from the table. One built
        // with the second constructor has id 0.
        db.delete(Search_History, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close(); // Closing database connection
    }
     
    // Getting contacts Count
    public int getContactsCount() {
        // Gets the count by loading every row into a cursor and reading its size; an empty table
        // gives 0.
        String countQuery = "SELECT  * FROM " + Search_History;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
         
        // return count
        return count;
    }
    
    
}
