/*
 * Serializable title-and-icon pair for one guide entry.
 */
package com.alveno.cs.homefragment.bean;

import java.io.Serializable;

/**
 * 代购帮助引导
 */
public class GuideBean implements Serializable{

    public String title;
    public String imgIcon;

    /**
     * This is the only constructor, so every instance must be given both values; there is no
     * no-argument form.
     */
    public GuideBean (String title,String imgIcon){
        this.title = title;
        this.imgIcon = imgIcon;
    }

    @Override
    public String toString() {
        return "GuideBean{" +
                "title='" + title + '\'' +
                ", imgIcon='" + imgIcon + '\'' +
                '}';
    }
}
