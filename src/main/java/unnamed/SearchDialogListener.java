/*
 * Handles the search dialog. OK with choice 1 requests the search feature instead of searching. OK
 * with any other choice returns to the saved screen and starts the search task, and any other
 * command only returns.
 */
package unnamed;

final class SearchDialogListener implements CommandHandler {
    final BackgroundTask task;
    Screen previousScreen;

    SearchDialogListener(BackgroundTask searchTask) {
        this.task = searchTask;
        // Captured when the listener is built, which in showSearchDialog happens before the dialog
        // is shown.
        this.previousScreen = App.getDisplay().getCurrent();
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        if (command == Dialogs.OK) {
            final FormScreen form = (FormScreen) screen;
            int selectedIndex = 0;
            // The last choice item in the form decides; with none, selectedIndex stays 0 and the search
            // runs.
            for (int i = 0, n = form.size(); i < n; ++i) {
                final FormItem item = form.get(i);
                if (item instanceof ChoiceItem)
                    selectedIndex = ((ChoiceItem) item).getSelectedIndex();
            }
            if (selectedIndex == 1)
                FeatureManager.getInstance().request(Features.SEARCH);
            else {
                App.getDisplay().setCurrent(this.previousScreen);
                TaskQueue.start(task);
            }
        } else {
            App.getDisplay().setCurrent(this.previousScreen);
        }
    }
}
