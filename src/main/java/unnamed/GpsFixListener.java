/*
 * Turns platform location and status callbacks into calls to the abstract deliverLocation,
 * tracking a fix state in state and the latest satellite count in extras. GPS updates arrive
 * directly; network updates arrive through proxyListener and are passed on only while there is no
 * GPS fix. It reads and writes the provider's lastFix, satelliteCount, useGpsStatus,
 * networkUpdatesActive and altitude, so provider must be set, as LocationProvider.configure does,
 * before any callback. A null location passed to deliverLocation signals that no position is
 * available.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public abstract class GpsFixListener implements LocationListener {

    LocationProvider provider;


    Bundle extras = new Bundle();
    final public String satellitesKey = "satellites";
    Location lastLocation;
    /**
     * Network updates are registered with this proxy, which routes back through provider.listener.
     */
    LocationListener proxyListener = new DelegatingLocationListener(this);
    // 1 = available, 2 = temporarily unavailable, 3 = out of service, 4 = network fix only
    int state;

    @Override
    public void onLocationChanged(Location location) {
        String providerName = location.getProvider();
        // Runs first so a satellite count in this fix can promote state to 1 before fixed is read.
        handleExtras(location.getExtras());

        boolean fixed = state == 1;
        if (LocationManager.NETWORK_PROVIDER.equals(providerName)) {
            // Network fixes are only used while there is no GPS fix
            if (!fixed) {
                state = 4;
                ExtendedLocation loc = new ExtendedLocation(location, true, extras);
                if (this.provider.altitude > 0) {
                    loc.setAltitude(this.provider.altitude);
                }
                // Same flag value that getLastNetworkFix puts on network fixes.
                loc.setFlags(131072);
                deliverLocation(this.provider, loc);
            }
        } else {
            ExtendedLocation loc = new ExtendedLocation(location, fixed, extras);
            if (this.provider.altitude > 0) {
                loc.setAltitude(this.provider.altitude);
            }
            deliverLocation(this.provider, loc);
        }
        // lastLocation keeps the fix being replaced.
        lastLocation = this.provider.lastFix;
        this.provider.lastFix = location;
    }

    public void handleExtras(Bundle extras) {
        int satCount;
        if (extras != null) {
            // -1 marks a missing count, which is then taken from the GpsStatus count kept by
            // LocationProvider. A positive count instead adopts the bundle and turns GpsStatus
            // polling off; null extras reuse the previous bundle's count.
            satCount = extras.getInt(satellitesKey, -1);
            if (satCount > 0) {
                this.extras = extras;
                provider.useGpsStatus = false;
                provider.satelliteCount = satCount;
            } else this.provider.useGpsStatus = true;
        } else {
            satCount = this.extras.getInt(satellitesKey, -1);
            this.provider.useGpsStatus = true;
        }

        if (satCount == -1) {
            satCount = this.provider.satelliteCount; // use "GpsStatus"
            this.extras.putInt(satellitesKey, satCount);
        }
        // Branch order matters: from state 2 or 4, more than two satellites moves to 1 without
        // delivering, while one or two satellites moves to 1 and delivers the last GPS fix.
        if (this.state != 1 && satCount > 2) {
            this.state = 1;
        } else if (this.state == 1 && satCount == 0) {
            this.state = 2;
            deliverLocation(this.provider, null);
        } else if ((this.state == 2 || this.state == 4) && satCount > 0) {
            this.state = 1;
            ExtendedLocation loc = this.provider.getLastGpsFix();
            if (this.extras != null && loc != null) {
                loc.setExtras(this.extras);
            }
            if (this.provider.altitude > 0 && loc != null) {
                loc.setAltitude(this.provider.altitude);
            }
            deliverLocation(this.provider, loc);
        }
        // Stop using network if there is GPS sats
        if (provider.networkUpdatesActive && satCount > 1) {
            // More than one satellite is enough to drop the network proxy.
            provider.locationManager.removeUpdates(proxyListener);
            provider.networkUpdatesActive = false;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        deliverLocation(this.provider, null);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case 0: // out of service
                state = 3;
                // Clearing lastFix lets the next platform fix replace it regardless of its time.
                this.provider.lastFix = null;
                break;
            case 1: // temporarily unavailable
                state = 2;
                deliverLocation(this.provider, null);
                break;
            case 2: // available
                handleExtras(extras);
                break;
            default:
                break;
        }
    }

    public abstract void deliverLocation(LocationProvider provider, ExtendedLocation loc);
}
