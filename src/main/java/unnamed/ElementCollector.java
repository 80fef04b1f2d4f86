package unnamed;

public class ElementCollector {

    /**
     * Appends the elements of every source in order; a null list starts a new one.
     */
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

    public static ObjectList collect(ElementSource readers, ObjectList list) {
        if (list == null) {
            list = new ObjectList();
        }

        ElementSource src = readers;
        OverlayElement x;
        // Drains the source until it returns null.
        while ((x = src.nextElement()) != null) {
            list.add(x);
        }
        return list;
    }
}
