package com.raldato.engine.digits;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.raldato.turbo.AppHolder;

/**
 * Reads XML files from the assets.
 */
public class XmlUtil {

	/** Parses an asset into a DOM; external entities (a DTD) are never fetched. */
	public static Document load(String assetPath) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		InputStream in = AppHolder.getContext().getAssets().open(assetPath);
		try {
			return builder.parse(in);
		} finally {
			in.close();
		}
	}
}
