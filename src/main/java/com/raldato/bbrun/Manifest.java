/*
 * Holds the app's custom push-message permission name as a string constant for code that checks
 * it.
 */
package com.raldato.bbrun;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.raldato.bbrun.permission.JPUSH_MESSAGE";
  }
}
