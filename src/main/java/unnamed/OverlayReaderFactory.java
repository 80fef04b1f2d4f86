/*
 * Picks a reader by file extension, together with a style library for it. Style files are searched
 * next to the file, then as a folder default; when none exists an empty ColorStyleLibrary is used.
 */
package unnamed;

public class OverlayReaderFactory {

    public static ElementSource create(String name,
            CoordinateTransform transform) throws Exception {
        StyleLibrary styleSource = OverlayReaderFactory.findStyleSource(name);
        if (styleSource == null) {
            styleSource = new ColorStyleLibrary();
        }

        // Extensions are compared case-insensitively, and an unknown one returns null.
        String lowerCase = name.toLowerCase();
        if (lowerCase.endsWith(".ovl")) {
            return new OverlayLoader2(styleSource, name, transform);
        } else if (lowerCase.endsWith(".kml")) {
            return new KmlSource(styleSource, name, transform);
        } else if (lowerCase.endsWith(".oeamtc.xml")) {
            return new UserObjectXmlSource(styleSource, name, transform);
        } else if (lowerCase.endsWith(".shp")) {
            return new ShapeFileLoader(styleSource, name, transform);
        }

        return null;
    }

    private static StyleLibrary findStyleSource(String name) throws Exception {
        StyleLibrary styleSource;

        // Search order: base.style.mf, base.style.kml, then default.style.mf and default.style.kml
        // in the file's folder; the first that exists wins, otherwise null.
        String baseName = FileTask.stripExtension(name);

        if ((styleSource = loadStyle(baseName + ".style.mf")) == null) {
            if ((styleSource = loadStyle(baseName + ".style.kml")) != null)
                return styleSource;
        } else {
            return styleSource;
        }

        String folder = FileTask.parentPath(name);

        if ((styleSource = loadStyle(FileTask.joinPath(folder,
                "default.style.mf"))) == null) {
            if ((styleSource = loadStyle(FileTask.joinPath(folder,
                    "default.style.kml"))) != null)
                return styleSource;
        }
        return styleSource;
    }

    private static StyleLibrary loadStyle(String name) throws Exception {
        if (FileTask.exists(name)) {
            String lowerCase = name.toLowerCase();
            if (lowerCase.endsWith(".mf")) {
                return new ColorStyleLibrary(name);
            } else if (lowerCase.endsWith(".kml")) {
                // A KML style file is read as a full KmlSource without its own style library or
                // transform, so its placemarks are parsed too.
                return new KmlSource(null, name, null);
            }
        }
        return null;
    }
}
