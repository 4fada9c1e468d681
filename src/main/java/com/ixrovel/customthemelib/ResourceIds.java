/*
 * Copies each int field of R.id into a field of the same name here, so every value in this class
 * equals its R.id counterpart. Its 595 public static final fields have no methods and no mutable
 * state around them. The only ordering is Java's static initialization, which runs the assignments
 * top to bottom the first time a non-constant field of the class is read. Whether callers get a
 * value baked in at compile time or read at run time depends on whether the matching R.id field is
 * a compile-time constant.
 */
package com.ixrovel.customthemelib;

/**
 * Declared final, so no subclass can add or hide fields. No constructor is declared, so Java
 * supplies a public no-argument one, and because every member is static, an instance made with it
 * carries no data of its own.
 */
public final class ResourceIds {
    /**
     * Each field copies the R.id field spelled the same way. If that R.id field is a compile-time
     * constant, this field is one too, and javac inlines its int into every class that reads it.
     * When the R.id values later change, code reading these fields keeps the old number until it
     * is recompiled.
     */
    public static final int abc = R.id.abc;

    /**
     * If instead the R.id field is not a constant expression, this field is assigned during static
     * initialization of this class. It then cannot serve as a case label in a switch, because Java
     * requires a constant there. An if/else chain comparing with == works in both situations.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    /**
     * Fields appear in ascending character-code order of their names, which is text order rather
     * than numeric order. accessibility_custom_action_1 is a prefix of ..._10, so it comes first,
     * and ..._10 through ..._19 precede ..._2 because the character '1' sorts before '2'.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

    /**
     * When every R.id value is a constant, a caller that reads only these fields gets inlined ints
     * and never triggers loading or initialization of this class. When they are not constants, the
     * first read runs all 595 assignments at once, in the order written.
     */
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

    /**
     * The numbered accessibility_custom_action series runs from 0 to 31 with no gap, 32 fields in
     * all. Inserting a new number such as 32 by text order would put it right after ..._31 and
     * before ..._4, since its first digit '3' ties and then '2' is compared against the end of
     * ..._3.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

    /**
     * ..._30 and ..._31 land between ..._3 and ..._4 because the comparison stops at the first
     * differing character. ..._3 is their common prefix, so it ends first, and any name starting
     * with '3' stays ahead of one starting with '4'.
     */
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    /**
     * action0 comes before actionBar because the digit '0' (code 48) sorts before the capital 'B'
     * (code 66). Uppercase and lowercase letters are compared by code, not folded together.
     */
    public static final int action0 = R.id.action0;

    /**
     * actionBar and action_bar are two distinct fields copying two distinct R.id entries. Java
     * names are case-sensitive and the underscore is a character of its own, so reading one in
     * place of the other yields a different field. actionBar sorts first because 'B' (66) is below
     * '_' (95).
     */
    public static final int actionBar = R.id.actionBar;

    /**
     * action_add_plalist, action_addlist, action_addtolist and action_addtoque are each copied
     * under their exact spelling. Renaming any of them on one side only makes the R.id reference
     * on the right fail to compile, so a rename must touch both names together.
     */
    public static final int action_add_plalist = R.id.action_add_plalist;

    public static final int action_add_queue = R.id.action_add_queue;

    /**
     * action_addlist follows action_add_queue because, after the shared prefix action_add, the
     * next characters are 'l' (108) against '_' (95).
     */
    public static final int action_addlist = R.id.action_addlist;

    public static final int action_addtolist = R.id.action_addtolist;

    public static final int action_addtoque = R.id.action_addtoque;

    public static final int action_audio_cutter = R.id.action_audio_cutter;

    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_container = R.id.action_container;

    public static final int action_context_bar = R.id.action_context_bar;

    /**
     * action_creatplaylist and the later create_playlist are separate fields with separate R.id
     * sources. Neither is computed from the other, so a check against one value does not match the
     * other.
     */
    public static final int action_creatplaylist = R.id.action_creatplaylist;

    public static final int action_delete = R.id.action_delete;

    public static final int action_detail = R.id.action_detail;

    public static final int action_divider = R.id.action_divider;

    public static final int action_duplicate = R.id.action_duplicate;

    public static final int action_image = R.id.action_image;

    public static final int action_lock = R.id.action_lock;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    /**
     * action_mode_playnext, action_play_next and the later play_next each read their own R.id
     * entry. Changing the R.id value behind one of them leaves the others untouched.
     */
    public static final int action_mode_playnext = R.id.action_mode_playnext;

    public static final int action_open = R.id.action_open;

    public static final int action_party_shuffle = R.id.action_party_shuffle;

    public static final int action_play = R.id.action_play;

    public static final int action_play_all = R.id.action_play_all;

    public static final int action_play_background = R.id.action_play_background;

    public static final int action_play_next = R.id.action_play_next;

    public static final int action_refresh = R.id.action_refresh;

    public static final int action_remove = R.id.action_remove;

    public static final int action_remove_from_playlist = R.id.action_remove_from_playlist;

    public static final int action_removefromhs = R.id.action_removefromhs;

    public static final int action_rename = R.id.action_rename;

    public static final int action_ringtone = R.id.action_ringtone;

    public static final int action_settings = R.id.action_settings;

    public static final int action_share = R.id.action_share;

    public static final int action_share_app = R.id.action_share_app;

    public static final int action_share_mul = R.id.action_share_mul;

    public static final int action_shuffle = R.id.action_shuffle;

    public static final int action_shuffle_all = R.id.action_shuffle_all;

    public static final int action_text = R.id.action_text;

    /**
     * actions follows action_text because after the shared "action", 's' (115) is compared with
     * '_' (95), so every "action_" name comes first.
     */
    public static final int actions = R.id.actions;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    public static final int ad = R.id.ad;

    /**
     * adViewContainer precedes ad_app_icon because 'V' (86) is below '_' (95). adViewContainer_fb
     * is a separate field placed right after adViewContainer, since the shorter name is its
     * prefix.
     */
    public static final int adViewContainer = R.id.adViewContainer;

    public static final int adViewContainer_fb = R.id.adViewContainer_fb;

    public static final int ad_app_icon = R.id.ad_app_icon;

    public static final int ad_choices_container = R.id.ad_choices_container;

    public static final int ad_unit = R.id.ad_unit;

    public static final int ad_view = R.id.ad_view;

    /**
     * add sits after ad_view because after "ad", 'd' (100) is greater than '_' (95), so every
     * "ad_" name comes first.
     */
    public static final int add = R.id.add;

    /**
     * add_to_playlist and addtoplaylist, like add_to_queue and addtoqueue, are four separate
     * fields with four R.id sources. Code comparing an int against one member of a pair will not
     * match the other.
     */
    public static final int add_to_playlist = R.id.add_to_playlist;

    public static final int add_to_queue = R.id.add_to_queue;

    public static final int addtoplaylist = R.id.addtoplaylist;

    public static final int addtoqueue = R.id.addtoqueue;

    public static final int adjacent = R.id.adjacent;

    public static final int adjust_height = R.id.adjust_height;

    public static final int adjust_width = R.id.adjust_width;

    public static final int albumArt = R.id.albumArt;

    public static final int alertTitle = R.id.alertTitle;

    public static final int always = R.id.always;

    public static final int app_detail = R.id.app_detail;

    public static final int app_icon = R.id.app_icon;

    public static final int app_name = R.id.app_name;

    public static final int appbar = R.id.appbar;

    public static final int artistalbum = R.id.artistalbum;

    public static final int async = R.id.async;

    public static final int auto = R.id.auto;

    public static final int automatic = R.id.automatic;

    public static final int back = R.id.back;

    public static final int background_play = R.id.background_play;

    public static final int banner_image = R.id.banner_image;

    public static final int bass_sheekbar = R.id.bass_sheekbar;

    public static final int beginning = R.id.beginning;

    public static final int blocking = R.id.blocking;

    public static final int blur = R.id.blur;

    public static final int blur_text = R.id.blur_text;

    public static final int bottom = R.id.bottom;

    public static final int bottomholder = R.id.bottomholder;

    public static final int brightness = R.id.brightness;

    public static final int brightness_icon = R.id.brightness_icon;

    public static final int browser_actions_header_text = R.id.browser_actions_header_text;

    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

    public static final int bs_cancel = R.id.bs_cancel;

    public static final int btn = R.id.btn;

    public static final int btn_retry = R.id.btn_retry;

    public static final int button = R.id.button;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int button_holder = R.id.button_holder;

    public static final int buyItButton = R.id.buyItButton;

    /**
     * byDurationLarge and byDurationSmall come before bydate because 'D' (68) is below 'd' (100).
     * byFileSizeLarge likewise precedes bydate, while byfileSize, with a lowercase 'f', sorts
     * after bydateoldest.
     */
    public static final int byDurationLarge = R.id.byDurationLarge;

    public static final int byDurationSmall = R.id.byDurationSmall;

    public static final int byFileSizeLarge = R.id.byFileSizeLarge;

    public static final int byFileSizeSmall = R.id.byFileSizeSmall;

    /**
     * bydate, bydatenew, bydateold and bydateoldest nest as prefixes, so each shorter name
     * precedes the longer ones that extend it. bydatenew precedes bydateold because 'n' comes
     * before 'o'.
     */
    public static final int bydate = R.id.bydate;

    public static final int bydatenew = R.id.bydatenew;

    public static final int bydateold = R.id.bydateold;

    public static final int bydateoldest = R.id.bydateoldest;

    public static final int byfileSize = R.id.byfileSize;

    public static final int byname = R.id.byname;

    public static final int byname_a_to_z = R.id.byname_a_to_z;

    public static final int byname_z_to_a = R.id.byname_z_to_a;

    public static final int calligraphy_tag_id = R.id.calligraphy_tag_id;

    public static final int cancel = R.id.cancel;

    public static final int cancelButton = R.id.cancelButton;

    /**
     * cancelLayerButtn and cancelLayerButton are both present and hold independent values. The
     * "Buttn" spelling sorts first since, at the first differing position, 'n' (110) precedes 'o'
     * (111).
     */
    public static final int cancelLayerButtn = R.id.cancelLayerButtn;

    public static final int cancelLayerButton = R.id.cancelLayerButton;

    public static final int cancel_action = R.id.cancel_action;

    public static final int card_view = R.id.card_view;

    public static final int cart_badge = R.id.cart_badge;

    public static final int center = R.id.center;

    public static final int changeThemeDone = R.id.changeThemeDone;

    /**
     * checkBoxCustomized, check_icon and checkbox show a three-way order after the shared "check":
     * 'B' (66) before '_' (95) before 'b' (98).
     */
    public static final int checkBoxCustomized = R.id.checkBoxCustomized;

    public static final int check_icon = R.id.check_icon;

    public static final int checkbox = R.id.checkbox;

    /**
     * checkbox_name_z_to_a and checkbox_z_to_a both exist alongside checkbox_a_to_z and
     * checkbox_name. Each name maps only to its own R.id entry, so code choosing among them
     * depends on the exact spelling it references.
     */
    public static final int checkbox_a_to_z = R.id.checkbox_a_to_z;

    public static final int checkbox_date = R.id.checkbox_date;

    public static final int checkbox_datenew = R.id.checkbox_datenew;

    public static final int checkbox_dateold = R.id.checkbox_dateold;

    public static final int checkbox_dateoldest = R.id.checkbox_dateoldest;

    public static final int checkbox_durationLarge = R.id.checkbox_durationLarge;

    public static final int checkbox_durationSmall = R.id.checkbox_durationSmall;

    /**
     * checkbox_fileSize, checkbox_fileSizeLarge and checkbox_fileSizeSmall follow prefix order:
     * the bare name first, then the two extensions, with 'L' (76) before 'S' (83).
     */
    public static final int checkbox_fileSize = R.id.checkbox_fileSize;

    public static final int checkbox_fileSizeLarge = R.id.checkbox_fileSizeLarge;

    public static final int checkbox_fileSizeSmall = R.id.checkbox_fileSizeSmall;

    public static final int checkbox_name = R.id.checkbox_name;

    public static final int checkbox_name_z_to_a = R.id.checkbox_name_z_to_a;

    public static final int checkbox_z_to_a = R.id.checkbox_z_to_a;

    public static final int checked = R.id.checked;

    public static final int choose_theme = R.id.choose_theme;

    public static final int chronometer = R.id.chronometer;

    public static final int circular = R.id.circular;

    public static final int close = R.id.close;

    public static final int closevolumedialog = R.id.closevolumedialog;

    public static final int collapseActionView = R.id.collapseActionView;

    public static final int container = R.id.container;

    public static final int containerfilter = R.id.containerfilter;

    public static final int content = R.id.content;

    public static final int contentPanel = R.id.contentPanel;

    public static final int contentRoot = R.id.contentRoot;

    public static final int contentRootLanguage = R.id.contentRootLanguage;

    public static final int continueLanguage = R.id.continueLanguage;

    public static final int controls_shadow = R.id.controls_shadow;

    public static final int controls_wrapper = R.id.controls_wrapper;

    public static final int coordinator = R.id.coordinator;

    public static final int copylink = R.id.copylink;

    public static final int cp_ad = R.id.cp_ad;

    public static final int create_playlist = R.id.create_playlist;

    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    public static final int dark = R.id.dark;

    public static final int dataBinding = R.id.dataBinding;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int decrease_speed = R.id.decrease_speed;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int delete_textview = R.id.delete_textview;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int dialog_button = R.id.dialog_button;

    public static final int dialog_container = R.id.dialog_container;

    public static final int dialog_text = R.id.dialog_text;

    public static final int disableHome = R.id.disableHome;

    public static final int disableViewHolder = R.id.disableViewHolder;

    public static final int discardChangingTheme = R.id.discardChangingTheme;

    public static final int done = R.id.done;

    public static final int download_app = R.id.download_app;

    public static final int download_app_2 = R.id.download_app_2;

    public static final int dynamic = R.id.dynamic;

    public static final int editTextCard = R.id.editTextCard;

    public static final int edit_query = R.id.edit_query;

    /**
     * email_Edit keeps a capital 'E' after the underscore, and query_Edit does the same. Because
     * Java identifiers are case-sensitive, a reference spelled email_edit or query_edit would not
     * compile against this class.
     */
    public static final int email_Edit = R.id.email_Edit;

    public static final int emptytext = R.id.emptytext;

    public static final int end = R.id.end;

    public static final int end_padder = R.id.end_padder;

    public static final int enjoyyes = R.id.enjoyyes;

    public static final int et_speed = R.id.et_speed;

    /**
     * expand_activities_button precedes expanded_menu because after the shared "expand", '_' (95)
     * is below 'e' (101).
     */
    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    /**
     * feedSugg sorts ahead of feedback because, at the fifth character, 'S' (83) precedes 'b'
     * (98).
     */
    public static final int feedSugg = R.id.feedSugg;

    public static final int feedback = R.id.feedback;

    /**
     * In the feedback group the capitals come first (feedbackButton, feedbackEditText), then the
     * underscore names (feedback_btn, feedback_button), then feedbacktext. That follows the codes
     * 'B' and 'E' below '_' below 't'. Each is its own field.
     */
    public static final int feedbackButton = R.id.feedbackButton;

    public static final int feedbackEditText = R.id.feedbackEditText;

    public static final int feedback_btn = R.id.feedback_btn;

    public static final int feedback_button = R.id.feedback_button;

    public static final int feedbacktext = R.id.feedbacktext;

    public static final int fill = R.id.fill;

    public static final int filled = R.id.filled;

    public static final int firstcard = R.id.firstcard;

    public static final int firstlayer = R.id.firstlayer;

    public static final int fixed = R.id.fixed;

    public static final int folder_name = R.id.folder_name;

    public static final int forever = R.id.forever;

    public static final int frag = R.id.frag;

    public static final int free = R.id.free;

    public static final int full = R.id.full;

    public static final int full_width_layout = R.id.full_width_layout;

    public static final int galleryAppDemoImg = R.id.galleryAppDemoImg;

    public static final int ghost_view = R.id.ghost_view;

    public static final int ghost_view_holder = R.id.ghost_view_holder;

    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int gold_crown = R.id.gold_crown;

    /**
     * gone is assigned from R.id.gone, as invisible and visible are from their R.id namesakes, not
     * from any visibility constant elsewhere in the platform. Their values are whatever R.id
     * holds.
     */
    public static final int gone = R.id.gone;

    public static final int gradientShadow = R.id.gradientShadow;

    public static final int grid_item = R.id.grid_item;

    public static final int group_divider = R.id.group_divider;

    public static final int hardware = R.id.hardware;

    public static final int help = R.id.help;

    public static final int holderimg = R.id.holderimg;

    public static final int home = R.id.home;

    public static final int homeAsUp = R.id.homeAsUp;

    public static final int horizontal = R.id.horizontal;

    public static final int how_to_use = R.id.how_to_use;

    public static final int hp_multi_recom_tab_item = R.id.hp_multi_recom_tab_item;

    public static final int icon = R.id.icon;

    public static final int icon_group = R.id.icon_group;

    public static final int icon_only = R.id.icon_only;

    public static final int ifRoom = R.id.ifRoom;

    public static final int image = R.id.image;

    public static final int imageChangesOptions = R.id.imageChangesOptions;

    public static final int imageEmpty = R.id.imageEmpty;

    public static final int imageView = R.id.imageView;

    /**
     * imageChangesOptions, imageEmpty and imageView precede image_holder, since 'C', 'E' and 'V'
     * (67, 69, 86) all sort below '_'. imageView1 and imageView5 follow imageView, which is their
     * prefix.
     */
    public static final int imageView1 = R.id.imageView1;

    public static final int imageView5 = R.id.imageView5;

    public static final int image_holder = R.id.image_holder;

    public static final int image_view_crop = R.id.image_view_crop;

    public static final int image_view_logo = R.id.image_view_logo;

    public static final int image_view_state_aspect_ratio = R.id.image_view_state_aspect_ratio;

    public static final int image_view_state_rotate = R.id.image_view_state_rotate;

    public static final int image_view_state_scale = R.id.image_view_state_scale;

    /**
     * imageholder and image_holder are separate fields. imageholder lands after every "image_"
     * name because 'h' (104) is above '_' (95).
     */
    public static final int imageholder = R.id.imageholder;

    public static final int increase_speed = R.id.increase_speed;

    public static final int indicator = R.id.indicator;

    public static final int info = R.id.info;

    public static final int invisible = R.id.invisible;

    public static final int italic = R.id.italic;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int keytextid = R.id.keytextid;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int layout_aspect_ratio = R.id.layout_aspect_ratio;

    public static final int layout_rotate_wheel = R.id.layout_rotate_wheel;

    public static final int layout_scale_wheel = R.id.layout_scale_wheel;

    public static final int left = R.id.left;

    public static final int light = R.id.light;

    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int linear = R.id.linear;

    public static final int listMode = R.id.listMode;

    public static final int list_item = R.id.list_item;

    /**
     * lock_layout, lock_layout1, lock_layout3 and lock_layout4 follow prefix-then-digit order.
     * Each digit-suffixed name is its own field, not derived from lock_layout.
     */
    public static final int lock_layout = R.id.lock_layout;

    public static final int lock_layout1 = R.id.lock_layout1;

    public static final int lock_layout3 = R.id.lock_layout3;

    public static final int lock_layout4 = R.id.lock_layout4;

    public static final int logout1 = R.id.logout1;

    public static final int logout_main_text = R.id.logout_main_text;

    public static final int loopone = R.id.loopone;

    public static final int lottie_layer_name = R.id.lottie_layer_name;

    public static final int m_go_to_permission = R.id.m_go_to_permission;

    public static final int m_try_again_permission = R.id.m_try_again_permission;

    public static final int masked = R.id.masked;

    public static final int md_buttonDefaultNegative = R.id.md_buttonDefaultNegative;

    public static final int md_buttonDefaultNeutral = R.id.md_buttonDefaultNeutral;

    public static final int md_buttonDefaultPositive = R.id.md_buttonDefaultPositive;

    public static final int md_content = R.id.md_content;

    public static final int md_contentListViewFrame = R.id.md_contentListViewFrame;

    public static final int md_contentRecyclerView = R.id.md_contentRecyclerView;

    public static final int md_contentScrollView = R.id.md_contentScrollView;

    public static final int md_control = R.id.md_control;

    public static final int md_customViewFrame = R.id.md_customViewFrame;

    public static final int md_icon = R.id.md_icon;

    public static final int md_label = R.id.md_label;

    public static final int md_minMax = R.id.md_minMax;

    public static final int md_promptCheckbox = R.id.md_promptCheckbox;

    public static final int md_root = R.id.md_root;

    public static final int md_title = R.id.md_title;

    public static final int md_titleFrame = R.id.md_titleFrame;

    public static final int media_actions = R.id.media_actions;

    public static final int media_brightness_progress = R.id.media_brightness_progress;

    public static final int media_volume_progress = R.id.media_volume_progress;

    public static final int menu_crop = R.id.menu_crop;

    public static final int menu_download = R.id.menu_download;

    public static final int menu_loader = R.id.menu_loader;

    public static final int message = R.id.message;

    public static final int message_1 = R.id.message_1;

    public static final int message_2 = R.id.message_2;

    public static final int middle = R.id.middle;

    public static final int mini = R.id.mini;

    public static final int more = R.id.more;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int multiply = R.id.multiply;

    public static final int myview = R.id.myview;

    public static final int nameEditText = R.id.nameEditText;

    public static final int naseekaabar = R.id.naseekaabar;

    public static final int native_ad_body = R.id.native_ad_body;

    public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;

    public static final int native_ad_media = R.id.native_ad_media;

    public static final int native_ad_social_context = R.id.native_ad_social_context;

    public static final int native_ad_sponsored_label = R.id.native_ad_sponsored_label;

    public static final int native_ad_title = R.id.native_ad_title;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int negative_button = R.id.negative_button;

    public static final int networkStream = R.id.networkStream;

    public static final int never = R.id.never;

    public static final int no_internet_image = R.id.no_internet_image;

    public static final int none = R.id.none;

    public static final int normal = R.id.normal;

    public static final int nothanks = R.id.nothanks;

    public static final int notification_background = R.id.notification_background;

    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int notnow = R.id.notnow;

    public static final int notreally = R.id.notreally;

    public static final int off = R.id.off;

    public static final int ok = R.id.ok;

    public static final int okay = R.id.okay;

    public static final int on = R.id.on;

    /**
     * onAttachStateChangeListener and onDateChanged, like textWatcher further down, are plain int
     * fields like the rest. Nothing in this class registers, calls or listens to anything.
     */
    public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;

    public static final int onDateChanged = R.id.onDateChanged;

    public static final int online_title = R.id.online_title;

    public static final int open_setting = R.id.open_setting;

    public static final int outline = R.id.outline;

    public static final int packed = R.id.packed;

    public static final int parallax = R.id.parallax;

    public static final int parent = R.id.parent;

    public static final int parentPanel = R.id.parentPanel;

    public static final int parent_matrix = R.id.parent_matrix;

    public static final int parentzrp = R.id.parentzrp;

    public static final int path = R.id.path;

    public static final int percent = R.id.percent;

    public static final int pin = R.id.pin;

    public static final int play = R.id.play;

    public static final int play_next = R.id.play_next;

    public static final int playbyGroupl = R.id.playbyGroupl;

    public static final int playlist_recyclerview = R.id.playlist_recyclerview;

    public static final int playlist_view = R.id.playlist_view;

    public static final int positive_button = R.id.positive_button;

    public static final int prev = R.id.prev;

    public static final int previewSeekBarMorphViewId = R.id.previewSeekBarMorphViewId;

    public static final int previewSeekBarOverlayViewId = R.id.previewSeekBarOverlayViewId;

    public static final int privacypolicy = R.id.privacypolicy;

    public static final int progressBar1 = R.id.progressBar1;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int progress_wheel = R.id.progress_wheel;

    public static final int progressdialog = R.id.progressdialog;

    public static final int query_Edit = R.id.query_Edit;

    public static final int queuetextview = R.id.queuetextview;

    public static final int radio = R.id.radio;

    public static final int rating = R.id.rating;

    public static final int rating_dismiss_button = R.id.rating_dismiss_button;

    public static final int rating_negative_button = R.id.rating_negative_button;

    public static final int rating_positive_button = R.id.rating_positive_button;

    public static final int recentView = R.id.recentView;

    public static final int recyclerView = R.id.recyclerView;

    /**
     * recyclerView, recylerview and the earlier playlist_recyclerview are three fields, each
     * copying its own R.id entry. recyclerView sorts before recylerview because 'c' (99) precedes
     * 'l' (108) at the fifth character.
     */
    public static final int recylerview = R.id.recylerview;

    public static final int remove_from_history = R.id.remove_from_history;

    public static final int resetplaybackspeed = R.id.resetplaybackspeed;

    public static final int restart = R.id.restart;

    /**
     * rev_bydate, rev_byfileSize and rev_byname are each read from their own R.id entry, not
     * computed from the bydate, byfileSize or byname fields.
     */
    public static final int rev_bydate = R.id.rev_bydate;

    public static final int rev_byfileSize = R.id.rev_byfileSize;

    public static final int rev_byname = R.id.rev_byname;

    public static final int reverse = R.id.reverse;

    public static final int review_cancel_button = R.id.review_cancel_button;

    public static final int review_positive_button = R.id.review_positive_button;

    public static final int right = R.id.right;

    public static final int right_icon = R.id.right_icon;

    public static final int right_side = R.id.right_side;

    public static final int roboto_light = R.id.roboto_light;

    public static final int roboto_regular = R.id.roboto_regular;

    public static final int roboto_thin = R.id.roboto_thin;

    public static final int rotate_scroll_wheel = R.id.rotate_scroll_wheel;

    public static final int rv_presets = R.id.rv_presets;

    public static final int save = R.id.save;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_overlay_view = R.id.save_overlay_view;

    public static final int sb_blur = R.id.sb_blur;

    public static final int sb_opacity = R.id.sb_opacity;

    public static final int scale_scroll_wheel = R.id.scale_scroll_wheel;

    public static final int screen = R.id.screen;

    public static final int screen_shot = R.id.screen_shot;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static final int scrollView = R.id.scrollView;

    public static final int scrollable = R.id.scrollable;

    /**
     * searchButton and search_button are distinct fields. searchButton comes first since 'B' (66)
     * is below '_' (95), and all the "search_" names then follow in text order.
     */
    public static final int searchButton = R.id.searchButton;

    public static final int search_badge = R.id.search_badge;

    public static final int search_bar = R.id.search_bar;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_plate = R.id.search_plate;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int secondfeedbackLayer = R.id.secondfeedbackLayer;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    public static final int selectall = R.id.selectall;

    public static final int selected = R.id.selected;

    public static final int selectedTheme = R.id.selectedTheme;

    public static final int selected_dot = R.id.selected_dot;

    public static final int shadow = R.id.shadow;

    public static final int share = R.id.share;

    /**
     * sheekbar14000Hz, sheekbar230Hz, sheekbar3600Hz, sheekbar60Hz and sheekbar910Hz appear in
     * text order, not by the number in the name. Their first digits give '1' < '2' < '3' < '6' <
     * '9', so 14000 comes before 230.
     */
    public static final int sheekbar14000Hz = R.id.sheekbar14000Hz;

    public static final int sheekbar230Hz = R.id.sheekbar230Hz;

    public static final int sheekbar3600Hz = R.id.sheekbar3600Hz;

    public static final int sheekbar60Hz = R.id.sheekbar60Hz;

    public static final int sheekbar910Hz = R.id.sheekbar910Hz;

    public static final int shortcut = R.id.shortcut;

    public static final int showCustom = R.id.showCustom;

    public static final int showHome = R.id.showHome;

    public static final int showTitle = R.id.showTitle;

    public static final int showVideoButton = R.id.showVideoButton;

    public static final int skip = R.id.skip;

    public static final int sleep_mode = R.id.sleep_mode;

    public static final int smallLabel = R.id.smallLabel;

    public static final int smile = R.id.smile;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int software = R.id.software;

    public static final int song_name = R.id.song_name;

    public static final int spacer = R.id.spacer;

    public static final int speed_seekbar = R.id.speed_seekbar;

    public static final int spinner1 = R.id.spinner1;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int spread = R.id.spread;

    public static final int spread_inside = R.id.spread_inside;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int standard = R.id.standard;

    public static final int start = R.id.start;

    public static final int state_aspect_ratio = R.id.state_aspect_ratio;

    public static final int state_rotate = R.id.state_rotate;

    public static final int state_scale = R.id.state_scale;

    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int stretch = R.id.stretch;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;

    public static final int switchOnOff = R.id.switchOnOff;

    public static final int switchOnOffItem = R.id.switchOnOffItem;

    public static final int tabMode = R.id.tabMode;

    public static final int tab_item_title = R.id.tab_item_title;

    public static final int tabs = R.id.tabs;

    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    public static final int text = R.id.text;

    public static final int text2 = R.id.text2;

    public static final int textEmpty = R.id.textEmpty;

    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    public static final int textViewItem = R.id.textViewItem;

    public static final int textViewcount2 = R.id.textViewcount2;

    public static final int textWatcher = R.id.textWatcher;

    public static final int text_input_password_toggle = R.id.text_input_password_toggle;

    public static final int text_view_crop = R.id.text_view_crop;

    public static final int text_view_rotate = R.id.text_view_rotate;

    public static final int text_view_scale = R.id.text_view_scale;

    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    public static final int theme = R.id.theme;

    public static final int themecolor = R.id.themecolor;

    public static final int time = R.id.time;

    public static final int title = R.id.title;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int title_template = R.id.title_template;

    public static final int titleholder = R.id.titleholder;

    public static final int toast_icon = R.id.toast_icon;

    public static final int toast_root = R.id.toast_root;

    public static final int toast_text = R.id.toast_text;

    public static final int toolbar = R.id.toolbar;

    public static final int toolbarIcon = R.id.toolbarIcon;

    public static final int toolbar_title = R.id.toolbar_title;

    public static final int top = R.id.top;

    public static final int topPanel = R.id.topPanel;

    public static final int touch_outside = R.id.touch_outside;

    public static final int trackname = R.id.trackname;

    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int transition_layout_save = R.id.transition_layout_save;

    public static final int transition_position = R.id.transition_position;

    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    public static final int transition_transform = R.id.transition_transform;

    public static final int tv = R.id.tv;

    public static final int tvCategory = R.id.tvCategory;

    public static final int tv_current = R.id.tv_current;

    public static final int tv_duration = R.id.tv_duration;

    /**
     * The tv_sheekbar fields repeat the same five numbers in the same text order, each a separate
     * field. Pairing sheekbar60Hz with tv_sheekbar60Hz goes by name only, since nothing in this
     * class links them.
     */
    public static final int tv_sheekbar14000Hz = R.id.tv_sheekbar14000Hz;

    public static final int tv_sheekbar230Hz = R.id.tv_sheekbar230Hz;

    public static final int tv_sheekbar3600Hz = R.id.tv_sheekbar3600Hz;

    public static final int tv_sheekbar60Hz = R.id.tv_sheekbar60Hz;

    public static final int tv_sheekbar910Hz = R.id.tv_sheekbar910Hz;

    public static final int txtHeading = R.id.txtHeading;

    public static final int txtHeadingLanguage = R.id.txtHeadingLanguage;

    public static final int txtLanguage = R.id.txtLanguage;

    public static final int txtRecommend = R.id.txtRecommend;

    public static final int txtsubheading = R.id.txtsubheading;

    public static final int ucrop = R.id.ucrop;

    public static final int ucrop_frame = R.id.ucrop_frame;

    public static final int ucrop_photobox = R.id.ucrop_photobox;

    public static final int unchecked = R.id.unchecked;

    public static final int uniform = R.id.uniform;

    public static final int unlabeled = R.id.unlabeled;

    public static final int unlock_all = R.id.unlock_all;

    public static final int unlock_layout = R.id.unlock_layout;

    public static final int up = R.id.up;

    /**
     * useItButton, useItButton2 and useLogo precede use_custom_theme and use_theme because 'I'
     * (73) and 'L' (76) both sort below '_' (95). useItButton2 follows useItButton, which is its
     * prefix.
     */
    public static final int useItButton = R.id.useItButton;

    public static final int useItButton2 = R.id.useItButton2;

    public static final int useLogo = R.id.useLogo;

    public static final int use_custom_theme = R.id.use_custom_theme;

    public static final int use_theme = R.id.use_theme;

    public static final int valuetextid = R.id.valuetextid;

    public static final int video = R.id.video;

    public static final int video_cutter = R.id.video_cutter;

    public static final int video_to_audio = R.id.video_to_audio;

    public static final int view = R.id.view;

    public static final int view_offset_helper = R.id.view_offset_helper;

    public static final int view_overlay = R.id.view_overlay;

    /**
     * view_pager and view_pager2 come before viewpager because '_' (95) is below 'p' (112). These
     * are three fields with three separate values.
     */
    public static final int view_pager = R.id.view_pager;

    public static final int view_pager2 = R.id.view_pager2;

    public static final int viewpager = R.id.viewpager;

    public static final int viewpump_layout_res = R.id.viewpump_layout_res;

    public static final int viewpump_tag_id = R.id.viewpump_tag_id;

    public static final int virtualizer_sheekbar = R.id.virtualizer_sheekbar;

    public static final int visible = R.id.visible;

    public static final int volume = R.id.volume;

    public static final int volume_icon = R.id.volume_icon;

    public static final int volume_sheekbar = R.id.volume_sheekbar;

    public static final int watch_ad = R.id.watch_ad;

    public static final int whatsappbutton = R.id.whatsappbutton;

    public static final int wide = R.id.wide;

    public static final int withText = R.id.withText;

    public static final int without_banner_view = R.id.without_banner_view;

    /**
     * wrap is a prefix of both wrap_content and wrapper_controls, so it comes first. wrap_content
     * precedes the "wrapper_" names because '_' (95) is below 'p' (112).
     */
    public static final int wrap = R.id.wrap;

    public static final int wrap_content = R.id.wrap_content;

    public static final int wrapper_controls = R.id.wrapper_controls;

    public static final int wrapper_reset_rotate = R.id.wrapper_reset_rotate;

    public static final int wrapper_rotate_by_angle = R.id.wrapper_rotate_by_angle;

    public static final int wrapper_states = R.id.wrapper_states;

    /**
     * zrp closes the list because 'z' is the highest leading letter in use. parentzrp, though it
     * ends in the same letters, sorts under 'p' and holds its own separate value.
     */
    public static final int zrp = R.id.zrp;
}
