/*
 * Reads build-time settings by reflection: the app's own BuildConfig.DEBUG, and public static
 * fields of a config class that is loaded once into configClass. Every getter looks up one named
 * field and prints the stack trace instead of propagating errors. When the class is absent or the
 * lookup throws, it returns false or an empty string. Because configClass is resolved in the
 * static initializer, a config class that cannot be loaded when GameConfig is first used leaves
 * every flag false and every string empty for the life of the process.
 */
package com.android.util.config;

import android.content.Context;

import java.lang.reflect.Field;

public class GameConfig {

	private static Class<?> configClass;

	static {
		try {
			// This runs once, when GameConfig is initialized. If loading fails, configClass stays
			// null and each getter skips reflection entirely.
			configClass = Class.forName("com.raldato.internal.Config");
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param context
	 *            The context must be from the application process
	 */
	public static boolean isDebugBuild(final Context context) {
		final String pkgName = context.getPackageName();
		// For a context whose package is com.example.game, this gives
		// com.example.game.BuildConfig.
		final String buildClassName = new StringBuilder(pkgName).append(".BuildConfig").toString();

		boolean isDebugVal = false;
		try {
			final Class<?> buildClass = Class.forName(buildClassName);
			if (buildClass != null) {
				// getDeclaredField looks only on BuildConfig itself, not on superclasses.
				// getBoolean(null) reads DEBUG as a static field, so no instance is needed.
				final Field debugField = buildClass.getDeclaredField("DEBUG");
				isDebugVal = debugField.getBoolean(null);
			}
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}
		// Any of the four caught failures leaves the default false, so a missing BuildConfig reads
		// as a release build.
		return isDebugVal;
	}

	public static String getLogTag() {
		String logTag = "";
		if (configClass != null) {
			try {
				// getField sees only public fields, including inherited ones, and get(null) reads
				// a static value.
				final Field field = configClass.getField("LOG_TAG");
				// A non-String value makes the cast throw, and the catch turns that into the empty
				// default. A field whose value is null is returned as null.
				logTag = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return logTag;
	}

	/**
	 * Every boolean flag follows this pattern. A missing field, a non-static field (get with a
	 * null receiver) or a non-boolean field type (IllegalArgumentException from getBoolean) all
	 * end in false.
	 */
	public static boolean isSkymobiPaySupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_SKYMOBI_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	/**
	 * An absent field counts as unsupported, so a flag declared false cannot be told apart from
	 * one never declared.
	 */
	public static boolean isUpayPaySupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_UPAY_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	public static boolean isRaypaySupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_RAYPAY_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	public static boolean isHuaweiPaySupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_HUAWEI_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	/**
	 * Each flag getter is independent, so several payment channels can report true at once;
	 * nothing here chooses between them.
	 */
	public static boolean isZzsdkSupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_ZZSDK_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	public static boolean isMmPaySupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_MM_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	public static boolean isMmSmsSupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("PAYMENT_MMSMS_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}

	/**
	 * This flag sits outside the PAYMENT_*_SUPPORT naming, but the same false default applies.
	 */
	public static boolean isUpayCustom() {
		boolean isCustom = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("IS_UPAY_CUSTOM");
				isCustom = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isCustom;
	}

	/**
	 * The string getters follow the getLogTag pattern. They return an empty string when the class
	 * or field is missing, the cast fails or access throws, so callers cannot tell an unset value
	 * from an empty one.
	 */
	public static String getSkymobiMerchantId() {
		String merchantId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_MERCHANT_ID");
				merchantId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return merchantId;
	}

	public static String getSkymobiMerchantPwd() {
		String merchantPwd = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_MERCHANT_PWD");
				merchantPwd = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return merchantPwd;
	}

	public static String getSkymobiAppId() {
		String appId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_APPID");
				appId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return appId;
	}

	public static String getSkymobiSystemId() {
		String systemId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_SYSTEMID");
				systemId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return systemId;
	}

	public static String getSkymobiGameType() {
		String gameType = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_GAMETYPE");
				gameType = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return gameType;
	}

	public static String getSkymobiPayType() {
		String payType = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("SKYMOBI_PAYTYPE");
				payType = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return payType;
	}

	/**
	 * Billing values are read as Strings. A field declared as int comes back as a boxed Integer,
	 * fails the cast, and yields the empty default.
	 */
	public static String getMmBillingAppId() {
		String appId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("MMBILLING_APPID");
				appId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return appId;
	}

	public static String getMmBillingAppKey() {
		String appId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("MMBILLING_APPKEY");
				appId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return appId;
	}

	/**
	 * Key text is returned exactly as the config class holds it; nothing here decodes or checks
	 * it.
	 */
	public static String getHuaweiPayRsaPrivate() {
		String appId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("HUAWEIPAY_RSA_PRIVATE");
				appId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return appId;
	}

	public static String getHuaweiPayRsaPublic() {
		String appId = "";
		if (configClass != null) {
			try {
				final Field field = configClass.getField("HUAWEIPAY_RSA_PUBLIC");
				appId = (String) field.get(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return appId;
	}

	/**
	 * This is the last flag getter, and it uses the same false default as the payment flags when
	 * the class or field is missing.
	 */
	public static boolean isUmengGameSupported() {
		boolean isSupported = false;
		if (configClass != null) {
			try {
				final Field field = configClass.getField("UMENG_GAME_SDK_SUPPORT");
				isSupported = field.getBoolean(null);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		return isSupported;
	}
}
