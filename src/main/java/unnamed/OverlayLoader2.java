/*
 * Loads an INI-style overlay file into drawable elements in the constructor. The Overlay section
 * gives the symbol count, and parseShape turns each section "Symbol 1" to "Symbol N" into a text,
 * path, polygon, oval or circle element according to its Typ value. Colors 1 to 9 are resolved
 * through a style library that joins the caller's library with built-in Color1 to Color9 line
 * styles, and each line and area style read is also added to that library. nextElement then
 * returns the stored elements one at a time, and unusual stroke or area modes are counted in
 * warningCounts.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

// Symbole
public class OverlayLoader2 implements ElementSource {
    static int counter = 0;

    private StyleLibrary styleLibrary;

    /**
     * Passed as the area-preference flag when resolving line and text colors, so those use a named
     * style's line color; area colors use useAreaColor instead.
     */
    private static boolean useLineColor = false;

    private static boolean useAreaColor = true;


    private CoordinateTransform projection;

    private static LineStyle createStyle(int color) {
        LineStyle ls = new LineStyle();
        ls.color = color;
        ls.width = 1;
        return ls;
    }


    public ObjectList shapes;

    private Enumeration symbolEnumeration;

    public OverlayLoader2(StyleLibrary fsl, String fn,
                          CoordinateTransform projection) throws Exception {
        this.projection = projection;
        this.styleLibrary = new CompositeStyleLibrary(
                new StyleLibrary[] { fsl, defaultStyles() });
        this.shapes = new ObjectList();
        {
            long start = System.currentTimeMillis();
            IniFile ini = new IniFile(fn);
            Log.debug("IniFileLoad: "+(System.currentTimeMillis()-start));
           // Symbols are numbered from 1, and a missing section for any number up to the count
           // stops loading. A section with an unsupported Typ yields null and is skipped.
           start = System.currentTimeMillis(); IniSection sc = ini.getSection("Overlay");
            if (sc != null) {
                int numSymbols = sc.getInt("Symbols", 0);
                for (int i = 0; i < numSymbols; i++) {
                    String symbolName = "Symbol " + (i + 1);
                    IniSection sym = ini.getSection(symbolName);
                    if (sym != null) {
                        OverlayElement shape = parseShape(sym);
                        if (shape != null) {
                            // The element type is set to the section name, for example "Symbol 3".
                            shape.type = symbolName;
                            shapes.add(shape);
                        }
                    } else {
                        throw new Exception("Symbol section not found \"" + symbolName
                                + "\"!");
                    }
                }
                Log.debug("IniFileParse: "+(System.currentTimeMillis()-start));
            } else {
                throw new Exception("Section \"Overlay\" not found!");
            }
        }
    }

    @Override
    public OverlayElement nextElement() {
        // The enumeration is made on the first call and never reset, so each element is handed out
        // once; after the last one null is returned.
        if (symbolEnumeration == null) {
            symbolEnumeration = shapes.elements();
        }
        if (symbolEnumeration.hasMoreElements()) {
            return (OverlayElement) symbolEnumeration.nextElement();
        }
        return null;
    }

    /**
     * Reads Punkte points from keys XKoord0/YKoord0 upward, and missing keys give 0.0. Each pair
     * is projected when a projection exists and stored with y first, the same order as readPoint.
     * A missing count gives an empty array.
     */
    private OverlayPoint[] readPoints(IniSection sc) {
        int nc = sc.getInt("Punkte", 0);
        OverlayPoint[] pts = new OverlayPoint[nc];
        for (int j = 0; j < nc; j++) {
            double x = sc.getDouble("XKoord"+j, 0.0d);
            double y = sc.getDouble("YKoord"+j, 0.0d);
            if (projection != null) {
                double[] projected = projection.transform(x, y);
                x = projected[0];
                y = projected[1];
            }
            Coordinate c = new Coordinate(y, x, 0.0F);
            pts[j] = new OverlayPoint(c);
        }
        return pts;
    }

    private OverlayPoint[] readPoint(IniSection sc) {
        double x = sc.getDouble("XKoord", 0.0d);
        double y = sc.getDouble("YKoord", 0.0d);
        if (projection != null) {
            double[] projected = projection.transform(x, y);
            x = projected[0];
            y = projected[1];
        }
        Coordinate c = new Coordinate(y, x, 0.0F);
        OverlayPoint[] pts = new OverlayPoint[1];
        pts[0] = new OverlayPoint(c);
        return pts;
    }

    public Hashtable warningCounts = new Hashtable();

    /**
     * Increments the count stored under key, starting at 1 for a new key.
     */
    private void countWarning(String key) {
        Integer v = (Integer) warningCounts.get(key);
        int k = 0;
        if (v != null) {
            k = v.intValue();
        }
        k++;
        warningCounts.put(key, new Integer(k));
    }

    private LineStyle readLineStyle(IniSection sc) throws Exception {
        LineStyle lineStyle = new LineStyle();
        int color = sc.getInt("Col", 1);
        lineStyle.color = resolveColor(color, useLineColor);
        // Size is stored with an offset of 100, so the default 103 gives width 3.
        lineStyle.width =  sc.getInt("Size", 103) - 100;
        // The style is added to the library before it is returned, whatever the Art value.
        styleLibrary.addStyle(lineStyle);

        // Stroke kinds other than 1 are drawn the same way but counted.
        int artIndex = sc.getInt("Art", 1);
        if (artIndex != 1) {
            countWarning("StrichArt: " + artIndex);
        }
        return lineStyle;
    }

    private AreaStyle readAreaStyle(IniSection sc)
            throws Exception {
        AreaStyle fillStyle = new AreaStyle();
        int color = sc.getInt("Col", 1);
        fillStyle.color = resolveColor(color, useAreaColor);

        styleLibrary.addFillStyle(fillStyle);

        // Area 1 means no fill, so null is returned even though the style was already added. 2
        // keeps the fill; any other value also keeps it but is counted.
        int areaMode = sc.getInt("Area", 1);
        switch (areaMode) {
            case 1:
                fillStyle = null;
                break;
            case 2:
                break;
            default:
                countWarning("Art: " + areaMode);
        }
        return fillStyle;
    }

    private TextElement readText(IniSection sc) throws Exception {
        TextElement s = new TextElement();
        s.points = readPoint(sc);
        {
            int color = sc.getInt("Col", 1);
            color=resolveColor(color, useLineColor);
            s.color = color;
        }
        s.text = sc.getString("Text", "");
        // Same offset of 100 as the line width: the default 140 gives 40, and any Size under 100
        // falls back to 40.
        s.fontSize = sc.getInt("Size", 140)-100;
        if (s.fontSize<0) {
            s.fontSize=40;
        }
        // The default Dir of 100 gives angle 0.
        s.angle = sc.getInt("Dir", 100)-100;

        return s;
    }

    private PathElement readLine(IniSection sc) throws Exception {
        PathElement s = new PathElement();
        s.points = readPoints(sc);
        s.style = readLineStyle(sc);
        return s;
    }

    private PolygonElement readPolygon(IniSection sc) throws Exception {
        PolygonElement s = new PolygonElement();
        s.points = readPoints(sc);
        s.style = readLineStyle(sc);
        s.fill = readAreaStyle(sc);
        return s;
    }

    private OvalElement readRectangle(IniSection sc) throws Exception {
        OvalElement s = new OvalElement();
        s.points = readPoint(sc);
        s.style = readLineStyle(sc);
        s.fill = readAreaStyle(sc);
        // Width and height default to 20 when absent.
        s.width = sc.getInt("Width", 20);
        s.height = sc.getInt("Height", 20);
        return s;
    }

    private CircleElement readEllipse(IniSection sc)
            throws Exception {
        CircleElement s = new CircleElement();
        s.points = readPoint(sc);
        s.style = readLineStyle(sc);
        s.fill = readAreaStyle(sc);
        s.width = sc.getInt("Width", 20);
        s.height = sc.getInt("Height", 20);
        return s;
    }

    OverlayElement parseShape(IniSection sc) throws Exception {
        // Unknown Typ values, including the default 0, are logged and give null.
        int tp = sc.getInt("Typ", 0);
        OverlayElement s = null;
        switch (tp) {
            case 2:
                s = readText(sc);
                break;
            case 3:
                s = readLine(sc);
                break;
            case 4:
                s = readPolygon(sc);
                break;
            case 5:
                s = readRectangle(sc);
                break;
            case 6:
                s = readEllipse(sc);
                break;
            default:
                Log.error("OvlLoader: Unsupported type \"" + tp + "\"!");
        }
        return s;
    }

    // Indices 1..9 refer to named styles "Color1".."Color9"; other values are taken as RGB colors.
    private int resolveColor(int col, boolean useAreaForPreference) throws Exception {
        // Example: col 1 looks up "Color1"; the built-in entry has only a line style, so even with
        // area preference its line color 0x00FF0000 is used. An index with no entry throws.
        if (col>0 && col<=9) {
            String colorKey = "Color" + ( col);
            StyleEntry se = styleLibrary.findStyleEntry(colorKey);
            if (se==null) {
                throw new Exception("No drawing style found \""+colorKey+"\"!");
            }
            LineStyle lineStyle = se.getLineStyle();
            // Without area preference the area style is read only when the line style is missing,
            // and col then becomes 0. With area preference the area color wins, then the line
            // color, then 0.
            if (useAreaForPreference || lineStyle==null) {
                AreaStyle areaStyle = se.getAreaStyle();
                if (useAreaForPreference && areaStyle != null) {
                    col = areaStyle.color;
                } else {
                    if (lineStyle != null) {
                        col = lineStyle.color;
                    } else {
                        col = 0;
                    }
                }
            } else {
                col = lineStyle.color;
            }
        }
        return col;
    }

    /**
     * Nine named line styles of width 1, none with an area style; Color5 and Color7 both hold 0.
     */
    private static ColorStyleLibrary defaultStyles() {
        ColorStyleLibrary slb = new ColorStyleLibrary();
        slb.put("Color1", createStyle(0x00FF0000), null);
        slb.put("Color2", createStyle(0x0000FF00), null);
        slb.put("Color3", createStyle(0x000000FF), null);
        slb.put("Color4", createStyle(0x00FFFF00), null);
        slb.put("Color5", createStyle(0x00000000), null);
        slb.put("Color6", createStyle(0x00FFFFFF), null);
        slb.put("Color7", createStyle(0x00000000), null);
        slb.put("Color8", createStyle(0x00FF00FF), null);
        slb.put("Color9", createStyle(0x0000FFFF), null);
        return slb;
    }
}
