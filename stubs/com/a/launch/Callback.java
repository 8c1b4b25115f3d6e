// Stand-in for the launch SDK type com.a.launch.Callback (a parameter type of LaunchHelper): empty.
package com.a.launch;

public interface Callback {
}
