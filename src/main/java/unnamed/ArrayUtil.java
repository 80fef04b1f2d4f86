package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ArrayUtil {

    /**
     * True when both arrays hold the same elements the same number of times, in any order
     * (compared with equals). A null array counts as empty.
     */
    public static boolean equalContents(Object[] a, Object[] b) {
        int la = a == null ? 0 : a.length;
        int lb = b == null ? 0 : b.length;
        if (la != lb) {
            return false;
        }
        Map<Object, Integer> counts = new HashMap<Object, Integer>();
        for (int i = 0; i < la; i++) {
            counts.merge(a[i], 1, Integer::sum);
        }
        for (int i = 0; i < lb; i++) {
            Integer c = counts.get(b[i]);
            if (c == null) {
                return false;
            }
            if (c == 1) {
                counts.remove(b[i]);
            } else {
                counts.put(b[i], c - 1);
            }
        }
        return counts.isEmpty();
    }
}
