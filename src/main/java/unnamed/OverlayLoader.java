/*
 * Turns file names into one OverlayIndex: each name gets a reader, readers that index themselves
 * are used as they are, and the rest are merged into one TiledOverlayIndex.
 */
package unnamed;

public class OverlayLoader {

    public static OverlayIndex create(String[] names) {

        try {

            ObjectList indices = new ObjectList();
            ObjectList iterables = new ObjectList();
            for (String name : names) {
                ElementSource source = OverlayReaderFactory.create(name,
                        CoordinateTransform.DEFAULT);
                // A name whose extension no reader handles yields null and aborts the whole load.
                if (source == null) {
                    throw new Exception("Creating overlay reader for file \""
                            + name + "\" failed!");
                }

                if (source instanceof OverlayIndex) {
                    indices.add(source);
                } else {
                    iterables.add(source);
                }
            }

            if (iterables.size() > 0) {
                indices.add(new TiledOverlayIndex(iterables
                        .toArray(new ElementSource[iterables.size()])));
            }

            // Exactly one index must result, so an empty name list, or a self-indexing reader
            // mixed with any other reader, fails here.
            if (indices.size() != 1)
                throw new Exception("Multi overlay sources need to be implemented!");

            return (OverlayIndex) indices.get(0);

        } catch (Throwable e) {
            // Checked exceptions leave unwrapped, so callers see the reader's own exception.
            throw OverlayLoader.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
