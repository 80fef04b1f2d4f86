/*
 * Reads a KML file into overlay elements and also serves as a style library. The constructor loads
 * and parses the whole document, then reads every Style, then every StyleMap, then every
 * Placemark, so a map or placemark can refer to styles read before it in that order. Placemark
 * geometries become circle, path or polygon elements, kept in a list that nextElement hands out
 * one by one. Style lookups try this file's own table first and then the library given to the
 * constructor.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KmlSource implements ElementSource, StyleLibrary {

    /** KML's own default for a line without style: opaque white, 1 pixel. */
    private static final LineStyle DEFAULT_LINE = new LineStyle(0xFFFFFFFF, 1);

    private final StyleLibrary source;
    private final CoordinateTransform transform;
    private final String resource;

    /** This file's Style and StyleMap entries by id; also records the used styles. */
    private final ColorStyleLibrary styles = new ColorStyleLibrary();

    /**
     * Parsed elements in document order; position is the next one nextElement returns and is never
     * reset.
     */
    private final ObjectList elements = new ObjectList();
    private int position = 0;

    /**
     * Reads the whole file: its styles first, then every Placemark's Point, LineString and
     * Polygon (also inside MultiGeometry). Styles are looked up in this file, then in source.
     */
    public KmlSource(StyleLibrary source, String resource,
            CoordinateTransform transform) throws Exception {
        this.source = source;
        this.resource = resource;
        this.transform = transform;

        // A one-slot array lets the anonymous task store the document, since it can only capture
        // effectively final locals; doc[0] is read right after execute(), so the task must have
        // run onResponse by then.
        final Document[] doc = new Document[1];
        new FileTask(resource) {
            @Override
            protected void onResponse(InputStream in, OutputStream out, Object param) {
                doc[0] = parse(in);
            }
        }.execute();

        Element root = doc[0].getDocumentElement();
        // children finds descendants at any depth, so styles and placemarks inside folders, and a
        // Style nested in a Placemark, are read here too.
        for (Element style : children(root, "Style")) {
            readStyle(style);
        }
        for (Element map : children(root, "StyleMap")) {
            readStyleMap(map);
        }
        for (Element placemark : children(root, "Placemark")) {
            readPlacemark(placemark);
        }
    }

    private static Document parse(InputStream in) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // The helpers match on getLocalName, which is only filled in by a namespace-aware
            // parser; the feature below makes any document with a DOCTYPE declaration fail to
            // parse.
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Throwable e) {
            // Any parse failure leaves the constructor's task as its own exception type.
            throw KmlSource.<RuntimeException>sneakyThrow(e);
        }
    }

    public StyleEntry findStyleEntry(String aKey) {
        // A leading '#' is dropped so "#red" and "red" find the same entry; unlike lookup, a
        // "file#id" key is not split here.
        if (aKey != null && aKey.startsWith("#")) {
            aKey = aKey.substring(1);
        }
        return styles.findStyleEntry(aKey);
    }

    public boolean addStyle(LineStyle styleLine) {
        return styles.addStyle(styleLine);
    }

    public boolean addFillStyle(AreaStyle styleArea) {
        return styles.addFillStyle(styleArea);
    }

    public OverlayElement nextElement() {
        return position < elements.size() ? (OverlayElement) elements.get(position++) : null;
    }

    /**
     * A Style's LineStyle (color aabbggrr, width) and PolyStyle (color; fill 0 drops the fill,
     * outline 0 the line) become one entry under the Style's id.
     */
    private StyleEntry readStyle(Element style) throws Exception {
        LineStyle line = null;
        AreaStyle area = null;
        Element ls = child(style, "LineStyle");
        if (ls != null) {
            // Width is parsed as a decimal and rounded, so "1.5" gives 2 and a missing or empty
            // width gives 1; a missing color takes the default line color.
            line = new LineStyle(kmlColor(text(ls, "color"), DEFAULT_LINE.color),
                    (int) Math.round(Double.parseDouble(textOr(ls, "width", "1"))));
        }
        Element ps = child(style, "PolyStyle");
        if (ps != null) {
            // Only an explicit fill of 0 drops the area; a PolyStyle without a color gets opaque
            // white.
            if (!"0".equals(text(ps, "fill"))) {
                area = new AreaStyle(kmlColor(text(ps, "color"), 0xFFFFFFFF));
            }
            if ("0".equals(text(ps, "outline"))) {
                line = null;
            }
        }
        StyleEntry entry = new StyleEntry(line, area);
        String id = style.getAttribute("id");
        // Styles without an id are still returned, as inline placemark styles need, but are not
        // stored.
        if (id.length() > 0) {
            styles.put(id, line, area);
        }
        return entry;
    }

    /**
     * A StyleMap takes the entry of its "normal" pair.
     */
    private void readStyleMap(Element map) {
        for (Element pair : children(map, "Pair")) {
            // Only the normal pair counts, and its styleUrl must name a style read before this
            // map; if several pairs are normal, each is put under the map's id in turn.
            if ("normal".equals(text(pair, "key"))) {
                StyleEntry entry = lookup(text(pair, "styleUrl"));
                if (entry != null && map.getAttribute("id").length() > 0) {
                    styles.put(map.getAttribute("id"), entry.getLineStyle(),
                            entry.getAreaStyle());
                }
            }
        }
    }

    /**
     * "#id" or "file#id" is looked up by id, anything else by the whole text; this file's styles
     * come first, then the library given to the constructor.
     */
    private StyleEntry lookup(String styleUrl) {
        if (styleUrl == null) {
            return null;
        }
        // indexOf gives -1 when there is no '#', so the whole text becomes the key;
        // "other.kml#red" gives "red".
        String key = styleUrl.substring(styleUrl.indexOf('#') + 1);
        StyleEntry entry = styles.findStyleEntry(key);
        if (entry == null && source != null) {
            entry = source.findStyleEntry(key);
        }
        return entry;
    }

    private void readPlacemark(Element placemark) throws Exception {
        String name = text(placemark, "name");
        String styleUrl = text(placemark, "styleUrl");
        Element inline = child(placemark, "Style");
        // An inline Style takes precedence over styleUrl; with neither, the line falls back to
        // DEFAULT_LINE and there is no fill.
        StyleEntry entry = inline != null ? readStyle(inline) : lookup(styleUrl);
        LineStyle line = entry != null ? entry.getLineStyle() : DEFAULT_LINE;
        AreaStyle area = entry != null ? entry.getAreaStyle() : null;
        // Both styles of each placemark are also passed to this file's table.
        addStyle(line);
        addFillStyle(area);

        for (Element geometry : geometries(placemark)) {
            String tag = geometry.getLocalName();
            StyledElement styled = null;
            OverlayElement e;
            if (tag.equals("Point")) {
                CircleElement c = new CircleElement();
                c.width = 20;
                c.height = 20;
                styled = c;
                e = c;
            } else if (tag.equals("LineString")) {
                PathElement p = new PathElement();
                // A line always gets a style: when outline 0 has left line null, DEFAULT_LINE is
                // used instead.
                p.style = line != null ? line : DEFAULT_LINE;
                e = p;
            } else if (tag.equals("Polygon")) {
                Element outer = child(geometry, "outerBoundaryIs");
                // Only the outer ring's coordinates are read; inner boundaries are not.
                geometry = outer != null ? child(outer, "LinearRing") : null;
                if (geometry == null) {
                    throw new Exception("Polygon without outer ring in \"" + resource + "\"");
                }
                styled = new PolygonElement();
                e = styled;
            } else {
                continue;
            }
            if (styled != null) {
                // a point whose style has neither line nor fill would be invisible
                boolean bare = line == null && area == null && styled instanceof CircleElement;
                styled.style = bare ? DEFAULT_LINE : line;
                styled.fill = area;
            }
            e.name = name;
            e.type = styleUrl;
            e.points = readCoordinates(text(geometry, "coordinates"));
            // An empty or missing coordinates element fails the whole file.
            if (e.points.length == 0) {
                throw new Exception("No coordinates for \"" + name + "\" in \"" + resource
                        + "\"");
            }
            elements.add(e);
        }
    }

    /**
     * Tuples "lon,lat[,alt]" separated by white space.
     */
    private OverlayPoint[] readCoordinates(String text) {
        if (text == null || text.isBlank()) {
            return new OverlayPoint[0];
        }
        // Example: " 10.5,47.2,300  11,48 " gives two points, the first at altitude 300 and the
        // second at 0.
        String[] tuples = text.trim().split("\\s+");
        OverlayPoint[] points = new OverlayPoint[tuples.length];
        for (int i = 0; i < tuples.length; i++) {
            String[] v = tuples[i].split(",");
            // KML lists longitude first; a tuple with fewer than two values makes the array access
            // throw.
            double lon = Double.parseDouble(v[0]);
            double lat = Double.parseDouble(v[1]);
            float alt = v.length > 2 ? Float.parseFloat(v[2]) : 0.0F;
            // The transform takes and returns longitude before latitude, while Coordinate below
            // takes latitude first.
            if (transform != null) {
                double[] t = transform.transform(lon, lat);
                lon = t[0];
                lat = t[1];
            }
            points[i] = new OverlayPoint(new Coordinate(lat, lon, alt));
        }
        return points;
    }

    /**
     * KML writes colors as aabbggrr hex; the result is 0xAARRGGBB.
     */
    static int kmlColor(String hex, int fallback) {
        if (hex == null || hex.isBlank()) {
            return fallback;
        }
        // Parsing as a long lets eight digits with the top bit set fit before the int cast.
        // Example: "ff0000ff", opaque red in KML order, gives 0xFFFF0000, because alpha and green
        // stay in place, the low byte moves up to red and the blue byte moves down.
        int c = (int) Long.parseLong(hex.trim(), 16);
        return (c & 0xFF00FF00) | ((c & 0xFF) << 16) | ((c >> 16) & 0xFF);
    }

    /** Elements below parent with the local name, in document order. */
    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        // The "*" namespace matches any namespace, and the list holds every matching descendant,
        // not only direct children.
        NodeList all = parent.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < all.getLength(); i++) {
            list.add((Element) all.item(i));
        }
        return list;
    }

    /** Point, LineString and Polygon below the element, in document order. */
    private static List<Element> geometries(Element parent) {
        List<Element> list = new ArrayList<Element>();
        // Passing "*" as the local name walks every descendant, so geometries inside MultiGeometry
        // are found.
        for (Element e : children(parent, "*")) {
            String n = e.getLocalName();
            if (n.equals("Point") || n.equals("LineString") || n.equals("Polygon")) {
                list.add(e);
            }
        }
        return list;
    }

    /** The first direct child element with the local name, or null. */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        Element c = child(parent, localName);
        // The text is trimmed; null means the child is absent, while "" means it is empty.
        return c != null ? c.getTextContent().trim() : null;
    }

    private static String textOr(Element parent, String localName, String fallback) {
        String t = text(parent, localName);
        return t != null && t.length() > 0 ? t : fallback;
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
