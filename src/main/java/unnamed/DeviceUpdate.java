/*
 * Runnable posted for each scan event. It adds a found device to the data source and as a row to
 * the owner's window in the same order, and clears the header once the scan reports finished.
 */
package unnamed;

class DeviceUpdate implements Runnable {
    final ReceiveCallback callback;
    final Device device;
    final boolean finished;

    DeviceUpdate(ReceiveCallback callback, Device device, boolean finished) {
        this.callback = callback;
        this.device = device;
        this.finished = finished;
    }

    @Override
    public void run() {
        final ListScreen window = callback.task.owner.getWindow();
        if (device != null) {
            callback.task.owner.dataSource.add(device);
            window.append(device.getName(), null);
        }
        if (this.finished) {
            window.setHeader((Title) null);
        }
    }
}
