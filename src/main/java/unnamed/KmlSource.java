package unnamed;

/**
 * Acts as both element source and style library; the factory uses it for .kml overlays and
 * .style.kml style files.
 */
public class KmlSource implements ElementSource, StyleLibrary {

    public KmlSource(StyleLibrary source, String resource,
            CoordinateTransform transform) throws Exception {
        throw new Exception("Not implemented!");
    }

    public StyleEntry findStyleEntry(String aKey) {
        return null;
    }

    public boolean addStyle(LineStyle styleLine) {
        return false;
    }

    public boolean addFillStyle(AreaStyle styleArea) {
        return false;
    }

    public OverlayElement nextElement() {
        try {
            throw new Exception("Not implemented!");
        } catch (Throwable e) {
            throw KmlSource.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
