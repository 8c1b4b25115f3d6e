/*
 * Reads sprite-sheet plist XML into frame records kept in one shared map keyed by frame name.
 * loadSheet builds the plist and texture paths from the scene; parseSheet takes the root's first
 * dict, reads the image size from its first nested dict and the frames from its second, and
 * parseFrames stores each frame linked to the shared image record. getFrame returns null for
 * unknown names, and a later frame with the same name replaces the earlier one.
 */
package com.raldato.graphics;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.raldato.engine.digits.XmlUtil;

/**
 * 将Plist图片信息文件解析为对象实例
 * 
 *
 */
public class PlistParser {
	
	/**
	 * Sheet-level record shared by all its frames; parseSheet sets width, height, file, sheetX and
	 * sheetY.
	 */
	public static class PlistImage {
		public boolean hasAlpha;
		public int height;
		public int width;
		public int rotated;
		public String file;
		public int sheetX;
		public int sheetY;
	}
	
	public static class PlistFrame {
		public String name;
		public PlistImage image;
		public int x;
		public int y;
		public int width;
		public int height;
		public int sourceWidth;
		public int sourceHeight;
		
		public float offsetX;
		public float offsetY;
	}
	
	public PlistFrame getFrame(String id) {
		return frames.get(id);
	}
	
	/**
	 * Single parser, so the map accumulates frames from every sheet loaded through it.
	 */
	public static PlistParser INSTANCE = new PlistParser();

	private HashMap<String, PlistFrame> frames = new HashMap<String, PlistFrame>();

	/**
	 * Both files live under the scene's path for the sheet followed by "plist/"; the texture path
	 * is only stored.
	 */
	public void loadSheet(TextureScene scene, int textureIndex, int sheetIndex, String textureName, String plistName) {
		final String textureFullName = scene.buildPath(textureIndex, sheetIndex) + "plist/" + textureName;
		this.parseSheet(scene.buildPath(textureIndex, sheetIndex) + "plist/" + plistName, textureFullName, textureIndex, sheetIndex);
	}

	/**
	 * Direct children only, in document order; non-element nodes are skipped and a null tag keeps
	 * every element.
	 */
	private ArrayList<Element> getChildElements(Element element, String tag) {
		ArrayList<Element> elements = new ArrayList<Element>();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				Element childElement = (Element) node;
				if (tag == null || tag.equals(childElement.getTagName())) {
					elements.add(childElement);
				}
			}
		}
		return elements;
	}

	/**
	 * Plist dicts alternate key and value elements, so values sit at odd positions. If the first
	 * key is "width", width is at 1 and height at 3; any other first key is read as height at 1
	 * and width at 3.
	 */
	private PlistImage parseImage(Element element) {
		PlistImage image = new PlistImage();
		ArrayList<Element> elements = getChildElements(element, null);
		String widthCon, heightCon;
		if (getText(elements.get(0)).equals("width")) {
			widthCon = getText(elements.get(1));
			heightCon = getText(elements.get(3));
		} else {
			widthCon = getText(elements.get(3));
			heightCon = getText(elements.get(1));
		}
		image.width = Integer.parseInt(widthCon);
		image.height = Integer.parseInt(heightCon);
		return image;
	}

	/**
	 * Joins the trimmed data of every direct text child, dropping formatting whitespace; an
	 * element without text gives an empty string.
	 */
	private String getText(Element element) {
		String text = "";
		NodeList children = element.getChildNodes();
		for (int c = 0; c < children.getLength(); c++) {
			Node node = children.item(c);
			if (node instanceof Text) {
				Text textNode = (Text) node;
				text += textNode.getData().trim();
			}
		}
		return text;
	}

	/**
	 * Any failure, from loading to a missing element or bad number, is rethrown as an Error;
	 * frames stored before the failure stay in the map.
	 */
	private void parseSheet(String resource, String textureName, int textureIndex, int sheetIndex) {
		try {
			Document doc = XmlUtil.load(resource);
			Element root = doc.getDocumentElement();
			ArrayList<Element> array = getChildElements(root, "dict");
			root = array.get(0);
			ArrayList<Element> elements = getChildElements(root, "dict");
			// Relies on order: inner dict 0 is the image metadata and dict 1 is the frame table.
			PlistImage image = parseImage(elements.get(0));
			image.file = textureName;
			image.sheetX = textureIndex;
			image.sheetY = sheetIndex;
			parseFrames(elements.get(1), image);
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	private void parseFrames(Element frameDict, PlistImage image) {
		ArrayList<Element> elements = getChildElements(frameDict, null);
		ArrayList<Element> frameEntries;
		// Steps over key/value pairs: element i is the frame name and i + 1 its dict.
		for (int i = 0; i < elements.size(); i += 2) {
			Element root = elements.get(i + 1);
			PlistFrame frame = new PlistFrame();
			frame.image = image;
			frame.name = getText(elements.get(i));
			frameEntries = getChildElements(root, null);
			// Values are read at fixed odd slots 1 to 15 with key names unchecked, so the frame
			// dict's keys must appear in exactly this order.
			frame.sourceWidth = Integer.parseInt(getText(frameEntries.get(1)));
			frame.sourceHeight = Integer.parseInt(getText(frameEntries.get(3)));
			frame.x = Integer.parseInt(getText(frameEntries.get(5)));
			frame.y = Integer.parseInt(getText(frameEntries.get(7)));
			frame.offsetX = Float.parseFloat(getText(frameEntries.get(9)));
			frame.offsetY = Float.parseFloat(getText(frameEntries.get(11)));
			frame.width = Integer.parseInt(getText(frameEntries.get(13)));
			frame.height = Integer.parseInt(getText(frameEntries.get(15)));
			frames.put(frame.name, frame);
		}
	}

}
