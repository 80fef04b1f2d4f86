// Stand-in for the host app's services: its service port and the actions modules register.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Services {
    private final List<MenuAction> actions = new ArrayList<MenuAction>();

    /** The port of the app's local service, from the setting "service port" (default 8080). */
    public int getPort() {
        int port = Settings.getInstance().getInt("service port");
        return port > 0 ? port : 8080;
    }

    public synchronized void register(MenuAction action) {
        actions.add(action);
    }

    public synchronized MenuAction find(ActionId id) {
        for (MenuAction action : actions) {
            if (action.getId() == id) {
                return action;
            }
        }
        return null;
    }

    public synchronized List<MenuAction> getActions() {
        return new ArrayList<MenuAction>(actions);
    }
}
