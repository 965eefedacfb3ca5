package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_model;

import com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_model.Video_detail;

/**
 * One "wallpapers" record as the admin lists read it: the same record the user side shows.
 */
public class video_admin_Video_detail extends Video_detail {
}
