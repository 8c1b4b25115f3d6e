/*
 * Supplies the icon, display name and description for each achievement type (0-11) and level
 * (0-2). initItems builds the icons once into a static table, and getItem reads from it. Names and
 * descriptions load a string resource through the application context and replace its ** marker.
 * The replacement is either a level number or the threshold from UpgradeRules.getThreshold, so the
 * text matches the table that decides rewards.
 */
package com.raldato.turbo.upgrade;

import com.raldato.bbrun.R;
import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.TurboImageSet;

public class UpgradeCatalog {
	/**
	 * Rows are achievement types and columns are levels 0-2. Rows 10 and 11 fill only column 0, so
	 * their other two cells stay null.
	 */
	private static ImageSprite[][] items;

	/**
	 * Must run before getItem, which otherwise reads a null table. Each call replaces the whole
	 * table with newly built sprites.
	 */
	public static void initItems(TurboImageSet imageSet) {
		items = new ImageSprite[12][3];
		items[0][0] = new ImageSprite(imageSet, 149, ScaleMode.KeepRatio);
		items[0][1] = new ImageSprite(imageSet, 150, ScaleMode.KeepRatio);
		items[0][2] = new ImageSprite(imageSet, 151, ScaleMode.KeepRatio);
		items[1][0] = new ImageSprite(imageSet, 143, ScaleMode.KeepRatio);
		items[1][1] = new ImageSprite(imageSet, 144, ScaleMode.KeepRatio);
		items[1][2] = new ImageSprite(imageSet, 145, ScaleMode.KeepRatio);
		items[2][0] = new ImageSprite(imageSet, 126, ScaleMode.KeepRatio);
		items[2][1] = new ImageSprite(imageSet, 127, ScaleMode.KeepRatio);
		items[2][2] = new ImageSprite(imageSet, 128, ScaleMode.KeepRatio);
		items[3][0] = new ImageSprite(imageSet, 137, ScaleMode.KeepRatio);
		items[3][1] = new ImageSprite(imageSet, 138, ScaleMode.KeepRatio);
		items[3][2] = new ImageSprite(imageSet, 139, ScaleMode.KeepRatio);
		items[4][0] = new ImageSprite(imageSet, 140, ScaleMode.KeepRatio);
		items[4][1] = new ImageSprite(imageSet, 141, ScaleMode.KeepRatio);
		items[4][2] = new ImageSprite(imageSet, 142, ScaleMode.KeepRatio);
		items[5][0] = new ImageSprite(imageSet, 146, ScaleMode.KeepRatio);
		items[5][1] = new ImageSprite(imageSet, 147, ScaleMode.KeepRatio);
		items[5][2] = new ImageSprite(imageSet, 148, ScaleMode.KeepRatio);
		// star count
		items[6][0] = new ImageSprite(imageSet, 152, ScaleMode.KeepRatio);
		items[6][1] = new ImageSprite(imageSet, 153, ScaleMode.KeepRatio);
		items[6][2] = new ImageSprite(imageSet, 154, ScaleMode.KeepRatio);
		items[7][0] = new ImageSprite(imageSet, 155, ScaleMode.KeepRatio);
		items[7][1] = new ImageSprite(imageSet, 156, ScaleMode.KeepRatio);
		items[7][2] = new ImageSprite(imageSet, 157, ScaleMode.KeepRatio);
		// meters
		items[8][0] = new ImageSprite(imageSet, 134, ScaleMode.KeepRatio);
		items[8][1] = new ImageSprite(imageSet, 135, ScaleMode.KeepRatio);
		items[8][2] = new ImageSprite(imageSet, 136, ScaleMode.KeepRatio);
		// coins
		items[9][0] = new ImageSprite(imageSet, 130, ScaleMode.KeepRatio);
		items[9][1] = new ImageSprite(imageSet, 131, ScaleMode.KeepRatio);
		items[9][2] = new ImageSprite(imageSet, 132, ScaleMode.KeepRatio);
		// meters x
		items[10][0] = new ImageSprite(imageSet, 133, ScaleMode.KeepRatio);
		// coins x
		items[11][0] = new ImageSprite(imageSet, 129, ScaleMode.KeepRatio);
	}

	/**
	 * There is no bounds check here. A type outside 0-11 or a level outside 0-2 throws. Types 10
	 * and 11 return null for levels 1 and 2.
	 */
	public static ImageSprite getItem(int dataType, int level) {
		return items[dataType][level];
	}

	/**
	 * Types 8 and 10 show the threshold divided by 1000 with integer division. For example, type 8
	 * at level 1 has 150000 and shows 150, and type 10 has 30000 and shows 30. An unknown type
	 * returns an empty string, and a level above 2 throws inside getThreshold.
	 */
	public static String getDescription(int dataType, int level) {
		String result = "";
		switch (dataType) {
		case 0:
			result = getFormattedString(R.string.cr_wk_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 1:
			result = getFormattedString(R.string.cr_s_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 2:
			result = getFormattedString(R.string.cr_ts_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 3:
			result = getFormattedString(R.string.cr_nfe_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 4:
			result = getFormattedString(R.string.cr_gc_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 5:
			result = getFormattedString(R.string.cr_c_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 6:
			result = getFormattedString(R.string.cr_sc_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 7:
			result = getFormattedString(R.string.cr_cs_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		case 8:
			result = getFormattedString(R.string.cr_tk_des, UpgradeRules.getThreshold(
					dataType, level)/1000+"");
			break;
		case 9:
			result = getFormattedString(R.string.cr_bh_des, UpgradeRules.getThreshold(
					dataType, level)+"");
		    break;
		case 10:
			result = getFormattedString(R.string.cr_tkx_des, UpgradeRules.getThreshold(
					dataType, level)/1000+"");
			break;
		case 11:
			result = getFormattedString(R.string.cr_bhx_des, UpgradeRules.getThreshold(
					dataType, level)+"");
			break;
		}
		

		return result;
	}

	/**
	 * Names show the level counted from one, so level 0 yields 1. Types 10 and 11 have a single
	 * repeatable level, so their marker is replaced with an empty string. Unknown types return an
	 * empty string.
	 */
	public static String getName(int dataType, int level) {
		String result = "";
		switch (dataType) {
		case 0:
			result = getFormattedString(R.string.cr_wk_name, (level+1)+"");
			break;
		case 1:
			result = getFormattedString(R.string.cr_s_name, (level+1)+"");
			break;
		case 2:
			result = getFormattedString(R.string.cr_ts_name, (level+1)+"");
			break;
		case 3:
			result = getFormattedString(R.string.cr_nfe_name, (level+1)+"");
			break;
		case 4:
			result = getFormattedString(R.string.cr_gc_name, (level+1)+"");
			break;
		case 5:
			result = getFormattedString(R.string.cr_c_name, (level+1)+"");
			break;
		case 6:
			result = getFormattedString(R.string.cr_sc_name, (level+1)+"");
			break;
		case 7:
			result = getFormattedString(R.string.cr_cs_name, (level+1)+"");
			break;
		case 8:
			result = getFormattedString(R.string.cr_tk_name, (level+1)+"");
			break;
		case 9:
			result = getFormattedString(R.string.cr_bh_name, (level+1)+"");
		    break;
		case 10:
			result = getFormattedString(R.string.cr_tkx_name, "");
			break;
		case 11:
			result = getFormattedString(R.string.cr_bhx_name, "");
			break;
		}
		return result;
	}

	/**
	 * Replaces every ** in the resource text with value; text without the marker comes back
	 * unchanged. AppHolder must already hold a context before any name or description is
	 * requested.
	 */
	private static String getFormattedString(int resId, String value) {
		return AppHolder.getContext().getString(resId).replace("**", value);
	}
}
