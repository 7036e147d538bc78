/*
 * Single-method contract for receiving an untyped result object.
 */
package com.talrivio.android.fragment;

public abstract interface ResultCallback
{
  public abstract void onResult(Object result);

}
