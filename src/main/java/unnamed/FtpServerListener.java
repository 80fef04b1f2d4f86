package unnamed;

class FtpServerListener extends FtpServer {
	final FtpServerWindow window;
	
	FtpServerListener(FtpServerWindow window) {
		this.window = window;
	}
	
	@Override
	public void onLogLine(String logLine) {
		if(logLine.indexOf("navlog.txt") >= 0) {
			System.out.println("closing logfile!");
			Log.close();
		}
	}
	
	@Override
	public void onError(Exception ex) {
		AppContext.runOnUiThread(new ServerErrorNotifier(this, ex));
	}

	@Override
	public void onStarted() {
		try {
			String ip = getLocalAddress();
			AppContext.runOnUiThread(new ServerIpDisplay(this, ip));
		} catch (Exception ex) {
			AppContext.runOnUiThread(new ServerIpErrorNotifier(this, ex));
		}
	}
}
