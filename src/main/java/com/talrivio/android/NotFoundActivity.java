/*
 * Opens a container screen and, right after creation, shows NotFoundFragment in it with no
 * arguments and no transition animation.
 */
package com.talrivio.android;

import android.os.Bundle;

import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.fragment.NotFoundFragment;

public class NotFoundActivity extends ContainerActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showFragment(NotFoundFragment.class, null, NotFoundFragment.class.getName(), false, TransitionType.DISABLE);
    }

}
