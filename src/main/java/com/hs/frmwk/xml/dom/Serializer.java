package com.hs.frmwk.xml.dom;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes an <code>{@link Element}</code> tree as XML text.
 */
public interface Serializer {

	/**
	 * Sets encoding of xml processing instruction.
	 * 
	 * @param encoding encoding string
	 */
	public void setEncoding(String encoding);

	/**
	 * Returns the serializer's encoding property.
	 * 
	 * @return String Encoding string
	 */
	public String getEncoding();

	/**
	 * Sets indenting parameter of serializer.
	 * 
	 * @param indenting indenting property
	 */
	public void setIndenting(boolean indenting);

	/**
	 * Returns the indenting property of the serializer.
	 * 
	 * @return boolean indenting property
	 */
	public boolean getIndenting();

	/**
	 * Sets indenting string of the serializer.
	 * 
	 * @param indent indenting string property
	 */
	public void setIndent(String indent);

	/**
	 * Returns the indenting string property of the serializer.
	 * 
	 * @return String indenting string
	 */
	public String getIndent();

	/**
	 * Sets the flag of xml processing instruction.
	 * 
	 * @param included xml directive included property
	 */
	public void setXMLDirectiveIncluded(boolean included);

	/**
	 * Returns the status of xml processing instruction property.
	 * 
	 * @return boolean xml directive included property
	 */
	public boolean getXMLDirectiveIncluded();

	/**
	 * Writes the element tree to the writer.
	 * 
	 * @param writer output writer
	 * @param element root of the tree
	 * @throws RuntimeException if the XML could not be written
	 */
	public void serialize(Writer writer, Element element);

	/**
	 * Writes the element tree to the stream in the serializer's encoding.
	 * 
	 * @param stream output stream
	 * @param element root of the tree
	 */
	public void serialize(OutputStream stream, Element element);

	/**
	 * Sets the encoding, then writes the element tree to the stream in it.
	 * 
	 * @param stream output stream
	 * @param element root of the tree
	 * @param encoding encoding string
	 */
	public void serialize(OutputStream stream, Element element, String encoding);
}
