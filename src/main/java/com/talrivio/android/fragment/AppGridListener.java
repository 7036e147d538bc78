/*
 * Interface with no methods; GroupExtraGridFragment holds an optional instance of it.
 */
package com.talrivio.android.fragment;

public abstract interface AppGridListener
{
}
