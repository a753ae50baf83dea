/*
 * Holds one top-level category as a mutable record of name, id and an int sales attribute, filled
 * by the three-argument constructor or the setters, with every accessor declared final.
 */
package com.alveno.cs.entity;

public final class Category
{
	String categoryName;//一级目录名
	String categoryID;//一级目录id
	int salesAttribute;

	public final int getSalesAttribute()
	{
		return salesAttribute;
	}

	public final void setSalesAttribute(int salesAttribute)
	{
		this.salesAttribute = salesAttribute;
	}

    public final String getCategoryName()
    {
        return categoryName;
    }

    public final void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public final String getCategoryID()
    {
        return categoryID;
    }

    public final void setCategoryID(String categoryID)
    {
        this.categoryID = categoryID;
    }

	public Category(String categoryName, String categoryID, int salesAttribute)
	{
		super();
		this.categoryName = categoryName;
		this.categoryID = categoryID;
		this.salesAttribute = salesAttribute;
	}

    public Category()
    {
        super();
    }

    /**
     * Returns only the name, so a Category rendered through toString shows its name and none of
     * the other fields.
     */
    @Override
    public final String toString()
    {
        return categoryName;
    }
}
