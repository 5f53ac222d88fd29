package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's REST backend (the "athena/api/app/*", "meddata/api/*" and "web/*" paths
 * of restapi/remote/*API.java). A plain JDK HTTP server on 127.0.0.1 that keeps its data in
 * memory, seeded from seed.json beside this file. This file is the framework: routing, JSON / form
 * / multipart parameters, the {"status","errmsg","info"} envelope, the cookie session set by
 * ucenter/login, and the uploaded files. The areas register their paths in Account, Forum, Records,
 * Diagnosis and Wiki.
 */
public class StubServer {

	/** A request the server refuses: answered with a non-OK status and errmsg. */
	public static class ApiError extends Exception {
		final String status;

		public ApiError(String status, String errmsg) {
			super(errmsg);
			this.status = status;
		}

		public ApiError(String errmsg) {
			this("ERROR", errmsg);
		}
	}

	/** A JSON path: gives the info object of an OK reply. */
	public interface Api {
		Object handle(Req r) throws Exception;
	}

	/** A page path (HTML or a file): gives the reply body. */
	public interface Page {
		Object handle(Req r) throws Exception;
	}

	/** One request: parameters from the query, a JSON, form or multipart body, and files. */
	public class Req {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final String path;
		/** What follows a prefix route, e.g. the id in web/wiki/article/{id}. */
		public String tail = "";
		final HttpExchange ex;

		Req(HttpExchange ex, String path) {
			this.ex = ex;
			this.path = path;
		}

		public String str(String key) {
			return params.get(key);
		}

		public String need(String key) throws ApiError {
			String v = params.get(key);
			if (v == null || v.trim().isEmpty())
				throw new ApiError("缺少参数 " + key);
			return v.trim();
		}

		public long id(String key) throws ApiError {
			try {
				return Long.parseLong(need(key));
			} catch (NumberFormatException e) {
				throw new ApiError("参数 " + key + " 不是数字");
			}
		}

		public int num(String key, int def) {
			try {
				return Integer.parseInt(params.get(key).trim());
			} catch (Exception e) {
				return def;
			}
		}

		/** The user: the userId (or userid) parameter when given, else the session's user. */
		public long uid() throws ApiError {
			String v = params.containsKey("userId") ? params.get("userId") : params.get("userid");
			long id = 0;
			try {
				id = v == null ? 0 : Long.parseLong(v.trim());
			} catch (NumberFormatException e) {
			}
			if (id <= 0 && sessionUser() != null)
				id = sessionUser();
			if (id <= 0)
				throw new ApiError("NOT_LOGIN", "请先登录");
			account.user(id);
			return id;
		}

		public Long sessionUser() {
			for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>()))
				for (String c : header.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1]))
						return sessions.get(kv[1]);
				}
			return null;
		}

		/** Starts a session for the user: the reply sets its cookie. */
		public void login(long userId) {
			String token = UUID.randomUUID().toString().replace("-", "");
			sessions.put(token, userId);
			ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/");
		}
	}

	static final String COOKIE = "SESSIONID";

	private final HttpServer http;
	private final Map<String, Object> routes = new HashMap<String, Object>();
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private long nextId = 10000;
	final JSONObject seed;
	final Account account;

	private StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		}
		account = new Account(this);
		new Forum(this);
		new Records(this);
		new Diagnosis(this);
		new Wiki(this);
		page("files/", r -> {
			byte[] data = uploads.get(r.tail);
			if (data == null)
				throw new ApiError("NOT_FOUND", "文件不存在");
			return data;
		});
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server on the port (0: a free one). */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://127.0.0.1:" + server.getPort() + "/");
	}

	void api(String path, Api api) {
		routes.put(path, api);
	}

	/** A path ending in "/" matches every path under it. */
	void page(String path, Page page) {
		routes.put(path, page);
	}

	synchronized long newId() {
		return ++nextId;
	}

	/** Keeps an uploaded file and gives the address it is served at. */
	String saveUpload(String name, byte[] data) {
		String stored = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		uploads.put(stored, data);
		return "http://127.0.0.1:" + getPort() + "/files/" + stored;
	}

	static JSONObject info(Object... keyValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keyValues.length; i += 2)
			o.put((String) keyValues[i], keyValues[i + 1]);
		return o;
	}

	/** One page (1-based) of a list, as {pageSize, totalCount, contents}. */
	static JSONObject paged(List<?> all, Req r) {
		List<?> list = slice(all, r.num("pageNum", 1), r.num("pageSize", 10));
		return info("pageNum", r.num("pageNum", 1), "pageSize", r.num("pageSize", 10),
				"totalCount", all.size(), "contents", list);
	}

	static <T> List<T> slice(List<T> all, int pageNum, int pageSize) {
		int from = Math.max(0, (pageNum - 1) * pageSize);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(pageSize, 0), all.size())));
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		Object route = routes.get(path);
		String prefix = "";
		if (route == null)
			for (Map.Entry<String, Object> e : routes.entrySet())
				if (e.getKey().endsWith("/") && path.startsWith(e.getKey()) && e.getKey().length() > prefix.length()) {
					route = e.getValue();
					prefix = e.getKey();
				}
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		JSONObject envelope = info("status", "OK", "errmsg", "", "info", new JSONObject());
		try {
			Req r = new Req(ex, path);
			r.tail = path.substring(prefix.length());
			readParams(ex, r);
			if (route == null)
				throw new ApiError("NOT_FOUND", "没有这个接口: " + path);
			if (route instanceof Page) {
				Object out = ((Page) route).handle(r);
				if (out instanceof byte[]) {
					body = (byte[]) out;
					type = "application/octet-stream";
				} else {
					body = out.toString().getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				}
				send(ex, code, type, body);
				return;
			}
			Object info = ((Api) route).handle(r);
			if (info != null)
				envelope.put("info", info);
		} catch (ApiError e) {
			if ("NOT_FOUND".equals(e.status) && (route == null || route instanceof Page))
				code = 404;
			envelope.put("status", e.status);
			envelope.put("errmsg", e.getMessage());
		} catch (Exception e) {
			code = 500;
			envelope.put("status", "ERROR");
			envelope.put("errmsg", String.valueOf(e));
		}
		send(ex, code, type, JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void readParams(HttpExchange ex, Req r) throws IOException {
		form(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (body.length == 0)
			return;
		if (type.startsWith("multipart/form-data")) {
			multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
		} else if (type.contains("json") || body[0] == '{') {
			JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
			for (String key : json.keySet())
				r.params.put(key, json.getString(key));
		} else {
			form(new String(body, StandardCharsets.UTF_8), r.params);
		}
	}

	private static void form(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
	}

	/** Fields become params; file parts become files under their field name. */
	private static void multipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename="))
				r.files.put(name, data);
			else
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
