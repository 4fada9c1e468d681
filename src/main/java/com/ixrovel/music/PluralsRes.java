/*
 * Holds a fixed table of named int constants whose values rise in ASCII order of the names, with
 * uppercase names first.
 */
package com.ixrovel.music;

public final class PluralsRes {
    public static final int NNNtracksdeleted = 2131755008;
    public static final int NNNtrackstoplaylist = 2131755009;
    public static final int Nalbums = 2131755010;
    public static final int Nsongs = 2131755011;
    public static final int Nsongscomp = 2131755012;
    public static final int albums_quantity = 2131755013;
    /**
     * Four values, 2131755014 to 2131755017, are skipped before this field.
     */
    public static final int exo_controls_fastforward_by_amount_description = 2131755018;
    public static final int exo_controls_rewind_by_amount_description = 2131755019;
    /**
     * 2131755020 is skipped before this field.
     */
    public static final int mediafiles_quantity = 2131755021;
    public static final int search_found_results_quantity = 2131755022;
    public static final int songs_quantity = 2131755023;
    public static final int subfolders_quantity = 2131755024;
    public static final int track_channels_info_quantity = 2131755025;
    public static final int videos_quantity = 2131755026;
}
