/*
 * Draws one card of the season carousel and works out whether it is open: card 0 shows an item
 * count, and cards 1 to 4 each show the stars earned in one block of fifteen levels. loadAssets
 * must run once before any card is built or drawn, because it fills the static sprites, the four
 * shared SeasonBoard panels and the static lock flags. refresh rebuilds a card's texts and its
 * completed flag from GameState and PrefsStore. draw then picks the icon, frame, badge and labels
 * from that flag, the lock flags and levelsDone, and update advances the panel tied to the card.
 * The lock flags are static, so one card's refresh changes what other cards draw.
 */
package com.raldato.turbo.stage;

import android.graphics.Color;

import com.raldato.graphics.ImageSprite;
import com.raldato.engine.graphics.display.ImagePosition;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.text.TextAlign;
import com.raldato.engine.ui.TextLabel;
import com.raldato.turbo.GameState;
import com.raldato.turbo.PrefsStore;
import com.raldato.turbo.TurboImageSet;

import javax.microedition.khronos.opengles.GL10;

public class SeasonCard {
	/**
	 * Static sprites shared by every card, filled by loadAssets; drawing before that call has
	 * nothing to draw.
	 */
	private static ImageSprite headerImage;
	private static ImageSprite progressLabel,
			progressLabelAlt;
	private TextLabel scoreText,
			titleText,
			requirementText;
	private static ImageSprite badgeImage,
			doneBadge,
			pendingBadge,
			arrowIcon;
	private static ImageSprite[] seasonIcons;
	private static ImageSprite[] seasonFrames;
	private static ImageSprite[] seasonNames;
	/**
	 * Shared lock state: loadAssets sets all three true, and refresh of cards 2, 3 and 4 rewrites
	 * summerLocked, autumnLocked and winterLocked in turn. Cards 3 and 4 read the flag of the
	 * season before, so cards must be refreshed in index order.
	 */
	private static boolean autumnLocked,
			winterLocked;
	/**
	 * Card 1 draws and updates summerPanel, card 2 autumnPanel, card 3 springPanel and card 4
	 * winterPanel; card 0 has no panel.
	 */
	public static SeasonBoard springPanel,
			summerPanel,
			autumnPanel,
			winterPanel;
	/**
	 * Index into the five-entry sprite arrays, so only 0 to 4 can be drawn.
	 */
	private int levelIndex;
	/**
	 * Set true by refresh only when card 2, 3 or 4 fails its unlock test, so here it marks a card
	 * that is still closed.
	 */
	private boolean completed;
	private static boolean summerLocked;
	/**
	 * Star totals for levels 0-14, 15-29 and 30-44, written by computeScores and used as
	 * cumulative unlock thresholds in refresh.
	 */
	private int firstSeasonScore = 0,
			secondSeasonScore = 0,
			thirdSeasonScore = 0;
	
	/**
	 * scoreText and titleText are dark and requirementText is white; the card counts as open until
	 * refresh runs.
	 */
	public SeasonCard(int levelIndex) {
		// Text
		scoreText = new TextLabel(100, 40).setTextSize(28).setColor(Color.rgb(0x33, 0x00, 0x00));
		titleText = new TextLabel(100, 40).setTextSize(28).setColor(Color.rgb(0x33, 0x00, 0x00));
		requirementText = new TextLabel(130, 40).setTextSize(28).setColor(Color.rgb(0xFF, 0xFF, 0xFF));
		
		this.levelIndex = levelIndex;
		completed = false;
	}
	
	/**
	 * Counts the set bits in the level's best-star mask, one star per bit. Example: mask 5 (binary
	 * 101) gives 2. A mask of zero or below gives 0, because the loop only runs while s > 0.
	 */
	private int countBits(int level){
		int bits = 0;
		int s = GameState.bestStars[level];
		while (s > 0) {
			if (s % 2 == 1) {
				bits++;
			}
			s = s / 2;
		}
		return bits;
	}

	/**
	 * Rebuilds every shared sprite and panel and closes all three seasons again, so a later call
	 * drops any unlock state until the cards are refreshed.
	 */
	public static void loadAssets(TurboImageSet imageSet) {
		// Load images
		headerImage = new ImageSprite(imageSet, 53, ImagePosition.KeepRatio);
		progressLabel = new ImageSprite(imageSet, 54, ImagePosition.KeepRatio);
		progressLabelAlt = new ImageSprite(imageSet, 523, ImagePosition.KeepRatio);
		badgeImage = new ImageSprite(imageSet, 374, ImagePosition.KeepRatio);
		doneBadge = new ImageSprite(imageSet, 568, ImagePosition.KeepRatio);
		pendingBadge = new ImageSprite(imageSet, 569, ImagePosition.KeepRatio);
		arrowIcon = new ImageSprite(imageSet, 570, ImagePosition.KeepRatio);
		seasonIcons = new ImageSprite[5];
		seasonIcons[0] = new ImageSprite(imageSet, 164, ImagePosition.KeepRatio);
		seasonIcons[1] = new ImageSprite(imageSet, 168, ImagePosition.KeepRatio);
		seasonIcons[2] = new ImageSprite(imageSet, 169, ImagePosition.KeepRatio);
		seasonIcons[3] = new ImageSprite(imageSet, 166, ImagePosition.KeepRatio);
		seasonIcons[4] = new ImageSprite(imageSet, 171, ImagePosition.KeepRatio);
		seasonFrames = new ImageSprite[5];
		seasonFrames[0] = new ImageSprite(imageSet, 170, ImagePosition.KeepRatio);
		seasonFrames[1] = new ImageSprite(imageSet, 170, ImagePosition.KeepRatio);
		seasonFrames[2] = new ImageSprite(imageSet, 170, ImagePosition.KeepRatio);
		seasonFrames[3] = new ImageSprite(imageSet, 167, ImagePosition.KeepRatio);
		seasonFrames[4] = new ImageSprite(imageSet, 172, ImagePosition.KeepRatio);
		seasonNames = new ImageSprite[5];
		seasonNames[0] = new ImageSprite(imageSet, 447, ImagePosition.KeepRatio);
		seasonNames[1] = new ImageSprite(imageSet, 445, ImagePosition.KeepRatio);
		seasonNames[2] = new ImageSprite(imageSet, 446, ImagePosition.KeepRatio);
		seasonNames[3] = new ImageSprite(imageSet, 444, ImagePosition.KeepRatio);
		seasonNames[4] = new ImageSprite(imageSet, 448, ImagePosition.KeepRatio);
			
		summerPanel = new SeasonBoard(0);
		autumnPanel = new SeasonBoard(1);
		springPanel = new SeasonBoard(2);
		winterPanel = new SeasonBoard(3);
			
		summerPanel.reset();
		autumnPanel.reset();
		springPanel.reset();
		winterPanel.reset();
			
		summerLocked = true;
		autumnLocked = true;
		winterLocked = true;
	}
	
	/**
	 * The pushes and pops balance, so the caller's matrix is unchanged afterwards.
	 * SeasonSelectScreen moves 800 scaled units between calls to place the next card.
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(-ScreenScaler.scale(210), -ScreenScaler.scale(120), 0);
		{			
			// Draw season icon and frame
			gl.glPushMatrix();
				// An open card draws its icon, then its panel at half size; card 0 matches no case
				// and shows only the icon.
				if (!completed) {
					seasonIcons[levelIndex].draw(gl);
					gl.glScalef(0.5f, 0.5f, 0);
					switch (levelIndex) {
						case 1:
							summerPanel.draw(gl);
							break;
						case 2:
							autumnPanel.draw(gl);
							break;
						case 3:
							springPanel.draw(gl);
							break;
						case 4:
							winterPanel.draw(gl);
							break;					
					}
				} else {
		// A closed card whose previous season was just finished, with levelsDone exactly 15, 30 or
		// 45 for cards 2, 3 and 4, still shows its icon and panel instead of the frame.
		if (levelIndex == 2 && GameState.levelsDone == 15){
					gl.glPushMatrix();
						seasonIcons[levelIndex].draw(gl);
						gl.glScalef(0.5f, 0.5f, 0);
						autumnPanel.draw(gl);
					gl.glPopMatrix();
				}	else
			if (levelIndex == 3 && GameState.levelsDone == 30){
				gl.glPushMatrix();
					seasonIcons[levelIndex].draw(gl);
					gl.glScalef(0.5f, 0.5f, 0);
					springPanel.draw(gl);
				gl.glPopMatrix();
			}else{
				if (levelIndex == 4 && GameState.levelsDone == 45){
					gl.glPushMatrix();
						seasonIcons[levelIndex].draw(gl);
						gl.glScalef(0.5f, 0.5f, 0);
						winterPanel.draw(gl);
					gl.glPopMatrix();
				}
				else{
				
					// Any other closed card shows its frame. A corner badge is added unless this
					// card is the next one in line to open.
					seasonFrames[levelIndex].draw(gl);
					// True for the first closed card after an open one: card 2 while summer is
					// closed, card 3 once summer is open, card 4 once autumn is open. That card
					// gets the centered badge, arrow and requirement drawn further down instead of
					// the corner badge.
					if((levelIndex == 2 && summerLocked) ||
						(levelIndex == 3 && autumnLocked && !summerLocked) ||
						(levelIndex == 4 && winterLocked && !autumnLocked)) {
						
					} else {
						gl.glPushMatrix();
							gl.glTranslatef(ScreenScaler.scale(210) - badgeImage.getWidth() / 2,
								ScreenScaler.scale(120) - badgeImage.getHeight() / 2, 0);
							badgeImage.draw(gl);
						gl.glPopMatrix();
					}
				}
			}
		  }
		}
		gl.glPopMatrix();
		gl.glTranslatef(-ScreenScaler.scale(30), -ScreenScaler.scale(75), 0);
		headerImage.draw(gl);
			
		// Card 0 has no requirement block.
		if (levelIndex == 0) {
		} else {
			if ((levelIndex == 2 && summerLocked) || (levelIndex == 3 && autumnLocked && !summerLocked) || (levelIndex == 4 && winterLocked && !autumnLocked)) {
				gl.glPushMatrix(); 
					gl.glTranslatef(ScreenScaler.scale(240) - badgeImage.getWidth() / 2, ScreenScaler.scale(220) - badgeImage.getHeight() / 2, 0);	

					badgeImage.draw(gl);
					gl.glTranslatef(ScreenScaler.scale(0), -ScreenScaler.scale(30), 0); 
					arrowIcon.draw(gl);
					gl.glTranslatef(-ScreenScaler.scale(50), -ScreenScaler.scale(10), 0);	 

					// The done badge shows only while levelsDone sits exactly on a season
					// boundary.
					if (GameState.levelsDone == 15 || GameState.levelsDone == 30 || GameState.levelsDone == 45){
						doneBadge.draw(gl);
					} else {
						pendingBadge.draw(gl);
					}
				
					gl.glTranslatef(ScreenScaler.scale(60), ScreenScaler.scale(13), 0); 
						
					if (GameState.levelsDone == 15 || GameState.levelsDone == 30 || GameState.levelsDone == 45){
							requirementText.draw(gl);
					} else {
							requirementText.draw(gl);
					}
				gl.glPopMatrix();	
									
			}			
		
		}
		
		// Draw text
		gl.glPushMatrix();
			gl.glTranslatef(ScreenScaler.scale(82), ScreenScaler.scale(48), 0);
			// Card 0 shows its title count, an open card shows its star score, and a closed card
			// shows neither.
			if (levelIndex == 0)
				titleText.draw(gl);
			else if (!isCompleted())
				scoreText.draw(gl);
		gl.glPopMatrix();
		gl.glTranslatef(ScreenScaler.scale(32), ScreenScaler.scale(43), 0);
		if (levelIndex == 0)
			progressLabelAlt.draw(gl);
		else if (!isCompleted())
			progressLabel.draw(gl);
		// The name is anchored at its right edge and centered on its height. Closed cards anchor
		// it at 320 instead of 420, so it sits 100 scaled units further left.
		if (!isCompleted()) {
			gl.glTranslatef(ScreenScaler.scale(420), ScreenScaler.scale(22), 0);
			gl.glTranslatef(-seasonNames[levelIndex].getWidth(),
					-seasonNames[levelIndex].getHeight() / 2, 0);
			seasonNames[levelIndex].draw(gl);
		} else {
			gl.glTranslatef(ScreenScaler.scale(320), ScreenScaler.scale(22), 0);
			gl.glTranslatef(-seasonNames[levelIndex].getWidth(),
					-seasonNames[levelIndex].getHeight() / 2, 0);
			seasonNames[levelIndex].draw(gl);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * For each season s from 0 to 3 it sums countBits over levels s*15 to s*15+14, so
	 * GameState.bestStars must hold at least 60 entries. Only the first three totals are kept.
	 */
	public void computeScores() {
		// Generate scores
		for(int season = 0; season < 4; season++){
			int totalStars = 0;
			for (int level = 0; level < 15; level++) {			
				totalStars += countBits(season * 15 + level);
			}
			switch(season) {
			case 0:
				firstSeasonScore = totalStars;
				break;
					
			case 1:
				secondSeasonScore = totalStars;
				break;		
			case 2:
				thirdSeasonScore = totalStars;
				break;
			}	
			
		}		
	}

	/**
	 * Recomputes all the season totals on every call. Card 0 sets its item count and returns with
	 * completed still false.
	 */
	public void refresh() {
		scoreText.clear();
		titleText.clear();
		requirementText.clear();
		requirementText.setAlign(TextAlign.CENTER);
		completed = false;
		// Generate scores
		computeScores();
		if (levelIndex == 0) {
			// Active items count
			int items = 0;
			// Halves itemLimits[1] to [4] with integer division. Example: limits 4, 3, 2 and 0
			// give 2 + 1 + 1 + 0 = 4.
			for (int i = 1; i < 5; i++)
				items += GameState.itemLimits[i] / 2;
			titleText.setText(items + "");
			return;
		}
		
		// Example: levelIndex 2 covers levels 15 to 29.
		int firstLevel = (levelIndex - 1) * 15;
		int seasonStars = 0;
		int endLevel = levelIndex * 15;
		
		for(int level = firstLevel; level < endLevel; level++){
			seasonStars += countBits(level);
		}
		
				
		scoreText.setText(seasonStars + " / 45");
		// Card 1 matches no case and stays open. Cards 2 to 4 can only open once levelsDone / 15
		// reaches levelIndex - 1; for card 3 that means levelsDone of at least 30.
		switch (levelIndex) {
		case 2:
		case 3:
		case 4:
			if (GameState.levelsDone / 15 >= levelIndex - 1) {
				// An unlocked season leaves the switch without being marked
				if (levelIndex == 2) {
					// Summer opens with 30 stars in season 0, or with the stored flag under
					// character + "U0" set to 1. applyDifficulty writes that flag.
					if (firstSeasonScore >= 30 || PrefsStore.getInt(GameState.character + "U" + 0) == 1) {
						summerLocked = false;
						break;
					}
				} else if (levelIndex == 3) {
					// The thresholds are cumulative: 75 stars over the first two seasons here, and
					// 135 over three for card 4.
					if (firstSeasonScore + secondSeasonScore >= 75
							|| PrefsStore.getInt(GameState.character + "U" + 1) == 1) {
						autumnLocked = false;
						break;
					}
				} else if (levelIndex == 4 && (firstSeasonScore + secondSeasonScore + thirdSeasonScore >= 135
						|| PrefsStore.getInt(GameState.character + "U" + 2) == 1)) {
					winterLocked = false;
					break;
				}
			}
			// Reached only when the card stays closed: it sets the progress text and its lock
			// flag.
			switch (levelIndex) {
			case 2:
				requirementText.setText(firstSeasonScore + " / 30");
				summerLocked = true;
				break;
			case 3:				
				// Card 3 shows 75-star progress only once summer is open; before that the text is
				// empty.
				if (!summerLocked)
					requirementText.setText((firstSeasonScore + secondSeasonScore) + " / 75");
				else
					requirementText.clear();
				autumnLocked = true;
				break;
			case 4:
				if (!autumnLocked) {
					requirementText.setText((firstSeasonScore + secondSeasonScore + thirdSeasonScore) + " / 135");
					break;
				}
				requirementText.clear();
				break;
			}
			// This marks the card as closed. draw and SeasonSelectScreen's touch handling both
			// read it that way.
			completed = true;
			break;	
		}
	}

	public boolean isCompleted() {
		return completed;
	}
	
	/**
	 * Advances the same panel that draw shows for this card; card 0 has none.
	 */
	public void update() {
		switch (levelIndex) {
			case 1:
				summerPanel.update();
				break;
			case 2:
				autumnPanel.update();
				break;
			case 3:
				springPanel.update();
				break;
			case 4:
				winterPanel.update();
				break;		
		}
		// Update board
	}

}
