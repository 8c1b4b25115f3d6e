package com.raldato.engine.ui;

import com.raldato.engine.view.ScreenQuad;

/**
 * The ScreenQuad under the name some scenes use.
 */
public class FullScreenQuad extends ScreenQuad {
}
