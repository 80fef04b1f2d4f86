/*
 * Lets the user choose which overlay files are active. Selecting the tools-menu item builds a form
 * with one check box per file in the overlays folder, pre-checks the active ones, and remembers
 * the screen to return to. OverlayListener reads the checked names back and applies them. The
 * changed flag, set after a sync, forces that apply step even when the selection looks the same.
 */
package unnamed;

import java.util.Hashtable;

public class OverlayModule implements MenuHandler {
    private static PluginHost host;
    private static OverlayModule instance;
    /**
     * Public and static so the listener can match the command by identity.
     */
    public static UiCommand syncAction = new UiCommand("Sync", 4, 2);
    Screen returnScreen;
    /**
     * Reset each time the form opens; set when a sync updates the overlay files.
     */
    boolean changed;

    public static String getTitle() {
        return "Overlay";
    }

    public static void init(PluginHost pluginHost) {
        host = pluginHost;
        instance = new OverlayModule();
        host.getToolsMenu().addItem(Texts.OVERLAYS, "info_track.png", ItemKind.DEFAULT, instance, null);
        host.getToolsMenu().refresh();
    }

    /**
     * Refills the form: it clears all items, adds a check box per file with the FileEntry as its
     * data, then checks those named in the active overlay list. Any failure is logged, which may
     * leave the form partly filled.
     */
    final void fillOverlayFiles(FormScreen form) {
        try {
            form.deleteAll();
            final String overlayDir = host.getPath("overlays");
            final FileList files = new FileList(1, new String[]{overlayDir});
            for (int i = 0, n = files.size(); i < n; ++i) {
                FileEntry file = files.get(i);
                form.append(new CheckItem(file.getName(), file));
            }
            OverlayModule.checkItems(form, OverlayManager.getInstance().getActiveOverlays());
        } catch (Exception ex) {
            Log.error("#fillOverlayFilesToForm", ex);
        }
    }

    @Override
    public void onAction(Object argument) {
        try {
            // Each opening starts unchanged, so a sync from an earlier visit does not force a
            // reload.
            changed = false;
            final FormScreen sel = new FormScreen(Texts.OVERLAYS);
            this.fillOverlayFiles(sel);
            sel.addCommand(App.BACK);
            sel.addCommand(OverlayModule.syncAction);
            sel.setCommandListener(new OverlayListener(this, sel));
            // Saved before the form is shown, so the listener returns to the screen that was
            // current before it.
            this.returnScreen = App.getDisplay().getCurrent();
            App.getDisplay().setCurrent(sel);
        } catch (Exception e) {
            Log.reportError("#Overlay.onMenuItemSelected() failed!",
                    e);
        }
    }

    /**
     * Collects the file names of checked boxes from their FileEntry data and skips items that are
     * not check boxes. With nothing checked it returns an empty array.
     */
    static String[] getCheckedFiles(FormScreen sel) {
        final ObjectList names = new ObjectList();
        for (int i = 0, n = sel.size(); i < n; ++i) {
            final FormItem obj = sel.get(i);
            if (obj instanceof CheckItem) {
                final CheckItem ckbox = (CheckItem) obj;
                if (ckbox.isChecked()) {
                    final FileEntry file = (FileEntry) ckbox.data;
                    names.add(file.getName());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * A null list leaves every check box as it is. Otherwise each check box is checked exactly
     * when its file name is in the list, and duplicate names make no difference.
     */
    private static void checkItems(FormScreen sel, String[] files) {
        if (files != null) {
            final Hashtable<String, Boolean> activeNames = new Hashtable<String, Boolean>();
            for (String file1 : files) {
                activeNames.put(file1, new Boolean(true));
            }
            for (int i = 0, n = sel.size(); i < n; ++i) {
                final FormItem item = sel.get(i);
                if (item instanceof CheckItem) {
                    final CheckItem checkItem = (CheckItem) item;
                    final FileEntry file = (FileEntry) checkItem.data;
                    checkItem.setChecked(activeNames.get(file.getName()) != null);
                }
            }
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
