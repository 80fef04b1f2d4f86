/*
 * Keeps the tracks and overlays folders under a local base path in step with a remote HTTP
 * service. The service's operations are selected by the op query parameter, and user and password
 * go as request headers on every call. sync picks folders and directions from the flag bits, and
 * syncFolder compares remote and local file lists to rename, upload and download. Progress flows
 * through setStatus into the onStatus and onFileDone hooks, and cancel makes the next non-final
 * setStatus throw, which ends the run.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class RemoteSyncClient implements Runnable {

    /**
     * Failure that ended the last run, or null; sync clears it and run sets it.
     */
    public Exception error;

    private String serverAddress;
    private String basePath;
    /**
     * Counts local directory renames and downloads only; uploads and remote renames add nothing.
     */
    private int syncedCount;

    private Hashtable requestParams = new Hashtable();
    private boolean cancelled = false;
    /**
     * Last message per status type, indexed by the STATUS_ values 0 to 3.
     */
    private String[] lastStatus = new String[4];
    private int flags;

    public RemoteSyncClient(String serverAddress, String basePath, String username, String password, int flags) {
        this.serverAddress = serverAddress;
        this.basePath = basePath;
        this.requestParams.put("user", username);
        this.requestParams.put("password", password);
        this.flags = flags;
    }

    public int getSyncedCount() {
        return syncedCount;
    }

    /**
     * Only sets the flag; work stops at the next non-final setStatus, which throws.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Failures are kept in error and a STATUS_FINISHED is still sent, which setStatus allows even
     * after cancel, so listeners learn that the run ended.
     */
    @Override
    public void run() {
        try {
            sync(flags);
        } catch (Exception ex) {
            System.out.println("ERROR: " + ex);
            error = ex;
            try {
                setStatus(STATUS_FINISHED, "");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Example with SyncWindow's default flags 1|2|8 = 11: tracks sync both ways, and overlays only
     * download because bit 4 is clear. Flags 0 only reports STATUS_FINISHED.
     */
    public void sync(int flags) throws Exception {
        error = null;
        cancelled = false;

        boolean upload = (flags & FLAG_UPLOAD_TRACKS) != 0;
        boolean download = (flags & FLAG_DOWNLOAD_TRACKS) != 0;

        if (upload || download) {
            syncTracks(upload, download);
        }

        upload = (flags & FLAG_UPLOAD_OVERLAYS) != 0;
        download = (flags & FLAG_DOWNLOAD_OVERLAYS) != 0;

        if (upload || download) {
            syncOverlays(upload, download);
        }

        setStatus(STATUS_FINISHED, "");
    }

    protected String getBasePath() {
        return basePath;
    }

    protected String toLocalPath(String path) {
        return PathUtil.withTrailingSeparator(getBasePath()) + path;
    }

    private void syncTracks(boolean upload, boolean download) throws Exception {
        syncFolder("tracks", upload, download);
    }

    private void syncOverlays(boolean upload, boolean download) throws Exception {
        syncFolder("overlays", upload, download);
    }

    /**
     * maxDepth -1 goes unchanged to the server and to the local FileList. Each list is compared
     * against the other with FileList.difference. The two results drive four phases in fixed
     * order: remote directory renames, local directory renames, uploads, downloads.
     */
    private void syncFolder(String folderName, boolean upload, boolean download) throws Exception {
        int maxDepth = -1;
        FileList remoteFileList = getRemoteFileList(folderName, maxDepth);
        FileList localFileList = getLocalFileList(folderName, maxDepth);

        boolean uptodate = true;

        FileList localOnlyFiles = FileList.difference(false, false, localFileList, remoteFileList);
        FileList remoteOnlyFiles = FileList.difference(false, false, remoteFileList, localFileList);

        // rename remote
        if (upload) {
            // A one-sided local directory is taken as renamed when its base name finds a remote
            // entry that compareTo(…, false) reports equal. The remote entry is then moved to the
            // local path and marked handled.
            for (int i = 0, length = localOnlyFiles.size(); i < length; i++) {
                FileEntry localFileEntry = localOnlyFiles.get(i);
                if (localFileEntry.isDirectory()) {
                    String basename = localFileEntry.getBaseName();

                    FileEntry remoteFileEntry = remoteFileList.findByBaseName(basename);
                    if (remoteFileEntry != null) {
                        if (remoteFileEntry.compareTo(localFileEntry, false) == 0) {
                            String remoteFrom = FileTask.joinPath(folderName, basename);
                            System.out.println("remote-rename-from: " + remoteFrom);
                            System.out.println("remote-rename-to  : " + localFileEntry.getPath(false));
                            renameRemoteFile(remoteFrom, localFileEntry.getPath(false));
                            remoteFileEntry.markHandled();
                        }
                    }
                }
            }
        }

        // rename local
        if (download) {
            // Mirror case: the matching local directory is moved to the remote entry's path under
            // the base path, with backslashes in its old path turned into slashes.
            for (int i = 0, length = remoteOnlyFiles.size(); i < length; i++) {
                FileEntry remoteFileEntry = remoteOnlyFiles.get(i);
                if (remoteFileEntry.isDirectory()) {
                    FileEntry localFileEntry = localFileList.findByBaseName(remoteFileEntry.getBaseName());
                    if (localFileEntry != null) {
                        if (localFileEntry.compareTo(remoteFileEntry, false) == 0) {
                            String newLocalPath = toLocalPath(remoteFileEntry.getPath(false));
                            System.out.println("localRename-from: " + localFileEntry.localPath);
                            System.out.println("localRename-to  : " + newLocalPath);
                            syncedCount++;
                            FileTask.renameFile(localFileEntry.localPath.replace('\\', '/'), newLocalPath);
                            localFileEntry.markHandled();
                        }
                    }
                }
            }
        }

        // copy local to remote
        if (upload) {
            // Any one-sided entry in an enabled direction, even a directory skipped below, clears
            // uptodate and so suppresses the all-current message.
            int length = localOnlyFiles.size();
            if (length > 0) {
                uptodate = false;
            }
            for (int i = 0; i < length; i++) {
                FileEntry localFileEntry = localOnlyFiles.get(i);
                if (localFileEntry.isDirectory()) {
                    continue;
                }

                setStatus(STATUS_PROGRESS, "Schicke Datei: " + localFileEntry.name);
                uploadFile(FileTask.joinPath(folderName, localFileEntry.name));
                onFileDone();
            }
        }

        // copy remote to local
        if (download) {
            int length = remoteOnlyFiles.size();
            if (length > 0) {
                uptodate = false;
            }
            // syncedCount is raised before each transfer starts.
            for (int i = 0; i < length; i++) {
                FileEntry remoteFileEntry = remoteOnlyFiles.get(i);
                if (remoteFileEntry.isDirectory()) {
                    continue;
                }

                setStatus(STATUS_PROGRESS, "Hole Datei: " + remoteFileEntry.name);
                syncedCount++;
                downloadFile(FileTask.joinPath(folderName + "/", remoteFileEntry.name));
                onFileDone();
            }
        }

        // With nothing to copy, one progress line reports the folder as current, and onFileDone
        // closes it like a file.
        if (uptodate) {
            setStatus(STATUS_PROGRESS, folderName + ": alles aktuell.");
            onFileDone();
        }
    }

    /**
     * localfile wird durch remotefile ersetzt
     */
    public void downloadFile(String localFile) throws UnsupportedEncodingException {
        // GetFileTask writes the getfile reply into the same relative path under the base path, as
        // built by toLocalPath.
        String url = getServerAddress() + "/synchronize?op=getfile&file=" + urlEncode(localFile);
        HttpRequest httpRequest = new HttpRequest(url, requestParams);

        new GetFileTask(this, toLocalPath(localFile), 3, httpRequest).execute();
    }

    /**
     * remoteFile wird durch localfile ersetzt
     */
    public void uploadFile(String remoteFile) throws Exception {
        // resp is a one-slot out-parameter that PutFileTask fills during execute. The reply must
        // then pass check, so an ERROR reply throws.
        String url = getServerAddress() + "/synchronize?op=putfile&file=" + urlEncode(remoteFile);
        HttpRequest httpRequest = new HttpRequest(url, requestParams);

        final String[] resp = new String[1];
        new PutFileTask(this, toLocalPath(remoteFile), resp, httpRequest).execute();
        check(resp[0]);
    }

    public void renameRemoteFile(String remoteFilenameOld, String remoteFileNameNew) throws Exception {
        String url = getServerAddress() + "/synchronize?op=renamefile&file=" + urlEncode(remoteFilenameOld);
        url += "&newfilename=" + urlEncode(remoteFileNameNew);
        String response = new HttpRequest(url, requestParams).postForString("");
        check(response);
    }

    public FileList getLocalFileList(String folder, int maxDepth) throws Exception {
        String folderPath = FileTask.joinPath(getBasePath(), folder);

        FileTask.ensureDirectory(folderPath);

        return new FileList(maxDepth, new String[]{folderPath});
    }

    /**
     * folder goes into the URL without urlEncode; callers pass only tracks and overlays. A reply
     * starting with ERROR; throws with its first field as message, and substring(6) skips exactly
     * that prefix.
     */
    public FileList getRemoteFileList(String folder, int maxDepth) throws Exception {
        String url = getServerAddress() + "/synchronize?op=getfilelist&folder=" + folder + "&maxdepth=" + maxDepth;
        String response = new HttpRequest(url, requestParams).postForString("");

        if (response.startsWith("ERROR;")) {
            String[] errorData = PathUtil.split(response.substring(6), ';');
            throw new Exception("Fehler von Remote: \"" + errorData[0] + "\"");
        }

        return FileList.parse(response);
    }

    /**
     * A reply starting with OK; passes. Otherwise splitMax with limit 3 must give ERROR plus two
     * fields, so ERROR;x;y throws x,y. Any other reply throws Unexpected Response and quotes the
     * reply in full.
     */
    private void check(String response) throws Exception {
        if (response.startsWith("OK;")) {
            return;
        }

        String[] parts = PathUtil.splitMax(response, ';', 3);

        if (parts.length == 3 && parts[0].equals("ERROR")) {
            throw new Exception(parts[1] + "," + parts[2]);
        }

        throw new Exception("Unexpected Response: \"" + response + "\"!");
    }

    /**
     * Works on ISO-8859-1 bytes: ASCII digits, letters and _ - / . pass through, and every other
     * byte becomes % followed by PathUtil.toHex of it. Bytes above 0x7F are negative in Java, so
     * no range test or case matches them and they are always escaped. In tracks/a b only the space
     * is escaped.
     */
    private static String urlEncode(String value) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();

        byte[] bytes = value.getBytes("ISO-8859-1");

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];

            if ('0' <= b && b <= '9') {
                buffer.append((char) b);
                continue;
            }
            if ('A' <= b && b <= 'Z') {
                buffer.append((char) b);
                continue;
            }
            if ('a' <= b && b <= 'z') {
                buffer.append((char) b);
                continue;
            }

            switch (b) {
                case '_':
                case '-':
                case '/':
                case '.':
                    buffer.append((char) b);
                    break;
                default:
                    buffer.append("%" + PathUtil.toHex(b));
            }
        }

        return buffer.toString();
    }

    private String getServerAddress() {
        return this.serverAddress;
    }

    /**
     * The cancel check comes first, so every status except STATUS_FINISHED is a point where a
     * cancel takes effect. A message equal to the last one of its type, two nulls included, is
     * dropped. lastStatus is updated only after onStatus returns.
     */
    private void setStatus(int type, String msg) throws Exception {
        if (type != STATUS_FINISHED && cancelled) {
            throw new Exception("Abgebrochen!");
        }

        if (lastStatus[type] == msg || (lastStatus[type] != null && lastStatus[type].equals(msg))) {
            return;
        }

        onStatus(type, msg);
        lastStatus[type] = msg;
    }

    protected void onStatus(int type, String msg) {
        System.out.println("" + type + ": " + msg);
    }

    protected void onFileDone() {
        System.out.println(" OK");
    }

    /**
     * Bits for the flags argument; for example 1|2 syncs tracks both ways.
     */
    final public static int FLAG_DOWNLOAD_OVERLAYS = 8;
    final public static int FLAG_UPLOAD_OVERLAYS = 4;
    final public static int FLAG_DOWNLOAD_TRACKS = 2;
    final public static int FLAG_UPLOAD_TRACKS = 1;

    /**
     * The values 0 to 3 index lastStatus, so another type needs a larger array.
     */
    final public static int STATUS_PROGRESS = 0;
    final public static int STATUS_DETAIL = 1;
    final public static int STATUS_FILE_DONE = 2;
    final public static int STATUS_FINISHED = 3;

}
