/*
 * Handles the device list. Selecting a row gives that device to the current receiver service and
 * remembers it; any other command stops the service.
 */
package unnamed;

class DeviceChoiceListener implements CommandHandler {
    final HeartRatePlugin owner;
    final Screen returnScreen;

    DeviceChoiceListener(HeartRatePlugin plugin, Screen returnScreen) {
        this.owner = plugin;
        this.returnScreen = returnScreen;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        try {
            if (command == ListScreen.SELECT_COMMAND) {
                // The row index is used as-is in dataSource, so rows and dataSource entries must
                // be added in the same order.
                final int index = this.owner.heartRateWindow.getSelectedIndex();
                final Device device = (Device) this.owner.dataSource.get(index);
                Log.debug("deviceChoice: " + device);
                if (device != null)
                    DeviceHistory.getInstance().remember(owner.service, device);
                // select runs even when the device is null; only the remembering is skipped.
                owner.service.select(device);
            } else {
                owner.service.stop();
            }
            App.getDisplay().setCurrent(this.returnScreen);
            owner.heartRateWindow = null;
        } catch (Exception e) {
            Log.reportError("#Chose Device failed!", e);
        }
    }
}
