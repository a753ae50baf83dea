/*
 * Models a category tree node: a name string, an id string and a list of child nodes of the same
 * type. A node is built empty or through the three-argument constructor, and its package-private
 * fields are reached from outside the package through the getters and setters.
 */
package com.alveno.cs.entity;

import java.io.Serializable;
import java.util.List;

public class FirstCatalogue implements Serializable{

    String categoryName;
    String categoryID;
    List<FirstCatalogue> secondCatName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public List<FirstCatalogue> getSecondCatName() {
        return secondCatName;
    }

    public void setSecondCatName(List<FirstCatalogue> secondCatName) {
        this.secondCatName = secondCatName;
    }


    public FirstCatalogue() {
    }

    /**
     * Stores the given list reference directly; null is accepted and kept.
     */
    public FirstCatalogue(String categoryName, String categoryID, List<FirstCatalogue> secondCatName) {
        this.categoryName = categoryName;
        this.categoryID = categoryID;
        this.secondCatName = secondCatName;
    }

    @Override
    public String toString() {
        // Prints the children through the list's own toString, which calls this method on each
        // child, so the whole subtree appears nested.
        return "FirstCatalogue{" +
                "CategoryName='" + categoryName + '\'' +
                ", CategoryID='" + categoryID + '\'' +
                ", SecondCatName=" + secondCatName +
                '}';
    }
}
