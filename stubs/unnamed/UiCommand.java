// Stand-in for the host app's command type: a labelled command with a type and a priority.
package unnamed;

public class UiCommand {
    private final String label;
    private final int type;
    private final int priority;

    public UiCommand(String label, int type, int priority) {
        this.label = label;
        this.type = type;
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public int getCommandType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return label;
    }
}
