/*
 * Bare pair of a public title string and int resource.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

public class OptionMenu {

    public String title;

    public int resource;
}
