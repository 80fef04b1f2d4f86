/*
 * Re-registers the provider's GPS listener at its current interval and adds the GpsStatus
 * listener. It removes the old location registration first so the listener is not registered
 * twice, and does nothing without a location manager.
 */
package unnamed;

class RestartUpdatesTask implements Runnable {

    final LocationProvider provider;
    final LocationProvider statusListener;

    RestartUpdatesTask(LocationProvider provider, LocationProvider statusListener) {
        this.provider = provider;
        this.statusListener = statusListener;
    }

    @Override
    public void run() {
        if (provider.locationManager != null) {
            provider.locationManager.removeUpdates(provider.listener);
            provider.locationManager.requestLocationUpdates(provider.providerName,
                    provider.updateIntervalMs, 0, provider.listener);
            provider.locationManager.addGpsStatusListener(statusListener);
        }
    }
}
