/*
 * Stands in for the car-wash chain's backend server and its SMS gateway:
 * a small local HTTP server answering the HttpCommon addresses from seed.json and its own in-memory data.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WashCarServer {
	private final HttpServer server;
	private final JSONObject seed;
	private final JSONArray shops, cards, washes, recharges, users = new JSONArray();
	private final Map<String, JSONObject> bills = new HashMap<>();
	private final List<String[]> sms = new CopyOnWriteArrayList<>();
	private final Map<String, Function<Map<String, String>, JSONObject>> routes = new HashMap<>();
	private final Random random = new Random();
	private int userSeq, billSeq;

	public static WashCarServer start(int port) {
		try {
			return new WashCarServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("WashCarServer ready on http://127.0.0.1:" + port + "/");
	}

	public void stop() {
		server.stop(0);
	}

	public List<String[]> sentSms() {
		return new ArrayList<>(sms);
	}

	private WashCarServer(int port) throws IOException {
		try (InputStream in = WashCarServer.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField);
		}
		shops = seed.getJSONArray("shops");
		cards = seed.getJSONArray("cards");
		washes = seed.getJSONArray("washRecords");
		recharges = seed.getJSONArray("rechargeRecords");
		routes();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void routes() {
		routes.put("car/login", p -> {
			JSONObject u = first(users, x -> is(x, "carNo", p.get("carNo")) && is(x, "firstMobile", p.get("mobile"))
					&& is(x, "carPassword", md5(p.get("password"))));
			return u == null ? fail("车牌号、手机号或密码错误") : ok("登录成功", u);
		});
		routes.put("car/register", p -> {
			if (first(users, x -> is(x, "carNo", p.get("carNo"))) != null) return fail("该车牌号已注册");
			users.add(new JSONObject(true).fluentPut("id", String.valueOf(++userSeq)).fluentPut("carNo", p.get("carNo"))
					.fluentPut("firstMobile", p.get("mobile")).fluentPut("carOwner", p.get("carOwner"))
					.fluentPut("broadModel", p.get("broadModel")).fluentPut("carPassword", md5(p.get("password"))));
			return ok("注册成功");
		});
		routes.put("car/getPassword", p -> {
			JSONObject u = first(users, x -> is(x, "firstMobile", p.get("mobile")) && is(x, "carNo", p.get("carNo")));
			if (u == null) return fail("手机号与车牌号不匹配");
			String pw = String.format("%06d", random.nextInt(1000000));
			u.put("carPassword", md5(pw));
			sms(p.get("mobile"), "【泰宇洗车】您的新密码是" + pw + "，请登录后及时修改。");
			return ok("新密码已通过短信发送，请查收");
		});
		routes.put("car/updatePassword", p -> {
			JSONObject u = first(users, x -> is(x, "carNo", p.get("carNo")) && is(x, "firstMobile", p.get("mobile"))
					&& is(x, "carPassword", md5(p.get("password"))));
			if (u == null) return fail("旧密码不正确");
			u.put("carPassword", md5(p.get("newPassword")));
			return ok("密码修改成功");
		});
		routes.put("car/updateCar", p -> {
			JSONObject u = first(users, x -> is(x, "id", p.get("id")));
			if (u == null) return fail("用户不存在");
			JSONObject other = first(users, x -> is(x, "carNo", p.get("carNo")));
			if (other != null && other != u) return fail("该车牌号已注册");
			u.fluentPut("carNo", p.get("carNo")).fluentPut("broadModel", p.get("broadModel")).put("firstMobile", p.get("mobile"));
			return ok("修改成功");
		});
		routes.put("app/version", p -> ok("成功", new JSONObject(true).fluentPut("versionCode", seed.getJSONObject("version").getIntValue("versionCode"))
				.fluentPut("versionName", seed.getJSONObject("version").getString("versionName"))
				.fluentPut("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/app.apk")));
		routes.put("company/list", p -> shops(p, s -> is(s, "district", p.get("area")), "该区域暂无洗车网点"));
		routes.put("company/listByName", p -> shops(p, s -> s.getString("name").contains(p.get("name")), "没有找到该洗车网点"));
		routes.put("company/waitNumber", p -> first(shops, s -> is(s, "id", p.get("id"))) == null ? fail("洗车网点不存在")
				: ok("成功", new JSONObject().fluentPut("waitNumber",
						(int) all(washes).filter(w -> is(w, "shopId", p.get("id")) && w.getIntValue("businessState") == 0).count())));
		routes.put("recharge/balance", p -> {
			JSONObject u = first(users, x -> is(x, "id", p.get("userId")));
			if (u == null) return fail("用户不存在");
			String carNo = u.getString("carNo");
			BigDecimal in = sum(recharges, r -> is(r, "carNo", carNo));
			BigDecimal out = sum(washes, w -> is(w, "carNo", carNo) && w.getIntValue("businessState") == 2);
			return ok("成功", new JSONObject().fluentPut("balance", money(in.subtract(out))));
		});
		routes.put("recharge/byCard", p -> {
			JSONObject c = first(cards, x -> is(x, "number", p.get("cardNum")) && is(x, "password", p.get("cardPwd")));
			if (c == null) return fail("卡号或密码错误");
			if (c.getBooleanValue("used")) return fail("该充值卡已使用");
			c.put("used", true);
			addRecharge(newBill(), p.get("carNo"), c.getBigDecimal("amount"));
			return ok(money(c.getBigDecimal("amount")));
		});
		routes.put("business/createRechargeBill", p -> {
			String bill = newBill();
			bills.put(bill, new JSONObject().fluentPut("carNo", p.get("carNo")).fluentPut("createFee", new BigDecimal(p.get("createFee"))));
			return ok(bill);
		});
		routes.put("business/rechargeBillSucess", p -> {
			JSONObject b = bills.remove(p.get("bill"));
			if (b == null) return fail("账单不存在或已支付");
			addRecharge(p.get("bill"), b.getString("carNo"), b.getBigDecimal("createFee"));
			return ok("充值成功");
		});
		routes.put("business/rechargeRecord", p -> page(p, recharges, r -> new JSONObject(true).fluentPut("id", r.getString("id"))
				.fluentPut("endDate", r.getString("endDate")).fluentPut("createFee", money(r.getBigDecimal("createFee")))));
		routes.put("business/washRecord", p -> page(p, washes, w -> {
			JSONObject s = first(shops, x -> is(x, "id", w.getString("shopId")));
			return new JSONObject(true).fluentPut("id", w.getString("id")).fluentPut("businessState", w.getIntValue("businessState"))
					.fluentPut("endDate", w.getString("endDate")).fluentPut("createFee", money(w.getBigDecimal("createFee")))
					.fluentPut("carNo", w.getString("carNo")).fluentPut("address", s.getString("address"))
					.fluentPut("name", s.getString("name")).fluentPut("shortName", s.getString("name").replace("泰宇洗车", ""))
					.fluentPut("evaluate", w.getString("evaluate"));
		}));
		routes.put("business/evaluate", p -> {
			JSONObject w = first(washes, x -> is(x, "id", p.get("id")));
			if (w == null) return fail("记录不存在");
			w.put("evaluate", p.get("evaluate"));
			return ok("评价成功");
		});
		routes.put("sms/send", p -> {
			sms(p.get("mobile"), p.get("content"));
			return ok("发送成功");
		});
	}

	private JSONObject shops(Map<String, String> p, Predicate<JSONObject> filter, String none) {
		double lng = Double.parseDouble(p.get("longitude")), lat = Double.parseDouble(p.get("latitude"));
		List<JSONObject> list = all(shops).filter(filter)
				.map(s -> ((JSONObject) s.clone()).fluentPut("distance", km(lng, lat, s.getDoubleValue("point_x"), s.getDoubleValue("point_y"))))
				.sorted(Comparator.comparingDouble(s -> s.getDoubleValue("distance"))).collect(Collectors.toList());
		return list.isEmpty() ? reply("400", none, List.of()) : ok("成功", list.toArray());
	}

	/** 按车牌分页，每页10条，最新的在前 */
	private JSONObject page(Map<String, String> p, JSONArray records, Function<JSONObject, JSONObject> view) {
		int page = Integer.parseInt(p.get("page"));
		List<JSONObject> list = all(records).filter(r -> is(r, "carNo", p.get("carNo")))
				.sorted(Comparator.comparing((JSONObject r) -> r.getString("endDate") + r.getString("id")).reversed())
				.skip((page - 1) * 10L).limit(10).map(view).collect(Collectors.toList());
		return list.isEmpty() ? reply("400", "没有更多数据", list) : reply("200", "成功", list);
	}

	private static double km(double lng1, double lat1, double lng2, double lat2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
	}

	private void addRecharge(String id, String carNo, BigDecimal amount) {
		recharges.add(new JSONObject(true).fluentPut("id", id).fluentPut("carNo", carNo)
				.fluentPut("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).fluentPut("createFee", amount));
	}

	private String newBill() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++billSeq);
	}

	/**
	 * Messages are only kept in memory, for sentSms, and printed to standard output. Nothing is
	 * delivered to a phone.
	 */
	private void sms(String mobile, String content) {
		sms.add(new String[]{mobile, content});
		System.out.println("[SMS] " + mobile + ": " + content);
	}

	private static Stream<JSONObject> all(JSONArray a) {
		return a.stream().map(o -> (JSONObject) o);
	}

	private static JSONObject first(JSONArray a, Predicate<JSONObject> f) {
		return all(a).filter(f).findFirst().orElse(null);
	}

	private static boolean is(JSONObject o, String key, String value) {
		return Objects.equals(o.getString(key), value);
	}

	private static BigDecimal sum(JSONArray a, Predicate<JSONObject> f) {
		return all(a).filter(f).map(x -> x.getBigDecimal("createFee")).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	private static String money(BigDecimal b) {
		return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject ok(String msg, Object... data) {
		return reply("200", msg, Arrays.asList(data));
	}

	private static JSONObject fail(String msg) {
		return reply("500", msg, List.of());
	}

	private static JSONObject reply(String code, String msg, List<?> data) {
		return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Function<Map<String, String>, JSONObject> route = routes.get(path);
		byte[] body;
		String type;
		if (route != null) {
			JSONObject r;
			try {
				r = route.apply(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			} catch (RuntimeException e) {
				r = fail(e.toString());
			}
			body = r.toJSONString().getBytes(UTF_8);
			type = "application/json;charset=UTF-8";
		} else {
			InputStream in = path.matches("(page|image|download)/[\\w.]+") ? WashCarServer.class.getResourceAsStream(path) : null;
			if (in == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = in.readAllBytes();
			in.close();
			type = path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
