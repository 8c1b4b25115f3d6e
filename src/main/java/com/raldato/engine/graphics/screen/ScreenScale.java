package com.raldato.engine.graphics.screen;

/**
 * ScreenScaler under the name some scenes use.
 */
public class ScreenScale extends ScreenScaler {
}
