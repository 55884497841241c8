package com.dalvilia.musicplayer.freemp3player.flexiblelayout;

import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the collapsing-header screens; gives them the theme's action bar height in pixels.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected int getActionBarSize() {
        TypedArray a = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.actionBarSize});
        // Gives -1 when the theme sets no actionBarSize, so callers can receive -1 rather than
        // zero.
        int size = a.getDimensionPixelSize(0, -1);
        // Recycled only after the value has been read.
        a.recycle();
        return size;
    }
}
