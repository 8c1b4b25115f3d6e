/*
 * Builds the on-screen description of one upgrade or skill into a StyledText. fillDescription
 * picks a case by index, reads the stored level for that index from GameState.achievementFlags,
 * and looks up the matching entries in LevelTable's values, coins or extra arrays. Each case
 * appends the description text, then the current figures in yellow and, when the level is below
 * maxLevel, the next level's figures. All text comes from string resources through getFormatted,
 * which swaps the "**" placeholder for a number; getText is the same call with an empty value.
 */
package com.raldato.turbo.upgrade;

import android.graphics.Color;

import com.raldato.bbrun.R;
import com.raldato.graphics.text.StyledText;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.GameState;

public class UpgradeText {
	/**
	 * Indexes 0 to 7 form four pairs that share a layout, and 8 to 20 each have their own text;
	 * any other index leaves s with only the white colour and size 18 set and nothing appended.
	 */
	public static void fillDescription(int i, StyledText s) {
		// White applies to the description text appended first in every case; the figures are
		// switched to yellow afterwards.
		s.setColor(Color.WHITE).setTextSize(18);
		switch (i) {
		case 0:
		case 4:
			s.append(UpgradeText.getText(R.string.eq_hat_des));
			
			// w and c are declared here but live in the whole switch block, and later cases reuse
			// them, as they do curr, so these declarations must stay in this first case or move
			// above the switch.
			int w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			int c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i]];
			// The second formatted piece is nested inside the first one's value, so p1's
			// placeholder receives the value, three spaces and the whole coin text.
			String curr = UpgradeText.getFormatted(R.string.eq_hat_p1, 
							w + "   " + UpgradeText.getFormatted(R.string.eq_hat_p2, c + ""));
			s.setColor(Color.YELLOW).append(curr);
						
			// The next level's entries at index current + 1 are read only under this check, so at
			// maxLevel only the current line shows.
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i] + 1];
				String next = UpgradeText.getFormatted(R.string.eq_hat_p1, w + "   " 
											+ UpgradeText.getFormatted(R.string.eq_hat_p2, c + ""));
				// The line break from eq_nl is appended in white, then the colour goes back to
				// yellow for the next level's figures.
				s.setColor(Color.WHITE).append(UpgradeText.getText(R.string.eq_nl))
						.setColor(Color.YELLOW).append(next);
			}			
			break;
		

		case 2:
		case 6:
			s.append(UpgradeText.getText(R.string.eq_cloth_des));
			
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i]];
			
			// whole part and first decimal digit of values stored in thousandths
			int u = w / 1000;
			// Digits past the first decimal are dropped, not rounded: 1290 gives u = 1 and d = 2,
			// shown as 1.2, and 50 shows as 0.0.
			int d = (w % 1000) / 100;
			// w and c are overwritten with their whole parts, so the raw stored values are no
			// longer available after these lines.
			w = u;
			u = c / 1000;
			int d2 = (c % 1000) / 100;
			c = u;
			
			// Unlike case 0, the two parts are formatted separately and joined with three spaces.
			curr = UpgradeText.getFormatted(R.string.eq_cloth_p1, w + "." + d) + "   " 
					+ UpgradeText.getFormatted(R.string.eq_cloth_p2, c + "." + d2);
			
			s.setColor(Color.YELLOW).append(curr);			
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel) {
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i] + 1];
				
				// Same thousandths split as above, applied to the next level's values.
				u = w / 1000;
				d = (w % 1000) / 100;
				w = u;
				u = c / 1000;
				d2 = (c % 1000) / 100;
				c = u;
				
				String next = UpgradeText.getFormatted(R.string.eq_cloth_p1, w + "." + d) 
						+ "   " + UpgradeText.getFormatted(R.string.eq_cloth_p2, c + "." + d2);				
				s.setColor(Color.WHITE).append(UpgradeText.getText(R.string.eq_nl))
						.setColor(Color.YELLOW).append(next);
			}
			break;		
			

		case 3:
		case 7:
		
			s.append(UpgradeText.getText(R.string.eq_shoe_des));
			
			// Only the values array is used here; no coin figure is shown.
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getFormatted(R.string.eq_shoe_p1, w + "");
			
			s.setColor(Color.YELLOW).append(curr);			
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel) {
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				
				String next = UpgradeText.getFormatted(R.string.eq_shoe_p1, w + "");				
				s.setColor(Color.WHITE).append(UpgradeText.getText(R.string.eq_nl))
					.setColor(Color.YELLOW).append(next);
			}
			break;	
			
			
		case 1:
		case 5:
		
			s.append(UpgradeText.getText(R.string.eq_glove_des));
			
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i]];
			// A third array, extra, feeds eq_glove_p3 at the same level index.
			int extra = LevelTable.getLevel(i).extra[GameState.achievementFlags[i]];
			
			// The shown value is the stored one plus 100, so a stored 20 displays as 120, for both
			// the current and the next level.
			curr = UpgradeText.getFormatted(R.string.eq_glove_p1, (w + 100) + "") + " " 
					+ UpgradeText.getFormatted(R.string.eq_glove_p2, c + "")
					+ " " + UpgradeText.getFormatted(R.string.eq_glove_p3, extra + "");
			
			s.setTextSize(18).setColor(Color.YELLOW).append(curr);
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel) {
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				c = LevelTable.getLevel(i).coins[GameState.achievementFlags[i] + 1];
				extra = LevelTable.getLevel(i).extra[GameState.achievementFlags[i] + 1];
				
				String next = UpgradeText.getFormatted(R.string.eq_glove_p1, (w + 100) + "") + " " 
						+ UpgradeText.getFormatted(R.string.eq_glove_p2, c + "")
						+ " " + UpgradeText.getFormatted(R.string.eq_glove_p3, extra + "");
				
				// Text size 18 is set again around the separator and the next line, matching the
				// size set for the current line.
				s.setColor(Color.WHITE).setTextSize(18).append(UpgradeText.getText(R.string.eq_nl))
					.setTextSize(18).setColor(Color.YELLOW).append(next);
			}
			break;
			
		case 8:
			s.append( UpgradeText.getText(R.string.skl_boost_spd));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			// getText removes any "**" placeholder from the prefix, so the number and the percent
			// sign are appended directly after the skl_current text.
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				// No colour change comes before this, so the next value stays yellow, on the same
				// line after three spaces instead of an eq_nl break.
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
		case 9:
			s.append( UpgradeText.getText(R.string.skl_boost_dur));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
			
		case 10:
			s.append( UpgradeText.getText(R.string.skl_boost_cnt));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
			
		case 11:
			s.append( UpgradeText.getText(R.string.skl_rocket_height));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
		case 12:
			s.append( UpgradeText.getText(R.string.skl_rocket_spd));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
			
		case 13:
			s.append( UpgradeText.getText(R.string.skl_rocket_cnt));
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
			

		case 14:			
			s.append( UpgradeText.getText(R.string.skl_dj_des1) );
			// A negative stored level shows only the first description text; from 0 up, the second
			// text and the values follow.
			if (GameState.achievementFlags[i] >= 0) {
				s.append( UpgradeText.getText(R.string.skl_dj_des2) );
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
				curr = UpgradeText.getText(R.string.skl_current) + w;
							
				s.setColor(Color.YELLOW).append(curr);
							
				if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
					w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
					s.append("   " + UpgradeText.getText(R.string.skl_next) + w);
				}
			}
			break;
			
		case 15:
			s.append( UpgradeText.getText(R.string.skl_rush_cost1) );
			// Unlike case 14, level 0 counts as not learned: the skl_hvnt_learn text replaces the
			// second description and the values.
			if (GameState.achievementFlags[i] > 0) {
				s.append( UpgradeText.getText(R.string.skl_rush_cost2) );
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
				curr = UpgradeText.getText(R.string.skl_current) + w;
							
				s.setColor(Color.YELLOW).append(curr);
							
				if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
					w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
					s.append("   " + UpgradeText.getText(R.string.skl_next) + w);
				}
			} else {
				s.setColor(Color.YELLOW).append( UpgradeText.getText(R.string.skl_hvnt_learn) );
			}
			break;
			
		case 16:		
			s.append( UpgradeText.getText(R.string.skl_rush_cd) );
			
			// Stored values are divided by 1000 with integer division, so 4500 is shown as 4
			// followed by the skl_second text.
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]] / 1000;
			curr = UpgradeText.getText(R.string.skl_current) + w + UpgradeText.getText(R.string.skl_second);
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1] / 1000;
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + UpgradeText.getText(R.string.skl_second));
			}
			break;			
		case 17:	
			s.append( UpgradeText.getText(R.string.skl_rush_spd) );
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
		
		case 18:
			s.append( UpgradeText.getText(R.string.skl_turbo_cost1) );
			// Same learned check as case 15: only a level above 0 shows the cost values.
			if (GameState.achievementFlags[i] > 0) {
				s.append( UpgradeText.getText(R.string.skl_turbo_cost2) );
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
				curr = UpgradeText.getText(R.string.skl_current) + w;
							
				s.setColor(Color.YELLOW).append(curr);
							
				if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
					w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
					s.append("   " + UpgradeText.getText(R.string.skl_next) + w);
				}
			} else {
				s.setColor(Color.YELLOW).append( UpgradeText.getText(R.string.skl_hvnt_learn) );
			}
			break;
			
		case 19:		
			s.append( UpgradeText.getText(R.string.skl_turbo_spd) );
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]];
			curr = UpgradeText.getText(R.string.skl_current) + w + "%";
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1];
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + "%");
			}
			break;
			
		case 20:		
			s.append( UpgradeText.getText(R.string.skl_turbo_dur) );
			
			// Same division by 1000 as case 16, truncating any remainder before the skl_second
			// suffix.
			w = LevelTable.getLevel(i).values[GameState.achievementFlags[i]] / 1000;
			curr = UpgradeText.getText(R.string.skl_current) + w + UpgradeText.getText(R.string.skl_second);
						
			s.setColor(Color.YELLOW).append(curr);
						
			if (GameState.achievementFlags[i] < LevelTable.getLevel(i).maxLevel ) {				
				w = LevelTable.getLevel(i).values[GameState.achievementFlags[i] + 1] / 1000;
				s.append("   " + UpgradeText.getText(R.string.skl_next) + w + UpgradeText.getText(R.string.skl_second));
			}
			break;		
		}
	}
	

	/**
	 * Returns the resource string with every "**" removed, for texts that carry no value.
	 */
	private static String getText(int res) {
		return UpgradeText.getFormatted(res, "");
	}
	
	// replaces the "**" placeholder in the resource string
	private static String getFormatted(int res, String value) {
		// String.replace swaps every occurrence of "**", not just the first;
		// AppHolder.getContext() must return a non-null context before any text is built.
		return AppHolder.getContext().getString(res).replace("**", value);
	}
}
