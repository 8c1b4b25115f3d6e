package com.raldato.graphics;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;
import com.raldato.turbo.AppHolder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A table entry cut from an image file (its sheet), loaded and uploaded on the render thread.
 */
public abstract class SheetTexture extends AbstractSprite {

	/** One image file and its GL texture; the frames of one atlas share it. */
	protected static class Sheet {
		/**
		 * id, uploaded and bitmap belong to all frames of the sheet; read and write them under the
		 * Sheet's lock.
		 */
		final String file;
		final int width, height;
		int id;
		boolean uploaded;
		Bitmap bitmap;

		public Sheet(String file, int width, int height) {
			this.file = file;
			this.width = width;
			this.height = height;
		}
	}

	/** Counts onTextureBound calls: a new value means a new GL context. */
	public static int bindings;

	/**
	 * The id from setTextureId; onTextureBound copies it into the sheet, and getTextureId returns
	 * the sheet's.
	 */
	int textureId;
	protected Sheet sheet;
	/** The picture's rectangle in the sheet. */
	protected int x, y, regionWidth, regionHeight;
	/** The size shown, in design pixels. */
	protected int width, height;
	protected int sheetWidth, sheetHeight;
	private int[] linkedTextures;

	public SheetTexture(int type, int state) {
		super(type, state);
	}

	public int getSheetWidth() {
		return sheetWidth;
	}

	public int getSheetHeight() {
		return sheetHeight;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * The table positions of a group that is resident one at a time: uploading one releases the
	 * others.
	 */
	public void setLinkedTextures(int[] indices) {
		linkedTextures = indices;
	}

	@Override
	public float[] getTexCoords() {
		float[] texCoords = new float[8];
		// Region corners in sheet pixels; x 64 and width 32 on a 256 sheet span u 0.25 to 0.375.
		QuadUtil.fillTexCoords(x, x + regionWidth, y, y + regionHeight, sheetWidth, sheetHeight, texCoords);
		return texCoords;
	}

	@Override
	public float[] getVerticesAt(float x, float y, ScaleMode scaleMode) {
		float[] vertices = new float[12];
		ScreenScaler screen = ScreenScaler.INSTANCE;
		// The image's top row is the quad's top edge.
		QuadUtil.fillVertices(x, x + screen.scaleX(width, scaleMode), y + screen.scaleY(height, scaleMode), y, vertices);
		return vertices;
	}

	@Override
	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}

	@Override
	public int getTextureId() {
		return sheet.id;
	}

	@Override
	public void onTextureBound() {
		// Counted outside the lock; a changed value tells readers a new context exists.
		bindings++;
		synchronized (sheet) {
			sheet.id = textureId;
			// The old upload belonged to the lost context, so the next loadTexture must upload
			// again.
			sheet.uploaded = false;
		}
	}

	@Override
	public void loadTexture(GL10 gl) {
		Sheet s = sheet;
		synchronized (s) {
			// Taken from the sheet so every frame of it binds the same texture.
			textureId = s.id;
			if (s.uploaded) {
				return;
			}
			// A bitmap kept from an earlier decode is reused rather than decoded again.
			if (s.bitmap == null) {
				s.bitmap = decode(s);
			}
			if (linkedTextures != null) {
				// Releasing the others first leaves only this one of the group resident.
				for (int i = 0; i < linkedTextures.length; i++) {
					Texture other = scene.getSprite(linkedTextures[i]);
					if (other != this) {
						other.release(gl);
					}
				}
			}
			upload(gl, s.id, s.bitmap);
			// upload recycled the bitmap, so the reference must not be kept.
			s.bitmap = null;
			s.uploaded = true;
		}
	}

	/**
	 * Releases the image: frees the decoded bitmap and the GL texture.
	 */
	@Override
	public void release(GL10 gl) {
		Sheet s = sheet;
		synchronized (s) {
			if (s.bitmap != null) {
				s.bitmap.recycle();
				s.bitmap = null;
			}
			if (s.uploaded) {
				s.uploaded = false;
				// Deleted only when uploaded, so repeated releases, or one after a context loss,
				// delete nothing.
				gl.glDeleteTextures(1, new int[] { s.id }, 0);
			}
		}
	}

	/** Decodes the sheet's file from the assets, padded at the top left to the sheet size. */
	private static Bitmap decode(Sheet s) {
		Bitmap bitmap;
		try {
			InputStream in = AppHolder.getContext().getAssets().open(s.file);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			// An unreadable asset is fatal; no blank texture replaces it.
			throw new RuntimeException("cannot read " + s.file, e);
		}
		// A smaller file is drawn at the top left of a transparent bitmap of the sheet size, so
		// UVs computed from the sheet size still line up.
		if (bitmap.getWidth() < s.width || bitmap.getHeight() < s.height) {
			Bitmap padded = Bitmap.createBitmap(s.width, s.height, Bitmap.Config.ARGB_8888);
			new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
			bitmap.recycle();
			bitmap = padded;
		}
		return bitmap;
	}

	/**
	 * Uploads a bitmap (premultiplied alpha) into texture id and recycles it. Linear filters,
	 * since the default minifying filter needs mipmaps; u repeats (skies stretch a narrow file).
	 */
	public static void upload(GL10 gl, int id, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		// Level 0, with format and type taken from the bitmap.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
}
