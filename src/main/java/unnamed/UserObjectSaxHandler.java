/*
 * SAX callbacks that parse UserObject entries: the record under construction, the current
 * coordinates and the collected text are kept in fields of the owning source, and each finished
 * record goes to its addRecord.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UserObjectSaxHandler extends DefaultHandler {
    final UserObjectXmlSource owner;

    UserObjectSaxHandler(UserObjectXmlSource owner) {
        this.owner = owner;
    }

    public void startElement(String namespaceURI, String elementName,
            String qName, Attributes attributes) {

        if (qName.equals("UserObject")) {
            // Each UserObject starts from zero coordinates and elevation, so a record without
            // Point or Elevation ends at 0.
            owner.lat = owner.lon = owner.elevation = 0;
            owner.current = new UserObjectRecord();
            owner.current.id = Long.valueOf(attributes.getValue("ID"));

        }

        // Point and Elevation count only inside a UserObject.
        if (owner.current != null) {
            if (qName.equals("Point")) {
                owner.lat = Double.valueOf(attributes.getValue("lat"));
                owner.lon = Double.valueOf(attributes.getValue("lon"));

                if (owner.transform != null) {
                    double[] transformed = owner.transform
                            .transform(owner.lon, owner.lat);
                    owner.lon = transformed[0];
                    owner.lat = transformed[1];
                }
            } else if (qName.equals("Elevation")) {
                owner.elevation = Double.valueOf(attributes.getValue("MSL"));
            }
        }

        // Text is reset at every start tag, so Name and Type see only the text after their own
        // start tag.
        owner.text = null;
    }

    public void endElement(String namespaceURI, String elementName, String qName) {
        try {
            if (qName.equals("UserObject")) {
                if (owner.current != null) {
                    owner.current.point = new Coordinate(owner.lat, owner.lon,
                            (float) owner.elevation);
                    owner.addRecord(owner.current);
                }
                owner.current = null;
            } else if (qName.equals("Name")) {
                // An empty Name or Type leaves text null; the exception that follows is caught
                // below and printed, and parsing goes on.
                owner.current.name = owner.text.toString();
            } else if (qName.equals("Type")) {
                owner.current.type = owner.text.toString();
            }

        } catch (Exception e) {
            System.out.println("ERROR: " + e);
            e.printStackTrace();
            System.out.println("curUserObject: " + owner.current);
        }
    }

    public void characters(char[] buf, int offset, int len) {
        if (owner.text == null)
            owner.text = new StringBuffer();
        // Text may arrive in several chunks, so it is appended.
        owner.text.append(new String(buf, offset, len));
    }

}
