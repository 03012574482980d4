package app.emulator.ui;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

// An element of a config or game list, read with the platform's DOM parser.
public class ConfigNode {

	private final Element element;

	ConfigNode(Element element) {
		this.element = element;
	}

	public static ConfigNode parse(String xml) throws Exception {
		return new ConfigNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	public String getTag() {
		return element.getTagName();
	}

	// "" when the attribute is absent.
	public String getAttribute(String name) {
		return element.getAttribute(name);
	}

	public NodeList getChildren() {
		return element.getChildNodes();
	}

	// The child elements among the nodes; text and comments are left out.
	public static ConfigNode[] parseChildren(NodeList nodes) {
		Vector children = new Vector();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.addElement(new ConfigNode((Element) nodes.item(i)));
			}
		}
		ConfigNode[] result = new ConfigNode[children.size()];
		children.copyInto(result);
		return result;
	}
}
