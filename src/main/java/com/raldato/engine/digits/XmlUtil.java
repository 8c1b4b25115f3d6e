package com.raldato.engine.digits;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import com.raldato.turbo.AppHolder;

/**
 * Reads XML files from the assets.
 */
public class XmlUtil {

	/** Parses an asset into a DOM. */
	public static Document load(String assetPath) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// Opened after the builder is made, so a parser set-up failure leaves no stream open.
		InputStream in = AppHolder.getContext().getAssets().open(assetPath);
		try {
			return builder.parse(in);
		} finally {
			// Closed even when parsing throws; the parse error still reaches the caller.
			in.close();
		}
	}
}
