/*
 * Checks the XML text SerializerImpl produces. The `write` helper sends a tree to a StringWriter
 * and turns line separators into "\n". The first test expects default output to have the XML
 * directive, tab indenting, escaping and `<e/>` for an empty element, then none of the first two
 * once they are turned off. The second writes to byte streams in a named charset. The third
 * expects write failures and null attribute values to come out as RuntimeException.
 */
package com.hs.frmwk.xml.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.Test;

public class SerializerImplTest {

	private static String write(Serializer serializer, Element element) {
		StringWriter writer = new StringWriter();
		serializer.serialize(writer, element);
		// Replacing the platform separator keeps the expected strings the same on every OS.
		return writer.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void serializesTreeToWriter() {
		Element root = new ElementImpl("root");
		// `b` is set before `a` and is expected first. Attributes keep the order they were set in.
		// `'` stays as it is, while `<`, `&` and `"` are escaped.
		root.setAttribute("b", "x<&\"y'");
		root.setAttribute("a", "1");
		Element c = new ElementImpl("c");
		c.setText("a<b & c");
		Element d = new ElementImpl("d");
		// Text that is already a CDATA section is expected unescaped, unlike the text of `c`.
		d.setText("<![CDATA[<x>]]>");
		root.addChild(c);
		root.addChild(d);
		root.addChild(new ElementImpl("e"));

		Serializer serializer = new SerializerImpl();
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<root b=\"x&lt;&amp;&quot;y'\" a=\"1\">\n"
			+ "\t<c>a&lt;b &amp; c</c>\n"
			+ "\t<d><![CDATA[<x>]]></d>\n"
			+ "\t<e/>\n"
			+ "</root>\n", write(serializer, root));

		// The settings stay on the same serializer, so the second write has no directive, newlines
		// or tabs.
		serializer.setIndenting(false);
		serializer.setXMLDirectiveIncluded(false);
		assertEquals("<root b=\"x&lt;&amp;&quot;y'\" a=\"1\">"
			+ "<c>a&lt;b &amp; c</c><d><![CDATA[<x>]]></d><e/></root>", write(serializer, root));
	}

	@Test
	public void serializesToStreamInEncoding() throws Exception {
		Element root = new ElementImpl("a");
		root.setText("\u00e9");
		Serializer serializer = new SerializerImpl();
		// Even with indenting off, the expected text has a line separator after the directive.
		serializer.setIndenting(false);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		serializer.serialize(out, root, "ISO-8859-1");
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + System.lineSeparator()
			+ "<a>\u00e9</a>", out.toString("ISO-8859-1"));

		out = new ByteArrayOutputStream();
		// For an unknown charset name, the expected output is UTF-8 and the directive names UTF-8,
		// not an exception.
		serializer.serialize(out, root, "x-no-such-charset");
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.lineSeparator()
			+ "<a>\u00e9</a>", out.toString("UTF-8"));
	}

	@Test
	public void failureIsThrown() {
		// Every write throws IOException, which serialize is expected to report as a
		// RuntimeException.
		Writer failing = new Writer() {
			public void write(char[] c, int off, int len) throws IOException {
				throw new IOException("full");
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Element root = new ElementImpl("a");
		assertThrows(failing, root);
		// A null attribute value is expected to fail even with a working writer.
		root.setAttribute("k", null);
		assertThrows(new StringWriter(), root);
	}

	/**
	 * `fail` throws AssertionError, which is not a RuntimeException, so the catch does not hide a
	 * missing failure.
	 */
	private static void assertThrows(Writer writer, Element element) {
		try {
			new SerializerImpl().serialize(writer, element);
			fail("no failure was reported");
		} catch (RuntimeException expected) {
		}
	}
}
