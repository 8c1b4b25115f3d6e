/*
 * Draws a number as a row of cells cut from one sheet texture whose width holds repeatCount equal
 * cells. The constructor precomputes each cell's x offset in the texture and an index buffer for
 * up to repeatCount quads. setCount turns a number into cell indexes via DigitUtil, extends them
 * to minCount, and rebuilds the quads; draw issues only the visible ones, laid out left to right
 * from x = 0.
 */
package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.raldato.digits.DigitUtil;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;

/**
 * 多帧位图资源的精灵
 * 
 */
public class StripSprite extends Sprite {

	private SheetTexture sprite;

	public StripSprite(TextureScene layout, int sprite, int repeatCount) {
		this(layout, sprite, repeatCount, 0);
	}

	public StripSprite(TextureScene layout, int sprite, int repeatCount, int minCount) {
		this.sprite = (SheetTexture) layout.getSprite(sprite);

		this.repeatCount = repeatCount;
		this.offsets = new float[repeatCount];
		offsets[0] = 0;
		for (int i = 1; i < repeatCount; i++) {
			// Integer division gives equal slices, e.g. a sheet 205 wide with 10 cells gives
			// offsets 0, 20, 40 and on to 180.
			offsets[i] = offsets[i - 1] + this.sprite.getWidth() / repeatCount;
		}
		height = ScreenScaler.INSTANCE.scaleY(this.sprite.getHeight(), ScaleMode.KeepRatio);
		// cellWidth, used only by getWidth, scales the sheet width less 20 pixels and divides by
		// the cell count, e.g. 220 pixels and 10 cells give scaleX(200) / 10.
		cellWidth = ScreenScaler.INSTANCE.scaleX(this.sprite.getWidth() - 20, ScaleMode.KeepRatio) / repeatCount;	// 计算单元格的宽度, 用于缩放展示
		this.minCount = minCount;
		initBuffers();
	}

	private float height;
	private int repeatCount;
	private float cellWidth;
	private int minCount;

	/** 贴图和顶顶位置状态信息 */
	private int visibleCount;
	/**
	 * Cell index for each visible position; entries past visibleCount are ignored.
	 */
	private int[] indices;

	protected ShortBuffer indexBuffer = null;
	protected ByteBuffer indexBytes = null;

	private float[] offsets;
	private float[] quadTexCoords = new float[8];
	protected FloatBuffer texCoords = null;
	protected ByteBuffer texCoordBytes = null;

	private float[] quadVertices = new float[12];
	protected FloatBuffer vertices = null;
	protected ByteBuffer vertexBytes = null;

	private void initBuffers() {
		
		/** 建立纹理数组 */
		texCoordBytes = BufferUtil.allocate(repeatCount * 8 * 4);
		texCoords = BufferUtil.toFloatBuffer(texCoordBytes);

		/** 建立坐标数组 */
		vertexBytes = BufferUtil.allocate(repeatCount * 12 * 4);
		vertices = BufferUtil.toFloatBuffer(vertexBytes);

		/** 建立索引数组 */
		indexBytes = BufferUtil.allocate(repeatCount * 6 * 2);
		indexBuffer = BufferUtil.toShortBuffer(indexBytes);

		/** 填充索引数组 */
		short[] indicesTmp = new short[quadIndices.length];
		// Quad i uses vertices 4i to 4i + 3, so the shared quad pattern is shifted by 4 per cell.
		for (int i = 0; i < repeatCount; i++) {
			for (int j = 0; j < quadIndices.length; ++j) {
				indicesTmp[j] = (short) (quadIndices[j] + i * 4);
			}
			indexBuffer.put(indicesTmp);
		}
		indexBuffer.position(0);
	}

	private void setIndices(final int[] indices, int count) {
		this.indices = indices;
		this.visibleCount = count;
		updateQuads();
	}
	
	private void updateQuads() {
		float baseX = 0;
		texCoords.position(0);
		vertices.position(0);
		for (int j = 0; j < visibleCount; j++) {
			final int i = indices[j];
			float width = sprite.getWidth() / repeatCount;
			// Inset by one texel on each side so neighbouring cells do not bleed in; the vertex
			// width below likewise drops 2 pixels.
			QuadUtil.fillTexCoords(offsets[i] + 1, offsets[i] + width - 1 , 0, sprite.getHeight(), sprite.getSheetWidth(), sprite
					.getSheetHeight(), quadTexCoords);
			texCoords.put(quadTexCoords);
			// Scaled with scaleY like the height, so each cell keeps its aspect ratio.
			width = ScreenScaler.INSTANCE.scaleY(width - 2, ScaleMode.KeepRatio);	// 保持比例缩放
			QuadUtil.fillVertices(baseX, baseX + width, height, 0,
					quadVertices);
			vertices.put(quadVertices);
			
			// The next cell starts where this one ends, so quads abut with no gap.
			baseX += width; 	// 文字宽度增加
		}
		
		texCoords.position(0);
		vertices.position(0);
	}

	public void draw(GL10 gl) {
		sprite.loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, sprite.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		// Only the first visibleCount quads are drawn, six indices each.
		gl.glDrawElements(GL10.GL_TRIANGLES, visibleCount * 6, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}
	
	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		// e.g. 3 visible cells of width 20 give 60.
		return cellWidth * visibleCount;
	}
	
	public void setMinCount(int minCount) {
		this.minCount = minCount;
	}
	
	/**
	 * fillDigits fills a 10-slot array and returns the first used slot; the used entries are then
	 * moved to the front. If it returns 8, realCount is 2; with minCount 4, realOffset is 6 and
	 * four entries from slot 6 are used.
	 */
	public void setCount(int nAward) {
		int[] indices = new int[10];
		final int offset = DigitUtil.fillDigits(nAward, indices);
		int realCount = indices.length - offset;
		if (minCount > 0 && realCount < minCount) {
			int realOffset = offset - (minCount - realCount);
			realCount = minCount;
			System.arraycopy(indices, realOffset, indices, 0, realCount);
		} else {
			System.arraycopy(indices, offset, indices, 0, realCount);
		}
		setIndices(indices, realCount);
	}

}
