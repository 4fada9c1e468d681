/*
 * Receives the adapter position of a tapped video row.
 */
package com.velvodor.fenster.exoplayer;

public interface OnItemClickListener {
    void onVideoClick(int pos);
}
