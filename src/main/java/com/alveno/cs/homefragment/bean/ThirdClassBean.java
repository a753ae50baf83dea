/*
 * Serializable category entry with an id, a name and an int sales attribute.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

public class ThirdClassBean implements Serializable {
    public int CategoryID;

    public String CategoryName;

    public int SalesAttribute;

    /**
     * Quotes SalesAttribute even though it is an int, e.g. SalesAttribute='2'.
     */
    @Override
    public String toString() {
        return "ThirdClassBean{" +
                "CategoryID=" + CategoryID +
                ", CategoryName='" + CategoryName + '\'' +
                ", SalesAttribute='" + SalesAttribute + '\'' +
                '}';
    }
}
