/*
 * Runnable posted by FtpServerListener.onError that logs the server failure with its exception
 * when run.
 */
package unnamed;

class ServerErrorNotifier implements Runnable {
	final FtpServerListener owner;
	final Exception error;
	
	ServerErrorNotifier(FtpServerListener owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public void run() {
		Log.error("FTP-Server gestoppt!", error);
	}
}
