// Stand-in for the phone platform: opening a web page only records its address.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Platform {
    private final List<String> openedUrls = new ArrayList<String>();

    public synchronized void openUrl(String url) {
        openedUrls.add(url);
        Log.info("open url " + url);
    }

    public synchronized List<String> getOpenedUrls() {
        return new ArrayList<String>(openedUrls);
    }
}
