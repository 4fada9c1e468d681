/*
 * Lists the same nineteen names and values as DeleteStrings, 2131755008 to 2131755026 in one
 * unbroken run, so the two classes agree on every constant. A value changed in one file needs the
 * same change in the other, or the same name would give different numbers depending on the class
 * used.
 */
package app.resources;

public final class QuantityStrings {
    public static final int NNNtracksdeleted = 2131755008;
    public static final int NNNtrackstoplaylist = 2131755009;
    public static final int Nalbums = 2131755010;
    public static final int Nsongs = 2131755011;
    public static final int Nsongscomp = 2131755012;
    public static final int albums_quantity = 2131755013;
    public static final int delete_contacts = 2131755014;
    public static final int delete_items = 2131755015;
    public static final int delete_warning = 2131755016;
    public static final int deleting_items = 2131755017;
    public static final int exo_controls_fastforward_by_amount_description = 2131755018;
    public static final int exo_controls_rewind_by_amount_description = 2131755019;
    public static final int items = 2131755020;
    public static final int mediafiles_quantity = 2131755021;
    public static final int search_found_results_quantity = 2131755022;
    public static final int songs_quantity = 2131755023;
    public static final int subfolders_quantity = 2131755024;
    public static final int track_channels_info_quantity = 2131755025;
    public static final int videos_quantity = 2131755026;
}
