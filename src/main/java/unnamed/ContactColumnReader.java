/*
 * Queries the contacts Data table for phone-number rows sorted by display name and records where
 * the number and name columns sit, so the caller can read each row by index after the call.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

class ContactColumnReader
{
    int dataColumn;
    int nameColumn;

    public Cursor queryPhoneData(ContentResolver resolver)
    {
        String[] projection = new String[] {
            ContactsContract.Data.DATA1,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.MIMETYPE,
        };
        Cursor cursor = resolver.query(
            ContactsContract.Data.CONTENT_URI, 
            projection,
            "Data.MIMETYPE=?",
            new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
            ContactsContract.Data.DISPLAY_NAME);
        // These indexes are only valid after queryPhoneData has run.
        dataColumn = cursor.getColumnIndex(ContactsContract.Data.DATA1);
        nameColumn = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
        return cursor;
    }
}
