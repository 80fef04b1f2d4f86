package unnamed;

/**
 * One file or folder of a FileList, either found locally or read from the sync server's answer.
 */
public class FileEntry {
    /**
     * Path relative to the listed root folder, '/' separated, without leading or trailing '/'.
     */
    public String name;

    /**
     * Absolute local path; null for server entries.
     */
    public String localPath;

    private final boolean directory;
    private final long size;
    private final String root;
    private boolean handled;

    /**
     * root is the listed folder (local path or the server's folder name).
     */
    FileEntry(String name, String localPath, boolean directory, long size, String root) {
        this.name = name;
        this.localPath = localPath;
        this.directory = directory;
        this.size = size;
        this.root = root;
    }

    public String getName() {
        return name;
    }

    /**
     * Last segment of the name.
     */
    public String getBaseName() {
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getSize() {
        return size;
    }

    /**
     * Orders folders before files, then by size (not for folders, whose sizes are never
     * compared), then, if withName, by name. 0 means equal in these respects.
     */
    public int compareTo(FileEntry other, boolean withName) {
        if (directory != other.directory) {
            return directory ? -1 : 1;
        }
        if (!directory && size != other.size) {
            return size < other.size ? -1 : 1;
        }
        return withName ? name.compareTo(other.name) : 0;
    }

    /**
     * absolute: the local path, or for a server entry the server folder joined with the name;
     * otherwise "last segment of the root folder/name".
     */
    public String getPath(boolean absolute) {
        if (absolute) {
            return localPath != null ? localPath : FileTask.joinPath(root, name);
        }
        String r = root;
        while (r.length() > 1 && (r.endsWith("/") || r.endsWith("\\"))) {
            r = r.substring(0, r.length() - 1);
        }
        String rootName = r.substring(Math.max(r.lastIndexOf('/'), r.lastIndexOf('\\')) + 1);
        return FileTask.joinPath(rootName, name);
    }

    /**
     * Marks the entry as dealt with; FileList.difference and findByBaseName then pass it over.
     */
    public void markHandled() {
        handled = true;
    }

    boolean isHandled() {
        return handled;
    }

    @Override
    public String toString() {
        return (directory ? "d;" : "f;") + size + ";" + name;
    }
}
