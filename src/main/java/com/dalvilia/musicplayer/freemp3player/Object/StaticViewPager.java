package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager the user cannot swipe. It keeps every page alive and shows the sea page whenever an
 * adapter is set, so the "vv_sea" view can be looked up right away.
 */
public class StaticViewPager extends ViewPager {

    public StaticViewPager(Context context) {
        super(context);
        // Keeps every page instantiated, so tagged views can be found even when not current.
        setOffscreenPageLimit(Constant.PAGE_COUNT - 1);
    }

    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(Constant.PAGE_COUNT - 1);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Jumps without animation.
        setCurrentItem(Constant.SEA_PAGE, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never consumes touches and never intercepts them, so swiping is off but pages still
        // receive touches.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
