package com.jalrilia.trainingapps.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer main screen's drawer layout: while its drawer is locked open (large screens) the
 * content can be kept from taking touches.
 */
public class CustomDrawerLayout extends DrawerLayout {
    private boolean contentTouchEvent = true;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the drawer view is open or opening in the drawer layout that holds it. */
    public static boolean isDrawerVisible(LinearLayout drawer) {
        return drawer.getParent() instanceof DrawerLayout && ((DrawerLayout) drawer.getParent()).isDrawerVisible(drawer);
    }

    public void setContentTouchEvent(boolean enabled) {
        contentTouchEvent = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return contentTouchEvent && super.onInterceptTouchEvent(event);
    }
}
