/*
 * Stand-in for the update server (see README "Stand-ins"): a small HTTP server on 127.0.0.1.
 * POST .../check_update answers {"ret":0,"info":{...}}: is_update 0 when the posted appversion is
 * not older than the version it was given, else the given update type (1 optional, 2 forced)
 * with apk_size (MB), apk_url and apk_ver. GET /apk/<name> serves the APK file it was given, with
 * its Content-Length. Anything else is 404.
 *
 * Run: java -cp target/classes updateserver.UpdateServer PORT VERSION optional|forced APK_FILE
 */
package updateserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Binds a loopback socket at construction and answers HTTP requests one connection at a time,
 * either on a daemon thread via start() or on the calling thread via run(). For each connection,
 * handle reads the request line, the headers and a body of Content-Length bytes, then picks a
 * reply by path; respond writes it and the socket is closed. The version, update type and APK file
 * are fixed at construction and shared by every request. stop() closes the socket, which ends the
 * accept loop.
 */
public class UpdateServer implements Runnable {
    private final ServerSocket serverSocket;
    private final String version;
    private final int updateType;
    private final File apk;

    public UpdateServer(int port, String version, int updateType, File apk) throws IOException {
        // Binding to the loopback address accepts connections from this machine only; port 0 lets
        // the system pick a free port.
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.version = version;
        this.updateType = updateType;
        this.apk = apk;
    }

    /**
     * getLocalPort reports the port actually bound, so this is right even when port 0 was
     * requested.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public UpdateServer start() {
        Thread thread = new Thread(this, "update-server");
        // A daemon thread does not keep the JVM alive once other threads finish.
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        // Closing the socket makes a blocked accept throw; the exception is swallowed and this
        // check then ends the loop.
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed, or the client went away: go on with the next one
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        // Headers end at the first empty line; at end of stream readLine also returns an empty
        // string, which ends the loop.
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            // Names are lower-cased so that "Content-Length" in any case is found below.
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        // With no Content-Length header the body is empty.
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        // A single read may return fewer bytes than asked, so this loops; if the stream ends
        // early, the remaining bytes stay zero.
        for (int read = 0; read < body.length; ) {
            int n = in.read(body, read, body.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        // "POST /cgi/check_update HTTP/1.1" splits into three parts, giving the path
        // "/cgi/check_update".
        String path = requestLine.length > 1 ? requestLine[1] : "/";
        OutputStream out = socket.getOutputStream();
        if (path.endsWith("/check_update")) {
            Map<String, String> params = parseForm(new String(body, StandardCharsets.UTF_8));
            String info = "{\"is_update\":0}";
            // A missing appversion compares as "", whose single part counts as 0, so "" against
            // "2.6.0" gives -1 and an update is offered.
            if (compareVersions(params.getOrDefault("appversion", ""), version) < 0) {
                // apk_size is the length in MB: 5,242,880 bytes gives "5.00". apk_url reuses the
                // request's Host header, so the client gets back the address it used.
                info = "{\"is_update\":" + updateType
                        + ",\"apk_size\":\"" + String.format(Locale.ROOT, "%.2f", apk.length() / 1048576.0)
                        + "\",\"apk_url\":\"http://" + headers.get("host") + "/apk/" + apk.getName()
                        + "\",\"apk_ver\":\"" + version + "\",\"apk_info\":\"\"}";
            }
            respond(out, 200, "application/json", ("{\"ret\":0,\"info\":" + info + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/apk/" + apk.getName()) && apk.isFile()) {
            respond(out, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        } else {
            respond(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads byte by byte up to LF and drops every CR, so CRLF and bare LF lines both work.
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    /**
     * Pairs with no '=' or with an empty key are skipped; only values are URL-decoded, and for a
     * repeated key the last value wins.
     */
    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** Compares dot-separated versions part by part by their digits: "2.5.0" < "2.6.0". */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        // Missing trailing parts count as 0, so "2.6" equals "2.6.0".
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? number(left[i]) : 0;
            long r = i < right.length ? number(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        // Non-digits are dropped: "6b" counts as 6 and "beta" as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: UpdateServer PORT VERSION optional|forced APK_FILE");
            System.exit(2);
        }
        // Any type word other than "forced" gives 1, the optional update.
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), args[1],
                "forced".equals(args[2]) ? 2 : 1, new File(args[3]));
        System.out.println("update server at " + server.getBaseUrl() + " (setBaseUrl to this)");
        // Unlike start(), this blocks the main thread until the socket is closed.
        server.run();
    }
}
