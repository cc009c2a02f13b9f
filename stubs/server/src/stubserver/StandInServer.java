// Stand-in for the app's real server, which can't be had: a small working replacement on the JDK's HTTP server,
// answering the calls the app makes from data that starts from stubs/server/seed.json and lives in memory.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 只绑定 127.0.0.1。路径中含 xxxController.do 的是接口调用（前面的 /ythrdp 等段不论），动作是查询串里不带 = 的键，
 * 应答为 {"resultCode":1|0,"resultMsg":…,"resultData":…}；其余 GET 给文件：上传的取自内存，其余取自 stubs/server/files/。
 * 数据目录可用系统属性 stubserver.dir 指定，默认为当前目录下的 stubs/server。
 */
public final class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final Path files;
    /** 不为 null 时，接口调用都以这个页面（200，text/html）应答。 */
    private volatile String page;

    private StandInServer(HttpServer http, Store store, Path files) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
        this.files = files;
        this.pool = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** 在 port 上启动（0 为任一空闲端口），数据从种子文件重新开始。 */
    public static StandInServer start(int port) {
        Path dir = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
        try {
            String seed = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer server = new StandInServer(http, new Store(Json.parseObject(seed)), dir.resolve("files"));
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 应用里填写的服务器地址，如 http://127.0.0.1:8080/ythrdp。 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/ythrdp";
    }

    public Store store() {
        return store;
    }

    /** 之后的接口调用都以这个 HTML 页面应答，如服务器前的网关给出的出错页；null 恢复正常应答。 */
    public void answerCallsWithPage(String html) {
        page = html;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = Request.read(ex, port());
            synchronized (store) {
                if (r.controller == null && "POST".equals(r.method) && !r.param("deleteImageUrl").isEmpty()) {
                    // 应用把删除图片的请求发到图片地址上，接口在 deleteImageUrl 参数里
                    String url = r.param("deleteImageUrl");
                    r.controller = "mobileController";
                    r.action = url.substring(url.indexOf('?') + 1).split("&")[0];
                }
                if (r.controller != null && page != null) {
                    send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else if (r.controller != null) {
                    JsonObject reply = api.call(r);
                    if (reply == null) {
                        send(ex, 404, "application/json;charset=utf-8", json(Json.fail("未知的接口：" + r.action), r));
                    } else {
                        send(ex, 200, "application/json;charset=utf-8", json(reply, r));
                    }
                } else if ("GET".equals(r.method)) {
                    api.pageOpened(r);
                    sendFile(ex, r.segments);
                } else {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    Json.GSON.toJson(Json.fail("服务器内部错误：" + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 种子里写成 {server} 的地址换成客户端所用的 http://主机:端口。 */
    private static byte[] json(JsonObject reply, Request r) {
        return Json.GSON.toJson(reply).replace("{server}", r.server).getBytes(StandardCharsets.UTF_8);
    }

    /** 路径从头依次去掉前导段后查找，所以 /ythrdp/img/a.png、/x/ythrdp/img/a.png 都找到 img/a.png。 */
    private void sendFile(HttpExchange ex, List<String> segments) throws IOException {
        if (!segments.contains("..")) {
            for (int i = 0; i < segments.size(); i++) {
                String rel = String.join("/", segments.subList(i, segments.size()));
                if (store.removedFiles.contains(rel)) {
                    break;
                }
                byte[] data = store.uploads.get(rel);
                Path file = files.resolve(rel);
                if (data == null && Files.isRegularFile(file)) {
                    data = Files.readAllBytes(file);
                }
                if (data != null) {
                    send(ex, 200, contentType(rel), data);
                    return;
                }
            }
        }
        send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".html")) {
            return "text/html;charset=utf-8";
        } else if (lower.endsWith(".txt")) {
            return "text/plain;charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
