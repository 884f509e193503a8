// Stand-in for the app's backend (http://server.example/api): a small working replacement on the
// JDK's HTTP server, on 127.0.0.1 at the port given on its command line. It keeps its users and
// records in memory, seeded at start from stubs/backend/backend.json, and computes every answer
// from them. Every value it sends is a JSON string, as the app reads them.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Backend {

	/**
	 * Every count is held as a decimal string and parsed again on each change; `pseudo` and
	 * `paypalmail` start as "", and `date` is set by `newuser`.
	 */
	static class User {
		String googid, mail, pays, imei, token, pseudo = "", paypalmail = "";
		String gold = "0", tgold = "0", rubis = "0", nbonus = "0", isbonus = "1", date, newbonus = "0";
		List<Map<String, String>> transactions = new ArrayList<>();
		List<Map<String, String>> payouts = new ArrayList<>();
	}

	/**
	 * Shape of the seed JSON read by Gson; `play` draws from `prizes` uniformly.
	 */
	static class Data {
		List<User> users = new ArrayList<>();
		List<Map<String, String>> winners = new ArrayList<>();
		int[] prizes;
	}

	/**
	 * Level thresholds on total gold.
	 */
	private static final int[] CAPS = {500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500};
	/**
	 * Rubis spent on each `play` call.
	 */
	private static final int PLAY_PRICE = 50;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Data data;

	Backend(Data data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("backend on 127.0.0.1:" + args[0]);
	}

	// Port 0 takes a free port; the server's address tells which.
	public static HttpServer start(int port) throws IOException {
		Data seed;
		// The path is relative to the working directory, so the server must be started from the
		// project root, or it fails with `IOException`.
		try (Reader in = new FileReader("stubs/backend/backend.json", StandardCharsets.UTF_8)) {
			seed = new Gson().fromJson(in, Data.class);
		}
		Backend backend = new Backend(seed);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Every path under `/api/` goes to `handle`.
		server.createContext("/api/", backend::handle);
		server.start();
		return server;
	}

	/**
	 * Being synchronized, each request runs alone against the shared in-memory data.
	 */
	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			// Each pair splits on its first '='; a key with no value maps to "", and a repeated
			// key keeps its last value.
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		// For `/api/getuserinfo`, the name switched on is "getuserinfo".
		Object answer = answer(exchange.getRequestURI().getPath().substring("/api/".length()), q);
		// An unknown name yields 404 with `{"error":"unknown"}`.
		byte[] body = gson.toJson(answer == null ? Map.of("error", "unknown") : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String path, Map<String, String> q) {
		// The user is looked up by `googid` for every path, whether or not that path uses it;
		// `now` is in seconds.
		User user = find(q.get("googid"));
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		switch (path) {
		case "newuser":
			// A known `googid` leaves the user unchanged, so repeated calls return the same info.
			if (user == null) {
				user = new User();
				user.googid = q.get("googid");
				user.mail = q.get("mail");
				user.pays = q.get("pays");
				user.imei = q.get("imei");
				user.date = now;
				data.users.add(user);
			}
			return info(user);
		case "updateuser":
			boolean found = false;
			for (User u : data.users) {
				// Matches on mail, not `googid`, and updates every user with that mail; only the
				// keys that are sent change.
				if (u.mail != null && u.mail.equals(q.get("mail"))) {
					if (q.containsKey("pseudo")) u.pseudo = q.get("pseudo");
					if (q.containsKey("paypalmail")) u.paypalmail = q.get("paypalmail");
					found = true;
				}
			}
			return status(found);
		case "getuserinfo":
			// An unknown user gets an empty object with status 200, not 404.
			if (user == null) return new HashMap<String, String>();
			Map<String, String> info = info(user);
			// A bonus is announced once.
			user.newbonus = "0";
			return info;
		case "getlastt":
			return data.winners;
		case "play":
			// At least 50 rubis are needed; "120" becomes "70". A prize of 0 still spends the
			// rubis but records nothing.
			if (user == null || Integer.parseInt(user.rubis) < PLAY_PRICE) return Map.of("result", "0");
			user.rubis = String.valueOf(Integer.parseInt(user.rubis) - PLAY_PRICE);
			int prize = data.prizes[random.nextInt(data.prizes.length)];
			if (prize > 0) {
				credit(user, prize);
				user.transactions.add(0, record(now, "Instant", "instantwin", prize));
				// Winners are kept newest first, as are transactions and payouts.
				data.winners.add(0, Map.of("pseudo", user.pseudo, "credit", String.valueOf(prize)));
			}
			return Map.of("result", String.valueOf(prize));
		case "tokengcm":
			// The owner is found by `userid`, not `googid`.
			User owner = find(q.get("userid"));
			if (owner != null) owner.token = q.get("regId");
			return status(owner != null);
		case "gethistotransac":
			return user == null ? List.of() : user.transactions;
		case "getreversementinfo":
			return user == null ? List.of() : user.payouts;
		case "newreversement":
			int convert = Integer.parseInt(q.get("convert"));
			if (user == null || Integer.parseInt(user.gold) < convert) return status(false);
			// Only `gold` drops; `tgold`, and so the level, is untouched. Gold "300" with convert
			// 100 leaves "200".
			user.gold = String.valueOf(Integer.parseInt(user.gold) - convert);
			user.payouts.add(0, record(now, "Paypal", "paypalpayout", convert));
			return Map.of("status", "OK", "amount", String.valueOf(convert));
		default:
			return null;
		}
	}

	private User find(String googid) {
		for (User u : data.users) {
			if (u.googid.equals(googid)) return u;
		}
		return null;
	}

	/**
	 * Raises both the current gold and the lifetime total.
	 */
	private static void credit(User user, int gold) {
		user.gold = String.valueOf(Integer.parseInt(user.gold) + gold);
		user.tgold = String.valueOf(Integer.parseInt(user.tgold) + gold);
	}

	// The level starts at 1 and goes up by one at each cap that the total gold has reached.
	static String level(String tgold) {
		int lvl = 1;
		// `tgold` "1200" passes 500 and 1000, giving level 3.
		for (int cap : CAPS) {
			if (Integer.parseInt(tgold) >= cap) lvl++;
		}
		return String.valueOf(lvl);
	}

	/**
	 * `LinkedHashMap` keeps this key order in the JSON, so "gold" comes first; `lvl` is computed,
	 * not stored.
	 */
	private static Map<String, String> info(User u) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("gold", u.gold);
		m.put("tgold", u.tgold);
		m.put("lvl", level(u.tgold));
		m.put("rubis", u.rubis);
		m.put("paypalmail", u.paypalmail);
		m.put("nbonus", u.nbonus);
		m.put("isbonus", u.isbonus);
		m.put("date", u.date);
		m.put("newbonus", u.newbonus);
		return m;
	}

	private static Map<String, String> record(String date, String titre, String stitre, int reward) {
		// The icon is always empty.
		return Map.of("date", date, "titre", titre, "stitre", stitre, "icon", "", "reward", String.valueOf(reward));
	}

	private static Map<String, String> status(boolean ok) {
		return Map.of("status", ok ? "OK" : "KO");
	}
}
