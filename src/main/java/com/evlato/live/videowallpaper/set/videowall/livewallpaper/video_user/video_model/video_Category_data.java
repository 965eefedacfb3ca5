package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model;

/**
 * One category: its name and image link. The fields carry the names of the children of a
 * WallpapersApp/Categories record, as video_AddCategory writes them.
 */
public class video_Category_data {

    private String Name;
    private String Image;

    public String getCateName() {
        return Name;
    }

    public void setCateName(String cateName) {
        Name = cateName;
    }

    public String getCate_image_url() {
        return Image;
    }

    public void setCate_image_url(String cate_image_url) {
        Image = cate_image_url;
    }
}
