/*
 * Reports whether the device has telephony, answering true when MIDlet.a is unset.
 */
package unnamed;

import android.content.pm.PackageManager;

import javax.microedition.midlet.MIDlet;

public class TelephonyCheck {

    TelephonyCheck() {
    }

    static public boolean hasTelephony() {
        boolean ret = true;
        if (MIDlet.a != null) {
            PackageManager pm = MIDlet.a.getPackageManager();
            ret = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        }
        return ret;
    }

}
