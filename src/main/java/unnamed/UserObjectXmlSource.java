/*
 * Reads UserObject records from an XML file and joins all records sharing an id into one path
 * element. The constructor loads the file through XmlFileLoader, whose parse call runs the SAX
 * handler; the handler fills the package fields below and calls addRecord, and finish then builds
 * the elements that nextElement hands out.
 */
package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class UserObjectXmlSource implements ElementSource {

    /**
     * Parse state shared with UserObjectSaxHandler: the record being read, its coordinates, and
     * the text since the last start tag.
     */
    UserObjectRecord current;

    double lat, lon, elevation;

    private Enumeration enumerator;

    StringBuffer text = null;

    public Vector elements = new Vector();

    /**
     * Records grouped by id, in the order they were read.
     */
    private Hashtable entriesById = new Hashtable();

    /**
     * Number of records seen per type.
     */
    private Hashtable countsByType = new Hashtable();

    private StyleLibrary styleProvider;

    CoordinateTransform transform;

    public UserObjectXmlSource(StyleLibrary styleProvider, String resource,
            CoordinateTransform transform) {
        this.styleProvider = styleProvider;
        this.transform = transform;

        XmlFileLoader task = new XmlFileLoader(this, resource);
        task.execute();
    }

    public OverlayElement nextElement() {
        // The enumeration is created on the first call and continues from there.
        if (enumerator == null)
            enumerator = elements.elements();

        return enumerator.hasMoreElements() ? (OverlayElement) enumerator
                .nextElement() : null;
    }

    protected void addRecord(UserObjectRecord r) {
        Vector list = (Vector) entriesById.get(r.id);
        if (list == null) {
            list = new Vector();
            entriesById.put(r.id, list);
        }

        int count;
        String type = r.type;
        Integer previousCount = (Integer) countsByType.get(type);
        if (previousCount != null) {
            count = previousCount.intValue();
        } else {
            count = 0;
        }
        // Example: the first record of type "road" stores 1, the next one 2.
        countsByType.put(type, ++count);

        list.addElement(r);
    }

    private OverlayElement buildElement(Vector records) {
        int count = records.size();

        PathElement e = null;
        if (count > 0) {
            // A single record still yields a one-point path after the message.
            if (count == 1)
                System.out.println("Single Point????");

            String type = ((UserObjectRecord) records.elementAt(0)).type;

            OverlayPoint[] points = new OverlayPoint[count];
            for (int i = 0; i < count; i++)
                points[i] = new OverlayPoint(((UserObjectRecord) records
                        .elementAt(i)).point);

            e = new PathElement();
            e.type = type;
            e.points = points;
            // The whole path takes its style from the first record's type.
            e.style = ColorStyleLibrary.lookupStyle(styleProvider, type);
        }
        return e;
    }

    private void finish() {
        // Elements follow the table's key order, not the order in the file.
        Enumeration keys = entriesById.keys();
        while (keys.hasMoreElements()) {
            Long key = (Long) keys.nextElement();
            OverlayElement e;
            if ((e = buildElement((Vector) entriesById.get(key))) != null) {
                elements.addElement(e);
            }
        }
    }

    void parse(InputStream in) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // Parsers that reject these features are used with their defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // parser does not support these features
            }
            SAXParser saxParser = factory.newSAXParser();
            UserObjectSaxHandler handler = new UserObjectSaxHandler(this);

            saxParser.parse(in, handler);
            // Elements are built only after the whole document has been read.
            finish();
        } catch (Throwable t) {
            throw UserObjectXmlSource.<RuntimeException>sneakyThrow(t);
        }
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
