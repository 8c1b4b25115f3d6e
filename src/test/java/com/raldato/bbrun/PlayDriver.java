package com.raldato.bbrun;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.payment.PayManager;
import com.raldato.engine.audio.SoundClip;
import com.raldato.engine.media.Renderer;
import com.raldato.graphics.GameSurfaceView;
import com.raldato.turbo.GameView;
import com.raldato.turbo.scene.SceneManager;

import host.RecordingGL;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's start on the test host. It does what the phone's GL thread would do (surface created,
 * surface changed to 800x480, then onDrawFrame frame after frame in real time), feeds touches
 * through the activity and prints what the game does: scene changes, sounds, saved values and
 * the payments asked for.
 * Run: mvn -q test -Dtest=PlayDriver -Dplay="wait 8000; tap 400 240; wait 1000; back"
 * Script steps: wait MS | tap X Y | drag X1 Y1 X2 Y2 | back (screen coordinates, y down).
 * -Dsave="KEY=N,..." puts saved values in place before the start (e.g. G=1 skips the first visit's
 * character picker, 0E=15 has the first season finished, M5=1 the season hint seen); a season
 * bought ("<character>U<season>") is refused, since only a purchase saves it.
 * Tests use start(), run(), tap(), drag(), back() and scene().
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDriver {

	/**
	 * Built with setup(), so the activity is already created, started and resumed when start()
	 * returns.
	 */
	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	public final RecordingGL gl = new RecordingGL();
	public GameSurfaceView view;
	/** The game's own audio renderer, which GameView.renderer wraps to print the sounds. */
	public Renderer renderer;
	public boolean print;
	/**
	 * Starts at -1, which scene() also returns when no scene matches, so the first scene that is
	 * found is always reported.
	 */
	private int lastScene = -1;
	private long startTime;
	private Object lastPayment;
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

	/** Launches GameActivity on an 800x480 landscape screen and creates its GL surface. */
	public static PlayDriver start(boolean print) {
		// Must come before buildActivity so the activity's configuration and resources see the
		// 800x480 landscape screen.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-mdpi");
		PlayDriver d = new PlayDriver();
		d.print = print;
		d.controller = Robolectric.buildActivity(GameActivity.class).setup();
		d.activity = d.controller.get();
		d.view = d.activity.findViewById(R.id.game_view);
		// Wrapping the renderer and the saves before the surface exists lets sounds and values
		// written during start-up be printed too.
		d.watch();
		// Same order as the GL thread: created, then changed to the screen size; no EGLConfig is
		// passed.
		d.view.onSurfaceCreated(d.gl.gl, null);
		d.view.onSurfaceChanged(d.gl.gl, 800, 480);
		d.startTime = System.currentTimeMillis();
		return d;
	}

	private void watch() {
		// The real renderer is kept in the field and in the proxy; every call is still forwarded
		// to it.
		final Renderer real = renderer = GameView.renderer;
		GameView.renderer = (Renderer) Proxy.newProxyInstance(Renderer.class.getClassLoader(),
				new Class<?>[] { Renderer.class }, (proxy, method, args) -> {
					// Only one-argument calls with a SoundClip are printed; pause, resume and the
					// like pass through silently.
					if (print && args != null && args.length == 1 && args[0] instanceof SoundClip) {
						System.out.println("sound: " + method.getName() + " " + activity.getResources()
								.getResourceEntryName(((SoundClip) args[0]).resId));
					}
					return method.invoke(real, args);
				});
		// Kept in a field because SharedPreferences holds its listeners weakly; a lambda held
		// nowhere else could be collected and stop printing.
		prefsListener = (prefs, key) -> {
			if (print) {
				System.out.println("saved: " + key + " = " + prefs.getAll().get(key));
			}
		};
		// Mode 0 is MODE_PRIVATE, the same "save" file play() fills before the start.
		activity.getSharedPreferences("save", 0).registerOnSharedPreferenceChangeListener(prefsListener);
	}

	/** Runs frames for ms of real time, about 60 a second, idling the main looper between them. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			view.onDrawFrame(gl.gl);
			// Advances the looper's clock by 16 ms so posted and delayed main-thread work runs
			// alongside the frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// A static field read by reflection; printed only when a different object appears, so
			// one request is not repeated every frame.
			Object pay = field(PayManager.class, "currentInfo");
			if (print && pay != null && pay != lastPayment) {
				System.out.println("payment asked: item " + ((PayManager.PayInfo) pay).flag + " "
						+ ((PayManager.PayInfo) pay).productName);
			}
			lastPayment = pay;
			int s = scene();
			if (s != lastScene) {
				lastScene = s;
				if (print) {
					System.out.println("scene: " + s + " " + active().getClass().getSimpleName() + " at "
							+ (System.currentTimeMillis() - startTime) + " ms");
				}
			}
			try {
				// Real-time pause; with the frame's own cost it gives roughly 60 frames a second.
				Thread.sleep(14);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs frames until the given scene is active, for at most maxMs of real time. */
	public void runUntilScene(int scene, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		// Checks only every 100 ms of frames, so it can run up to about 100 ms past the scene
		// change or past maxMs.
		while (scene() != scene && System.currentTimeMillis() < end) {
			run(100);
		}
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	public void tap(float x, float y) {
		if (print) {
			System.out.println("tap " + (int) x + " " + (int) y);
		}
		// 50 ms of frames between down and up, so the game sees the press in some frames before
		// the release.
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(50);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves 20 ms apart on a straight line, e.g. x 0 to 100 gives 10, 20, ..., 100; the
		// last move lands on the end point.
		for (int i = 1; i <= 10; i++) {
			run(20);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(50);
	}

	public void back() {
		if (print) {
			System.out.println("back");
		}
		// Only a key down is sent, straight to onKeyDown; no key up follows.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(50);
	}

	private static Object field(String name) {
		return field(SceneManager.class, name);
	}

	private static Object field(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// get(null) only works because every field read this way is static.
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Object active() {
		return field("activeScene");
	}

	/** The index of SceneManager's active scene: 0 menu, 1 race, 2 loading, 3 season select, 4 pre-race. */
	public static int scene() {
		Object[] scenes = (Object[]) field("scenes");
		Object active = active();
		for (int i = 0; i < scenes.length; i++) {
			if (scenes[i] == active) {
				// A one-scene table is reported as 2, the loading scene, whatever its index.
				return scenes.length == 1 ? 2 : i;
			}
		}
		// Also returned when the active scene is null or not in the table.
		return -1;
	}

	@Test
	public void play() {
		SharedPreferences.Editor save = RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit();
		// An unset or empty property gives one empty entry, which has no "=" and is skipped.
		for (String pair : System.getProperty("save", "").split(",")) {
			if (pair.contains("=")) {
				String key = pair.split("=")[0].trim();
				// Season unlocks (SeasonSelectScreen.applyDifficulty) are saved only by a purchase.
				if (key.matches("[0-9]+U[0-9]+")) {
					throw new IllegalArgumentException("-Dsave: " + key + " is a season bought, saved only by a purchase");
				}
				// Takes the text between the first and second "="; a value that is not an integer
				// throws NumberFormatException.
				save.putInt(key, Integer.parseInt(pair.split("=")[1].trim()));
			}
		}
		// commit writes synchronously, so the values are in place when the game reads them at
		// start.
		save.commit();
		PlayDriver d = start(true);
		for (String step : System.getProperty("play", "wait 8000").split(";")) {
			// An empty step, e.g. from a trailing ";", leaves w[0] empty and ends in "unknown
			// step".
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "wait":
				d.run(Long.parseLong(w[1]));
				break;
			case "tap":
				d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				d.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				break;
			case "back":
				d.back();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		System.out.println("done: scene " + scene() + (d.activity.isFinishing() ? ", activity finished" : "") + ", GL calls " + d.gl.calls);
	}
}
