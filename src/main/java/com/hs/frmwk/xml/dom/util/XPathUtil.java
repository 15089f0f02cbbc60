/*
 * Finds elements under a seed element by a slash-separated path of child names, where a step may
 * be "*" and may carry bracketed filters on an attribute or on the element's text. A step is
 * resolved by getChildElements(Element, String), which takes the matching children and narrows
 * them with each filter in turn through selectElementsByAttributeFilter and
 * getAttributeFilterElement. selectAllElements follows every match down the path, while
 * selectElements follows only the first match at each inner step. A path that starts with "/" is
 * restarted from the root of the seed's tree. No match gives null rather than an empty array.
 */
package com.hs.frmwk.xml.dom.util;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.ElementImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A matching utility for finding one or more Elements with an xpath expression.
 */
public class XPathUtil {
	
	/**
	 * Returns the direct children in child order, or null when there are none.
	 */
	public static Element[] getChildElements(Element seedElement) {
		Element[] childElements = null;
		int childCount = seedElement.getChildCount();
		
		if (childCount > 0) {
			childElements = new Element[childCount];
			for (int i = 0; i != childCount; i ++) {			
				childElements[i] = seedElement.childAt(i);
			}
		}
		
		return childElements;
	}

    /**
     * Matches of the last step are appended to list depth first, in document order. For "a/b",
     * every child named a is visited and each of its b children is added.
     */
    public static void selectAllElements(Element seedElement, String path, List list) {
        if (path.startsWith("/")) {
            Element curParent = seedElement;
            while (null != curParent.getParent()) {
                curParent = curParent.getParent();
            }
            // The step after the leading slash names the root itself, so it is skipped rather than
            // checked. For "/root/a/b", offset is 4 and the search goes on from the root with
            // "a/b".
            int offset = path.substring(1).indexOf('/');
            selectAllElements(curParent, path.substring(offset + 2), list);
        }
        int offset = path.indexOf('/');
        if (-1 != offset) {
            String elemName = path.substring(0, offset);
            Element[] childElems = getChildElements(seedElement, elemName);
            if (null != childElems) {
                int childCount = childElems.length;
                for (int i = 0; i != childCount; i ++) {
                    selectAllElements(childElems[i], path.substring(offset + 1), list);
                }
            }
        } else {
            Element[] children = getChildElements(seedElement, path);
            if (null != children) {
                for (int i = 0; i != children.length; i++) {
                    list.add(children[i]);
                }
            }
        }
    }
    
    /**
     * Collects every match and keeps only the first in document order, or null when nothing
     * matches.
     */
    public static Element selectSingleElement(Element seedElement, String path) {
        if (path.startsWith("/")) {
            Element curParent = seedElement;
            while (null != curParent.getParent()) {
                curParent = curParent.getParent();
            }
            int offset = path.substring(1).indexOf('/');
            return selectSingleElement(curParent, path.substring(offset + 2));
        }

        ArrayList list = new ArrayList();
        selectAllElements(seedElement, path, list);
        if (list.size() == 0) {
            return null;
        }
        return (Element) list.get(0);
    }
    
    /**
     * Unlike selectAllElements, only the first match of each inner step is followed. If two a
     * children each hold a b, "a/b" gives only the b children of the first a.
     */
    public static Element[] selectElements(Element seedElement, String path) {
        if (path.startsWith("/")) {
            Element curParent = seedElement;
            while (null != curParent.getParent()) {
                curParent = curParent.getParent();
            }
            int offset = path.substring(1).indexOf('/');
            return selectElements(curParent, path.substring(offset + 2));
        }
        int offset = path.indexOf('/');
        if (-1 != offset) {
            String elemName = path.substring(0, offset);
            Element[] childElems = getChildElements(seedElement, elemName);
            if (null != childElems) {
                return selectElements(childElems[0], path.substring(offset + 1));
            }
        } else {
            return getChildElements(seedElement, path);
        }
        return null;
    }

	/*
	 * Finds out the child elements of seedElement. 
	 * We can use the attribute string to filter the elements from the sub levele
	 */
	private static Element[] getChildElements(Element seedElement, String childElementName) {
		Element[] selectedElements = null;
		Element[] allElements = getChildElements(seedElement);
        Element[] tempElements = null;
        String elementName = null;
        String filter = null;
        
		// Everything from the first '[' on is kept as the filter, so "item[@id='1'][@k='v']" gives
		// the name "item" and the filter "[@id='1'][@k='v']".
		int offset = childElementName.indexOf('[');
		if (offset == -1) {
            elementName = childElementName;
		} else {
            elementName = childElementName.substring(0, offset);
			filter = childElementName.substring(offset);
		}
        int childCount = 0;
        
		if (null != allElements) {
            // The buffer is sized for all children, and childCount counts how many are really
            // filled, so the copies below trim it to exactly the matched elements.
            tempElements = new Element[allElements.length];
            int i;
            
            if ("*".equals(elementName)) {
                for (int j = 0; j != allElements.length; ++j) {
                    tempElements[childCount++] = allElements[j];
                }
            } else {
                for (i = 0; i != allElements.length; ++i) {
                    if (elementName.equals(allElements[i].getName())) {
                        tempElements[childCount++] = allElements[i];
                    }
                }
            }

            if (childCount > 0) {
                if (null == filter) {
                    selectedElements = new Element[childCount];
                    System.arraycopy(tempElements, 0, selectedElements, 0, childCount);
                } else {
                    Element[] beforeSelectedElements = new Element[childCount];
                    System.arraycopy(tempElements, 0, beforeSelectedElements, 0, childCount);
                    
                    //filters: assume that there are no comments in filters
                    String[] filterArray = split(filter, "]");
                    // A single token means there is one filter, so it is passed whole, closing
                    // bracket included.
                    if ((null == filterArray) || (1 == filterArray.length)) {
                        if (null != beforeSelectedElements) {
                            selectedElements = selectElementsByAttributeFilter(beforeSelectedElements, filter);
                        }
                    } else {
                        if (null != beforeSelectedElements) {
                            // The tokenizer drops the "]" delimiters, so each piece gets its
                            // bracket back before it is parsed. For the filter above, the pieces
                            // are "[@id='1'" and "[@k='v'".
                            selectedElements = selectElementsByAttributeFilter(beforeSelectedElements, filterArray[0] + "]");
                        }
                    }
                    
                    // Each later filter narrows the previous result. Once a filter leaves nothing,
                    // the result stays null.
                    for (i = 1; i != filterArray.length; ++i) {
                        if (null != selectedElements) {
                            selectedElements = selectElementsByAttributeFilter(selectedElements, filterArray[i] + "]");
    				    }
                    }
                } //if (null == filter)
            } //if (childCount > 0)
        } //if (null != allElements)
        
		return selectedElements;
	}

	private static Element[] selectElementsByAttributeFilter(Element[] elements, String attrFilter) {
		Element[] selectedElements = null;
        Element[] tempElements = new Element[elements.length];
		Element attrFilterElement = getAttributeFilterElement(attrFilter);

		if (null != attrFilterElement) {
			String attrName = attrFilterElement.getName();
			String attrValue = attrFilterElement.getText();
			int selectedCount = 0;
            int i;
			
			// "string(.)" compares the element's own text instead of an attribute. Both checks
			// need the exact, case-sensitive value.
			if ("string(.)".equals(attrName)) {
				for (i = 0; i != elements.length; ++i) {
                    if (attrValue.equals(elements[i].getText())) {
                        tempElements[selectedCount++] = elements[i];
                    }
                } //for (int i = 0; i != elements.length; ++i)
            } else {
                for (i = 0; i != elements.length; ++i) {
                    if (attrValue.equals(elements[i].getAttribute(attrName))) {
                        tempElements[selectedCount++] = elements[i];
                    }
                }
			} //if ("string(.)".equals(attrName)) {
			if (selectedCount > 0) {
                selectedElements = new Element[selectedCount];
                System.arraycopy(tempElements, 0, selectedElements, 0, selectedCount);
            }
		} //if (null != attrFilterElement)
		return selectedElements;
	}


	private static Element getAttributeFilterElement(String attrFilter) {
		Element attrElem = null;
		String attrName = null;
		String attrValue = null;
        
		try {
			String filter = attrFilter.trim();
			
			// strip the enclosing brackets
			if (filter.charAt(0) == '[') {
                // This cuts off the first and last characters, assuming the filter ends in ']'.
                filter = filter.substring(1, filter.length() - 1);
			}

			//type 1 filter
			int	offset = filter.indexOf('@');
			if (0 == offset) {
				offset = filter.indexOf('=');
				// For "@id='1'", the name is "id" and the value is "'1'" until the quotes are
				// removed below.
				attrName = filter.substring(1, offset).trim();
				attrValue = filter.substring(offset + 1);
            } else {
                //type 2 filter
                if (filter.startsWith("string(.)")) {
                    attrName = "string(.)";
                    offset = filter.indexOf('=');
                    attrValue = filter.substring(offset + 1);
                } 
                //type 3 filter
                else {
                    int offset2 = filter.indexOf('=');
                    attrName = filter.substring(offset2 + 1).trim();
                    attrValue = filter.substring(0, offset2);
                }
            }
			// Only a value that begins with an apostrophe loses its first and last characters, so
			// "'1'" becomes "1". A value with spaces before the quote keeps them.
			if (attrValue.charAt(0) == '\'') {
				attrValue = attrValue.substring(1, attrValue.length() - 1);
            }
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		// If parsing threw before both parts were set, no filter element is made and the caller
		// selects nothing.
		if (null != attrName && null != attrValue) {
			attrElem = new ElementImpl(attrName);
			attrElem.setText(attrValue);
		}

		return attrElem;
	}
    
    //as String.split()
    private static String[] split(String line, String delimiter) {
        // Each character of delimiter separates tokens, and empty tokens are skipped, so "a]]b"
        // gives two tokens.
        StringTokenizer tokenizer = new StringTokenizer(line, delimiter);
        //The number of elements is the number of tokenizer's tokens.
        int tokenCount = tokenizer.countTokens();
        
        //Allocate the array according to the count of Token.
        String[] result = new String[tokenCount];
        for(int i = 0; i < tokenCount; i++)
            result[i] = tokenizer.nextToken();
        return result;
    }
}
