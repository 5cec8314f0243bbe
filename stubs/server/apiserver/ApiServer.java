/*
 * Stand-in for the app's API server: a small working replacement, a plain HTTP/1.1 server on a loopback
 * socket (the JDK's HttpServer refuses the "//account/..." path that one of the app's tags gives), one
 * request a connection.
 * It serves the paths the app calls, as the app sends them, reads form fields (url-encoded or multipart),
 * the query and the Authorization header, and answers the app's envelope: {"jsonStatus":1, ...} on success,
 * {"jsonStatus":0,"alertMessage":"..."} for a business error and {"jsonStatus":-2} for an unknown token.
 * A GET of a stored upload's path, or of a file under files/ beside this class, answers its bytes.
 * The data lives in memory (see Store); reference data comes from data.json beside this file.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A business error: answered as jsonStatus 0 with the message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** The session is unknown or over: answered as jsonStatus -2. */
    public static class Relogin extends RuntimeException {
    }

    public interface Handler {
        /** Returns the reply's fields; jsonStatus 1 is added. */
        JsonObject handle(Request request);
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final List<String> vars = new ArrayList<String>();
        public final String token;
        final Store store;

        Request(String method, String path, String token, Store store) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.store = store;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                throw new Fail("缺少参数" + name);
            }
            return value;
        }

        public String param(String name, String defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? defaultValue : value;
        }

        public int intParam(String name, int defaultValue) {
            String value = params.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? defaultValue : Integer.parseInt(value.trim());
        }

        /** The path's {n}-th variable segment, counting from 0. */
        public String var(int index) {
            return vars.get(index);
        }

        /** The account of the Authorization token; an unknown token asks the app to log in again. */
        public Store.Account account() {
            Store.Account account = store.accountByToken(token);
            if (account == null) {
                throw new Relogin();
            }
            return account;
        }
    }

    private static ApiServer shared;

    /**
     * The one server of this JVM, started on first use; myjob.api.root points the app at it. Call it
     * before any app class loads.
     */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            try {
                shared = new ApiServer();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            shared.start();
            System.setProperty("myjob.api.root", shared.root());
        }
        return shared;
    }

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "api-server");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String[]> patterns = new ArrayList<String[]>();
    private final List<String> methods = new ArrayList<String>();
    private final List<Handler> handlers = new ArrayList<Handler>();
    public final Store store = new Store();

    public ApiServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Routes.registerAll(this);
    }

    public void start() {
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket connection = socket.accept();
                    workers.execute(() -> exchange(connection));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The API root the app is pointed at (the myjob.api.root setting). */
    public String root() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /**
     * Serves a path as the app sends it after the root: "entity/root_regions", "job/detail/{id}",
     * or "/account/verifyresetpassword" for a tag that starts with a slash.
     */
    public void on(String method, String pattern, Handler handler) {
        methods.add(method);
        patterns.add(pattern.split("/", -1));
        handlers.add(handler);
    }

    private void exchange(Socket connection) {
        try (Socket closing = connection) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String target = line[1];
            int question = target.indexOf('?');
            String rawPath = (question < 0 ? target : target.substring(0, question)).substring(1);
            Request request = new Request(line[0], URLDecoder.decode(rawPath, "UTF-8"), headers.get("authorization"), store);
            int[] status = {200};
            byte[] bytes = "GET".equals(request.method) ? file(request.path) : null;
            String type = "application/octet-stream";
            if (bytes == null) {
                JsonObject reply = answer(request, question < 0 ? null : target.substring(question + 1),
                        headers.get("content-type"), body, status);
                bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + status[0] + (status[0] == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A file the app fetches: a picture that an upload stored (avatars, certificates), else one of
     * files/ beside this class (the banners' pictures, the update at app/stxy.apk); null for none.
     */
    private byte[] file(String path) throws IOException {
        byte[] upload = store.uploaded(path);
        if (upload != null) {
            return upload;
        }
        InputStream in = ApiServer.class.getResourceAsStream("files/" + path);
        if (in == null) {
            return null;
        }
        try (InputStream closing = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private JsonObject answer(Request request, String query, String type, byte[] body, int[] status) throws IOException {
        JsonObject reply;
        try {
            readQuery(query, request.params);
            readBody(type, body, request);
            Handler handler = find(request);
            if (handler == null) {
                status[0] = 404;
                reply = new JsonObject();
                reply.addProperty("jsonStatus", -1);
                reply.addProperty("errorMessage", "没有这个接口: " + request.path);
            } else {
                synchronized (store) {
                    reply = handler.handle(request);
                }
                reply.addProperty("jsonStatus", 1);
            }
        } catch (Fail e) {
            reply = new JsonObject();
            reply.addProperty("jsonStatus", 0);
            reply.addProperty("alertMessage", e.getMessage());
        } catch (Relogin e) {
            reply = new JsonObject();
            reply.addProperty("jsonStatus", -2);
            reply.addProperty("alertMessage", "请重新登录");
        } catch (RuntimeException e) {
            e.printStackTrace();
            status[0] = 500;
            reply = new JsonObject();
            reply.addProperty("jsonStatus", -1);
            reply.addProperty("errorMessage", "服务器错误: " + e);
        }
        return reply;
    }

    private Handler find(Request request) {
        String[] segments = request.path.split("/", -1);
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (!methods.get(i).equals(request.method) || pattern.length != segments.length) {
                continue;
            }
            List<String> vars = new ArrayList<String>();
            boolean match = true;
            for (int j = 0; j < pattern.length && match; j++) {
                if (pattern[j].startsWith("{")) {
                    vars.add(segments[j]);
                } else {
                    match = pattern[j].equals(segments[j]);
                }
            }
            if (match) {
                request.vars.addAll(vars);
                return handlers.get(i);
            }
        }
        return null;
    }

    private static void readQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static void readBody(String type, byte[] body, Request request) throws IOException {
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            readMultipart(body, boundary, request);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply with one field, for the handlers' convenience. */
    public static JsonObject reply(String name, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.add(name, value);
        return reply;
    }
}
