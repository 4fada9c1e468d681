/*
 * Callback pair through which a video-list fetch reports either the parsed response or a failure.
 */
package com.ixrovel.music.ytube;

import com.google.api.services.youtube.model.VideoListResponse;
public interface FetchDataListener {

    void errorOnDataFetched();
    void onDataFetched(VideoListResponse data);


}
