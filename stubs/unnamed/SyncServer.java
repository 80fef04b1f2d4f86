// Stand-in for the sync server: a small HTTP server for this machine (127.0.0.1) that keeps the
// synced files in one folder and accepts one user name and password. It answers
// POST /synchronize?op=getfilelist|getfile|putfile|renamefile as RemoteSyncClient calls it, and
// records every POST to another path (the live-tracking messages) for tests to read; run from the
// command line, it prints each of them too.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.stream.Stream;

public class SyncServer {

    /** A POST to a path other than /synchronize, as received. */
    public record Post(String path, String body) {
    }

    static final String ERROR_LOGIN = "ERROR;401;Benutzer oder Passwort falsch";

    private final int requestedPort;
    private final Path folder;
    private final String user;
    private final String password;
    private final List<Post> posts = new ArrayList<>();
    /** Whether each post is printed as well (so when run from the command line). */
    private boolean printPosts;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * @param port     the port to listen on, 0 for a free one
     * @param folder   the folder that holds the files (created if missing)
     * @param user     the one user name accepted
     * @param password its password
     */
    public SyncServer(int port, String folder, String user, String password) {
        this.requestedPort = port;
        this.folder = Paths.get(folder).toAbsolutePath().normalize();
        this.user = user;
        this.password = password;
    }

    /** Starts listening on 127.0.0.1. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Files.createDirectories(folder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    /** Stops the server; requests under way get a second to finish. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(1);
            executor.shutdown();
            server = null;
        }
    }

    /** The port listened on (the actual one when started with 0), -1 when not started. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The base address, e.g. "http://127.0.0.1:8080". */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public Path getFolder() {
        return folder;
    }

    /** The POSTs received on other paths than /synchronize, oldest first. */
    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    /** Waits until at least count posts have arrived or timeoutMs has passed; returns the posts. */
    public List<Post> awaitPosts(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (posts) {
            long left;
            while (posts.size() < count && (left = end - System.currentTimeMillis()) > 0) {
                posts.wait(left);
            }
            return new ArrayList<>(posts);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "ERROR;405;Nur POST");
            } else if ("/synchronize".equals(path)) {
                synchronize(exchange);
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (posts) {
                    posts.add(new Post(path, body));
                    if (printPosts) {
                        System.out.println("POST " + path + ": " + body);
                    }
                    posts.notifyAll();
                }
                answer(exchange, 200, "OK");
            }
        } catch (IOException | RuntimeException ex) {
            System.err.println("SyncServer: " + ex);
            throw ex;
        }
    }

    private void synchronize(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String op = query.getOrDefault("op", "");
        // every request is checked; the unread body is drained so the connection stays usable
        if (!user.equals(exchange.getRequestHeaders().getFirst("user"))
                || !password.equals(exchange.getRequestHeaders().getFirst("password"))) {
            exchange.getRequestBody().readAllBytes();
            answer(exchange, 200, ERROR_LOGIN);
            return;
        }
        switch (op) {
            case "getfilelist" -> fileList(exchange, query.getOrDefault("folder", ""), query.get("maxdepth"));
            case "getfile" -> getFile(exchange, query.get("file"));
            case "putfile" -> putFile(exchange, query.get("file"));
            case "renamefile" -> renameFile(exchange, query.get("file"), query.get("newfilename"));
            default -> answer(exchange, 200, "ERROR;400;Unbekannte Operation: " + op);
        }
    }

    private void fileList(HttpExchange exchange, String name, String maxdepth) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Path dir = resolve(name);
        if (dir == null) {
            answer(exchange, 200, "ERROR;403;Pfad ausserhalb des Ordners");
            return;
        }
        int depth;
        try {
            depth = maxdepth == null ? -1 : Integer.parseInt(maxdepth.trim());
        } catch (NumberFormatException ex) {
            answer(exchange, 200, "ERROR;400;maxdepth ungueltig");
            return;
        }
        StringBuilder text = new StringBuilder("OK;").append(name).append('\n');
        if (Files.isDirectory(dir)) {
            List<Path> entries;
            try (Stream<Path> walk = Files.walk(dir, depth < 0 ? Integer.MAX_VALUE : depth)) {
                entries = walk.filter(p -> !p.equals(dir)).sorted().toList();
            }
            for (Path entry : entries) {
                boolean isDir = Files.isDirectory(entry);
                text.append(isDir ? "d;0;" : "f;" + Files.size(entry) + ";")
                        .append(dir.relativize(entry).toString().replace('\\', '/'))
                        .append('\n');
            }
        }
        answer(exchange, 200, text.toString());
    }

    private void getFile(HttpExchange exchange, String name) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Path file = resolve(name);
        if (file == null) {
            answer(exchange, 403, "ERROR;403;Pfad ausserhalb des Ordners");
        } else if (!Files.isRegularFile(file)) {
            answer(exchange, 404, "ERROR;404;Datei nicht gefunden: " + name);
        } else {
            // an empty file is answered with Content-Length 0, which HttpRequest treats as an error
            long size = Files.size(file);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
        }
    }

    private void putFile(HttpExchange exchange, String name) throws IOException {
        Path file = resolve(name);
        if (file == null || file.equals(folder)) {
            exchange.getRequestBody().readAllBytes();
            answer(exchange, 200, "ERROR;403;Pfad ausserhalb des Ordners");
            return;
        }
        Files.createDirectories(file.getParent());
        Path temp = Files.createTempFile(file.getParent(), ".upload", ".tmp");
        try (InputStream in = exchange.getRequestBody()) {
            Files.copy(in, temp, StandardCopyOption.REPLACE_EXISTING);
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temp);
        }
        answer(exchange, 200, "OK;" + name);
    }

    private void renameFile(HttpExchange exchange, String from, String to) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Path source = resolve(from);
        Path target = resolve(to);
        if (source == null || target == null || source.equals(folder) || target.equals(folder)) {
            answer(exchange, 200, "ERROR;403;Pfad ausserhalb des Ordners");
            return;
        }
        if (Files.exists(target)) {
            answer(exchange, 200, "ERROR;409;Ziel existiert schon: " + to);
            return;
        }
        try {
            Files.createDirectories(target.getParent());
            Files.move(source, target);
        } catch (NoSuchFileException ex) {
            answer(exchange, 200, "ERROR;404;Datei nicht gefunden: " + from);
            return;
        }
        answer(exchange, 200, "OK;" + to);
    }

    /** The path inside the folder, or null when it is missing or would leave the folder. */
    private Path resolve(String name) {
        if (name == null) {
            return null;
        }
        String relative = name.replace('\\', '/');
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        try {
            Path path = folder.resolve(relative).normalize();
            return path.startsWith(folder) ? path : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Splits a raw query; values are percent-decoded as ISO-8859-1, as RemoteSyncClient encodes them. */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(value, StandardCharsets.ISO_8859_1));
            } catch (IllegalArgumentException ex) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server until the process is stopped.
     * Arguments: port folder user password.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("Usage: SyncServer <port> <folder> <user> <password>");
            System.exit(2);
            return;
        }
        int port;
        try {
            port = Integer.parseInt(args[0]);
        } catch (NumberFormatException ex) {
            System.err.println("Port is not a number: " + args[0]);
            System.exit(2);
            return;
        }
        SyncServer server = new SyncServer(port, args[1], args[2], args[3]);
        server.printPosts = true;
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("SyncServer on " + server.getAddress() + "/synchronize, folder " + server.getFolder());
    }
}
