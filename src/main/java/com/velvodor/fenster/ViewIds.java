/*
 * Declares a fixed table of distinct int constants and nothing else: there are no methods, no
 * instance state and no initialization order to respect. Other code refers to these fields through
 * the class name and uses the numbers as keys, for example as switch case labels or lookup
 * arguments. Each field is a static final int with a literal initializer, so it is a compile-time
 * constant that javac copies into every class that uses it. Changing a number here therefore needs
 * every user recompiled. The values increase strictly from the first field to the last, following
 * the field names in character-code order, so no two fields share a value.
 */
package com.velvodor.fenster;

/**
 * The class is final and holds 883 public constant fields, from 2131361797 up to 2131363808. That
 * range spans 2012 integers, so 1129 values inside it belong to no field here. To keep the strict
 * rise when adding a field, give it a number between the values of its neighbours in name order,
 * where a free number exists. For example, a name sorting between abc (2131361807) and
 * accessibility_action_clickable_span (2131361811) could take 2131361808, 2131361809 or
 * 2131361810.
 */
public final class ViewIds {
   /**
    * This field comes first and has the lowest value because uppercase letters have lower
    * character codes than lowercase ones: 'I' is 73 and 'a' is 97. It is a separate number from
    * equalizer (2131362412) and equalizerIJK (2131362423), so code that tests for one of the three
    * does not match the other two.
    */
   public static final int IB_equalizerIJK = 2131361797;
   /**
    * The jump from 2131361797 on the line above to 2131361807 here leaves the nine values in
    * between unused by this class.
    */
   public static final int abc = 2131361807;
   public static final int accessibility_action_clickable_span = 2131361811;
   /**
    * The 32 custom-action fields, suffixes 0 to 31, take the 32 consecutive values 2131361812 to
    * 2131361843. They are ordered by name characters, not by the number in the suffix. So _0 is
    * 2131361812, _1 is 2131361813, and _10 through _19 follow before _2. Adding an index to the
    * first value does not give the matching field: 2131361812 + 2 = 2131361814, which is _10,
    * while _2 is 2131361824. Code that picks the Nth action needs an explicit mapping from N to
    * the field.
    */
   public static final int accessibility_custom_action_0 = 2131361812;
   public static final int accessibility_custom_action_1 = 2131361813;
   public static final int accessibility_custom_action_10 = 2131361814;
   public static final int accessibility_custom_action_11 = 2131361815;
   public static final int accessibility_custom_action_12 = 2131361816;
   public static final int accessibility_custom_action_13 = 2131361817;
   public static final int accessibility_custom_action_14 = 2131361818;
   public static final int accessibility_custom_action_15 = 2131361819;
   public static final int accessibility_custom_action_16 = 2131361820;
   public static final int accessibility_custom_action_17 = 2131361821;
   public static final int accessibility_custom_action_18 = 2131361822;
   public static final int accessibility_custom_action_19 = 2131361823;
   /**
    * Suffix _2 follows _19 because names are compared character by character. "1" is lower than
    * "2", so all ten names beginning with "_1" (_1 and _10 to _19) sort ahead of it. The same rule
    * puts _3 after _29 and _30 after _3.
    */
   public static final int accessibility_custom_action_2 = 2131361824;
   public static final int accessibility_custom_action_20 = 2131361825;
   public static final int accessibility_custom_action_21 = 2131361826;
   public static final int accessibility_custom_action_22 = 2131361827;
   public static final int accessibility_custom_action_23 = 2131361828;
   public static final int accessibility_custom_action_24 = 2131361829;
   public static final int accessibility_custom_action_25 = 2131361830;
   public static final int accessibility_custom_action_26 = 2131361831;
   public static final int accessibility_custom_action_27 = 2131361832;
   public static final int accessibility_custom_action_28 = 2131361833;
   public static final int accessibility_custom_action_29 = 2131361834;
   public static final int accessibility_custom_action_3 = 2131361835;
   public static final int accessibility_custom_action_30 = 2131361836;
   public static final int accessibility_custom_action_31 = 2131361837;
   public static final int accessibility_custom_action_4 = 2131361838;
   public static final int accessibility_custom_action_5 = 2131361839;
   public static final int accessibility_custom_action_6 = 2131361840;
   public static final int accessibility_custom_action_7 = 2131361841;
   public static final int accessibility_custom_action_8 = 2131361842;
   public static final int accessibility_custom_action_9 = 2131361843;
   public static final int action0 = 2131361844;
   public static final int actionBar = 2131361845;
   /**
    * Several differently spelled names for adding to a playlist or queue each carry their own
    * number. The playlist names are action_add_plalist 2131361846, action_addlist 2131361849,
    * action_addtolist 2131361850, add_to_playlist 2131361968 and addtoplaylist 2131361971. The
    * queue names are action_add_queue 2131361847, action_addtoque 2131361852, add_to_queue
    * 2131361970 and addtoqueue 2131361972. A check against one name is never satisfied by
    * another's value.
    */
   public static final int action_add_plalist = 2131361846;
   public static final int action_add_queue = 2131361847;
   public static final int action_addlist = 2131361849;
   public static final int action_addtolist = 2131361850;
   public static final int action_addtoque = 2131361852;
   public static final int action_audio_cutter = 2131361853;
   public static final int action_bar = 2131361854;
   public static final int action_bar_activity_content = 2131361855;
   public static final int action_bar_container = 2131361856;
   public static final int action_bar_root = 2131361857;
   public static final int action_bar_spinner = 2131361858;
   public static final int action_bar_subtitle = 2131361859;
   public static final int action_bar_title = 2131361860;
   /**
    * action_brightness is one of a dozen brightness-related names spread through the table. None
    * of them shares a value with another, including the two textView variants that differ only in
    * the case of one letter.
    */
   public static final int action_brightness = 2131361862;
   public static final int action_container = 2131361864;
   public static final int action_context_bar = 2131361865;
   public static final int action_creatplaylist = 2131361868;
   public static final int action_delete = 2131361869;
   public static final int action_detail = 2131361870;
   public static final int action_disable_gesture = 2131361871;
   public static final int action_disable_subtitle = 2131361872;
   /**
    * The three disable-subtitle names get three values: action_disable_subtitle 2131361872,
    * action_disable_subtitle_ijk 2131361873 and disable_subtitle 2131362335. The plain
    * disable_gesture (2131362334) and action_disable_gesture (2131361871) are likewise two
    * different numbers.
    */
   public static final int action_disable_subtitle_ijk = 2131361873;
   public static final int action_divider = 2131361874;
   public static final int action_duplicate = 2131361877;
   public static final int action_image = 2131361881;
   public static final int action_lock = 2131361883;
   public static final int action_menu_divider = 2131361885;
   public static final int action_menu_presenter = 2131361886;
   public static final int action_mode_bar = 2131361887;
   public static final int action_mode_bar_stub = 2131361888;
   public static final int action_mode_close_button = 2131361889;
   public static final int action_mode_playnext = 2131361890;
   public static final int action_open = 2131361894;
   public static final int action_party_shuffle = 2131361896;
   public static final int action_play = 2131361898;
   public static final int action_play_all = 2131361899;
   public static final int action_play_background = 2131361900;
   public static final int action_play_next = 2131361901;
   public static final int action_refresh = 2131361903;
   public static final int action_remove = 2131361905;
   public static final int action_remove_from_playlist = 2131361906;
   public static final int action_removefromhs = 2131361907;
   public static final int action_rename = 2131361908;
   public static final int action_ringtone = 2131361909;
   public static final int action_settings = 2131361918;
   public static final int action_share = 2131361919;
   public static final int action_share_app = 2131361921;
   public static final int action_share_mul = 2131361922;
   public static final int action_show_queue = 2131361923;
   public static final int action_shuffle = 2131361924;
   public static final int action_shuffle_all = 2131361925;
   public static final int action_softmode = 2131361928;
   public static final int action_text = 2131361929;
   public static final int actions = 2131361935;
   public static final int activity_chooser_view_content = 2131361937;
   public static final int ad = 2131361938;
   /**
    * These three names share the prefix adViewContainer. The bare one comes first as a prefix of
    * the other two, then 'F' (70) sorts before '_' (95). After them, ad_app_icon still sorts later
    * because 'V' (86) in "adV" is below '_' in "ad_".
    */
   public static final int adViewContainer = 2131361942;
   public static final int adViewContainerFrame = 2131361943;
   public static final int adViewContainer_fb = 2131361944;
   public static final int ad_app_icon = 2131361946;
   public static final int ad_choices_container = 2131361947;
   public static final int ad_unit = 2131361950;
   public static final int ad_view = 2131361951;
   public static final int add = 2131361952;
   public static final int add_to_playlist = 2131361968;
   public static final int add_to_queue = 2131361970;
   public static final int addtoplaylist = 2131361971;
   public static final int addtoqueue = 2131361972;
   public static final int adjacent = 2131361974;
   public static final int adjust_height = 2131361975;
   public static final int adjust_width = 2131361976;
   public static final int albumArt = 2131361980;
   /**
    * The step from albumArt (2131361980) to alertTitle (2131362002) is 22, so 21 values between
    * them belong to no field here.
    */
   public static final int alertTitle = 2131362002;
   public static final int always = 2131362009;
   public static final int anchored = 2131362010;
   public static final int anim_next = 2131362011;
   public static final int anim_prev = 2131362012;
   public static final int app_detail = 2131362015;
   public static final int app_icon = 2131362016;
   public static final int app_name = 2131362017;
   public static final int appbar = 2131362018;
   public static final int artistalbum = 2131362031;
   public static final int async = 2131362036;
   public static final int audio_track2 = 2131362038;
   public static final int audio_track3 = 2131362039;
   public static final int auto = 2131362041;
   public static final int automatic = 2131362045;
   public static final int back = 2131362046;
   /**
    * backgrndplay (2131362049) and background_play (2131362051) are distinct. So are
    * action_play_background (2131361900), media_controller_bg_play (2131362874) and tv_bg_play
    * (2131363611). Code wired to one background-play name does not respond to the others.
    */
   public static final int backgrndplay = 2131362049;
   public static final int background_layout = 2131362050;
   public static final int background_play = 2131362051;
   public static final int banner_image = 2131362055;
   public static final int bass_sheekbar = 2131362063;
   public static final int battery = 2131362065;
   public static final int battery_time = 2131362066;
   public static final int battery_time_layout = 2131362067;
   public static final int beginning = 2131362069;
   public static final int bg_layer = 2131362073;
   public static final int blocking = 2131362078;
   public static final int blur = 2131362079;
   public static final int blur_text = 2131362080;
   public static final int bottom = 2131362092;
   public static final int bottomholder = 2131362110;
   /**
    * The six names starting with "brightness" hold six consecutive values, 2131362116 to
    * 2131362121. The bare name is first as a prefix of the rest, and "Btn" and "View" sort ahead
    * of the "_" names because uppercase codes are below '_'.
    */
   public static final int brightness = 2131362116;
   public static final int brightnessBtn = 2131362117;
   public static final int brightnessView = 2131362118;
   public static final int brightness_icon = 2131362119;
   public static final int brightness_layout = 2131362120;
   public static final int brightness_progressbar = 2131362121;
   public static final int browser_actions_header_text = 2131362124;
   public static final int browser_actions_menu_item_icon = 2131362125;
   public static final int browser_actions_menu_item_text = 2131362126;
   public static final int browser_actions_menu_items = 2131362127;
   public static final int browser_actions_menu_view = 2131362128;
   public static final int bs_cancel = 2131362130;
   public static final int btn = 2131362131;
   public static final int btn_retry = 2131362135;
   public static final int button = 2131362137;
   public static final int buttonPanel = 2131362140;
   public static final int button_holder = 2131362142;
   public static final int buyItButton = 2131362144;
   /**
    * The twelve sort-option names here run consecutively from 2131362145 to 2131362156. Names with
    * "byD" and "byF" come before "byd" and "byf" because 'D' and 'F' are below 'd'. The reverse
    * variants rev_bydate, rev_byfileSize and rev_byname sit far away, at 2131363228 to 2131363230,
    * so a sort value cannot be turned into its reverse by a fixed offset.
    */
   public static final int byDurationLarge = 2131362145;
   public static final int byDurationSmall = 2131362146;
   public static final int byFileSizeLarge = 2131362147;
   public static final int byFileSizeSmall = 2131362148;
   public static final int bydate = 2131362149;
   public static final int bydatenew = 2131362150;
   public static final int bydateold = 2131362151;
   public static final int bydateoldest = 2131362152;
   public static final int byfileSize = 2131362153;
   public static final int byname = 2131362154;
   public static final int byname_a_to_z = 2131362155;
   public static final int byname_z_to_a = 2131362156;
   public static final int calligraphy_tag_id = 2131362170;
   public static final int cancel = 2131362171;
   public static final int cancelAd = 2131362172;
   public static final int cancelButton = 2131362173;
   /**
    * cancelLayerButtn (2131362174) and cancelLayerButton (2131362175) differ by one letter and one
    * value. Java identifiers must match exactly, so each reference picks exactly one of the two
    * numbers.
    */
   public static final int cancelLayerButtn = 2131362174;
   public static final int cancelLayerButton = 2131362175;
   public static final int cancel_action = 2131362176;
   public static final int cancelsubtitle = 2131362177;
   public static final int card_view = 2131362180;
   public static final int cart_badge = 2131362182;
   public static final int cast = 2131362183;
   public static final int cast_layout = 2131362184;
   public static final int cb_language = 2131362187;
   public static final int cb_use_title = 2131362188;
   public static final int center = 2131362189;
   public static final int changeThemeDone = 2131362194;
   public static final int checkBoxCustomized = 2131362198;
   public static final int check_icon = 2131362200;
   /**
    * The fourteen checkbox_ names occupy 2131362202 to 2131362215 without a gap. checked
    * (2131362216) and checkedTextView (2131362217) continue the run, since "checkbox" sorts before
    * "checked" ('b' < 'e').
    */
   public static final int checkbox = 2131362202;
   /**
    * checkbox_a_to_z (2131362203) and checkbox_name (2131362213) are separate values. So are
    * checkbox_name_z_to_a (2131362214) and checkbox_z_to_a (2131362215). Pairing the plain and
    * name_ forms, or the z_to_a forms, needs both fields.
    */
   public static final int checkbox_a_to_z = 2131362203;
   public static final int checkbox_date = 2131362204;
   public static final int checkbox_datenew = 2131362205;
   public static final int checkbox_dateold = 2131362206;
   public static final int checkbox_dateoldest = 2131362207;
   public static final int checkbox_durationLarge = 2131362208;
   public static final int checkbox_durationSmall = 2131362209;
   public static final int checkbox_fileSize = 2131362210;
   public static final int checkbox_fileSizeLarge = 2131362211;
   public static final int checkbox_fileSizeSmall = 2131362212;
   public static final int checkbox_name = 2131362213;
   public static final int checkbox_name_z_to_a = 2131362214;
   public static final int checkbox_z_to_a = 2131362215;
   public static final int checked = 2131362216;
   public static final int checkedTextView = 2131362217;
   public static final int choose_theme = 2131362218;
   public static final int chronometer = 2131362220;
   public static final int circular = 2131362223;
   public static final int close = 2131362228;
   public static final int closeImage = 2131362230;
   public static final int close_list_layer_button = 2131362232;
   public static final int closevolumedialog = 2131362234;
   public static final int collapseActionView = 2131362235;
   public static final int collapsed = 2131362236;
   public static final int container = 2131362248;
   public static final int containerfilter = 2131362249;
   public static final int content = 2131362251;
   public static final int contentPanel = 2131362252;
   public static final int contentRoot = 2131362253;
   public static final int contentRootLanguage = 2131362254;
   public static final int continueLanguage = 2131362256;
   public static final int controls_shadow = 2131362261;
   public static final int controls_wrapper = 2131362262;
   public static final int coordinator = 2131362263;
   public static final int copylink = 2131362265;
   public static final int cp_ad = 2131362274;
   public static final int create_playlist = 2131362279;
   public static final int creationtime = 2131362280;
   /**
    * cropBtn (2131362282) and cropbutton (2131362283) are two numbers. menu_crop,
    * media_controller_crop, image_view_crop and text_view_crop are four more, so a crop handler
    * matching one name ignores the rest.
    */
   public static final int cropBtn = 2131362282;
   public static final int cropbutton = 2131362283;
   public static final int custom = 2131362285;
   public static final int customPanel = 2131362286;
   public static final int customizeSubtitle = 2131362290;
   public static final int customizeSubtitleIjk = 2131362291;
   public static final int dark = 2131362294;
   public static final int dataBinding = 2131362297;
   public static final int decoder = 2131362301;
   public static final int decor_content_parent = 2131362302;
   public static final int decrease_speed = 2131362303;
   public static final int default_activity_button = 2131362304;
   public static final int delete_textview = 2131362309;
   public static final int design_bottom_sheet = 2131362313;
   public static final int design_menu_item_action_area = 2131362314;
   public static final int design_menu_item_action_area_stub = 2131362315;
   public static final int design_menu_item_text = 2131362316;
   public static final int design_navigation_view = 2131362317;
   public static final int dialog_button = 2131362320;
   public static final int dialog_container = 2131362321;
   public static final int dialog_text = 2131362324;
   public static final int disableHome = 2131362329;
   public static final int disableViewHolder = 2131362333;
   public static final int disable_gesture = 2131362334;
   public static final int disable_subtitle = 2131362335;
   public static final int discardChangingTheme = 2131362336;
   public static final int done = 2131362338;
   public static final int download_app = 2131362355;
   public static final int download_app_2 = 2131362356;
   /**
    * dragView (2131362377) and dragview (2131362379) differ only in the case of one letter.
    * Because Java names are case-sensitive, they are separate fields with separate values, and
    * 2131362378 between them is unused here.
    */
   public static final int dragView = 2131362377;
   public static final int dragview = 2131362379;
   public static final int dualAudio = 2131362383;
   public static final int duration = 2131362384;
   public static final int duration_image_tip = 2131362386;
   public static final int duration_ll_time_tip = 2131362387;
   public static final int duration_progressbar = 2131362388;
   public static final int dynamic = 2131362390;
   public static final int editTextCard = 2131362397;
   public static final int editUrl = 2131362398;
   public static final int edit_query = 2131362399;
   public static final int email_Edit = 2131362400;
   public static final int emptytext = 2131362403;
   public static final int end = 2131362404;
   public static final int end_padder = 2131362405;
   public static final int enjoyyes = 2131362406;
   /**
    * equalizer and equalizerIJK are adjacent in name order but 11 apart in value, 2131362412 and
    * 2131362423. So 2131362413 through 2131362422 are free in this class. equalizer_layout follows
    * at 2131362426, since 'I' (73) sorts before '_' (95).
    */
   public static final int equalizer = 2131362412;
   public static final int equalizerIJK = 2131362423;
   public static final int equalizer_layout = 2131362426;
   public static final int errorMessage = 2131362427;
   public static final int et_search_subtitle = 2131362429;
   public static final int et_speed = 2131362430;
   /**
    * The exo_ names form a solid run of 49 consecutive values, 2131362435 through 2131362483, with
    * no free integer inside. A new name that sorts between two of them, say between exo_play
    * (2131362463) and exo_play_pause (2131362464), cannot keep the strict ascent unless the later
    * fields are renumbered.
    */
   public static final int exo_ad_overlay = 2131362435;
   public static final int exo_artwork = 2131362436;
   public static final int exo_audio_track = 2131362437;
   public static final int exo_basic_controls = 2131362438;
   public static final int exo_bottom_bar = 2131362439;
   public static final int exo_buffering = 2131362440;
   public static final int exo_center_controls = 2131362441;
   public static final int exo_check = 2131362442;
   public static final int exo_content_frame = 2131362443;
   public static final int exo_controller = 2131362444;
   public static final int exo_controller_placeholder = 2131362445;
   public static final int exo_controls_background = 2131362446;
   public static final int exo_duration = 2131362447;
   public static final int exo_error_message = 2131362448;
   public static final int exo_extra_controls = 2131362449;
   public static final int exo_extra_controls_scroll_view = 2131362450;
   public static final int exo_ffwd = 2131362451;
   public static final int exo_ffwd_with_amount = 2131362452;
   public static final int exo_fullscreen = 2131362453;
   public static final int exo_icon = 2131362454;
   public static final int exo_main_text = 2131362455;
   public static final int exo_minimal_controls = 2131362456;
   public static final int exo_minimal_fullscreen = 2131362457;
   public static final int exo_next = 2131362458;
   public static final int exo_overflow_hide = 2131362459;
   public static final int exo_overflow_show = 2131362460;
   public static final int exo_overlay = 2131362461;
   public static final int exo_pause = 2131362462;
   public static final int exo_play = 2131362463;
   public static final int exo_play_pause = 2131362464;
   public static final int exo_playback_speed = 2131362465;
   public static final int exo_position = 2131362466;
   public static final int exo_prev = 2131362467;
   public static final int exo_progress = 2131362468;
   public static final int exo_progress_placeholder = 2131362469;
   public static final int exo_repeat_toggle = 2131362470;
   public static final int exo_rew = 2131362471;
   public static final int exo_rew_with_amount = 2131362472;
   public static final int exo_settings = 2131362473;
   public static final int exo_settings_listview = 2131362474;
   public static final int exo_shuffle = 2131362475;
   public static final int exo_shutter = 2131362476;
   public static final int exo_sub_text = 2131362477;
   public static final int exo_subtitle = 2131362478;
   public static final int exo_subtitles = 2131362479;
   public static final int exo_text = 2131362480;
   public static final int exo_time = 2131362481;
   public static final int exo_track_selection_view = 2131362482;
   public static final int exo_vr = 2131362483;
   public static final int expand_activities_button = 2131362484;
   public static final int expanded = 2131362485;
   public static final int expanded_menu = 2131362487;
   public static final int faq = 2131362495;
   public static final int feedSugg = 2131362501;
   public static final int feedback = 2131362502;
   /**
    * The feedback button appears under three spellings: feedbackButton 2131362503, feedback_btn
    * 2131362505 and feedback_button 2131362506. feedbackEditText takes 2131362504 between them,
    * because 'E' sorts below '_'.
    */
   public static final int feedbackButton = 2131362503;
   public static final int feedbackEditText = 2131362504;
   public static final int feedback_btn = 2131362505;
   public static final int feedback_button = 2131362506;
   public static final int feedbacktext = 2131362507;
   public static final int fill = 2131362521;
   public static final int filled = 2131362525;
   public static final int firstcard = 2131362531;
   public static final int firstlayer = 2131362533;
   public static final int fit = 2131362534;
   public static final int fixed = 2131362535;
   public static final int fixed_height = 2131362536;
   public static final int fixed_width = 2131362537;
   public static final int floating_layout = 2131362541;
   public static final int folder_name = 2131362546;
   public static final int folder_up_image = 2131362549;
   public static final int forever = 2131362556;
   public static final int frag = 2131362563;
   public static final int fragment_container_view_tag = 2131362566;
   public static final int free = 2131362570;
   public static final int fs = 2131362571;
   public static final int full = 2131362572;
   public static final int full_width_layout = 2131362577;
   public static final int fullscreen = 2131362578;
   public static final int galleryAppDemoImg = 2131362580;
   public static final int ghost_view = 2131362582;
   public static final int ghost_view_holder = 2131362583;
   public static final int glide_custom_view_target_tag = 2131362584;
   public static final int gold_crown = 2131362589;
   /**
    * Like every entry here, this name carries only a number from the shared sequence. Nothing in
    * this class links it to any other meaning the word might suggest; the same holds for
    * invisible, visible, left, right, wrap and wrap_content.
    */
   public static final int gone = 2131362590;
   public static final int gradientShadow = 2131362591;
   public static final int grid_item = 2131362597;
   public static final int group_divider = 2131362598;
   public static final int hardware = 2131362602;
   public static final int help = 2131362610;
   public static final int hidden = 2131362612;
   /**
    * holder (2131362630), holder_list (2131362632) and holderimg (2131362633) are three values.
    * image_holder (2131362698) and imageholder (2131362704) further down are two more.
    */
   public static final int holder = 2131362630;
   public static final int holder_list = 2131362632;
   public static final int holderimg = 2131362633;
   public static final int home = 2131362634;
   public static final int homeAsUp = 2131362635;
   public static final int horizontal = 2131362642;
   public static final int how_to_use = 2131362643;
   public static final int hp_multi_recom_tab_item = 2131362645;
   public static final int icon = 2131362653;
   public static final int icon_group = 2131362655;
   public static final int icon_only = 2131362657;
   public static final int ifRoom = 2131362659;
   public static final int image = 2131362671;
   public static final int imageBattery = 2131362676;
   public static final int imageButtonListHolder = 2131362680;
   public static final int imageButtonUnlock = 2131362681;
   public static final int imageChangesOptions = 2131362684;
   public static final int imageEmpty = 2131362685;
   public static final int imageView = 2131362691;
   public static final int imageView1 = 2131362692;
   public static final int imageView5 = 2131362695;
   public static final int imageViewVolume = 2131362697;
   public static final int image_holder = 2131362698;
   public static final int image_view_crop = 2131362699;
   public static final int image_view_logo = 2131362700;
   public static final int image_view_state_aspect_ratio = 2131362701;
   public static final int image_view_state_rotate = 2131362702;
   public static final int image_view_state_scale = 2131362703;
   /**
    * imageholder and image_holder differ only by an underscore. They sit six apart, 2131362698 and
    * 2131362704, because every name starting "imageV" or "image_v" falls between them in character
    * order.
    */
   public static final int imageholder = 2131362704;
   public static final int increase_speed = 2131362719;
   public static final int indicator = 2131362720;
   public static final int info = 2131362722;
   public static final int invisible = 2131362729;
   public static final int italic = 2131362734;
   public static final int item_touch_helper_previous_elevation = 2131362748;
   public static final int iv_close = 2131362755;
   public static final int iv_fullscreen = 2131362756;
   public static final int iv_pause_play_button = 2131362757;
   public static final int keytextid = 2131362761;
   public static final int labeled = 2131362762;
   public static final int lalala = 2131362763;
   public static final int largeLabel = 2131362768;
   public static final int layout_aspect_ratio = 2131362774;
   public static final int layout_rotate_wheel = 2131362778;
   public static final int layout_scale_wheel = 2131362779;
   public static final int left = 2131362780;
   public static final int light = 2131362781;
   public static final int line1 = 2131362782;
   public static final int line3 = 2131362784;
   public static final int linear = 2131362785;
   public static final int linearLayout = 2131362786;
   public static final int list = 2131362789;
   public static final int listMode = 2131362791;
   public static final int list_item = 2131362794;
   public static final int listview = 2131362801;
   public static final int ll_borderr = 2131362804;
   public static final int ll_top_btn_container = 2131362806;
   public static final int lock_layout = 2131362818;
   public static final int lock_layout1 = 2131362819;
   public static final int lock_layout3 = 2131362820;
   public static final int lock_layout4 = 2131362821;
   public static final int lockholder = 2131362831;
   public static final int logout1 = 2131362838;
   public static final int logout_main_text = 2131362839;
   public static final int loopone = 2131362840;
   public static final int lottie_layer_name = 2131362842;
   public static final int m_go_to_permission = 2131362844;
   public static final int m_try_again_permission = 2131362845;
   public static final int masked = 2131362854;
   /**
    * The sixteen md_ names (2131362855 to 2131362870) are followed directly by the thirty media_
    * names (2131362871 to 2131362900). Together they form one gapless run of 46 values. As with
    * the exo_ block, an insertion inside this run has no free number.
    */
   public static final int md_buttonDefaultNegative = 2131362855;
   public static final int md_buttonDefaultNeutral = 2131362856;
   public static final int md_buttonDefaultPositive = 2131362857;
   public static final int md_content = 2131362858;
   public static final int md_contentListViewFrame = 2131362859;
   public static final int md_contentRecyclerView = 2131362860;
   public static final int md_contentScrollView = 2131362861;
   public static final int md_control = 2131362862;
   public static final int md_customViewFrame = 2131362863;
   public static final int md_icon = 2131362864;
   public static final int md_label = 2131362865;
   public static final int md_minMax = 2131362866;
   public static final int md_promptCheckbox = 2131362867;
   public static final int md_root = 2131362868;
   public static final int md_title = 2131362869;
   public static final int md_titleFrame = 2131362870;
   public static final int media_actions = 2131362871;
   public static final int media_back = 2131362872;
   public static final int media_brightness_progress = 2131362873;
   public static final int media_controller_bg_play = 2131362874;
   public static final int media_controller_bottom_area = 2131362875;
   public static final int media_controller_bottom_root = 2131362876;
   public static final int media_controller_bottom_seekbar_area = 2131362877;
   public static final int media_controller_brightness = 2131362878;
   public static final int media_controller_controls = 2131362879;
   public static final int media_controller_controls_bottom = 2131362880;
   public static final int media_controller_controls_bottom_action_btn = 2131362881;
   public static final int media_controller_crop = 2131362882;
   public static final int media_controller_floating = 2131362883;
   /**
    * media_controller_floating (2131362883) and media_controller_floating_IJK (2131362884) are
    * distinct. floating_layout (2131362541), tv_float (2131363621) and tv_flot (2131363622) are
    * further separate values.
    */
   public static final int media_controller_floating_IJK = 2131362884;
   public static final int media_controller_gestures_area = 2131362885;
   public static final int media_controller_loading_view = 2131362886;
   public static final int media_controller_lock = 2131362887;
   public static final int media_controller_next = 2131362888;
   public static final int media_controller_next10sec = 2131362889;
   public static final int media_controller_orientation = 2131362890;
   public static final int media_controller_pause = 2131362891;
   public static final int media_controller_pre10sec = 2131362892;
   public static final int media_controller_previous = 2131362893;
   public static final int media_controller_progress = 2131362894;
   public static final int media_controller_root = 2131362895;
   public static final int media_controller_share = 2131362896;
   public static final int media_controller_time = 2131362897;
   public static final int media_controller_time_current = 2131362898;
   public static final int media_controller_volume = 2131362899;
   public static final int media_volume_progress = 2131362900;
   public static final int menu = 2131362901;
   public static final int menu_crop = 2131362904;
   public static final int menu_download = 2131362905;
   public static final int menu_loader = 2131362906;
   public static final int message = 2131362907;
   public static final int message_1 = 2131362908;
   public static final int message_2 = 2131362909;
   public static final int middle = 2131362910;
   public static final int mini = 2131362911;
   public static final int mirror = 2131362913;
   /**
    * mirror (2131362913) and mirror_IKJ (2131362914) are consecutive and distinct. The suffix here
    * is spelled IKJ, unlike the IJK suffix on other fields, so a reference must use this exact
    * spelling.
    */
   public static final int mirror_IKJ = 2131362914;
   public static final int more = 2131362917;
   public static final int mpw_video_player = 2131362925;
   public static final int mtrl_child_content_container = 2131362926;
   public static final int mtrl_internal_children_alpha_tag = 2131362927;
   public static final int multiply = 2131362928;
   /**
    * The eighteen mx_ names take the gapless run 2131362932 to 2131362949.
    */
   public static final int mx_back = 2131362932;
   public static final int mx_bottom_progress = 2131362933;
   public static final int mx_cache = 2131362934;
   public static final int mx_current_time = 2131362935;
   public static final int mx_fullscreen_id = 2131362936;
   public static final int mx_layout_bottom = 2131362937;
   public static final int mx_layout_top = 2131362938;
   public static final int mx_loading = 2131362939;
   public static final int mx_mobile_brightness_img = 2131362940;
   public static final int mx_progress = 2131362941;
   public static final int mx_start = 2131362942;
   public static final int mx_surface_container = 2131362943;
   public static final int mx_thumb = 2131362944;
   public static final int mx_tiny_screen_id = 2131362945;
   public static final int mx_title = 2131362946;
   public static final int mx_total_time = 2131362947;
   public static final int mx_volume_icon = 2131362948;
   public static final int mx_volume_img = 2131362949;
   public static final int myview = 2131362952;
   public static final int nameEditText = 2131362954;
   public static final int naseekaabar = 2131362955;
   public static final int native_ad_body = 2131362956;
   public static final int native_ad_call_to_action = 2131362957;
   public static final int native_ad_media = 2131362959;
   public static final int native_ad_social_context = 2131362960;
   public static final int native_ad_sponsored_label = 2131362961;
   public static final int native_ad_title = 2131362962;
   public static final int navigation_header_container = 2131362980;
   public static final int negative_button = 2131362981;
   public static final int networkStream = 2131362982;
   public static final int never = 2131362983;
   public static final int next_textview = 2131362990;
   public static final int no_internet_image = 2131362996;
   /**
    * non (2131362998) and none (2131362999) are one letter and one value apart. Using the wrong
    * name compiles and yields the neighbouring number.
    */
   public static final int non = 2131362998;
   public static final int none = 2131362999;
   public static final int normal = 2131363000;
   public static final int nothanks = 2131363001;
   public static final int notification_background = 2131363002;
   public static final int notification_main_column = 2131363004;
   public static final int notification_main_column_container = 2131363005;
   public static final int notnow = 2131363006;
   public static final int notreally = 2131363007;
   public static final int off = 2131363011;
   public static final int offlineSubtitle = 2131363012;
   public static final int offlineSubtitleIjk = 2131363013;
   /**
    * ok (2131363014) and okay (2131363015) are consecutive but distinct. positive_button
    * (2131363116) and negative_button (2131362981) are separate again.
    */
   public static final int ok = 2131363014;
   public static final int okay = 2131363015;
   public static final int on = 2131363016;
   public static final int onAttachStateChangeListener = 2131363017;
   public static final int onDateChanged = 2131363018;
   public static final int onlineSubtitle = 2131363022;
   public static final int onlineSubtitleIjk = 2131363023;
   public static final int online_title = 2131363024;
   public static final int open_setting = 2131363027;
   public static final int orientation_layout = 2131363033;
   public static final int others = 2131363036;
   public static final int outline = 2131363037;
   public static final int overlayTextMore = 2131363038;
   public static final int packed = 2131363039;
   public static final int parallax = 2131363042;
   public static final int parent = 2131363043;
   public static final int parentPanel = 2131363044;
   public static final int parent_matrix = 2131363048;
   public static final int parentzrp = 2131363049;
   public static final int path = 2131363052;
   public static final int percent = 2131363060;
   public static final int pin = 2131363066;
   public static final int play = 2131363068;
   public static final int play_icon = 2131363073;
   public static final int play_in_order = 2131363075;
   public static final int play_next = 2131363079;
   public static final int play_video_controller = 2131363080;
   public static final int play_video_loading = 2131363081;
   public static final int play_video_texture = 2131363082;
   public static final int playbackspeed = 2131363086;
   /**
    * playbyGrou (2131363087) and playbyGroupl (2131363088) are two fields. The shorter name sorts
    * first because it is a prefix of the longer.
    */
   public static final int playbyGrou = 2131363087;
   public static final int playbyGroupl = 2131363088;
   public static final int player_controls = 2131363092;
   /**
    * player_view (2131363096) and playerview (2131363099) are different values. player_controls
    * and player_view come before playerview because '_' (95) is below 'v' (118).
    */
   public static final int player_view = 2131363096;
   public static final int playerview = 2131363099;
   public static final int playlist_recyclerview = 2131363107;
   public static final int playlist_view = 2131363112;
   public static final int popupPlay = 2131363114;
   public static final int positive_button = 2131363116;
   public static final int prev = 2131363121;
   public static final int prev_textview = 2131363123;
   public static final int previewSeekBarMorphViewId = 2131363127;
   public static final int previewSeekBarOverlayViewId = 2131363128;
   public static final int privacypolicy = 2131363131;
   public static final int progressBar1 = 2131363140;
   public static final int progress_circular = 2131363143;
   public static final int progress_horizontal = 2131363144;
   public static final int progress_wheel = 2131363145;
   public static final int progressdialog = 2131363146;
   public static final int properties = 2131363148;
   public static final int query_Edit = 2131363159;
   public static final int queuetextview = 2131363161;
   public static final int radio = 2131363164;
   public static final int rating = 2131363165;
   public static final int rating_dismiss_button = 2131363166;
   public static final int rating_negative_button = 2131363167;
   public static final int rating_positive_button = 2131363168;
   public static final int rb_audio_track = 2131363170;
   public static final int rb_subtitle = 2131363171;
   public static final int recentView = 2131363177;
   /**
    * recyclerView (2131363182) and recylerview (2131363186) are separate fields four apart. Their
    * names differ at the fifth character, 'c' versus 'l', and in the case of the 'V'.
    */
   public static final int recyclerView = 2131363182;
   public static final int recylerview = 2131363186;
   public static final int relativeLayout = 2131363194;
   public static final int remove_from_history = 2131363200;
   /**
    * The repeat names run 2131363216 to 2131363220 in the order repeat, repeat1, repeatOption,
    * repeat_layout, repeatall. This follows character codes: end of name first, then a digit ('1'
    * is 49), uppercase ('O' is 79), underscore (95), then lowercase ('a' is 97).
    */
   public static final int repeat = 2131363216;
   public static final int repeat1 = 2131363217;
   public static final int repeatOption = 2131363218;
   public static final int repeat_layout = 2131363219;
   public static final int repeatall = 2131363220;
   public static final int reset = 2131363221;
   public static final int resetplaybackspeed = 2131363222;
   public static final int restart = 2131363223;
   public static final int resumepositionView = 2131363226;
   public static final int rev_bydate = 2131363228;
   public static final int rev_byfileSize = 2131363229;
   public static final int rev_byname = 2131363230;
   public static final int reverse = 2131363231;
   public static final int review_cancel_button = 2131363233;
   public static final int review_positive_button = 2131363234;
   public static final int right = 2131363235;
   public static final int right_button_holder = 2131363236;
   public static final int right_icon = 2131363237;
   public static final int right_side = 2131363238;
   public static final int rl_languagesubtitle = 2131363241;
   public static final int roboto_light = 2131363242;
   public static final int roboto_regular = 2131363243;
   public static final int roboto_thin = 2131363244;
   public static final int roots = 2131363248;
   public static final int rotate_scroll_wheel = 2131363249;
   public static final int rv_color_change = 2131363252;
   public static final int rv_language = 2131363254;
   public static final int rv_presets = 2131363256;
   public static final int save = 2131363258;
   public static final int save_non_transition_alpha = 2131363260;
   public static final int save_overlay_view = 2131363261;
   public static final int sb_blur = 2131363263;
   public static final int sb_opacity = 2131363264;
   public static final int sb_text_size = 2131363265;
   public static final int scale_scroll_wheel = 2131363266;
   public static final int screen = 2131363267;
   /**
    * Four screenshot names hold four values: screenShot 2131363268, screenShotIJK 2131363269,
    * screen_shot 2131363271 and screen_shot_ijk 2131363272. 2131363270 falls between them and is
    * unused here.
    */
   public static final int screenShot = 2131363268;
   public static final int screenShotIJK = 2131363269;
   public static final int screen_shot = 2131363271;
   public static final int screen_shot_ijk = 2131363272;
   public static final int scrollIndicatorDown = 2131363274;
   public static final int scrollIndicatorUp = 2131363275;
   public static final int scrollView = 2131363276;
   public static final int scrollable = 2131363278;
   /**
    * searchButton (2131363284) and search_button (2131363288) are distinct. search_badge and
    * search_bar sort between them, since 'a' comes before 'u' after the underscore.
    */
   public static final int searchButton = 2131363284;
   public static final int search_badge = 2131363286;
   public static final int search_bar = 2131363287;
   public static final int search_button = 2131363288;
   public static final int search_close_btn = 2131363289;
   public static final int search_edit_frame = 2131363290;
   public static final int search_go_btn = 2131363292;
   public static final int search_mag_icon = 2131363297;
   public static final int search_plate = 2131363299;
   public static final int search_src_text = 2131363302;
   public static final int search_voice_btn = 2131363306;
   public static final int secondfeedbackLayer = 2131363310;
   public static final int select_dialog_listview = 2131363326;
   public static final int selectall = 2131363332;
   public static final int selected = 2131363333;
   public static final int selectedTheme = 2131363334;
   public static final int selected_dot = 2131363336;
   public static final int shadow = 2131363342;
   public static final int share = 2131363344;
   /**
    * The five frequency names are consecutive, 2131363347 to 2131363351, in character order rather
    * than by frequency. Read by value, the order is 14000, 230, 3600, 60, 910 Hz. Their tv_
    * counterparts are each exactly 287 higher, for example 2131363634 - 2131363347 = 287. Nothing
    * here keeps that offset fixed, so one name added between the two runs would break code that
    * derives one from the other by arithmetic.
    */
   public static final int sheekbar14000Hz = 2131363347;
   public static final int sheekbar230Hz = 2131363348;
   public static final int sheekbar3600Hz = 2131363349;
   public static final int sheekbar60Hz = 2131363350;
   public static final int sheekbar910Hz = 2131363351;
   public static final int shortBy = 2131363352;
   public static final int shortcut = 2131363353;
   public static final int showCustom = 2131363354;
   public static final int showHome = 2131363355;
   public static final int showTitle = 2131363357;
   public static final int showVideoButton = 2131363358;
   public static final int skip = 2131363367;
   /**
    * sleepT (2131363370), sleepText (2131363371), sleep_min (2131363374), sleep_mine (2131363375)
    * and sleep_text (2131363378) are five different values. sleepText and sleep_text differ only
    * by an underscore and case.
    */
   public static final int sleepT = 2131363370;
   public static final int sleepText = 2131363371;
   public static final int sleep_equalizer = 2131363373;
   public static final int sleep_min = 2131363374;
   public static final int sleep_mine = 2131363375;
   public static final int sleep_mode = 2131363376;
   public static final int sleep_sheekbar = 2131363377;
   public static final int sleep_text = 2131363378;
   public static final int sliding_layout = 2131363382;
   public static final int smallLabel = 2131363383;
   public static final int smile = 2131363384;
   public static final int snackbar_action = 2131363385;
   public static final int snackbar_text = 2131363386;
   public static final int software = 2131363389;
   public static final int song_name = 2131363401;
   public static final int spacer = 2131363419;
   public static final int speed_layout = 2131363421;
   public static final int speed_seekbar = 2131363422;
   public static final int spherical_gl_surface_view = 2131363423;
   public static final int spinner1 = 2131363425;
   public static final int split_action_bar = 2131363428;
   public static final int spread = 2131363429;
   public static final int spread_inside = 2131363430;
   public static final int src_atop = 2131363432;
   public static final int src_in = 2131363433;
   public static final int src_over = 2131363434;
   public static final int standard = 2131363435;
   public static final int start = 2131363436;
   public static final int state_aspect_ratio = 2131363439;
   public static final int state_rotate = 2131363440;
   public static final int state_scale = 2131363441;
   public static final int status_bar_latest_event_content = 2131363447;
   public static final int stretch = 2131363461;
   public static final int submenuarrow = 2131363467;
   public static final int submit_area = 2131363468;
   public static final int subs_box = 2131363469;
   public static final int subtitle_customization_ijk = 2131363471;
   public static final int subtitle_ijk = 2131363472;
   public static final int subtitle_view = 2131363473;
   /**
    * subtitles (2131363474) and subtitlez (2131363475) are consecutive but distinct. subtitle_view
    * (2131363473) and subs_box (2131363469) are separate as well.
    */
   public static final int subtitles = 2131363474;
   public static final int subtitlez = 2131363475;
   public static final int surface_view = 2131363477;
   public static final int switchOnOff = 2131363480;
   public static final int switchOnOffItem = 2131363481;
   public static final int tabMode = 2131363485;
   public static final int tab_item_title = 2131363486;
   public static final int tabs = 2131363490;
   public static final int tag_accessibility_actions = 2131363492;
   public static final int tag_accessibility_clickable_spans = 2131363493;
   public static final int tag_accessibility_heading = 2131363494;
   public static final int tag_accessibility_pane_title = 2131363495;
   public static final int tag_screen_reader_focusable = 2131363499;
   public static final int tag_transition_group = 2131363501;
   public static final int tag_unhandled_key_event_manager = 2131363502;
   public static final int tag_unhandled_key_listeners = 2131363503;
   public static final int text = 2131363507;
   public static final int text2 = 2131363510;
   public static final int textEmpty = 2131363517;
   public static final int textSpacerNoButtons = 2131363521;
   public static final int textSpacerNoTitle = 2131363522;
   public static final int textUrl = 2131363524;
   public static final int textView = 2131363525;
   /**
    * textViewBrightness comes before textViewItem, textViewValume and textViewVolume, and
    * textViewbrightness comes last. This is because uppercase 'B', 'I' and 'V' all sort below
    * lowercase 'b'.
    */
   public static final int textViewBrightness = 2131363527;
   public static final int textViewItem = 2131363528;
   /**
    * textViewValume (2131363529) and textViewVolume (2131363530) differ by one vowel and one
    * value, so each reference picks exactly one of the two numbers.
    */
   public static final int textViewValume = 2131363529;
   public static final int textViewVolume = 2131363530;
   /**
    * textViewbrightness (2131363531) and textViewBrightness (2131363527) differ only in the case
    * of one letter, and are separate fields with values four apart.
    */
   public static final int textViewbrightness = 2131363531;
   public static final int textViewcount2 = 2131363532;
   public static final int textWatcher = 2131363533;
   public static final int text_input_password_toggle = 2131363534;
   public static final int text_view_crop = 2131363535;
   public static final int text_view_rotate = 2131363536;
   public static final int text_view_scale = 2131363537;
   public static final int textcolor = 2131363538;
   public static final int textholder = 2131363539;
   public static final int textinput_counter = 2131363540;
   public static final int textinput_error = 2131363541;
   public static final int textinput_helper_text = 2131363542;
   public static final int texture_view = 2131363543;
   public static final int theme = 2131363544;
   public static final int themecolor = 2131363547;
   public static final int thumbnailimageView1 = 2131363556;
   public static final int time = 2131363557;
   public static final int title = 2131363561;
   public static final int titleDividerNoCustom = 2131363563;
   public static final int title_template = 2131363566;
   public static final int titleholder = 2131363569;
   public static final int toast_icon = 2131363570;
   public static final int toast_root = 2131363571;
   public static final int toast_text = 2131363572;
   public static final int toolbar = 2131363574;
   public static final int toolbarIcon = 2131363575;
   public static final int toolbar_title = 2131363576;
   public static final int top = 2131363578;
   public static final int topPanel = 2131363580;
   public static final int top_button_holder = 2131363581;
   public static final int touch_outside = 2131363584;
   public static final int track_list_view = 2131363585;
   public static final int track_selection_dialog_cancel_button = 2131363586;
   public static final int track_selection_dialog_ok_button = 2131363587;
   public static final int track_selection_dialog_tab_layout = 2131363588;
   public static final int track_selection_dialog_view_pager = 2131363589;
   public static final int trackname = 2131363593;
   public static final int transition_current_scene = 2131363596;
   public static final int transition_layout_save = 2131363597;
   public static final int transition_position = 2131363598;
   public static final int transition_scene_layoutid_cache = 2131363599;
   public static final int transition_transform = 2131363600;
   public static final int tv = 2131363604;
   public static final int tvCategory = 2131363606;
   public static final int tv_bg_play = 2131363611;
   public static final int tv_bright = 2131363612;
   public static final int tv_cast = 2131363613;
   public static final int tv_change_language = 2131363614;
   public static final int tv_content = 2131363615;
   public static final int tv_current = 2131363616;
   public static final int tv_duration = 2131363619;
   public static final int tv_equalizer = 2131363620;
   /**
    * tv_float (2131363621) and tv_flot (2131363622) are distinct. "float" sorts first because 'a'
    * is below 't' at the fourth letter.
    */
   public static final int tv_float = 2131363621;
   public static final int tv_flot = 2131363622;
   public static final int tv_language_name = 2131363623;
   public static final int tv_lock = 2131363624;
   public static final int tv_mute = 2131363626;
   public static final int tv_name = 2131363627;
   public static final int tv_repeat = 2131363632;
   public static final int tv_rotate = 2131363633;
   public static final int tv_sheekbar14000Hz = 2131363634;
   public static final int tv_sheekbar230Hz = 2131363635;
   public static final int tv_sheekbar3600Hz = 2131363636;
   public static final int tv_sheekbar60Hz = 2131363637;
   public static final int tv_sheekbar910Hz = 2131363638;
   public static final int tv_speed = 2131363639;
   public static final int tv_text_size = 2131363640;
   public static final int tv_title = 2131363641;
   public static final int txtHeading = 2131363646;
   public static final int txtHeadingLanguage = 2131363647;
   public static final int txtLanguage = 2131363648;
   public static final int txtRecommend = 2131363649;
   public static final int txtsubheading = 2131363650;
   public static final int ucrop = 2131363651;
   public static final int ucrop_frame = 2131363652;
   public static final int ucrop_photobox = 2131363653;
   public static final int unchecked = 2131363654;
   public static final int uniform = 2131363655;
   public static final int unlabeled = 2131363656;
   public static final int unlock_all = 2131363657;
   public static final int unlock_layout = 2131363658;
   public static final int up = 2131363659;
   /**
    * useItButton (2131363664) and useItButton2 (2131363665) are consecutive separate values. The
    * digit suffix sorts after the bare name because the bare name is its prefix.
    */
   public static final int useItButton = 2131363664;
   public static final int useItButton2 = 2131363665;
   public static final int useLogo = 2131363666;
   public static final int use_custom_theme = 2131363667;
   public static final int use_theme = 2131363668;
   public static final int valuetextid = 2131363672;
   public static final int video = 2131363676;
   public static final int video_current = 2131363696;
   public static final int video_cutter = 2131363697;
   public static final int video_decoder_gl_surface_view = 2131363698;
   public static final int video_duration = 2131363699;
   public static final int video_to_audio = 2131363706;
   public static final int view = 2131363711;
   public static final int view_offset_helper = 2131363715;
   public static final int view_overlay = 2131363716;
   /**
    * view_pager (2131363717), view_pager2 (2131363719) and viewpager (2131363731) are three
    * values. viewpager comes later because every "view_" name sorts before "viewp", since '_' (95)
    * is below 'p' (112).
    */
   public static final int view_pager = 2131363717;
   public static final int view_pager2 = 2131363719;
   public static final int view_to_hide = 2131363722;
   public static final int viewpager = 2131363731;
   public static final int viewpump_layout_res = 2131363733;
   public static final int viewpump_tag_id = 2131363734;
   public static final int virtualizer_sheekbar = 2131363737;
   public static final int visible = 2131363738;
   public static final int visible_removing_fragment_view_tag = 2131363740;
   public static final int volume = 2131363745;
   public static final int volumeView = 2131363746;
   public static final int volume_button = 2131363747;
   public static final int volume_icon = 2131363748;
   public static final int volume_layout = 2131363749;
   public static final int volume_progressbar = 2131363750;
   public static final int volume_sheekbar = 2131363752;
   public static final int volume_silent_button = 2131363753;
   public static final int volumespeaker = 2131363755;
   public static final int watch_ad = 2131363760;
   public static final int web_player_frame = 2131363766;
   public static final int web_player_ll = 2131363767;
   public static final int whatsappbutton = 2131363772;
   public static final int when_playing = 2131363773;
   public static final int wide = 2131363774;
   public static final int withText = 2131363777;
   public static final int without_banner_view = 2131363778;
   public static final int wrap = 2131363779;
   public static final int wrap_content = 2131363780;
   public static final int wrapper_controls = 2131363781;
   public static final int wrapper_reset_rotate = 2131363782;
   public static final int wrapper_rotate_by_angle = 2131363783;
   public static final int wrapper_states = 2131363784;
   public static final int youtube_text = 2131363799;
   public static final int youtube_view = 2131363800;
   /**
    * zoom and zrp close the sequence. zrp holds the largest value, 2131363808, which is 16119839
    * below Integer.MAX_VALUE (2147483647). A later field can go at most that far above it before
    * the int literal no longer compiles. zrp and parentzrp (2131363049) are separate values.
    */
   public static final int zoom = 2131363807;
   public static final int zrp = 2131363808;
}
