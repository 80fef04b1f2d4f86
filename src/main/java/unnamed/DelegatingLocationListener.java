/*
 * Forwards location and status callbacks to whatever listener the owner's provider currently
 * holds. It drops them when the provider or listener is null, for example after updates are
 * stopped. GpsFixListener uses it as the separate listener for network-provider updates.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class DelegatingLocationListener implements LocationListener {

    final GpsFixListener owner;

    DelegatingLocationListener(GpsFixListener listener) {
        owner = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (owner.provider != null && owner.provider.listener != null) {
            owner.provider.listener.onLocationChanged(location);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (owner.provider != null && owner.provider.listener != null) {
            owner.provider.listener.onStatusChanged(provider, status, extras);
        }
    }
}
