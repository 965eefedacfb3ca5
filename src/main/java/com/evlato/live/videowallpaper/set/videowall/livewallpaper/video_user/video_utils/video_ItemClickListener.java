/*
 * Callback for reporting taps and long presses on an item, with its position.
 */
package com.evlato.live.videowallpaper.set.videowall.livewallpaper.video_user.video_utils;

import android.view.View;

public interface video_ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
