/*
 * Builds a list of name/number entries either from the device address book or from a Bundle. The
 * device path prefers the ContactsContract phone query and falls back to the older Contacts.Phones
 * table when that class or query fails. It then copies every cursor row, in name order, into
 * ContactEntry objects added to the base list.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts;

import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

public class ContactList extends ContactListBase {

    public ContactList() {
        super();
        // With MIDlet.a unset the list stays empty.
        if (MIDlet.a != null) {
            ContentResolver contentResolver;
            Cursor cursor;
            int numberColumn = -1, nameColumn = -1;
            Activity activity = (Activity) MIDlet.a;
            try {
                // Throws ClassNotFoundException where ContactsContract is absent, sending control
                // to the legacy query; any other exception in this block does the same.
                Class.forName("android.provider.ContactsContract");
                ContactColumnReader columnReader = new ContactColumnReader();
                contentResolver = activity.getContentResolver();
                cursor = columnReader.queryPhoneData(contentResolver);
                numberColumn = columnReader.dataColumn;
                nameColumn = columnReader.nameColumn;
            } catch(Exception e) {
                //noinspection deprecation
                cursor = activity.getContentResolver().query(
                        Contacts.Phones.CONTENT_URI,
                        new String[]{
                                Contacts.Phones.NAME,
                                Contacts.Phones.NUMBER}, null, null,
                        Contacts.Phones.NAME);
                numberColumn = cursor.getColumnIndex(Contacts.Phones.NUMBER);
                nameColumn = cursor.getColumnIndex(Contacts.Phones.NAME);
            }
            // Hands the cursor to the activity to manage across its lifecycle.
            activity.startManagingCursor(cursor);
            int len = cursor.getCount();
            for (int i = 0; i < len; i++) {
                cursor.moveToPosition(i);
                super.add(new ContactEntry(
                        cursor.getString(nameColumn),
                        cursor.getString(numberColumn)));
            }
        }
    }

    public ContactList(Bundle bundle) {
        super();
        // Expects names and numbers alternating, e.g. [Ann, 111, Bob, 222] gives two entries; an
        // odd-length list throws IndexOutOfBoundsException on its last name.
        ArrayList<CharSequence> contacts = bundle.getCharSequenceArrayList("contacts");
        for(int i = 0; i < contacts.size(); i += 2) {
            super.add(new ContactEntry((String)contacts.get(i), (String)contacts.get(i + 1)));
        }
    }

    // Field ids: 105 = formatted name, 106 = name, 115 = telephone number
    @Override
    public boolean isSupportedField(int field) {
        if (field == 106 || field == 105 || field == 115) {
            return true;
        }
        return false;
    }
}
