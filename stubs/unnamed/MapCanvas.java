package unnamed;

// Stand-in for the host app's map display area (the type of MapView.display): it only counts
// the repaints asked of it.
public class MapCanvas {
    private int repaints;

    public synchronized void repaint() {
        repaints++;
    }

    public synchronized int getRepaintCount() {
        return repaints;
    }
}
