// Stand-in for the host app's dialog that shows the port of its local service.
package unnamed;

public class PortDialog extends FormScreen {
    public final int port;

    public PortDialog(int port, boolean editable) {
        super("Port");
        this.port = port;
        append(editable ? new TextField("Port", String.valueOf(port), 5, 2) : new TextItem("Port", String.valueOf(port)));
        addCommand(App.BACK);
        setCommandListener((command, screen) -> hide());
    }

    public void show() {
        App.getDisplay().setCurrent(this);
    }
}
