package com.raldato.graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order, as GL reads them. The converters return views, so what is put
 * through them is in the byte buffer handed to GL.
 */
public class BufferUtil {

	public static ByteBuffer allocate(int bytes) {
		// Direct so GL reads the memory in place; native order so multi-byte values read back as
		// written.
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * A view over the same bytes with its own position; writes land in bytes.
	 */
	public static FloatBuffer toFloatBuffer(ByteBuffer bytes) {
		return bytes.asFloatBuffer();
	}

	public static ShortBuffer toShortBuffer(ByteBuffer bytes) {
		return bytes.asShortBuffer();
	}
}
