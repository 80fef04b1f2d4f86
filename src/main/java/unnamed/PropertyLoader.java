/*
 * A file task whose onResponse passes the input stream to the given PropertyMap's load;
 * ShapeFileLoader creates one and calls execute to read the property file beside a shapefile.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class PropertyLoader extends FileTask {
    final PropertyMap propertyMap;
    final ShapeFileLoader shapeLoader;

    PropertyLoader(ShapeFileLoader shapeFileLoader, String fn,
                   PropertyMap propertyMap) {
        super(fn);
        this.shapeLoader = shapeFileLoader;
        this.propertyMap = propertyMap;
    }

    @Override
    protected void onResponse(InputStream in, OutputStream out, Object context) {
        propertyMap.load(in);
    }
}
