// Replacement for the host's gateway and the community backend, used by the launcher and the tests (HTTP on loopback).
package com.jd.lib.community.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * POST /client.action?functionId=ID with the JSON params as the body and "Cookie: pin=PIN" when signed in: one JSON
 * object (status 400 for a bad request, 404 for an unknown functionId or thing). POST /upload/video/ID takes the
 * multipart part video_file. GET /img/NAME_WxH.png (a generated solid PNG), /upload/img/ID.jpg, /video/ID.mp4 and
 * /h5/PAGE serve what the answers point at.
 */
public final class ReplacementServer {

    private static final int[] COLOURS = {0x5B8DEF, 0xE8684A, 0x5AD8A6, 0xF6BD16, 0x9270CA, 0x269A99, 0xFF9D4D, 0x6DC8EC};

    private final HttpServer http;
    private final ExecutorService pool;
    private final CommunityStore store;
    private final CommunityApi api;
    private final String url;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    /** Every client.action received, as "functionId body", for the tests to check what reached the server. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private ReplacementServer(HttpServer http, CommunityStore store) {
        this.http = http;
        this.store = store;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort();
        this.api = new CommunityApi(store, url);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Loads the seed into a fresh store and serves it on a free loopback port. */
    public static ReplacementServer start() throws IOException {
        ReplacementServer server = new ReplacementServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0), CommunityStore.load());
        server.http.start();
        return server;
    }

    /** Starts a server and points the module's gateway setting (community.ngwHost) at it. */
    public static ReplacementServer startAsGateway() throws IOException {
        ReplacementServer server = start();
        System.setProperty("community.ngwHost", server.url());
        return server;
    }

    /** The base URL, e.g. http://127.0.0.1:PORT */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/client.action")) {
                clientAction(ex);
            } else if (method.equals("POST") && path.startsWith("/upload/video/")) {
                uploadVideo(ex, path.substring("/upload/video/".length()));
            } else if (method.equals("GET") && path.startsWith("/img/")) {
                send(ex, 200, "image/png", pngs.computeIfAbsent(path, ReplacementServer::png));
            } else if (method.equals("GET") && path.startsWith("/upload/img/")) {
                byte[] img;
                synchronized (api) {
                    img = store.images.get(idOf(path));
                }
                sendOrMissing(ex, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
            } else if (method.equals("GET") && path.startsWith("/video/")) {
                byte[] video;
                synchronized (api) {
                    video = store.videoBytes.get((long) idOf(path));
                }
                sendOrMissing(ex, "video/mp4", video);
            } else if (method.equals("GET") && path.startsWith("/h5/")) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                        + path + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                error(ex, 404, "nothing at " + method + " " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void clientAction(HttpExchange ex) throws IOException {
        String functionId = query(ex.getRequestURI().getRawQuery(), "functionId");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        received.add(functionId + " " + body);
        JSONObject params;
        try {
            params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        } catch (RuntimeException e) {
            error(ex, 400, "the body is not a JSON object");
            return;
        }
        if (params == null) params = new JSONObject();
        try {
            JSONObject answer = api.handle(functionId, params, pin(ex.getRequestHeaders().getFirst("Cookie")));
            send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (CommunityApi.Failure f) {
            error(ex, f.status, f.getMessage());
        } catch (RuntimeException e) {
            error(ex, 400, "bad request: " + e);
        }
    }

    private void uploadVideo(HttpExchange ex, String id) throws IOException {
        long videoId;
        try {
            videoId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            error(ex, 404, "no video " + id);
            return;
        }
        byte[] file = part(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"), "video_file");
        synchronized (api) {
            if (!store.videos.contains(videoId)) {
                error(ex, 404, "no video " + id + " was announced by jshowVideo");
                return;
            }
            if (file == null) {
                error(ex, 400, "no multipart part video_file");
                return;
            }
            store.videoBytes.put(videoId, file);
        }
        JSONObject answer = new JSONObject(true).fluentPut("code", "0").fluentPut("videoId", videoId).fluentPut("size", file.length);
        send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static int idOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            return Integer.parseInt(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return null;
        for (String kv : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(key)) return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The signed-in user's pin from "Cookie: pin=...", or null when signed out. */
    private static String pin(String cookie) {
        if (cookie == null) return null;
        for (String c : cookie.split(";")) {
            String kv = c.trim();
            if (kv.startsWith("pin=") && kv.length() > 4) return URLDecoder.decode(kv.substring(4), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int dataStart = indexOf(body, headerEnd, headersStart);
            if (dataStart < 0) return null;
            String headers = new String(body, headersStart, dataStart - headersStart, StandardCharsets.UTF_8);
            dataStart += headerEnd.length;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
            if (next < 0) return null;
            if (headers.toLowerCase().contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, dataStart, next);
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid PNG whose colour follows the path and whose size the path names ("_WxH", at most 1280 a side), else 240x240. */
    static byte[] png(String path) {
        int[] size = CommunityStore.sizeOf(path, 240, 240);
        double scale = Math.min(1, 1280.0 / Math.max(size[0], size[1]));
        int w = Math.max((int) (size[0] * scale), 1), h = Math.max((int) (size[1] * scale), 1);
        int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private static void sendOrMissing(HttpExchange ex, String type, byte[] bytes) throws IOException {
        if (bytes == null) error(ex, 404, "nothing stored at " + ex.getRequestURI().getPath());
        else send(ex, 200, type, bytes);
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JSONObject answer = new JSONObject(true).fluentPut("code", String.valueOf(status)).fluentPut("isSuccess", false)
                .fluentPut("message", message);
        send(ex, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
