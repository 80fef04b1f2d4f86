/*
 * Maps a VIEW intent to a file path. Content URIs are checked for read permission, named from
 * their display name or a generated .txt name, and copied into the cache directory by an
 * InputStreamCopyTask. File URIs return their decoded URI string, and every other case, like any
 * exception, yields null.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class IntentFileResolver {

    /**
     * Return file absolute name after extracting from intent.
     * intent.action == Intent.ACTION_VIEW
     */
    public static String convertIntentToFile(Intent intent) {
        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null) {
                // Clearing the data means a second call with the same intent returns null.
                intent.setData(null);
                try {
                    String dir = MIDlet.a.getCacheDir().getAbsolutePath();
                    String scheme = data.getScheme();
                    if ("content".equals(scheme)) {
                        // Check granted permissions
                        int perm = MIDlet.a.checkCallingOrSelfUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // On denial the user sees a dialog with one OK button and nothing is
                        // copied.
                        if (perm == PackageManager.PERMISSION_DENIED) {
                            new AlertDialog.Builder(MIDlet.a())
                                    .setMessage(Texts.permissionDeniedMessage)
                                    .setTitle(Texts.alertTitle)
                                    .setCancelable(true)
                                    .setNeutralButton("OK", new NoOpClickListener())
                                    .show();
                            return null;
                        }

                        // Resolve filename and InputStream for content
                        ContentResolver res = MIDlet.a.getContentResolver();
                        Cursor cursor = res.query(data, null, null, null, null);
                        String filename = "";
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            if (column >= 0) {
                                // Decoding first means encoded slashes such as %2F are also cut
                                // below.
                                filename = Uri.decode(cursor.getString(column));
                                // Keep only the last path segment so the copy stays inside the cache directory
                                filename = filename.substring(filename.lastIndexOf('/') + 1);
                            }
                            cursor.close();
                        }
                        // Also taken when the query returns no cursor or no display-name column,
                        // or the name ends in a slash.
                        if (filename.length() == 0) {
                            filename = TempNames.next() + ".txt";
                        }
                        filename = FileTask.joinPath(dir, filename);
                        filename = FileNameSanitizer.sanitize(filename);
                        InputStream input = res.openInputStream(data);
                        // The input stream is handed to the task; the returned path is the copy's
                        // destination.
                        InputStreamCopyTask copyTask = new InputStreamCopyTask(filename, 3, input); // read/write access
                        copyTask.execute();
                        return filename;
                    } else if ("file".equals(scheme)) {
                        return Uri.decode(data.toString());
                    }
                } catch (Exception e) {
                    // Failures are logged and fall through to the null return.
                    Log.error("Error convertIntentToFile: ", e);
                }
            }
        }
        return null;
    }

}
