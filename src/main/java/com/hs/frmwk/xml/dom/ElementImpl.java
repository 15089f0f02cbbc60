package com.hs.frmwk.xml.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The <code>{@link Element}</code> implementation: attributes and children are kept in order.
 */
public class ElementImpl implements Element {

	private String name;

	private String text;

	private List attributeNames = new ArrayList();

	private Map attributes = new HashMap();

	private List children = new ArrayList();

	private Element parent;

	/**
	 * Constructs an element with the given name, no text, no attributes and no children.
	 * 
	 * @param name element name
	 */
	public ElementImpl(String name) {
		this.name = name;
	}

	/**
	 * @see Element#getName()
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see Element#getText()
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @see Element#setText(String)
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @see Element#getAttribute(String)
	 */
	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	/**
	 * @see Element#setAttribute(String, String)
	 */
	public void setAttribute(String name, String value) {
		if (!attributes.containsKey(name)) {
			attributeNames.add(name);
		}
		attributes.put(name, value);
	}

	/**
	 * @see Element#getAttributeNames()
	 */
	public String[] getAttributeNames() {
		return (String[]) attributeNames.toArray(new String[attributeNames.size()]);
	}

	/**
	 * @see Element#getChildCount()
	 */
	public int getChildCount() {
		return children.size();
	}

	/**
	 * @see Element#childAt(int)
	 */
	public Element childAt(int index) {
		return (Element) children.get(index);
	}

	/**
	 * @see Element#addChild(Element)
	 */
	public void addChild(Element child) {
		children.add(child);
		if (child instanceof ElementImpl) {
			((ElementImpl) child).parent = this;
		}
	}

	/**
	 * @see Element#getParent()
	 */
	public Element getParent() {
		return this.parent;
	}
}
