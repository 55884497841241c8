/*
 * Gson data model for a JSON reply that carries an integer status_code and a data array of
 * entries, with all six entry fields read as strings.
 */
package com.dalvilia.musicplayer.freemp3player.Object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reporting {
    /**
     * Gson leaves this null when the reply has no "data" key, and status_code stays 0 when its key
     * is absent.
     */
    @SerializedName("data")
    public List<data> data;
    @SerializedName("status_code")
    public int status_code;

    public class data{

        @SerializedName("auto_id")
        public String auto_id;
        @SerializedName("group_id")
        public String group_id;
        @SerializedName("description")
        public String description;
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;

    }
}
