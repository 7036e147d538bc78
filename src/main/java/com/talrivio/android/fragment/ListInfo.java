/*
 * Mutable holder for a list's page count and style, written by ExtraAppListLoader and
 * ExtraAppListCallback and shared by reference.
 */
package com.talrivio.android.fragment;

import java.io.Serializable;

final class ListInfo
  implements Serializable
{
  int pages;
  int style;

  ListInfo()
  {
  }

  public final int getPages()
  {
    return this.pages;
  }

  public final void setPages(int pages)
  {
    this.pages = pages;
  }
  
  public final void setStyle(int style) {
	  this.style = style;
  }
}
