package unnamed;

class DestinationPicker extends CoordinatePicker {
    final StartNavigation owner;

    DestinationPicker(StartNavigation startNavigation, String title, Coordinate cp) {
        super(title, cp);

        this.owner = startNavigation;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        if (command == CoordinatePicker.CANCEL) {
            App.getDisplay().setCurrent(this.owner.returnScreen);
        } else if (command == CoordinatePicker.OK && this.hasInput()) {
            final Coordinate cp = this.getCoordinate();
            if (cp != null) {
                // The previous screen is restored before navigation starts.
                App.getDisplay().setCurrent(this.owner.returnScreen);
                StartNavigation.host.getNavigator().navigateTo(cp, RouteMode.DEFAULT);
            }
        }
    }
}
