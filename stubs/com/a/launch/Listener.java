// Stand-in for the launch SDK type com.a.launch.Listener (a parameter type of LaunchHelper): empty.
package com.a.launch;

public interface Listener {
}
