package unnamed;

public class HeartRatePlugin implements Plugin2 {

	private static MapState app = null;
	private static HeartRatePlugin instance = null;

	HeartRateForm heartRateWindow;
	ObjectList dataSource;
	HeartRateService service;

	public static String getName() {
		return "HeartRate";
	}

	public static void init(final MapState mapState) {
		app = null;
		instance = null;
	}

	final HeartRateForm getWindow() {
		if (heartRateWindow == null) {

			dataSource = new ObjectList();
			heartRateWindow = new HeartRateForm(Strings.HEART_RATE_TITLE, 1);

			Screen returnScreen = AppContext.display().getCurrent();
			AppContext.display().setCurrent(heartRateWindow);
			heartRateWindow.setHeader(new Title(Strings.HEART_RATE_HEADER));
			heartRateWindow.setBackCommand(AppContext.backCommand);
			heartRateWindow.setCommandListener(new DeviceChoiceListener(this, returnScreen));
		}

		return heartRateWindow;
	}

	@Override
	public void onAction(final Object action) {
		Log.debug("HeartRate - onMenuItemSelected");
		HeartRateService[] services = HeartRateServices.getInstance().getServices();
		Log.debug("HearRateServices found: " + services.length);

		String[] list = new String[services.length];
		for (int i = 0; i < services.length; i++) {
			Log.debug("[" + i +"] " + services[i].getName());
			list[i] = services[i].getName();
		}

		Form deviceForm = new Form(Strings.DEVICE_SELECT_TITLE);
		ChoiceGroup deviceChooser = new ChoiceGroup(Strings.DEVICE_CHOICE_LABEL, 4, list, null);
		deviceForm.append(deviceChooser);

		MessagePanel devicePlug = new MessagePanel(Strings.DEVICE_STATUS_LABEL, "");
		deviceForm.append(devicePlug);

		deviceForm.append(new ReceiveStartTask(this, Strings.START_LABEL, deviceChooser, services, devicePlug));
		deviceForm.append(new StopTask(this, Strings.STOP_LABEL));
		AppContext.display().setCurrent(deviceForm);
	}


	@Override
	public String toString() {
		return getName();
	}
}
