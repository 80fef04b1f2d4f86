package unnamed;

/**
 * Makes the file name of a path safe for the usual file systems.
 */
public final class FileNameSanitizer {

    /**
     * Characters that file systems reject (or treat specially) in a file name.
     */
    private static final String FORBIDDEN = "\\:*?\"<>|";

    private FileNameSanitizer() {
    }

    /**
     * Replaces every forbidden or control character in the last segment of the path (after the
     * last '/') with '_'; the folders before it stay as they are.
     */
    public static String sanitize(String path) {
        int start = path.lastIndexOf('/') + 1;
        StringBuilder sb = new StringBuilder(path.length());
        sb.append(path, 0, start);
        for (int i = start; i < path.length(); i++) {
            char c = path.charAt(i);
            sb.append(c < 32 || c == 127 || FORBIDDEN.indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString();
    }
}
