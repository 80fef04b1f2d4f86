package unnamed;

final class SearchDialogListener implements CommandHandler {
    final BackgroundTask task;
    Screen previousScreen;

    SearchDialogListener(BackgroundTask searchTask) {
        this.task = searchTask;
        // The screen current at construction is where both OK and back return.
        this.previousScreen = App.getDisplay().getCurrent();
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        if (command == Dialogs.OK) {
            final FormScreen sel = (FormScreen) screen;
            int button = 0;
            // The last choice item in the form decides; with none, button stays 0 and the search
            // runs.
            for (int i = 0, n = sel.size(); i < n; ++i) {
                final FormItem obj = sel.get(i);
                if (obj instanceof ChoiceItem)
                    button = ((ChoiceItem) obj).getSelectedIndex();
            }
            // Index 1 requests the search feature instead and leaves the dialog showing.
            if (button == 1)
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
