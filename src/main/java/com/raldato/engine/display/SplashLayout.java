package com.raldato.engine.display;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldato.bbrun.R;
import com.raldato.graphics.GameSurfaceView;

/**
 * The activity's content: the game surface (id game_view) filling a frame. No view in it handles
 * touches, so every touch reaches the game.
 */
public class SplashLayout {

	private final Activity activity;

	public SplashLayout(Activity activity) {
		this.activity = activity;
	}

	public View build() {
		FrameLayout root = new FrameLayout(activity);
		GameSurfaceView surface = new GameSurfaceView(activity);
		// The fixed id lets code find the surface with findViewById.
		surface.setId(R.id.game_view);
		// MATCH_PARENT both ways: the surface covers the whole frame, so no touch lands outside
		// it.
		root.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}
}
