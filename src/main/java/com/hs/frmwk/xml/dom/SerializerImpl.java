package com.hs.frmwk.xml.dom;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writes an <code>{@link Element}</code> tree as XML text, optionally
 * preceded by an xml processing instruction and indented.
 */
public class SerializerImpl implements Serializer {
	
	static final String TAG_OPEN = "<";
	static final String TAG_CLOSE = ">";
	static final String EQUAL = "="; 
	static final String QUOTE = "\"";		
    static final String SPACE = " ";	
    static final String SLASH = "/"; 
	
	private String encoding;
	
	private String xmlDir;
	
	private boolean indenting;
	
	private String indent;
	
	private boolean xmlDirectiveIncluded;
	
	/**
	 * Defaults are UTF-8, the xml directive on, and a tab for indenting. The directive is built
	 * from encoding here so the two start out matching.
	 */
	public SerializerImpl() {
		this.encoding = "UTF-8";
		this.xmlDir = new StringBuffer().append("<?xml version=\"1.0\" encoding=\"").
		 append(encoding).append("\"?>").toString();
		this.indenting = true;
		this.indent = "\t";
		this.xmlDirectiveIncluded = true;
	}

	/**
	 * Sets encoding of xml processing instruction.
	 * 
	 * @param encoding encoding string
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
		// The directive text is rebuilt on every change so it always names the current encoding.
		// Setting the field alone would leave the old name in the output.
		this.xmlDir = 
			new StringBuffer().append("<?xml version=\"1.0\" encoding=\"").
			 append(this.encoding).append("\"?>").toString();
	}

	/**
	 * Returns the serializer's encoding property.
	 * 
	 * @return String Encoding string
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * Sets indenting parameter of serializer. If this property is <code>true</code>,
	 * the serializer tried to indent children of element from left side 
	 * with tab symbol '\t'.
	 * 
	 * @param indenting indenting property
	 */
	public void setIndenting(boolean indenting) {
		this.indenting = indenting;
	}
	
	/**
	 * Returns the indenting property of the serializer
	 * 
	 * @return boolean indenting property
	 */
	public boolean getIndenting() {
		return this.indenting;
	}
	
	/**
	 * Sets indenting string of the serializer.
	 * 
	 * @param indent indenting string property
	 */
	public void setIndent(String indent) {
		this.indent = indent;
	}

	/**
	 * Returns the indenting string property of the serializer.
	 * 
	 * @return String indenting string
	 */
	public String getIndent() {
		return this.indent;
	}

	/**
	 * Sets the flag of xml processing instruction.
	 * 
	 * @param included xml directive included property
	 */
	public void setXMLDirectiveIncluded(boolean included) {
		this.xmlDirectiveIncluded = included;
	}

	/**
	 * Returns the status of xml processing instruction property.
	 * 
	 * @return boolean xml directive included property
	 */
	public boolean getXMLDirectiveIncluded() {
		return this.xmlDirectiveIncluded;
	}
    
    /**
     * Writes the directive on its own line if enabled, then the tree from depth zero. Any
     * failure while writing, including one the writer reports, is thrown as a RuntimeException.
     */
    public void serialize(Writer writer, Element element) {
        try {
	        PrintWriter out = new PrintWriter(writer);
            if (xmlDirectiveIncluded) {
            	out.println(xmlDir);	
            }
	        serialize(out, element, 0);
	        // Flushing pushes the encoded characters through to the caller's writer. That writer
	        // is not closed here and stays owned by the caller.
	        out.flush();
	        // PrintWriter keeps the writer's IOException to itself and only flags it.
	        if (out.checkError()) {
	        	throw new IOException("the writer failed");
	        }
        } catch (Exception ex) {
            throw new RuntimeException("The XML could not be written", ex);
        }
    }
    
    public void serialize(OutputStream stream, Element element) {
        OutputStreamWriter osw = null;
        try {
            osw = new OutputStreamWriter(stream, this.encoding);
        } catch (UnsupportedEncodingException ue) {
            try {
                // Falls back to UTF-8 and records it through setEncoding, so the directive written
                // next names the charset the bytes are actually in.
                setEncoding("UTF-8");
                osw = new OutputStreamWriter(stream, "UTF-8");
            } catch (Exception ex) {
            /**@todo: handle exception*/
            }
        }
        serialize(osw, element);
    }
    
    public void serialize(OutputStream stream, Element element, String encoding) {
        // The encoding stays set on this instance and is reused by later calls that take no
        // encoding argument.
        setEncoding(encoding);
        serialize(stream, element);
    }
	
	/**
	 * Serializes <code>{@link Element}</code> object into the specified 
	 * <code>{@link PrintWriter}</code> object.
	 * 
	 * @param out output stream
	 */
	private void serialize(PrintWriter out, Element element, int indentCount) {
		// An element with children gets its start tag, a newline when indenting, its children one
		// level deeper, its text as below, and then the indented end tag. An element with text
		// only gets the escaped text on one line, e.g. <a>x &amp; y</a>. With neither, or with
		// empty text, the element self-closes as <a/>.
		String name = element.getName();
		
		if (indenting) {
			for (int i = 0; i != indentCount; i++) {
				out.print(indent);	
			}	
		}
		
		out.print(TAG_OPEN);
		out.print(name);
		String[] attrNames = element.getAttributeNames(); 
		if (null != attrNames) {
			for (int i = 0; i != attrNames.length; i++) {
				out.print(SPACE);
				out.print(attrNames[i]);
				out.print(EQUAL);
				out.print(QUOTE);
				// Attribute values are escaped and double-quoted, while attribute names are
				// written unchanged.
				out.print(encodeXMLString(element.getAttribute(attrNames[i])));
				out.print(QUOTE);
			}	
		}

		String text = element.getText();
		int childCount = element.getChildCount();
		if (childCount != 0) {
			if (indenting) {
				out.println(TAG_CLOSE);
			} else {
				out.print(TAG_CLOSE);
			}
			for (int i = 0; i != childCount; i++) {
				Element child = element.childAt(i);
				serialize(out, child, indentCount + 1);
			}
			if (null != text) {
				out.print(text.startsWith("<![CDATA") ? text : encodeXMLString(text));
			}
			if (indenting) {
				for (int i = 0; i != indentCount; i++) {
					out.print(indent);	
				}
			}
			out.print(TAG_OPEN);
			out.print(SLASH);
			out.print(element.getName());
			out.print(TAG_CLOSE);
		} else if (null != text && !"".equals(text)) {
			out.print(TAG_CLOSE);
			// Text already wrapped as CDATA is written raw so that its brackets are not turned
			// into entities.
			if (text.startsWith("<![CDATA")) {
				out.print(text);
			} else {
				out.print(encodeXMLString(text));	
			}
			out.print(TAG_OPEN);
			out.print(SLASH);
			out.print(name);
			out.print(TAG_CLOSE);
		} else {
			out.print(SLASH);
			out.print(TAG_CLOSE);
		}
		
		// When indenting, each element ends its own line, so the next sibling's indent starts
		// at column zero.
		if (indenting) {
			out.println("");
		}
	}
	
	/**
	 * Replace all of the special characters in XML with an XML entity string.<br>
	 * <br>
	 * <table>
	 * <b>caution</b><br>
	 * &lt;libname&gt;<br>
     * &nbsp;&nbsp;&nbsp;&nbsp;&lt;name&gt;a &lt; b&lt;/name&gt;<br>
     * &lt;/libname&gt;<br><br>
     * 
     * This XML file means that text of name tag is "a < b". But
     * XmlSymbol consider that one "name" tag ended at a like this below...<br>
     * &lt;name&gt;&lt;lib_name&gt;&lt;lib_name&gt;a<br><br>
     * 
     * To prevent this kind of error, XmlSymbol use 
     * EncodeXMLString method. 
     * 
     * @param source Original string which requires encodeXMLString
     * @return 'XML encoded' string
	 */
	private static String encodeXMLString(String source) {
		// Escapes &, <, > and ", and lets apostrophes through, which works because attribute
		// values are written in double quotes. For example, a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;. source must not be null.
		StringBuffer sb = new StringBuffer(source.length());
		int len = source.length();
		
		for (int i = 0; i<len; i++ ) {
			char ch = source.charAt(i); 
			switch (ch) {
				case '&':
					sb.append("&amp;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				default:
					sb.append(ch);
			}
		}
		
		return sb.toString();
	}

}
