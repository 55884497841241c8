/*
 * Creates the pager's pages on demand by position and hands the ViewPager the page views
 * themselves as its keys. COVER_PAGE gets a default album image, SEA_PAGE a
 * SeaBreathVisualizerView, and every other position a plain VisualizerView. Each page is tagged
 * from TAGS at the same position.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvilia.musicplayer.freemp3player.R;

/**
 * Pages of the visualizer pager, built in code: the cover image, a sea wave and plain wave views,
 * each tagged with its Constant page tag (the pulse page has none).
 */
public class PlayerPagerAdapter extends PagerAdapter {
    /**
     * Indexed by position, so this order must match the Constant page positions and PAGE_COUNT
     * must not exceed these five entries.
     */
    private static final String[] TAGS = {Constant.COVER_PAGE_TAG, Constant.BAR_PAGE_TAG,
            Constant.GD_PAGE_TAG, Constant.SEA_PAGE_TAG, null};
    private final Context context;

    public PlayerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Constant.PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == Constant.COVER_PAGE) {
            ImageView cover = new ImageView(context);
            cover.setImageResource(R.drawable.default_album_art);
            page = cover;
        } else if (position == Constant.SEA_PAGE) {
            page = new SeaBreathVisualizerView(context);
        } else {
            page = new VisualizerView(context);
        }
        page.setTag(TAGS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not cached; a destroyed page is rebuilt from scratch by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }
}
