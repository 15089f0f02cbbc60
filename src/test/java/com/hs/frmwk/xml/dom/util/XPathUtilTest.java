/*
 * Runs XPathUtil path selection over a fixed tree. The root holds three `item` elements of types
 * a, b and a, with ids 1 to 3 and text x or y. Each item holds one `sub` with the same id, and the
 * root also holds an `other` element with no attributes. The `ids` helper lists each selected
 * element as name plus id.
 */
package com.hs.frmwk.xml.dom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XPathUtilTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from a freshly built tree.
	 */
	private final Element root = new ElementImpl("root");

	private final Element[] items = new Element[3];

	private final Element[] subs = new Element[3];

	public XPathUtilTest() {
		String[] types = {"a", "b", "a"};
		for (int i = 0; i != 3; i++) {
			items[i] = new ElementImpl("item");
			items[i].setAttribute("type", types[i]);
			items[i].setAttribute("id", String.valueOf(i + 1));
			// Items of type a get text x and the type b item gets y, for the `string(.)`
			// predicate.
			items[i].setText(types[i].equals("a") ? "x" : "y");
			subs[i] = new ElementImpl("sub");
			subs[i].setAttribute("id", String.valueOf(i + 1));
			items[i].addChild(subs[i]);
			root.addChild(items[i]);
		}
		// `other` has no id, so `ids` shows it as `othernull`.
		root.addChild(new ElementImpl("other"));
	}

	private String ids(Element seed, String path) {
		List list = new ArrayList();
		XPathUtil.selectAllElements(seed, path, list);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i != list.size(); i++) {
			Element element = (Element) list.get(i);
			sb.append(element.getName()).append(element.getAttribute("id")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void selectsAllAlongEveryBranch() {
		assertEquals("sub1 sub2 sub3", ids(root, "item/sub"));
		// A path starting with `/` resolves from the tree's root, even when the seed is the deep
		// `subs[2]`.
		assertEquals("item1 item3", ids(subs[2], "/root/item[@type='a']"));
		// `*` matches every child element whatever its name, in document order.
		assertEquals("item1 item2 item3 othernull", ids(root, "*"));
	}

	@Test
	public void filtersByAttributeTextAndSeveral() {
		assertEquals("item1 item3", ids(root, "item[@type='a']"));
		// The literal on the left and a bare attribute name are expected to match the same as
		// `@type='a'`.
		assertEquals("item1 item3", ids(root, "item['a'=type]"));
		assertEquals("item2", ids(root, "item[string(.)='y']"));
		// Chained predicates must all hold.
		assertEquals("item3", ids(root, "item[@type='a'][@id='3']"));
		assertEquals("", ids(root, "item[@type='c']"));
	}

	@Test
	public void selectsSingleAndFirstBranchOnly() {
		assertSame(subs[0], XPathUtil.selectSingleElement(root, "item/sub"));
		assertNull(XPathUtil.selectSingleElement(root, "item[@type='c']"));
		// selectElements follows only the first matching branch, so `item/sub` gives one element
		// here, against three from selectAllElements.
		Element[] selected = XPathUtil.selectElements(root, "item/sub");
		assertEquals(1, selected.length);
		assertSame(subs[0], selected[0]);
		// An element with no children gives null, not an empty array.
		assertNull(XPathUtil.getChildElements(subs[0]));
	}
}
