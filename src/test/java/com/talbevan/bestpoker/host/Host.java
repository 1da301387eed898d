package com.talbevan.bestpoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.loader.StartupLoader;
import com.app.popup.AchievementsPopup;
import com.app.popup.PopupGameMenu;
import com.app.popup.ProfilePopup2;
import com.app.popup.RatingPopup;
import com.app.popup.SettingsPopup;
import com.app.popup.ShopPopup;
import com.app.popup.ShootoutPopup;
import com.app.popup.SitAndGoPopup;
import com.app.popup.TableSelectPopup;
import com.app.server.ServerContext;
import com.app.server.ServerUrls;
import com.app.ui.MessageManager;
import com.talbevan.bestpoker.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.acra.ACRA;
import com.talbevan.bestpoker.GameTable;
import com.talbevan.bestpoker.MyApp;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The host's part, shared by the tests (as a JUnit rule) and the start command: runs the stand-in
 * server, points the app at it (system property poker.server.url, read by ServerUrls), builds the
 * manifest's launcher activity under Robolectric and acts as the activity manager. It idles the
 * main looper in step with real time, launches each activity the app starts, creates each service
 * it starts, prints each activity that comes to the front and saves a PNG of the screen on each
 * switch under target/screens/.
 */
public class Host extends ExternalResource {

	private static StandInServer server;

	/** The stand-in, started once per class loader (ServerUrls reads the URL once). */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer().start();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("poker.server.url", server.url());
			if (!ServerUrls.getCurrentUrl().equals(server.url())) {
				// an earlier test in this class loader read the URLs without the stand-in: read again
				((List<?>) staticField(ServerUrls.class, "urls")).clear();
				try {
					java.lang.reflect.Method init = ServerUrls.class.getDeclaredMethod("initUrls");
					init.setAccessible(true);
					init.invoke(null);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			if (!StartupLoader.versionsUrl.startsWith(server.url())) {
				resetAcra();
				throw new IllegalStateException("StartupLoader was loaded before the stand-in started: call Host.server() first");
			}
		}
		return server;
	}

	/** Every activity intent the app started, in order. */
	public final List<Intent> started = new ArrayList<>();
	public final List<Service> services = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
	private final File screens = new File("target/screens");
	private String prefix = "";
	private int shots;
	private long lastStep;

	@Override
	public Statement apply(Statement base, Description description) {
		prefix = description.getTestClass().getSimpleName() + "." + description.getMethodName() + "-";
		return super.apply(base, description);
	}

	@Override
	protected void before() {
		server().reset();
		// a new process has no popups cached in statics; these would keep an earlier test's activity
		ShopPopup.reset();
		SettingsPopup.clearInstance();
		TableSelectPopup.reset();
		SitAndGoPopup.clearInstance();
		ShootoutPopup.clearCache();
		AchievementsPopup.resetInstance();
		ProfilePopup2.clearInstance();
		RatingPopup.clearCache();
		PopupGameMenu.reset();
		// nor notices waiting their turn: the first of this test would queue behind them
		((List<?>) staticField(MessageManager.class, "queue")).clear();
		// crash reports would go to the address MyApp names: a test sends none
		if (RuntimeEnvironment.getApplication() instanceof MyApp) {
			ACRA.getErrorReporter().removeAllReportSenders();
		}
	}

	@Override
	protected void after() {
		server().reset();
		// the next screen wipes the table it replaces; the next test's first screens come too late
		// for that, and packets and pauses still due would play this table's queue on in them
		if (ServerContext.getContext() instanceof GameTable) {
			((GameTable) ServerContext.getContext()).resetScreen();
		}
		resetAcra();
	}

	private static void resetAcra() {
		try {
			// MyApp.onCreate calls ACRA.init, which throws when ACRA still holds the last test's app
			Field f = ACRA.class.getDeclaredField("mApplication");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Host named(String screenPrefix) {
		prefix = screenPrefix;
		return this;
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity, as a tap on the app icon does. */
	public Activity launch() {
		Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		if (i == null) {
			throw new IllegalStateException("the manifest names no launcher activity");
		}
		return launch(i);
	}

	public Activity launch(Intent intent) {
		// frames come with the clock, every 16 ms, as on a device: an endless view animation would
		// otherwise keep the looper busy at one instant
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		lastStep = System.nanoTime();
		startActivity(intent);
		return top();
	}

	/** Ends every activity, as when the user leaves the app; services keep running. */
	public void finishAll() {
		while (!stack.isEmpty()) {
			end(stack.get(stack.size() - 1));
		}
	}

	/** The running service of the class with this simple name, or null. */
	public Service service(String simpleName) {
		for (Service s : services) {
			if (s.getClass().getSimpleName().equals(simpleName)) {
				return s;
			}
		}
		return null;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** One round of the activity manager. */
	public void step() {
		long now = System.nanoTime();
		long ms = Math.max(1, (now - lastStep) / 1000000);
		lastStep = now;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Intent i;
		while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
			startActivity(i);
		}
		while ((i = shadowOf(app()).getNextStartedService()) != null) {
			startService(i);
		}
		finishFinishing();
	}

	/** Runs the app until the condition holds; fails after timeoutMillis. */
	public void until(String what, long timeoutMillis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				screenshot("timeout");
				throw new AssertionError("timed out waiting for " + what + "; front: " + name(top()));
			}
			step();
			sleep();
		}
	}

	/** Runs the app until an activity with this simple class name is in front, and returns it. */
	public Activity until(String front, long timeoutMillis) {
		until(front + " in front", timeoutMillis, () -> name(top()).equals(front));
		return top();
	}

	public void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent) {
		started.add(intent);
		if (intent.getComponent() == null) {
			System.out.println("host: no activity here for " + intent);
			return;
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int k = 0; k < stack.size(); k++) {
				if (cls.isInstance(stack.get(k).get())) {
					while (stack.size() > k) {
						end(stack.get(stack.size() - 1));
					}
					break;
				}
			}
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		boolean hide = below != null && !below.get().isFinishing() && !stopped.contains(below);
		if (hide) {
			below.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		stack.add(c);
		if (hide) {
			below.stop();
			stopped.add(below);
		}
		front(c.get());
	}

	private void startService(Intent intent) {
		if (intent.getComponent() == null) {
			System.out.println("host: no service here for " + intent);
			return;
		}
		for (Service s : services) {
			if (s.getClass().getName().equals(intent.getComponent().getClassName())) {
				s.onStartCommand(intent, 0, services.size() + 1);
				return;
			}
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			services.add(c.get());
			System.out.println("host: service " + cls.getSimpleName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the activities that called finish(); the one below comes back to the front. */
	private void finishFinishing() {
		boolean topGone = false;
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing()) {
				topGone |= k == stack.size() - 1;
				end(c);
			}
		}
		if (topGone && !stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
			stopped.remove(c);
			c.restart().resume();
			front(c.get());
		}
	}

	private void end(ActivityController<? extends Activity> c) {
		stack.remove(c);
		if (!stopped.remove(c)) {
			c.pause().stop();
		}
		c.destroy();
	}

	private void front(Activity a) {
		System.out.println("host: front " + name(a));
		screenshot(name(a));
	}

	private static String name(Activity a) {
		return a == null ? "none" : a.getClass().getSimpleName();
	}

	/** Saves the front activity's window as target/screens/[prefix]NN-label.png. */
	public File screenshot(String label) {
		Activity a = top();
		if (a == null) {
			return null;
		}
		View root = a.getWindow().getDecorView();
		if (root.getWidth() == 0 && root.getParent() != null) {
			// the first layout comes with the next frame
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
		}
		int w = root.getWidth(), h = root.getHeight();
		if (w == 0 || h == 0) {
			return null;
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		screens.mkdirs();
		File out = new File(screens, String.format("%s%02d-%s.png", prefix, ++shots, label));
		try (OutputStream o = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** The texts of the TextViews on the front activity's window. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View v : views(v -> v instanceof TextView)) {
			texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	/** The shown view whose click listener is of the named class (a popup's button), or null. */
	public View button(String listenerClass) {
		return view(v -> listener(v, listenerClass));
	}

	public void click(String listenerClass) {
		View v = button(listenerClass);
		if (v == null) {
			throw new AssertionError("no button with " + listenerClass + " on " + name(top()));
		}
		v.performClick();
		step();
	}

	/** The first shown view of the front screen that matches, or null. */
	public View view(Predicate<View> p) {
		List<View> found = views(p);
		return found.isEmpty() ? null : found.get(0);
	}

	private List<View> views(Predicate<View> p) {
		List<View> found = new ArrayList<>();
		if (top() != null) {
			collect(top().getWindow().getDecorView(), p, found);
		}
		return found;
	}

	/** Adds the shown views under v (v included) that match, in drawing order. */
	public static void collect(View v, Predicate<View> p, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (p.test(v)) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) {
				collect(g.getChildAt(k), p, found);
			}
		}
	}

	/** Whether the view's click listener is of the named class. */
	public static boolean listener(View v, String cls) {
		View.OnClickListener l = shadowOf(v).getOnClickListener();
		return l != null && l.getClass().getName().equals(cls);
	}

	/** A tap at (x, y) in the view's own coordinates, for views that read touches, not clicks. */
	public static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A static field of an app class by name. */
	private static Object staticField(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A field of an app object by name, looked up in its class and superclasses. */
	public static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name);
	}
}
