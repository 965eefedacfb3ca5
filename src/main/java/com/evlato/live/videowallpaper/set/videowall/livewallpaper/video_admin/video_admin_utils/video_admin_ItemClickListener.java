/*
 * Callback passing a clicked view, its position and whether the press was long.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_admin.video_admin_utils;

import android.view.View;

public interface video_admin_ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
