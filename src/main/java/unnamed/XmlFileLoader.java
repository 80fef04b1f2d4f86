/*
 * A file task that hands the file's input stream to UserObjectXmlSource.parse.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class XmlFileLoader extends FileTask {
    final UserObjectXmlSource owner;

    XmlFileLoader(UserObjectXmlSource owner, String fileName) {
        super(fileName);
        this.owner = owner;
    }

    @Override
    protected void onResponse(InputStream input, OutputStream cache, Object param) {
        // Parse errors propagate from here unchecked.
        owner.parse(input);
    }

}
