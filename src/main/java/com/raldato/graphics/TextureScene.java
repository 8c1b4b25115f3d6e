package com.raldato.graphics;

import android.content.res.Resources;

import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.turbo.ImageFolders;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the sprite table for one scene and streams its textures onto the GL context in time-boxed
 * slices, either from the render thread or from a background loader thread.
 */
abstract public class TextureScene {
	private GL10 glContext;
	
	private float progress;
	public static boolean hdAssets = false;

	/**
	 * Only sheetY picks the folder; sheetX is ignored. Both prefix entries are equal, so hdAssets
	 * currently selects the same root either way.
	 */
	public String buildPath(int sheetX, int sheetY) {
		if (hdAssets) {
			return prefixes[0] + folderNames[sheetY] + "/";
		} else {
			return prefixes[1] + folderNames[sheetY] + "/";
		}
	}
	
	/** 加载完成标志 */
	private volatile boolean finished = true;
	private volatile boolean loading;
	private int loadingTag;
	
	/** 记录当前加载到了第几张贴图 */
	private int loadIndex = 0;

	protected Texture[] sprites;
	
	protected int[] textureIds = null;
	
	private String[] folderNames = ImageFolders.NAMES;
	private String[] prefixes = new String[]{
			"imgs_480_800/", 
			"imgs_480_800/"
	};
	
	public Texture getSprite(int index) {
		return sprites[index];
	}

	/**
	 * Load all resource information from plist files 
	 */
	public void loadPlists(TexturePackage[] packages) {
		for (int i = 0; i < packages.length; i++) {
			TexturePackage pkg = packages[i];
			// Frames are registered in the shared PlistParser.INSTANCE map, so a frame name reused
			// across packages overwrites the earlier entry.
			PlistParser.INSTANCE.loadSheet(this, pkg.sheetX, pkg.sheetY, pkg.image, pkg.plist);
		}
	}

	/**
	 * Generate a texture id for every texture and bind it to the texture
	 */
	public void initTextures(Resources resources, GL10 gl) {
		glContext = gl;
		finished = true;
		loading = false;
		loadIndex = 0;
		loadingTag = 0;
		textureIds = new int[sprites.length];
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glGenTextures(sprites.length, textureIds, 0);
		for (int i = 0; i < sprites.length; i++) {

			Texture sprite = sprites[i];
			sprite.setTextureId(textureIds[i]);
			sprite.onTextureBound();
		}
	}
	
	public boolean isFinished() {
		return finished;
	}

	/**
	 * True once no load pass is asked for or running.
	 */
	public boolean isReady() {
		return finished && !loading;
	}
	
	public void onReady(GL10 gl) {};
	
	class TextureLoader implements Runnable {
		@Override
		public void run() {
			// Loops until loadNextTexture sets finished. Each call covers at most about 8 ms of
			// work, so the thread keeps cycling rather than blocking.
			while (!TextureScene.this.finished) {
				loadNextTexture(glContext);
			}
		}
	}

	/**
	 * A pending startLoading request restarts the pass from index 0 after reloadSprites. With no
	 * request pending, a finished scene returns at once. Only sprites in state 0 or matching
	 * loadingTag are loaded.
	 */
	public synchronized void loadNextTexture(GL10 gl) {
		if (loading) {
			loading = false;
			finished = false;
			reloadSprites(gl);
			loadIndex = 0;
		} else if (finished) {
			return;
		}
		
		long now = System.currentTimeMillis();
		int i = loadIndex;
		for (; i < sprites.length; i++) {
			Texture sprite = sprites[i];
			if (sprite.getState() == 0 || sprite.getState() == loadingTag) {
				sprite.loadTexture(gl);
			}
			// load for at most 8 ms per call
			if (System.currentTimeMillis() > now + 8) {
				// Reaching the last index ends the pass, and loadIndex is clamped to the last
				// valid slot.
				if (i >= sprites.length - 1) {
					finished = true;
					loadIndex = sprites.length - 1;
				} else {
					loadIndex = i + 1;
				}
				// Eases progress halfway toward the fraction done. For example, 0.4 at loadIndex 5
				// of 11 sprites gives 0.2 + 0.25 = 0.45. With a single sprite the divisor is zero.
				progress = progress / 2 + (loadIndex / (float) (sprites.length - 1)) / 2;
				return;
			}
		}
		if (i >= sprites.length - 1) {
			finished = true;
			loadIndex = sprites.length - 1;
		} else {
			loadIndex = i + 1;
		}

		progress = progress / 2 + (loadIndex / (float) (sprites.length - 1)) / 2;
	}

	/**
	 * Spawns a fresh thread on every call. The loader goes through glContext, so initTextures must
	 * already have run.
	 */
	public synchronized void startLoading(int tag) {
		loading = true;
		loadingTag = tag;
		Thread loadingThread = new Thread(new TextureLoader(), "texturesLoad");
		loadingThread.start();
	}
	
	/**
	 * Asks for a load pass of group tag (and group 0), releasing the others; the pass runs on the
	 * render thread (TurboImageSet.onReady).
	 */
	public synchronized void switchMode(int tag) {
		loadingTag = tag;
		loading = true;
	}

	/**
	 * The fixed 800x480 screen size matches the imgs_480_800 asset folder.
	 */
	protected void initialize(Texture[] textureLoaded, TexturePackage[] plists) {
		sprites = textureLoaded;
		loadPlists(plists);
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setScene(this);
		}
		ScreenScaler.INSTANCE.setScreenSize(800, 480);// 初始化屏幕大小
	}
	
	/**
	 * Stops at the first sprite in state 0, 2 or 8, so sprites after it are skipped. States 1 and
	 * 7 are always released, and sprites matching loadingTag or tag -1 are not touched.
	 */
	public void reloadSprites(GL10 gl) {
		if (sprites.length <= 0) {
			return;
		}
		for (int i = 0; i < sprites.length; i++) {
			final int type = sprites[i].getState();
			if (type == 0 || type == 2 || type == 8) {
				return;
			}
			if (type == 1 || type == 7) {
				sprites[i].release(gl);
			} else if (loadingTag == -1 || type == loadingTag) {
				// don't reload, do nothings
			} else {
				sprites[i].release(gl);
			}
		}
	}

	/**
	 * Every index must refer to a SheetTexture, otherwise the cast throws. Each sprite gets the
	 * whole group array.
	 */
	protected void assignTextures(int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			SheetTexture sprite = (SheetTexture) this.getSprite(indices[i]);
			sprite.setLinkedTextures(indices);
		}
	}
}
