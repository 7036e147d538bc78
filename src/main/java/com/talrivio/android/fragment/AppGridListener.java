/*
 * Interface with no methods; AppGridFragment2 holds an optional instance of it.
 */
package com.talrivio.android.fragment;

public abstract interface AppGridListener
{
}
