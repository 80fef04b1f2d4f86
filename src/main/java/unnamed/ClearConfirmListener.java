/*
 * Handles the answer to the clear-history question: YES empties the store and rebuilds the owner's
 * rows, and any other answer does nothing.
 */
package unnamed;

class ClearConfirmListener implements CommandHandler {
    final HistoryMenu owner;

    ClearConfirmListener(HistoryMenu historyMenu) {
        owner = historyMenu;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        if (command == Dialogs.YES) {
            HistoryStore.INSTANCE.clear();
            owner.addEntries();
        }
    }
}
