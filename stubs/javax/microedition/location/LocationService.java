// Stand-in for the runtime's Android location service: a bound service whose binder gives
// clients this service (through unnamed.LocationBinder).
package javax.microedition.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.LocationBinder;

public class LocationService extends Service {

    /**
     * Every bind gets a new binder that refers to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder(this);
    }
}
