package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.model.MediaData;

import java.util.List;

/**
 * Receives the media list and shows the item at this page's position, or none when the list is
 * shorter.
 */
public final class MediaListCallback implements fk.b_2 {
    public final MediaPageFragment owner;

    public MediaListCallback(MediaPageFragment mediaPageFragment) {
        this.owner = mediaPageFragment;
    }

    @Override // fk.b_2
    public final Object invoke(Object obj) {
        List list = (List) obj;
        MediaPageFragment mediaPageFragment = this.owner;
        // Bounds check: position 3 needs at least 4 items; otherwise media becomes null and the
        // view must handle that.
        mediaPageFragment.media = list.size() > mediaPageFragment.position ? (MediaData) list.get(mediaPageFragment.position) : null;
        mediaPageFragment.refreshMediaView();
        return rj.t_2.a;
    }
}
