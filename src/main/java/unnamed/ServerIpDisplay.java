/*
 * After a one-second pause, clears the window header, shows the FTP address on port 1521, and,
 * unless the window is stopped, warns when the IP is null or loopback.
 */
package unnamed;

class ServerIpDisplay implements Runnable {
	final FtpServerListener owner;
	final String ip;
	
	ServerIpDisplay(FtpServerListener owner, String ip) {
		this.owner = owner;
		this.ip = ip;
	}
	
	@Override
	public void run() {			
	try {
	Thread.sleep(1000);
	} catch(Exception ex) {}
			owner.window.setHeader((Title)null);
		
			if(owner.window.addressField != null) {
				owner.window.addressField.setString("ftp://" + ip + ":1521");
			}

			// The null check comes first, so equals is never called on a null IP.
			if((ip == null || ip.equals("127.0.0.1")) && !owner.window.stopped) {
				Dialogs.show(Texts.NO_NETWORK_TITLE, Texts.NO_NETWORK_TEXT, new UiCommand[] {
					Dialogs.helpCommand, Dialogs.closeCommand
				}, new HelpDialogListener(this));
			}
		}
}
