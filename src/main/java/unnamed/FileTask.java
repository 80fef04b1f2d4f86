package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Opens a local file and hands its stream(s) to onResponse, closing them afterwards. Paths are
 * plain file paths or "file://" URLs, here and in all static helpers. Access 1 reads the file;
 * access 2 writes it (replacing its content, the folder must exist); access 3 writes it too and
 * first creates the missing parent folders. I/O errors leave execute and the helpers unchanged
 * although they declare no checked exception.
 */
public abstract class FileTask {
    private static final int READ = 1;
    private static final int READ_WRITE = 3;

    private final String path;
    private final int access;

    public FileTask(String path) {
        this(path, READ);
    }

    public FileTask(String path, int access) {
        if (access < READ || access > READ_WRITE) {
            throw new IllegalArgumentException("Unknown access mode " + access);
        }
        this.path = path;
        this.access = access;
    }

    /**
     * Receives the opened stream: in for access 1 (out is null), out for access 2 and 3 (in is
     * null). param is always null.
     */
    protected abstract void onResponse(InputStream in, OutputStream out, Object param);

    /**
     * Opens the stream for the access mode, calls onResponse and closes the stream, also when
     * onResponse fails.
     */
    public void execute() {
        File file = toFile(path);
        try {
            if (access == READ) {
                try (InputStream in = new FileInputStream(file)) {
                    onResponse(in, null, null);
                }
            } else {
                if (access == READ_WRITE) {
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        makeDirs(parent);
                    }
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    onResponse(null, out, null);
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Size of the file in bytes, -1 if it does not exist.
     */
    public long getFileSize() {
        File file = toFile(path);
        return file.exists() ? file.length() : -1;
    }

    /**
     * Copies everything from in to out and flushes out; neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
            out.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * True if a file or folder exists at the path.
     */
    public static boolean exists(String path) {
        return toFile(path).exists();
    }

    /**
     * Removes the last extension of the last path segment: "a/b.prop.mf" gives "a/b.prop", "a.d/b"
     * stays unchanged.
     */
    public static String stripExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > lastSeparator(path) ? path.substring(0, dot) : path;
    }

    /**
     * Same as stripExtension.
     */
    public static String baseName(String path) {
        return stripExtension(path);
    }

    /**
     * The path without its last segment and separator ("file:///sd/a.ovl" gives "file:///sd");
     * "/a" gives "/", a single name gives "".
     */
    public static String parentPath(String path) {
        String p = path;
        while (p.length() > 1 && (p.endsWith("/") || p.endsWith("\\"))) {
            p = p.substring(0, p.length() - 1);
        }
        int i = lastSeparator(p);
        if (i < 0) {
            return "";
        }
        String parent = p.substring(0, i);
        return (parent.length() == 0 || parent.endsWith("/")) ? parent + "/" : parent;
    }

    /**
     * Joins with exactly one '/' between the parts; an empty folder gives name.
     */
    public static String joinPath(String folder, String name) {
        if (PathUtil.isEmpty(folder)) {
            return name;
        }
        String n = name;
        while (n.startsWith("/")) {
            n = n.substring(1);
        }
        return PathUtil.withTrailingSeparator(folder) + n;
    }

    /**
     * Moves a file or folder. A relative target is taken relative to the folder of from (as a
     * plain new name would be); missing folders of the target are created.
     */
    public static void renameFile(String from, String to) {
        File source = toFile(from);
        File target = toFile(to);
        if (!target.isAbsolute()) {
            target = new File(source.getAbsoluteFile().getParentFile(), target.getPath());
        }
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                makeDirs(parent);
            }
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates the folder and its missing parents.
     */
    public static void ensureDirectory(String path) {
        try {
            makeDirs(toFile(path));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Turns a plain path or "file://" URL into a File; the URL is not percent-decoded.
     */
    static File toFile(String path) {
        String p = path;
        if (p.regionMatches(true, 0, "file:", 0, 5)) {
            p = p.substring(5);
            if (p.startsWith("//")) {
                p = p.substring(2);
                if (p.startsWith("localhost/")) {
                    p = p.substring(9);
                }
            }
        }
        return new File(p);
    }

    /**
     * Reads the whole file.
     */
    static byte[] readAll(String path) {
        try {
            return Files.readAllBytes(toFile(path).toPath());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private static void makeDirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create folder \"" + dir + "\"");
        }
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /**
     * Rethrows the original exception without wrapping it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
