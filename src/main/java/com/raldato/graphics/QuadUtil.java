package com.raldato.graphics;

/**
 * Fills one quad. The corner order is (x1,y1), (x1,y2), (x2,y1), (x2,y2), for UVs and vertices
 * alike, so a UV y of 0 (the image's top row) goes with the vertex y given first.
 */
public class QuadUtil {

	/** Pixels of a sheet of sheetWidth x sheetHeight to UVs. */
	public static void fillTexCoords(float x1, float x2, float y1, float y2, int sheetWidth, int sheetHeight, float[] texCoords) {
		// Pixels over sheet size: x1 = 64 on a 256-wide sheet gives u1 = 0.25.
		float u1 = x1 / sheetWidth, u2 = x2 / sheetWidth;
		float v1 = y1 / sheetHeight, v2 = y2 / sheetHeight;
		texCoords[0] = u1;
		texCoords[1] = v1;
		texCoords[2] = u1;
		texCoords[3] = v2;
		texCoords[4] = u2;
		texCoords[5] = v1;
		texCoords[6] = u2;
		texCoords[7] = v2;
	}

	/** Four xyz corners with z = 0. */
	public static void fillVertices(float x1, float x2, float y1, float y2, float[] vertices) {
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[3] = x1;
		vertices[4] = y2;
		vertices[6] = x2;
		vertices[7] = y1;
		vertices[9] = x2;
		vertices[10] = y2;
		// Only x and y vary; every corner's z, at 2, 5, 8 and 11, is 0.
		vertices[2] = vertices[5] = vertices[8] = vertices[11] = 0;
	}
}
