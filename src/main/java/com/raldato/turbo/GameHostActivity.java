/*
 * Base game activity that shows the splash layout, sets up shared services and preferences, and
 * creates the GameView scene that draws into the GL surface view. onCreate must run before
 * anything else: it fills the static instance, imageSet, gameView and gameInstance fields that
 * initGame, SensorForwarder and the lifecycle handlers use without null checks. Lifecycle calls
 * are passed on to the scene and renderer, window focus starts or pauses music, onStart and onStop
 * time each visible session for ProgressTracker, touches the view tree doesn't consume go to the
 * game, and accelerometer readings flow through SensorForwarder into GameView.onTilt.
 */
package com.raldato.turbo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.wallet.Wallet;
import com.raldato.bbrun.R;
import com.raldato.engine.core.Bootstrap;
import com.raldato.engine.core.RuntimeFlags;
import com.raldato.engine.display.DisplayInfo;
import com.raldato.engine.display.SplashLayout;
import com.raldato.graphics.GameSurfaceView;
import com.raldato.graphics.TextureScene;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.base.BaseGameActivity;

import java.util.Locale;

/**
 * 
 * @description: 游戏的主要入口
 */
public class GameHostActivity extends BaseGameActivity {
	/**
	 * Static so initGame can build a GameView without an activity reference; it is replaced on
	 * each onCreate.
	 */
	private static GameHostActivity instance;
	private boolean sensorRegistered;
	/**
	 * Created with this activity and registered or unregistered only through the sensorRegistered
	 * guard below.
	 */
	private SensorListener sensorListener = new SensorForwarder(this);
	private boolean sensorFlag = false;

	Handler postHandler = new Handler();
	public static boolean hasWindowFocus = false;

	SensorManager sensorManager;
	/**
	 * These three statics are shared with SensorForwarder and initGame, and each new onCreate
	 * overwrites them.
	 */
	static GameSurfaceView gameView;
	static TurboImageSet imageSet;
	static GameView gameInstance;
	/**
	 * Built by initHandler before AppHolder.init receives it, so the holder never gets a null
	 * handler from onCreate.
	 */
	private static Handler callbackHandler;
	private long startTime;

	public static void initGame(){
		// Needs onCreate to have run first, because instance, imageSet and gameView are set
		// there.
		gameInstance = new GameView(instance, imageSet);
		// attachScene, unlike startScene in onCreate, is used here for a GameView rebuilt after
		// the first one.
		gameView.attachScene(gameInstance, imageSet);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// <editor-fold defaultstate="collapsed" desc=" onCreate ">
		super.onCreate(savedInstanceState);
		// Must be set before anything below that reads the static instance, such as initGame.
		instance = this;
		// The splash layout must contain the game_view surface looked up further down, or the cast
		// lookup fails.
		setContentView(new SplashLayout(this).build());
		initHandler();
		// Runs before AppHolder.init, which then gets callbackHandler created just above.
		Bootstrap.attach(this);

		AppHolder.init(this, callbackHandler);
		RuntimeFlags.active = true;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Preferences are initialized and loaded before the first-launch check reads "N" from
		// them.
		PrefsStore.init(this);
		PrefsStore.loadSettings();
		StartupHooks.init(this);
		Wallet.addListener(new WalletCallback());

		// A stored "N" of 0 counts as a first launch: flags it, applies first-run setup, calls the
		// onGameStarted hook and flushes the session tracker.
		if (PrefsStore.getInt("N") == 0) {
			RuntimeFlags.firstLaunch = true;

			FirstRunSetup.apply(this);

			onGameStarted();
			SessionTracker.getInstance().flush();
		}

		final int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		final int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		int displayWidth = DisplayInfo.instance.getWidth();
		int displayHeight = DisplayInfo.instance.getHeight();

		// True only when the larger display side is at most 480 pixels; e.g. 480x320 gives true
		// and 800x480 gives false.
		TextureScene.hdAssets = Math.max(displayWidth, displayHeight) <= 480;

		gameView = (GameSurfaceView) findViewById(R.id.game_view);
		if (Build.VERSION.SDK_INT >= 14) {
			// Dim the system bars on Android 4.0+
			gameView.setSystemUiVisibility(GameSurfaceView.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		//加载视图
		imageSet = new TurboImageSet();
		// Constructing GameView also assigns the static GameView.renderer, which onPause and
		// onWindowFocusChanged use unguarded.
		gameInstance = new GameView(this, imageSet);
		gameView.startScene(gameInstance, imageSet);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// </editor-fold>
	}

	public void onGameReady() {
	}

	@Override
	protected void onPause() {
		// <editor-fold defaultstate="collapsed" desc=" onPause">
		super.onPause();
		// gameInstance and GameView.renderer are used without null checks, so this relies on
		// onCreate having built them.
		gameInstance.pauseRendering();
		GameView.renderer.pause();
		RuntimeFlags.active = false;
		if (gameView != null)
			gameView.onPause();
		// </editor-fold>
	}

	@Override
	protected void onResume() {
		// The surface view resumes before super.onResume runs.
		if (gameView != null)
			gameView.onResume();
		super.onResume();
	}

	@Override
	protected void onStart() {
		// <editor-fold defaultstate="collapsed" desc="onStart">
		ProgressTracker.start();
		// Start stamp for the visible session; e.g. started at 1000 ms and stopped at 61000 ms
		// records 60000 ms.
		startTime = System.currentTimeMillis();
		super.onStart();
		// </editor-fold>
	}

	@Override
	protected void onStop() {
		// <editor-fold defaultstate="collapsed" desc="onStop">
		ProgressTracker.record(System.currentTimeMillis() - startTime);

		ProgressTracker.stop();
		super.onStop();
		// Sensor listening ends whenever the activity stops; registerSensors must be called again
		// to receive tilt.
		unregisterSensors();
		// </editor-fold>
	}

	/**
	 * && binds tighter than ||, so the search key is always consumed, while back is consumed only
	 * when a game exists and handleBack returns true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// <editor-fold defaultstate="collapsed" desc=" onKeyDown">
		if (keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_BACK
				&& gameInstance != null
				&& gameInstance.handleBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
		// </editor-fold>
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// <editor-fold defaultstate="collapsed" desc=" onWindowFocusChanged ">
		GameHostActivity.hasWindowFocus = hasFocus;
		// Gaining focus restarts the current track only if one is set and the game isn't paused;
		// losing focus always pauses the renderer.
		if (hasFocus) {
			if (GameState.currentMusic != null
					&& !GameView.isPaused()) {
				GameView.renderer.startMusic(GameState.currentMusic);
			}
		} else {
			GameView.renderer.pause();
		}
		super.onWindowFocusChanged(hasFocus);
		// </editor-fold>
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// <editor-fold defaultstate="collapsed" desc=" 创建内容数据">
		Dialog dialog;

		switch (id) {
		// Id 123 shows the connection-help dialog and 124 the billing-help dialog; other ids go to
		// the base class.
		case 123:
			dialog = createHelpDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case 124:
			dialog = createHelpDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
		// </editor-fold>
	}

	/**
	 * 逆注册监听相关
	 */
	public void unregisterSensors() {
		// <editor-fold defaultstate="collapsed" desc=" unregisterSensors第一步先取消已有的监听事件">
		if (sensorRegistered) {
			// The flag makes repeated unregister calls harmless and keeps registration and removal
			// paired.
			sensorManager.unregisterListener(sensorListener);
			sensorRegistered = false;
		}
		// </editor-fold>
	}

	public void registerSensors() {
		// <editor-fold defaultstate="collapsed" desc=" registerSensors入口，开始监听相关的系统事件">
		if (!sensorRegistered) {
			sensorRegistered = true;
			// Uses the legacy sensor API: accelerometer readings at normal rate go to
			// SensorForwarder and from there to GameView.onTilt.
			sensorManager.registerListener(sensorListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// </editor-fold>
	}

	@Override
	public void onItemPurchased(ShopItem item) {
		// <editor-fold defaultstate="collapsed" desc=" onItemPurchased ">
		super.onItemPurchased(item);
		// </editor-fold>
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches the view tree leaves unconsumed reach the game; if no game exists yet the touch
		// builds one through initGame and is otherwise dropped. The method returns false whatever
		// happens.
		boolean dispatched = super.dispatchTouchEvent(ev);
		if (!dispatched) {
			if (gameInstance != null) {
				gameInstance.handleTouch(ev);
			} else {
				initGame();
			}
		}
		return false;
	}

	protected void onGameStarted() {
		// <editor-fold defaultstate="collapsed" desc="onGameStarted">
		// </editor-fold>
	}

	private void initHandler() {
		// The handler keeps a reference to this activity and replaces any earlier one held in the
		// static field.
		callbackHandler = new MessageHandler(this);
	}

	private Dialog createHelpDialog(int titleId, int messageId) {
		// <editor-fold defaultstate="collapsed" desc=" createHelpDialog ">
		final String helpUrl = expandPlaceholders(getString(R.string.help_url));
		// The parsed help URL is what the "learn more" button opens through UrlClickListener.
		Uri parsed = Uri.parse(helpUrl);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new UrlClickListener(this, parsed));
		return builder.create();
		// </editor-fold>
	}

	private String expandPlaceholders(String helpUrl) {
		// <editor-fold defaultstate="collapsed" desc=" expandPlaceholders ">
		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
			Locale locale = Locale.getDefault();
			helpUrl = helpUrl.replace("%lang%", locale.getLanguage()
					.toLowerCase())
					.replace("%region%", locale.getCountry().toLowerCase());
		}

		return helpUrl;
		// </editor-fold>
	}

	/**
	 * Registered with Wallet in onCreate; it declares no members of its own.
	 */
	private static class WalletCallback implements Wallet.Listener {
	}

}
