/*
 * Reads an INI file written in ISO-8859-1 with CRLF line ends and checks the lookup rules. Section
 * and key names match regardless of case, and a repeated section merges with the first. Spaces
 * around = are trimmed and a comma is read as the decimal point. A missing or unparsable value
 * yields the caller's default, and a missing section yields null.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sectionsAndDefaults() throws Exception {
        File f = tmp.newFile("a.ovl");
        String text = "; c\r\n[Overlay]\r\nSymbols=2\r\n[Symbol 1]\r\nXKoord0 = 16,5\r\n"
                + "Text=Stra\u00DFe\r\nCol=x\r\n[symbol 1]\r\nTyp=3\r\n";
        // Writing the text as ISO-8859-1 checks that ß is decoded with that charset.
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        IniFile ini = new IniFile(f.getPath());
        assertEquals(2, ini.getSection("Overlay").getInt("Symbols", 0));
        IniSection s = ini.getSection("Symbol 1");
        assertEquals(3, s.getInt("typ", 0));
        assertEquals(16.5, s.getDouble("XKoord0", 0), 0);
        assertEquals("Stra\u00DFe", s.getString("Text", ""));
        assertEquals(1, s.getInt("Col", 1));
        assertEquals(7, s.getInt("Punkte", 7));
        assertEquals("-", s.getString("None", "-"));
        assertNull(ini.getSection("Symbol 2"));
    }
}
