/*
 * Supplies the pages of a fragment pager by position: 0 is the equalizer, 1 the visualizer and 2
 * the round view. A new fragment is created on each getItem call, and the page count is whatever
 * the constructor received.
 */
package com.dalvilia.musicplayer.freemp3player.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvilia.musicplayer.freemp3player.Equelizer.Equalizer_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.RoundView_Fragment;
import com.dalvilia.musicplayer.freemp3player.Fragment.Visualizer_fragment;

// this is the simple pager Adapter which defines pages and what they contain
public class EqualizerPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public EqualizerPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Equalizer_Fragment();
            case 1:
                return new Visualizer_fragment();
            case 2:
                return new RoundView_Fragment();
            default:
                // Positions past 2 return null, so the tab count must not exceed 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
