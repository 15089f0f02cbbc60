/*
 * Checks ElementComparator ordering on attribute `v`. The cases show that the second constructor
 * flag turns on numeric comparison and the third ignores case. Values that are not numbers, or are
 * missing, are expected to sort after all numbers.
 */
package com.hs.frmwk.xml.dom.util;

import static org.junit.Assert.assertEquals;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ElementComparatorTest {

	/**
	 * A null entry gives an element whose `v` reads back as null.
	 */
	private static List elements(String[] values) {
		List list = new ArrayList();
		for (int i = 0; i != values.length; i++) {
			Element element = new ElementImpl("e");
			element.setAttribute("v", values[i]);
			list.add(element);
		}
		return list;
	}

	private static String values(List list) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i != list.size(); i++) {
			sb.append(((Element) list.get(i)).getAttribute("v")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void ordersByStringIgnoringCaseAndNumber() {
		List list = elements(new String[] {"b", "C", "A"});
		Collections.sort(list, new ElementComparator("v", false, false));
		// Case-sensitive order puts uppercase `A` and `C` before lowercase `b`.
		assertEquals("A C b", values(list));
		Collections.sort(list, new ElementComparator("v", false, true));
		assertEquals("A b C", values(list));

		list = elements(new String[] {"10", "100", "9"});
		Collections.sort(list, new ElementComparator("v", true, false));
		// Numeric order gives 9, 10, 100, where string order would give 10, 100, 9.
		assertEquals("9 10 100", values(list));
	}

	@Test
	public void unusableValuesSortLast() {
		// In numeric mode, `x`, `y` and the null value are unusable.
		List list = elements(new String[] {"x", "3", null, "1", "y", "2"});
		Collections.sort(list, new ElementComparator("v", true, false));
		assertEquals("1 2 3", values(list.subList(0, 3)));
		ElementComparator comparator = new ElementComparator("v", true, false);
		// Positions 3 and 4 both hold unusable values, which compare equal. Against a number, an
		// unusable value gives 1, and -1 the other way round.
		assertEquals(0, comparator.compare(list.get(3), list.get(4)));
		assertEquals(1, comparator.compare(list.get(3), list.get(0)));
		assertEquals(-1, comparator.compare(list.get(0), list.get(3)));
	}
}
