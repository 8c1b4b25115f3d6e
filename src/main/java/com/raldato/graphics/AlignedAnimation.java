/*
 * Animation whose frames may differ in size: each frame's quad is placed inside a box as large as
 * the widest and tallest frame, offset by the chosen horizontal and vertical alignment. The
 * constructor builds one vertex buffer per frame through initBuffers, after the parent has built
 * the texture-coordinate buffers. draw then picks the buffers for the current frame index and
 * draws one quad.
 */
package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.raldato.engine.digits.Alignment;
import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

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

	/**
	 * Loads the frame's texture if needed, binds it and points GL at this frame's precomputed
	 * buffers; the six shared indices draw the quad's two triangles.
	 */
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
		for (int i = 0; i < frames.length; i++) {
			Texture frame = frames[i];
			// width and height start at 0, so this loop leaves them at the largest frame size,
			// still in texture pixels.
			if (this.width < frame.getWidth())
				this.width = frame.getWidth();
			if (this.height < frame.getHeight())
				this.height = frame.getHeight();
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
				case Left:
					baseX = 0;
					break;
				case Right:
					baseX = screen.scaleX(width - frame.getWidth(), scaleMode);
					break;
				default :
					// Centre takes half the gap, e.g. a box 100 wide and a frame 60 wide give
					// scaleX(20).
					baseX = screen.scaleX((width - frame.getWidth())/2, scaleMode);
					break;
			}
			// y grows upward, so Top takes the full gap and Bottom gives zero.
			switch (verticalAlign) {
				case Top:
					baseY = screen.scaleY(height - frame.getHeight(), scaleMode);
					break;
				case Bottom:
					baseY = 0;
					break;
				default :
					baseY = screen.scaleY((height - frame.getHeight())/2, scaleMode);
					break;
			}
			float[] vertices = frame.getVerticesAt(baseX, baseY, scaleMode);
			vertexBuffers[i].put(vertices);
			vertexBuffers[i].position(0);
		}
		// Converted to screen units only here, because the offset loops above need them in texture
		// pixels.
		height = screen.scaleY(height, scaleMode);
		width = screen.scaleX(width, scaleMode);
	}
}
