/*
 * Maps the three Android dialog buttons to the owner's commands: positive to commands[0], negative
 * to commands[1] and neutral to commands[2]. Before forwarding, it sets exitSelected when that
 * command is an exit. Any other button value clears the flag and calls no listener.
 */
package unnamed;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    final DialogScreen owner;

    DialogButtonListener(DialogScreen dialogScreen) {
        this.owner = dialogScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each button reads a fixed slot, so commands must have an entry at the index of every
        // button the dialog shows.
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                // UiCommand type 7 marks an exit. exitSelected is set before the listener runs, so
                // the listener can read it.
                if (this.owner.commands[2].getCommandType() == 7) {
                    owner.exitSelected = true;
                }
                this.owner.listener.onCommand(this.owner.commands[2], this.owner.screen);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (this.owner.commands[1].getCommandType() == 7) {
                    owner.exitSelected = true;
                }
                this.owner.listener.onCommand(this.owner.commands[1], this.owner.screen);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (this.owner.commands[0].getCommandType() == 7) {
                    owner.exitSelected = true;
                }
                this.owner.listener.onCommand(this.owner.commands[0], this.owner.screen);
                break;
            default:
                owner.exitSelected = false;
        }
    }
}
