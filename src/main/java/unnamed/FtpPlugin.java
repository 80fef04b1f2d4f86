/*
 * Plugin entry point that adds an FTP menu item to the host and opens an FtpServerWindow when that
 * item is chosen. init must run first, because it stores the host in the static app field that
 * FtpServerWindow reads for the served path.
 */
package unnamed;

public class FtpPlugin implements MenuHandler {

    static PluginHost app;
    static FtpPlugin instance;

    private FtpPlugin() {
    }

    public static String getName() {
        return "FileSyncFtp";
    }

    public static void init(PluginHost app) {
        FtpPlugin.app = app;

        instance = new FtpPlugin();
        // The Integer 1 given here comes back as onAction's argument, so it must match the case
        // label below.
        FtpPlugin.app.getMenu().addItem(Texts.FTP_TITLE, "load.png", Texts.FTP_MENU_HINT, instance, new Integer(1));
        FtpPlugin.app.getMenu().refresh();
    }

    @Override
    public void onAction(Object action) {
        if(action instanceof Integer) {
            switch ((Integer)action) {
                case 1 :
                    try {
                        new FtpServerWindow().show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
