// Stand-in for the host app's configuration: the app's folders under one root folder.
package unnamed;

import java.io.File;

public class Config {
    private static final Config INSTANCE = new Config();
    private String root = new File(System.getProperty("app.folder", "app")).getAbsolutePath();

    public static Config getInstance() {
        return INSTANCE;
    }

    public void setRoot(String root) {
        this.root = new File(root).getAbsolutePath();
    }

    /** "app" is the root; any other name is the folder of that name under it. */
    public String getPath(String name) {
        return "app".equals(name) ? root : root + File.separator + name;
    }
}
