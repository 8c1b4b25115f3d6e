// Stand-in for the device's OpenGL ES 1 renderer (GL10): records the calls it gets and draws nothing.
package host;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 for the test host: counts each call by name, hands out texture names from
 * glGenTextures, and returns 0, false or null from everything else.
 */
public class RecordingGL {

	public final Map<String, Integer> calls = new TreeMap<String, Integer>();
	private int nextTexture = 1;

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				String name = method.getName();
				synchronized (calls) {
					calls.merge(name, 1, Integer::sum);
					if (name.equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							ids[(Integer) args[2] + i] = nextTexture++;
						}
					}
				}
				Class<?> type = method.getReturnType();
				if (type == boolean.class) {
					return false;
				}
				// glGetError always gives 0 (GL_NO_ERROR) here; a real GL10 can report errors.
				if (type == int.class) {
					return 0;
				}
				if (name.equals("toString")) {
					return "RecordingGL";
				}
				return null;
			});

	public int count(String name) {
		synchronized (calls) {
			Integer n = calls.get(name);
			return n == null ? 0 : n;
		}
	}
}
