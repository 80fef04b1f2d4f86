// Stand-in for the host app's screen base class: a title, an optional header, commands and the
// listener that receives them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Screen {
    private String title;
    private Title header;
    private final List<UiCommand> commands = new ArrayList<UiCommand>();
    private CommandHandler listener;
    /** The screen that was current when this one was shown; Display keeps it. */
    Screen previous;

    public Screen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addCommand(UiCommand command) {
        if (!commands.contains(command)) {
            commands.add(command);
        }
    }

    public List<UiCommand> getCommands() {
        return commands;
    }

    public void setCommandListener(CommandHandler listener) {
        this.listener = listener;
    }

    public void setHeader(Title header) {
        this.header = header;
    }

    public Title getHeader() {
        return header;
    }

    /** Hands the command to the listener, as a press on the command would. */
    public void fire(UiCommand command) {
        if (listener != null) {
            listener.onCommand(command, this);
        }
    }

    /** Goes back to the screen that was current before this one. */
    public void hide() {
        App.getDisplay().setCurrent(previous);
    }
}
