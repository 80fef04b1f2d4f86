// Stand-in for the host app's history entry: a name and its content; open shows it on the map.
package unnamed;

public abstract class HistoryEntry<T> {
    private final String name;
    private final T content;

    protected HistoryEntry(String name, T content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public T getContent() {
        return content;
    }

    public void open() {
        synchronized (HistoryStore.INSTANCE) {
            HistoryStore.INSTANCE.opened = this;
        }
        Log.info("Opened " + name + " on the map");
        App.getDisplay().setCurrent(null);
    }
}
