// Stand-in backend for the Finder app (the vendor's servers cannot be had): HTTP server, request
// parsing and routing. Answers follow the app's wire format: the paths and form fields of its api
// classes (finder/api), and JSON with status, message and the fields of its beans (finder/bean).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    interface Handler {
        JSONObject handle(Req r);
    }

    /** A refused request, answered with its status ("404" unknown token, else "500") and message. */
    static class Refusal extends RuntimeException {
        final String status;

        Refusal(String status, String message) {
            super(message);
            this.status = status;
        }

        Refusal(String message) {
            this("500", message);
        }
    }

    /** One request: its form fields, uploaded files, Host header and the user its token names. */
    static class Req {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        String host;
        Store.User user;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Absolute URL of an image served under /img/. */
        String img(String name) {
            return name == null ? null : "http://" + host + "/img/" + name;
        }

        Store.User needUser() {
            if (user == null) throw new Refusal("请先登录");
            return user;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();

    private StubServer(int port) throws IOException {
        dataDir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        final JSONObject basic = JSON.parseObject(read("basic.json"));
        final String agreement = read("agreement.txt");
        final Houses houses = new Houses(JSON.parseArray(read("houses.json")), JSON.parseArray(read("geo.json")), basic);
        store = new Store(houses);
        routes.put("/basic/rateObject/get", r -> data(basic.get("rates")));
        routes.put("/tuike/addresslist", houses::addressList);
        routes.put("/sra/account/login", store::login);
        routes.put("/sra/account/register", store::register);
        routes.put("/sra/account/getCode", store::getCode);
        routes.put("/sra/account/changePassword", store::changePassword);
        routes.put("/sra/account/license", r -> data(agreement));
        routes.put("/sra/account/logout", store::logout);
        routes.put("/sra/account/personInfo", store::personInfo);
        routes.put("/sra/account/updateMessage", store::updateMessage);
        routes.put("/sra/account/updateAvatar", store::updateAvatar);
        routes.put("/sra/message/list", store::messageList);
        routes.put("/sra/message/removeMessage", store::removeMessages);
        routes.put("/sra/house/search", houses::search);
        routes.put("/sra/house/searchMap", houses::searchMap);
        routes.put("/sra/house/areaHouseCount", houses::areaHouseCount);
        routes.put("/sra/house/detail", store::detail);
        routes.put("/sra/house/signSubmit", store::signSubmit);
        routes.put("/sra/groupbuyRecord", store::signUps);
        routes.put("/sra/collect/editHouse", store::editFavourites);
        routes.put("/sra/collect/houseList", store::favourites);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server on port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            System.out.println("[stubserver] listening on " + s.getBaseUrl());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    static JSONObject answer(String status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    static JSONObject ok(String message) {
        return answer("200", message);
    }

    static JSONObject data(Object data) {
        JSONObject o = ok("成功");
        o.put("data", data);
        return o;
    }

    /** One page of rows, as "data": {totalPage, currPage, pageSize, dataCount, dataList}. */
    static JSONObject page(Req r, List<?> rows) {
        int size = Math.max(1, r.i("pageSize", 10));
        int page = Math.max(1, r.i("page", 1));
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JSONObject d = new JSONObject(true);
        d.put("totalPage", (rows.size() + size - 1) / size);
        d.put("currPage", page);
        d.put("pageSize", size);
        d.put("dataCount", rows.size());
        d.put("dataList", new ArrayList<Object>(rows.subList(from, to)));
        return data(d);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[stubserver] " + ex.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            JSONObject answer;
            try {
                String token = r.p("token");
                if (!token.isEmpty() && (r.user = store.user(token)) == null) {
                    throw new Refusal("404", "登录已失效，请重新登录");
                }
                answer = h.handle(r);
            } catch (Refusal e) {
                answer = answer(e.status, e.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8",
                    JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    JSON.toJSONString(answer("500", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] img = store.avatar(name);
        File f = new File(new File(dataDir, "img"), name);
        if (img == null && !name.contains("/") && !name.contains("\\") && f.isFile()) {
            img = Files.readAllBytes(f.toPath());
        }
        if (img == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", img);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        if (r.host == null) r.host = "localhost:" + ex.getLocalAddress().getPort();
        form(r, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
            multipart(r, buf.toByteArray(), boundary.group(1));
        } else {
            form(r, new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String body) throws IOException {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: file parts go to files, the others to params. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int after = pos + delim.length;
            if (after + 1 >= data.length || data[after] == '-') break;
            int start = after + 2;
            int next = indexOf(data, delim, start);
            int head = indexOf(data, headEnd, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(data, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, head + 4, next);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    r.files.put(name.group(1), content);
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (data[i + k] != what[k]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
