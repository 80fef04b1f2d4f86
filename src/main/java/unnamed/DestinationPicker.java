/*
 * Coordinate picker for a navigation target. Cancel goes back to the screen that StartNavigation
 * saved.
 */
package unnamed;

class DestinationPicker extends CoordinatePicker {
    final StartNavigation owner;

    DestinationPicker(StartNavigation startNavigation, String title, Coordinate start) {
        super(title, start);

        this.owner = startNavigation;
    }

    @Override
    public void onCommand(UiCommand command, Screen screen) {
        if (command == CoordinatePicker.CANCEL) {
            App.getDisplay().setCurrent(this.owner.returnScreen);
        } else if (command == CoordinatePicker.OK && this.hasInput()) {
            final Coordinate destination = this.getCoordinate();
            // OK with no input or a null coordinate leaves the picker showing. A valid coordinate
            // returns to the saved screen first and then starts routing to it.
            if (destination != null) {
                App.getDisplay().setCurrent(this.owner.returnScreen);
                StartNavigation.host.getNavigator().navigateTo(destination, RouteMode.DEFAULT);
            }
        }
    }
}
