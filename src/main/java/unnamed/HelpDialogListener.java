/*
 * Handles the no-network dialog: the help command stops the FTP window and then opens the help
 * page through the platform, and any other command only stops the window.
 */
package unnamed;

class HelpDialogListener implements CommandHandler {
	
	final ServerIpDisplay owner;
	
	HelpDialogListener(ServerIpDisplay owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCommand(UiCommand cmd, Screen form) {
		if(cmd == Dialogs.helpCommand) {
			try {
				owner.owner.window.stop();
				FtpPlugin.app.getPlatform().openUrl("http://vendor.example/mobile_connectwithnetwork.html");
			} catch (Exception ex) {
				Log.error("Fehler beim Öffnen der Hilfe!", ex);
			}
		} else {
		owner.owner.window.stop();
		}
	}
}
