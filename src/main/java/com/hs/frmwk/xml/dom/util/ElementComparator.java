package com.hs.frmwk.xml.dom.util;

import com.hs.frmwk.xml.dom.Element;

import java.util.Comparator;

/**
 * ElementComparator is a Comaparator for ordering or comparing Elements.
 * This compares Elements by a value of an Attribute. See  
 * <code>{@link #setComparingAttributeName(String)}</code>.  
 * If comparing an Attribute of an Element, this class uses a String type
 * value as default. But it can use number when comparing. For this, use 
 * <code>{@link #setIsNumber(boolean)}</code>.
 * <p>
 * If the number type, this class changes a String to a number. Otherwise it
 * just compares two strings. Even if a string type, it can ignore case. If
 * <code>true</code>, it calls String.compareToIgnoreCase(String anotherString).
 * Otherwise calls String.compareTo(String anotherString).
 * 
 * @see #setComparingAttributeName(String)
 * @see #getComparingAttributeName()
 * @see #setIsNumber(boolean)
 * @see #getIsNumber()
 * @see #setIgnoreCase(boolean)
 * @see #getIgnoreCase()
 * @see #compare(Object o1, Object o2)
 */
public class ElementComparator implements Comparator
{
	String comparingAttributeName = null;
	boolean isNumber = false;
	boolean ignoreCase = false;

	/**
	 * Constructs an ElementComparator. Comparing attribute name, isNumber and ignorCase 
	 * parameters should set to properties after constructor. 
	 */
	public ElementComparator()
	{
	}
	
	/**
	 * Constructs an ElementComparator.
     * 
     * @param comparingAttributeName the name of Attribute to compare with.
     * @param isNumber the flag that means the attribute value is number or not. 
     * @param ignoreCase This parameter is valid when isNumber is false.
	 */
	public ElementComparator(String comparingAttributeName, boolean isNumber, boolean ignoreCase)
	{
		this.comparingAttributeName = comparingAttributeName;
		this.isNumber = isNumber;
		this.ignoreCase = ignoreCase;
	}

	/**
     * Sets the name of Attribute to compare with.
     * 
	 * @param comparingAttributeName the key name for comparing
	 */
	public void setComparingAttributeName(String comparingAttributeName)
	{
		this.comparingAttributeName = comparingAttributeName;
	}

	/**
     * Returns the name of Attribute to compare with.
     * 
	 * @return key name for comparing
	 */
	public String getComparingAttributeName()
	{
		return comparingAttributeName;
	}
	
	/**
     * Sets the flag that means the attribute value is number or not.
     * 
	 * @param isNumber number type or string type
	 */
	public void setIsNumber(boolean isNumber)
	{
		this.isNumber = isNumber;
	}

	/**
     * Returns the number flag.
     * 
	 * @return boolean value
	 */
	public boolean getIsNumber()
	{
		return isNumber;
	}

	/**
     * Sets the case ignore flag.
     * 
	 * @param ignoreCase case ignore or not
	 */
	public void setIgnoreCase(boolean ignoreCase)
	{
		this.ignoreCase = ignoreCase;
	}

	/**
     * Returns the case ignore flag.
     * 
	 * @return case ignore or not
	 */
	public boolean getIgnoreCase()
	{
		return ignoreCase;
	}

	/**
     * Returns a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second. 
     * 
     * @see java.util.Comparator#compare(Object, Object)
	 * @return The result of comparing.
     */
	public int compare(Object o1, Object o2)
	{
		// An argument whose value is missing, or for numbers does not parse as an int, sorts after
		// every usable one, and two such arguments compare equal, so both argument orders agree.
		int compared = 0;

		try
		{
			String v1 = ((Element) o1).getAttribute(comparingAttributeName);
			String v2 = ((Element) o2).getAttribute(comparingAttributeName);

			if(isNumber)
			{
				// parseInt accepts only an optional sign and decimal digits. So "007" and "7"
				// compare equal, while "1.5" or " 7" count as unusable.
				int number1 = Integer.parseInt(v1);
				int number2 = Integer.parseInt(v2);

				// Only the sign is given, so values far apart cannot overflow.
				compared = Integer.compare(number1, number2);
			}
			else
			{
				// ignoreCase matters only here, for string values.
				if(ignoreCase)
					compared = v1.compareToIgnoreCase(v2);
				else
					compared = v1.compareTo(v2);
			}
		}
		catch(Exception ex)
		{
			compared = (isUsable(o1) ? 0 : 1) - (isUsable(o2) ? 0 : 1);
		}

		return compared;
	}

	/**
	 * Tells whether the object is an Element whose compared value is set and, for numbers,
	 * parses as an int.
	 */
	private boolean isUsable(Object o)
	{
		try
		{
			String value = ((Element) o).getAttribute(comparingAttributeName);
			if(isNumber)
				Integer.parseInt(value);
			return null != value;
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	 * Indicates whether some other object is "equal to" this Comparator.
     * 
     * @param obj The reference object with which to compare.
	 * @return true if this object is the same as the second argument; false
     * otherwise.
	 */
	public boolean equals(Object obj)
	{
		boolean same = false;

		try
		{
			// Only the attribute name and ignoreCase are compared, not isNumber. A null or
			// non-ElementComparator argument gives false through the caught exception. So does a
			// null attribute name on this instance, even when obj is this same object.
			ElementComparator other = (ElementComparator) obj;
			same = (comparingAttributeName.equals(other.comparingAttributeName) && 
				ignoreCase == other.ignoreCase);
		}
		catch(Exception ex)
		{
		}

		return same;
	}
}
