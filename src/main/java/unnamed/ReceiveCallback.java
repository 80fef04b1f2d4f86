/*
 * Takes scan events from the device receiver and wraps each in a Runnable passed to App.post, so
 * status and device changes are applied in those Runnables, not in the callback.
 */
package unnamed;

class ReceiveCallback implements DeviceScanListener {
    final ReceiveStartTask task;

    ReceiveCallback(ReceiveStartTask startTask) {
        task = startTask;
    }

    @Override
    public void onStatus(final boolean running, final String message) {
        App.post(new StatusUpdate2(this, running, message));
    }

    @Override
    public void onDevice(Device device, boolean finished) {
        App.post(new DeviceUpdate(this, device, finished));
    }
}
