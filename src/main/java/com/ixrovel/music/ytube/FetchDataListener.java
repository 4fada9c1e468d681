package com.ixrovel.music.ytube;

import d.b.b.b.a.c.i0;

/**
 * MakeRequestTask calls onDataFetched only with a non-null, non-empty result.
 */
public interface FetchDataListener {

    void errorOnDataFetched();
    void onDataFetched(i0 data);


}
