/*
 * Runnable posted when looking up the local address fails; it only logs the exception.
 */
package unnamed;

class ServerIpErrorNotifier implements Runnable {
	final FtpServerListener owner;
	final Exception error;
	
	ServerIpErrorNotifier(FtpServerListener owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public void run() {
		Log.error("Finden der ServerIP!", error);
	}
}
