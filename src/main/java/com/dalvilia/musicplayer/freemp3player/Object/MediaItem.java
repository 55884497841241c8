/*
 * Holds the fields of one list entry as a plain serializable bean, with getters and setters that
 * only store and return values.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import java.io.Serializable;

/**
 * One row of any list: a song, or an album, artist, genre, folder or playlist entry, or a sponsored
 * app (selected = 1). Lists travel serialized in intents and as Gson JSON in preferences, so the
 * field names are the stored JSON keys.
 */
public class MediaItem implements Serializable {
    /**
     * Fixed, so serialized items keep reading after compatible class changes; changing it breaks
     * deserializing items written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Renaming any field changes its Gson key, so lists already saved in preferences would load
     * with that value missing.
     */
    private String title;
    private String album;
    private String artist;
    private long duration;
    private String size;
    private String path;
    /**
     * A numeric album id, passed to UtilFunctions.getAlbumart to load cover art; albumArt below is
     * a separate string.
     */
    private long albumId;
    private String composer;
    /**
     * Stored as an int rather than a boolean, and isSelected returns it unchanged.
     */
    private int selected;
    private String albumArt;
    /**
     * The song count is kept as text, not a number.
     */
    private String numofSong;
    private boolean itemToggled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getAlbumart() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getNumofSong() {
        return numofSong;
    }

    public void setNumofSong(String numofSong) {
        this.numofSong = numofSong;
    }

    public void setItemToggled(boolean itemToggled) {
        this.itemToggled = itemToggled;
    }
}
