/*
 * Maps identifier names to fixed int values for string entries, as the class Javadoc says. Other
 * code reads a field by name and gets its number. Most fields get a literal in their declaration,
 * so they are compile-time constants. The rest are declared blank and get their value in the
 * static initializer at the end of the class. The class has no methods and no mutable state, and
 * no call order matters. Reading a blank field is the only use that makes the JVM run that
 * initializer.
 */
package ralsalix.loremar.lmvideodownloader;

/** Contains the compile-time generated
 * String resource IDs of this application and
 * linked libraries. */
public final class StringResources
{
    /**
     * The first field holds the smallest value in the listing, 2131886080. A `static final int`
     * with a literal initializer is a constant variable. The compiler copies 2131886080 straight
     * into every class that reads `StringResources.Album_Name`, so a caller compiled against an
     * older value keeps that old number until it is recompiled. Such a field may also be used as a
     * switch case label or an annotation element value.
     */
    public static final int Album_Name = 2131886080;
    public static final int Auto_Rotate = 2131886081;
    public static final int Auto_rotation_mode = 2131886082;
    public static final int Current_Track = 2131886083;
    public static final int Date = 2131886084;
    public static final int Date_newest_first = 2131886085;
    public static final int Date_oldest_first = 2131886086;
    public static final int Disliked_it = 2131886087;
    public static final int FB_TITLE = 2131886088;
    public static final int FORGET_PIN = 2131886089;
    public static final int File_Folder = 2131886090;
    public static final int File_name = 2131886091;
    /**
     * Java names are case-sensitive, so `File_nameA` here and `file_nameA` further down are two
     * separate fields with different values, 2131886092 and 2131886655. Choosing the wrong
     * capitalization compiles without complaint and yields the other number.
     */
    public static final int File_nameA = 2131886092;
    /**
     * `File_nameZ` is 2131886093 and the lower-case `file_nameZ` is 2131886656. Code comparing a
     * stored number against one of them will not match the other.
     */
    public static final int File_nameZ = 2131886093;
    /**
     * `File_size` here is 2131886094 and `file_size` is 2131886659. Each value is tied to its
     * exact spelling, including case.
     */
    public static final int File_size = 2131886094;
    public static final int Finished = 2131886095;
    public static final int Forget_recovery_email = 2131886096;
    public static final int GET_PREMIUM = 2131886097;
    public static final int Grid_View = 2131886098;
    public static final int Hated_it = 2131886099;
    public static final int How_to_use_Facebook_downloader = 2131886100;
    public static final int Landscape_Locked = 2131886101;
    public static final int Liked_it = 2131886102;
    public static final int List_Item = 2131886103;
    public static final int List_View = 2131886104;
    public static final int Loved_it = 2131886105;
    public static final int Me = 2131886106;
    public static final int Music_Rocks = 2131886107;
    public static final int No_Songs_Found = 2131886108;
    public static final int No_next_video_available = 2131886109;
    public static final int No_previous_video_available = 2131886110;
    /**
     * `Open` is 2131886111 and the lower-case `open` is 2131887020. Only the exact spelling
     * selects the intended value.
     */
    public static final int Open = 2131886111;
    public static final int Paste = 2131886112;
    public static final int Playlist_empty = 2131886113;
    public static final int Portrait_Locked = 2131886114;
    public static final int Private_folder = 2131886115;
    /**
     * `Queue` is 2131886116 and `queue` is 2131887195. A switch listing both as case labels
     * compiles, because the two values differ.
     */
    public static final int Queue = 2131886116;
    public static final int RETRIEVE = 2131886117;
    /**
     * `Recent_played` is 2131886118 and `recent_played` is 2131887218. Capitalization alone
     * separates them.
     */
    public static final int Recent_played = 2131886118;
    public static final int Restore = 2131886119;
    public static final int START_OVER = 2131886120;
    /**
     * `Search` is 2131886121 and `search` is 2131887341.
     */
    public static final int Search = 2131886121;
    public static final int Search_Albums = 2131886122;
    public static final int Search_Artist = 2131886123;
    public static final int Search_songs = 2131886124;
    public static final int Sites = 2131886125;
    public static final int Size_largest_first = 2131886126;
    public static final int Size_smallest_first = 2131886127;
    public static final int Storage1 = 2131886128;
    /**
     * Last of the capitalized names. Upper-case letters sort before lower-case ones in character
     * order, and the values follow that order. Here `Track_List` is 2131886129 and the next field,
     * `abc_action_bar_home_description`, is 2131886130. A name added in the middle of this
     * sequence would need a value that fits the climb or breaks it.
     */
    public static final int Track_List = 2131886129;
    public static final int abc_action_bar_home_description = 2131886130;
    public static final int abc_action_bar_up_description = 2131886131;
    public static final int abc_action_menu_overflow_description = 2131886132;
    public static final int abc_action_mode_done = 2131886133;
    public static final int abc_activity_chooser_view_see_all = 2131886134;
    public static final int abc_activitychooserview_choose_application = 2131886135;
    public static final int abc_capital_off = 2131886136;
    public static final int abc_capital_on = 2131886137;
    public static final int abc_menu_alt_shortcut_label = 2131886138;
    public static final int abc_menu_ctrl_shortcut_label = 2131886139;
    public static final int abc_menu_delete_shortcut_label = 2131886140;
    public static final int abc_menu_enter_shortcut_label = 2131886141;
    public static final int abc_menu_function_shortcut_label = 2131886142;
    public static final int abc_menu_meta_shortcut_label = 2131886143;
    public static final int abc_menu_shift_shortcut_label = 2131886144;
    public static final int abc_menu_space_shortcut_label = 2131886145;
    public static final int abc_menu_sym_shortcut_label = 2131886146;
    public static final int abc_prepend_shortcut_label = 2131886147;
    public static final int abc_search_hint = 2131886148;
    public static final int abc_searchview_description_clear = 2131886149;
    public static final int abc_searchview_description_query = 2131886150;
    public static final int abc_searchview_description_search = 2131886151;
    public static final int abc_searchview_description_submit = 2131886152;
    public static final int abc_searchview_description_voice = 2131886153;
    public static final int abc_shareactionprovider_share_with = 2131886154;
    public static final int abc_shareactionprovider_share_with_application = 2131886155;
    public static final int abc_toolbar_collapse_description = 2131886156;
    public static final int about = 2131886157;
    public static final int about_copyright = 2131886158;
    public static final int about_link = 2131886159;
    public static final int about_text = 2131886160;
    public static final int action_example = 2131886161;
    public static final int action_settings = 2131886162;
    public static final int action_share = 2131886163;
    public static final int action_unavailable_string = 2131886164;
    /**
     * Declared without an initializer, so this blank final is not a constant variable. Its value,
     * 2131886165, is assigned in the static initializer at the end of the class. A read from
     * another class is not inlined: it loads the field at run time and first makes sure
     * `StringResources` is initialized. The field also cannot serve as a switch case label or an
     * annotation element value, unlike its literal-initialized neighbours. It sits between
     * `action_unavailable_string` (2131886164) and `adFiltersLastUpdated` (2131886166), so the
     * sequence stays unbroken.
     */
    public static final int adBlockON;
    /**
     * Another blank final. Its value, 2131886166, is set in the static initializer, not here. The
     * same rules apply as for `adBlockON`: no inlining, no switch case use, and a
     * class-initialization check on first read. It closes the run before `adFreeVersion` at
     * 2131886167.
     */
    public static final int adFiltersLastUpdated;
    public static final int adFreeVersion = 2131886167;
    public static final int ad_attribution = 2131886168;
    public static final int ad_blocker = 2131886169;
    /**
     * Blank final, assigned 2131886170 in the static initializer. The capital `B` sorts before the
     * lower-case `b` of `add_bookmark_dest_folder_label` (2131886171), which is why this field
     * comes first and holds the smaller value. Because this field is not a constant variable, a
     * switch statement cannot use it as a case label, even though its lower-case neighbours can be
     * used that way.
     */
    public static final int add_Bookmark;
    public static final int add_bookmark_dest_folder_label = 2131886171;
    public static final int add_bookmark_new_folder = 2131886172;
    public static final int add_bookmark_save = 2131886173;
    public static final int add_bookmark_title_label = 2131886174;
    public static final int add_bookmark_url_label = 2131886175;
    public static final int add_custom_path = 2131886176;
    public static final int add_custom_path_description = 2131886177;
    public static final int add_existing_playlist = 2131886178;
    /**
     * The previous field ends at 2131886178 and this one starts at 2131886180. No field in this
     * class holds 2131886179. Code that derives a value by adding one to a neighbouring field's
     * value would get a number that none of these names carries.
     */
    public static final int add_playlist = 2131886180;
    public static final int add_to_playlist = 2131886181;
    public static final int add_to_queue = 2131886182;
    public static final int add_video = 2131886183;
    public static final int addinque = 2131886184;
    public static final int advanced = 2131886185;
    public static final int advanced_prefs_category = 2131886186;
    public static final int album = 2131886187;
    public static final int album_home = 2131886188;
    public static final int albums = 2131886189;
    public static final int albums_menu = 2131886190;
    public static final int albums_title = 2131886191;
    /**
     * `albums_title` is 2131886191 and this field is 2131886193, so 2131886192 belongs to no field
     * here. Each value must be read from its own field, not computed from neighbours.
     */
    public static final int all_albums = 2131886193;
    public static final int all_clear_history = 2131886194;
    public static final int all_delete_dialog_content = 2131886195;
    public static final int all_permissions_denied_feedback = 2131886196;
    public static final int all_photos = 2131886197;
    public static final int all_rights_reserved = 2131886198;
    public static final int all_title = 2131886199;
    public static final int allow = 2131886200;
    public static final int allow_draw_overlays_title = 2131886201;
    public static final int allow_sdraw_overlays_description = 2131886202;
    public static final int allow_settings_access_brightness_description = 2131886203;
    public static final int allow_settings_access_brightness_title = 2131886204;
    public static final int allow_settings_access_ringtone_description = 2131886205;
    public static final int allow_settings_access_ringtone_title = 2131886206;
    public static final int allow_storage_access_description = 2131886207;
    public static final int allow_storage_access_title = 2131886208;
    public static final int allow_text = 2131886209;
    public static final int allow_text_all_access = 2131886210;
    public static final int allsongs_home = 2131886211;
    /**
     * Between `allsongs_home` (2131886211) and this field (2131886215), the three values
     * 2131886212 to 2131886214 have no field in this class.
     */
    public static final int aout = 2131886215;
    public static final int aout_audiotrack = 2131886216;
    public static final int aout_opensles = 2131886217;
    public static final int aout_summary = 2131886218;
    public static final int api = 2131886219;
    public static final int appOpenad = 2131886220;
    public static final int app_name = 2131886222;
    public static final int app_name_full = 2131886223;
    public static final int app_theme = 2131886225;
    public static final int app_title = 2131886226;
    public static final int app_version = 2131886227;
    public static final int appbar_scrolling_view_behavior = 2131886228;
    public static final int append = 2131886229;
    public static final int append_all = 2131886230;
    /**
     * `append_all` is 2131886230 and this field is 2131886235. The four values from 2131886231 to
     * 2131886234 are absent from the listing, one of several such holes.
     */
    public static final int artist = 2131886235;
    public static final int artist_fetch_url = 2131886236;
    public static final int artist_home = 2131886237;
    public static final int artists = 2131886238;
    public static final int artists_title = 2131886239;
    public static final int asd_not_play = 2131886241;
    public static final int ask_for_all_permissions_button = 2131886242;
    public static final int audio = 2131886243;
    public static final int audio_delay = 2131886244;
    public static final int audio_player_tips = 2131886245;
    public static final int audio_sub = 2131886246;
    public static final int audio_title_alignment = 2131886247;
    public static final int audio_title_alignment_centre = 2131886248;
    public static final int audio_title_alignment_default = 2131886249;
    public static final int audio_title_alignment_left = 2131886250;
    public static final int audio_title_alignment_marquee = 2131886251;
    public static final int audio_title_alignment_right = 2131886252;
    public static final int audio_track2 = 2131886253;
    public static final int authors = 2131886254;
    /**
     * Blank final, assigned 2131886255 in the static initializer. It fills the slot between
     * `authors` (2131886254) and `auto_play` (2131886256). A run-time read of this field triggers
     * class initialization if it has not happened yet, while reads of its literal-initialized
     * neighbours do not.
     */
    public static final int autoVideoDetect;
    public static final int auto_play = 2131886256;
    public static final int auto_play_key = 2131886257;
    public static final int auto_rescan = 2131886258;
    public static final int auto_rescan_summary = 2131886259;
    public static final int automatic = 2131886260;
    public static final int automatically_start_video_detection = 2131886261;
    public static final int autoplay = 2131886262;
    public static final int back_quit_lock = 2131886263;
    public static final int banner_ad_unit_id = 2131886264;
    public static final int banner_ad_unit_id_player = 2131886265;
    public static final int bass = 2131886266;
    public static final int bassboost = 2131886267;
    public static final int battery_time_show = 2131886268;
    public static final int battery_time_show_key = 2131886269;
    public static final int billing_info = 2131886270;
    public static final int bookmark_name = 2131886271;
    public static final int bookmark_this_page = 2131886272;
    public static final int bookmark_url = 2131886273;
    public static final int bookmarks = 2131886274;
    public static final int bookmarks_new_folder = 2131886275;
    /**
     * Blank final, assigned 2131886276 in the static initializer, between 2131886275 and
     * 2131886277. Code that needs a constant expression, such as a case label or an annotation
     * argument, must use a literal-initialized field instead.
     */
    public static final int bookmarks_root_folder;
    public static final int bottom_sheet_behavior = 2131886277;
    public static final int brightness = 2131886278;
    public static final int brightness_permisson_dialog_content = 2131886279;
    public static final int browse_folder = 2131886280;
    public static final int browse_menu = 2131886281;
    public static final int browser = 2131886282;
    public static final int browsing = 2131886283;
    public static final int button_crop_random_image = 2131886284;
    public static final int button_pick_amp_crop = 2131886285;
    public static final int call_and_contacts_permission_alert_dialog_message = 2131886286;
    public static final int call_and_contacts_permission_alert_dialog_title = 2131886287;
    public static final int call_permission_alert_dialog_message = 2131886290;
    public static final int call_permission_alert_dialog_title = 2131886291;
    public static final int camera_permission_alert_dialog_message = 2131886293;
    public static final int camera_permission_alert_dialog_title = 2131886294;
    /**
     * Blank final, assigned 2131886295 in the static initializer. The previous field is
     * 2131886294. The next, `change_theme`, jumps to 2131886300, so 2131886296 to 2131886299
     * belong to no field here. Being non-constant, this value is fetched at run time, not copied
     * into callers at compile time.
     */
    public static final int cancel;
    public static final int change_theme = 2131886300;
    public static final int channel_description = 2131886302;
    public static final int channel_name = 2131886303;
    public static final int chapter = 2131886304;
    public static final int character_counter_content_description = 2131886305;
    public static final int character_counter_pattern = 2131886306;
    public static final int check_for_update = 2131886307;
    /**
     * Blank final, assigned 2131886308 in the static initializer, between `check_for_update`
     * (2131886307) and `check_update` (2131886309). It is not inlined into referencing classes, so
     * a changed assignment takes effect without recompiling them.
     */
    public static final int check_the_download_tab;
    public static final int check_update = 2131886309;
    public static final int check_updates = 2131886310;
    public static final int check_updates_key = 2131886311;
    public static final int choose_google_account = 2131886312;
    public static final int chroma_format = 2131886313;
    public static final int chroma_format_default = 2131886314;
    public static final int chroma_format_summary = 2131886315;
    public static final int chromeless = 2131886316;
    public static final int ci_extreme = 2131886317;
    public static final int clear_all_finished = 2131886318;
    /**
     * Blank final, assigned 2131886319 in the static initializer. It sits between
     * `clear_all_finished` (2131886318) and `clear_history_item` (2131886320). `clear_history`
     * sorts first because it is a prefix of `clear_history_item`.
     */
    public static final int clear_history;
    public static final int clear_history_item = 2131886320;
    public static final int clear_log = 2131886321;
    public static final int clear_media_db = 2131886322;
    public static final int clear_playlist = 2131886323;
    public static final int close = 2131886325;
    public static final int close_window = 2131886326;
    public static final int colon = 2131886327;
    public static final int color_theme = 2131886328;
    public static final int common_google_play_services_enable_button = 2131886330;
    public static final int common_google_play_services_enable_text = 2131886331;
    public static final int common_google_play_services_enable_title = 2131886332;
    public static final int common_google_play_services_install_button = 2131886333;
    public static final int common_google_play_services_install_text = 2131886334;
    public static final int common_google_play_services_install_title = 2131886335;
    public static final int common_google_play_services_notification_channel_name = 2131886336;
    public static final int common_google_play_services_notification_ticker = 2131886337;
    public static final int common_google_play_services_unknown_issue = 2131886338;
    public static final int common_google_play_services_unsupported_text = 2131886339;
    public static final int common_google_play_services_update_button = 2131886340;
    public static final int common_google_play_services_update_text = 2131886341;
    public static final int common_google_play_services_update_title = 2131886342;
    public static final int common_google_play_services_updating_text = 2131886343;
    public static final int common_google_play_services_wear_update_text = 2131886344;
    public static final int common_open_on_phone = 2131886345;
    public static final int common_signin_button_text = 2131886346;
    public static final int common_signin_button_text_long = 2131886347;
    public static final int compiled_by = 2131886348;
    /**
     * `compiled_by` is 2131886348 and this field is 2131886354. The five values 2131886349 to
     * 2131886353 have no field here.
     */
    public static final int confirm = 2131886354;
    public static final int confirm_delete = 2131886355;
    public static final int confirm_delete_folder = 2131886356;
    public static final int confirm_delete_playlist = 2131886357;
    public static final int confirm_new_pin = 2131886358;
    public static final int confirm_pin = 2131886359;
    public static final int confirm_resume = 2131886360;
    public static final int confirm_resume_summary = 2131886361;
    public static final int confirm_resume_title = 2131886362;
    public static final int connecting = 2131886368;
    public static final int contacts_permission_alert_dialog_message = 2131886369;
    public static final int contacts_permission_alert_dialog_title = 2131886370;
    public static final int contactus_email = 2131886371;
    public static final int contactus_query = 2131886372;
    public static final int continue_playing = 2131886373;
    public static final int continue_text = 2131886374;
    public static final int continue_with = 2131886375;
    public static final int copied_to_clipboard = 2131886376;
    public static final int copy_to_clipboard = 2131886383;
    public static final int count = 2131886389;
    public static final int country = 2131886390;
    public static final int cover_art = 2131886391;
    public static final int create_Playlist = 2131886392;
    /**
     * The capitalized `create_Playlist` above is 2131886392 and this lower-case `create_playlist`
     * is 2131886395, with 2131886393 and 2131886394 held by no field. The two names differ only in
     * the case of one letter.
     */
    public static final int create_playlist = 2131886395;
    public static final int create_playlist_create_text = 2131886396;
    public static final int create_playlist_overwrite_text = 2131886398;
    public static final int crop = 2131886400;
    public static final int customize = 2131886401;
    public static final int customize_message = 2131886402;
    public static final int dashboard = 2131886403;
    public static final int date_new = 2131886404;
    public static final int date_old = 2131886405;
    public static final int deblocking = 2131886407;
    public static final int deblocking_all = 2131886408;
    public static final int deblocking_always = 2131886409;
    public static final int deblocking_nonkey = 2131886410;
    public static final int deblocking_nonref = 2131886411;
    public static final int deblocking_summary = 2131886412;
    public static final int debug_logs = 2131886413;
    public static final int def = 2131886418;
    public static final int default_list_view = 2131886419;
    public static final int default_notification_channel_id = 2131886420;
    public static final int default_subtitle = 2131886421;
    public static final int default_time_text = 2131886422;
    public static final int default_view = 2131886423;
    public static final int delete = 2131886425;
    /**
     * The double underscore sorts this name right after `delete` (2131886425) and before
     * `delete_album_desc` (2131886427). In character order the underscore comes before lower-case
     * letters, so this field gets 2131886426.
     */
    public static final int delete__folderdialog_title = 2131886426;
    public static final int delete_album_desc = 2131886427;
    public static final int delete_album_desc_nosdcard = 2131886428;
    public static final int delete_artist_desc = 2131886429;
    public static final int delete_artist_desc_nosdcard = 2131886430;
    public static final int delete_checkbox_message = 2131886431;
    public static final int delete_confirm_button_text = 2131886432;
    public static final int delete_dialog_content = 2131886433;
    public static final int delete_dialog_title = 2131886434;
    public static final int delete_dialog_warning = 2131886435;
    public static final int delete_folder_dialog_content = 2131886436;
    public static final int delete_item = 2131886437;
    public static final int delete_playlist_menu = 2131886438;
    public static final int delete_song_desc = 2131886439;
    public static final int delete_song_desc_nosdcard = 2131886440;
    /**
     * Blank final, assigned 2131886441 in the static initializer. The field above is 2131886440.
     * The next, `description_cropped_image`, is 2131886445, so 2131886442 to 2131886444 have no
     * field here. Use the name as spelled, since a differently spelled lookalike would not
     * compile.
     */
    public static final int delete_your_search_hostory;
    public static final int description_cropped_image = 2131886445;
    public static final int detail = 2131886447;
    public static final int details = 2131886448;
    public static final int dev_hardware_decoder = 2131886449;
    public static final int dev_hardware_decoder_mediacodec = 2131886450;
    public static final int dev_hardware_decoder_mediacodec_dr = 2131886451;
    public static final int dev_hardware_decoder_omx = 2131886452;
    public static final int dev_hardware_decoder_omx_dr = 2131886453;
    public static final int dev_hardware_decoder_summary = 2131886454;
    public static final int developed_with = 2131886455;
    public static final int developer_prefs_category = 2131886456;
    public static final int dialog_subloader_fails = 2131886458;
    public static final int dialog_subloader_success = 2131886459;
    public static final int dialog_subloader_sumup = 2131886460;
    public static final int directories = 2131886462;
    public static final int directories_summary = 2131886463;
    public static final int directory = 2131886464;
    public static final int directory_empty = 2131886465;
    public static final int directory_hide_medialib = 2131886466;
    public static final int directory_show_medialib = 2131886467;
    public static final int directorynotfound = 2131886468;
    public static final int disable = 2131886469;
    public static final int disable_subtitle = 2131886470;
    public static final int disabled = 2131886471;
    public static final int disabled_sleep_time = 2131886472;
    public static final int do_not_show_it_again = 2131886474;
    public static final int download = 2131886475;
    public static final int download_on_device = 2131886476;
    public static final int download_other_web_sites = 2131886477;
    public static final int download_subtitles = 2131886478;
    /**
     * Blank final, assigned 2131886479 in the static initializer, between `download_subtitles`
     * (2131886478) and `downloader` (2131886480). Its value exists only once the class initializer
     * has run, which the JVM guarantees happens before any outside read.
     */
    public static final int downloaded_successfully;
    public static final int downloader = 2131886480;
    public static final int downloader_native_ad_unit_id = 2131886481;
    public static final int downloading_subtitles = 2131886482;
    public static final int downloads = 2131886483;
    public static final int downloads_inactive_instruction = 2131886484;
    public static final int drawer_close = 2131886485;
    public static final int drawer_open = 2131886486;
    public static final int dummy_button = 2131886487;
    public static final int dummy_content = 2131886488;
    public static final int dump_logcat = 2131886489;
    public static final int dump_logcat_failure = 2131886490;
    public static final int dump_logcat_success = 2131886491;
    public static final int duplicate_files = 2131886492;
    public static final int duration = 2131886493;
    public static final int duration_large = 2131886494;
    public static final int duration_small = 2131886495;
    public static final int durationformatlong = 2131886496;
    public static final int durationformatshort = 2131886497;
    /**
     * Blank final, assigned 2131886498 in the static initializer, between `durationformatshort`
     * (2131886497) and `edit` (2131886499). The capital `L` and `M` inside the name do not affect
     * its place, since ordering is decided by the first differing character, `a` against `d`.
     */
    public static final int easyListLastModified;
    public static final int edit = 2131886499;
    public static final int edit_playlist_menu = 2131886500;
    public static final int effectspanel = 2131886502;
    public static final int empty = 2131886504;
    public static final int emptyplaylist = 2131886507;
    public static final int enable_ad_blocking = 2131886508;
    public static final int enable_black_theme = 2131886509;
    public static final int enable_black_theme_summary = 2131886510;
    public static final int enable_brightness_gesture = 2131886511;
    public static final int enable_brightness_gesture_summary = 2131886512;
    public static final int enable_clone_mode = 2131886513;
    public static final int enable_clone_mode_summary = 2131886514;
    public static final int enable_equilezer = 2131886515;
    public static final int enable_frame_skip = 2131886516;
    public static final int enable_frame_skip_summary = 2131886517;
    public static final int enable_headset_detection = 2131886518;
    public static final int enable_headset_detection_summary = 2131886519;
    public static final int enable_seek_buttons = 2131886520;
    public static final int enable_seek_buttons_summary = 2131886521;
    public static final int enable_steal_remote_control = 2131886522;
    public static final int enable_steal_remote_control_summary = 2131886523;
    public static final int enable_time_stretching_audio = 2131886524;
    public static final int enable_time_stretching_audio_summary = 2131886525;
    public static final int enable_verbose_mode = 2131886526;
    public static final int enable_verbose_mode_summary = 2131886527;
    public static final int encountered_error_message = 2131886528;
    public static final int encountered_error_title = 2131886529;
    public static final int encryption_warning = 2131886530;
    public static final int english = 2131886531;
    public static final int enjoy_using = 2131886532;
    /**
     * Blank final, assigned 2131886533 in the static initializer, between `enjoy_using`
     * (2131886532) and `enter_new_pin` (2131886534). Together with `enter_web` below, this
     * interleaves blank and literal fields in one consecutive run of values.
     */
    public static final int enter_new_folder;
    public static final int enter_new_pin = 2131886534;
    /**
     * Blank final, assigned 2131886535 in the static initializer, sitting between the literal
     * fields `enter_new_pin` (2131886534) and `enter_your_pin` (2131886536). Only the literal
     * fields on either side are constant expressions.
     */
    public static final int enter_web;
    public static final int enter_your_pin = 2131886536;
    public static final int eq_button = 2131886537;
    public static final int eq_dialog_content = 2131886538;
    public static final int eq_dialog_title = 2131886539;
    public static final int eq_not_show = 2131886540;
    public static final int eqilizer = 2131886541;
    public static final int eqilizerhome = 2131886542;
    public static final int equalizer = 2131886543;
    public static final int equalizer_sttings = 2131886544;
    public static final int error = 2131886545;
    public static final int error_instantiating_decoder = 2131886546;
    public static final int error_message = 2131886547;
    public static final int error_message_is = 2131886548;
    public static final int error_no_decoder = 2131886549;
    public static final int error_no_secure_decoder = 2131886550;
    public static final int error_not_compatible = 2131886551;
    public static final int error_player = 2131886552;
    public static final int error_problem = 2131886553;
    public static final int error_querying_decoders = 2131886554;
    public static final int error_unsupported_audio = 2131886555;
    public static final int error_unsupported_video = 2131886556;
    public static final int exit = 2131886558;
    public static final int exit_app = 2131886559;
    public static final int exit_native_ad_unit_id = 2131886560;
    public static final int exo_controls_cc_disabled_description = 2131886561;
    public static final int exo_controls_cc_enabled_description = 2131886562;
    public static final int exo_controls_custom_playback_speed = 2131886563;
    public static final int exo_controls_fastforward_description = 2131886564;
    public static final int exo_controls_fullscreen_enter_description = 2131886565;
    public static final int exo_controls_fullscreen_exit_description = 2131886566;
    public static final int exo_controls_hide = 2131886567;
    public static final int exo_controls_next_description = 2131886568;
    public static final int exo_controls_overflow_hide_description = 2131886569;
    public static final int exo_controls_overflow_show_description = 2131886570;
    public static final int exo_controls_pause_description = 2131886571;
    public static final int exo_controls_play_description = 2131886572;
    public static final int exo_controls_playback_speed = 2131886573;
    public static final int exo_controls_playback_speed_normal = 2131886574;
    public static final int exo_controls_previous_description = 2131886575;
    public static final int exo_controls_repeat_all_description = 2131886576;
    public static final int exo_controls_repeat_off_description = 2131886577;
    public static final int exo_controls_repeat_one_description = 2131886578;
    public static final int exo_controls_rewind_description = 2131886579;
    public static final int exo_controls_seek_bar_description = 2131886580;
    public static final int exo_controls_settings_description = 2131886581;
    public static final int exo_controls_show = 2131886582;
    public static final int exo_controls_shuffle_off_description = 2131886583;
    public static final int exo_controls_shuffle_on_description = 2131886584;
    public static final int exo_controls_stop_description = 2131886585;
    public static final int exo_controls_time_placeholder = 2131886586;
    public static final int exo_controls_vr_description = 2131886587;
    public static final int exo_download_completed = 2131886588;
    public static final int exo_download_description = 2131886589;
    public static final int exo_download_downloading = 2131886590;
    public static final int exo_download_failed = 2131886591;
    public static final int exo_download_notification_channel_name = 2131886592;
    public static final int exo_download_removing = 2131886593;
    public static final int exo_item_list = 2131886594;
    public static final int exo_track_bitrate = 2131886595;
    public static final int exo_track_mono = 2131886596;
    public static final int exo_track_resolution = 2131886597;
    public static final int exo_track_role_alternate = 2131886598;
    public static final int exo_track_role_closed_captions = 2131886599;
    public static final int exo_track_role_commentary = 2131886600;
    public static final int exo_track_role_supplementary = 2131886601;
    public static final int exo_track_selection_auto = 2131886602;
    public static final int exo_track_selection_none = 2131886603;
    public static final int exo_track_selection_title_audio = 2131886604;
    public static final int exo_track_selection_title_text = 2131886605;
    public static final int exo_track_selection_title_video = 2131886606;
    public static final int exo_track_stereo = 2131886607;
    public static final int exo_track_surround = 2131886608;
    public static final int exo_track_surround_5_point_1 = 2131886609;
    public static final int exo_track_surround_7_point_1 = 2131886610;
    public static final int exo_track_unknown = 2131886611;
    public static final int expand_button_title = 2131886612;
    public static final int extension_empty = 2131886617;
    public static final int extension_mode = 2131886618;
    public static final int extra_prefs_category = 2131886619;
    public static final int fab_transformation_scrim_behavior = 2131886621;
    public static final int fab_transformation_sheet_behavior = 2131886622;
    public static final int facebook = 2131886623;
    public static final int facebook_app_id = 2131886624;
    public static final int facebook_client_token = 2131886625;
    public static final int faq = 2131886626;
    public static final int faq_key = 2131886627;
    public static final int faq_summary = 2131886628;
    public static final int fast_scroll_alphabet = 2131886629;
    public static final int favorite = 2131886630;
    public static final int favorite_added = 2131886631;
    public static final int favorite_removed = 2131886632;
    public static final int favorites_add = 2131886633;
    public static final int favorites_edit = 2131886634;
    public static final int favorites_remove = 2131886635;
    public static final int fb_login_protocol_scheme = 2131886636;
    public static final int fcm_fallback_notification_channel_label = 2131886637;
    public static final int feedBack_text = 2131886638;
    public static final int feedback = 2131886639;
    public static final int feedback_in_short = 2131886640;
    public static final int feedback_key = 2131886641;
    public static final int feedback_submit_success = 2131886642;
    public static final int feedback_suggestions = 2131886643;
    public static final int feedback_summary = 2131886644;
    public static final int file_delete_success = 2131886648;
    public static final int file_deleted = 2131886649;
    public static final int file_hide_description = 2131886650;
    public static final int file_hider = 2131886651;
    public static final int file_large = 2131886652;
    public static final int file_manager = 2131886653;
    public static final int file_manager_banner_ad_unit_id = 2131886654;
    /**
     * `file_nameA` is 2131886655, distinct from the capitalized `File_nameA` at 2131886092. The
     * lower-case pair `file_nameA` and `file_nameZ` take consecutive values, 2131886655 and
     * 2131886656.
     */
    public static final int file_nameA = 2131886655;
    public static final int file_nameZ = 2131886656;
    public static final int file_provider_authorities = 2131886657;
    public static final int file_size = 2131886659;
    public static final int file_small = 2131886660;
    public static final int files = 2131886665;
    public static final int filter_duplicate = 2131886668;
    public static final int firstsong = 2131886671;
    public static final int flat = 2131886672;
    public static final int flat_message = 2131886673;
    public static final int folder_home = 2131886677;
    public static final int folder_name = 2131886678;
    public static final int folders1 = 2131886679;
    public static final int force_list_portrait = 2131886680;
    public static final int force_list_portrait_summary = 2131886681;
    public static final int forget_recovery_email_msg = 2131886682;
    public static final int format_crop_result_d_d = 2131886683;
    public static final int format_d_d_px = 2131886684;
    public static final int format_max_cropped_image_size = 2131886685;
    public static final int format_max_cropped_image_size_resolution = 2131886686;
    public static final int format_quality_d = 2131886687;
    public static final int ga_property_id = 2131886689;
    public static final int general_prefs_category = 2131886691;
    public static final int genre = 2131886692;
    public static final int genree = 2131886693;
    public static final int genres = 2131886694;
    public static final int getPremium_key = 2131886695;
    public static final int get_premium_title = 2131886697;
    public static final int get_videos = 2131886698;
    public static final int get_videos_downloaded = 2131886699;
    public static final int go_to_chapter = 2131886700;
    public static final int go_to_folder = 2131886701;
    public static final int go_to_page = 2131886703;
    public static final int google_service_req = 2131886707;
    public static final int goto_start = 2131886709;
    public static final int gradient = 2131886711;
    public static final int gradient_message = 2131886712;
    public static final int ham_all_ = 2131886714;
    public static final int ham_all_collection = 2131886715;
    public static final int ham_all_photo = 2131886716;
    public static final int ham_all_theme = 2131886717;
    public static final int ham_all_video = 2131886718;
    public static final int ham_music = 2131886719;
    public static final int ham_trending_video = 2131886720;
    public static final int ham_video_folder = 2131886721;
    public static final int hardware_acceleration = 2131886722;
    public static final int hardware_acceleration_decoding = 2131886723;
    public static final int hardware_acceleration_disabled = 2131886724;
    public static final int hardware_acceleration_error = 2131886725;
    public static final int hardware_acceleration_full = 2131886726;
    public static final int hardware_acceleration_summary = 2131886727;
    public static final int headset_settings = 2131886728;
    public static final int hello_blank_fragment = 2131886729;
    public static final int hello_world = 2131886730;
    public static final int help = 2131886731;
    public static final int help_improve_app = 2131886732;
    public static final int help_us_send_log = 2131886733;
    public static final int hidden_files = 2131886734;
    public static final int hidden_files_summary = 2131886735;
    public static final int hidden_image = 2131886736;
    public static final int hidden_video = 2131886737;
    public static final int hide = 2131886738;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886739;
    public static final int hide_folder_video = 2131886741;
    public static final int hide_my_file = 2131886742;
    public static final int high = 2131886743;
    public static final int history = 2131886744;
    public static final int history_show_title = 2131886745;
    public static final int history_summary = 2131886746;
    public static final int hold_to_seek = 2131886747;
    public static final int hold_to_stop = 2131886748;
    public static final int home = 2131886749;
    public static final int home_page_native = 2131886751;
    public static final int home_title = 2131886752;
    public static final int how_to_download_videos = 2131886753;
    public static final int how_to_use = 2131886754;
    public static final int ijkplayer_dummy = 2131886755;
    public static final int image = 2131886756;
    public static final int inconvenience = 2131886757;
    public static final int info = 2131886759;
    public static final int info_title = 2131886760;
    public static final int input_email = 2131886761;
    public static final int input_retrieving_pin = 2131886762;
    public static final int instagram = 2131886764;
    public static final int install = 2131886765;
    public static final int interface_controls = 2131886766;
    public static final int interface_gui = 2131886767;
    public static final int interface_other_category = 2131886768;
    public static final int interface_prefs_screen = 2131886769;
    public static final int interface_secondary_display_category_summary = 2131886770;
    public static final int interface_secondary_display_category_title = 2131886771;
    public static final int internal_memory = 2131886773;
    public static final int internet_connection_is_not_available_please_connect_the_device_with_interent_and_try_again = 2131886774;
    public static final int interstitial_ad_unit_id = 2131886775;
    public static final int interstitial_ad_unit_id_for_web = 2131886776;
    public static final int interstitial_ad_unit_id_photo = 2131886777;
    public static final int interstitial_ad_unit_id_vd_deeplink = 2131886778;
    public static final int interstitial_ad_unit_id_vd_deeplink2 = 2131886779;
    public static final int interstitial_entry_ad_unit_id = 2131886780;
    public static final int interstitial_entry_ad_unit_id_new = 2131886781;
    public static final int interstitial_exit_ad_unit_id = 2131886782;
    public static final int invalid_location = 2131886785;
    public static final int invite_friend = 2131886787;
    public static final int it_ok = 2131886789;
    public static final int join_fb = 2131886791;
    public static final int join_fb_key = 2131886792;
    public static final int join_fb_summary = 2131886793;
    public static final int join_our_fb = 2131886794;
    public static final int jump_to_time = 2131886795;
    public static final int keep_single_copy = 2131886797;
    public static final int keep_single_copy_each = 2131886798;
    public static final int label_Today = 2131886800;
    public static final int label_Yesterday = 2131886801;
    public static final int label_aspect_ratio = 2131886802;
    public static final int label_cancel = 2131886803;
    public static final int label_compression_settings = 2131886804;
    public static final int label_dynamic = 2131886805;
    public static final int label_freestyle_crop = 2131886806;
    public static final int label_height = 2131886807;
    public static final int label_hide_bottom_ui_controls = 2131886808;
    public static final int label_image_source = 2131886809;
    public static final int label_max_cropped_image_size = 2131886810;
    public static final int label_ok = 2131886811;
    public static final int label_resize_image_to_max_size = 2131886812;
    public static final int label_sample = 2131886813;
    public static final int label_select_picture = 2131886814;
    public static final int label_square = 2131886815;
    public static final int label_ui = 2131886816;
    public static final int label_width = 2131886817;
    public static final int language = 2131886818;
    public static final int language_text = 2131886819;
    public static final int last_playlist = 2131886821;
    public static final int last_song = 2131886822;
    public static final int last_video = 2131886823;
    public static final int lastsong = 2131886824;
    public static final int later = 2131886825;
    public static final int legal = 2131886826;
    public static final int legal_policy = 2131886827;
    public static final int legal_restrictions = 2131886828;
    public static final int licence = 2131886831;
    public static final int lifetime = 2131886832;
    public static final int lightbox_mode = 2131886833;
    public static final int like = 2131886834;
    public static final int link_invalid = 2131886835;
    public static final int list = 2131886836;
    public static final int list_empty = 2131886837;
    public static final int list_languages_download_summary = 2131886838;
    public static final int list_languages_download_title = 2131886839;
    public static final int list_view = 2131886840;
    public static final int listen = 2131886841;
    public static final int load_1_period = 2131886842;
    public static final int load_2_period = 2131886843;
    public static final int load_3_period = 2131886844;
    public static final int loading = 2131886845;
    public static final int loadingmore = 2131886846;
    public static final int location = 2131886847;
    public static final int location_permission_alert_dialog_message = 2131886848;
    public static final int location_permission_alert_dialog_title = 2131886849;
    public static final int lock = 2131886850;
    public static final int lock_checkbox_message = 2131886851;
    public static final int lock_dialog_warning = 2131886852;
    public static final int lock_this_video = 2131886853;
    public static final int lock_video_file = 2131886854;
    public static final int locked = 2131886855;
    public static final int lockscreen_cover_summary = 2131886856;
    public static final int lockscreen_cover_title = 2131886857;
    public static final int log_service_text = 2131886858;
    public static final int log_service_title = 2131886859;
    public static final int login = 2131886860;
    public static final int logout1 = 2131886861;
    public static final int logout_online_text = 2131886862;
    public static final int long_press = 2131886863;
    public static final int low = 2131886864;
    public static final int materialcolorpicker__app_name = 2131886866;
    public static final int materialcolorpicker__btnSelectColor = 2131886867;
    public static final int materialcolorpicker__descLib = 2131886868;
    public static final int materialcolorpicker__errHex = 2131886869;
    public static final int materialcolorpicker__inputColor = 2131886870;
    public static final int me_native_ad_unit_id = 2131886873;
    public static final int media_db_cleared = 2131886874;
    public static final int mediafiles = 2131886875;
    public static final int mediapickerlabel = 2131886876;
    public static final int mediaplaybacklabel = 2131886877;
    public static final int mediasearch = 2131886878;
    public static final int menu_download = 2131886879;
    public static final int mid = 2131886885;
    public static final int minimal = 2131886887;
    public static final int minus = 2131886888;
    public static final int minute = 2131886889;
    public static final int modified = 2131886890;
    public static final int modify_pin = 2131886891;
    public static final int month = 2131886892;
    public static final int months = 2131886893;
    /**
     * Blank final, assigned 2131886894 in the static initializer, between `months` (2131886893)
     * and `more_actions` (2131886895). As a short, common name it is easy to shadow with a local
     * variable of the same name, and the local would then win inside that scope.
     */
    public static final int more;
    public static final int more_actions = 2131886895;
    public static final int more_themes = 2131886896;
    public static final int moreapps = 2131886897;
    public static final int moreapps_key = 2131886898;
    public static final int moreapps_summary = 2131886899;
    public static final int moreapps_title = 2131886900;
    public static final int move = 2131886901;
    public static final int move_video = 2131886905;
    public static final int mp3converter = 2131886909;
    public static final int mp_converter = 2131886910;
    public static final int msg_playlist = 2131886911;
    public static final int msg_private = 2131886912;
    public static final int mtrl_chip_close_icon_content_description = 2131886913;
    public static final int music_app = 2131886914;
    public static final int music_folder = 2131886915;
    public static final int music_library = 2131886916;
    public static final int music_native_ad_unit_id = 2131886917;
    public static final int music_now_playing = 2131886918;
    public static final int music_picker_title = 2131886919;
    public static final int music_player = 2131886920;
    public static final int music_player_inters_ad_unit_id = 2131886921;
    public static final int musicbrowserlabel = 2131886922;
    public static final int musicshortcutlabel = 2131886923;
    public static final int mx_img_content_dec = 2131886924;
    public static final int my_downloads = 2131886925;
    public static final int my_library = 2131886926;
    public static final int n_minutes = 2131886927;
    public static final int native_ad_unit_id = 2131886930;
    public static final int navigation_drawer_close = 2131886931;
    public static final int navigation_drawer_open = 2131886932;
    public static final int navmenu = 2131886933;
    public static final int net_url = 2131886934;
    public static final int network_browsing = 2131886935;
    public static final int network_caching = 2131886936;
    public static final int network_caching_summary = 2131886937;
    public static final int network_connection_needed = 2131886938;
    public static final int network_empty = 2131886939;
    public static final int network_favorites = 2131886940;
    public static final int network_shared_folders = 2131886941;
    public static final int network_shares_discovery = 2131886942;
    public static final int network_stream = 2131886943;
    public static final int network_stream_floating_player = 2131886944;
    public static final int network_url = 2131886945;
    public static final int never_show_download_notice = 2131886947;
    /**
     * Blank final, assigned 2131886948 in the static initializer, between
     * `never_show_download_notice` (2131886947) and `new_playlist` (2131886949).
     */
    public static final int new_folder_added;
    public static final int new_playlist = 2131886949;
    public static final int new_playlist_name_template = 2131886950;
    public static final int new_update = 2131886951;
    public static final int new_update_summary = 2131886952;
    public static final int next = 2131886953;
    public static final int night_mode = 2131886954;
    public static final int night_mode_key = 2131886955;
    /**
     * Blank final, assigned 2131886957 in the static initializer. The field above,
     * `night_mode_key`, is 2131886955, and the next, `no_file_picker_found`, is 2131886964. That
     * leaves 2131886956 and 2131886958 to 2131886963 without a field here. The digit `1` sorts
     * before the underscore, which places `no1` ahead of every `no_` name.
     */
    public static final int no1;
    public static final int no_file_picker_found = 2131886964;
    public static final int no_internet = 2131886966;
    public static final int no_item = 2131886967;
    public static final int no_pin_created_yet = 2131886970;
    public static final int no_playlists_title = 2131886971;
    /**
     * Blank final, assigned 2131886972 in the static initializer, between `no_playlists_title`
     * (2131886971) and `no_song_found` (2131886973).
     */
    public static final int no_selected_video_found;
    public static final int no_song_found = 2131886973;
    public static final int no_song_selected = 2131886974;
    public static final int no_subs_found = 2131886977;
    public static final int no_tracks_title = 2131886979;
    public static final int no_url = 2131886980;
    public static final int no_video = 2131886981;
    public static final int no_video_find = 2131886982;
    public static final int no_videos_title = 2131886983;
    public static final int nohistory = 2131886984;
    public static final int nomedia = 2131886985;
    public static final int noplaylist = 2131886987;
    public static final int nosubdirectory = 2131886988;
    public static final int not_equalizer_working = 2131886989;
    /**
     * Blank final, assigned 2131886990 in the static initializer, between `not_equalizer_working`
     * (2131886989) and `not_repeat_mode` (2131886991).
     */
    public static final int not_now;
    public static final int not_repeat_mode = 2131886991;
    public static final int not_show_again = 2131886992;
    public static final int not_work_sleep_mode = 2131886993;
    public static final int notavailable = 2131886994;
    public static final int note_recovery_pin = 2131886995;
    public static final int notification_image_saved = 2131886999;
    public static final int notification_image_saved_click_to_preview = 2131887000;
    public static final int notification_native_ad_unit_id = 2131887001;
    public static final int nowplaying_title = 2131887002;
    public static final int off = 2131887004;
    public static final int official_website = 2131887005;
    public static final int offline_subtitle = 2131887006;
    /**
     * Blank final, assigned 2131887007 in the static initializer, between `official_website`
     * (2131887005) and `ok_got_it` (2131887008), right after `offline_subtitle` (2131887006). Code
     * that compares an incoming int against this field has to use if/else rather than a switch,
     * because the field is not a constant expression.
     */
    public static final int ok;
    public static final int ok_got_it = 2131887008;
    public static final int on = 2131887009;
    public static final int one_time_purchase_msg = 2131887010;
    public static final int onesong = 2131887011;
    public static final int online = 2131887012;
    public static final int online_logout = 2131887013;
    public static final int online_logout_key = 2131887014;
    public static final int online_subtitle = 2131887015;
    public static final int online_text = 2131887016;
    public static final int online_video_account = 2131887017;
    public static final int online_videos = 2131887018;
    public static final int online_yt_banner_ad_unit_id = 2131887019;
    public static final int open = 2131887020;
    public static final int open_mrl = 2131887021;
    public static final int open_mrl_dialog_msg = 2131887022;
    public static final int open_mrl_dialog_title = 2131887023;
    public static final int open_on_insert = 2131887024;
    public static final int open_with = 2131887025;
    public static final int option_settings = 2131887026;
    public static final int options = 2131887027;
    public static final int orientation = 2131887028;
    public static final int orientation_key = 2131887029;
    public static final int other = 2131887030;
    public static final int others = 2131887031;
    /**
     * Blank final, assigned 2131887034 in the static initializer. `others` above is 2131887031 and
     * `pager_ALBUMS` below is 2131887035, so 2131887032 and 2131887033 have no field here.
     */
    public static final int page_saved_into_bookmarks;
    /**
     * The upper-case suffixes after `pager_` still follow character order: `ALBUMS`, `ARTISTS`,
     * `FOLDER`, `PLAYLIST`, `SONGS`, `VIDEO` take 2131887035 through 2131887040 in that order.
     */
    public static final int pager_ALBUMS = 2131887035;
    public static final int pager_ARTISTS = 2131887036;
    public static final int pager_FOLDER = 2131887037;
    public static final int pager_PLAYLIST = 2131887038;
    public static final int pager_SONGS = 2131887039;
    public static final int pager_VIDEO = 2131887040;
    public static final int parent_folder = 2131887041;
    public static final int party_shuffle = 2131887042;
    public static final int party_shuffle_off = 2131887043;
    public static final int partyshuffle_title = 2131887044;
    public static final int password = 2131887045;
    public static final int password_toggle_content_description = 2131887046;
    public static final int path_password_eye = 2131887049;
    public static final int path_password_eye_mask_strike_through = 2131887050;
    public static final int path_password_eye_mask_visible = 2131887051;
    public static final int path_password_strike_through = 2131887052;
    public static final int pause = 2131887054;
    public static final int performance_prefs_category = 2131887055;
    public static final int permission_ask_again = 2131887056;
    public static final int permission_denied_feedback = 2131887057;
    public static final int permission_granted_feedback = 2131887058;
    public static final int permission_permanently_denied_feedback = 2131887059;
    public static final int permission_rationale_message = 2131887060;
    public static final int permission_rationale_settings_button_text = 2131887061;
    public static final int permission_rationale_title = 2131887062;
    public static final int permission_read_storage_rationale = 2131887063;
    public static final int permission_retry_button = 2131887064;
    public static final int permission_settings_button = 2131887065;
    public static final int permission_snackbar_text_camera = 2131887066;
    public static final int permission_snackbar_text_contacts = 2131887067;
    public static final int permission_snackbar_text_location = 2131887068;
    public static final int permission_snackbar_text_phone = 2131887069;
    public static final int permission_snackbar_text_phone_and_contacts = 2131887070;
    public static final int permission_snackbar_text_storage = 2131887071;
    public static final int permission_snackbar_text_storage_and_camera = 2131887072;
    public static final int permission_snackbar_text_storage_and_contacts = 2131887073;
    public static final int permission_sure_button = 2131887074;
    public static final int permission_text1 = 2131887075;
    public static final int permission_text2 = 2131887076;
    public static final int permission_text3 = 2131887077;
    public static final int permission_title_rationale = 2131887078;
    public static final int permission_write_storage_rationale = 2131887079;
    public static final int permissions_toast_text_call = 2131887080;
    public static final int permissions_toast_text_call_and_contacts = 2131887081;
    public static final int permissions_toast_text_camera = 2131887082;
    public static final int permissions_toast_text_contacts = 2131887083;
    public static final int permissions_toast_text_location = 2131887084;
    public static final int permissions_toast_text_storage = 2131887085;
    public static final int permissions_toast_text_storage_and_camera = 2131887086;
    public static final int permissions_toast_text_storage_and_contacts = 2131887087;
    public static final int permisson_dialog_content = 2131887088;
    public static final int photo_albums = 2131887089;
    public static final int photo_native_ad_unit_id = 2131887090;
    public static final int pin_modified_success = 2131887091;
    public static final int pinch_to_zoom = 2131887092;
    public static final int pinch_to_zoom_key = 2131887093;
    public static final int pintext = 2131887094;
    public static final int play = 2131887095;
    public static final int play_all = 2131887096;
    public static final int play_as_audio = 2131887097;
    public static final int play_as_audio_background = 2131887098;
    public static final int play_as_audio_background_summary = 2131887099;
    public static final int play_as_video = 2131887100;
    public static final int play_background = 2131887101;
    public static final int play_background_not_supported = 2131887102;
    public static final int play_error_message = 2131887103;
    public static final int play_from_start = 2131887104;
    public static final int play_in_background = 2131887105;
    public static final int play_next = 2131887106;
    public static final int play_playlist = 2131887107;
    public static final int play_progressive_error_message = 2131887108;
    public static final int play_selection = 2131887109;
    public static final int play_video = 2131887110;
    public static final int play_video_list = 2131887111;
    public static final int play_whn_inserted = 2131887112;
    public static final int playback_failed = 2131887114;
    public static final int playback_history_summary = 2131887115;
    public static final int playback_history_title = 2131887116;
    public static final int playback_speed = 2131887117;
    public static final int player = 2131887118;
    public static final int player_message = 2131887119;
    public static final int player_style = 2131887120;
    public static final int player_theme = 2131887121;
    public static final int player_theme_key = 2131887122;
    public static final int player_theme_subtitle = 2131887123;
    public static final int player_touch_disable_all = 2131887124;
    public static final int player_touch_disable_brightness = 2131887125;
    public static final int player_touch_enable_all = 2131887126;
    public static final int player_touch_title = 2131887127;
    public static final int playing_video = 2131887128;
    public static final int playlist_deleted = 2131887129;
    public static final int playlist_deleted_message = 2131887130;
    public static final int playlist_home = 2131887131;
    public static final int playlist_last_added = 2131887132;
    public static final int playlist_name_hint = 2131887133;
    public static final int playlist_recently_played = 2131887134;
    public static final int playlist_renamed_message = 2131887135;
    public static final int playlist_save = 2131887136;
    public static final int playlist_tips = 2131887137;
    public static final int playlist_top_tracks = 2131887138;
    public static final int playlist_zrp_text = 2131887139;
    public static final int playlists = 2131887140;
    public static final int playlists_menu = 2131887141;
    public static final int playlists_title = 2131887142;
    public static final int please_enter_email_id = 2131887144;
    public static final int please_enter_valid_email = 2131887145;
    public static final int please_try_out_this_app = 2131887147;
    public static final int please_wait = 2131887148;
    public static final int plugins = 2131887149;
    public static final int plus = 2131887150;
    public static final int podcasts_listitem = 2131887151;
    public static final int podcasts_title = 2131887152;
    public static final int popup_expand = 2131887153;
    public static final int popup_menu = 2131887154;
    public static final int popup_playback = 2131887155;
    public static final int popup_playback_title = 2131887156;
    public static final int pref_default_display_name = 2131887157;
    public static final int pref_description_social_recommendations = 2131887158;
    public static final int pref_header_data_sync = 2131887159;
    public static final int pref_header_general = 2131887160;
    public static final int pref_header_notifications = 2131887161;
    public static final int pref_ringtone_silent = 2131887162;
    public static final int pref_title_add_friends_to_messages = 2131887163;
    public static final int pref_title_display_name = 2131887164;
    public static final int pref_title_new_message_notifications = 2131887165;
    public static final int pref_title_ringtone = 2131887166;
    public static final int pref_title_social_recommendations = 2131887167;
    public static final int pref_title_sync_frequency = 2131887168;
    public static final int pref_title_system_sync_settings = 2131887169;
    public static final int pref_title_vibrate = 2131887170;
    public static final int preferences = 2131887171;
    public static final int preferences_languages_download = 2131887172;
    public static final int premium_theme_message = 2131887174;
    public static final int premium_themes = 2131887175;
    public static final int press_again_to_exit = 2131887177;
    public static final int prev = 2131887179;
    public static final int prevent_pin = 2131887180;
    public static final int previous = 2131887181;
    public static final int previous_next_song = 2131887182;
    public static final int privacy = 2131887184;
    public static final int privacy_policy = 2131887185;
    public static final int private_msg = 2131887186;
    public static final int private_video_msg = 2131887187;
    /**
     * Blank final, assigned 2131887188 in the static initializer. `private_video_msg` above is
     * 2131887187 and `progress11` below is 2131887190, so 2131887189 is held by no field in this
     * class.
     */
    public static final int private_videos;
    public static final int progress11 = 2131887190;
    public static final int progress_queue_no_video = 2131887191;
    public static final int properties = 2131887193;
    public static final int publi_hiddenfile_info = 2131887194;
    public static final int queue = 2131887195;
    public static final int quit = 2131887196;
    public static final int radio_banner_ad_unit_id = 2131887197;
    public static final int rate_us = 2131887199;
    public static final int rate_us_dismiss_button_text = 2131887200;
    public static final int rate_us_negative_button_text = 2131887201;
    public static final int rate_us_positive_button_text = 2131887202;
    public static final int rate_us_review_tiitle = 2131887203;
    public static final int rate_us_summary = 2131887204;
    public static final int rate_us_text = 2131887205;
    public static final int rate_us_text_new = 2131887206;
    public static final int rate_us_title = 2131887207;
    public static final int rate_us_title2 = 2131887208;
    public static final int rate_uskey = 2131887209;
    public static final int rationale_ask = 2131887210;
    public static final int rationale_ask_again = 2131887211;
    public static final int read_extrenal = 2131887212;
    public static final int rearrange_instructions = 2131887213;
    public static final int rearrange_order = 2131887214;
    public static final int recent_activities = 2131887215;
    public static final int recent_added = 2131887216;
    /**
     * Blank final, assigned 2131887217 in the static initializer, between `recent_added`
     * (2131887216) and `recent_played` (2131887218). `recent_played` is a different field from the
     * capitalized `Recent_played` near the top.
     */
    public static final int recent_download;
    public static final int recent_played = 2131887218;
    public static final int recentlyadded = 2131887219;
    public static final int recentlyadded_title = 2131887220;
    public static final int recommanded_link = 2131887221;
    public static final int recovery_pin = 2131887222;
    public static final int recovery_pin_key = 2131887223;
    public static final int recovery_setting_subtitle = 2131887224;
    public static final int recuringanytime = 2131887225;
    public static final int recuringanytime_with_trial = 2131887226;
    public static final int reels_help_key = 2131887229;
    public static final int refresh = 2131887230;
    public static final int refresh_menu = 2131887231;
    public static final int reload = 2131887232;
    /**
     * Blank final, assigned 2131887233 in the static initializer, between `reload` (2131887232)
     * and `remember_brightness` (2131887234).
     */
    public static final int remaining_undefine;
    public static final int remember_brightness = 2131887234;
    public static final int remember_brightness_key = 2131887235;
    public static final int remove = 2131887236;
    public static final int remove_ads = 2131887237;
    public static final int remove_ads_title = 2131887238;
    public static final int remove_custom_path = 2131887239;
    public static final int remove_dialog_content = 2131887240;
    public static final int remove_dialog_title = 2131887241;
    public static final int remove_from_history = 2131887242;
    public static final int remove_from_playlist = 2131887243;
    /**
     * Blank final, assigned 2131887244 in the static initializer, between `remove_from_playlist`
     * (2131887243) and `remove_playlist_item` (2131887245).
     */
    public static final int remove_item;
    public static final int remove_playlist_item = 2131887245;
    public static final int remove_song = 2131887246;
    public static final int remove_video = 2131887247;
    public static final int rename = 2131887248;
    /**
     * Blank final, assigned 2131887259 in the static initializer. `rename` above is 2131887248 and
     * `reopen` below is 2131887261. That leaves 2131887249 to 2131887258 and 2131887260 without
     * fields here, the widest hole around any blank field in this class.
     */
    public static final int rename_playlist_menu;
    public static final int reopen = 2131887261;
    public static final int repeat = 2131887262;
    public static final int repeat_all = 2131887263;
    public static final int repeat_all_notif = 2131887264;
    public static final int repeat_current_notif = 2131887265;
    public static final int repeat_off_notif = 2131887266;
    public static final int repeat_one = 2131887267;
    public static final int repeat_single = 2131887268;
    public static final int repeat_title = 2131887269;
    public static final int repeat_type = 2131887270;
    public static final int reset = 2131887272;
    public static final int resize = 2131887273;
    public static final int restart = 2131887275;
    public static final int restart_vlc = 2131887276;
    public static final int resume_all_video = 2131887277;
    public static final int resume_from_position = 2131887278;
    public static final int resume_never = 2131887279;
    public static final int resume_status = 2131887280;
    public static final int resume_status_key = 2131887281;
    public static final int resume_status_summary = 2131887282;
    public static final int resume_status_summary1 = 2131887283;
    public static final int resume_video = 2131887284;
    public static final int resume_video_key = 2131887285;
    public static final int resume_video_longer = 2131887286;
    public static final int revision = 2131887288;
    public static final int ringtone_error = 2131887289;
    public static final int ringtone_menu = 2131887290;
    public static final int ringtone_menu_short = 2131887291;
    public static final int ringtone_set = 2131887292;
    public static final int rocks_player = 2131887293;
    /**
     * The names `s1` through `s7` take the consecutive values 2131887296 to 2131887302. The digits
     * keep them in order, though their numbers are just positions in this sorted list.
     */
    public static final int s1 = 2131887296;
    public static final int s2 = 2131887297;
    public static final int s3 = 2131887298;
    public static final int s4 = 2131887299;
    public static final int s5 = 2131887300;
    public static final int s6 = 2131887301;
    public static final int s7 = 2131887302;
    public static final int sample_list_load_error = 2131887303;
    public static final int save = 2131887304;
    public static final int save_as_playlist = 2131887306;
    public static final int save_brightness_summary = 2131887307;
    public static final int save_brightness_title = 2131887308;
    public static final int save_statuses = 2131887309;
    public static final int save_video_always = 2131887310;
    public static final int save_video_none = 2131887311;
    public static final int save_video_session = 2131887312;
    public static final int save_video_speed_summary = 2131887313;
    public static final int save_video_speed_title = 2131887314;
    public static final int scanning = 2131887316;
    public static final int scanning_nosdcard = 2131887317;
    public static final int screen_locked = 2131887318;
    public static final int screen_orientation = 2131887319;
    public static final int screen_orientation_landscape = 2131887320;
    public static final int screen_orientation_portrait = 2131887321;
    public static final int screen_orientation_reverse_landscape = 2131887322;
    public static final int screen_orientation_reverse_portrait = 2131887323;
    public static final int screen_orientation_sensor = 2131887324;
    public static final int screen_orientation_start_lock = 2131887325;
    public static final int screen_shot = 2131887326;
    public static final int sdcard_busy_message = 2131887329;
    public static final int sdcard_busy_message_nosdcard = 2131887330;
    public static final int sdcard_busy_title = 2131887331;
    public static final int sdcard_busy_title_nosdcard = 2131887332;
    public static final int sdcard_error_message = 2131887333;
    public static final int sdcard_error_message_nosdcard = 2131887334;
    public static final int sdcard_error_title = 2131887335;
    public static final int sdcard_error_title_nosdcard = 2131887336;
    public static final int sdcard_missing_message = 2131887337;
    public static final int sdcard_missing_message_nosdcard = 2131887338;
    public static final int sdcard_missing_title = 2131887339;
    public static final int sdcard_missing_title_nosdcard = 2131887340;
    public static final int search = 2131887341;
    public static final int search_hint = 2131887343;
    public static final int search_history = 2131887344;
    public static final int search_menu_title = 2131887345;
    public static final int search_results = 2131887346;
    public static final int search_settings_description = 2131887347;
    public static final int search_subtitle = 2131887348;
    public static final int search_title = 2131887349;
    public static final int search_video = 2131887350;
    public static final int searchable_hint = 2131887351;
    public static final int seconds = 2131887352;
    public static final int section_format = 2131887353;
    public static final int seek = 2131887354;
    public static final int selectLanguage = 2131887355;
    public static final int select_all = 2131887357;
    public static final int select_equalizer = 2131887360;
    public static final int select_laguage = 2131887363;
    public static final int select_laguage_key = 2131887364;
    public static final int select_lang = 2131887365;
    public static final int select_subtitle = 2131887368;
    public static final int selected = 2131887370;
    public static final int send_log = 2131887371;
    public static final int sending_log = 2131887372;
    public static final int serious_crash = 2131887373;
    public static final int server_add_title = 2131887374;
    public static final int server_domain_hint = 2131887375;
    public static final int server_folder_hint = 2131887376;
    public static final int server_port = 2131887377;
    public static final int server_servername_hint = 2131887378;
    public static final int server_share_hint = 2131887379;
    public static final int server_username_hint = 2131887380;
    public static final int service_null = 2131887381;
    public static final int service_start_error_button = 2131887382;
    public static final int service_start_error_msg = 2131887383;
    public static final int service_start_error_title = 2131887384;
    public static final int service_unavailable = 2131887385;
    public static final int set_as = 2131887386;
    public static final int set_as_ringtone = 2131887388;
    public static final int set_locale = 2131887389;
    public static final int set_locale_detail = 2131887390;
    public static final int set_locale_popup = 2131887391;
    public static final int set_pin = 2131887392;
    public static final int set_song = 2131887393;
    public static final int share = 2131887394;
    public static final int share_app = 2131887395;
    public static final int share_app_rocks = 2131887396;
    public static final int share_song = 2131887397;
    public static final int share_video = 2131887399;
    public static final int short_by = 2131887400;
    public static final int show = 2131887401;
    public static final int showDownloadNotice = 2131887402;
    public static final int show_hidden_files_key = 2131887403;
    public static final int show_hiddenfiles_title = 2131887405;
    public static final int show_history_key = 2131887406;
    public static final int show_playlist = 2131887407;
    public static final int shuffle = 2131887408;
    public static final int shuffle_all = 2131887409;
    public static final int shuffle_off_notif = 2131887410;
    public static final int shuffle_on = 2131887411;
    public static final int shuffle_on_notif = 2131887412;
    public static final int shuffle_title = 2131887413;
    public static final int size = 2131887415;
    public static final int skip = 2131887416;
    public static final int skip_to = 2131887417;
    public static final int skip_video_key = 2131887419;
    public static final int slect_share_not = 2131887420;
    public static final int sleep = 2131887421;
    public static final int sleepT = 2131887422;
    public static final int sleep_cancel = 2131887423;
    public static final int sleep_in = 2131887424;
    public static final int sleep_stop_text = 2131887425;
    public static final int sleep_time_not_set = 2131887426;
    public static final int sleep_timer = 2131887427;
    public static final int sleep_timer_disabled = 2131887428;
    public static final int sleep_timer_has_stopped_video = 2131887429;
    public static final int sleep_timer_stopped_video = 2131887430;
    public static final int sleep_times_has_disabled = 2131887431;
    public static final int sleep_title = 2131887432;
    public static final int sleeps = 2131887433;
    public static final int snack_subloader_sub_found = 2131887434;
    public static final int snack_subloader_sub_not_found = 2131887435;
    public static final int song = 2131887436;
    public static final int song_delete_success = 2131887437;
    public static final int songs = 2131887439;
    public static final int sorry_inconvenience = 2131887440;
    public static final int sort_by_album = 2131887442;
    public static final int sort_by_artist = 2131887443;
    public static final int sort_by_track = 2131887444;
    public static final int sortby = 2131887447;
    public static final int sortby_date = 2131887448;
    public static final int sortby_date_desc = 2131887449;
    public static final int sortby_length = 2131887450;
    public static final int sortby_length_desc = 2131887451;
    public static final int sortby_name = 2131887452;
    public static final int sortby_name_desc = 2131887453;
    public static final int sound_off = 2131887454;
    public static final int sound_on = 2131887455;
    /**
     * Blank final, assigned 2131887459 in the static initializer. `sound_on` above is 2131887455
     * and `speed_placeholder` below is 2131887460, so 2131887456 to 2131887458 have no field here.
     * The digit `0` sorts before `p`, which puts this name ahead of `speed_placeholder`.
     */
    public static final int speed_0;
    public static final int speed_placeholder = 2131887460;
    public static final int spu_delay = 2131887461;
    public static final int start = 2131887462;
    public static final int start_index = 2131887463;
    public static final int start_logging = 2131887464;
    public static final int start_time = 2131887465;
    public static final int status = 2131887466;
    public static final int status_bar_notification_info_overflow = 2131887467;
    public static final int status_private = 2131887468;
    public static final int status_saver_banner_unit_id = 2131887469;
    public static final int stop = 2131887470;
    public static final int stop_logging = 2131887471;
    public static final int stop_playing_after = 2131887472;
    public static final int storage_and_camera_permission_alert_dialog_message = 2131887474;
    public static final int storage_and_camera_permission_alert_dialog_title = 2131887475;
    public static final int storage_and_contacts_permission_alert_dialog_message = 2131887476;
    public static final int storage_and_contacts_permission_alert_dialog_title = 2131887477;
    public static final int storage_permission_alert_dialog_message = 2131887478;
    public static final int storage_permission_alert_dialog_title = 2131887479;
    public static final int storage_permission_denied = 2131887480;
    public static final int store_password = 2131887481;
    public static final int streamloadingtext = 2131887482;
    public static final int string_music_details = 2131887483;
    public static final int string_music_library = 2131887484;
    public static final int string_online_details = 2131887485;
    public static final int string_online_videos = 2131887486;
    public static final int string_photos = 2131887487;
    public static final int string_photos_details = 2131887488;
    public static final int string_video_details = 2131887490;
    public static final int string_video_folders = 2131887491;
    public static final int submit = 2131887492;
    public static final int submit_feedback = 2131887493;
    public static final int subtitle = 2131887494;
    public static final int subtitle_customization = 2131887495;
    public static final int subtitle_label = 2131887496;
    public static final int subtitle_not_found_error = 2131887497;
    public static final int subtitle_query_error = 2131887498;
    public static final int subtitle_select = 2131887499;
    public static final int subtitle_text_encoding = 2131887500;
    public static final int subtitles = 2131887501;
    public static final int subtitles_download_title = 2131887502;
    public static final int suggested_apps = 2131887503;
    public static final int summary_collapsed_preference_list = 2131887504;
    public static final int surface_best_fit = 2131887505;
    public static final int surface_fill = 2131887506;
    public static final int surface_fit_horizontal = 2131887507;
    public static final int surface_fit_vertical = 2131887508;
    public static final int surface_original = 2131887509;
    public static final int sw_mode = 2131887513;
    public static final int swipe_gesture = 2131887514;
    public static final int swipe_gesture_key = 2131887515;
    public static final int tab_order = 2131887516;
    public static final int tab_order_key = 2131887517;
    public static final int tab_order_summary = 2131887518;
    public static final int tab_order_title = 2131887519;
    public static final int tab_screen = 2131887520;
    public static final int tab_text_1 = 2131887521;
    public static final int tab_text_2 = 2131887522;
    public static final int tab_text_3 = 2131887523;
    public static final int tab_text_4 = 2131887524;
    public static final int tab_text_5 = 2131887525;
    public static final int tap_on_video = 2131887526;
    public static final int text_1_path = 2131887528;
    public static final int text_2_path = 2131887529;
    public static final int thank_you = 2131887530;
    public static final int theme = 2131887531;
    public static final int theme_enable_content = 2131887532;
    public static final int theme_intres_ad_unit_id = 2131887533;
    public static final int theme_key = 2131887534;
    public static final int theme_rewarded_video_ad_unit_id = 2131887535;
    public static final int theme_setting_subtitle = 2131887536;
    public static final int theme_settings = 2131887537;
    public static final int thumbnail = 2131887538;
    public static final int time_0 = 2131887539;
    public static final int tips_not_net = 2131887540;
    public static final int tips_not_network_ok = 2131887541;
    public static final int tips_not_wifi = 2131887542;
    public static final int tips_not_wifi_cancel = 2131887543;
    public static final int tips_not_wifi_confirm = 2131887544;
    public static final int title = 2131887545;
    public static final int title_activity_app_base = 2131887546;
    public static final int title_activity_base2 = 2131887547;
    public static final int title_activity_color_settings = 2131887548;
    public static final int title_activity_country_list = 2131887549;
    public static final int title_activity_dash_board_screen = 2131887550;
    public static final int title_activity_full_screen_photos = 2131887551;
    public static final int title_activity_home_revamp = 2131887552;
    public static final int title_activity_home_screen = 2131887553;
    public static final int title_activity_main = 2131887554;
    public static final int title_activity_main2 = 2131887555;
    public static final int title_activity_main_screen = 2131887556;
    public static final int title_activity_music_view_paager_navigation = 2131887557;
    public static final int title_activity_now_playing = 2131887558;
    public static final int title_activity_photo_album_detail = 2131887559;
    public static final int title_activity_player = 2131887560;
    public static final int title_activity_rocks_downloader_main_screen = 2131887562;
    public static final int title_activity_scan_screen = 2131887563;
    public static final int title_activity_sd_card = 2131887564;
    public static final int title_activity_sdcard_detail_screen = 2131887565;
    public static final int title_activity_search_on_youtube = 2131887566;
    public static final int title_activity_search_songs = 2131887567;
    public static final int title_activity_settings = 2131887568;
    public static final int title_activity_transparent = 2131887569;
    public static final int title_activity_video = 2131887570;
    public static final int title_activity_whats_new = 2131887571;
    public static final int title_activity_yplayer = 2131887572;
    public static final int title_albums = 2131887573;
    public static final int title_feedback = 2131887574;
    public static final int title_home = 2131887575;
    public static final int title_section1 = 2131887576;
    public static final int title_section2 = 2131887577;
    public static final int title_section3 = 2131887578;
    public static final int title_settings = 2131887579;
    public static final int title_settings_dialog = 2131887580;
    public static final int toast_cannot_retrieve_cropped_image = 2131887581;
    public static final int toast_cannot_retrieve_selected_image = 2131887582;
    public static final int toast_message = 2131887583;
    public static final int toast_unexpected_error = 2131887584;
    public static final int tools = 2131887585;
    public static final int track_audio = 2131887586;
    public static final int track_bitrate_info = 2131887587;
    public static final int track_codec_info = 2131887588;
    public static final int track_framerate_info = 2131887589;
    public static final int track_language_info = 2131887590;
    public static final int track_resolution_info = 2131887591;
    public static final int track_samplerate_info = 2131887592;
    public static final int track_selection_title = 2131887593;
    public static final int track_text = 2131887594;
    public static final int track_unknown = 2131887595;
    public static final int track_video = 2131887596;
    public static final int tracks_menu = 2131887598;
    public static final int tracks_title = 2131887599;
    public static final int transition_album_art = 2131887600;
    public static final int transition_artist_image = 2131887601;
    public static final int transition_string = 2131887602;
    public static final int trending = 2131887605;
    public static final int try_again = 2131887606;
    public static final int try_these_sites = 2131887607;
    public static final int tv_ui_summary = 2131887608;
    public static final int tv_ui_title = 2131887609;
    public static final int ucrop_crop = 2131887611;
    public static final int ucrop_error_input_data_is_absent = 2131887612;
    public static final int ucrop_label_edit_photo = 2131887613;
    public static final int ucrop_label_original = 2131887614;
    public static final int ucrop_menu_crop = 2131887615;
    public static final int ucrop_mutate_exception_hint = 2131887616;
    public static final int ucrop_rotate = 2131887617;
    public static final int ucrop_scale = 2131887618;
    public static final int unknown_album = 2131887623;
    public static final int unknown_album_name = 2131887624;
    public static final int unknown_artist = 2131887625;
    public static final int unknown_artist_name = 2131887626;
    public static final int unknown_genre = 2131887628;
    public static final int unlock_dialog_warning = 2131887630;
    public static final int unlocked = 2131887631;
    public static final int unseekable_stream = 2131887632;
    public static final int update_button = 2131887633;
    public static final int update_dialog_content = 2131887634;
    public static final int update_dialog_title = 2131887635;
    public static final int update_downloaded = 2131887636;
    public static final int update_not_show = 2131887637;
    public static final int upper = 2131887638;
    public static final int user = 2131887643;
    public static final int user_email_hint = 2131887644;
    public static final int user_feedback = 2131887645;
    public static final int user_mobile_hint = 2131887646;
    public static final int user_name = 2131887647;
    public static final int v7_preference_off = 2131887648;
    public static final int v7_preference_on = 2131887649;
    public static final int valid_ytube_url = 2131887650;
    public static final int validation = 2131887651;
    public static final int vd_inter_ad_unit_id_for_banner = 2131887653;
    public static final int vd_inters_after_download_unit_id = 2131887654;
    /**
     * Blank final, assigned 2131887655 in the static initializer, between
     * `vd_inters_after_download_unit_id` (2131887654) and `version` (2131887656). Its value is
     * read from the field at run time, unlike the inlined `vd_` neighbours.
     */
    public static final int vd_native_ad_unit_id;
    public static final int version = 2131887656;
    public static final int video = 2131887657;
    public static final int video_delete_success = 2131887658;
    public static final int video_downloader = 2131887659;
    public static final int video_file_saved = 2131887660;
    public static final int video_folder = 2131887661;
    public static final int video_folders = 2131887662;
    public static final int video_hider = 2131887663;
    public static final int video_move_public = 2131887664;
    public static final int video_player_tips = 2131887665;
    public static final int video_title_text = 2131887666;
    public static final int videobrowserlabel = 2131887667;
    public static final int videodownloader_banner_unit_id = 2131887668;
    public static final int videodownloader_interstitial_ad_unit_id = 2131887669;
    public static final int videodownloader_interstitial_ad_unit_id_new = 2131887670;
    public static final int videomp3converter_ad_unit_id = 2131887671;
    public static final int videos = 2131887672;
    public static final int videos_found = 2131887673;
    public static final int videos_title = 2131887674;
    public static final int view_all = 2131887675;
    public static final int view_list = 2131887677;
    public static final int virtualizer = 2131887678;
    public static final int vlc_authors = 2131887679;
    public static final int volume = 2131887680;
    public static final int vout = 2131887681;
    public static final int vout_android_surface = 2131887682;
    public static final int vout_opengles2 = 2131887683;
    public static final int vout_summary = 2131887684;
    public static final int weekpicker_set = 2131887685;
    public static final int weekpicker_title = 2131887686;
    public static final int whatsapp = 2131887687;
    public static final int which_you_want_to_download = 2131887688;
    public static final int widget_default_text = 2131887689;
    public static final int widget_initial_text = 2131887690;
    public static final int widget_name_b = 2131887691;
    public static final int widget_name_w = 2131887692;
    public static final int working_albums = 2131887693;
    public static final int working_artists = 2131887694;
    public static final int working_playlists = 2131887695;
    public static final int working_songs = 2131887696;
    public static final int write_extrenal = 2131887697;
    public static final int write_permisson_dialog_content = 2131887698;
    public static final int write_settingsl = 2131887699;
    public static final int xClose = 2131887702;
    public static final int year = 2131887703;
    /**
     * Blank final, assigned 2131887704 in the static initializer, between `year` (2131887703) and
     * `youtube_text` (2131887705). It is the last blank field in declaration order and the last
     * assignment in the static initializer.
     */
    public static final int yes;
    public static final int youtube_text = 2131887705;
    public static final int yt_favorite_zrp_text = 2131887706;
    public static final int yt_history_zrp_text = 2131887707;
    public static final int yt_native_ad_unit_id = 2131887708;
    /**
     * The last field holds the largest value in the listing, 2131887709. An `int` tops out at
     * 2147483647, leaving 15595938 above this value. Adding an offset larger than that to any
     * field here would wrap around to a negative number.
     */
    public static final int yt_search_native_ad_unit_id = 2131887709;

    static {
        // Runs once, when the JVM initializes the class, and gives each blank final field from the
        // declarations its only value. The compiler requires every blank final static field to be
        // definitely assigned here exactly once. Removing a line fails compilation, and so does
        // assigning a field twice. The assignments are independent of one another, so their order
        // here does not change any result. They follow the same name order as the declarations.
        adBlockON = 2131886165;
        // Pairs with the blank declaration `adFiltersLastUpdated`. It stores 2131886166, one above
        // `adBlockON` and one below `adFreeVersion`.
        adFiltersLastUpdated = 2131886166;
        add_Bookmark = 2131886170;
        autoVideoDetect = 2131886255;
        bookmarks_root_folder = 2131886276;
        // Gives `cancel` the value 2131886295. Until this line runs, the field holds the default
        // `int` value 0. Outside code cannot observe that default, because any outside read waits
        // for initialization to finish.
        cancel = 2131886295;
        check_the_download_tab = 2131886308;
        clear_history = 2131886319;
        delete_your_search_hostory = 2131886441;
        downloaded_successfully = 2131886479;
        easyListLastModified = 2131886498;
        enter_new_folder = 2131886533;
        enter_web = 2131886535;
        // Gives `more` the value 2131886894, which lies between the literal values of `months` and
        // `more_actions`.
        more = 2131886894;
        new_folder_added = 2131886948;
        no1 = 2131886957;
        no_selected_video_found = 2131886972;
        not_now = 2131886990;
        // Gives `ok` the value 2131887007. As with every assignment in this block, changing the
        // number here changes the value callers see on their next run without recompiling them,
        // which is not true of the literal-initialized fields.
        ok = 2131887007;
        page_saved_into_bookmarks = 2131887034;
        private_videos = 2131887188;
        recent_download = 2131887217;
        remaining_undefine = 2131887233;
        remove_item = 2131887244;
        // Gives `rename_playlist_menu` the value 2131887259, inside the ten-value hole that
        // follows `rename` at 2131887248.
        rename_playlist_menu = 2131887259;
        speed_0 = 2131887459;
        vd_native_ad_unit_id = 2131887655;
        // The final assignment sets `yes` to 2131887704. After it completes, class initialization
        // is done and every blank field carries its fixed value for the life of the class.
        yes = 2131887704;
    }
}
