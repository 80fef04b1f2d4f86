/*
 * Turns a shapefile into overlay elements one at a time. The constructor opens the .shp file, the
 * .dbf table with the same base name if it exists, and an optional .prop.mf property file naming
 * the attribute columns used for each element's name and style type. nextElement reads shapes on
 * demand. convertShape turns a polyline into one path element per part and a point into a
 * fixed-size circle, and the results are buffered in pendingShapes and handed out by position.
 */
package unnamed;

import lombok.SneakyThrows;

public class ShapeFileLoader implements ElementSource {
    private ShpReader shpReader;

    private String objectNameField = null;

    private String objectTypeField = null;

    private ObjectList pendingShapes = new ObjectList();

    private int position = 0;

    private StyleLibrary styleLibrary;

    private CoordinateTransform projection;

    public ShapeFileLoader(StyleLibrary fsl, String fn,
                           CoordinateTransform projection) throws Exception {
        this.styleLibrary = fsl;
        this.projection = projection;
        String dbfFileName = FileTask.baseName(fn) + ".dbf";
        DataSource dbf = FileTask.exists(dbfFileName) ? new FileDataSource(dbfFileName) : null;
        shpReader = new ShpReader(new FileDataSource(fn), dbf);
        // Set before any shape is read, since the projection is only used as shapes are read.
        shpReader.setProjection(projection);
        String propFileName = FileTask.baseName(fn) + ".prop.mf";
        if (FileTask.exists(propFileName)) {
            try {
                PropertyMap props = new PropertyMap();
                (new PropertyLoader(this, propFileName, props)).execute();
                this.objectNameField = props.get("ObjectNameField");
                this.objectTypeField = props.get("ObjectTypeField");
            } catch (Exception e) {
                throw new Exception(e.getMessage() + " in File \"" + propFileName + "\"");
            }
        }
    }

    @Override
    public OverlayElement nextElement() {
        OverlayElement next = null;
        // When the buffer is used up it is cleared and refilled from the next shape; null is
        // returned once the reader has no more shapes.
        if (position >= pendingShapes.size()) {
            position = 0;
            pendingShapes.clear();
            Shape shape = shpReader.nextShape();
            if (shape != null) {
                convertShape(shape, pendingShapes);
                if (pendingShapes.size() > position) {
                    next = (OverlayElement) pendingShapes.get(position);
                    position++;
                }
            }
        } else {
            next = (OverlayElement) pendingShapes.get(position);
            position++;
        }
        return next;
    }

    /**
     * Lombok's SneakyThrows lets the checked exceptions from getAttribute and from the
     * unsupported-shape case reach the caller of nextElement without being declared.
     */
    @SneakyThrows
    private ObjectList convertShape(Shape shape, ObjectList dest) {
        if (dest == null) {
            dest = new ObjectList();
        }
        {
            String objectName = null;
            if (objectNameField != null) {
                // Throws if the named column is absent from the table; with no dbf table the name
                // stays null.
                objectName = shape.getAttribute(objectNameField);
            }
            String objectType = null;
            if (objectTypeField != null) {
                objectType = shape.getAttribute(objectTypeField);
            }
            // All attribute pairs, joined by newlines, become the element's type text.
            String objectInfo = shape.describeAttributes("\n");
            if (shape instanceof PolyLineShape) {
                PolyLineShape polyLine = (PolyLineShape) shape;
                for (int pi = 0; pi < polyLine.partIndices.length; pi++) {
                    int startIndex = polyLine.partIndices[pi];
                    int endIndex;
                    if (pi < polyLine.partIndices.length - 1) {
                        endIndex = polyLine.partIndices[pi + 1];
                    } else {
                        endIndex = polyLine.points.length;
                    }
                    // Example: parts starting at 0 and 3 with 5 points give paths of 3 and 2
                    // points.
                    int ci = endIndex - startIndex;
                    PathElement line = new PathElement();
                    line.points = new OverlayPoint[ci];
                    for (int j = startIndex; j < endIndex; j++) {
                        double y = polyLine.points[j].y;
                        double x = polyLine.points[j].x;
                        // Coordinate takes y before x, the same order used for overlay files.
                        Coordinate cc = new Coordinate(y, x, 0.0F);
                        line.points[j - startIndex] = new OverlayPoint(cc);
                    }
                    line.name = objectName;
                    line.type = objectInfo;
                    // Polylines get a style lookup even when objectType is null, while points keep
                    // their default style in that case.
                    line.style = ColorStyleLibrary.lookupStyle(styleLibrary,
                            objectType);
                    dest.add(line);
                }
            } else {
                if (shape instanceof PointShape) {
                    PointShape pointShape = (PointShape) shape;
                    double fa = pointShape.point.y;
                    double fb = pointShape.point.x;
                    CircleElement ellipse = new CircleElement();
                    ellipse.points = new OverlayPoint[1];
                    Coordinate cc = new Coordinate(fa, fb, 0.0F);
                    ellipse.points[0] = new OverlayPoint(cc);
                    // A point shape carries no size, so a fixed 20 by 20 circle is used.
                    ellipse.width = 20;
                    ellipse.height = 20;
                    ellipse.name = objectName;
                    ellipse.type = objectInfo;
                    if (objectType != null) {
                        ellipse.style = ColorStyleLibrary.lookupStyle(styleLibrary,
                                objectType);
                    }
                    dest.add(ellipse);
                } else {
                    // Null and multipoint shapes reach this branch and throw.
                    throw new Exception("Unsupported shape \"" + shape.getClass().getName());
                }
            }
        }
        return dest;
    }
}
