/*
 * Draws one scene texture as a single quad scaled by a ScaleMode. The constructor fills a
 * texture-coordinate buffer and a vertex buffer once from the texture and converts its pixel size
 * to screen units with the shared ScreenScaler; draw reuses those buffers every frame.
 */
package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.raldato.engine.graphics.screen.ScaleMode;
import com.raldato.engine.graphics.screen.ScreenScaler;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite which support scaling the image
 * 
 *
 */
public class ImageSprite extends Sprite {

	protected ScaleMode scaleMode;

	protected float height;
	protected float width;

	protected Texture texture;

	protected FloatBuffer texCoordsAlt = null;
	protected ByteBuffer texCoordsAltBytes = null;

	protected FloatBuffer texCoords = null;
	protected ByteBuffer texCoordBytes = null;

	protected FloatBuffer verticesAlt = null;
	protected ByteBuffer verticesAltBytes = null;

	protected FloatBuffer vertices = null;
	protected ByteBuffer vertexBytes = null;

	public ImageSprite(TextureScene scene, int texture) {
		this(scene, texture,ScaleMode.FitScreen);
	}

	public ImageSprite(TextureScene scene, int texture, ScaleMode scaleMode) {
		this.texture = scene.getSprite(texture);
		this.scaleMode = scaleMode;
		initBuffers();
	}
	
	/**
	 * One quad needs 8 floats of (u, v) and 12 of (x, y, z), four bytes each; each position is
	 * reset to 0 after put so GL reads from the start.
	 */
	private void initBuffers() {
		texCoordBytes = BufferUtil.allocate(8 * 4);
		vertexBytes = BufferUtil.allocate(12 * 4);
		vertices = BufferUtil.toFloatBuffer(vertexBytes);
		texCoords = BufferUtil.toFloatBuffer(texCoordBytes);
		ScreenScaler screen = ScreenScaler.INSTANCE;
		float[] texCoords = texture.getTexCoords();
		this.texCoords.put(texCoords);
		this.texCoords.position(0);
		// getWidth and getHeight therefore report screen units, not texture pixels.
		width = screen.scaleX(texture.getWidth(), scaleMode);
		height = screen.scaleY(texture.getHeight(), scaleMode);
		float[] vertices = texture.getVertices(scaleMode);
		this.vertices.put(vertices);
		this.vertices.position(0);
	}
	
	/**
	 * Loads the texture on first draw if needed, then draws it with the shared six-index quad.
	 */
	public void draw(GL10 gl) {
		texture.loadTexture(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureId());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, quadIndexBuffer);
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

}
