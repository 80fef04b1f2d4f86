/*
 * Lists the stored history entries as rows and acts on the chosen one. Open or select returns to
 * the previous screen and opens the entry, delete removes it, and clear asks before emptying the
 * store. Rows are rebuilt from the store after each change. Delete and open turn the selected row
 * into a store index through rowEntries.
 */
package unnamed;

public class HistoryMenu extends ListScreen implements CommandHandler {
    /**
     * Both this select command and openAction open the chosen entry.
     */
    private static final UiCommand selectAction = new UiCommand(Texts.SELECT, 1, 2);
    private static final UiCommand openAction = new UiCommand(Texts.OPEN, 8, 1);
    private static final UiCommand deleteAction = new UiCommand(Texts.DELETE, 8, 2);
    private static final UiCommand clearAction = new UiCommand(Texts.CLEAR_HISTORY, 8, 3);
    /**
     * The screen that was current when the menu was built; back, open and select return to it.
     */
    private Screen previous;
    /** The store index of each row, since entries without a name get no row. */
    private final ObjectList rowEntries = new ObjectList();
    /**
     * Read from preference 0 once when the menu is created; only the waypoint icon lookup uses it.
     */
    boolean metric = Preferences.getBoolean(0);

    public HistoryMenu() {
        super(Texts.HISTORY, 3);
        previous = App.getDisplay().getCurrent();

        setFitPolicy(FitPolicy.NO_WRAP);

        buildMenu();
    }

    private void buildMenu() {
        addEntries();

        addCommand(App.BACK);

        addCommand(openAction);
        addCommand(deleteAction);
        addCommand(clearAction);
        setSelectCommand(selectAction);

        setCommandListener(this);
    }

    /**
     * Rebuilds all rows and the row-to-store mapping from scratch. Example: store entries 0, 1 and
     * 2, where entry 1 has a null name, give two rows that map to store indexes 0 and 2.
     */
    final void addEntries() {
        deleteAll();
        rowEntries.clear();

        int entryCount = HistoryStore.INSTANCE.size();
        for (int i = 0; i < entryCount; i++) {
            HistoryEntry entry = HistoryStore.INSTANCE.get(i);
            if (entry.getName() == null || entry.getName().equals("null"))
                continue;

            if (entry instanceof RouteEntry)
                append(this.createRouteItem((RouteEntry) entry));

            if (entry instanceof WaypointEntry)
                append(this.createWaypointItem((WaypointEntry) entry));

            if (entry instanceof TrackEntry)
                append(this.createTrackItem((TrackEntry) entry));
            // Pads up to the row count instead of adding once, so an entry of none of the three
            // types adds neither a row nor a mapping.
            while (rowEntries.size() < size())
                rowEntries.add(i);
        }
    }

    private ListEntry createRouteItem(RouteEntry route) {
        return new ListEntry(route.getName(), Images.get("wp.png"), " " + route.getContent().format(1), -1, true);
    }

    private ListEntry createWaypointItem(WaypointEntry waypoint) {
        Waypoint wp = waypoint.getContent();
        Icon icon = Images.getSymbol(Symbols.NAMES[1][wp.symbol], true, true, (!wp.isVisited() && !metric));
        if (icon == null)
            icon = Images.get("wp.png");
        return new ListEntry(wp.name, icon, "" + wp.toString(), wp.index + 1, true);
    }

    /**
     * The track's name is formatted as a date for the row title, and its content as a time for the
     * detail text.
     */
    private ListEntry createTrackItem(TrackEntry track) {
        Icon icon = Images.get("track.png");
        if (icon == null)
            icon = Images.get("wp.png");
        TimeFormat formatter = new TimeFormat();
        String date = formatter.formatDate(track.getName());
        String time = formatter.formatTime(track.getContent());

        return new ListEntry(date, icon, " " + time, -1, true);
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        try {
            if (command == App.BACK) {
                App.getDisplay().setCurrent(this.previous);
            } else if (command == deleteAction) {
                HistoryStore.INSTANCE.get(this.getSelectedIndex());
                // The selected row is turned into the store index before removal, and the rows are
                // then rebuilt so the mapping matches the store again.
                final int index = (Integer) rowEntries.get(this.getSelectedIndex());
                HistoryStore.INSTANCE.remove(index);
                this.addEntries();
            } else if (command == openAction || command == selectAction) {
                // The previous screen is made current before the entry opens.
                App.getDisplay().setCurrent(this.previous);
                final int index = (Integer) rowEntries.get(this.getSelectedIndex());
                HistoryStore.INSTANCE.get(index).open();
            } else if (command == clearAction) {
                Dialogs.confirm(Texts.QUESTION, Texts.CLEAR_HISTORY, new ClearConfirmListener(this));
            }
        } catch (Exception e) {
            Log.error("Verlauf fehlgeschlagen!", e);
        }
    }
}
