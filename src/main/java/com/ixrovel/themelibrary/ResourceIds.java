/*
 * Gives named int constants to code that would otherwise carry bare numbers, all collected in one
 * final class that holds nothing but static fields. Every member except tab is an int literal
 * written into this source; tab instead copies R.id.tab, so its value follows that generated class
 * rather than this file. Callers only read fields, so there is no shared mutable state and no call
 * order to respect. The 533 literals are pairwise distinct and rise strictly in declaration order,
 * which is the character-code order of their names, but the values leave gaps, so each id must be
 * taken by name and never derived from a neighbour by arithmetic.
 */
package com.ixrovel.themelibrary;

/**
 * Declared final, so no subclass can extend the list, and because every field is static, code
 * reads them as ResourceIds.name without creating an instance. There are no methods, so a value
 * read here is exactly the number in its declaration, with no lookup by string and no fallback. A
 * name that does not exist fails to compile, but a name that does exist and is merely the wrong
 * one compiles and silently yields a different id.
 */
public final class ResourceIds {

    /** The tab strip of ThemeActivity (an id the layout makes, so its number comes from R). */
    public static final int tab = R.id.tab;


    /**
     * abc holds the smallest literal, 2131361807, and zrp at the end holds the largest,
     * 2131363808; the span between them is 2001, so of the 2002 ints in that range only 533 appear
     * here. Each literal field is a static final int with a constant initializer, so Java copies
     * its value into every class that reads it at compile time; a number changed here takes effect
     * in those classes only after they are recompiled too.
     */
    public static final int abc = 2131361807;
    public static final int accessibility_action_clickable_span = 2131361811;
    /**
     * The 32 accessibility_custom_action constants take the consecutive values 2131361812 through
     * 2131361843, but in the character order of their names, not the numeric order of the suffix:
     * _0 is 2131361812, _1 is 2131361813, _10 is 2131361814 and _19 is 2131361823, and only then
     * does _2 come, at 2131361824. So the id for suffix n equals 2131361812 + n only for n of 0
     * and 1; code that picks one by index needs an explicit table of these fields.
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
     * Worked example of that ordering: _2 sits twelve places after _0 (2131361824 − 2131361812 =
     * 12), because _1 and the ten names _10 to _19 sort before it. In the same way _3 is
     * 2131361835 and _4 is 2131361838, since _30 and _31 fall between them.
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
    /**
     * action0 and actionBar come before every action_ name because the characters '0' and 'B' have
     * lower codes than '_'; their values, 2131361844 and 2131361845, continue the unbroken run
     * that the accessibility block ends at 2131361843.
     */
    public static final int action0 = 2131361844;
    public static final int actionBar = 2131361845;
    /**
     * From here the values start to skip: action_add_queue is 2131361847 and the next,
     * action_addlist, is 2131361849, so 2131361848 belongs to no constant in this class. Adding
     * one to an id therefore need not give another member; abc + 1, which is 2131361808, likewise
     * matches none.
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
    public static final int action_container = 2131361864;
    public static final int action_context_bar = 2131361865;
    public static final int action_creatplaylist = 2131361868;
    public static final int action_delete = 2131361869;
    public static final int action_detail = 2131361870;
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
    public static final int action_shuffle = 2131361924;
    public static final int action_shuffle_all = 2131361925;
    public static final int action_text = 2131361929;
    public static final int actions = 2131361935;
    public static final int activity_chooser_view_content = 2131361937;
    public static final int ad = 2131361938;
    public static final int adViewContainer = 2131361942;
    public static final int adViewContainer_fb = 2131361944;
    public static final int ad_app_icon = 2131361946;
    public static final int ad_choices_container = 2131361947;
    public static final int ad_unit = 2131361950;
    public static final int ad_view = 2131361951;
    public static final int add = 2131361952;
    /**
     * add_to_playlist (2131361968), addtoplaylist (2131361971) and action_addtolist (2131361850)
     * are three separate values, as are add_to_queue (2131361970), addtoqueue (2131361972) and
     * action_add_queue (2131361847). Similar spelling does not mean the same id, so using one of
     * these names in place of another compiles but passes a different number.
     */
    public static final int add_to_playlist = 2131361968;
    public static final int add_to_queue = 2131361970;
    public static final int addtoplaylist = 2131361971;
    public static final int addtoqueue = 2131361972;
    public static final int adjacent = 2131361974;
    public static final int adjust_height = 2131361975;
    public static final int adjust_width = 2131361976;
    public static final int albumArt = 2131361980;
    public static final int alertTitle = 2131362002;
    public static final int always = 2131362009;
    public static final int app_detail = 2131362015;
    public static final int app_icon = 2131362016;
    public static final int app_name = 2131362017;
    public static final int appbar = 2131362018;
    public static final int artistalbum = 2131362031;
    public static final int async = 2131362036;
    public static final int auto = 2131362041;
    public static final int automatic = 2131362045;
    public static final int back = 2131362046;
    public static final int background_play = 2131362051;
    public static final int banner_image = 2131362055;
    public static final int bass_sheekbar = 2131362063;
    public static final int beginning = 2131362069;
    public static final int blocking = 2131362078;
    public static final int bottom = 2131362092;
    public static final int bottomholder = 2131362110;
    public static final int brightness = 2131362116;
    public static final int brightness_icon = 2131362119;
    public static final int browser_actions_header_text = 2131362124;
    public static final int browser_actions_menu_item_icon = 2131362125;
    public static final int browser_actions_menu_item_text = 2131362126;
    public static final int browser_actions_menu_items = 2131362127;
    public static final int browser_actions_menu_view = 2131362128;
    public static final int bs_cancel = 2131362130;
    public static final int btn_retry = 2131362135;
    public static final int button = 2131362137;
    public static final int buttonPanel = 2131362140;
    public static final int buyItButton = 2131362144;
    /**
     * The by* group is twelve constants running without a gap from 2131362145 to 2131362156. Names
     * sharing an ending with the checkbox_ group below sit at uneven distances from it:
     * byDurationLarge (2131362145) and checkbox_durationLarge (2131362208) differ by 63, while
     * byFileSizeLarge (2131362147) and checkbox_fileSizeLarge (2131362211) differ by 64. Code
     * relating one group to the other must name each pair, since no single offset fits.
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
    public static final int cancelButton = 2131362173;
    /**
     * cancelLayerButtn (2131362174) and cancelLayerButton (2131362175) are two members one apart;
     * both names compile, so a one-letter slip between them changes the id without any error.
     */
    public static final int cancelLayerButtn = 2131362174;
    public static final int cancelLayerButton = 2131362175;
    public static final int cancel_action = 2131362176;
    public static final int card_view = 2131362180;
    public static final int cart_badge = 2131362182;
    public static final int center = 2131362189;
    public static final int changeThemeDone = 2131362194;
    public static final int checkBoxCustomized = 2131362198;
    public static final int check_icon = 2131362200;
    public static final int checkbox = 2131362202;
    /**
     * For the a_to_z ending the distance from byname_a_to_z (2131362155) to checkbox_a_to_z
     * (2131362203) is 48, a third value beside the 63 and 64 of the duration and file-size pairs.
     * The z_to_a ending has two checkbox names, checkbox_name_z_to_a (2131362214) and
     * checkbox_z_to_a (2131362215), against the single byname_z_to_a.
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
    public static final int choose_theme = 2131362218;
    public static final int chronometer = 2131362220;
    public static final int circular = 2131362223;
    public static final int close = 2131362228;
    public static final int closevolumedialog = 2131362234;
    public static final int collapseActionView = 2131362235;
    public static final int container = 2131362248;
    public static final int content = 2131362251;
    public static final int contentPanel = 2131362252;
    public static final int contentRoot = 2131362253;
    public static final int contentRootLanguage = 2131362254;
    public static final int continueLanguage = 2131362256;
    public static final int coordinator = 2131362263;
    public static final int copylink = 2131362265;
    public static final int cp_ad = 2131362274;
    public static final int create_playlist = 2131362279;
    public static final int custom = 2131362285;
    public static final int customPanel = 2131362286;
    public static final int dark = 2131362294;
    public static final int dataBinding = 2131362297;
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
    public static final int discardChangingTheme = 2131362336;
    public static final int done = 2131362338;
    /**
     * download_app (2131362355) and download_app_2 (2131362356) are adjacent, as are useItButton
     * and useItButton2 further on (2131363664 and 2131363665); both the _2 and the bare 2 spelling
     * sort directly after their base name because no other listed name falls between them.
     */
    public static final int download_app = 2131362355;
    public static final int download_app_2 = 2131362356;
    public static final int dynamic = 2131362390;
    public static final int editTextCard = 2131362397;
    public static final int edit_query = 2131362399;
    public static final int email_Edit = 2131362400;
    public static final int emptytext = 2131362403;
    public static final int end = 2131362404;
    public static final int end_padder = 2131362405;
    public static final int enjoyyes = 2131362406;
    public static final int et_speed = 2131362430;
    public static final int expand_activities_button = 2131362484;
    public static final int expanded_menu = 2131362487;
    public static final int feedSugg = 2131362501;
    public static final int feedback = 2131362502;
    public static final int feedbackButton = 2131362503;
    public static final int feedbackEditText = 2131362504;
    public static final int feedback_btn = 2131362505;
    public static final int feedback_button = 2131362506;
    public static final int feedbacktext = 2131362507;
    public static final int fill = 2131362521;
    public static final int filled = 2131362525;
    public static final int firstcard = 2131362531;
    public static final int firstlayer = 2131362533;
    public static final int fixed = 2131362535;
    public static final int folder_name = 2131362546;
    public static final int forever = 2131362556;
    public static final int galleryAppDemoImg = 2131362580;
    public static final int ghost_view = 2131362582;
    public static final int glide_custom_view_target_tag = 2131362584;
    public static final int gone = 2131362590;
    public static final int gradientShadow = 2131362591;
    public static final int grid_item = 2131362597;
    public static final int group_divider = 2131362598;
    public static final int hardware = 2131362602;
    public static final int help = 2131362610;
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
    public static final int imageEmpty = 2131362685;
    public static final int imageView = 2131362691;
    public static final int image_holder = 2131362698;
    public static final int imageholder = 2131362704;
    public static final int increase_speed = 2131362719;
    public static final int indicator = 2131362720;
    public static final int info = 2131362722;
    public static final int invisible = 2131362729;
    public static final int italic = 2131362734;
    public static final int item_touch_helper_previous_elevation = 2131362748;
    public static final int keytextid = 2131362761;
    public static final int labeled = 2131362762;
    public static final int largeLabel = 2131362768;
    public static final int left = 2131362780;
    public static final int light = 2131362781;
    /**
     * line1 is 2131362782 and line3 is 2131362784; there is no line2 member, so line1 + 1 names
     * nothing in this class even though line3 is only two away.
     */
    public static final int line1 = 2131362782;
    public static final int line3 = 2131362784;
    public static final int listMode = 2131362791;
    public static final int list_item = 2131362794;
    /**
     * lock_layout, lock_layout1, lock_layout3 and lock_layout4 take the four consecutive values
     * 2131362818 to 2131362821. With no lock_layout2 among them, lock_layout3 is lock_layout + 2
     * and lock_layout4 is lock_layout + 3, so the digit in a name does not equal its distance from
     * the unnumbered one.
     */
    public static final int lock_layout = 2131362818;
    public static final int lock_layout1 = 2131362819;
    public static final int lock_layout3 = 2131362820;
    public static final int lock_layout4 = 2131362821;
    public static final int logout1 = 2131362838;
    public static final int logout_main_text = 2131362839;
    public static final int loopone = 2131362840;
    public static final int lottie_layer_name = 2131362842;
    public static final int m_go_to_permission = 2131362844;
    public static final int m_try_again_permission = 2131362845;
    public static final int masked = 2131362854;
    /**
     * The sixteen md_ constants run without a gap from 2131362855 to 2131362870, and media_actions
     * continues at 2131362871 before media_brightness_progress jumps to 2131362873. Stepping by
     * one from md_buttonDefaultNegative to md_titleFrame reaches all sixteen with the values as
     * written, but nothing in the class keeps that run contiguous.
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
    public static final int media_brightness_progress = 2131362873;
    public static final int media_volume_progress = 2131362900;
    public static final int message = 2131362907;
    /**
     * message_1 and message_2 follow message directly (2131362907, 2131362908, 2131362909), so for
     * these names the suffix does equal the offset; that does not carry over to lock_layout3 above
     * or to text2, which is three above text (2131363510 against 2131363507).
     */
    public static final int message_1 = 2131362908;
    public static final int message_2 = 2131362909;
    public static final int middle = 2131362910;
    public static final int mini = 2131362911;
    public static final int more = 2131362917;
    public static final int mtrl_child_content_container = 2131362926;
    public static final int mtrl_internal_children_alpha_tag = 2131362927;
    public static final int multiply = 2131362928;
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
    public static final int no_internet_image = 2131362996;
    public static final int none = 2131362999;
    public static final int normal = 2131363000;
    public static final int nothanks = 2131363001;
    public static final int notification_background = 2131363002;
    public static final int notification_main_column = 2131363004;
    public static final int notification_main_column_container = 2131363005;
    public static final int notnow = 2131363006;
    public static final int notreally = 2131363007;
    public static final int ok = 2131363014;
    public static final int okay = 2131363015;
    public static final int onAttachStateChangeListener = 2131363017;
    public static final int onDateChanged = 2131363018;
    public static final int online_title = 2131363024;
    public static final int open_setting = 2131363027;
    public static final int outline = 2131363037;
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
    public static final int play_next = 2131363079;
    public static final int playbyGroupl = 2131363088;
    public static final int playlist_recyclerview = 2131363107;
    public static final int playlist_view = 2131363112;
    public static final int positive_button = 2131363116;
    public static final int prev = 2131363121;
    public static final int previewSeekBarMorphViewId = 2131363127;
    public static final int previewSeekBarOverlayViewId = 2131363128;
    public static final int privacypolicy = 2131363131;
    public static final int progressBar1 = 2131363140;
    public static final int progress_circular = 2131363143;
    public static final int progress_horizontal = 2131363144;
    public static final int progress_wheel = 2131363145;
    public static final int progressdialog = 2131363146;
    public static final int query_Edit = 2131363159;
    public static final int queuetextview = 2131363161;
    public static final int radio = 2131363164;
    public static final int rating = 2131363165;
    public static final int rating_dismiss_button = 2131363166;
    public static final int rating_negative_button = 2131363167;
    public static final int rating_positive_button = 2131363168;
    public static final int recentView = 2131363177;
    public static final int recylerview = 2131363186;
    public static final int remove_from_history = 2131363200;
    public static final int resetplaybackspeed = 2131363222;
    public static final int restart = 2131363223;
    /**
     * rev_bydate, rev_byfileSize and rev_byname (2131363228 to 2131363230) sit far from bydate
     * (2131362149), byfileSize (2131362153) and byname (2131362154): the differences are 1079,
     * 1076 and 1076. Because they are unequal, a rev_ id cannot be obtained from its counterpart
     * by one offset.
     */
    public static final int rev_bydate = 2131363228;
    public static final int rev_byfileSize = 2131363229;
    public static final int rev_byname = 2131363230;
    public static final int reverse = 2131363231;
    public static final int review_cancel_button = 2131363233;
    public static final int review_positive_button = 2131363234;
    public static final int right = 2131363235;
    public static final int right_icon = 2131363237;
    public static final int right_side = 2131363238;
    public static final int roboto_light = 2131363242;
    public static final int roboto_regular = 2131363243;
    public static final int roboto_thin = 2131363244;
    public static final int rv_presets = 2131363256;
    public static final int save = 2131363258;
    public static final int save_non_transition_alpha = 2131363260;
    public static final int screen = 2131363267;
    public static final int screen_shot = 2131363271;
    public static final int scrollIndicatorDown = 2131363274;
    public static final int scrollIndicatorUp = 2131363275;
    public static final int scrollView = 2131363276;
    public static final int scrollable = 2131363278;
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
    public static final int shadow = 2131363342;
    public static final int share = 2131363344;
    /**
     * These five run consecutively, 2131363347 to 2131363351, in the character order of the name,
     * so their numeric parts appear as 14000, 230, 3600, 60, 910 rather than rising as numbers;
     * sheekbar60Hz is therefore 2131363350, the fourth of the five, not the first.
     */
    public static final int sheekbar14000Hz = 2131363347;
    public static final int sheekbar230Hz = 2131363348;
    public static final int sheekbar3600Hz = 2131363349;
    public static final int sheekbar60Hz = 2131363350;
    public static final int sheekbar910Hz = 2131363351;
    public static final int shortcut = 2131363353;
    public static final int showCustom = 2131363354;
    public static final int showHome = 2131363355;
    public static final int showTitle = 2131363357;
    public static final int showVideoButton = 2131363358;
    public static final int skip = 2131363367;
    public static final int sleep_mode = 2131363376;
    public static final int smallLabel = 2131363383;
    public static final int smile = 2131363384;
    public static final int snackbar_action = 2131363385;
    public static final int snackbar_text = 2131363386;
    public static final int software = 2131363389;
    public static final int song_name = 2131363401;
    public static final int spacer = 2131363419;
    public static final int speed_seekbar = 2131363422;
    public static final int spinner1 = 2131363425;
    public static final int split_action_bar = 2131363428;
    public static final int spread = 2131363429;
    public static final int spread_inside = 2131363430;
    public static final int src_atop = 2131363432;
    public static final int src_in = 2131363433;
    public static final int src_over = 2131363434;
    public static final int standard = 2131363435;
    public static final int start = 2131363436;
    public static final int status_bar_latest_event_content = 2131363447;
    public static final int stretch = 2131363461;
    public static final int submenuarrow = 2131363467;
    public static final int submit_area = 2131363468;
    public static final int switchOnOff = 2131363480;
    public static final int switchOnOffItem = 2131363481;
    public static final int tabMode = 2131363485;
    public static final int tab_item_title = 2131363486;
    /**
     * tabs (2131363490) is a literal, while tab at the top takes R.id.tab; they are different
     * members, and nothing in this class checks that R.id.tab differs from tabs or from any other
     * literal here, or where it would fall in the ascending order.
     */
    public static final int tabs = 2131363490;
    /**
     * The tag_ constants are consecutive only in part: tag_accessibility_actions to
     * tag_accessibility_pane_title take 2131363492 to 2131363495, then tag_screen_reader_focusable
     * jumps to 2131363499 and tag_transition_group to 2131363501 before the last two resume at
     * 2131363502 and 2131363503.
     */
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
    public static final int textViewItem = 2131363528;
    public static final int textViewcount2 = 2131363532;
    public static final int textWatcher = 2131363533;
    public static final int text_input_password_toggle = 2131363534;
    public static final int textinput_counter = 2131363540;
    public static final int textinput_error = 2131363541;
    public static final int textinput_helper_text = 2131363542;
    public static final int theme = 2131363544;
    public static final int themecolor = 2131363547;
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
    public static final int top = 2131363578;
    public static final int topPanel = 2131363580;
    public static final int touch_outside = 2131363584;
    public static final int trackname = 2131363593;
    public static final int transition_current_scene = 2131363596;
    public static final int transition_layout_save = 2131363597;
    public static final int transition_position = 2131363598;
    public static final int transition_scene_layoutid_cache = 2131363599;
    public static final int transition_transform = 2131363600;
    public static final int tvCategory = 2131363606;
    public static final int tv_current = 2131363616;
    public static final int tv_duration = 2131363619;
    /**
     * The tv_ forms of the same five names also run consecutively, 2131363634 to 2131363638, in
     * the same order, so each lies exactly 287 above its counterpart: tv_sheekbar60Hz 2131363637
     * minus sheekbar60Hz 2131363350 is 287. That offset holds only for these five pairs;
     * bass_sheekbar, virtualizer_sheekbar and volume_sheekbar have no tv_ partner here.
     */
    public static final int tv_sheekbar14000Hz = 2131363634;
    public static final int tv_sheekbar230Hz = 2131363635;
    public static final int tv_sheekbar3600Hz = 2131363636;
    public static final int tv_sheekbar60Hz = 2131363637;
    public static final int tv_sheekbar910Hz = 2131363638;
    public static final int txtHeading = 2131363646;
    public static final int txtHeadingLanguage = 2131363647;
    public static final int txtLanguage = 2131363648;
    public static final int txtRecommend = 2131363649;
    public static final int txtsubheading = 2131363650;
    public static final int uniform = 2131363655;
    public static final int unlabeled = 2131363656;
    public static final int unlock_layout = 2131363658;
    public static final int up = 2131363659;
    public static final int useItButton = 2131363664;
    public static final int useItButton2 = 2131363665;
    public static final int useLogo = 2131363666;
    public static final int valuetextid = 2131363672;
    public static final int video = 2131363676;
    public static final int video_cutter = 2131363697;
    public static final int video_to_audio = 2131363706;
    public static final int view_offset_helper = 2131363715;
    /**
     * view_pager (2131363717) and viewpager (2131363731) are distinct values 14 apart; the
     * underscore changes where each name falls in the order and which number it holds, so swapping
     * them passes a different id.
     */
    public static final int view_pager = 2131363717;
    public static final int viewpager = 2131363731;
    public static final int viewpump_layout_res = 2131363733;
    public static final int viewpump_tag_id = 2131363734;
    public static final int virtualizer_sheekbar = 2131363737;
    public static final int visible = 2131363738;
    public static final int volume = 2131363745;
    public static final int volume_icon = 2131363748;
    public static final int volume_sheekbar = 2131363752;
    public static final int whatsappbutton = 2131363772;
    public static final int wide = 2131363774;
    public static final int withText = 2131363777;
    public static final int without_banner_view = 2131363778;
    public static final int wrap = 2131363779;
    public static final int wrap_content = 2131363780;
    /**
     * zrp ends the list with the largest value. The ascending values and the character-code order
     * of names are kept only by how the declarations are written; a constant added out of place
     * would still compile, and nothing here detects a value that repeats an existing one.
     */
    public static final int zrp = 2131363808;
}
