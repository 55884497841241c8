/*
 * Shared keys, tags, timing values and page indices kept as static fields, plus one mutable static
 * list for search results that any class can read, fill or replace.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import java.util.ArrayList;

public class Constant {

    /**
     * Not final, so the list object itself can be swapped as well as filled; every reader sees the
     * same instance until someone reassigns it.
     */
    public static ArrayList<MediaItem> SEARCH_LIST = new ArrayList<MediaItem>();
    public static final String FIRST = "first";
    public static final String PLAY_LIST = "playlist";
    public static final String FILEIMAGE = "FILEIMAGE";
    public static final String DRAWABLEIMAGE = "DRAWABLEIMAGE";
    public static final String TYPE = "type";
    public static final String ALL_SONG = "ALL_SONG";
    public static final String FOLDER = "folder";
    public static final String DELETE_PLAYNAME = "DELETE_PLAYNAME";
    public static final String POSITON = "position";
    public static  final String TITLE="title",RATE="RATE",IS_RATE="is_rate",DESCRIPTION="description",ICON="icon";
    public static final String ID = "id",PURCHASED ="PURCHASED",PURCHASE_ITEM="purchase_item",ISFIRSTTIME="ISFIRSTTIME",PREF_PATHS="PREF_PATHS";
    public static final int SPLASH_VIEW_ANIMATION_DURATION = 1000; // in milliseconds
    public static final int DOUBLE_EXIT_DURATION = 2000; // in milliseconds
    public static final String DOUBLE_EXIT_TITLE = "Please click back again to exit";
    public static final String AUTO_ID = "auto_id";
    public static final String SHARED_PREFS = "ConnectPreferences";
    public static final String GETDATA_COUNT="getdata_count";
    public static final int EQUALIZER_SEEKBAR_COUNT = 5;

    /**
     * Indices of the five visualizer pages in order from 0; PAGE_COUNT is one past the last index,
     * PULSE_PAGE = 4.
     */
    public static final int COVER_PAGE = 0;
    public static final int BAR_PAGE = 1;
    public static final int GD_PAGE = 2;
    public static final int SEA_PAGE = 3;
    public static final int PULSE_PAGE = 4;
    public static final int PAGE_COUNT = 5;

    /**
     * Tags are given for pages 0 to 3 only; PULSE_PAGE has no tag here.
     */
    public static  final String COVER_PAGE_TAG = "siv";
    public static  final String BAR_PAGE_TAG = "vv_bar";
    public static  final String GD_PAGE_TAG = "vv_gd";
    public static  final String SEA_PAGE_TAG = "vv_sea";


}
