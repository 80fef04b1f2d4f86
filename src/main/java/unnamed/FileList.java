package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Files and folders below one or more root folders, listed locally or parsed from the sync
 * server's file list.
 */
public class FileList {
    private final List<FileEntry> entries = new ArrayList<FileEntry>();

    private FileList() {
    }

    /**
     * Lists the roots (plain paths or "file://" URLs). depth 1 gives the direct children, n gives
     * n levels, 0 or less all levels. Folders are entries too, each followed by its content;
     * names are sorted within a folder. A root that is no folder adds nothing.
     */
    public FileList(int depth, String[] roots) {
        for (String root : roots) {
            File dir = FileTask.toFile(root);
            if (dir.isDirectory()) {
                addFolder(dir, "", depth, root);
            }
        }
    }

    private void addFolder(File dir, String prefix, int depth, String root) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = prefix + child.getName();
            boolean isDir = child.isDirectory();
            entries.add(new FileEntry(name, child.getAbsolutePath(), isDir,
                    isDir ? 0 : child.length(), root));
            if (isDir && depth != 1) {
                addFolder(child, name + "/", depth - 1, root);
            }
        }
    }

    /**
     * Parses the server's answer: a line "OK;folder", then one line "d|f;size;name" per entry.
     * Empty lines and "\r" are ignored. An "ERROR;code;text" answer or a malformed line throws
     * IllegalArgumentException.
     */
    public static FileList parse(String serverAnswer) {
        String[] lines = PathUtil.split(serverAnswer.replace("\r", ""), '\n');
        String[] head = PathUtil.splitMax(lines[0], ';', 2);
        if (!head[0].equals("OK") || head.length < 2) {
            throw new IllegalArgumentException("Server error: \"" + lines[0] + "\"");
        }
        String folder = head[1];
        FileList list = new FileList();
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.length() == 0) {
                continue;
            }
            String[] f = PathUtil.splitMax(line, ';', 3);
            if (f.length != 3 || !(f[0].equals("d") || f[0].equals("f"))) {
                throw new IllegalArgumentException("Bad file list line: \"" + line + "\"");
            }
            long size;
            try {
                size = Long.parseLong(f[1].trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad size in file list line: \"" + line + "\"");
            }
            String name = f[2].replace('\\', '/');
            while (name.startsWith("/")) {
                name = name.substring(1);
            }
            while (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            list.entries.add(new FileEntry(name, null, f[0].equals("d"), size, folder));
        }
        return list;
    }

    /**
     * Entries of a, in a's order, that b lacks. ignoreCase compares names ignoring case;
     * compareSize also keeps an entry whose namesake in b differs in kind or file size. Entries
     * marked handled are left out.
     */
    public static FileList difference(boolean ignoreCase, boolean compareSize, FileList a,
                                      FileList b) {
        Map<String, List<FileEntry>> byName = new HashMap<String, List<FileEntry>>();
        for (FileEntry o : b.entries) {
            byName.computeIfAbsent(key(o.name, ignoreCase), k -> new ArrayList<FileEntry>())
                    .add(o);
        }
        FileList result = new FileList();
        for (FileEntry e : a.entries) {
            if (e.isHandled()) {
                continue;
            }
            List<FileEntry> namesakes = byName.get(key(e.name, ignoreCase));
            boolean found = false;
            if (namesakes != null) {
                for (FileEntry o : namesakes) {
                    found |= !compareSize || e.compareTo(o, false) == 0;
                }
            }
            if (!found) {
                result.entries.add(e);
            }
        }
        return result;
    }

    private static String key(String name, boolean ignoreCase) {
        return ignoreCase ? name.toLowerCase(Locale.ROOT) : name;
    }

    public int size() {
        return entries.size();
    }

    public FileEntry get(int index) {
        return entries.get(index);
    }

    /**
     * First entry not marked handled whose last name segment equals baseName, or null.
     */
    public FileEntry findByBaseName(String baseName) {
        for (FileEntry e : entries) {
            if (!e.isHandled() && e.getBaseName().equals(baseName)) {
                return e;
            }
        }
        return null;
    }
}
