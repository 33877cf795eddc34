/*
 * Holds the data-binding id constants; the only one here is _all, with value zero.
 */
package com.jaltetix.smartparking.attender;

public class BR {
  public static final int _all = 0;
}
