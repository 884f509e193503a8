package com.solrivo.cashhero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the host does under Robolectric: the backend on this machine, the screens it starts, the time it lets pass. */
public class Host {

	public static final String LEA = "5d1f0a3e-7c2b-4a61-9e0d-2b8f6c4a9e11";
	public static final String KARIM = "9b7e2c41-3f58-4d0a-8a6e-71c5d2f08b3a";
	public static final String NOUR = "e3a94c07-61d2-4b8f-b5a0-c8d17f2e6a90";
	private static String server;
	/** Every path and query that the app sent to the backend stand-in, in order. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();

	/** Starts the backend stand-in once on a free port and points the app at it, through a recorder of its requests. */
	public static synchronized String server() throws Exception {
		if (server == null) {
			String backend = "http://127.0.0.1:" + Backend.start(0).getAddress().getPort();
			HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			recorder.createContext("/api/", exchange -> {
				requests.add(exchange.getRequestURI().toString());
				HttpURLConnection answer = (HttpURLConnection) new URL(backend + exchange.getRequestURI()).openConnection();
				byte[] body = (answer.getResponseCode() < 400 ? answer.getInputStream() : answer.getErrorStream()).readAllBytes();
				exchange.sendResponseHeaders(answer.getResponseCode(), body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			recorder.start();
			server = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api";
			System.setProperty("cashhero.server", server);
		}
		return server;
	}

	/** The stored user table, after putting the given key-value pairs. */
	public static Hashtable<String, String> user(String... kv) throws Exception {
		server();
		Mypreference pp = Mypreference.getInstance(RuntimeEnvironment.getApplication());
		for (int i = 0; i < kv.length; i += 2) {
			pp.htinfo.put(kv[i], kv[i + 1]);
		}
		pp.savePref();
		return pp.htinfo;
	}

	/** A user registered on this install, as getUserInfo leaves him, with his pseudo and the given pairs. */
	public static Hashtable<String, String> registered(String googid, String... kv) throws Exception {
		user("googid", googid, "pseudo", "Test", "mail", "", "gold", "0", "tgold", "0", "exp", "0", "rubis", "0", "lvl", "1", "nbonus", "0",
				"dateinscrit", String.valueOf(System.currentTimeMillis() / 1000));
		return user(kv);
	}

	/** What the backend stand-in answers to the path (after /api/). */
	public static String get(String path) throws Exception {
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(server() + "/" + path).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** The home screen with no server behind it, so that only the stored user shows. */
	public static CashHero offlineHome() throws Exception {
		System.setProperty("cashhero.server", "http://127.0.0.1:9/api");
		try {
			return start(CashHero.class);
		} finally {
			System.setProperty("cashhero.server", server());
		}
	}

	/** Forgets the screens that the app asked for so far. */
	public static void drain() {
		while (next() != null) {
		}
	}

	/** Lets time pass on the main thread until the condition holds, while the app's worker threads talk to the server. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached");
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The next screen that the app asked the host to start, or null. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the next screen that the app asked for, as the host does. */
	public static Activity follow() throws ClassNotFoundException {
		Intent intent = next();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return start(screen, intent);
	}
}
