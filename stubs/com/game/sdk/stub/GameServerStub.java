package com.game.sdk.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's user and pay servers, which are not rebuilt here: a small HTTP server on
 * 127.0.0.1 that answers every endpoint the SDK calls from what it was sent. Users, passwords,
 * sessions and the codes it sent to phones live in memory (a code is printed, as an SMS gateway
 * would send it); a signed request must carry MD5(key + sorted pairs); orders stay unpaid; a
 * security question exists only where the caller's own setQuestion set it.
 */
public class GameServerStub {
	private static GameServerStub running;

	private final String key;
	private final Map<String, String> users = new ConcurrentHashMap<>();
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, String[]> questions = new ConcurrentHashMap<>();
	private final Map<String, String> groupKeys = new ConcurrentHashMap<>();
	private final Random random = new Random();
	/** Each request's ac (or "time"), the pairs it sent and whether its sign held, in order. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());

	private GameServerStub(String key) {
		this.key = key;
	}

	/**
	 * Starts the stand-in once and points the system properties sdk.user_domain and sdk.pay_domain
	 * at it; Constant reads them when it loads, so this runs first.
	 */
	public static synchronized GameServerStub start(String gameKey) throws IOException {
		if (running == null) {
			running = new GameServerStub(gameKey);
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", running::handle);
			server.start();
			String domain = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			System.setProperty("sdk.user_domain", domain);
			System.setProperty("sdk.pay_domain", domain);
		}
		return running;
	}

	public void addUser(String userName, String password) {
		users.put(userName, password);
	}

	public String password(String userName) {
		return users.get(userName);
	}

	public void setQuestion(String userName, String question, String answer) {
		questions.put(userName, new String[] { question, answer });
	}

	/** The last code sent to the phone, as the player reads it off the SMS. */
	public String codeFor(String phone) {
		return codes.get(phone);
	}

	public String groupKey(String game) {
		return groupKeys.get(game);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		Map<String, String> p = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String ac = exchange.getRequestURI().getPath().endsWith("time.php") ? "time" : query.get("ac");
		String sign = p.remove("sign");
		boolean signed = sign != null && sign.equals(sign(p));
		Map<String, String> logged = new HashMap<>(p);
		logged.put("ac", ac);
		logged.put("signed", String.valueOf(signed));
		requests.add(logged);
		String body = "qqGroup".equals(ac)
				? groupKeys.computeIfAbsent(query.get("game"), g -> Long.toHexString(random.nextLong())) + "\n"
				: new Gson().toJson(sign == null || signed ? answer(ac, p) : fail("签名错误"));
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("server_time", String.valueOf(System.currentTimeMillis() / 1000));
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private Map<String, String> answer(String ac, Map<String, String> p) {
		String name = p.get("username");
		String password = p.get("password");
		switch (ac) {
		case "verity":
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(p.get("phone"), code);
			System.out.println("SMS to " + p.get("phone") + ": " + code);
			return ok("验证码已发送");
		case "reg":
			if (name == null || password == null) {
				return fail("请输入账号和密码");
			}
			if ("2".equals(p.get("reg_type"))) {
				String sent = codes.remove(name);
				if (sent == null || !sent.equals(p.get("verity"))) {
					return fail("验证码错误");
				}
				users.putIfAbsent(name, password);
				return login(name, password);
			}
			return users.putIfAbsent(name, password) == null ? login(name, password) : fail("账号已存在");
		case "login":
			return login(name, password);
		case "modifyPwd":
			String user = sessions.get(String.valueOf(p.get("session_id")));
			if (user == null || !users.get(user).equals(p.get("password_old"))) {
				return fail("原密码错误，请重新登录");
			}
			users.put(user, password);
			return ok("修改密码成功");
		case "resetPwd":
			String[] qa = questions.get(String.valueOf(name));
			if (qa == null || !qa[0].equals(p.get("question")) || !qa[1].equals(p.get("answer"))) {
				return fail("密保问题或答案错误");
			}
			users.put(name, password);
			return ok("密码已重置");
		case "preOrder":
			Map<String, String> order = new HashMap<>(p);
			order.put("status", "unpaid");
			orders.add(order);
			return ok("订单" + p.get("cp_order_num") + "已创建，待支付");
		default: // active, role, time
			return ok("ok");
		}
	}

	private Map<String, String> login(String name, String password) {
		if (password == null || !password.equals(users.get(name))) {
			return fail("账号或密码错误");
		}
		String session = UUID.randomUUID().toString();
		sessions.put(session, name);
		Map<String, String> answer = ok("登录成功");
		answer.put("uid", String.valueOf(Math.abs(name.hashCode())));
		answer.put("token", UUID.randomUUID().toString());
		answer.put("session_id", session);
		return answer;
	}

	private static Map<String, String> ok(String msg) {
		Map<String, String> answer = new HashMap<>();
		answer.put("state", "1");
		answer.put("msg", msg);
		return answer;
	}

	private static Map<String, String> fail(String msg) {
		Map<String, String> answer = ok(msg);
		answer.put("state", "0");
		return answer;
	}

	private String sign(Map<String, String> p) {
		String sorted = new TreeMap<>(p).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
				.collect(Collectors.joining("&"));
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((key + sorted).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> pairs = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				pairs.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return pairs;
	}
}
