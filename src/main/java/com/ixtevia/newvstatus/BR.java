/*
 * Integer ids for data-binding variables; InnerBrLookup maps them back to names.
 */
package com.ixtevia.newvstatus;

public class BR {
  public static final int _all = 0;
  public static final int articleModel = 1;
  public static final int viewModel = 2;
}
