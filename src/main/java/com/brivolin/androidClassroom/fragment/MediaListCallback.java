package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.model.MediaData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the media list and shows the item at this page's position, or none when the list is
 * shorter.
 */
public final class MediaListCallback implements Function1<Object, Object> {
    public final MediaPageFragment owner;

    public MediaListCallback(MediaPageFragment mediaPageFragment) {
        this.owner = mediaPageFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        MediaPageFragment mediaPageFragment = this.owner;
        // Bounds check: position 3 needs at least 4 items; otherwise media becomes null and the
        // view must handle that.
        mediaPageFragment.setMedia(list.size() > mediaPageFragment.getPosition() ? (MediaData) list.get(mediaPageFragment.getPosition()) : null);
        mediaPageFragment.refreshMediaView();
        return Unit.INSTANCE;
    }
}
