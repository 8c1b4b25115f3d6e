package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animation whose frames have different sizes, with each frame offset inside the largest frame's
 * box according to the chosen alignment.
 */
public class AlignedAnimation extends AnimatedSprite {

	private ScaleMode scaleMode;

	public AlignedAnimation(TextureScene scene, int[] textures, ScaleMode scaleMode) {
		this(scene, textures, scaleMode, Alignment.CENTER, Alignment.CENTER);
	}

	private Alignment horizontalAlign, verticalAlign;
	protected FloatBuffer[] vertexBuffers;
	protected ByteBuffer[] vertexByteBuffers;

	public AlignedAnimation(TextureScene scene, int[] textures, ScaleMode scaleMode, Alignment horizontalAlign, Alignment verticalAlign) {
		super(scene, textures);
		this.scaleMode = scaleMode;
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
		initBuffers();
	}

	public void draw(GL10 gl) {
		int index = frameIndex;
		Texture frame = frames[index];
		frame.loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frame.getTextureId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordByteBuffers[index]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexByteBuffers[index]);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, quadIndexBuffer);
	}

	@Override
	protected void initBuffers() {
		super.initBuffers();
		// width is grown from frame heights and height from frame widths. Later offsets and
		// scaling keep this crossed pairing.
		for (int i = 0; i < frames.length; i++) {
			Texture frame = frames[i];
			if (this.width < frame.getHeight())
				this.width = frame.getHeight();
			if (this.height < frame.getWidth())
				this.height = frame.getWidth();
		}
		vertexBuffers = new FloatBuffer[frames.length];
		vertexByteBuffers = new ByteBuffer[frames.length];
		ScreenScaler screen = ScreenScaler.INSTANCE;
		for (int i = 0; i < frames.length; i++) {
			vertexByteBuffers[i] = BufferUtil.allocate(12 * 4);
			vertexBuffers[i] = BufferUtil.toFloatBuffer(vertexByteBuffers[i]);
			Texture frame = frames[i];
			float baseX = 0, baseY = 0;
			// 根据合适的位置对齐
			switch (horizontalAlign) {
				case Right:
					baseX = 0;
					break;
				case Top:
					baseX = screen.scaleX(height - frame.getWidth(), scaleMode);
					break;
				default :
					baseX = screen.scaleX((height - frame.getWidth())/2, scaleMode);
					break;
			}
			// Bottom takes the full gap and CENTER gives zero. Both are scaled with scaleX, not
			// scaleY.
			switch (verticalAlign) {
				case Bottom:
					baseY = screen.scaleX(width - frame.getHeight(), scaleMode);
					break;
				case CENTER:
					baseY = 0;
					break;
				default :
					baseY = screen.scaleX((width - frame.getHeight())/2, scaleMode);
					break;
			}
			float[] vertices = frame.getVerticesAt(baseX, baseY, scaleMode);
			vertexBuffers[i].put(vertices);
			vertexBuffers[i].position(0);
		}
		// Converts the raw maximum sizes to screen units only after all frame offsets are computed
		// from the unscaled values.
		height = screen.scaleX(height, scaleMode);
		width = screen.scaleY(width, scaleMode);
	}
}
