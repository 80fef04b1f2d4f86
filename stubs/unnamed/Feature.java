// Stand-in for the host app's paid feature: the plugins that come with it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Feature {
    public final String name;
    private final List<Plugin> plugins = new ArrayList<Plugin>();

    public Feature(String name) {
        this.name = name;
    }

    public synchronized void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public synchronized List<Plugin> getPlugins() {
        return new ArrayList<Plugin>(plugins);
    }

    @Override
    public String toString() {
        return name;
    }
}
