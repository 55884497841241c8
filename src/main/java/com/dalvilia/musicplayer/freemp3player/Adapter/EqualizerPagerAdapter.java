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
                Equalizer_Fragment tab1 = new Equalizer_Fragment();
                return tab1;
            case 1:
                Visualizer_fragment tab2 = new Visualizer_fragment();
                return tab2;
            case 2:
                RoundView_Fragment tab3 = new RoundView_Fragment();
                return tab3;
            default:
                // Positions beyond 2 return null, which the pager cannot display.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
