// Stand-in for the host app's command listener interface.
package unnamed;

public interface CommandHandler {
    void onCommand(UiCommand command, Screen screen);
}
