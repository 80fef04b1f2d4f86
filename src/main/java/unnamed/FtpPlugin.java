package unnamed;

public class FtpPlugin implements Plugin2 {

    static MapState app;
    static FtpPlugin instance;

    private FtpPlugin() {
    }

    public static String getName() {
        return "FileSyncFtp";
    }

    public static void init(MapState app) {
        FtpPlugin.app = app;

        instance = new FtpPlugin();
        FtpPlugin.app.getMenu().addItem(Strings.FTP_TITLE, "load.png", Strings.FTP_MENU_HINT, instance, new Integer(1));
        FtpPlugin.app.getMenu().update();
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
