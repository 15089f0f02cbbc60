package com.hs.frmwk.xml.dom;

/**
 * An XML element: a name, optional text, attributes kept in the order they were set, and child
 * elements in document order.
 */
public interface Element {

	/**
	 * Returns the element's name.
	 * 
	 * @return String element name
	 */
	public String getName();

	/**
	 * Returns the element's text, or null when none was set.
	 * 
	 * @return String text
	 */
	public String getText();

	/**
	 * Sets the element's text.
	 * 
	 * @param text text string
	 */
	public void setText(String text);

	/**
	 * Returns the value of the named attribute, or null when the element has no such attribute.
	 * 
	 * @param name attribute name
	 * @return String attribute value
	 */
	public String getAttribute(String name);

	/**
	 * Sets an attribute. A name set again keeps its place and takes the new value.
	 * 
	 * @param name attribute name
	 * @param value attribute value
	 */
	public void setAttribute(String name, String value);

	/**
	 * Returns the attribute names in the order they were first set.
	 * 
	 * @return String[] attribute names
	 */
	public String[] getAttributeNames();

	/**
	 * Returns the number of child elements.
	 * 
	 * @return int child count
	 */
	public int getChildCount();

	/**
	 * Returns the child element at the given index.
	 * 
	 * @param index index of the child
	 * @return Element child element
	 */
	public Element childAt(int index);

	/**
	 * Appends a child element; its parent then is this element.
	 * 
	 * @param child child element
	 */
	public void addChild(Element child);

	/**
	 * Returns the parent element, or null at the root.
	 * 
	 * @return Element parent element
	 */
	public Element getParent();
}
