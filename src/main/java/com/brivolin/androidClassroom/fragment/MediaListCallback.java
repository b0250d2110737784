/*
 * Takes a loaded media list, picks the item at the page fragment's position, and then refreshes
 * that fragment's media view.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.model.MediaData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaListCallback implements Function1<Object, Object> {
    public final MediaPageFragment owner;

    public MediaListCallback(MediaPageFragment owner) {
        this.owner = owner;
    }

    @Override // Function1
    public final Object invoke(Object result) {
        List list = (List) result;
        // A position past the end sets the media to null instead of throwing. With three items,
        // position 3 gives null.
        owner.setMedia(list.size() > owner.getPosition() ? (MediaData) list.get(owner.getPosition()) : null);
        owner.refreshMediaView();
        return Unit.INSTANCE;
    }
}
