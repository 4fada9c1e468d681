/*
 * Exposes the app's string resource ids as fields of one class, so callers can write ResourceIds.X
 * wherever a string resource id is expected. Each field is a static final int copied from the
 * R.string member of the same name. The values are plain int ids, not text, so showing one still
 * needs a Context or Resources lookup at runtime, which picks the text for the current
 * configuration. No initializer reads another field of this class, so declaration order has no
 * effect. There are no methods and no mutable state, and each line compiles only while its
 * R.string member exists.
 */
package com.velvodor.fenster;

/**
 * Java requires a compiler to ignore suppression names it does not recognize, so what this
 * uppercase name silences depends on the tool reading it. It has no effect on the values the
 * fields hold at runtime.
 */
@SuppressWarnings("ALL")
public final class ResourceIds {
  /**
   * Like every field here, this is assigned when ResourceIds is initialized. If R.string members
   * are compile-time constants, this field is one too and reads of it are inlined by the compiler
   * without initializing this class. Otherwise the first read of any field runs every initializer
   * in the class at once.
   */
  public static final int Auto_Rotate = R.string.Auto_Rotate;

  /**
   * Auto_Rotate above and Auto_rotation_mode here read two different R.string members; the shared
   * prefix links them only by name.
   */
  public static final int Auto_rotation_mode = R.string.Auto_rotation_mode;

  public static final int Album_Name = R.string.Album_Name;

  public static final int Current_Track = R.string.Current_Track;

  /**
   * Date reads its own R.string member, separate from Date_newest_first and Date_oldest_first
   * below and from date_new and date_old further down. Nothing in this class ties their values
   * together, so pick the one with the exact name required.
   */
  public static final int Date = R.string.Date;

  /**
   * Date_newest_first and Date_oldest_first form a pair of separate members; swapping them still
   * compiles, so a mix-up shows only in the text at runtime.
   */
  public static final int Date_newest_first = R.string.Date_newest_first;

  public static final int Date_oldest_first = R.string.Date_oldest_first;

  public static final int Disliked_it = R.string.Disliked_it;

  public static final int FB_TITLE = R.string.FB_TITLE;

  public static final int FORGET_PIN = R.string.FORGET_PIN;

  public static final int File_Folder = R.string.File_Folder;

  /**
   * File_name has no lowercase twin in this class, unlike File_nameA, File_nameZ and File_size
   * just below.
   */
  public static final int File_name = R.string.File_name;

  /**
   * File_nameA here and file_nameA further down differ only in the case of the first letter. Java
   * names are case-sensitive, so these are two fields reading two separate R.string members, and
   * using one in place of the other compiles without complaint.
   */
  public static final int File_nameA = R.string.File_nameA;

  /**
   * Same case-only split as the line above: File_nameZ here and file_nameZ further down are
   * distinct fields backed by distinct R.string members.
   */
  public static final int File_nameZ = R.string.File_nameZ;

  /**
   * File_size here and file_size further down differ only in the first letter's case and read
   * different R.string members. size, much later, is a third, separate member.
   */
  public static final int File_size = R.string.File_size;

  /**
   * Finished is its own member, separate from clear_all_finished further down, even though the
   * names overlap.
   */
  public static final int Finished = R.string.Finished;

  /**
   * Forget_recovery_email and forget_recovery_email_msg further down are two different names in
   * R.string, so each needs its own resource for this file to compile.
   */
  public static final int Forget_recovery_email = R.string.Forget_recovery_email;

  /**
   * GET_PREMIUM, getPremium_key and get_premium_title, all further down, are three separate
   * R.string members despite the similar wording.
   */
  public static final int GET_PREMIUM = R.string.GET_PREMIUM;

  public static final int Grid_View = R.string.Grid_View;

  public static final int Hated_it = R.string.Hated_it;

  public static final int How_to_use_Facebook_downloader = R.string.How_to_use_Facebook_downloader;

  public static final int Landscape_Locked = R.string.Landscape_Locked;

  /**
   * Liked_it and like further down read different members. The four rating-style fields
   * Disliked_it, Hated_it, Liked_it and Loved_it are also independent of one another.
   */
  public static final int Liked_it = R.string.Liked_it;

  public static final int List_Item = R.string.List_Item;

  /**
   * List_View here and list_view further down differ only in case and are separate fields over
   * separate R.string members. view_list and default_list_view are further distinct entries.
   */
  public static final int List_View = R.string.List_View;

  public static final int Loved_it = R.string.Loved_it;

  public static final int Me = R.string.Me;

  public static final int Music_Rocks = R.string.Music_Rocks;

  /**
   * No_Songs_Found here and no_song_found further down differ in case and in plural form. They
   * read two separate R.string members, so code must name the one it means exactly.
   */
  public static final int No_Songs_Found = R.string.No_Songs_Found;

  public static final int No_next_video_available = R.string.No_next_video_available;

  public static final int No_previous_video_available = R.string.No_previous_video_available;

  /**
   * Open here and open further down differ only in the case of the first letter. Both compile in
   * any place that takes a string id, so a swap shows up only in what the screen shows.
   */
  public static final int Open = R.string.Open;

  public static final int Paste = R.string.Paste;

  /**
   * Playlist_empty is separate from emptyplaylist and list_empty further down; the overlap in
   * wording does not make them one resource.
   */
  public static final int Playlist_empty = R.string.Playlist_empty;

  public static final int Portrait_Locked = R.string.Portrait_Locked;

  public static final int Private_folder = R.string.Private_folder;

  /**
   * Queue here and queue further down differ only in case and read separate R.string members.
   * add_to_queue and addinque are further, unrelated names.
   */
  public static final int Queue = R.string.Queue;

  public static final int RETRIEVE = R.string.RETRIEVE;

  /**
   * Recent_played here and recent_played further down differ only in case.
   * playlist_recently_played is a third, separate member.
   */
  public static final int Recent_played = R.string.Recent_played;

  public static final int Restore = R.string.Restore;

  public static final int START_OVER = R.string.START_OVER;

  /**
   * Search here and search further down differ only in the case of the first letter and read
   * separate R.string members. Search_Albums, Search_Artist and Search_songs that follow are
   * separate again.
   */
  public static final int Search = R.string.Search;

  public static final int Search_Albums = R.string.Search_Albums;

  public static final int Search_Artist = R.string.Search_Artist;

  public static final int Search_songs = R.string.Search_songs;

  public static final int Sites = R.string.Sites;

  public static final int Size_largest_first = R.string.Size_largest_first;

  public static final int Size_smallest_first = R.string.Size_smallest_first;

  /**
   * Storage1 is read exactly as named from R.string; the digit is part of the resource name, so
   * dropping it would point at a different member or fail to compile.
   */
  public static final int Storage1 = R.string.Storage1;

  public static final int Track_List = R.string.Track_List;

  /**
   * Fields from here through abc_toolbar_collapse_description all begin with abc_. The prefix
   * affects only which R.string member each reads; they are grouped together, but order within the
   * class carries no meaning.
   */
  public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

  public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

  public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

  public static final int abc_action_mode_done = R.string.abc_action_mode_done;

  public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

  public static final int abc_capital_off = R.string.abc_capital_off;

  public static final int abc_capital_on = R.string.abc_capital_on;

  public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;

  public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;

  public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;

  public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;

  public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;

  public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;

  public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;

  public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;

  public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;

  public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;

  public static final int abc_search_hint = R.string.abc_search_hint;

  public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

  public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;

  public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;

  public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

  public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

  public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

  public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

  public static final int about = R.string.about;

  public static final int about_copyright = R.string.about_copyright;

  public static final int about_link = R.string.about_link;

  public static final int about_text = R.string.about_text;

  public static final int action_example = R.string.action_example;

  public static final int action_settings = R.string.action_settings;

  public static final int action_share = R.string.action_share;

  public static final int action_unavailable_string = R.string.action_unavailable_string;

  /**
   * add_Bookmark has a capital B and so is not the same name as any add_bookmark_ field below. It
   * must match the resource name exactly, case included.
   */
  public static final int add_Bookmark = R.string.add_Bookmark;

  /**
   * adFreeVersion is declared after add_Bookmark and before ad_attribution, so the list is not
   * strictly alphabetical. A new field can go anywhere without changing any value.
   */
  public static final int adFreeVersion = R.string.adFreeVersion;

  public static final int ad_attribution = R.string.ad_attribution;

  public static final int ad_blocker = R.string.ad_blocker;

  public static final int add_bookmark_dest_folder_label = R.string.add_bookmark_dest_folder_label;

  public static final int add_bookmark_new_folder = R.string.add_bookmark_new_folder;

  public static final int add_custom_path = R.string.add_custom_path;

  public static final int add_custom_path_description = R.string.add_custom_path_description;

  public static final int add_existing_playlist = R.string.add_existing_playlist;

  public static final int add_playlist = R.string.add_playlist;

  public static final int add_to_playlist = R.string.add_to_playlist;

  public static final int add_to_queue = R.string.add_to_queue;

  public static final int add_video = R.string.add_video;

  public static final int addinque = R.string.addinque;

  public static final int advanced = R.string.advanced;

  public static final int advanced_prefs_category = R.string.advanced_prefs_category;

  /**
   * album, albums, albums_menu and albums_title are four separate R.string members, and
   * title_albums further down is a fifth. This class keeps no link between them, so choose by
   * exact name.
   */
  public static final int album = R.string.album;

  public static final int album_home = R.string.album_home;

  public static final int albums = R.string.albums;

  public static final int albums_menu = R.string.albums_menu;

  public static final int albums_title = R.string.albums_title;

  /**
   * allow is declared between albums_title and all_albums, another break in alphabetical order
   * that has no effect on any value.
   */
  public static final int allow = R.string.allow;

  public static final int all_albums = R.string.all_albums;

  public static final int all_delete_dialog_content = R.string.all_delete_dialog_content;

  public static final int all_permissions_denied_feedback = R.string.all_permissions_denied_feedback;

  public static final int all_photos = R.string.all_photos;

  public static final int all_rights_reserved = R.string.all_rights_reserved;

  public static final int all_title = R.string.all_title;

  public static final int allow_draw_overlays_title = R.string.allow_draw_overlays_title;

  public static final int allow_sdraw_overlays_description = R.string.allow_sdraw_overlays_description;

  public static final int allow_settings_access_brightness_description = R.string.allow_settings_access_brightness_description;

  public static final int allow_settings_access_brightness_title = R.string.allow_settings_access_brightness_title;

  public static final int allow_settings_access_ringtone_description = R.string.allow_settings_access_ringtone_description;

  public static final int allow_settings_access_ringtone_title = R.string.allow_settings_access_ringtone_title;

  public static final int allow_storage_access_description = R.string.allow_storage_access_description;

  public static final int allow_storage_access_title = R.string.allow_storage_access_title;

  public static final int allow_text = R.string.allow_text;

  public static final int allow_text_all_access = R.string.allow_text_all_access;

  public static final int allsongs_home = R.string.allsongs_home;

  public static final int aout = R.string.aout;

  public static final int aout_audiotrack = R.string.aout_audiotrack;

  public static final int aout_opensles = R.string.aout_opensles;

  public static final int aout_summary = R.string.aout_summary;

  public static final int api = R.string.api;

  public static final int appOpenad = R.string.appOpenad;

  public static final int app_name = R.string.app_name;

  public static final int app_name_full = R.string.app_name_full;

  public static final int app_theme = R.string.app_theme;

  public static final int app_version = R.string.app_version;

  public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

  public static final int append = R.string.append;

  public static final int append_all = R.string.append_all;

  /**
   * artist, artists and artists_title are three separate members, and artist_home and
   * artist_fetch_url are two more. Only the exact name decides which id is returned.
   */
  public static final int artist = R.string.artist;

  public static final int artist_fetch_url = R.string.artist_fetch_url;

  public static final int artist_home = R.string.artist_home;

  public static final int artists = R.string.artists;

  public static final int artists_title = R.string.artists_title;

  public static final int asd_not_play = R.string.asd_not_play;

  public static final int ask_for_all_permissions_button = R.string.ask_for_all_permissions_button;

  public static final int audio = R.string.audio;

  public static final int audio_delay = R.string.audio_delay;

  public static final int audio_player_tips = R.string.audio_player_tips;

  public static final int audio_sub = R.string.audio_sub;

  public static final int audio_title_alignment = R.string.audio_title_alignment;

  public static final int audio_title_alignment_centre = R.string.audio_title_alignment_centre;

  public static final int audio_title_alignment_default = R.string.audio_title_alignment_default;

  public static final int audio_title_alignment_left = R.string.audio_title_alignment_left;

  public static final int audio_title_alignment_marquee = R.string.audio_title_alignment_marquee;

  public static final int audio_title_alignment_right = R.string.audio_title_alignment_right;

  public static final int audio_track2 = R.string.audio_track2;

  public static final int authors = R.string.authors;

  /**
   * auto_play here and autoplay further down differ only by the underscore and read different
   * R.string members. auto_play_key is separate from both.
   */
  public static final int auto_play = R.string.auto_play;

  public static final int auto_play_key = R.string.auto_play_key;

  public static final int auto_rescan = R.string.auto_rescan;

  public static final int auto_rescan_summary = R.string.auto_rescan_summary;

  public static final int automatic = R.string.automatic;

  public static final int automatically_start_video_detection = R.string.automatically_start_video_detection;

  public static final int autoplay = R.string.autoplay;

  /**
   * back_quit_lock, like every field in this class, is just the int id; a caller needs a Context
   * or Resources to turn it into text.
   */
  public static final int back_quit_lock = R.string.back_quit_lock;

  public static final int banner_ad_unit_id = R.string.banner_ad_unit_id;

  public static final int banner_ad_unit_id_player = R.string.banner_ad_unit_id_player;

  public static final int bass = R.string.bass;

  public static final int bassboost = R.string.bassboost;

  public static final int battery_time_show = R.string.battery_time_show;

  public static final int battery_time_show_key = R.string.battery_time_show_key;

  public static final int billing_info = R.string.billing_info;

  public static final int bookmarks = R.string.bookmarks;

  public static final int bookmarks_new_folder = R.string.bookmarks_new_folder;

  public static final int bookmarks_root_folder = R.string.bookmarks_root_folder;

  public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;

  public static final int brightness = R.string.brightness;

  public static final int brightness_permisson_dialog_content = R.string.brightness_permisson_dialog_content;

  public static final int browse_folder = R.string.browse_folder;

  public static final int browse_menu = R.string.browse_menu;

  public static final int browser = R.string.browser;

  public static final int browsing = R.string.browsing;

  public static final int button_crop_random_image = R.string.button_crop_random_image;

  public static final int button_pick_amp_crop = R.string.button_pick_amp_crop;

  public static final int call_and_contacts_permission_alert_dialog_message = R.string.call_and_contacts_permission_alert_dialog_message;

  public static final int call_and_contacts_permission_alert_dialog_title = R.string.call_and_contacts_permission_alert_dialog_title;

  public static final int call_permission_alert_dialog_message = R.string.call_permission_alert_dialog_message;

  public static final int call_permission_alert_dialog_title = R.string.call_permission_alert_dialog_title;

  public static final int camera_permission_alert_dialog_message = R.string.camera_permission_alert_dialog_message;

  public static final int camera_permission_alert_dialog_title = R.string.camera_permission_alert_dialog_title;

  /**
   * cancel here, label_cancel further down and tips_not_wifi_cancel later still are separate
   * members, so each can carry its own text.
   */
  public static final int cancel = R.string.cancel;

  public static final int change_theme = R.string.change_theme;

  public static final int channel_description = R.string.channel_description;

  public static final int channel_name = R.string.channel_name;

  public static final int chapter = R.string.chapter;

  public static final int character_counter_content_description = R.string.character_counter_content_description;

  public static final int character_counter_pattern = R.string.character_counter_pattern;

  /**
   * check_for_update, check_update, check_updates and check_updates_key are four separate names. A
   * one-letter slip between check_update and check_updates still compiles, because both exist.
   */
  public static final int check_for_update = R.string.check_for_update;

  public static final int check_the_download_tab = R.string.check_the_download_tab;

  public static final int check_update = R.string.check_update;

  public static final int check_updates = R.string.check_updates;

  public static final int check_updates_key = R.string.check_updates_key;

  public static final int choose_google_account = R.string.choose_google_account;

  public static final int chroma_format = R.string.chroma_format;

  public static final int chroma_format_default = R.string.chroma_format_default;

  public static final int chroma_format_summary = R.string.chroma_format_summary;

  public static final int chromeless = R.string.chromeless;

  public static final int ci_extreme = R.string.ci_extreme;

  public static final int clear_all_finished = R.string.clear_all_finished;

  public static final int clear_history = R.string.clear_history;

  public static final int clear_history_item = R.string.clear_history_item;

  public static final int clear_log = R.string.clear_log;

  public static final int clear_media_db = R.string.clear_media_db;

  public static final int clear_playlist = R.string.clear_playlist;

  public static final int close_window = R.string.close_window;

  public static final int colon = R.string.colon;

  public static final int color_theme = R.string.color_theme;

  /**
   * The common_google_play_services_ fields that start here each read the R.string member of the
   * same name. Deleting any one of those resources breaks only its own line.
   */
  public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;

  public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;

  public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;

  public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;

  public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;

  public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;

  public static final int common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;

  public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;

  public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;

  public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;

  public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;

  public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;

  public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;

  public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;

  public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;

  public static final int common_open_on_phone = R.string.common_open_on_phone;

  public static final int common_signin_button_text = R.string.common_signin_button_text;

  public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;

  public static final int compiled_by = R.string.compiled_by;

  public static final int confirm = R.string.confirm;

  public static final int confirm_delete = R.string.confirm_delete;

  public static final int confirm_delete_folder = R.string.confirm_delete_folder;

  public static final int confirm_delete_playlist = R.string.confirm_delete_playlist;

  public static final int confirm_new_pin = R.string.confirm_new_pin;

  public static final int confirm_pin = R.string.confirm_pin;

  public static final int confirm_resume = R.string.confirm_resume;

  public static final int confirm_resume_summary = R.string.confirm_resume_summary;

  public static final int confirm_resume_title = R.string.confirm_resume_title;

  public static final int connecting = R.string.connecting;

  public static final int contacts_permission_alert_dialog_message = R.string.contacts_permission_alert_dialog_message;

  public static final int contacts_permission_alert_dialog_title = R.string.contacts_permission_alert_dialog_title;

  public static final int contactus_email = R.string.contactus_email;

  public static final int contactus_query = R.string.contactus_query;

  public static final int continue_playing = R.string.continue_playing;

  public static final int continue_text = R.string.continue_text;

  public static final int continue_with = R.string.continue_with;

  public static final int copied_to_clipboard = R.string.copied_to_clipboard;

  public static final int copy_to_clipboard = R.string.copy_to_clipboard;

  public static final int count = R.string.count;

  public static final int country = R.string.country;

  public static final int cover_art = R.string.cover_art;

  /**
   * create_Playlist and create_playlist on the next line differ only in the case of one letter.
   * They are two fields over two R.string members, and either compiles wherever a string id is
   * accepted.
   */
  public static final int create_Playlist = R.string.create_Playlist;

  /**
   * Lowercase twin of create_Playlist above. create_playlist_create_text and
   * create_playlist_overwrite_text below are further separate members.
   */
  public static final int create_playlist = R.string.create_playlist;

  public static final int create_playlist_create_text = R.string.create_playlist_create_text;

  public static final int create_playlist_overwrite_text = R.string.create_playlist_overwrite_text;

  public static final int crop = R.string.crop;

  public static final int customize = R.string.customize;

  public static final int customize_message = R.string.customize_message;

  public static final int dashboard = R.string.dashboard;

  public static final int date_new = R.string.date_new;

  public static final int date_old = R.string.date_old;

  public static final int deblocking = R.string.deblocking;

  public static final int deblocking_all = R.string.deblocking_all;

  public static final int deblocking_always = R.string.deblocking_always;

  public static final int deblocking_nonkey = R.string.deblocking_nonkey;

  public static final int deblocking_nonref = R.string.deblocking_nonref;

  public static final int deblocking_summary = R.string.deblocking_summary;

  public static final int debug_logs = R.string.debug_logs;

  public static final int def = R.string.def;

  public static final int default_list_view = R.string.default_list_view;

  public static final int default_notification_channel_id = R.string.default_notification_channel_id;

  public static final int default_subtitle = R.string.default_subtitle;

  public static final int default_time_text = R.string.default_time_text;

  public static final int default_view = R.string.default_view;

  /**
   * delete reads a different member from delete_item, delete_confirm_button_text and the other
   * delete_ fields below. The shared prefix groups them only by name.
   */
  public static final int delete = R.string.delete;

  /**
   * The double underscore in delete__folderdialog_title is part of the resource name and must
   * match R.string exactly for this line to compile.
   */
  public static final int delete__folderdialog_title = R.string.delete__folderdialog_title;

  public static final int delete_album_desc = R.string.delete_album_desc;

  public static final int delete_album_desc_nosdcard = R.string.delete_album_desc_nosdcard;

  public static final int delete_artist_desc = R.string.delete_artist_desc;

  public static final int delete_artist_desc_nosdcard = R.string.delete_artist_desc_nosdcard;

  public static final int delete_checkbox_message = R.string.delete_checkbox_message;

  public static final int delete_confirm_button_text = R.string.delete_confirm_button_text;

  public static final int delete_dialog_content = R.string.delete_dialog_content;

  public static final int delete_dialog_title = R.string.delete_dialog_title;

  public static final int delete_dialog_warning = R.string.delete_dialog_warning;

  public static final int delete_folder_dialog_content = R.string.delete_folder_dialog_content;

  public static final int delete_item = R.string.delete_item;

  public static final int delete_playlist_menu = R.string.delete_playlist_menu;

  public static final int delete_song_desc = R.string.delete_song_desc;

  public static final int delete_song_desc_nosdcard = R.string.delete_song_desc_nosdcard;

  public static final int delete_your_search_hostory = R.string.delete_your_search_hostory;

  public static final int description_cropped_image = R.string.description_cropped_image;

  public static final int detail = R.string.detail;

  public static final int dev_hardware_decoder = R.string.dev_hardware_decoder;

  public static final int dev_hardware_decoder_mediacodec = R.string.dev_hardware_decoder_mediacodec;

  public static final int dev_hardware_decoder_mediacodec_dr = R.string.dev_hardware_decoder_mediacodec_dr;

  public static final int dev_hardware_decoder_omx = R.string.dev_hardware_decoder_omx;

  public static final int dev_hardware_decoder_omx_dr = R.string.dev_hardware_decoder_omx_dr;

  public static final int dev_hardware_decoder_summary = R.string.dev_hardware_decoder_summary;

  public static final int developed_with = R.string.developed_with;

  public static final int developer_prefs_category = R.string.developer_prefs_category;

  public static final int dialog_subloader_fails = R.string.dialog_subloader_fails;

  public static final int dialog_subloader_success = R.string.dialog_subloader_success;

  public static final int dialog_subloader_sumup = R.string.dialog_subloader_sumup;

  public static final int directories = R.string.directories;

  public static final int directories_summary = R.string.directories_summary;

  public static final int directory = R.string.directory;

  public static final int directory_empty = R.string.directory_empty;

  public static final int directory_hide_medialib = R.string.directory_hide_medialib;

  public static final int directory_show_medialib = R.string.directory_show_medialib;

  public static final int directorynotfound = R.string.directorynotfound;

  public static final int disable = R.string.disable;

  public static final int disable_subtitle = R.string.disable_subtitle;

  public static final int disabled = R.string.disabled;

  public static final int disabled_sleep_time = R.string.disabled_sleep_time;

  public static final int do_not_show_it_again = R.string.do_not_show_it_again;

  public static final int download = R.string.download;

  public static final int download_on_device = R.string.download_on_device;

  public static final int download_other_web_sites = R.string.download_other_web_sites;

  public static final int download_subtitles = R.string.download_subtitles;

  public static final int downloaded_successfully = R.string.downloaded_successfully;

  public static final int downloader = R.string.downloader;

  public static final int downloader_native_ad_unit_id = R.string.downloader_native_ad_unit_id;

  public static final int downloading_subtitles = R.string.downloading_subtitles;

  public static final int downloads = R.string.downloads;

  public static final int downloads_inactive_instruction = R.string.downloads_inactive_instruction;

  public static final int drawer_close = R.string.drawer_close;

  public static final int drawer_open = R.string.drawer_open;

  public static final int dummy_button = R.string.dummy_button;

  public static final int dummy_content = R.string.dummy_content;

  public static final int dump_logcat = R.string.dump_logcat;

  public static final int dump_logcat_failure = R.string.dump_logcat_failure;

  public static final int dump_logcat_success = R.string.dump_logcat_success;

  public static final int duplicate_files = R.string.duplicate_files;

  public static final int duration = R.string.duration;

  public static final int duration_large = R.string.duration_large;

  public static final int duration_small = R.string.duration_small;

  public static final int durationformatlong = R.string.durationformatlong;

  public static final int durationformatshort = R.string.durationformatshort;

  public static final int edit = R.string.edit;

  public static final int edit_playlist_menu = R.string.edit_playlist_menu;

  public static final int effectspanel = R.string.effectspanel;

  public static final int empty = R.string.empty;

  /**
   * emptyplaylist is separate from Playlist_empty near the top and from empty just above.
   */
  public static final int emptyplaylist = R.string.emptyplaylist;

  public static final int enable_ad_blocking = R.string.enable_ad_blocking;

  public static final int enable_black_theme = R.string.enable_black_theme;

  public static final int enable_black_theme_summary = R.string.enable_black_theme_summary;

  public static final int enable_brightness_gesture = R.string.enable_brightness_gesture;

  public static final int enable_brightness_gesture_summary = R.string.enable_brightness_gesture_summary;

  public static final int enable_clone_mode = R.string.enable_clone_mode;

  public static final int enable_clone_mode_summary = R.string.enable_clone_mode_summary;

  public static final int enable_equilezer = R.string.enable_equilezer;

  public static final int enable_frame_skip = R.string.enable_frame_skip;

  public static final int enable_frame_skip_summary = R.string.enable_frame_skip_summary;

  public static final int enable_headset_detection = R.string.enable_headset_detection;

  public static final int enable_headset_detection_summary = R.string.enable_headset_detection_summary;

  public static final int enable_seek_buttons = R.string.enable_seek_buttons;

  public static final int enable_seek_buttons_summary = R.string.enable_seek_buttons_summary;

  public static final int enable_steal_remote_control = R.string.enable_steal_remote_control;

  public static final int enable_steal_remote_control_summary = R.string.enable_steal_remote_control_summary;

  public static final int enable_time_stretching_audio = R.string.enable_time_stretching_audio;

  public static final int enable_time_stretching_audio_summary = R.string.enable_time_stretching_audio_summary;

  public static final int enable_verbose_mode = R.string.enable_verbose_mode;

  public static final int enable_verbose_mode_summary = R.string.enable_verbose_mode_summary;

  public static final int encountered_error_message = R.string.encountered_error_message;

  public static final int encountered_error_title = R.string.encountered_error_title;

  public static final int encryption_warning = R.string.encryption_warning;

  public static final int english = R.string.english;

  public static final int enjoy_using = R.string.enjoy_using;

  public static final int enter_new_folder = R.string.enter_new_folder;

  public static final int enter_new_pin = R.string.enter_new_pin;

  public static final int enter_web = R.string.enter_web;

  public static final int enter_your_pin = R.string.enter_your_pin;

  public static final int eq_button = R.string.eq_button;

  public static final int eq_dialog_content = R.string.eq_dialog_content;

  public static final int eq_dialog_title = R.string.eq_dialog_title;

  public static final int eq_not_show = R.string.eq_not_show;

  /**
   * eqilizer, eqilizerhome and equalizer that follow are used exactly as they are spelled in
   * R.string. Changing the spelling here without renaming the resource stops this file compiling.
   */
  public static final int eqilizer = R.string.eqilizer;

  public static final int eqilizerhome = R.string.eqilizerhome;

  /**
   * equalizer and eqilizer two lines up are different names and so different fields. Both compile
   * wherever a string id is expected.
   */
  public static final int equalizer = R.string.equalizer;

  public static final int equalizer_sttings = R.string.equalizer_sttings;

  public static final int error = R.string.error;

  public static final int error_instantiating_decoder = R.string.error_instantiating_decoder;

  public static final int error_message = R.string.error_message;

  public static final int error_message_is = R.string.error_message_is;

  public static final int error_no_decoder = R.string.error_no_decoder;

  public static final int error_no_secure_decoder = R.string.error_no_secure_decoder;

  public static final int error_not_compatible = R.string.error_not_compatible;

  public static final int error_player = R.string.error_player;

  public static final int error_problem = R.string.error_problem;

  public static final int error_querying_decoders = R.string.error_querying_decoders;

  public static final int error_unsupported_audio = R.string.error_unsupported_audio;

  public static final int error_unsupported_video = R.string.error_unsupported_video;

  public static final int exit = R.string.exit;

  public static final int exit_app = R.string.exit_app;

  public static final int exit_native_ad_unit_id = R.string.exit_native_ad_unit_id;

  /**
   * The exo_ fields from here through exo_track_unknown each read the same-named R.string member.
   * Their position in the class has no effect on their values.
   */
  public static final int exo_controls_cc_disabled_description = R.string.exo_controls_cc_disabled_description;

  public static final int exo_controls_cc_enabled_description = R.string.exo_controls_cc_enabled_description;

  public static final int exo_controls_custom_playback_speed = R.string.exo_controls_custom_playback_speed;

  public static final int exo_controls_fastforward_description = R.string.exo_controls_fastforward_description;

  public static final int exo_controls_fullscreen_enter_description = R.string.exo_controls_fullscreen_enter_description;

  public static final int exo_controls_fullscreen_exit_description = R.string.exo_controls_fullscreen_exit_description;

  public static final int exo_controls_hide = R.string.exo_controls_hide;

  public static final int exo_controls_next_description = R.string.exo_controls_next_description;

  public static final int exo_controls_overflow_hide_description = R.string.exo_controls_overflow_hide_description;

  public static final int exo_controls_overflow_show_description = R.string.exo_controls_overflow_show_description;

  public static final int exo_controls_pause_description = R.string.exo_controls_pause_description;

  public static final int exo_controls_play_description = R.string.exo_controls_play_description;

  public static final int exo_controls_playback_speed = R.string.exo_controls_playback_speed;

  public static final int exo_controls_playback_speed_normal = R.string.exo_controls_playback_speed_normal;

  public static final int exo_controls_previous_description = R.string.exo_controls_previous_description;

  public static final int exo_controls_repeat_all_description = R.string.exo_controls_repeat_all_description;

  public static final int exo_controls_repeat_off_description = R.string.exo_controls_repeat_off_description;

  public static final int exo_controls_repeat_one_description = R.string.exo_controls_repeat_one_description;

  public static final int exo_controls_rewind_description = R.string.exo_controls_rewind_description;

  public static final int exo_controls_seek_bar_description = R.string.exo_controls_seek_bar_description;

  public static final int exo_controls_settings_description = R.string.exo_controls_settings_description;

  public static final int exo_controls_show = R.string.exo_controls_show;

  public static final int exo_controls_shuffle_off_description = R.string.exo_controls_shuffle_off_description;

  public static final int exo_controls_shuffle_on_description = R.string.exo_controls_shuffle_on_description;

  public static final int exo_controls_stop_description = R.string.exo_controls_stop_description;

  public static final int exo_controls_time_placeholder = R.string.exo_controls_time_placeholder;

  public static final int exo_controls_vr_description = R.string.exo_controls_vr_description;

  public static final int exo_download_completed = R.string.exo_download_completed;

  public static final int exo_download_description = R.string.exo_download_description;

  public static final int exo_download_downloading = R.string.exo_download_downloading;

  public static final int exo_download_failed = R.string.exo_download_failed;

  public static final int exo_download_notification_channel_name = R.string.exo_download_notification_channel_name;

  public static final int exo_download_removing = R.string.exo_download_removing;

  public static final int exo_item_list = R.string.exo_item_list;

  public static final int exo_track_bitrate = R.string.exo_track_bitrate;

  public static final int exo_track_mono = R.string.exo_track_mono;

  public static final int exo_track_resolution = R.string.exo_track_resolution;

  public static final int exo_track_role_alternate = R.string.exo_track_role_alternate;

  public static final int exo_track_role_closed_captions = R.string.exo_track_role_closed_captions;

  public static final int exo_track_role_commentary = R.string.exo_track_role_commentary;

  public static final int exo_track_role_supplementary = R.string.exo_track_role_supplementary;

  public static final int exo_track_selection_auto = R.string.exo_track_selection_auto;

  public static final int exo_track_selection_none = R.string.exo_track_selection_none;

  public static final int exo_track_selection_title_audio = R.string.exo_track_selection_title_audio;

  public static final int exo_track_selection_title_text = R.string.exo_track_selection_title_text;

  public static final int exo_track_selection_title_video = R.string.exo_track_selection_title_video;

  public static final int exo_track_stereo = R.string.exo_track_stereo;

  public static final int exo_track_surround = R.string.exo_track_surround;

  public static final int exo_track_surround_5_point_1 = R.string.exo_track_surround_5_point_1;

  public static final int exo_track_surround_7_point_1 = R.string.exo_track_surround_7_point_1;

  public static final int exo_track_unknown = R.string.exo_track_unknown;

  public static final int extension_empty = R.string.extension_empty;

  public static final int extension_mode = R.string.extension_mode;

  public static final int extra_prefs_category = R.string.extra_prefs_category;

  public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;

  public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

  public static final int facebook = R.string.facebook;

  public static final int facebook_app_id = R.string.facebook_app_id;

  public static final int facebook_client_token = R.string.facebook_client_token;

  public static final int faq = R.string.faq;

  public static final int faq_key = R.string.faq_key;

  public static final int faq_summary = R.string.faq_summary;

  public static final int fast_scroll_alphabet = R.string.fast_scroll_alphabet;

  public static final int favorite = R.string.favorite;

  public static final int favorite_added = R.string.favorite_added;

  public static final int favorite_removed = R.string.favorite_removed;

  public static final int favorites_add = R.string.favorites_add;

  public static final int favorites_edit = R.string.favorites_edit;

  public static final int favorites_remove = R.string.favorites_remove;

  public static final int fb_login_protocol_scheme = R.string.fb_login_protocol_scheme;

  public static final int fcm_fallback_notification_channel_label = R.string.fcm_fallback_notification_channel_label;

  public static final int feedBack_text = R.string.feedBack_text;

  public static final int feedback = R.string.feedback;

  public static final int feedback_in_short = R.string.feedback_in_short;

  public static final int feedback_key = R.string.feedback_key;

  public static final int feedback_submit_success = R.string.feedback_submit_success;

  public static final int feedback_suggestions = R.string.feedback_suggestions;

  public static final int feedback_summary = R.string.feedback_summary;

  /**
   * file_delete_success and file_deleted are separate members; which one a caller uses is decided
   * only by the name it writes.
   */
  public static final int file_delete_success = R.string.file_delete_success;

  public static final int file_deleted = R.string.file_deleted;

  public static final int file_large = R.string.file_large;

  public static final int file_manager = R.string.file_manager;

  public static final int file_manager_banner_ad_unit_id = R.string.file_manager_banner_ad_unit_id;

  /**
   * Lowercase twin of File_nameA near the top. The two differ only in the first letter's case and
   * read separate R.string members.
   */
  public static final int file_nameA = R.string.file_nameA;

  /**
   * Lowercase twin of File_nameZ near the top, backed by a different R.string member.
   */
  public static final int file_nameZ = R.string.file_nameZ;

  public static final int file_provider_authorities = R.string.file_provider_authorities;

  /**
   * Lowercase twin of File_size near the top, and separate from size further down as well.
   */
  public static final int file_size = R.string.file_size;

  public static final int file_small = R.string.file_small;

  public static final int files = R.string.files;

  public static final int filter_duplicate = R.string.filter_duplicate;

  public static final int firstsong = R.string.firstsong;

  public static final int flat = R.string.flat;

  public static final int flat_message = R.string.flat_message;

  public static final int folder_home = R.string.folder_home;

  public static final int folder_name = R.string.folder_name;

  /**
   * folders1 keeps its digit because that is the resource name in R.string; the field must match
   * it exactly.
   */
  public static final int folders1 = R.string.folders1;

  public static final int force_list_portrait = R.string.force_list_portrait;

  public static final int force_list_portrait_summary = R.string.force_list_portrait_summary;

  public static final int forget_recovery_email_msg = R.string.forget_recovery_email_msg;

  public static final int format_crop_result_d_d = R.string.format_crop_result_d_d;

  public static final int format_d_d_px = R.string.format_d_d_px;

  public static final int format_max_cropped_image_size = R.string.format_max_cropped_image_size;

  public static final int format_max_cropped_image_size_resolution = R.string.format_max_cropped_image_size_resolution;

  public static final int format_quality_d = R.string.format_quality_d;

  public static final int ga_property_id = R.string.ga_property_id;

  public static final int general_prefs_category = R.string.general_prefs_category;

  /**
   * genre, genree and genres are three distinct names over three distinct members. A slip between
   * them still compiles.
   */
  public static final int genre = R.string.genre;

  public static final int genree = R.string.genree;

  public static final int genres = R.string.genres;

  public static final int getPremium_key = R.string.getPremium_key;

  public static final int get_premium_title = R.string.get_premium_title;

  public static final int get_videos = R.string.get_videos;

  public static final int get_videos_downloaded = R.string.get_videos_downloaded;

  public static final int go_to_chapter = R.string.go_to_chapter;

  public static final int go_to_folder = R.string.go_to_folder;

  public static final int google_service_req = R.string.google_service_req;

  public static final int goto_start = R.string.goto_start;

  public static final int gradient = R.string.gradient;

  public static final int gradient_message = R.string.gradient_message;

  /**
   * The trailing underscore in ham_all_ is part of the name and separates it from
   * ham_all_collection, ham_all_photo and the others that follow.
   */
  public static final int ham_all_ = R.string.ham_all_;

  public static final int ham_all_collection = R.string.ham_all_collection;

  public static final int ham_all_photo = R.string.ham_all_photo;

  public static final int ham_all_theme = R.string.ham_all_theme;

  public static final int ham_all_video = R.string.ham_all_video;

  public static final int ham_music = R.string.ham_music;

  public static final int ham_trending_video = R.string.ham_trending_video;

  public static final int ham_video_folder = R.string.ham_video_folder;

  public static final int hardware_acceleration = R.string.hardware_acceleration;

  public static final int hardware_acceleration_decoding = R.string.hardware_acceleration_decoding;

  public static final int hardware_acceleration_disabled = R.string.hardware_acceleration_disabled;

  public static final int hardware_acceleration_error = R.string.hardware_acceleration_error;

  public static final int hardware_acceleration_full = R.string.hardware_acceleration_full;

  public static final int hardware_acceleration_summary = R.string.hardware_acceleration_summary;

  public static final int headset_settings = R.string.headset_settings;

  public static final int hello_blank_fragment = R.string.hello_blank_fragment;

  public static final int hello_world = R.string.hello_world;

  public static final int help = R.string.help;

  public static final int help_improve_app = R.string.help_improve_app;

  public static final int help_us_send_log = R.string.help_us_send_log;

  public static final int hidden_files = R.string.hidden_files;

  public static final int hidden_files_summary = R.string.hidden_files_summary;

  public static final int hidden_image = R.string.hidden_image;

  public static final int hidden_video = R.string.hidden_video;

  /**
   * hide and show further down are independent members; nothing here pairs them.
   */
  public static final int hide = R.string.hide;

  public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

  public static final int hide_folder_video = R.string.hide_folder_video;

  public static final int hide_my_file = R.string.hide_my_file;

  public static final int high = R.string.high;

  /**
   * history, history_show_title, history_summary and show_history_key further down are separate
   * members read by exact name.
   */
  public static final int history = R.string.history;

  public static final int history_show_title = R.string.history_show_title;

  public static final int history_summary = R.string.history_summary;

  public static final int hold_to_seek = R.string.hold_to_seek;

  public static final int hold_to_stop = R.string.hold_to_stop;

  /**
   * home, home_title and title_home further down are three separate members; only the name decides
   * which id is returned.
   */
  public static final int home = R.string.home;

  public static final int home_page_native = R.string.home_page_native;

  public static final int home_title = R.string.home_title;

  public static final int how_to_download_videos = R.string.how_to_download_videos;

  public static final int how_to_use = R.string.how_to_use;

  public static final int ijkplayer_dummy = R.string.ijkplayer_dummy;

  public static final int image = R.string.image;

  public static final int inconvenience = R.string.inconvenience;

  public static final int info = R.string.info;

  public static final int info_title = R.string.info_title;

  public static final int input_email = R.string.input_email;

  public static final int input_retrieving_pin = R.string.input_retrieving_pin;

  public static final int instagram = R.string.instagram;

  public static final int install = R.string.install;

  public static final int interface_controls = R.string.interface_controls;

  public static final int interface_gui = R.string.interface_gui;

  public static final int interface_other_category = R.string.interface_other_category;

  public static final int interface_prefs_screen = R.string.interface_prefs_screen;

  public static final int interface_secondary_display_category_summary = R.string.interface_secondary_display_category_summary;

  public static final int interface_secondary_display_category_title = R.string.interface_secondary_display_category_title;

  public static final int internal_memory = R.string.internal_memory;

  /**
   * The long name is read as it stands. Renaming the resource means changing both sides of this
   * assignment, because the field and the member share the name.
   */
  public static final int internet_connection_is_not_available_please_connect_the_device_with_interent_and_try_again = R.string.internet_connection_is_not_available_please_connect_the_device_with_interent_and_try_again;

  public static final int interstitial_ad_unit_id = R.string.interstitial_ad_unit_id;

  public static final int interstitial_ad_unit_id_for_web = R.string.interstitial_ad_unit_id_for_web;

  public static final int interstitial_ad_unit_id_photo = R.string.interstitial_ad_unit_id_photo;

  public static final int interstitial_ad_unit_id_vd_deeplink = R.string.interstitial_ad_unit_id_vd_deeplink;

  public static final int interstitial_ad_unit_id_vd_deeplink2 = R.string.interstitial_ad_unit_id_vd_deeplink2;

  public static final int interstitial_entry_ad_unit_id = R.string.interstitial_entry_ad_unit_id;

  public static final int interstitial_entry_ad_unit_id_new = R.string.interstitial_entry_ad_unit_id_new;

  public static final int interstitial_exit_ad_unit_id = R.string.interstitial_exit_ad_unit_id;

  public static final int invalid_location = R.string.invalid_location;

  public static final int it_ok = R.string.it_ok;

  public static final int join_fb = R.string.join_fb;

  public static final int join_fb_key = R.string.join_fb_key;

  public static final int join_fb_summary = R.string.join_fb_summary;

  public static final int join_our_fb = R.string.join_our_fb;

  public static final int jump_to_time = R.string.jump_to_time;

  public static final int keep_single_copy = R.string.keep_single_copy;

  public static final int keep_single_copy_each = R.string.keep_single_copy_each;

  public static final int label_Today = R.string.label_Today;

  public static final int label_Yesterday = R.string.label_Yesterday;

  public static final int label_aspect_ratio = R.string.label_aspect_ratio;

  /**
   * label_cancel is separate from cancel earlier in the class, and label_ok below is separate from
   * ok, so the label_ variants can carry different text.
   */
  public static final int label_cancel = R.string.label_cancel;

  public static final int label_compression_settings = R.string.label_compression_settings;

  public static final int label_dynamic = R.string.label_dynamic;

  public static final int label_freestyle_crop = R.string.label_freestyle_crop;

  public static final int label_height = R.string.label_height;

  public static final int label_hide_bottom_ui_controls = R.string.label_hide_bottom_ui_controls;

  public static final int label_image_source = R.string.label_image_source;

  public static final int label_max_cropped_image_size = R.string.label_max_cropped_image_size;

  /**
   * label_ok is separate from ok, it_ok and ok_got_it elsewhere in the class.
   */
  public static final int label_ok = R.string.label_ok;

  public static final int label_resize_image_to_max_size = R.string.label_resize_image_to_max_size;

  public static final int label_sample = R.string.label_sample;

  public static final int label_select_picture = R.string.label_select_picture;

  public static final int label_square = R.string.label_square;

  public static final int label_ui = R.string.label_ui;

  public static final int label_width = R.string.label_width;

  public static final int language = R.string.language;

  public static final int language_text = R.string.language_text;

  public static final int last_playlist = R.string.last_playlist;

  /**
   * last_song and lastsong a few lines below differ only by the underscore and read different
   * R.string members.
   */
  public static final int last_song = R.string.last_song;

  public static final int last_video = R.string.last_video;

  /**
   * The underscore-free counterpart of last_song above. firstsong earlier is likewise a separate
   * member from any song-related name.
   */
  public static final int lastsong = R.string.lastsong;

  public static final int later = R.string.later;

  public static final int legal = R.string.legal;

  public static final int legal_policy = R.string.legal_policy;

  public static final int legal_restrictions = R.string.legal_restrictions;

  public static final int licence = R.string.licence;

  public static final int lifetime = R.string.lifetime;

  public static final int lightbox_mode = R.string.lightbox_mode;

  public static final int like = R.string.like;

  public static final int link_invalid = R.string.link_invalid;

  public static final int list = R.string.list;

  public static final int list_empty = R.string.list_empty;

  public static final int list_languages_download_summary = R.string.list_languages_download_summary;

  public static final int list_languages_download_title = R.string.list_languages_download_title;

  /**
   * Lowercase twin of List_View near the top. view_list and default_list_view are further separate
   * members.
   */
  public static final int list_view = R.string.list_view;

  public static final int listen = R.string.listen;

  public static final int load_1_period = R.string.load_1_period;

  public static final int load_2_period = R.string.load_2_period;

  public static final int load_3_period = R.string.load_3_period;

  public static final int loading = R.string.loading;

  public static final int loadingmore = R.string.loadingmore;

  public static final int location = R.string.location;

  public static final int location_permission_alert_dialog_message = R.string.location_permission_alert_dialog_message;

  public static final int location_permission_alert_dialog_title = R.string.location_permission_alert_dialog_title;

  public static final int lock = R.string.lock;

  public static final int lock_checkbox_message = R.string.lock_checkbox_message;

  public static final int lock_dialog_warning = R.string.lock_dialog_warning;

  public static final int lock_this_video = R.string.lock_this_video;

  public static final int lock_video_file = R.string.lock_video_file;

  public static final int locked = R.string.locked;

  public static final int lockscreen_cover_summary = R.string.lockscreen_cover_summary;

  public static final int lockscreen_cover_title = R.string.lockscreen_cover_title;

  public static final int log_service_text = R.string.log_service_text;

  public static final int log_service_title = R.string.log_service_title;

  /**
   * login, logout1, logout_online_text and online_logout further down are four separate members;
   * the digit in logout1 is part of its name.
   */
  public static final int login = R.string.login;

  public static final int logout1 = R.string.logout1;

  public static final int logout_online_text = R.string.logout_online_text;

  public static final int long_press = R.string.long_press;

  public static final int low = R.string.low;

  public static final int materialcolorpicker__app_name = R.string.materialcolorpicker__app_name;

  public static final int materialcolorpicker__btnSelectColor = R.string.materialcolorpicker__btnSelectColor;

  public static final int materialcolorpicker__descLib = R.string.materialcolorpicker__descLib;

  public static final int materialcolorpicker__errHex = R.string.materialcolorpicker__errHex;

  public static final int materialcolorpicker__inputColor = R.string.materialcolorpicker__inputColor;

  public static final int me_native_ad_unit_id = R.string.me_native_ad_unit_id;

  /**
   * media_db_cleared is separate from clear_media_db earlier in the class.
   */
  public static final int media_db_cleared = R.string.media_db_cleared;

  public static final int mediafiles = R.string.mediafiles;

  public static final int mediapickerlabel = R.string.mediapickerlabel;

  public static final int mediaplaybacklabel = R.string.mediaplaybacklabel;

  public static final int mediasearch = R.string.mediasearch;

  public static final int menu_download = R.string.menu_download;

  public static final int mid = R.string.mid;

  public static final int minimal = R.string.minimal;

  public static final int minus = R.string.minus;

  public static final int minute = R.string.minute;

  public static final int modified = R.string.modified;

  public static final int modify_pin = R.string.modify_pin;

  public static final int month = R.string.month;

  public static final int months = R.string.months;

  public static final int more = R.string.more;

  public static final int more_actions = R.string.more_actions;

  public static final int more_themes = R.string.more_themes;

  public static final int moreapps = R.string.moreapps;

  public static final int moreapps_key = R.string.moreapps_key;

  public static final int moreapps_summary = R.string.moreapps_summary;

  public static final int moreapps_title = R.string.moreapps_title;

  public static final int move = R.string.move;

  public static final int move_video = R.string.move_video;

  public static final int mp3converter = R.string.mp3converter;

  public static final int mp_converter = R.string.mp_converter;

  public static final int msg_playlist = R.string.msg_playlist;

  public static final int msg_private = R.string.msg_private;

  public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;

  public static final int music_app = R.string.music_app;

  public static final int music_folder = R.string.music_folder;

  public static final int music_library = R.string.music_library;

  public static final int music_native_ad_unit_id = R.string.music_native_ad_unit_id;

  public static final int music_now_playing = R.string.music_now_playing;

  public static final int music_picker_title = R.string.music_picker_title;

  public static final int music_player = R.string.music_player;

  public static final int music_player_inters_ad_unit_id = R.string.music_player_inters_ad_unit_id;

  public static final int musicbrowserlabel = R.string.musicbrowserlabel;

  public static final int musicshortcutlabel = R.string.musicshortcutlabel;

  public static final int mx_img_content_dec = R.string.mx_img_content_dec;

  public static final int my_downloads = R.string.my_downloads;

  public static final int my_library = R.string.my_library;

  public static final int n_minutes = R.string.n_minutes;

  public static final int native_ad_unit_id = R.string.native_ad_unit_id;

  public static final int navigation_drawer_close = R.string.navigation_drawer_close;

  public static final int navigation_drawer_open = R.string.navigation_drawer_open;

  public static final int navmenu = R.string.navmenu;

  public static final int net_url = R.string.net_url;

  public static final int network_browsing = R.string.network_browsing;

  public static final int network_caching = R.string.network_caching;

  public static final int network_caching_summary = R.string.network_caching_summary;

  public static final int network_connection_needed = R.string.network_connection_needed;

  public static final int network_empty = R.string.network_empty;

  public static final int network_favorites = R.string.network_favorites;

  public static final int network_shared_folders = R.string.network_shared_folders;

  public static final int network_shares_discovery = R.string.network_shares_discovery;

  public static final int network_stream = R.string.network_stream;

  public static final int network_stream_floating_player = R.string.network_stream_floating_player;

  public static final int network_url = R.string.network_url;

  public static final int new_folder_added = R.string.new_folder_added;

  public static final int new_playlist = R.string.new_playlist;

  public static final int new_playlist_name_template = R.string.new_playlist_name_template;

  public static final int new_update = R.string.new_update;

  public static final int new_update_summary = R.string.new_update_summary;

  public static final int next = R.string.next;

  public static final int night_mode = R.string.night_mode;

  public static final int night_mode_key = R.string.night_mode_key;

  public static final int no1 = R.string.no1;

  public static final int no_file_picker_found = R.string.no_file_picker_found;

  public static final int no_internet = R.string.no_internet;

  public static final int no_item = R.string.no_item;

  public static final int no_pin_created_yet = R.string.no_pin_created_yet;

  public static final int no_playlists_title = R.string.no_playlists_title;

  public static final int no_selected_video_found = R.string.no_selected_video_found;

  /**
   * no_song_found is separate from No_Songs_Found near the top, which differs in case and plural
   * form.
   */
  public static final int no_song_found = R.string.no_song_found;

  public static final int no_song_selected = R.string.no_song_selected;

  public static final int no_subs_found = R.string.no_subs_found;

  public static final int no_tracks_title = R.string.no_tracks_title;

  public static final int no_url = R.string.no_url;

  public static final int no_video = R.string.no_video;

  public static final int no_video_find = R.string.no_video_find;

  public static final int no_videos_title = R.string.no_videos_title;

  public static final int nohistory = R.string.nohistory;

  public static final int nomedia = R.string.nomedia;

  public static final int noplaylist = R.string.noplaylist;

  public static final int nosubdirectory = R.string.nosubdirectory;

  public static final int not_equalizer_working = R.string.not_equalizer_working;

  public static final int not_now = R.string.not_now;

  public static final int not_repeat_mode = R.string.not_repeat_mode;

  public static final int not_show_again = R.string.not_show_again;

  public static final int not_work_sleep_mode = R.string.not_work_sleep_mode;

  public static final int notavailable = R.string.notavailable;

  public static final int note_recovery_pin = R.string.note_recovery_pin;

  public static final int notification_image_saved = R.string.notification_image_saved;

  public static final int notification_image_saved_click_to_preview = R.string.notification_image_saved_click_to_preview;

  public static final int notification_native_ad_unit_id = R.string.notification_native_ad_unit_id;

  public static final int nowplaying_title = R.string.nowplaying_title;

  public static final int off = R.string.off;

  public static final int official_website = R.string.official_website;

  public static final int offline_subtitle = R.string.offline_subtitle;

  /**
   * ok, it_ok, ok_got_it and label_ok are four separate members. Any of them compiles where a
   * string id is taken, so the choice matters only for the text shown.
   */
  public static final int ok = R.string.ok;

  public static final int ok_got_it = R.string.ok_got_it;

  public static final int on = R.string.on;

  public static final int one_time_purchase_msg = R.string.one_time_purchase_msg;

  public static final int onesong = R.string.onesong;

  public static final int online = R.string.online;

  public static final int online_logout = R.string.online_logout;

  public static final int online_logout_key = R.string.online_logout_key;

  public static final int online_subtitle = R.string.online_subtitle;

  public static final int online_text = R.string.online_text;

  public static final int online_video_account = R.string.online_video_account;

  public static final int online_videos = R.string.online_videos;

  public static final int online_yt_banner_ad_unit_id = R.string.online_yt_banner_ad_unit_id;

  /**
   * Lowercase twin of Open near the top; the two read different R.string members. open_with and
   * open_mrl below are separate again.
   */
  public static final int open = R.string.open;

  public static final int open_mrl = R.string.open_mrl;

  public static final int open_mrl_dialog_msg = R.string.open_mrl_dialog_msg;

  public static final int open_mrl_dialog_title = R.string.open_mrl_dialog_title;

  public static final int open_on_insert = R.string.open_on_insert;

  public static final int open_with = R.string.open_with;

  public static final int option_settings = R.string.option_settings;

  public static final int options = R.string.options;

  public static final int orientation = R.string.orientation;

  public static final int orientation_key = R.string.orientation_key;

  public static final int other = R.string.other;

  public static final int others = R.string.others;

  public static final int page_saved_into_bookmarks = R.string.page_saved_into_bookmarks;

  public static final int pager_ALBUMS = R.string.pager_ALBUMS;

  public static final int pager_ARTISTS = R.string.pager_ARTISTS;

  public static final int pager_FOLDER = R.string.pager_FOLDER;

  public static final int pager_PLAYLIST = R.string.pager_PLAYLIST;

  public static final int pager_SONGS = R.string.pager_SONGS;

  public static final int pager_VIDEO = R.string.pager_VIDEO;

  public static final int parent_folder = R.string.parent_folder;

  public static final int party_shuffle = R.string.party_shuffle;

  public static final int party_shuffle_off = R.string.party_shuffle_off;

  public static final int partyshuffle_title = R.string.partyshuffle_title;

  /**
   * password is separate from store_password further down and from the path_password_ fields just
   * below.
   */
  public static final int password = R.string.password;

  public static final int password_toggle_content_description = R.string.password_toggle_content_description;

  public static final int path_password_eye = R.string.path_password_eye;

  public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;

  public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;

  public static final int path_password_strike_through = R.string.path_password_strike_through;

  public static final int pause = R.string.pause;

  public static final int performance_prefs_category = R.string.performance_prefs_category;

  public static final int permission_ask_again = R.string.permission_ask_again;

  public static final int permission_denied_feedback = R.string.permission_denied_feedback;

  public static final int permission_granted_feedback = R.string.permission_granted_feedback;

  public static final int permission_permanently_denied_feedback = R.string.permission_permanently_denied_feedback;

  public static final int permission_rationale_message = R.string.permission_rationale_message;

  public static final int permission_rationale_settings_button_text = R.string.permission_rationale_settings_button_text;

  public static final int permission_rationale_title = R.string.permission_rationale_title;

  public static final int permission_read_storage_rationale = R.string.permission_read_storage_rationale;

  public static final int permission_retry_button = R.string.permission_retry_button;

  public static final int permission_settings_button = R.string.permission_settings_button;

  public static final int permission_snackbar_text_camera = R.string.permission_snackbar_text_camera;

  public static final int permission_snackbar_text_contacts = R.string.permission_snackbar_text_contacts;

  public static final int permission_snackbar_text_location = R.string.permission_snackbar_text_location;

  public static final int permission_snackbar_text_phone = R.string.permission_snackbar_text_phone;

  public static final int permission_snackbar_text_phone_and_contacts = R.string.permission_snackbar_text_phone_and_contacts;

  public static final int permission_snackbar_text_storage = R.string.permission_snackbar_text_storage;

  public static final int permission_snackbar_text_storage_and_camera = R.string.permission_snackbar_text_storage_and_camera;

  public static final int permission_snackbar_text_storage_and_contacts = R.string.permission_snackbar_text_storage_and_contacts;

  public static final int permission_sure_button = R.string.permission_sure_button;

  public static final int permission_text1 = R.string.permission_text1;

  public static final int permission_text2 = R.string.permission_text2;

  public static final int permission_text3 = R.string.permission_text3;

  public static final int permission_title_rationale = R.string.permission_title_rationale;

  public static final int permission_write_storage_rationale = R.string.permission_write_storage_rationale;

  public static final int permissions_toast_text_call = R.string.permissions_toast_text_call;

  public static final int permissions_toast_text_call_and_contacts = R.string.permissions_toast_text_call_and_contacts;

  public static final int permissions_toast_text_camera = R.string.permissions_toast_text_camera;

  public static final int permissions_toast_text_contacts = R.string.permissions_toast_text_contacts;

  public static final int permissions_toast_text_location = R.string.permissions_toast_text_location;

  public static final int permissions_toast_text_storage = R.string.permissions_toast_text_storage;

  public static final int permissions_toast_text_storage_and_camera = R.string.permissions_toast_text_storage_and_camera;

  public static final int permissions_toast_text_storage_and_contacts = R.string.permissions_toast_text_storage_and_contacts;

  public static final int permisson_dialog_content = R.string.permisson_dialog_content;

  public static final int photo_albums = R.string.photo_albums;

  public static final int photo_native_ad_unit_id = R.string.photo_native_ad_unit_id;

  public static final int pin_modified_success = R.string.pin_modified_success;

  public static final int pinch_to_zoom = R.string.pinch_to_zoom;

  public static final int pinch_to_zoom_key = R.string.pinch_to_zoom_key;

  public static final int pintext = R.string.pintext;

  public static final int play = R.string.play;

  public static final int play_all = R.string.play_all;

  public static final int play_as_audio = R.string.play_as_audio;

  public static final int play_as_audio_background = R.string.play_as_audio_background;

  public static final int play_as_audio_background_summary = R.string.play_as_audio_background_summary;

  public static final int play_as_video = R.string.play_as_video;

  public static final int play_background = R.string.play_background;

  public static final int play_background_not_supported = R.string.play_background_not_supported;

  public static final int play_error_message = R.string.play_error_message;

  public static final int play_from_start = R.string.play_from_start;

  public static final int play_in_background = R.string.play_in_background;

  public static final int play_next = R.string.play_next;

  public static final int play_playlist = R.string.play_playlist;

  public static final int play_progressive_error_message = R.string.play_progressive_error_message;

  public static final int play_selection = R.string.play_selection;

  public static final int play_video = R.string.play_video;

  public static final int play_video_list = R.string.play_video_list;

  public static final int play_whn_inserted = R.string.play_whn_inserted;

  public static final int playback_failed = R.string.playback_failed;

  public static final int playback_history_summary = R.string.playback_history_summary;

  public static final int playback_history_title = R.string.playback_history_title;

  public static final int playback_speed = R.string.playback_speed;

  public static final int player = R.string.player;

  public static final int player_message = R.string.player_message;

  public static final int player_style = R.string.player_style;

  public static final int player_theme = R.string.player_theme;

  public static final int player_theme_key = R.string.player_theme_key;

  public static final int player_theme_subtitle = R.string.player_theme_subtitle;

  public static final int player_touch_disable_all = R.string.player_touch_disable_all;

  public static final int player_touch_disable_brightness = R.string.player_touch_disable_brightness;

  public static final int player_touch_enable_all = R.string.player_touch_enable_all;

  public static final int player_touch_title = R.string.player_touch_title;

  public static final int playing_video = R.string.playing_video;

  /**
   * playlist_deleted and playlist_deleted_message are separate members, as are
   * playlist_renamed_message and playlist_save below.
   */
  public static final int playlist_deleted = R.string.playlist_deleted;

  public static final int playlist_deleted_message = R.string.playlist_deleted_message;

  public static final int playlist_home = R.string.playlist_home;

  public static final int playlist_last_added = R.string.playlist_last_added;

  public static final int playlist_name_hint = R.string.playlist_name_hint;

  public static final int playlist_recently_played = R.string.playlist_recently_played;

  public static final int playlist_renamed_message = R.string.playlist_renamed_message;

  public static final int playlist_save = R.string.playlist_save;

  public static final int playlist_tips = R.string.playlist_tips;

  public static final int playlist_top_tracks = R.string.playlist_top_tracks;

  public static final int playlist_zrp_text = R.string.playlist_zrp_text;

  /**
   * playlists, playlists_menu and playlists_title are separate members, and noplaylist and
   * no_playlists_title elsewhere are separate again.
   */
  public static final int playlists = R.string.playlists;

  public static final int playlists_menu = R.string.playlists_menu;

  public static final int playlists_title = R.string.playlists_title;

  public static final int please_enter_email_id = R.string.please_enter_email_id;

  public static final int please_enter_valid_email = R.string.please_enter_valid_email;

  public static final int please_try_out_this_app = R.string.please_try_out_this_app;

  public static final int please_wait = R.string.please_wait;

  public static final int plugins = R.string.plugins;

  public static final int plus = R.string.plus;

  public static final int podcasts_listitem = R.string.podcasts_listitem;

  public static final int podcasts_title = R.string.podcasts_title;

  public static final int popup_expand = R.string.popup_expand;

  public static final int popup_menu = R.string.popup_menu;

  public static final int popup_playback = R.string.popup_playback;

  public static final int popup_playback_title = R.string.popup_playback_title;

  public static final int pref_default_display_name = R.string.pref_default_display_name;

  public static final int pref_description_social_recommendations = R.string.pref_description_social_recommendations;

  public static final int pref_header_data_sync = R.string.pref_header_data_sync;

  public static final int pref_header_general = R.string.pref_header_general;

  public static final int pref_header_notifications = R.string.pref_header_notifications;

  public static final int pref_ringtone_silent = R.string.pref_ringtone_silent;

  public static final int pref_title_add_friends_to_messages = R.string.pref_title_add_friends_to_messages;

  public static final int pref_title_display_name = R.string.pref_title_display_name;

  public static final int pref_title_new_message_notifications = R.string.pref_title_new_message_notifications;

  public static final int pref_title_ringtone = R.string.pref_title_ringtone;

  public static final int pref_title_social_recommendations = R.string.pref_title_social_recommendations;

  public static final int pref_title_sync_frequency = R.string.pref_title_sync_frequency;

  public static final int pref_title_system_sync_settings = R.string.pref_title_system_sync_settings;

  public static final int pref_title_vibrate = R.string.pref_title_vibrate;

  public static final int preferences = R.string.preferences;

  public static final int preferences_languages_download = R.string.preferences_languages_download;

  public static final int premium_theme_message = R.string.premium_theme_message;

  public static final int premium_themes = R.string.premium_themes;

  public static final int press_again_to_exit = R.string.press_again_to_exit;

  public static final int prevent_pin = R.string.prevent_pin;

  public static final int previous = R.string.previous;

  public static final int previous_next_song = R.string.previous_next_song;

  public static final int privacy = R.string.privacy;

  public static final int privacy_policy = R.string.privacy_policy;

  public static final int private_msg = R.string.private_msg;

  public static final int private_video_msg = R.string.private_video_msg;

  public static final int private_videos = R.string.private_videos;

  /**
   * progress11 is read exactly as named; the digits are part of the resource name.
   */
  public static final int progress11 = R.string.progress11;

  public static final int progress_queue_no_video = R.string.progress_queue_no_video;

  public static final int properties = R.string.properties;

  public static final int publi_hiddenfile_info = R.string.publi_hiddenfile_info;

  /**
   * Lowercase twin of Queue near the top, backed by a different R.string member.
   */
  public static final int queue = R.string.queue;

  public static final int quit = R.string.quit;

  public static final int radio_banner_ad_unit_id = R.string.radio_banner_ad_unit_id;

  public static final int rate_us = R.string.rate_us;

  public static final int rate_us_dismiss_button_text = R.string.rate_us_dismiss_button_text;

  public static final int rate_us_negative_button_text = R.string.rate_us_negative_button_text;

  public static final int rate_us_positive_button_text = R.string.rate_us_positive_button_text;

  public static final int rate_us_review_tiitle = R.string.rate_us_review_tiitle;

  public static final int rate_us_summary = R.string.rate_us_summary;

  public static final int rate_us_text = R.string.rate_us_text;

  public static final int rate_us_text_new = R.string.rate_us_text_new;

  public static final int rate_us_title = R.string.rate_us_title;

  public static final int rate_us_title2 = R.string.rate_us_title2;

  public static final int rate_uskey = R.string.rate_uskey;

  public static final int rationale_ask = R.string.rationale_ask;

  public static final int rationale_ask_again = R.string.rationale_ask_again;

  public static final int read_extrenal = R.string.read_extrenal;

  public static final int rearrange_order = R.string.rearrange_order;

  public static final int recent_activities = R.string.recent_activities;

  /**
   * recent_added and recentlyadded two lines below differ by more than an underscore and read
   * different members. recentlyadded_title is a third.
   */
  public static final int recent_added = R.string.recent_added;

  /**
   * Lowercase twin of Recent_played near the top. recent_activities just above is unrelated apart
   * from the prefix.
   */
  public static final int recent_played = R.string.recent_played;

  public static final int recentlyadded = R.string.recentlyadded;

  public static final int recentlyadded_title = R.string.recentlyadded_title;

  public static final int recommanded_link = R.string.recommanded_link;

  public static final int recovery_pin = R.string.recovery_pin;

  public static final int recovery_pin_key = R.string.recovery_pin_key;

  public static final int recovery_setting_subtitle = R.string.recovery_setting_subtitle;

  public static final int recuringanytime = R.string.recuringanytime;

  public static final int recuringanytime_with_trial = R.string.recuringanytime_with_trial;

  public static final int reels_help_key = R.string.reels_help_key;

  public static final int refresh = R.string.refresh;

  public static final int refresh_menu = R.string.refresh_menu;

  public static final int remaining_undefine = R.string.remaining_undefine;

  public static final int remember_brightness = R.string.remember_brightness;

  public static final int remember_brightness_key = R.string.remember_brightness_key;

  /**
   * remove, remove_item, remove_song, remove_video and the other remove_ fields below are separate
   * members picked by exact name.
   */
  public static final int remove = R.string.remove;

  public static final int remove_ads = R.string.remove_ads;

  public static final int remove_ads_title = R.string.remove_ads_title;

  public static final int remove_custom_path = R.string.remove_custom_path;

  public static final int remove_dialog_content = R.string.remove_dialog_content;

  public static final int remove_dialog_title = R.string.remove_dialog_title;

  public static final int remove_from_history = R.string.remove_from_history;

  public static final int remove_from_playlist = R.string.remove_from_playlist;

  public static final int remove_item = R.string.remove_item;

  public static final int remove_playlist_item = R.string.remove_playlist_item;

  public static final int remove_song = R.string.remove_song;

  public static final int remove_video = R.string.remove_video;

  public static final int rename = R.string.rename;

  public static final int rename_playlist_menu = R.string.rename_playlist_menu;

  public static final int reopen = R.string.reopen;

  public static final int repeat = R.string.repeat;

  public static final int repeat_all = R.string.repeat_all;

  public static final int repeat_all_notif = R.string.repeat_all_notif;

  public static final int repeat_current_notif = R.string.repeat_current_notif;

  public static final int repeat_off_notif = R.string.repeat_off_notif;

  /**
   * repeat_one and repeat_single two lines below are separate members. repeat_all, repeat_title
   * and repeat_type are further independent entries.
   */
  public static final int repeat_one = R.string.repeat_one;

  public static final int repeat_single = R.string.repeat_single;

  public static final int repeat_title = R.string.repeat_title;

  public static final int repeat_type = R.string.repeat_type;

  public static final int reset = R.string.reset;

  public static final int resize = R.string.resize;

  public static final int restart = R.string.restart;

  public static final int restart_vlc = R.string.restart_vlc;

  public static final int resume_all_video = R.string.resume_all_video;

  public static final int resume_from_position = R.string.resume_from_position;

  public static final int resume_never = R.string.resume_never;

  public static final int resume_status = R.string.resume_status;

  public static final int resume_status_key = R.string.resume_status_key;

  public static final int resume_status_summary = R.string.resume_status_summary;

  public static final int resume_status_summary1 = R.string.resume_status_summary1;

  public static final int resume_video = R.string.resume_video;

  public static final int resume_video_key = R.string.resume_video_key;

  public static final int resume_video_longer = R.string.resume_video_longer;

  public static final int revision = R.string.revision;

  public static final int ringtone_error = R.string.ringtone_error;

  public static final int ringtone_menu = R.string.ringtone_menu;

  public static final int ringtone_menu_short = R.string.ringtone_menu_short;

  public static final int ringtone_set = R.string.ringtone_set;

  public static final int rocks_player = R.string.rocks_player;

  /**
   * s1 through s7 each read the R.string member of the same name and nothing more. Like every line
   * here, adding another such field needs a matching string resource or the class won't compile.
   */
  public static final int s1 = R.string.s1;

  public static final int s2 = R.string.s2;

  public static final int s3 = R.string.s3;

  public static final int s4 = R.string.s4;

  public static final int s5 = R.string.s5;

  public static final int s6 = R.string.s6;

  public static final int s7 = R.string.s7;

  public static final int sample_list_load_error = R.string.sample_list_load_error;

  /**
   * save is separate from playlist_save, save_as_playlist and the other save_ fields below.
   */
  public static final int save = R.string.save;

  public static final int save_as_playlist = R.string.save_as_playlist;

  public static final int save_brightness_summary = R.string.save_brightness_summary;

  public static final int save_brightness_title = R.string.save_brightness_title;

  public static final int save_statuses = R.string.save_statuses;

  public static final int save_video_always = R.string.save_video_always;

  public static final int save_video_none = R.string.save_video_none;

  public static final int save_video_session = R.string.save_video_session;

  public static final int save_video_speed_summary = R.string.save_video_speed_summary;

  public static final int save_video_speed_title = R.string.save_video_speed_title;

  public static final int scanning = R.string.scanning;

  public static final int scanning_nosdcard = R.string.scanning_nosdcard;

  public static final int screen_locked = R.string.screen_locked;

  public static final int screen_orientation = R.string.screen_orientation;

  public static final int screen_orientation_landscape = R.string.screen_orientation_landscape;

  public static final int screen_orientation_portrait = R.string.screen_orientation_portrait;

  public static final int screen_orientation_reverse_landscape = R.string.screen_orientation_reverse_landscape;

  public static final int screen_orientation_reverse_portrait = R.string.screen_orientation_reverse_portrait;

  public static final int screen_orientation_sensor = R.string.screen_orientation_sensor;

  public static final int screen_orientation_start_lock = R.string.screen_orientation_start_lock;

  public static final int screen_shot = R.string.screen_shot;

  public static final int sdcard_busy_message = R.string.sdcard_busy_message;

  public static final int sdcard_busy_message_nosdcard = R.string.sdcard_busy_message_nosdcard;

  public static final int sdcard_busy_title = R.string.sdcard_busy_title;

  public static final int sdcard_busy_title_nosdcard = R.string.sdcard_busy_title_nosdcard;

  public static final int sdcard_error_message = R.string.sdcard_error_message;

  public static final int sdcard_error_message_nosdcard = R.string.sdcard_error_message_nosdcard;

  public static final int sdcard_error_title = R.string.sdcard_error_title;

  public static final int sdcard_error_title_nosdcard = R.string.sdcard_error_title_nosdcard;

  public static final int sdcard_missing_message = R.string.sdcard_missing_message;

  public static final int sdcard_missing_message_nosdcard = R.string.sdcard_missing_message_nosdcard;

  public static final int sdcard_missing_title = R.string.sdcard_missing_title;

  public static final int sdcard_missing_title_nosdcard = R.string.sdcard_missing_title_nosdcard;

  /**
   * Lowercase twin of Search near the top. search_title, search_menu_title and search_hint below
   * are separate members again.
   */
  public static final int search = R.string.search;

  public static final int search_hint = R.string.search_hint;

  public static final int search_history = R.string.search_history;

  public static final int search_menu_title = R.string.search_menu_title;

  public static final int search_results = R.string.search_results;

  public static final int search_settings_description = R.string.search_settings_description;

  public static final int search_subtitle = R.string.search_subtitle;

  public static final int search_title = R.string.search_title;

  public static final int searchable_hint = R.string.searchable_hint;

  public static final int seconds = R.string.seconds;

  public static final int section_format = R.string.section_format;

  public static final int seek = R.string.seek;

  /**
   * selectLanguage, select_laguage, select_laguage_key and select_lang are four separate names.
   * Each must match its R.string member exactly, spelling included.
   */
  public static final int selectLanguage = R.string.selectLanguage;

  public static final int select_all = R.string.select_all;

  public static final int select_equalizer = R.string.select_equalizer;

  public static final int select_laguage = R.string.select_laguage;

  public static final int select_laguage_key = R.string.select_laguage_key;

  public static final int select_lang = R.string.select_lang;

  public static final int select_subtitle = R.string.select_subtitle;

  public static final int selected = R.string.selected;

  public static final int send_log = R.string.send_log;

  public static final int sending_log = R.string.sending_log;

  public static final int serious_crash = R.string.serious_crash;

  public static final int server_add_title = R.string.server_add_title;

  public static final int server_domain_hint = R.string.server_domain_hint;

  public static final int server_folder_hint = R.string.server_folder_hint;

  public static final int server_port = R.string.server_port;

  public static final int server_servername_hint = R.string.server_servername_hint;

  public static final int server_share_hint = R.string.server_share_hint;

  public static final int server_username_hint = R.string.server_username_hint;

  public static final int service_null = R.string.service_null;

  public static final int service_start_error_button = R.string.service_start_error_button;

  public static final int service_start_error_msg = R.string.service_start_error_msg;

  public static final int service_start_error_title = R.string.service_start_error_title;

  public static final int service_unavailable = R.string.service_unavailable;

  public static final int set_as = R.string.set_as;

  public static final int set_as_ringtone = R.string.set_as_ringtone;

  public static final int set_locale = R.string.set_locale;

  public static final int set_locale_detail = R.string.set_locale_detail;

  public static final int set_locale_popup = R.string.set_locale_popup;

  public static final int set_pin = R.string.set_pin;

  public static final int set_song = R.string.set_song;

  public static final int share = R.string.share;

  public static final int share_app = R.string.share_app;

  public static final int share_app_rocks = R.string.share_app_rocks;

  public static final int share_song = R.string.share_song;

  public static final int share_video = R.string.share_video;

  /**
   * short_by and sortby further down are different names reading different members.
   */
  public static final int short_by = R.string.short_by;

  public static final int show = R.string.show;

  public static final int show_hidden_files_key = R.string.show_hidden_files_key;

  public static final int show_hiddenfiles_title = R.string.show_hiddenfiles_title;

  public static final int show_history_key = R.string.show_history_key;

  public static final int show_playlist = R.string.show_playlist;

  /**
   * shuffle, shuffle_all, shuffle_on and the shuffle_ notification fields are separate members;
   * choosing one over another changes only which id is passed.
   */
  public static final int shuffle = R.string.shuffle;

  public static final int shuffle_all = R.string.shuffle_all;

  public static final int shuffle_off_notif = R.string.shuffle_off_notif;

  public static final int shuffle_on = R.string.shuffle_on;

  public static final int shuffle_on_notif = R.string.shuffle_on_notif;

  public static final int shuffle_title = R.string.shuffle_title;

  /**
   * size is separate from File_size and file_size earlier in the class.
   */
  public static final int size = R.string.size;

  public static final int skip = R.string.skip;

  public static final int skip_to = R.string.skip_to;

  public static final int skip_video_key = R.string.skip_video_key;

  public static final int slect_share_not = R.string.slect_share_not;

  /**
   * sleep, sleepT, sleeps, sleep_title and sleep_timer are separate members; sleepT keeps its
   * capital T because the resource name does.
   */
  public static final int sleep = R.string.sleep;

  public static final int sleepT = R.string.sleepT;

  public static final int sleep_cancel = R.string.sleep_cancel;

  public static final int sleep_in = R.string.sleep_in;

  public static final int sleep_stop_text = R.string.sleep_stop_text;

  public static final int sleep_time_not_set = R.string.sleep_time_not_set;

  public static final int sleep_timer = R.string.sleep_timer;

  public static final int sleep_timer_disabled = R.string.sleep_timer_disabled;

  public static final int sleep_timer_has_stopped_video = R.string.sleep_timer_has_stopped_video;

  public static final int sleep_timer_stopped_video = R.string.sleep_timer_stopped_video;

  public static final int sleep_times_has_disabled = R.string.sleep_times_has_disabled;

  public static final int sleep_title = R.string.sleep_title;

  public static final int sleeps = R.string.sleeps;

  public static final int snack_subloader_sub_found = R.string.snack_subloader_sub_found;

  public static final int snack_subloader_sub_not_found = R.string.snack_subloader_sub_not_found;

  /**
   * song and songs two lines below read different members. Code that needs the plural must name
   * songs.
   */
  public static final int song = R.string.song;

  public static final int song_delete_success = R.string.song_delete_success;

  public static final int songs = R.string.songs;

  public static final int sorry_inconvenience = R.string.sorry_inconvenience;

  public static final int sort_by_album = R.string.sort_by_album;

  public static final int sort_by_artist = R.string.sort_by_artist;

  public static final int sort_by_track = R.string.sort_by_track;

  /**
   * The sortby_ fields below are separate members that come in name, date and length pairs with
   * _desc variants. Swapping a pair still compiles.
   */
  public static final int sortby = R.string.sortby;

  public static final int sortby_date = R.string.sortby_date;

  public static final int sortby_date_desc = R.string.sortby_date_desc;

  public static final int sortby_length = R.string.sortby_length;

  public static final int sortby_length_desc = R.string.sortby_length_desc;

  public static final int sortby_name = R.string.sortby_name;

  public static final int sortby_name_desc = R.string.sortby_name_desc;

  public static final int sound_off = R.string.sound_off;

  public static final int sound_on = R.string.sound_on;

  public static final int speed_0 = R.string.speed_0;

  public static final int speed_placeholder = R.string.speed_placeholder;

  public static final int spu_delay = R.string.spu_delay;

  public static final int start = R.string.start;

  public static final int start_index = R.string.start_index;

  public static final int start_logging = R.string.start_logging;

  public static final int start_time = R.string.start_time;

  public static final int status = R.string.status;

  public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

  public static final int status_private = R.string.status_private;

  public static final int status_saver_banner_unit_id = R.string.status_saver_banner_unit_id;

  public static final int stop = R.string.stop;

  public static final int stop_logging = R.string.stop_logging;

  public static final int stop_playing_after = R.string.stop_playing_after;

  public static final int storage_and_camera_permission_alert_dialog_message = R.string.storage_and_camera_permission_alert_dialog_message;

  public static final int storage_and_camera_permission_alert_dialog_title = R.string.storage_and_camera_permission_alert_dialog_title;

  public static final int storage_and_contacts_permission_alert_dialog_message = R.string.storage_and_contacts_permission_alert_dialog_message;

  public static final int storage_and_contacts_permission_alert_dialog_title = R.string.storage_and_contacts_permission_alert_dialog_title;

  public static final int storage_permission_alert_dialog_message = R.string.storage_permission_alert_dialog_message;

  public static final int storage_permission_alert_dialog_title = R.string.storage_permission_alert_dialog_title;

  public static final int storage_permission_denied = R.string.storage_permission_denied;

  public static final int store_password = R.string.store_password;

  public static final int streamloadingtext = R.string.streamloadingtext;

  public static final int string_music_details = R.string.string_music_details;

  public static final int string_music_library = R.string.string_music_library;

  public static final int string_online_details = R.string.string_online_details;

  public static final int string_online_videos = R.string.string_online_videos;

  public static final int string_photos = R.string.string_photos;

  public static final int string_photos_details = R.string.string_photos_details;

  public static final int string_video_details = R.string.string_video_details;

  /**
   * string_video_folders is separate from video_folders and video_folder further down.
   */
  public static final int string_video_folders = R.string.string_video_folders;

  public static final int submit = R.string.submit;

  public static final int submit_feedback = R.string.submit_feedback;

  public static final int subtitle = R.string.subtitle;

  public static final int subtitle_customization = R.string.subtitle_customization;

  public static final int subtitle_label = R.string.subtitle_label;

  public static final int subtitle_not_found_error = R.string.subtitle_not_found_error;

  public static final int subtitle_query_error = R.string.subtitle_query_error;

  public static final int subtitle_select = R.string.subtitle_select;

  public static final int subtitle_text_encoding = R.string.subtitle_text_encoding;

  public static final int subtitles = R.string.subtitles;

  public static final int subtitles_download_title = R.string.subtitles_download_title;

  public static final int surface_best_fit = R.string.surface_best_fit;

  public static final int surface_fill = R.string.surface_fill;

  public static final int surface_fit_horizontal = R.string.surface_fit_horizontal;

  public static final int surface_fit_vertical = R.string.surface_fit_vertical;

  public static final int surface_original = R.string.surface_original;

  public static final int sw_mode = R.string.sw_mode;

  public static final int swipe_gesture = R.string.swipe_gesture;

  public static final int swipe_gesture_key = R.string.swipe_gesture_key;

  public static final int tab_order = R.string.tab_order;

  public static final int tab_order_key = R.string.tab_order_key;

  public static final int tab_order_summary = R.string.tab_order_summary;

  public static final int tab_order_title = R.string.tab_order_title;

  public static final int tab_screen = R.string.tab_screen;

  public static final int tap_on_video = R.string.tap_on_video;

  public static final int text_1_path = R.string.text_1_path;

  public static final int text_2_path = R.string.text_2_path;

  public static final int thank_you = R.string.thank_you;

  public static final int theme = R.string.theme;

  public static final int theme_enable_content = R.string.theme_enable_content;

  public static final int theme_intres_ad_unit_id = R.string.theme_intres_ad_unit_id;

  public static final int theme_key = R.string.theme_key;

  public static final int theme_rewarded_video_ad_unit_id = R.string.theme_rewarded_video_ad_unit_id;

  public static final int theme_setting_subtitle = R.string.theme_setting_subtitle;

  public static final int theme_settings = R.string.theme_settings;

  public static final int thumbnail = R.string.thumbnail;

  public static final int time_0 = R.string.time_0;

  public static final int tips_not_net = R.string.tips_not_net;

  public static final int tips_not_network_ok = R.string.tips_not_network_ok;

  public static final int tips_not_wifi = R.string.tips_not_wifi;

  public static final int tips_not_wifi_cancel = R.string.tips_not_wifi_cancel;

  public static final int tips_not_wifi_confirm = R.string.tips_not_wifi_confirm;

  public static final int title = R.string.title;

  public static final int title_activity_app_base = R.string.title_activity_app_base;

  public static final int title_activity_base2 = R.string.title_activity_base2;

  public static final int title_activity_color_settings = R.string.title_activity_color_settings;

  public static final int title_activity_country_list = R.string.title_activity_country_list;

  public static final int title_activity_dash_board_screen = R.string.title_activity_dash_board_screen;

  public static final int title_activity_full_screen_photos = R.string.title_activity_full_screen_photos;

  public static final int title_activity_home_revamp = R.string.title_activity_home_revamp;

  public static final int title_activity_home_screen = R.string.title_activity_home_screen;

  public static final int title_activity_main = R.string.title_activity_main;

  public static final int title_activity_main2 = R.string.title_activity_main2;

  public static final int title_activity_main_screen = R.string.title_activity_main_screen;

  public static final int title_activity_music_view_paager_navigation = R.string.title_activity_music_view_paager_navigation;

  public static final int title_activity_now_playing = R.string.title_activity_now_playing;

  public static final int title_activity_photo_album_detail = R.string.title_activity_photo_album_detail;

  public static final int title_activity_player = R.string.title_activity_player;

  public static final int title_activity_rocks_downloader_main_screen = R.string.title_activity_rocks_downloader_main_screen;

  public static final int title_activity_scan_screen = R.string.title_activity_scan_screen;

  public static final int title_activity_sd_card = R.string.title_activity_sd_card;

  public static final int title_activity_sdcard_detail_screen = R.string.title_activity_sdcard_detail_screen;

  public static final int title_activity_search_on_youtube = R.string.title_activity_search_on_youtube;

  public static final int title_activity_search_songs = R.string.title_activity_search_songs;

  public static final int title_activity_settings = R.string.title_activity_settings;

  public static final int title_activity_transparent = R.string.title_activity_transparent;

  public static final int title_activity_video = R.string.title_activity_video;

  public static final int title_activity_whats_new = R.string.title_activity_whats_new;

  public static final int title_activity_yplayer = R.string.title_activity_yplayer;

  /**
   * title_albums is separate from albums_title earlier; the words are reversed and the resources
   * are different members.
   */
  public static final int title_albums = R.string.title_albums;

  public static final int title_feedback = R.string.title_feedback;

  /**
   * title_home is separate from home_title earlier; only the word order differs, and each name
   * reads its own member.
   */
  public static final int title_home = R.string.title_home;

  public static final int title_section1 = R.string.title_section1;

  public static final int title_section2 = R.string.title_section2;

  public static final int title_section3 = R.string.title_section3;

  public static final int title_settings = R.string.title_settings;

  public static final int title_settings_dialog = R.string.title_settings_dialog;

  public static final int toast_cannot_retrieve_cropped_image = R.string.toast_cannot_retrieve_cropped_image;

  public static final int toast_cannot_retrieve_selected_image = R.string.toast_cannot_retrieve_selected_image;

  public static final int toast_message = R.string.toast_message;

  public static final int toast_unexpected_error = R.string.toast_unexpected_error;

  public static final int tools = R.string.tools;

  public static final int track_audio = R.string.track_audio;

  public static final int track_bitrate_info = R.string.track_bitrate_info;

  public static final int track_codec_info = R.string.track_codec_info;

  public static final int track_framerate_info = R.string.track_framerate_info;

  public static final int track_language_info = R.string.track_language_info;

  public static final int track_resolution_info = R.string.track_resolution_info;

  public static final int track_samplerate_info = R.string.track_samplerate_info;

  public static final int track_selection_title = R.string.track_selection_title;

  public static final int track_text = R.string.track_text;

  public static final int track_unknown = R.string.track_unknown;

  public static final int track_video = R.string.track_video;

  /**
   * tracks_menu and tracks_title are separate members, and Track_List near the top is separate
   * from both.
   */
  public static final int tracks_menu = R.string.tracks_menu;

  public static final int tracks_title = R.string.tracks_title;

  public static final int transition_album_art = R.string.transition_album_art;

  public static final int transition_artist_image = R.string.transition_artist_image;

  public static final int transition_string = R.string.transition_string;

  public static final int trending = R.string.trending;

  public static final int try_again = R.string.try_again;

  public static final int try_these_sites = R.string.try_these_sites;

  public static final int tv_ui_summary = R.string.tv_ui_summary;

  public static final int tv_ui_title = R.string.tv_ui_title;

  public static final int ucrop_crop = R.string.ucrop_crop;

  public static final int ucrop_error_input_data_is_absent = R.string.ucrop_error_input_data_is_absent;

  public static final int ucrop_label_edit_photo = R.string.ucrop_label_edit_photo;

  public static final int ucrop_label_original = R.string.ucrop_label_original;

  public static final int ucrop_menu_crop = R.string.ucrop_menu_crop;

  public static final int ucrop_mutate_exception_hint = R.string.ucrop_mutate_exception_hint;

  public static final int ucrop_rotate = R.string.ucrop_rotate;

  public static final int ucrop_scale = R.string.ucrop_scale;

  public static final int unknown_album = R.string.unknown_album;

  public static final int unknown_album_name = R.string.unknown_album_name;

  public static final int unknown_artist = R.string.unknown_artist;

  public static final int unknown_artist_name = R.string.unknown_artist_name;

  public static final int unknown_genre = R.string.unknown_genre;

  public static final int unlock_dialog_warning = R.string.unlock_dialog_warning;

  public static final int unlocked = R.string.unlocked;

  public static final int unseekable_stream = R.string.unseekable_stream;

  public static final int update_button = R.string.update_button;

  public static final int update_dialog_content = R.string.update_dialog_content;

  public static final int update_dialog_title = R.string.update_dialog_title;

  public static final int update_downloaded = R.string.update_downloaded;

  public static final int update_not_show = R.string.update_not_show;

  public static final int upper = R.string.upper;

  public static final int user = R.string.user;

  public static final int user_email_hint = R.string.user_email_hint;

  public static final int user_feedback = R.string.user_feedback;

  public static final int user_mobile_hint = R.string.user_mobile_hint;

  public static final int user_name = R.string.user_name;

  public static final int valid_ytube_url = R.string.valid_ytube_url;

  public static final int validation = R.string.validation;

  public static final int vd_inter_ad_unit_id_for_banner = R.string.vd_inter_ad_unit_id_for_banner;

  public static final int vd_inters_after_download_unit_id = R.string.vd_inters_after_download_unit_id;

  public static final int vd_native_ad_unit_id = R.string.vd_native_ad_unit_id;

  public static final int version = R.string.version;

  public static final int video = R.string.video;

  public static final int video_delete_success = R.string.video_delete_success;

  public static final int video_downloader = R.string.video_downloader;

  public static final int video_file_saved = R.string.video_file_saved;

  /**
   * video_folder and video_folders on the next line differ by one letter and read different
   * members, so a typo still compiles.
   */
  public static final int video_folder = R.string.video_folder;

  public static final int video_folders = R.string.video_folders;

  public static final int video_hider = R.string.video_hider;

  public static final int video_move_public = R.string.video_move_public;

  public static final int video_player_tips = R.string.video_player_tips;

  public static final int video_title_text = R.string.video_title_text;

  public static final int videobrowserlabel = R.string.videobrowserlabel;

  public static final int videodownloader_banner_unit_id = R.string.videodownloader_banner_unit_id;

  public static final int videodownloader_interstitial_ad_unit_id = R.string.videodownloader_interstitial_ad_unit_id;

  public static final int videodownloader_interstitial_ad_unit_id_new = R.string.videodownloader_interstitial_ad_unit_id_new;

  public static final int videomp3converter_ad_unit_id = R.string.videomp3converter_ad_unit_id;

  /**
   * videos is separate from video above and from videos_title and videos_found below.
   */
  public static final int videos = R.string.videos;

  public static final int videos_found = R.string.videos_found;

  public static final int videos_title = R.string.videos_title;

  public static final int view_all = R.string.view_all;

  /**
   * view_list is a different name from List_View and list_view earlier and reads its own member.
   */
  public static final int view_list = R.string.view_list;

  public static final int virtualizer = R.string.virtualizer;

  public static final int vlc_authors = R.string.vlc_authors;

  public static final int volume = R.string.volume;

  public static final int vout = R.string.vout;

  public static final int vout_android_surface = R.string.vout_android_surface;

  public static final int vout_opengles2 = R.string.vout_opengles2;

  public static final int vout_summary = R.string.vout_summary;

  public static final int weekpicker_set = R.string.weekpicker_set;

  public static final int weekpicker_title = R.string.weekpicker_title;

  public static final int whatsapp = R.string.whatsapp;

  public static final int which_you_want_to_download = R.string.which_you_want_to_download;

  public static final int widget_default_text = R.string.widget_default_text;

  public static final int widget_initial_text = R.string.widget_initial_text;

  public static final int widget_name_b = R.string.widget_name_b;

  public static final int widget_name_w = R.string.widget_name_w;

  public static final int working_albums = R.string.working_albums;

  public static final int working_artists = R.string.working_artists;

  public static final int working_playlists = R.string.working_playlists;

  public static final int working_songs = R.string.working_songs;

  public static final int write_extrenal = R.string.write_extrenal;

  public static final int write_permisson_dialog_content = R.string.write_permisson_dialog_content;

  public static final int write_settingsl = R.string.write_settingsl;

  public static final int year = R.string.year;

  public static final int yes = R.string.yes;

  public static final int youtube_text = R.string.youtube_text;

  public static final int yt_favorite_zrp_text = R.string.yt_favorite_zrp_text;

  public static final int yt_history_zrp_text = R.string.yt_history_zrp_text;

  public static final int yt_native_ad_unit_id = R.string.yt_native_ad_unit_id;

  /**
   * Last field of the class. The next string id can be added anywhere, because no initializer
   * depends on another field here and order has no effect on any value.
   */
  public static final int yt_search_native_ad_unit_id = R.string.yt_search_native_ad_unit_id;

}
