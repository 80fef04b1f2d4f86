/*
 * Command handler whose onCommand does nothing, so any command routed to it has no effect.
 */
package unnamed;

class EmptyListener implements CommandHandler {
        final SyncWindow owner;

        EmptyListener(SyncWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onCommand(UiCommand cmd, Screen form) {
        }
    }
