package com.raldato.app;

import android.app.Application;

import com.raldato.shell.ShellInitializer;

/**
 * Base application class. onCreate runs once per process, so the start-up services (analytics,
 * remote switches, push) are set up exactly once.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate, so the Application is fully set up before the services start.
		ShellInitializer.initAll(this);
	}
}
