/*
 * Posted to UiThread.queue by LocationProvider.configure to tear down or re-create the provider's
 * location registrations. Stopping removes the GPS, network-proxy and status listeners, disables
 * compass and barometer and clears the listener. Restarting removes both location listeners and
 * re-requests GPS updates. When cost is allowed and the network provider is enabled, it also
 * requests network updates through the proxy.
 */
package unnamed;

import android.location.LocationManager;

class ToggleUpdatesTask implements Runnable {

    final boolean stopRequested;
    final LocationProvider provider;
    final LocationProvider statusListener;

    ToggleUpdatesTask(LocationProvider provider, boolean stopRequested, LocationProvider statusListener) {
        this.provider = provider;
        this.stopRequested = stopRequested;
        this.statusListener = statusListener;
    }

    @Override
    public void run() {
        if (stopRequested) {
            if (provider.locationManager != null) {
                provider.locationManager.removeUpdates(provider.listener);
                provider.locationManager.removeUpdates(provider.listener.proxyListener);
                provider.locationManager.removeGpsStatusListener(statusListener);
            }
            // Sensors are disabled before the listener is cleared because both methods dereference
            // listener.provider.
            provider.setCompassEnabled(false);
            provider.setBarometerEnabled(false);
            provider.listener = null;
        } else if (provider.listener != null) {
            // Removing first keeps repeated configure calls from registering the same listener
            // twice.
            provider.locationManager.removeUpdates(provider.listener);
            provider.locationManager.removeUpdates(provider.listener.proxyListener);
            provider.locationManager.requestLocationUpdates(provider.providerName,
                    provider.updateIntervalMs, 0, provider.listener);
            if (provider.criteria.costAllowed()) {
                if (provider.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provider.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            provider.updateIntervalMs, 0, provider.listener.proxyListener);
                    provider.networkUpdatesActive = true;
                }
            }
            provider.locationManager.addGpsStatusListener(statusListener);
        }
    }
}
