/*
 * Holds fixed integer identifiers for array resources, one public static final int per name, for
 * code that looks up an array by id.
 */
package com.example.common_player;

/**
 * Every field is a compile-time constant, so Java copies its value into the code that reads it; a
 * changed value here does not reach callers that were compiled earlier until they are rebuilt.
 */
public final class ArrayRes {
    /**
     * Values rise in declaration order, from 0x7f030002 here to 0x7f030040 for weeklist.
     */
    public static final int aouts = 0x7f030002;
    public static final int aouts_values = 0x7f030003;
    public static final int audio_title_alignment_list = 0x7f030004;
    public static final int audio_title_alignment_values = 0x7f030005;
    public static final int chroma_formats = 0x7f030006;
    public static final int chroma_formats_values = 0x7f030007;
    public static final int colorArray = 0x7f030008;
    public static final int country_codes = 0x7f030009;
    public static final int country_names = 0x7f03000a;
    public static final int deblocking_list = 0x7f03000b;
    public static final int deblocking_values = 0x7f03000c;
    public static final int decoder = 0x7f03000d;
    public static final int dev_hardware_decoder_list = 0x7f03000e;
    public static final int dev_hardware_decoder_values = 0x7f03000f;
    public static final int dots = 0x7f030010;
    public static final int dots_l = 0x7f030011;
    /**
     * Values are not contiguous: dots_l is 0x7f030011 and this constant jumps to 0x7f030015, so no
     * id may be computed by adding an offset to a neighbour.
     */
    public static final int exo_playback_speeds = 0x7f030015;
    public static final int exo_speed_multiplied_by_100 = 0x7f030016;
    public static final int hardware_acceleration_list = 0x7f030017;
    public static final int hardware_acceleration_values = 0x7f030018;
    public static final int ijk_dual_audio_language_name = 0x7f030019;
    /**
     * Another gap: 0x7f03001a is skipped between ijk_dual_audio_language_name and this constant.
     */
    public static final int list_preference_entries = 0x7f03001b;
    public static final int list_preference_entry_values = 0x7f03001c;
    public static final int multi_select_list_preference_default_value = 0x7f03001d;
    /**
     * The sequence jumps here from 0x7f03001d to 0x7f030024.
     */
    public static final int pref_example_list_titles = 0x7f030024;
    public static final int pref_example_list_values = 0x7f030025;
    public static final int pref_sync_frequency_titles = 0x7f030026;
    public static final int pref_sync_frequency_values = 0x7f030027;
    public static final int repeatMode = 0x7f030028;
    public static final int reverb_arrays = 0x7f03002b;
    public static final int screen_orientation_list = 0x7f03002c;
    public static final int screen_orientation_values = 0x7f03002d;
    public static final int subtitle_language_codes = 0x7f030030;
    public static final int subtitle_language_name = 0x7f030031;
    public static final int subtitles_encoding_list = 0x7f030032;
    public static final int subtitles_encoding_values = 0x7f030033;
    public static final int textLanguageColor = 0x7f030034;
    public static final int touch_entries = 0x7f030035;
    public static final int touch_values = 0x7f030036;
    public static final int trendingIconColor = 0x7f030037;
    public static final int video = 0x7f030038;
    public static final int video_rate_list = 0x7f030039;
    public static final int video_rate_values = 0x7f03003a;
    /**
     * 0x7f03003b is skipped before vouts.
     */
    public static final int vouts = 0x7f03003c;
    public static final int vouts_froyo = 0x7f03003d;
    public static final int vouts_values = 0x7f03003e;
    public static final int vouts_values_froyo = 0x7f03003f;
    public static final int weeklist = 0x7f030040;
}
