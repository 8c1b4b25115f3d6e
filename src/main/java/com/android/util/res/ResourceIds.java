/*
 * Resolves resource IDs by name at runtime by reflecting on the generated R inner classes of one
 * package. A single shared instance loads up to seven R$ classes in its constructor into static
 * fields. The getters then read a named static int from the id, drawable or layout class. The
 * package is fixed by the first context handed to getInstance.
 */
package com.android.util.res;

import android.content.Context;

import com.android.util.SsLogger;

public class ResourceIds {
	private static Class<?> idClass;
	private static Class<?> drawableClass;
	private static Class<?> layoutClass;
	private static Class<?> animClass;
	private static Class<?> styleClass;
	private static Class<?> stringClass;
	private static Class<?> arrayClass;
	private static ResourceIds instance;
	private static String resPackage;

	/**
	 * Each lookup has its own try, so one missing R class leaves only that field null while the
	 * others still load.
	 */
	private ResourceIds(final String pkgName) {
		try {
			final String drawableFullName = new StringBuilder(pkgName).append(".R$drawable")
					.toString();
			drawableClass = Class.forName(drawableFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String layoutFullName = new StringBuilder(pkgName).append(".R$layout").toString();
			layoutClass = Class.forName(layoutFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String idFullName = new StringBuilder(pkgName).append(".R$id").toString();
			idClass = Class.forName(idFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String animFullName = new StringBuilder(pkgName).append(".R$anim").toString();
			animClass = Class.forName(animFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String styleFullName = new StringBuilder(pkgName).append(".R$style").toString();
			styleClass = Class.forName(styleFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String stringFullName = new StringBuilder(pkgName).append(".R$string").toString();
			stringClass = Class.forName(stringFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			final String arrayFullName = new StringBuilder(pkgName).append(".R$array").toString();
			arrayClass = Class.forName(arrayFullName);
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared instance; the R classes are looked up in the package of the context
	 * passed on the first call.
	 */
	public static ResourceIds getInstance(final Context firstContext) {
		// Later calls ignore their context, since instance and resPackage are already set.
		if (instance == null) {
			if (resPackage == null) {
				resPackage = firstContext.getPackageName();
			}
			instance = new ResourceIds(resPackage);
		}
		return instance;
	}

	public int getIdRes(final String name) {
		return findResource(idClass, name);
	}

	public int getDrawableRes(final String name) {
		return findResource(drawableClass, name);
	}

	public int getLayoutRes(final String name) {
		return findResource(layoutClass, name);
	}

	/**
	 * For example, getLayoutRes("main") reads the static int main of <package>.R$layout. A null
	 * class means the constructor could not load it, and that case throws instead of returning a
	 * value.
	 */
	private int findResource(final Class<?> resCls, final String name) {
		if (resCls == null) {
			SsLogger.logDebug("getRes(null," + name + ")");
			throw new IllegalArgumentException(
					"ResClass is not initialized. Please make sure you have added neccessary resources. Also make sure you have"
							+ resPackage + ".R$* configured in obfuscation. field=" + name);
		}

		int resId = -1;
		try {
			// getInt's argument is ignored for a static field. An unknown name or a non-int field
			// is caught, and the method returns -1.
			resId = resCls.getField(name).getInt(name);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return resId;
	}
}
