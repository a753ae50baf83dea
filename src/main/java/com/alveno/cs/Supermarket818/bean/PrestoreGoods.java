/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.alveno.cs.Supermarket818.bean;

import java.io.Serializable;

public class PrestoreGoods implements Serializable {
}
