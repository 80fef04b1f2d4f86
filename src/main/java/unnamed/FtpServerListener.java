/*
 * FTP server callbacks for one FtpServerWindow: errors and the started event are handed to
 * App.post as Runnables, and the local address is looked up only once the server has started.
 */
package unnamed;

class FtpServerListener extends FtpServer {
	final FtpServerWindow window;
	
	FtpServerListener(FtpServerWindow window) {
		this.window = window;
	}
	
	@Override
	public void onLogLine(String logLine) {
		// Any server log line that mentions navlog.txt makes the app close its own Log.
		if(logLine.indexOf("navlog.txt") >= 0) {
			System.out.println("closing logfile!");
			Log.close();
		}
	}
	
	@Override
	public void onError(Exception ex) {
		App.post(new ServerErrorNotifier(this, ex));
	}

	@Override
	public void onStarted() {
		try {
			String ip = getLocalAddress();
			App.post(new ServerIpDisplay(this, ip));
		} catch (Exception ex) {
			App.post(new ServerIpErrorNotifier(this, ex));
		}
	}
}
