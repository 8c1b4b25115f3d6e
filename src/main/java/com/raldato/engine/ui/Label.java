package com.raldato.engine.ui;

import java.nio.ByteBuffer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.graphics.BufferUtil;
import com.raldato.graphics.QuadUtil;
import com.raldato.graphics.SheetTexture;
import com.raldato.graphics.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * A box of width x height design pixels, drawn from the current origin. Without text it is a solid
 * rectangle in its colour (callers tint it with glColor4f); with text it shows the text in its
 * colour, wrapped to the box, on a clear ground, and after clear() nothing. Setters only mark it
 * changed: the picture is rendered and uploaded by draw, on the render thread.
 */
public class Label extends Sprite {

	/**
	 * Opaque white by default; the value is ARGB as in android.graphics.Color.
	 */
	protected int color = 0xffffffff;
	/**
	 * In design units; draw scales it by the KeepRatio factor.
	 */
	protected int textSize = 20;
	protected CharSequence text;
	protected Alignment align = Alignment.Left;
	/**
	 * Starts dirty so the first draw renders.
	 */
	protected boolean dirty = true;
	private Typeface font;
	private float width, height;
	private int textureId;
	/**
	 * A value different from SheetTexture.bindings means a new GL context, so draw makes the
	 * texture again.
	 */
	private int bindings = -1;
	/**
	 * 4 corners x 2 floats x 4 bytes here, and 4 corners x 3 floats x 4 bytes for the vertices.
	 */
	private ByteBuffer texCoordBytes = BufferUtil.allocate(8 * 4);
	private ByteBuffer vertexBytes = BufferUtil.allocate(12 * 4);

	public Label(int width, int height) {
		this.width = ScreenScaler.scaleX(width);
		this.height = ScreenScaler.scaleY(height);
		float[] vertices = new float[12];
		// The vertices are fixed here, so the box size never changes after construction.
		QuadUtil.fillVertices(0, this.width, this.height, 0, vertices);
		BufferUtil.toFloatBuffer(vertexBytes).put(vertices);
	}

	public Label setColor(int argb) {
		color = argb;
		dirty = true;
		return this;
	}

	public Label setFont(String asset) {
		font = FontLoader.get(asset);
		dirty = true;
		return this;
	}

	public Label setTextSize(int size) {
		textSize = size;
		dirty = true;
		return this;
	}

	public Label setText(String text) {
		this.text = text;
		dirty = true;
		return this;
	}

	public void clear() {
		text = "";
		dirty = true;
	}

	public void setAlign(Alignment align) {
		this.align = align;
		dirty = true;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public void draw(GL10 gl) {
		// Empty text, as after clear, draws nothing; null text draws the colour rectangle.
		if (text != null && text.length() == 0) {
			return;
		}
		if (bindings != SheetTexture.bindings) {
			// A new GL context: the old texture is gone.
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			textureId = ids[0];
			bindings = SheetTexture.bindings;
			dirty = true;
		}
		if (dirty) {
			// Cleared before render, so a setter called during render marks the label again.
			dirty = false;
			render(gl);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, quadIndexBuffer);
	}

	private void render(GL10 gl) {
		Bitmap bitmap;
		// 1x1 for the colour fill: the texture coordinates cover that single pixel.
		int w = 1, h = 1;
		if (text == null) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(color);
		} else {
			w = (int) Math.ceil(width);
			h = (int) Math.ceil(height);
			// GL gets power-of-two sizes: a 150x45 box gives a 256x64 bitmap, and only its 150x45
			// corner is shown.
			bitmap = Bitmap.createBitmap(powerOfTwo(w), powerOfTwo(h), Bitmap.Config.ARGB_8888);
			TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			paint.setTextSize(ScreenScaler.scale(textSize));
			paint.setTypeface(font != null ? font : FontLoader.get(null));
			// Wrapped to the box width w with line spacing 1x and no extra padding; only CENTER
			// centres the lines.
			StaticLayout layout = new StaticLayout(text, paint, w,
					align == Alignment.CENTER ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			Canvas canvas = new Canvas(bitmap);
			// Centred in the box's height.
			canvas.translate(0, Math.max(0, (h - layout.getHeight()) / 2));
			layout.draw(canvas);
		}
		float[] texCoords = new float[8];
		QuadUtil.fillTexCoords(0, w, 0, h, bitmap.getWidth(), bitmap.getHeight(), texCoords);
		BufferUtil.toFloatBuffer(texCoordBytes).put(texCoords);
		// The upload comes after the coordinates are set; both run on the GL thread inside draw.
		SheetTexture.upload(gl, textureId, bitmap);
	}

	private static int powerOfTwo(int n) {
		int p = 1;
		while (p < n) {
			// An input of 0 or 1 gives 1; 100 gives 128.
			p *= 2;
		}
		return p;
	}
}
