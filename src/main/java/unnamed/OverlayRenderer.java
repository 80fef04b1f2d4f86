/*
 * Draws the elements of a set of tile buckets, each through a renderer cached on the element; an
 * element listed in several buckets is drawn once per call.
 */
package unnamed;

import java.util.Hashtable;

public class OverlayRenderer {

    /**
     * Renderers drawn in the current call; the table is cleared at the start of each draw.
     */
    private Hashtable drawn = new Hashtable();

    public void draw(Graphics g, MapDataSource projection, int centerX,
            int centerY, TileBucket[] buckets) {
        drawn.clear();

        int s = buckets.length;

        for (int i = 0; i < s; i++) {
            TileBucket bucket = buckets[i];
            // Lookup results may end in null slots, which are skipped.
            if (bucket == null) {
                continue;
            }

            ObjectList list = bucket.elements;
            if (list != null) {
                int size = list.size();
                for (int j = 0; j < size; j++) {
                    ElementRenderer r = rendererFor(
                            (OverlayElement) list.get(j), projection);
                    // An element of a type with no renderer gives null and is not drawn.
                    if (r != null && drawn.get(r) == null) {
                        r.draw(g, centerX, centerY);
                        drawn.put(r, "#USED");
                    }
                }
            }
        }
    }

    static private ElementRenderer rendererFor(OverlayElement e,
            MapDataSource projection) {
        if (e == null) {
            return null;
        }

        ElementRenderer r = null;
        // A cached renderer is reused only for the same projection object; renderers hold
        // precomputed pixel positions, so any other projection gets a new one.
        if (e.renderer != null && e.renderer.getProjection() == projection) {
            return e.renderer;
        }

        // Each branch stores the new renderer on the element for later calls.
        if (e instanceof PathElement) {
            e.renderer = new PathRenderer((PathElement) e, projection);
            r = e.renderer;
        } else if (e instanceof OvalElement) {
            e.renderer = new OvalRenderer((OvalElement) e, projection);
            r = e.renderer;
        } else if (e instanceof CircleElement) {
            e.renderer = new CircleRenderer((CircleElement) e, projection);
            r = e.renderer;
        } else if (e instanceof PolygonElement) {
            e.renderer = new PolygonRenderer((PolygonElement) e, projection);
            r = e.renderer;
        } else if (e instanceof TextElement) {
            e.renderer = new TextRenderer((TextElement) e, projection);
            r = e.renderer;
        }

        return r;
    }
}
