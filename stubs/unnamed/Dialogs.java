// Stand-in for the host app's dialogs: a question or a message with commands, or a form, shown as
// a screen over the current one.
package unnamed;

public class Dialogs {
    public static final UiCommand YES = new UiCommand("Ja", 4, 1);
    public static final UiCommand NO = new UiCommand("Nein", 3, 1);
    public static final UiCommand OK = new UiCommand("OK", 4, 1);
    public static final UiCommand helpCommand = new UiCommand("Hilfe", 8, 1);
    public static final UiCommand closeCommand = new UiCommand("Schließen", 3, 2);

    /** Asks with Yes and No; any answer closes the dialog before the handler hears it. */
    public static void confirm(String title, String text, CommandHandler handler) {
        show(title, text, new UiCommand[]{YES, NO}, handler);
    }

    /** Shows a message with the commands; any command closes it before the handler hears it. */
    public static void show(String title, String text, UiCommand[] commands, final CommandHandler handler) {
        final FormScreen dialog = new FormScreen(title);
        dialog.append(new TextItem(null, text));
        for (UiCommand command : commands) {
            dialog.addCommand(command);
        }
        dialog.setCommandListener(new CommandHandler() {
            @Override
            public void onCommand(UiCommand command, Screen screen) {
                dialog.hide();
                handler.onCommand(command, screen);
            }
        });
        App.getDisplay().setCurrent(dialog);
    }

    /** Shows the items as a form; the handler decides where its commands lead. */
    public static FormScreen showForm(String title, FormItem[] items, Icon icon, CommandHandler handler,
                                      Title header, UiCommand[] commands) {
        FormScreen form = new FormScreen(title);
        for (FormItem item : items) {
            form.append(item);
        }
        for (UiCommand command : commands) {
            form.addCommand(command);
        }
        form.setHeader(header);
        form.setCommandListener(handler);
        App.getDisplay().setCurrent(form);
        return form;
    }
}
