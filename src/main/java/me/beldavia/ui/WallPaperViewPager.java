/*
 * Extends ViewPager only to guard onInterceptTouchEvent. Both constructors pass straight to the
 * superclass, so the pager can be created in code or inflated from a layout.
 */
package me.beldavia.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WallPaperViewPager extends ViewPager{
    public WallPaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallPaperViewPager(Context context) {
        super(context);
    }

    // An IllegalArgumentException from ViewPager is logged and treated as not intercepting.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event); 
        } catch (IllegalArgumentException ex) { 
            ex.printStackTrace(); 
        } 
        // Reached only after the exception; returning false leaves the gesture to the child views.
        return false;
    }

}
