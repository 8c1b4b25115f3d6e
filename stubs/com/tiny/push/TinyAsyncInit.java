// Stand-in for the Tiny push SDK's start task: does nothing; no network.
package com.tiny.push;

import android.content.Context;

public class TinyAsyncInit {
	public void setContext(Context context) {
	}

	public void execute() {
	}
}
