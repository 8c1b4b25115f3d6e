// Stand-in for the MM billing SDK (mm.a.a.b): does nothing and never answers.
package mm.a.a;

import android.content.Context;

public class b {
	private static final b instance = new b();

	public static b a() {
		return instance;
	}

	public void a(String appId, String appKey) {
	}

	public void a(Context context, a_2 callback) {
	}

	public void a(Context context, String payCode, a_2 callback) {
	}
}
