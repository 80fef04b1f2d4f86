/*
 * Drains element sources into one list: each source's nextElement is called until it returns null,
 * sources are taken in array order, and the list is created when none is given.
 */
package unnamed;

public class ElementCollector {

    public static ObjectList collectAll(ElementSource[] sources,
            ObjectList list) {
        if (list == null) {
            list = new ObjectList();
        }

        int s = sources.length;
        for (int i = 0; i < s; i++) {
            collect(sources[i], list);
        }

        return list;
    }

    public static ObjectList collect(ElementSource source, ObjectList list) {
        if (list == null) {
            list = new ObjectList();
        }

        OverlayElement element;
        while ((element = source.nextElement()) != null) {
            list.add(element);
        }
        return list;
    }
}
