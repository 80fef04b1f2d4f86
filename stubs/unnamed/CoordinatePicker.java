// Stand-in for the host app's coordinate input screen: reads latitude and longitude from its
// fields.
package unnamed;

public abstract class CoordinatePicker extends FormScreen implements CommandHandler {
    public static final UiCommand OK = new UiCommand("OK", 4, 1);
    public static final UiCommand CANCEL = new UiCommand("Abbrechen", 3, 1);

    final TextField latitude;
    final TextField longitude;

    public CoordinatePicker(String title, Coordinate start) {
        super(title);
        latitude = new TextField("Breite", start != null ? String.valueOf(start.getLat()) : "", 20, 5);
        longitude = new TextField("Länge", start != null ? String.valueOf(start.getLon()) : "", 20, 5);
        append(latitude);
        append(longitude);
        addCommand(OK);
        addCommand(CANCEL);
        setCommandListener(this);
    }

    public void show() {
        App.getDisplay().setCurrent(this);
    }

    public boolean hasInput() {
        return !isEmpty(latitude.getString()) && !isEmpty(longitude.getString());
    }

    /** The typed coordinate, or null when the fields hold no valid one. */
    public Coordinate getCoordinate() {
        try {
            Coordinate c = new Coordinate(Double.parseDouble(latitude.getString().trim().replace(',', '.')),
                    Double.parseDouble(longitude.getString().trim().replace(',', '.')), 0f);
            return c.isValid() ? c : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
