package com.example.common_player.backgroundservice;

import com.velvodor.fenster.services.ItemType;

public final class ItemTypeSwitchMap {
    // Maps each ItemType ordinal to its case index; unmapped types stay 0.
    public static final int[] $SwitchMap$com$velvodor$fenster$services$ItemType = new int[ItemType.values().length];

    static {
        // Case numbers start at 1, so they never collide with the default 0 left in unmapped
        // slots.
        $SwitchMap$com$velvodor$fenster$services$ItemType[ItemType.YOUTUBE_MEDIA_NONE.ordinal()] = 1;
        $SwitchMap$com$velvodor$fenster$services$ItemType[ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST.ordinal()] = 2;
    }
}
