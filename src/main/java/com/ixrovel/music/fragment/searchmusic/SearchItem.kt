/*
 * Holds one search list row or section header, typed by adapterType, for SearchResultAdapter.
 */
package com.ixrovel.music.fragment.searchmusic

data class SearchItem(
    val adapterType: String,
    val songName: String?,
    val songId: Long?,
    val songCount: String? = null,
    val artistName: String? = null,
    val albumId: Long?=null,
    val title: Boolean = false
)
