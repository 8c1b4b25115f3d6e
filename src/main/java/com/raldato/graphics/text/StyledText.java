package com.raldato.graphics.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.engine.ui.Label;

/**
 * A Label holding runs of text, each in the colour and size set before it was appended, drawn as
 * one wrapped block ("\n" breaks a line).
 */
public class StyledText extends Label {

	private SpannableStringBuilder runs = new SpannableStringBuilder();

	public StyledText(int width, int height) {
		super(width, height);
		// text is the builder itself, so appended runs show without reassigning it.
		text = runs;
	}

	@Override
	public StyledText setColor(int argb) {
		super.setColor(argb);
		return this;
	}

	@Override
	public StyledText setTextSize(int size) {
		super.setTextSize(size);
		return this;
	}

	public StyledText append(String s) {
		int start = runs.length();
		runs.append(s);
		// Spans cover only the new run, and exclusive ends keep later appends from widening them.
		runs.setSpan(new ForegroundColorSpan(color), start, runs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Scaled to screen pixels and rounded, since the span takes a whole pixel size.
		runs.setSpan(new AbsoluteSizeSpan(Math.round(ScreenScaler.scale(textSize))), start, runs.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dirty = true;
		return this;
	}

	@Override
	public void clear() {
		runs.clear();
		// The colour and size set last stay in force for the next append.
		runs.clearSpans();
		dirty = true;
	}
}
