/*
 * Top-level category node holding an id, a display name and its child category list. The
 * constructor and accessors store and return that list by reference.
 */
package com.alveno.cs.entity;

import java.util.List;

/**
 * 一级分类
 * 
 */
public class FirstCategory {
	
	String categoryID;
	String categoryName;
	
	/**
	 * Stays null until the three-argument constructor or setThirdCat supplies a list.
	 */
	List<Category> thirdCat;
	
	
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public List<Category> getThirdCat() {
		return thirdCat;
	}
	public void setThirdCat(List<Category> thirdCat) {
		this.thirdCat = thirdCat;
	}
	public FirstCategory() {
		super();
	}
	public FirstCategory(String categoryID, String categoryName,
			List<Category> thirdCat) {
		super();
		this.categoryID = categoryID;
		this.categoryName = categoryName;
		this.thirdCat = thirdCat;
	}
	
	/**
	 * Returns only the name, so anything that renders items through toString shows the category
	 * name, and a null name makes this return null.
	 */
	@Override
	public String toString() {
		return categoryName;
	}
	
}
