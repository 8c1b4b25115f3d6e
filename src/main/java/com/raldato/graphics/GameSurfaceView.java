/*
 * A GL surface that is its own renderer and draws a 2D scene in window pixel coordinates.
 * startScene must supply the timer and texture scene first, since onSurfaceCreated initialises the
 * scene's textures and onDrawFrame uses both. Each frame clears, sets an orthographic view
 * matching the size saved by onSurfaceChanged, lets the timer render, then calls the scene's
 * onReady hook.
 */
package com.raldato.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.android.util.b_2;
import com.raldato.engine.cache.ResourceCache;
import com.raldato.engine.config.GameConfig;
import com.raldato.engine.display.ResolutionCheck;
import com.raldato.turbo.GameHostActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private FrameTimer timer;
	private float viewWidth;
	private float viewHeight;

	private TextureScene textureScene;

	public GameSurfaceView(Context context) {
		super(context);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		b_2.c("------GL2DView::onSurfaceCreated-------");
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE with one-minus-source-alpha adds the source colour unscaled, the blend used for
		// premultiplied alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0, 0, 0, 0);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Texture ids are generated again each time the surface is created, including after the GL
		// context is rebuilt.
		textureScene.initTextures(getResources(), gl);
		
		ResourceCache.preload();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearDepthf(1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Origin at the bottom-left with one unit per pixel, so vertices in screen units map
		// straight onto the surface.
		gl.glOrthof(0, viewWidth, 0, viewHeight, -1, 1);

		timer.render(gl);
		
		textureScene.onReady(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		b_2.c("------GL2DView::onSurfaceChanged-------");
		viewWidth = width;
		viewHeight = height;
		gl.glViewport(0, 0, width, height);
		
		// The game starts only in landscape, when the resolution check accepts the size and
		// auto-start is on.
		if (width > height && ResolutionCheck.INSTANCE.matches(width, height) && GameConfig.autoStart) {
			GameHostActivity.initGame();
		}
	}

	public void startScene(FrameTimer timer, TextureScene textureScene) {
		this.timer = timer;
		this.textureScene = textureScene;
		// setRenderer starts the GL thread, so timer and scene must be assigned before it.
		setRenderer(this);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Swaps timer and scene without touching the renderer; textures of a new scene are initialised
	 * only when the surface is next created.
	 */
	public void attachScene(FrameTimer timer, TextureScene textureScene) {
		this.timer = timer;
		this.textureScene = textureScene;
	}
	
}
