// Stand-in for the app's MIDlet runtime glue on Android: it holds the activity the app runs in
// (set by the runtime, or by a test) and reports the screen rotation.
package javax.microedition.midlet;

import android.app.Activity;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class MIDlet {

    /**
     * The activity the app runs in; null while there is none.
     */
    public static Activity a;

    /**
     * Returns the activity the app runs in, or null.
     */
    public static Activity a() {
        return a;
    }

    /**
     * The screen rotation in degrees (0, 90, 180 or 270) from the activity's display; 0 without
     * an activity or display.
     */
    public static int i() {
        Activity activity = a;
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display == null) {
            return 0;
        }
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
