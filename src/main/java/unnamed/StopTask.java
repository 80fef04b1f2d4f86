/*
 * Stops the owner's current receiver service if there is one; a failure while stopping is
 * reported, not thrown.
 */
package unnamed;

class StopTask extends NamedTask {
    final HeartRatePlugin owner;

    StopTask(HeartRatePlugin plugin, String name) {
        this.owner = plugin;
        super(name);
    }

    @Override
    protected void execute() {
        if (owner.service != null) {
            try {
                owner.service.stop();
            } catch (Exception e) {
                Log.reportError("Stop", e);
            }
        }
    }
}
