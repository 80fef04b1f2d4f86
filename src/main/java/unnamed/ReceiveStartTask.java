/*
 * Starts the receiver chosen in the selector. The selected index picks from receivers, that
 * receiver becomes the owner's service, and it is started with a callback that reports back
 * through this task.
 */
package unnamed;

class ReceiveStartTask extends NamedTask {
    final HeartRatePlugin owner;
    final ChoiceItem selector;
    final DeviceReceiver[] receivers;
    final TextItem statusView;

    ReceiveStartTask(HeartRatePlugin plugin, String name, ChoiceItem choice, DeviceReceiver[] receivers, TextItem status) {
        this.owner = plugin;
        this.selector = choice;
        this.receivers = receivers;
        this.statusView = status;
        super(name);
    }

    @Override
    protected void execute() {
        final int index = this.selector.getSelectedIndex();
        // With no selection, an index below zero, nothing starts and the owner's service is left
        // unchanged.
        if (index >= 0) {
            owner.service = receivers[index];
            try {
                owner.service.start(new ReceiveCallback(this), null);
            } catch (Exception e) {
                Log.reportError("startReceive", e);
            }
        }
    }
}
