package unnamed;

import android.app.AlertDialog;

import javax.microedition.midlet.MIDlet;

/**
 * A question shown as an Android AlertDialog over the app's activity. Up to three commands
 * become the dialog's buttons: commands[0] the positive, [1] the negative and [2] the neutral
 * one. A click sends the command to the listener together with the screen, through a
 * DialogButtonListener.
 */
public class DialogScreen {

    final String title;
    final String message;
    final UiCommand[] commands;
    final CommandHandler listener;
    final Screen screen;
    /**
     * Set when an exit command (type 7) was chosen, before the listener hears of it.
     */
    boolean exitSelected;

    /**
     * @param screen   the screen the commands are sent for
     * @param title    dialog title
     * @param message  dialog text
     * @param listener receives the chosen command
     * @param commands one to three commands, in the order positive, negative, neutral
     */
    public DialogScreen(Screen screen, String title, String message, CommandHandler listener,
                        UiCommand... commands) {
        if (commands.length > 3) {
            throw new IllegalArgumentException("A dialog has at most 3 buttons, got " + commands.length);
        }
        this.screen = screen;
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.commands = commands;
    }

    /**
     * Builds and shows the dialog on MIDlet.a(); call it on the UI thread (UiThread.queue).
     * Returns the dialog shown.
     */
    public AlertDialog show() {
        DialogButtonListener clicks = new DialogButtonListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(MIDlet.a())
                .setTitle(title)
                .setMessage(message);
        if (commands.length > 0) {
            builder.setPositiveButton(commands[0].getLabel(), clicks);
        }
        if (commands.length > 1) {
            builder.setNegativeButton(commands[1].getLabel(), clicks);
        }
        if (commands.length > 2) {
            builder.setNeutralButton(commands[2].getLabel(), clicks);
        }
        exitSelected = false;
        return builder.show();
    }
}
