/*
 * Binder that carries the LocationService given to it for the side that binds.
 */
package unnamed;

import android.os.Binder;

import javax.microedition.location.LocationService;

public class LocationBinder extends Binder {

    final LocationService service;

    public LocationBinder(LocationService service) {
        this.service = service;
    }
}
