package com.raldato.engine.graphics.layout;

import com.raldato.engine.graphics.screen.ScreenScaler;

/**
 * ScreenScaler under the name some scenes use.
 */
public class ScreenMetrics extends ScreenScaler {
}
