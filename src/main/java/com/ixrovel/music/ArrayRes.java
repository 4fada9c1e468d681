/*
 * Holds a fixed table of named int constants whose values rise in the same alphabetical order as
 * the names, with a few values left out.
 */
package com.ixrovel.music;

/**
 * All members are static final ints set from literals, so the compiler copies them into reading
 * classes, and a changed value here needs those classes recompiled.
 */
public final class ArrayRes {
    /**
     * The table starts at 2130903042, and the gaps below mean no value can be derived from a
     * field's position.
     */
    public static final int aouts = 2130903042;
    public static final int aouts_values = 2130903043;
    public static final int audio_title_alignment_list = 2130903044;
    public static final int audio_title_alignment_values = 2130903045;
    public static final int chroma_formats = 2130903046;
    public static final int chroma_formats_values = 2130903047;
    public static final int colorArray = 2130903048;
    public static final int country_codes = 2130903049;
    public static final int country_names = 2130903050;
    public static final int deblocking_list = 2130903051;
    public static final int deblocking_values = 2130903052;
    public static final int decoder = 2130903053;
    public static final int dev_hardware_decoder_list = 2130903054;
    public static final int dev_hardware_decoder_values = 2130903055;
    public static final int dots = 2130903056;
    public static final int dots_l = 2130903057;
    /**
     * Three values, 2130903058 to 2130903060, are skipped before this field.
     */
    public static final int exo_playback_speeds = 2130903061;
    public static final int exo_speed_multiplied_by_100 = 2130903062;
    public static final int hardware_acceleration_list = 2130903063;
    public static final int hardware_acceleration_values = 2130903064;
    public static final int ijk_dual_audio_language_name = 2130903065;
    /**
     * 2130903066 is skipped before this field.
     */
    public static final int list_preference_entries = 2130903067;
    public static final int list_preference_entry_values = 2130903068;
    public static final int multi_select_list_preference_default_value = 2130903069;
    /**
     * Six values, 2130903070 to 2130903075, are skipped before this field.
     */
    public static final int pref_example_list_titles = 2130903076;
    public static final int pref_example_list_values = 2130903077;
    public static final int pref_sync_frequency_titles = 2130903078;
    public static final int pref_sync_frequency_values = 2130903079;
    public static final int repeatMode = 2130903080;
    /**
     * 2130903081 and 2130903082 are skipped before this field.
     */
    public static final int reverb_arrays = 2130903083;
    public static final int screen_orientation_list = 2130903084;
    public static final int screen_orientation_values = 2130903085;
    /**
     * 2130903086 and 2130903087 are skipped before this field.
     */
    public static final int subtitle_language_codes = 2130903088;
    public static final int subtitle_language_name = 2130903089;
    public static final int subtitles_encoding_list = 2130903090;
    public static final int subtitles_encoding_values = 2130903091;
    public static final int textLanguageColor = 2130903092;
    public static final int touch_entries = 2130903093;
    public static final int touch_values = 2130903094;
    public static final int trendingIconColor = 2130903095;
    public static final int video = 2130903096;
    public static final int video_rate_list = 2130903097;
    public static final int video_rate_values = 2130903098;
    /**
     * 2130903099 is skipped before this field, which comes right after video_rate_values.
     */
    public static final int vouts = 2130903100;
    public static final int vouts_froyo = 2130903101;
    public static final int vouts_values = 2130903102;
    public static final int vouts_values_froyo = 2130903103;
    public static final int weeklist = 2130903104;
}
