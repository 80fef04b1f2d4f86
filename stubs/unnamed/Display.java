// Stand-in for the host app's display: holds the current screen; null shows the main screen.
package unnamed;

public class Display {
    private final Screen mainScreen;
    private Screen current;

    public Display(Screen mainScreen) {
        this.mainScreen = mainScreen;
        this.current = mainScreen;
    }

    public synchronized Screen getCurrent() {
        return current;
    }

    public synchronized void setCurrent(Screen screen) {
        if (screen == null) {
            screen = mainScreen;
        }
        if (screen != current && current != null && current.previous != screen) {
            screen.previous = current;
        }
        current = screen;
    }
}
