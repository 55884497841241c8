/*
 * Bare holder of an id, title, description and icon, all public strings.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

public class Get_SponsordData {

    public String id, title, description, icon;

}
