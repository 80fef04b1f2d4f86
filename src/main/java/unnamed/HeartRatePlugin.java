/*
 * Plugin that adds a heart-rate menu item. Choosing the item builds a form listing the receivers
 * from HeartRateServices, with a status text and start and stop items. init must come before any
 * use, and shutdown clears the static host and instance.
 */
package unnamed;

public class HeartRatePlugin implements MenuHandler {

	private static PluginHost app = null;
	private static HeartRatePlugin instance = null;

	ListScreen heartRateWindow;
	ObjectList dataSource;
	DeviceReceiver service;

	public static String getName() {
		return "HeartRate";
	}

	public static void init(PluginHost host) {
		app = host;
		instance = new HeartRatePlugin();
		app.getMenu().addItem(Texts.HEART_RATE_TITLE, "heartrate.png", Texts.HEART_RATE_HEADER, instance, new Integer(1));
		app.getMenu().refresh();
	}

	public static void shutdown(final PluginHost host) {
		app = null;
		instance = null;
	}

	/**
	 * Creates the list screen on the first call only, and that first call also switches the
	 * display to it. The screen that was current before the switch becomes the return target
	 * handed to DeviceChoiceListener.
	 */
	final ListScreen getWindow() {
		if (heartRateWindow == null) {

			dataSource = new ObjectList();
			heartRateWindow = new ListScreen(Texts.HEART_RATE_TITLE, 1);

			Screen returnScreen = App.getDisplay().getCurrent();
			App.getDisplay().setCurrent(heartRateWindow);
			heartRateWindow.setHeader(new Title(Texts.HEART_RATE_HEADER));
			heartRateWindow.setBackCommand(App.BACK);
			heartRateWindow.setCommandListener(new DeviceChoiceListener(this, returnScreen));
		}

		return heartRateWindow;
	}

	@Override
	public void onAction(final Object action) {
		Log.debug("HeartRate - onMenuItemSelected");
		DeviceReceiver[] services = HeartRateServices.getInstance().getServices();
		Log.debug("HearRateServices found: " + services.length);

		// deviceNames[i] is the name of services[i], so a position in the chooser maps directly
		// into the services array passed to ReceiveStartTask.
		String[] deviceNames = new String[services.length];
		for (int i = 0; i < services.length; i++) {
			Log.debug("[" + i +"] " + services[i].getName());
			deviceNames[i] = services[i].getName();
		}

		FormScreen deviceForm = new FormScreen(Texts.DEVICE_SELECT_TITLE);
		ChoiceItem deviceChooser = new ChoiceItem(Texts.DEVICE_CHOICE_LABEL, 4, deviceNames, null);
		deviceForm.append(deviceChooser);

		TextItem deviceStatus = new TextItem(Texts.DEVICE_STATUS_LABEL, "");
		deviceForm.append(deviceStatus);

		deviceForm.append(new ReceiveStartTask(this, Texts.START_LABEL, deviceChooser, services, deviceStatus));
		deviceForm.append(new StopTask(this, Texts.STOP_LABEL));
		App.getDisplay().setCurrent(deviceForm);
	}


	@Override
	public String toString() {
		return getName();
	}
}
