package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model;

import java.io.Serializable;

/**
 * One record of the "wallpapers" node. The fields carry the names of the record's children, as
 * video_AddWallpapers writes them; it is Serializable so that a list of them fits in a Bundle.
 */
public class Video_detail implements Serializable {

    private String title;
    private String video;
    private String category;
    private String trending;

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }
}
