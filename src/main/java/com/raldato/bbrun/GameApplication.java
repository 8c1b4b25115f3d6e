/*
 * Application class that adds nothing of its own; all app-level behavior comes from
 * BaseApplication.
 */
package com.raldato.bbrun;

import com.raldato.app.BaseApplication;

public class GameApplication extends BaseApplication {
}
