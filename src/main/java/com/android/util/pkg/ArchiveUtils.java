package com.android.util.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.android.util.StringUtils;

public class ArchiveUtils {

	/**
	 * @return the package name of the archive file. <code>null</code> if the
	 *         file cannot be parsed
	 */
	public static String getArchivePackageName(final Context context, final String archiveFilePath) {
		String apkPackageName = null;
		final PackageManager packageManager = context.getPackageManager();
		final PackageInfo archPkgInfo = packageManager.getPackageArchiveInfo(archiveFilePath, 0);
		if (archPkgInfo != null) {
			apkPackageName = archPkgInfo.packageName;
		}
		return apkPackageName;
	}

	/**
	 * @return the version code of the archive file. <code>-1</code> if the file
	 *         cannot be parsed
	 */
	public static int getArchiveVersionCode(final Context context, final String archiveFilePath) {
		// -1 marks an archive that could not be parsed.
		int apkVersionCode = -1;
		final PackageManager packageManager = context.getPackageManager();
		final PackageInfo archPkgInfo = packageManager.getPackageArchiveInfo(archiveFilePath, 0);
		if (archPkgInfo != null) {
			apkVersionCode = archPkgInfo.versionCode;
		}
		return apkVersionCode;
	}

	/**
	 * @return can return <code>null</code> if the archive file is invalid
	 */
	public static Drawable getArchiveIcon(final Context context, final String archiveFilePath) {
		final PackageManager packageManager = context.getPackageManager();
		final PackageInfo archPackageInfo = packageManager.getPackageArchiveInfo(archiveFilePath,
				0);
		Drawable apkIcon = null;
		if (archPackageInfo != null) {
			final ApplicationInfo appInfo = archPackageInfo.applicationInfo;
			if (appInfo != null) {
				// Point the application info at the archive before loading its icon
				appInfo.publicSourceDir = archiveFilePath;
				apkIcon = packageManager.getApplicationIcon(appInfo);
			}
		}
		return apkIcon;
	}

	/**
	 * The archive is parsed three times, and it counts as valid only when it has a non-blank
	 * package name, a version code other than -1 and a loadable icon.
	 */
	public static boolean isArchiveValid(final Context context, final String archiveFilePath) {
		final String packageName = getArchivePackageName(context, archiveFilePath);
		final int versionCode = getArchiveVersionCode(context, archiveFilePath);
		final Drawable icon = getArchiveIcon(context, archiveFilePath);
		return !StringUtils.isBlank(packageName) && versionCode != -1 && icon != null;
	}
}
