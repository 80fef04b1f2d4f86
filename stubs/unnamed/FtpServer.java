// Stand-in for the platform's embedded FTP server: starts an Apache FtpServer
// (org.apache.ftpserver) on the configured port over the configured folder and reports
// start, errors and every received command line through overridable callbacks.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Embedded FTP server. {@link #start} runs on the caller's thread: it binds the port, then calls
 * {@link #onStarted()} (or {@link #onError(Exception)} if the server cannot start). Command lines
 * arrive on the server's own threads through {@link #onLogLine(String)}.
 */
public class FtpServer {

    private org.apache.ftpserver.FtpServer server;

    /** Starts a server for the given settings; a running server of this object is stopped first. */
    public void start(FtpServerConfig config) {
        stop();
        try {
            File root = FileTask.toFile(config.rootFolder);
            root.mkdirs();

            FtpServerFactory factory = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setPort(config.port);
            factory.addListener("default", listener.createListener());

            ConnectionConfigFactory connections = new ConnectionConfigFactory();
            connections.setAnonymousLoginEnabled(config.anonymousEnabled);
            factory.setConnectionConfig(connections.createConnectionConfig());

            UserManager users = new PropertiesUserManagerFactory().createUserManager();
            if (config.anonymousEnabled) {
                users.save(user("anonymous", null, root, config.writeEnabled));
            }
            if (config.password != null && config.password.length() > 0) {
                users.save(user("ftp", config.password, root, config.writeEnabled));
            }
            factory.setUserManager(users);

            // Apache FtpServer clears this map when it stops, so it must be modifiable.
            Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
            ftplets.put("log", new DefaultFtplet() {
                @Override
                public FtpletResult beforeCommand(FtpSession session, FtpRequest request)
                        throws FtpException, IOException {
                    try {
                        onLogLine(request.getRequestLine());
                    } catch (RuntimeException ex) {
                        onError(ex);
                    }
                    return super.beforeCommand(session, request);
                }
            });
            factory.setFtplets(ftplets);

            org.apache.ftpserver.FtpServer created = factory.createServer();
            created.start();
            synchronized (this) {
                server = created;
            }
        } catch (Exception ex) {
            onError(ex);
            return;
        }
        onStarted();
    }

    private static BaseUser user(String name, String password, File root, boolean write) {
        BaseUser user = new BaseUser();
        user.setName(name);
        user.setPassword(password);
        user.setHomeDirectory(root.getAbsolutePath());
        List<Authority> rights = new ArrayList<Authority>();
        if (write) {
            rights.add(new WritePermission());
        }
        user.setAuthorities(rights);
        return user;
    }

    /** Stops the server; does nothing when it is not running. */
    public void stop() {
        org.apache.ftpserver.FtpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null && !running.isStopped()) {
            running.stop();
        }
    }

    /**
     * This machine's address: the first IPv4 address of an interface that is up and not the
     * loopback, else "127.0.0.1".
     */
    public String getLocalAddress() throws SocketException {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return "127.0.0.1";
    }

    /** Called with each command line a client sends (e.g. "RETR navlog.txt"). */
    public void onLogLine(String logLine) {
        Log.debug("FTP: " + logLine);
    }

    /** Called when the server cannot start or a callback fails. */
    public void onError(Exception ex) {
        Log.error("FTP server error", ex);
    }

    /** Called once the server accepts connections. */
    public void onStarted() {
        Log.info("FTP server started");
    }
}
