/*
 * Holds a brand's int id and its name and logo strings as public fields; toString quotes every
 * value, the numeric id included.
 */
package com.alveno.cs.entity;

import java.io.Serializable;

public class Brand implements Serializable {
  public int BrandId;
  public String BrandName;
  public String BrandLogo;

  @Override public String toString() {
    return "Brand{"
        + "BrandId='"
        + BrandId
        + '\''
        + ", BrandName='"
        + BrandName
        + '\''
        + ", BrandLogo='"
        + BrandLogo
        + '\''
        + '}';
  }
}
