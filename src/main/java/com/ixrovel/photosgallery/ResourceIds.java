/*
 * Defines named int constants, each a fixed numeric identifier that other code refers to by field
 * name; there are no methods and no state that changes at run time. Every value is a hex literal
 * whose upper half is 0x7f12, and the values rise as the field names go down in code-point order,
 * so names starting with an uppercase letter come before lowercase ones. Each field is a static
 * final int set from a literal, so it is a compile-time constant. The compiler copies the number
 * into every class that names it, which means a changed value reaches a caller only after that
 * caller is recompiled.
 */
package com.ixrovel.photosgallery;

/**
 * Marked final so it cannot be subclassed, and every member is static, so no instance is needed to
 * read a value. Because each field is a constant variable, naming one from another class does not
 * trigger initialization of this class. Constant expressions like these may serve as switch case
 * labels, but two fields with the same value used in one switch would clash at compile time.
 */
public final class ResourceIds {
	/**
	 * Lowest value in the class: 0x7f120000 is 2131886080 in decimal, which is the form a logged
	 * int shows. Names beginning with an uppercase letter sit first because 'A' through 'Z' have
	 * lower code points than any lowercase letter.
	 */
	public static final int Album_Name= 0x7f120000; 
	public static final int Auto_Rotate= 0x7f120001; 
	public static final int Auto_rotation_mode= 0x7f120002; 
	public static final int Current_Track= 0x7f120003; 
	public static final int Date= 0x7f120004; 
	/**
	 * The newest-first and oldest-first entries are separate constants, 0x7f120005 and 0x7f120006.
	 * They are one apart only because their names sort next to each other, so neither value should
	 * be worked out from the other by adding or subtracting.
	 */
	public static final int Date_newest_first= 0x7f120005; 
	public static final int Date_oldest_first= 0x7f120006; 
	public static final int Disliked_it= 0x7f120007; 
	public static final int FB_TITLE= 0x7f120008; 
	/**
	 * FORGET_PIN sorts ahead of File_Folder because the second letters compare as 'O' (0x4F)
	 * against 'i' (0x69). All-caps names therefore interleave with mixed-case ones by raw code
	 * point rather than by a case-insensitive alphabet.
	 */
	public static final int FORGET_PIN= 0x7f120009; 
	public static final int File_Folder= 0x7f12000a; 
	public static final int File_name= 0x7f12000b; 
	/**
	 * Java identifiers are case-sensitive, so File_nameA here (0x7f12000c) and file_nameA further
	 * down (0x7f12023f) are two unrelated constants. Using the wrong case compiles without
	 * complaint and yields a different number.
	 */
	public static final int File_nameA= 0x7f12000c; 
	public static final int File_nameZ= 0x7f12000d; 
	/**
	 * File_size (0x7f12000e) and the lowercase file_size (0x7f120243) differ only in the case of
	 * the first letter, yet they are distinct fields with distinct values.
	 */
	public static final int File_size= 0x7f12000e; 
	public static final int Finished= 0x7f12000f; 
	public static final int Forget_recovery_email= 0x7f120010; 
	public static final int GET_PREMIUM= 0x7f120011; 
	public static final int Grid_View= 0x7f120012; 
	public static final int Hated_it= 0x7f120013; 
	public static final int How_to_use_Facebook_downloader= 0x7f120014; 
	public static final int Landscape_Locked= 0x7f120015; 
	public static final int Liked_it= 0x7f120016; 
	public static final int List_Item= 0x7f120017; 
	public static final int List_View= 0x7f120018; 
	public static final int Loved_it= 0x7f120019; 
	public static final int Me= 0x7f12001a; 
	public static final int Music_Rocks= 0x7f12001b; 
	public static final int No_Songs_Found= 0x7f12001c; 
	public static final int No_next_video_available= 0x7f12001d; 
	public static final int No_previous_video_available= 0x7f12001e; 
	/**
	 * Open (0x7f12001f) and the lowercase open (0x7f1203ac) are separate fields. Picking one by
	 * mistake gives no compile error, only the other identifier at run time.
	 */
	public static final int Open= 0x7f12001f; 
	public static final int Paste= 0x7f120020; 
	public static final int Playlist_empty= 0x7f120021; 
	public static final int Portrait_Locked= 0x7f120022; 
	public static final int Private_folder= 0x7f120023; 
	/**
	 * Queue here is 0x7f120024, while the lowercase queue is 0x7f12045b. The two are not aliases.
	 */
	public static final int Queue= 0x7f120024; 
	public static final int RETRIEVE= 0x7f120025; 
	/**
	 * Recent_played (0x7f120026) and recent_played (0x7f120472) are distinct constants whose names
	 * differ only by case.
	 */
	public static final int Recent_played= 0x7f120026; 
	public static final int Restore= 0x7f120027; 
	public static final int START_OVER= 0x7f120028; 
	/**
	 * Search (0x7f120029) and search (0x7f1204ed) are different fields. Search_Albums and its
	 * neighbours sort right after Search because '_' (0x5F) follows the end of the shorter name.
	 */
	public static final int Search= 0x7f120029; 
	public static final int Search_Albums= 0x7f12002a; 
	public static final int Search_Artist= 0x7f12002b; 
	public static final int Search_songs= 0x7f12002c; 
	public static final int Sites= 0x7f12002d; 
	public static final int Size_largest_first= 0x7f12002e; 
	public static final int Size_smallest_first= 0x7f12002f; 
	public static final int Storage1= 0x7f120030; 
	/**
	 * Last of the uppercase-led names. The lowercase block begins on the next field at 0x7f120032,
	 * exactly one higher, so the two blocks share a single rising sequence with no reset between
	 * them.
	 */
	public static final int Track_List= 0x7f120031; 
	/**
	 * The abc_ prefixed fields run without gaps from 0x7f120032 to 0x7f12004c, one step per field
	 * in name order.
	 */
	public static final int abc_action_bar_home_description= 0x7f120032; 
	public static final int abc_action_bar_up_description= 0x7f120033; 
	public static final int abc_action_menu_overflow_description= 0x7f120034; 
	public static final int abc_action_mode_done= 0x7f120035; 
	public static final int abc_activity_chooser_view_see_all= 0x7f120036; 
	public static final int abc_activitychooserview_choose_application= 0x7f120037; 
	public static final int abc_capital_off= 0x7f120038; 
	public static final int abc_capital_on= 0x7f120039; 
	public static final int abc_menu_alt_shortcut_label= 0x7f12003a; 
	public static final int abc_menu_ctrl_shortcut_label= 0x7f12003b; 
	public static final int abc_menu_delete_shortcut_label= 0x7f12003c; 
	public static final int abc_menu_enter_shortcut_label= 0x7f12003d; 
	public static final int abc_menu_function_shortcut_label= 0x7f12003e; 
	public static final int abc_menu_meta_shortcut_label= 0x7f12003f; 
	public static final int abc_menu_shift_shortcut_label= 0x7f120040; 
	public static final int abc_menu_space_shortcut_label= 0x7f120041; 
	public static final int abc_menu_sym_shortcut_label= 0x7f120042; 
	public static final int abc_prepend_shortcut_label= 0x7f120043; 
	public static final int abc_search_hint= 0x7f120044; 
	public static final int abc_searchview_description_clear= 0x7f120045; 
	public static final int abc_searchview_description_query= 0x7f120046; 
	public static final int abc_searchview_description_search= 0x7f120047; 
	public static final int abc_searchview_description_submit= 0x7f120048; 
	public static final int abc_searchview_description_voice= 0x7f120049; 
	public static final int abc_shareactionprovider_share_with= 0x7f12004a; 
	public static final int abc_shareactionprovider_share_with_application= 0x7f12004b; 
	public static final int abc_toolbar_collapse_description= 0x7f12004c; 
	public static final int about= 0x7f12004d; 
	public static final int about_copyright= 0x7f12004e; 
	public static final int about_link= 0x7f12004f; 
	public static final int about_text= 0x7f120050; 
	public static final int action_example= 0x7f120051; 
	public static final int action_settings= 0x7f120052; 
	public static final int action_share= 0x7f120053; 
	/**
	 * The next field jumps from 0x7f120054 to 0x7f120057. Values are not contiguous across the
	 * class, so no constant can be reached by offsetting from a neighbour.
	 */
	public static final int action_unavailable_string= 0x7f120054; 
	/**
	 * adFreeVersion sorts before ad_attribution because 'F' (0x46) is lower than '_' (0x5F).
	 * Mixed-case names land ahead of underscore-separated names with the same stem.
	 */
	public static final int adFreeVersion= 0x7f120057; 
	public static final int ad_attribution= 0x7f120058; 
	public static final int ad_blocker= 0x7f120059; 
	/**
	 * add_Bookmark comes before add_bookmark_dest_folder_label because 'B' (0x42) is below 'b'
	 * (0x62). The capital makes it a separate identifier from any lowercase spelling.
	 */
	public static final int add_Bookmark= 0x7f12005a; 
	public static final int add_bookmark_dest_folder_label= 0x7f12005b; 
	public static final int add_bookmark_new_folder= 0x7f12005c; 
	/**
	 * Another step larger than one, 0x7f12005c to 0x7f120060. This is why order in the list says
	 * nothing about the difference between two values.
	 */
	public static final int add_custom_path= 0x7f120060; 
	public static final int add_custom_path_description= 0x7f120061; 
	public static final int add_existing_playlist= 0x7f120062; 
	public static final int add_playlist= 0x7f120064; 
	public static final int add_to_playlist= 0x7f120065; 
	public static final int add_to_queue= 0x7f120066; 
	public static final int add_video= 0x7f120067; 
	public static final int addinque= 0x7f120068; 
	public static final int advanced= 0x7f120069; 
	public static final int advanced_prefs_category= 0x7f12006a; 
	public static final int album= 0x7f12006b; 
	public static final int album_home= 0x7f12006c; 
	public static final int albums= 0x7f12006d; 
	public static final int albums_menu= 0x7f12006e; 
	public static final int albums_title= 0x7f12006f; 
	/**
	 * all_albums is 0x7f120071, two past albums_title at 0x7f12006f. The sort position still holds
	 * even where a step is skipped.
	 */
	public static final int all_albums= 0x7f120071; 
	public static final int all_delete_dialog_content= 0x7f120073; 
	public static final int all_permissions_denied_feedback= 0x7f120074; 
	public static final int all_photos= 0x7f120075; 
	public static final int all_rights_reserved= 0x7f120076; 
	public static final int all_title= 0x7f120077; 
	public static final int allow= 0x7f120078; 
	public static final int allow_draw_overlays_title= 0x7f120079; 
	public static final int allow_sdraw_overlays_description= 0x7f12007a; 
	public static final int allow_settings_access_brightness_description= 0x7f12007b; 
	public static final int allow_settings_access_brightness_title= 0x7f12007c; 
	public static final int allow_settings_access_ringtone_description= 0x7f12007d; 
	public static final int allow_settings_access_ringtone_title= 0x7f12007e; 
	public static final int allow_storage_access_description= 0x7f12007f; 
	public static final int allow_storage_access_title= 0x7f120080; 
	public static final int allow_text= 0x7f120081; 
	public static final int allow_text_all_access= 0x7f120082; 
	public static final int allsongs_home= 0x7f120083; 
	public static final int aout= 0x7f120087; 
	public static final int aout_audiotrack= 0x7f120088; 
	public static final int aout_opensles= 0x7f120089; 
	public static final int aout_summary= 0x7f12008a; 
	public static final int api= 0x7f12008b; 
	public static final int appOpenad= 0x7f12008c; 
	/**
	 * app_name and app_name_full are adjacent, 0x7f12008e and 0x7f12008f, because one name is a
	 * prefix of the other and shorter names sort first.
	 */
	public static final int app_name= 0x7f12008e; 
	public static final int app_name_full= 0x7f12008f; 
	public static final int app_theme= 0x7f120091; 
	public static final int app_version= 0x7f120093; 
	public static final int appbar_scrolling_view_behavior= 0x7f120094; 
	public static final int append= 0x7f120095; 
	public static final int append_all= 0x7f120096; 
	public static final int artist= 0x7f12009b; 
	public static final int artist_fetch_url= 0x7f12009c; 
	public static final int artist_home= 0x7f12009d; 
	public static final int artists= 0x7f12009e; 
	public static final int artists_title= 0x7f12009f; 
	public static final int asd_not_play= 0x7f1200a1; 
	public static final int ask_for_all_permissions_button= 0x7f1200a2; 
	public static final int audio= 0x7f1200a3; 
	public static final int audio_delay= 0x7f1200a4; 
	public static final int audio_player_tips= 0x7f1200a5; 
	public static final int audio_sub= 0x7f1200a6; 
	public static final int audio_title_alignment= 0x7f1200a7; 
	public static final int audio_title_alignment_centre= 0x7f1200a8; 
	public static final int audio_title_alignment_default= 0x7f1200a9; 
	public static final int audio_title_alignment_left= 0x7f1200aa; 
	public static final int audio_title_alignment_marquee= 0x7f1200ab; 
	public static final int audio_title_alignment_right= 0x7f1200ac; 
	public static final int audio_track2= 0x7f1200ad; 
	public static final int authors= 0x7f1200ae; 
	/**
	 * auto_play (0x7f1200b0) and autoplay (0x7f1200b6) are different fields. Underscore (0x5F)
	 * sorts below 'm' and 'p', which is why the whole auto_ group comes before automatic and
	 * autoplay.
	 */
	public static final int auto_play= 0x7f1200b0; 
	public static final int auto_play_key= 0x7f1200b1; 
	public static final int auto_rescan= 0x7f1200b2; 
	public static final int auto_rescan_summary= 0x7f1200b3; 
	public static final int automatic= 0x7f1200b4; 
	public static final int automatically_start_video_detection= 0x7f1200b5; 
	public static final int autoplay= 0x7f1200b6; 
	public static final int back_quit_lock= 0x7f1200b7; 
	/**
	 * Like every field here, this holds only an int identifier. No text of any kind is stored in
	 * this class.
	 */
	public static final int banner_ad_unit_id= 0x7f1200b8; 
	public static final int banner_ad_unit_id_player= 0x7f1200b9; 
	public static final int bass= 0x7f1200ba; 
	public static final int bassboost= 0x7f1200bb; 
	public static final int battery_time_show= 0x7f1200bc; 
	public static final int battery_time_show_key= 0x7f1200bd; 
	public static final int billing_info= 0x7f1200be; 
	public static final int bookmarks= 0x7f1200c2; 
	public static final int bookmarks_new_folder= 0x7f1200c3; 
	public static final int bookmarks_root_folder= 0x7f1200c4; 
	public static final int bottom_sheet_behavior= 0x7f1200c5; 
	public static final int brightness= 0x7f1200c6; 
	public static final int brightness_permisson_dialog_content= 0x7f1200c7; 
	public static final int browse_folder= 0x7f1200c8; 
	public static final int browse_menu= 0x7f1200c9; 
	public static final int browser= 0x7f1200ca; 
	public static final int browsing= 0x7f1200cb; 
	public static final int button_crop_random_image= 0x7f1200cc; 
	public static final int button_pick_amp_crop= 0x7f1200cd; 
	public static final int call_and_contacts_permission_alert_dialog_message= 0x7f1200ce; 
	public static final int call_and_contacts_permission_alert_dialog_title= 0x7f1200cf; 
	public static final int call_permission_alert_dialog_message= 0x7f1200d2; 
	public static final int call_permission_alert_dialog_title= 0x7f1200d3; 
	public static final int camera_permission_alert_dialog_message= 0x7f1200d5; 
	public static final int camera_permission_alert_dialog_title= 0x7f1200d6; 
	/**
	 * cancel at 0x7f1200d7 is followed by change_theme at 0x7f1200dc, a step of five.
	 */
	public static final int cancel= 0x7f1200d7; 
	public static final int change_theme= 0x7f1200dc; 
	public static final int channel_description= 0x7f1200de; 
	public static final int channel_name= 0x7f1200df; 
	public static final int chapter= 0x7f1200e0; 
	public static final int character_counter_content_description= 0x7f1200e1; 
	public static final int character_counter_pattern= 0x7f1200e2; 
	public static final int check_for_update= 0x7f1200e3; 
	public static final int check_the_download_tab= 0x7f1200e4; 
	public static final int check_update= 0x7f1200e5; 
	public static final int check_updates= 0x7f1200e6; 
	public static final int check_updates_key= 0x7f1200e7; 
	public static final int choose_google_account= 0x7f1200e8; 
	public static final int chroma_format= 0x7f1200e9; 
	public static final int chroma_format_default= 0x7f1200ea; 
	public static final int chroma_format_summary= 0x7f1200eb; 
	public static final int chromeless= 0x7f1200ec; 
	public static final int ci_extreme= 0x7f1200ed; 
	public static final int clear_all_finished= 0x7f1200ee; 
	public static final int clear_history= 0x7f1200ef; 
	public static final int clear_history_item= 0x7f1200f0; 
	public static final int clear_log= 0x7f1200f1; 
	public static final int clear_media_db= 0x7f1200f2; 
	public static final int clear_playlist= 0x7f1200f3; 
	public static final int close_window= 0x7f1200f6; 
	public static final int colon= 0x7f1200f7; 
	public static final int color_theme= 0x7f1200f8; 
	/**
	 * The common_google_play_services_ fields form an unbroken run from 0x7f1200fa to 0x7f120108,
	 * one apart in name order.
	 */
	public static final int common_google_play_services_enable_button= 0x7f1200fa; 
	public static final int common_google_play_services_enable_text= 0x7f1200fb; 
	public static final int common_google_play_services_enable_title= 0x7f1200fc; 
	public static final int common_google_play_services_install_button= 0x7f1200fd; 
	public static final int common_google_play_services_install_text= 0x7f1200fe; 
	public static final int common_google_play_services_install_title= 0x7f1200ff; 
	public static final int common_google_play_services_notification_channel_name= 0x7f120100; 
	public static final int common_google_play_services_notification_ticker= 0x7f120101; 
	public static final int common_google_play_services_unknown_issue= 0x7f120102; 
	public static final int common_google_play_services_unsupported_text= 0x7f120103; 
	public static final int common_google_play_services_update_button= 0x7f120104; 
	public static final int common_google_play_services_update_text= 0x7f120105; 
	public static final int common_google_play_services_update_title= 0x7f120106; 
	public static final int common_google_play_services_updating_text= 0x7f120107; 
	public static final int common_google_play_services_wear_update_text= 0x7f120108; 
	public static final int common_open_on_phone= 0x7f120109; 
	public static final int common_signin_button_text= 0x7f12010a; 
	public static final int common_signin_button_text_long= 0x7f12010b; 
	public static final int compiled_by= 0x7f12010c; 
	/**
	 * confirm is a prefix of the names that follow it, so it comes first, at 0x7f120112. The
	 * longer confirm_ names then rise by one each.
	 */
	public static final int confirm= 0x7f120112; 
	public static final int confirm_delete= 0x7f120113; 
	public static final int confirm_delete_folder= 0x7f120114; 
	public static final int confirm_delete_playlist= 0x7f120115; 
	public static final int confirm_new_pin= 0x7f120116; 
	public static final int confirm_pin= 0x7f120117; 
	public static final int confirm_resume= 0x7f120118; 
	public static final int confirm_resume_summary= 0x7f120119; 
	public static final int confirm_resume_title= 0x7f12011a; 
	public static final int connecting= 0x7f120120; 
	public static final int contacts_permission_alert_dialog_message= 0x7f120121; 
	public static final int contacts_permission_alert_dialog_title= 0x7f120122; 
	public static final int contactus_email= 0x7f120123; 
	public static final int contactus_query= 0x7f120124; 
	public static final int continue_playing= 0x7f120125; 
	public static final int continue_text= 0x7f120126; 
	public static final int continue_with= 0x7f120127; 
	/**
	 * The following field is 0x7f12012f, seven above this 0x7f120128. The sequence still only
	 * rises.
	 */
	public static final int copied_to_clipboard= 0x7f120128; 

	public static final int copy_to_clipboard= 0x7f12012f; 
	public static final int count= 0x7f120135; 
	public static final int country= 0x7f120136; 
	public static final int cover_art= 0x7f120137; 
	/**
	 * create_Playlist (0x7f120138) and create_playlist (0x7f12013b) differ only by the case of one
	 * letter. They are separate constants three apart.
	 */
	public static final int create_Playlist= 0x7f120138; 
	public static final int create_playlist= 0x7f12013b; 
	public static final int create_playlist_create_text= 0x7f12013c; 
	public static final int create_playlist_overwrite_text= 0x7f12013e; 
	public static final int crop= 0x7f120140; 
	public static final int customize= 0x7f120141; 
	public static final int customize_message= 0x7f120142; 
	public static final int dashboard= 0x7f120143; 
	public static final int date_new= 0x7f120144; 
	public static final int date_old= 0x7f120145; 
	public static final int deblocking= 0x7f120147; 
	public static final int deblocking_all= 0x7f120148; 
	public static final int deblocking_always= 0x7f120149; 
	public static final int deblocking_nonkey= 0x7f12014a; 
	public static final int deblocking_nonref= 0x7f12014b; 
	public static final int deblocking_summary= 0x7f12014c; 
	public static final int debug_logs= 0x7f12014d; 
	public static final int def= 0x7f120152; 
	public static final int default_list_view= 0x7f120153; 
	public static final int default_notification_channel_id= 0x7f120154; 
	public static final int default_subtitle= 0x7f120155; 
	public static final int default_view= 0x7f120157; 
	/**
	 * delete (0x7f120159) sorts before delete__folderdialog_title, whose double underscore still
	 * places it ahead of delete_album_desc. '_' matches in both names, and then '_' (0x5F) is
	 * below 'a' (0x61).
	 */
	public static final int delete= 0x7f120159; 
	public static final int delete__folderdialog_title= 0x7f12015a; 
	public static final int delete_album_desc= 0x7f12015b; 
	public static final int delete_album_desc_nosdcard= 0x7f12015c; 
	public static final int delete_artist_desc= 0x7f12015d; 
	public static final int delete_artist_desc_nosdcard= 0x7f12015e; 
	public static final int delete_checkbox_message= 0x7f12015f; 
	public static final int delete_confirm_button_text= 0x7f120160; 
	public static final int delete_dialog_content= 0x7f120161; 
	public static final int delete_dialog_title= 0x7f120162; 
	public static final int delete_dialog_warning= 0x7f120163; 
	public static final int delete_folder_dialog_content= 0x7f120164; 
	public static final int delete_item= 0x7f120165; 
	public static final int delete_playlist_menu= 0x7f120166; 
	public static final int delete_song_desc= 0x7f120167; 
	public static final int delete_song_desc_nosdcard= 0x7f120168; 
	public static final int delete_your_search_hostory= 0x7f120169; 
	public static final int description_cropped_image= 0x7f12016d; 
	public static final int detail= 0x7f12016f; 
	public static final int dev_hardware_decoder= 0x7f120171; 
	public static final int dev_hardware_decoder_mediacodec= 0x7f120172; 
	public static final int dev_hardware_decoder_mediacodec_dr= 0x7f120173; 
	public static final int dev_hardware_decoder_omx= 0x7f120174; 
	public static final int dev_hardware_decoder_omx_dr= 0x7f120175; 
	public static final int dev_hardware_decoder_summary= 0x7f120176; 
	public static final int developed_with= 0x7f120177; 
	public static final int developer_prefs_category= 0x7f120178; 
	public static final int dialog_subloader_fails= 0x7f12017a; 
	public static final int dialog_subloader_success= 0x7f12017b; 
	public static final int dialog_subloader_sumup= 0x7f12017c; 
	public static final int directories= 0x7f12017e; 
	public static final int directories_summary= 0x7f12017f; 
	public static final int directory= 0x7f120180; 
	public static final int directory_empty= 0x7f120181; 
	public static final int directory_hide_medialib= 0x7f120182; 
	public static final int directory_show_medialib= 0x7f120183; 
	public static final int directorynotfound= 0x7f120184; 
	public static final int disable= 0x7f120185; 
	public static final int disable_subtitle= 0x7f120186; 
	public static final int disabled= 0x7f120187; 
	public static final int disabled_sleep_time= 0x7f120188; 
	public static final int do_not_show_it_again= 0x7f12018a; 
	public static final int download= 0x7f12018b; 
	public static final int download_on_device= 0x7f12018c; 
	public static final int download_other_web_sites= 0x7f12018d; 
	public static final int download_subtitles= 0x7f12018e; 
	public static final int downloaded_successfully= 0x7f12018f; 
	public static final int downloader= 0x7f120190; 
	public static final int downloader_native_ad_unit_id= 0x7f120191; 
	public static final int downloading_subtitles= 0x7f120192; 
	public static final int downloads= 0x7f120193; 
	public static final int downloads_inactive_instruction= 0x7f120194; 
	public static final int drawer_close= 0x7f120195; 
	public static final int drawer_open= 0x7f120196; 
	public static final int dummy_button= 0x7f120197; 
	public static final int dummy_content= 0x7f120198; 
	public static final int dump_logcat= 0x7f120199; 
	public static final int dump_logcat_failure= 0x7f12019a; 
	public static final int dump_logcat_success= 0x7f12019b; 
	public static final int duplicate_files= 0x7f12019c; 
	public static final int duration= 0x7f12019d; 
	public static final int duration_large= 0x7f12019e; 
	public static final int duration_small= 0x7f12019f; 
	/**
	 * durationformatlong and durationformatshort are consecutive values, 0x7f1201a0 and
	 * 0x7f1201a1. They are ordered by the first differing letter, 'l' before 's'.
	 */
	public static final int durationformatlong= 0x7f1201a0; 
	public static final int durationformatshort= 0x7f1201a1; 
	public static final int edit= 0x7f1201a3; 
	public static final int edit_playlist_menu= 0x7f1201a4; 
	public static final int effectspanel= 0x7f1201a6; 
	public static final int empty= 0x7f1201a8; 
	public static final int emptyplaylist= 0x7f1201ab; 
	public static final int enable_ad_blocking= 0x7f1201ac; 
	public static final int enable_black_theme= 0x7f1201ad; 
	public static final int enable_black_theme_summary= 0x7f1201ae; 
	public static final int enable_brightness_gesture= 0x7f1201af; 
	public static final int enable_brightness_gesture_summary= 0x7f1201b0; 
	public static final int enable_clone_mode= 0x7f1201b1; 
	public static final int enable_clone_mode_summary= 0x7f1201b2; 
	public static final int enable_equilezer= 0x7f1201b3; 
	public static final int enable_frame_skip= 0x7f1201b4; 
	public static final int enable_frame_skip_summary= 0x7f1201b5; 
	public static final int enable_headset_detection= 0x7f1201b6; 
	public static final int enable_headset_detection_summary= 0x7f1201b7; 
	public static final int enable_seek_buttons= 0x7f1201b8; 
	public static final int enable_seek_buttons_summary= 0x7f1201b9; 
	public static final int enable_steal_remote_control= 0x7f1201ba; 
	public static final int enable_steal_remote_control_summary= 0x7f1201bb; 
	public static final int enable_time_stretching_audio= 0x7f1201bc; 
	public static final int enable_time_stretching_audio_summary= 0x7f1201bd; 
	public static final int enable_verbose_mode= 0x7f1201be; 
	public static final int enable_verbose_mode_summary= 0x7f1201bf; 
	public static final int encountered_error_message= 0x7f1201c0; 
	public static final int encountered_error_title= 0x7f1201c1; 
	public static final int encryption_warning= 0x7f1201c2; 
	public static final int english= 0x7f1201c3; 
	public static final int enjoy_using= 0x7f1201c4; 
	public static final int enter_new_folder= 0x7f1201c5; 
	public static final int enter_new_pin= 0x7f1201c6; 
	public static final int enter_web= 0x7f1201c7; 
	public static final int enter_your_pin= 0x7f1201c8; 
	public static final int eq_button= 0x7f1201c9; 
	public static final int eq_dialog_content= 0x7f1201ca; 
	public static final int eq_dialog_title= 0x7f1201cb; 
	public static final int eq_not_show= 0x7f1201cc; 
	public static final int eqilizer= 0x7f1201cd; 
	public static final int eqilizerhome= 0x7f1201ce; 
	public static final int equalizer= 0x7f1201cf; 
	public static final int equalizer_sttings= 0x7f1201d0; 
	public static final int error= 0x7f1201d1; 
	public static final int error_instantiating_decoder= 0x7f1201d2; 
	public static final int error_message= 0x7f1201d3; 
	public static final int error_message_is= 0x7f1201d4; 
	public static final int error_no_decoder= 0x7f1201d5; 
	public static final int error_no_secure_decoder= 0x7f1201d6; 
	public static final int error_not_compatible= 0x7f1201d7; 
	public static final int error_player= 0x7f1201d8; 
	public static final int error_problem= 0x7f1201d9; 
	public static final int error_querying_decoders= 0x7f1201da; 
	public static final int error_unsupported_audio= 0x7f1201db; 
	public static final int error_unsupported_video= 0x7f1201dc; 
	public static final int exit= 0x7f1201de; 
	public static final int exit_app= 0x7f1201df; 
	/**
	 * The next field rises from 0x7f1201e0 to 0x7f120214, a step of 0x34 (52). That is one of the
	 * largest steps in the class, so value ranges cannot be used to tell which name prefix a
	 * number belongs to.
	 */
	public static final int exit_native_ad_unit_id= 0x7f1201e0; 
	public static final int expand_button_title= 0x7f120214; 
	public static final int extension_empty= 0x7f120219; 
	public static final int extension_mode= 0x7f12021a; 
	public static final int extra_prefs_category= 0x7f12021b; 
	public static final int fab_transformation_scrim_behavior= 0x7f12021d; 
	public static final int fab_transformation_sheet_behavior= 0x7f12021e; 
	public static final int facebook= 0x7f12021f; 
	/**
	 * facebook_app_id and facebook_client_token are plain int constants like their neighbours,
	 * 0x7f120220 and 0x7f120221. No identifier or token text lives in this class.
	 */
	public static final int facebook_app_id= 0x7f120220; 
	public static final int facebook_client_token= 0x7f120221; 
	public static final int faq= 0x7f120222; 
	public static final int faq_key= 0x7f120223; 
	public static final int faq_summary= 0x7f120224; 
	public static final int fast_scroll_alphabet= 0x7f120225; 
	public static final int favorite= 0x7f120226; 
	public static final int favorite_added= 0x7f120227; 
	public static final int favorite_removed= 0x7f120228; 
	public static final int favorites_add= 0x7f120229; 
	public static final int favorites_edit= 0x7f12022a; 
	public static final int favorites_remove= 0x7f12022b; 
	public static final int fb_login_protocol_scheme= 0x7f12022c; 
	public static final int fcm_fallback_notification_channel_label= 0x7f12022d; 
	public static final int feedBack_text= 0x7f12022e; 
	public static final int feedback= 0x7f12022f; 
	public static final int feedback_in_short= 0x7f120230; 
	public static final int feedback_key= 0x7f120231; 
	public static final int feedback_submit_success= 0x7f120232; 
	public static final int feedback_suggestions= 0x7f120233; 
	public static final int feedback_summary= 0x7f120234; 
	public static final int file_delete_success= 0x7f120238; 
	public static final int file_deleted= 0x7f120239; 
	public static final int file_large= 0x7f12023c; 
	public static final int file_manager= 0x7f12023d; 
	public static final int file_manager_banner_ad_unit_id= 0x7f12023e; 
	/**
	 * file_nameA is distinct from File_nameA near the top. Their values are 0x7f12023f and
	 * 0x7f12000c, so case alone separates them.
	 */
	public static final int file_nameA= 0x7f12023f; 
	public static final int file_nameZ= 0x7f120240; 
	public static final int file_provider_authorities= 0x7f120241; 
	/**
	 * file_size is 0x7f120243. Only the capital F separates it from File_size, which is
	 * 0x7f12000e.
	 */
	public static final int file_size= 0x7f120243; 
	public static final int file_small= 0x7f120244; 
	public static final int files= 0x7f120249; 
	public static final int filter_duplicate= 0x7f12024c; 
	public static final int firstsong= 0x7f12024f; 
	public static final int flat= 0x7f120250; 
	public static final int flat_message= 0x7f120251; 
	public static final int folder_home= 0x7f120255; 
	public static final int folder_name= 0x7f120256; 
	public static final int folders1= 0x7f120257; 
	public static final int force_list_portrait= 0x7f120258; 
	public static final int force_list_portrait_summary= 0x7f120259; 
	public static final int forget_recovery_email_msg= 0x7f12025a; 
	public static final int format_crop_result_d_d= 0x7f12025b; 
	public static final int format_d_d_px= 0x7f12025c; 
	public static final int format_max_cropped_image_size= 0x7f12025d; 
	public static final int format_max_cropped_image_size_resolution= 0x7f12025e; 
	public static final int format_quality_d= 0x7f12025f; 
	public static final int ga_property_id= 0x7f120261; 
	public static final int general_prefs_category= 0x7f120263; 
	public static final int genre= 0x7f120264; 
	public static final int genree= 0x7f120265; 
	public static final int genres= 0x7f120266; 
	/**
	 * getPremium_key sorts ahead of get_premium_title because 'P' (0x50) is below '_' (0x5F). The
	 * two names share no identity despite their similar spelling.
	 */
	public static final int getPremium_key= 0x7f120267; 
	public static final int get_premium_title= 0x7f120269; 
	public static final int get_videos= 0x7f12026a; 
	public static final int get_videos_downloaded= 0x7f12026b; 
	public static final int go_to_chapter= 0x7f12026c; 
	public static final int go_to_folder= 0x7f12026d; 
	public static final int google_service_req= 0x7f120273; 
	public static final int goto_start= 0x7f120275; 
	public static final int gradient= 0x7f120277; 
	public static final int gradient_message= 0x7f120278; 
	/**
	 * ham_all_ ends in an underscore yet still sorts first in its group, because it is a prefix of
	 * ham_all_collection and the other ham_all_ names.
	 */
	public static final int ham_all_= 0x7f12027a; 
	public static final int ham_all_collection= 0x7f12027b; 
	public static final int ham_all_photo= 0x7f12027c; 
	public static final int ham_all_theme= 0x7f12027d; 
	public static final int ham_all_video= 0x7f12027e; 
	public static final int ham_music= 0x7f12027f; 
	public static final int ham_trending_video= 0x7f120280; 
	public static final int ham_video_folder= 0x7f120281; 
	public static final int hardware_acceleration= 0x7f120282; 
	public static final int hardware_acceleration_decoding= 0x7f120283; 
	public static final int hardware_acceleration_disabled= 0x7f120284; 
	public static final int hardware_acceleration_error= 0x7f120285; 
	public static final int hardware_acceleration_full= 0x7f120286; 
	public static final int hardware_acceleration_summary= 0x7f120287; 
	public static final int headset_settings= 0x7f120288; 
	public static final int hello_blank_fragment= 0x7f120289; 
	public static final int hello_world= 0x7f12028a; 
	public static final int help= 0x7f12028b; 
	public static final int help_improve_app= 0x7f12028c; 
	public static final int help_us_send_log= 0x7f12028d; 
	public static final int hidden_files= 0x7f12028e; 
	public static final int hidden_files_summary= 0x7f12028f; 
	public static final int hidden_image= 0x7f120290; 
	public static final int hidden_video= 0x7f120291; 
	public static final int hide= 0x7f120292; 
	public static final int hide_bottom_view_on_scroll_behavior= 0x7f120293; 
	public static final int hide_folder_video= 0x7f120295; 
	public static final int hide_my_file= 0x7f120296; 
	public static final int high= 0x7f120297; 
	public static final int history= 0x7f120298; 
	public static final int history_show_title= 0x7f120299; 
	public static final int history_summary= 0x7f12029a; 
	public static final int hold_to_seek= 0x7f12029b; 
	public static final int hold_to_stop= 0x7f12029c; 
	public static final int home= 0x7f12029d; 
	public static final int home_page_native= 0x7f12029f; 
	public static final int home_title= 0x7f1202a0; 
	public static final int how_to_download_videos= 0x7f1202a1; 
	public static final int how_to_use= 0x7f1202a2; 
	public static final int image= 0x7f1202a4; 
	public static final int inconvenience= 0x7f1202a5; 
	public static final int info= 0x7f1202a7; 
	public static final int info_title= 0x7f1202a8; 
	public static final int input_email= 0x7f1202a9; 
	public static final int input_retrieving_pin= 0x7f1202aa; 
	public static final int instagram= 0x7f1202ac; 
	public static final int install= 0x7f1202ad; 
	public static final int interface_controls= 0x7f1202ae; 
	public static final int interface_gui= 0x7f1202af; 
	public static final int interface_other_category= 0x7f1202b0; 
	public static final int interface_prefs_screen= 0x7f1202b1; 
	public static final int interface_secondary_display_category_summary= 0x7f1202b2; 
	public static final int interface_secondary_display_category_title= 0x7f1202b3; 
	public static final int internal_memory= 0x7f1202b5; 
	/**
	 * Java puts no practical limit on identifier length, so this long name is an ordinary constant
	 * at 0x7f1202b6.
	 */
	public static final int internet_connection_is_not_available_please_connect_the_device_with_interent_and_try_again= 0x7f1202b6; 
	public static final int interstitial_ad_unit_id= 0x7f1202b7; 
	public static final int interstitial_ad_unit_id_for_web= 0x7f1202b8; 
	public static final int interstitial_ad_unit_id_photo= 0x7f1202b9; 
	public static final int interstitial_ad_unit_id_vd_deeplink= 0x7f1202ba; 
	public static final int interstitial_ad_unit_id_vd_deeplink2= 0x7f1202bb; 
	public static final int interstitial_entry_ad_unit_id= 0x7f1202bc; 
	public static final int interstitial_entry_ad_unit_id_new= 0x7f1202bd; 
	public static final int interstitial_exit_ad_unit_id= 0x7f1202be; 
	public static final int invalid_location= 0x7f1202c1; 
	public static final int it_ok= 0x7f1202c5; 
	public static final int join_fb= 0x7f1202c7; 
	public static final int join_fb_key= 0x7f1202c8; 
	public static final int join_fb_summary= 0x7f1202c9; 
	public static final int join_our_fb= 0x7f1202ca; 
	public static final int jump_to_time= 0x7f1202cb; 
	public static final int keep_single_copy= 0x7f1202cd; 
	public static final int keep_single_copy_each= 0x7f1202ce; 
	/**
	 * label_Today and label_Yesterday sort before label_aspect_ratio because their capital letters
	 * fall below every lowercase letter.
	 */
	public static final int label_Today= 0x7f1202d0; 
	public static final int label_Yesterday= 0x7f1202d1; 
	public static final int label_aspect_ratio= 0x7f1202d2; 
	public static final int label_cancel= 0x7f1202d3; 
	public static final int label_compression_settings= 0x7f1202d4; 
	public static final int label_dynamic= 0x7f1202d5; 
	public static final int label_freestyle_crop= 0x7f1202d6; 
	public static final int label_height= 0x7f1202d7; 
	public static final int label_hide_bottom_ui_controls= 0x7f1202d8; 
	public static final int label_image_source= 0x7f1202d9; 
	public static final int label_max_cropped_image_size= 0x7f1202da; 
	public static final int label_ok= 0x7f1202db; 
	public static final int label_resize_image_to_max_size= 0x7f1202dc; 
	public static final int label_sample= 0x7f1202dd; 
	public static final int label_select_picture= 0x7f1202de; 
	public static final int label_square= 0x7f1202df; 
	public static final int label_ui= 0x7f1202e0; 
	public static final int label_width= 0x7f1202e1; 
	public static final int language= 0x7f1202e2; 
	public static final int language_text= 0x7f1202e3; 
	public static final int last_playlist= 0x7f1202e5; 
	public static final int last_song= 0x7f1202e6; 
	public static final int last_video= 0x7f1202e7; 
	public static final int lastsong= 0x7f1202e8; 
	public static final int later= 0x7f1202e9; 
	public static final int legal= 0x7f1202ea; 
	public static final int legal_policy= 0x7f1202eb; 
	public static final int legal_restrictions= 0x7f1202ec; 
	public static final int licence= 0x7f1202ef; 
	public static final int lifetime= 0x7f1202f0; 
	public static final int lightbox_mode= 0x7f1202f1; 
	public static final int like= 0x7f1202f2; 
	public static final int link_invalid= 0x7f1202f3; 
	public static final int list= 0x7f1202f4; 
	public static final int list_empty= 0x7f1202f5; 
	public static final int list_languages_download_summary= 0x7f1202f6; 
	public static final int list_languages_download_title= 0x7f1202f7; 
	public static final int list_view= 0x7f1202f8; 
	public static final int listen= 0x7f1202f9; 
	public static final int load_1_period= 0x7f1202fa; 
	public static final int load_2_period= 0x7f1202fb; 
	public static final int load_3_period= 0x7f1202fc; 
	public static final int loading= 0x7f1202fd; 
	public static final int loadingmore= 0x7f1202fe; 
	public static final int location= 0x7f1202ff; 
	public static final int location_permission_alert_dialog_message= 0x7f120300; 
	public static final int location_permission_alert_dialog_title= 0x7f120301; 
	public static final int lock= 0x7f120302; 
	public static final int lock_checkbox_message= 0x7f120303; 
	public static final int lock_dialog_warning= 0x7f120304; 
	public static final int lock_this_video= 0x7f120305; 
	public static final int lock_video_file= 0x7f120306; 
	public static final int locked= 0x7f120307; 
	public static final int lockscreen_cover_summary= 0x7f120308; 
	public static final int lockscreen_cover_title= 0x7f120309; 
	public static final int log_service_text= 0x7f12030a; 
	public static final int log_service_title= 0x7f12030b; 
	public static final int login= 0x7f12030c; 
	public static final int logout1= 0x7f12030d; 
	public static final int logout_online_text= 0x7f12030e; 
	public static final int long_press= 0x7f12030f; 
	public static final int low= 0x7f120310; 
	public static final int materialcolorpicker__app_name= 0x7f120312; 
	public static final int materialcolorpicker__btnSelectColor= 0x7f120313; 
	public static final int materialcolorpicker__descLib= 0x7f120314; 
	public static final int materialcolorpicker__errHex= 0x7f120315; 
	/**
	 * The following field is 0x7f120319, three above this 0x7f120316.
	 */
	public static final int materialcolorpicker__inputColor= 0x7f120316; 

	public static final int me_native_ad_unit_id= 0x7f120319; 
	public static final int media_db_cleared= 0x7f12031a; 
	public static final int mediafiles= 0x7f12031b; 
	public static final int mediapickerlabel= 0x7f12031c; 
	public static final int mediaplaybacklabel= 0x7f12031d; 
	public static final int mediasearch= 0x7f12031e; 
	public static final int menu_download= 0x7f12031f; 
	public static final int mid= 0x7f120325; 
	public static final int minimal= 0x7f120327; 
	public static final int minus= 0x7f120328; 
	public static final int minute= 0x7f120329; 
	public static final int modified= 0x7f12032a; 
	public static final int modify_pin= 0x7f12032b; 
	public static final int month= 0x7f12032c; 
	public static final int months= 0x7f12032d; 
	public static final int more= 0x7f12032e; 
	public static final int more_actions= 0x7f12032f; 
	public static final int more_themes= 0x7f120330; 
	public static final int moreapps= 0x7f120331; 
	public static final int moreapps_key= 0x7f120332; 
	public static final int moreapps_summary= 0x7f120333; 
	public static final int moreapps_title= 0x7f120334; 
	public static final int move= 0x7f120335; 
	public static final int move_video= 0x7f120339; 
	public static final int mp3converter= 0x7f12033d; 
	public static final int mp_converter= 0x7f12033e; 
	public static final int msg_playlist= 0x7f12033f; 
	public static final int msg_private= 0x7f120340; 
	public static final int mtrl_chip_close_icon_content_description= 0x7f120341; 
	public static final int music_app= 0x7f120342; 
	public static final int music_folder= 0x7f120343; 
	public static final int music_library= 0x7f120344; 
	public static final int music_native_ad_unit_id= 0x7f120345; 
	public static final int music_now_playing= 0x7f120346; 
	public static final int music_picker_title= 0x7f120347; 
	public static final int music_player= 0x7f120348; 
	public static final int music_player_inters_ad_unit_id= 0x7f120349; 
	public static final int musicbrowserlabel= 0x7f12034a; 
	public static final int musicshortcutlabel= 0x7f12034b; 
	public static final int my_downloads= 0x7f12034d; 
	public static final int my_library= 0x7f12034e; 
	public static final int n_minutes= 0x7f12034f; 
	public static final int native_ad_unit_id= 0x7f120352; 
	public static final int navigation_drawer_close= 0x7f120353; 
	public static final int navigation_drawer_open= 0x7f120354; 
	public static final int navmenu= 0x7f120355; 
	public static final int net_url= 0x7f120356; 
	public static final int network_browsing= 0x7f120357; 
	public static final int network_caching= 0x7f120358; 
	public static final int network_caching_summary= 0x7f120359; 
	public static final int network_connection_needed= 0x7f12035a; 
	public static final int network_empty= 0x7f12035b; 
	public static final int network_favorites= 0x7f12035c; 
	public static final int network_shared_folders= 0x7f12035d; 
	public static final int network_shares_discovery= 0x7f12035e; 
	public static final int network_stream= 0x7f12035f; 
	public static final int network_stream_floating_player= 0x7f120360; 
	public static final int network_url= 0x7f120361; 
	public static final int new_folder_added= 0x7f120364; 
	public static final int new_playlist= 0x7f120365; 
	public static final int new_playlist_name_template= 0x7f120366; 
	public static final int new_update= 0x7f120367; 
	public static final int new_update_summary= 0x7f120368; 
	public static final int next= 0x7f120369; 
	public static final int night_mode= 0x7f12036a; 
	public static final int night_mode_key= 0x7f12036b; 
	/**
	 * no1 is followed by no_file_picker_found. '1' (0x31) is below '_' (0x5F), and the value still
	 * rises, from 0x7f12036d to 0x7f120374.
	 */
	public static final int no1= 0x7f12036d; 
	public static final int no_file_picker_found= 0x7f120374; 
	public static final int no_internet= 0x7f120376; 
	public static final int no_item= 0x7f120377; 
	public static final int no_pin_created_yet= 0x7f12037a; 
	public static final int no_playlists_title= 0x7f12037b; 
	public static final int no_selected_video_found= 0x7f12037c; 
	public static final int no_song_found= 0x7f12037d; 
	public static final int no_song_selected= 0x7f12037e; 
	public static final int no_subs_found= 0x7f120381; 
	public static final int no_tracks_title= 0x7f120383; 
	public static final int no_video= 0x7f120385; 
	public static final int no_video_find= 0x7f120386; 
	public static final int no_videos_title= 0x7f120387; 
	public static final int nohistory= 0x7f120388; 
	public static final int nomedia= 0x7f120389; 
	public static final int noplaylist= 0x7f12038b; 
	public static final int nosubdirectory= 0x7f12038c; 
	public static final int not_equalizer_working= 0x7f12038d; 
	public static final int not_now= 0x7f12038e; 
	public static final int not_repeat_mode= 0x7f12038f; 
	public static final int not_show_again= 0x7f120390; 
	public static final int not_work_sleep_mode= 0x7f120391; 
	public static final int notavailable= 0x7f120392; 
	public static final int note_recovery_pin= 0x7f120393; 
	public static final int notification_image_saved= 0x7f120397; 
	public static final int notification_image_saved_click_to_preview= 0x7f120398; 
	public static final int notification_native_ad_unit_id= 0x7f120399; 
	public static final int nowplaying_title= 0x7f12039a; 
	public static final int off= 0x7f12039c; 
	public static final int official_website= 0x7f12039d; 
	public static final int offline_subtitle= 0x7f12039e; 
	public static final int ok= 0x7f12039f; 
	public static final int ok_got_it= 0x7f1203a0; 
	public static final int on= 0x7f1203a1; 
	public static final int one_time_purchase_msg= 0x7f1203a2; 
	public static final int onesong= 0x7f1203a3; 
	public static final int online= 0x7f1203a4; 
	public static final int online_logout= 0x7f1203a5; 
	public static final int online_logout_key= 0x7f1203a6; 
	public static final int online_subtitle= 0x7f1203a7; 
	public static final int online_text= 0x7f1203a8; 
	public static final int online_video_account= 0x7f1203a9; 
	public static final int online_videos= 0x7f1203aa; 
	public static final int online_yt_banner_ad_unit_id= 0x7f1203ab; 
	/**
	 * open here is 0x7f1203ac, unrelated to Open (0x7f12001f) in the uppercase block.
	 */
	public static final int open= 0x7f1203ac; 
	public static final int open_mrl= 0x7f1203ad; 
	public static final int open_mrl_dialog_msg= 0x7f1203ae; 
	public static final int open_mrl_dialog_title= 0x7f1203af; 
	public static final int open_on_insert= 0x7f1203b0; 
	public static final int open_with= 0x7f1203b1; 
	public static final int option_settings= 0x7f1203b2; 
	public static final int options= 0x7f1203b3; 
	public static final int orientation= 0x7f1203b4; 
	public static final int orientation_key= 0x7f1203b5; 
	public static final int other= 0x7f1203b6; 
	public static final int others= 0x7f1203b7; 
	public static final int page_saved_into_bookmarks= 0x7f1203ba; 
	public static final int pager_ALBUMS= 0x7f1203bb; 
	public static final int pager_ARTISTS= 0x7f1203bc; 
	public static final int pager_FOLDER= 0x7f1203bd; 
	public static final int pager_PLAYLIST= 0x7f1203be; 
	public static final int pager_SONGS= 0x7f1203bf; 
	public static final int pager_VIDEO= 0x7f1203c0; 
	public static final int parent_folder= 0x7f1203c1; 
	public static final int party_shuffle= 0x7f1203c2; 
	public static final int party_shuffle_off= 0x7f1203c3; 
	public static final int partyshuffle_title= 0x7f1203c4; 
	public static final int password= 0x7f1203c5; 
	public static final int password_toggle_content_description= 0x7f1203c6; 
	public static final int path_password_eye= 0x7f1203c9; 
	public static final int path_password_eye_mask_strike_through= 0x7f1203ca; 
	public static final int path_password_eye_mask_visible= 0x7f1203cb; 
	public static final int path_password_strike_through= 0x7f1203cc; 
	public static final int pause= 0x7f1203ce; 
	public static final int performance_prefs_category= 0x7f1203cf; 
	public static final int permission_ask_again= 0x7f1203d0; 
	public static final int permission_denied_feedback= 0x7f1203d1; 
	public static final int permission_granted_feedback= 0x7f1203d2; 
	public static final int permission_permanently_denied_feedback= 0x7f1203d3; 
	public static final int permission_rationale_message= 0x7f1203d4; 
	public static final int permission_rationale_settings_button_text= 0x7f1203d5; 
	public static final int permission_rationale_title= 0x7f1203d6; 
	public static final int permission_read_storage_rationale= 0x7f1203d7; 
	public static final int permission_retry_button= 0x7f1203d8; 
	public static final int permission_settings_button= 0x7f1203d9; 
	public static final int permission_snackbar_text_camera= 0x7f1203da; 
	public static final int permission_snackbar_text_contacts= 0x7f1203db; 
	public static final int permission_snackbar_text_location= 0x7f1203dc; 
	public static final int permission_snackbar_text_phone= 0x7f1203dd; 
	public static final int permission_snackbar_text_phone_and_contacts= 0x7f1203de; 
	public static final int permission_snackbar_text_storage= 0x7f1203df; 
	public static final int permission_snackbar_text_storage_and_camera= 0x7f1203e0; 
	public static final int permission_snackbar_text_storage_and_contacts= 0x7f1203e1; 
	public static final int permission_sure_button= 0x7f1203e2; 
	public static final int permission_text1= 0x7f1203e3; 
	public static final int permission_text2= 0x7f1203e4; 
	public static final int permission_text3= 0x7f1203e5; 
	public static final int permission_title_rationale= 0x7f1203e6; 
	public static final int permission_write_storage_rationale= 0x7f1203e7; 
	public static final int permissions_toast_text_call= 0x7f1203e8; 
	public static final int permissions_toast_text_call_and_contacts= 0x7f1203e9; 
	public static final int permissions_toast_text_camera= 0x7f1203ea; 
	public static final int permissions_toast_text_contacts= 0x7f1203eb; 
	public static final int permissions_toast_text_location= 0x7f1203ec; 
	public static final int permissions_toast_text_storage= 0x7f1203ed; 
	public static final int permissions_toast_text_storage_and_camera= 0x7f1203ee; 
	public static final int permissions_toast_text_storage_and_contacts= 0x7f1203ef; 
	public static final int permisson_dialog_content= 0x7f1203f0; 
	public static final int photo_albums= 0x7f1203f1; 
	public static final int photo_native_ad_unit_id= 0x7f1203f2; 
	public static final int pin_modified_success= 0x7f1203f3; 
	public static final int pinch_to_zoom= 0x7f1203f4; 
	public static final int pinch_to_zoom_key= 0x7f1203f5; 
	public static final int pintext= 0x7f1203f6; 
	public static final int play= 0x7f1203f7; 
	public static final int play_all= 0x7f1203f8; 
	public static final int play_as_audio= 0x7f1203f9; 
	public static final int play_as_audio_background= 0x7f1203fa; 
	public static final int play_as_audio_background_summary= 0x7f1203fb; 
	public static final int play_as_video= 0x7f1203fc; 
	public static final int play_background= 0x7f1203fd; 
	public static final int play_background_not_supported= 0x7f1203fe; 
	public static final int play_error_message= 0x7f1203ff; 
	public static final int play_from_start= 0x7f120400; 
	public static final int play_in_background= 0x7f120401; 
	public static final int play_next= 0x7f120402; 
	public static final int play_playlist= 0x7f120403; 
	public static final int play_progressive_error_message= 0x7f120404; 
	public static final int play_selection= 0x7f120405; 
	public static final int play_video= 0x7f120406; 
	public static final int play_video_list= 0x7f120407; 
	public static final int play_whn_inserted= 0x7f120408; 
	public static final int playback_failed= 0x7f12040a; 
	public static final int playback_history_summary= 0x7f12040b; 
	public static final int playback_history_title= 0x7f12040c; 
	public static final int playback_speed= 0x7f12040d; 
	public static final int player= 0x7f12040e; 
	public static final int player_message= 0x7f12040f; 
	public static final int player_style= 0x7f120410; 
	public static final int player_theme= 0x7f120411; 
	public static final int player_theme_key= 0x7f120412; 
	public static final int player_theme_subtitle= 0x7f120413; 
	public static final int player_touch_disable_all= 0x7f120414; 
	public static final int player_touch_disable_brightness= 0x7f120415; 
	public static final int player_touch_enable_all= 0x7f120416; 
	public static final int player_touch_title= 0x7f120417; 
	public static final int playing_video= 0x7f120418; 
	public static final int playlist_deleted= 0x7f120419; 
	public static final int playlist_deleted_message= 0x7f12041a; 
	public static final int playlist_home= 0x7f12041b; 
	public static final int playlist_last_added= 0x7f12041c; 
	public static final int playlist_name_hint= 0x7f12041d; 
	public static final int playlist_recently_played= 0x7f12041e; 
	public static final int playlist_renamed_message= 0x7f12041f; 
	public static final int playlist_save= 0x7f120420; 
	public static final int playlist_tips= 0x7f120421; 
	public static final int playlist_top_tracks= 0x7f120422; 
	public static final int playlist_zrp_text= 0x7f120423; 
	public static final int playlists= 0x7f120424; 
	public static final int playlists_menu= 0x7f120425; 
	public static final int playlists_title= 0x7f120426; 
	public static final int please_enter_email_id= 0x7f120428; 
	public static final int please_enter_valid_email= 0x7f120429; 
	public static final int please_try_out_this_app= 0x7f12042b; 
	public static final int please_wait= 0x7f12042c; 
	public static final int plugins= 0x7f12042d; 
	public static final int plus= 0x7f12042e; 
	public static final int podcasts_listitem= 0x7f12042f; 
	public static final int podcasts_title= 0x7f120430; 
	public static final int popup_expand= 0x7f120431; 
	public static final int popup_menu= 0x7f120432; 
	public static final int popup_playback= 0x7f120433; 
	public static final int popup_playback_title= 0x7f120434; 
	public static final int pref_default_display_name= 0x7f120435; 
	public static final int pref_description_social_recommendations= 0x7f120436; 
	public static final int pref_header_data_sync= 0x7f120437; 
	public static final int pref_header_general= 0x7f120438; 
	public static final int pref_header_notifications= 0x7f120439; 
	public static final int pref_ringtone_silent= 0x7f12043a; 
	public static final int pref_title_add_friends_to_messages= 0x7f12043b; 
	public static final int pref_title_display_name= 0x7f12043c; 
	public static final int pref_title_new_message_notifications= 0x7f12043d; 
	public static final int pref_title_ringtone= 0x7f12043e; 
	public static final int pref_title_social_recommendations= 0x7f12043f; 
	public static final int pref_title_sync_frequency= 0x7f120440; 
	public static final int pref_title_system_sync_settings= 0x7f120441; 
	public static final int pref_title_vibrate= 0x7f120442; 
	public static final int preferences= 0x7f120443; 
	public static final int preferences_languages_download= 0x7f120444; 
	public static final int premium_theme_message= 0x7f120446; 
	public static final int premium_themes= 0x7f120447; 
	public static final int press_again_to_exit= 0x7f120449; 
	public static final int prevent_pin= 0x7f12044c; 
	public static final int previous= 0x7f12044d; 
	public static final int previous_next_song= 0x7f12044e; 
	public static final int privacy= 0x7f120450; 
	public static final int privacy_policy= 0x7f120451; 
	public static final int private_msg= 0x7f120452; 
	public static final int private_video_msg= 0x7f120453; 
	public static final int private_videos= 0x7f120454; 
	public static final int progress11= 0x7f120456; 
	public static final int progress_queue_no_video= 0x7f120457; 
	public static final int properties= 0x7f120459; 
	public static final int publi_hiddenfile_info= 0x7f12045a; 
	/**
	 * queue (0x7f12045b) is a different field from Queue (0x7f120024).
	 */
	public static final int queue= 0x7f12045b; 
	public static final int quit= 0x7f12045c; 
	public static final int radio_banner_ad_unit_id= 0x7f12045d; 
	public static final int rate_us= 0x7f12045f; 
	public static final int rate_us_dismiss_button_text= 0x7f120460; 
	public static final int rate_us_negative_button_text= 0x7f120461; 
	public static final int rate_us_positive_button_text= 0x7f120462; 
	public static final int rate_us_review_tiitle= 0x7f120463; 
	public static final int rate_us_summary= 0x7f120464; 
	public static final int rate_us_text= 0x7f120465; 
	public static final int rate_us_text_new= 0x7f120466; 
	public static final int rate_us_title= 0x7f120467; 
	public static final int rate_us_title2= 0x7f120468; 
	public static final int rate_uskey= 0x7f120469; 
	public static final int rationale_ask= 0x7f12046a; 
	public static final int rationale_ask_again= 0x7f12046b; 
	public static final int read_extrenal= 0x7f12046c; 
	public static final int rearrange_order= 0x7f12046e; 
	public static final int recent_activities= 0x7f12046f; 
	public static final int recent_added= 0x7f120470; 
	/**
	 * recent_played is 0x7f120472. The uppercase Recent_played, 0x7f120026, is a separate
	 * constant.
	 */
	public static final int recent_played= 0x7f120472; 
	public static final int recentlyadded= 0x7f120473; 
	public static final int recentlyadded_title= 0x7f120474; 
	public static final int recommanded_link= 0x7f120475; 
	public static final int recovery_pin= 0x7f120476; 
	public static final int recovery_pin_key= 0x7f120477; 
	public static final int recovery_setting_subtitle= 0x7f120478; 
	public static final int recuringanytime= 0x7f120479; 
	public static final int recuringanytime_with_trial= 0x7f12047a; 
	public static final int reels_help_key= 0x7f12047d; 
	public static final int refresh= 0x7f12047e; 
	public static final int refresh_menu= 0x7f12047f; 
	public static final int remaining_undefine= 0x7f120481; 
	public static final int remember_brightness= 0x7f120482; 
	public static final int remember_brightness_key= 0x7f120483; 
	public static final int remove= 0x7f120484; 
	public static final int remove_ads= 0x7f120485; 
	public static final int remove_ads_title= 0x7f120486; 
	public static final int remove_custom_path= 0x7f120487; 
	public static final int remove_dialog_content= 0x7f120488; 
	public static final int remove_dialog_title= 0x7f120489; 
	public static final int remove_from_history= 0x7f12048a; 
	public static final int remove_from_playlist= 0x7f12048b; 
	public static final int remove_item= 0x7f12048c; 
	public static final int remove_playlist_item= 0x7f12048d; 
	public static final int remove_song= 0x7f12048e; 
	public static final int remove_video= 0x7f12048f; 
	public static final int rename= 0x7f120490; 
	public static final int rename_playlist_menu= 0x7f12049b; 
	public static final int reopen= 0x7f12049d; 
	public static final int repeat= 0x7f12049e; 
	public static final int repeat_all= 0x7f12049f; 
	public static final int repeat_all_notif= 0x7f1204a0; 
	public static final int repeat_current_notif= 0x7f1204a1; 
	public static final int repeat_off_notif= 0x7f1204a2; 
	public static final int repeat_one= 0x7f1204a3; 
	public static final int repeat_single= 0x7f1204a4; 
	public static final int repeat_title= 0x7f1204a5; 
	public static final int repeat_type= 0x7f1204a6; 
	public static final int reset= 0x7f1204a8; 
	public static final int resize= 0x7f1204a9; 
	public static final int restart= 0x7f1204ab; 
	public static final int restart_vlc= 0x7f1204ac; 
	public static final int resume_all_video= 0x7f1204ad; 
	public static final int resume_from_position= 0x7f1204ae; 
	public static final int resume_never= 0x7f1204af; 
	public static final int resume_status= 0x7f1204b0; 
	public static final int resume_status_key= 0x7f1204b1; 
	public static final int resume_status_summary= 0x7f1204b2; 
	public static final int resume_status_summary1= 0x7f1204b3; 
	public static final int resume_video= 0x7f1204b4; 
	public static final int resume_video_key= 0x7f1204b5; 
	public static final int resume_video_longer= 0x7f1204b6; 
	public static final int revision= 0x7f1204b8; 
	public static final int ringtone_error= 0x7f1204b9; 
	public static final int ringtone_menu= 0x7f1204ba; 
	public static final int ringtone_menu_short= 0x7f1204bb; 
	public static final int ringtone_set= 0x7f1204bc; 
	public static final int rocks_player= 0x7f1204bd; 
	/**
	 * s1 through s7 are consecutive, 0x7f1204c0 to 0x7f1204c6, because their names differ only in
	 * the final digit.
	 */
	public static final int s1= 0x7f1204c0; 
	public static final int s2= 0x7f1204c1; 
	public static final int s3= 0x7f1204c2; 
	public static final int s4= 0x7f1204c3; 
	public static final int s5= 0x7f1204c4; 
	public static final int s6= 0x7f1204c5; 
	public static final int s7= 0x7f1204c6; 
	public static final int sample_list_load_error= 0x7f1204c7; 
	public static final int save= 0x7f1204c8; 
	public static final int save_as_playlist= 0x7f1204ca; 
	public static final int save_brightness_summary= 0x7f1204cb; 
	public static final int save_brightness_title= 0x7f1204cc; 
	public static final int save_statuses= 0x7f1204cd; 
	public static final int save_video_always= 0x7f1204ce; 
	public static final int save_video_none= 0x7f1204cf; 
	public static final int save_video_session= 0x7f1204d0; 
	public static final int save_video_speed_summary= 0x7f1204d1; 
	public static final int save_video_speed_title= 0x7f1204d2; 
	public static final int scanning= 0x7f1204d4; 
	public static final int scanning_nosdcard= 0x7f1204d5; 
	public static final int screen_locked= 0x7f1204d6; 
	public static final int screen_orientation= 0x7f1204d7; 
	public static final int screen_orientation_landscape= 0x7f1204d8; 
	public static final int screen_orientation_portrait= 0x7f1204d9; 
	public static final int screen_orientation_reverse_landscape= 0x7f1204da; 
	public static final int screen_orientation_reverse_portrait= 0x7f1204db; 
	public static final int screen_orientation_sensor= 0x7f1204dc; 
	public static final int screen_orientation_start_lock= 0x7f1204dd; 
	public static final int screen_shot= 0x7f1204de; 
	public static final int sdcard_busy_message= 0x7f1204e1; 
	public static final int sdcard_busy_message_nosdcard= 0x7f1204e2; 
	public static final int sdcard_busy_title= 0x7f1204e3; 
	public static final int sdcard_busy_title_nosdcard= 0x7f1204e4; 
	public static final int sdcard_error_message= 0x7f1204e5; 
	public static final int sdcard_error_message_nosdcard= 0x7f1204e6; 
	public static final int sdcard_error_title= 0x7f1204e7; 
	public static final int sdcard_error_title_nosdcard= 0x7f1204e8; 
	public static final int sdcard_missing_message= 0x7f1204e9; 
	public static final int sdcard_missing_message_nosdcard= 0x7f1204ea; 
	public static final int sdcard_missing_title= 0x7f1204eb; 
	public static final int sdcard_missing_title_nosdcard= 0x7f1204ec; 
	/**
	 * search is 0x7f1204ed, unrelated to Search (0x7f120029). search_hint follows at 0x7f1204ef, a
	 * step of two.
	 */
	public static final int search= 0x7f1204ed; 
	public static final int search_hint= 0x7f1204ef; 
	public static final int search_history= 0x7f1204f0; 
	public static final int search_menu_title= 0x7f1204f1; 
	public static final int search_results= 0x7f1204f2; 
	public static final int search_settings_description= 0x7f1204f3; 
	public static final int search_subtitle= 0x7f1204f4; 
	public static final int search_title= 0x7f1204f5; 
	public static final int searchable_hint= 0x7f1204f7; 
	public static final int seconds= 0x7f1204f8; 
	public static final int section_format= 0x7f1204f9; 
	public static final int seek= 0x7f1204fa; 
	/**
	 * selectLanguage sorts before select_all because 'L' (0x4C) is below '_' (0x5F).
	 */
	public static final int selectLanguage= 0x7f1204fb; 
	public static final int select_all= 0x7f1204fd; 
	public static final int select_equalizer= 0x7f120500; 
	public static final int select_laguage= 0x7f120503; 
	public static final int select_laguage_key= 0x7f120504; 
	public static final int select_lang= 0x7f120505; 
	public static final int select_subtitle= 0x7f120508; 
	public static final int selected= 0x7f12050a; 
	public static final int send_log= 0x7f12050b; 
	public static final int sending_log= 0x7f12050c; 
	public static final int serious_crash= 0x7f12050d; 
	public static final int server_add_title= 0x7f12050e; 
	public static final int server_domain_hint= 0x7f12050f; 
	public static final int server_folder_hint= 0x7f120510; 
	public static final int server_port= 0x7f120511; 
	public static final int server_servername_hint= 0x7f120512; 
	public static final int server_share_hint= 0x7f120513; 
	public static final int server_username_hint= 0x7f120514; 
	public static final int service_null= 0x7f120515; 
	public static final int service_start_error_button= 0x7f120516; 
	public static final int service_start_error_msg= 0x7f120517; 
	public static final int service_start_error_title= 0x7f120518; 
	public static final int service_unavailable= 0x7f120519; 
	public static final int set_as= 0x7f12051a; 
	public static final int set_as_ringtone= 0x7f12051c; 
	public static final int set_locale= 0x7f12051d; 
	public static final int set_locale_detail= 0x7f12051e; 
	public static final int set_locale_popup= 0x7f12051f; 
	public static final int set_pin= 0x7f120520; 
	public static final int set_song= 0x7f120521; 
	public static final int share= 0x7f120522; 
	public static final int share_app= 0x7f120523; 
	public static final int share_app_rocks= 0x7f120524; 
	public static final int share_song= 0x7f120525; 
	public static final int share_video= 0x7f120527; 
	public static final int short_by= 0x7f120528; 
	public static final int show= 0x7f120529; 
	public static final int show_hidden_files_key= 0x7f12052b; 
	public static final int show_hiddenfiles_title= 0x7f12052d; 
	public static final int show_history_key= 0x7f12052e; 
	public static final int show_playlist= 0x7f12052f; 
	public static final int shuffle= 0x7f120530; 
	public static final int shuffle_all= 0x7f120531; 
	public static final int shuffle_off_notif= 0x7f120532; 
	public static final int shuffle_on= 0x7f120533; 
	public static final int shuffle_on_notif= 0x7f120534; 
	public static final int shuffle_title= 0x7f120535; 
	public static final int size= 0x7f120537; 
	public static final int skip= 0x7f120538; 
	public static final int skip_to= 0x7f120539; 
	public static final int skip_video_key= 0x7f12053b; 
	public static final int slect_share_not= 0x7f12053c; 
	public static final int sleep= 0x7f12053d; 
	/**
	 * sleepT precedes sleep_cancel because 'T' (0x54) is below '_' (0x5F). Uppercase letters
	 * inside a name shift its position just as they do at the start.
	 */
	public static final int sleepT= 0x7f12053e; 
	public static final int sleep_cancel= 0x7f12053f; 
	public static final int sleep_in= 0x7f120540; 
	public static final int sleep_stop_text= 0x7f120541; 
	public static final int sleep_time_not_set= 0x7f120542; 
	public static final int sleep_timer= 0x7f120543; 
	public static final int sleep_timer_disabled= 0x7f120544; 
	public static final int sleep_timer_has_stopped_video= 0x7f120545; 
	public static final int sleep_timer_stopped_video= 0x7f120546; 
	public static final int sleep_times_has_disabled= 0x7f120547; 
	public static final int sleep_title= 0x7f120548; 
	public static final int sleeps= 0x7f120549; 
	public static final int snack_subloader_sub_found= 0x7f12054a; 
	public static final int snack_subloader_sub_not_found= 0x7f12054b; 
	public static final int song= 0x7f12054c; 
	public static final int song_delete_success= 0x7f12054d; 
	public static final int songs= 0x7f12054f; 
	public static final int sorry_inconvenience= 0x7f120550; 
	public static final int sort_by_album= 0x7f120552; 
	public static final int sort_by_artist= 0x7f120553; 
	public static final int sort_by_track= 0x7f120554; 
	public static final int sortby= 0x7f120557; 
	public static final int sortby_date= 0x7f120558; 
	public static final int sortby_date_desc= 0x7f120559; 
	public static final int sortby_length= 0x7f12055a; 
	public static final int sortby_length_desc= 0x7f12055b; 
	public static final int sortby_name= 0x7f12055c; 
	public static final int sortby_name_desc= 0x7f12055d; 
	public static final int sound_off= 0x7f12055e; 
	public static final int sound_on= 0x7f12055f; 
	/**
	 * speed_0 is followed by speed_placeholder. '0' (0x30) is below 'p', so the digit-suffixed
	 * name takes the lower value, 0x7f120563.
	 */
	public static final int speed_0= 0x7f120563; 
	public static final int speed_placeholder= 0x7f120564; 
	public static final int spu_delay= 0x7f120565; 
	public static final int start= 0x7f120566; 
	public static final int start_index= 0x7f120567; 
	public static final int start_logging= 0x7f120568; 
	public static final int start_time= 0x7f120569; 
	public static final int status= 0x7f12056a; 
	public static final int status_bar_notification_info_overflow= 0x7f12056b; 
	public static final int status_private= 0x7f12056c; 
	public static final int status_saver_banner_unit_id= 0x7f12056d; 
	public static final int stop= 0x7f12056e; 
	public static final int stop_logging= 0x7f12056f; 
	public static final int stop_playing_after= 0x7f120570; 
	public static final int storage_and_camera_permission_alert_dialog_message= 0x7f120572; 
	public static final int storage_and_camera_permission_alert_dialog_title= 0x7f120573; 
	public static final int storage_and_contacts_permission_alert_dialog_message= 0x7f120574; 
	public static final int storage_and_contacts_permission_alert_dialog_title= 0x7f120575; 
	public static final int storage_permission_alert_dialog_message= 0x7f120576; 
	public static final int storage_permission_alert_dialog_title= 0x7f120577; 
	public static final int storage_permission_denied= 0x7f120578; 
	public static final int store_password= 0x7f120579; 
	public static final int streamloadingtext= 0x7f12057a; 
	public static final int string_music_details= 0x7f12057b; 
	public static final int string_music_library= 0x7f12057c; 
	public static final int string_online_details= 0x7f12057d; 
	public static final int string_online_videos= 0x7f12057e; 
	public static final int string_photos= 0x7f12057f; 
	/**
	 * The following field is 0x7f120582, two above this 0x7f120580.
	 */
	public static final int string_photos_details= 0x7f120580; 

	public static final int string_video_details= 0x7f120582; 
	public static final int string_video_folders= 0x7f120583; 
	public static final int submit= 0x7f120584; 
	public static final int submit_feedback= 0x7f120585; 
	public static final int subtitle= 0x7f120586; 
	public static final int subtitle_customization= 0x7f120587; 
	public static final int subtitle_label= 0x7f120588; 
	public static final int subtitle_not_found_error= 0x7f120589; 
	public static final int subtitle_query_error= 0x7f12058a; 
	public static final int subtitle_select= 0x7f12058b; 
	public static final int subtitle_text_encoding= 0x7f12058c; 
	public static final int subtitles= 0x7f12058d; 
	public static final int subtitles_download_title= 0x7f12058e; 
	public static final int summary_collapsed_preference_list= 0x7f120590; 
	public static final int surface_best_fit= 0x7f120591; 
	public static final int surface_fill= 0x7f120592; 
	public static final int surface_fit_horizontal= 0x7f120593; 
	public static final int surface_fit_vertical= 0x7f120594; 
	public static final int surface_original= 0x7f120595; 
	public static final int sw_mode= 0x7f120599; 
	public static final int swipe_gesture= 0x7f12059a; 
	public static final int swipe_gesture_key= 0x7f12059b; 
	public static final int tab_order= 0x7f12059c; 
	public static final int tab_order_key= 0x7f12059d; 
	public static final int tab_order_summary= 0x7f12059e; 
	public static final int tab_order_title= 0x7f12059f; 
	public static final int tab_screen= 0x7f1205a0; 
	public static final int tap_on_video= 0x7f1205a6; 
	public static final int text_1_path= 0x7f1205a8; 
	public static final int text_2_path= 0x7f1205a9; 
	public static final int thank_you= 0x7f1205aa; 
	public static final int theme= 0x7f1205ab; 
	public static final int theme_enable_content= 0x7f1205ac; 
	public static final int theme_intres_ad_unit_id= 0x7f1205ad; 
	public static final int theme_key= 0x7f1205ae; 
	public static final int theme_rewarded_video_ad_unit_id= 0x7f1205af; 
	public static final int theme_setting_subtitle= 0x7f1205b0; 
	public static final int theme_settings= 0x7f1205b1; 
	public static final int thumbnail= 0x7f1205b2; 
	public static final int time_0= 0x7f1205b3; 
	public static final int title= 0x7f1205b9; 
	public static final int title_activity_app_base= 0x7f1205ba; 
	public static final int title_activity_base2= 0x7f1205bb; 
	public static final int title_activity_color_settings= 0x7f1205bc; 
	public static final int title_activity_country_list= 0x7f1205bd; 
	public static final int title_activity_dash_board_screen= 0x7f1205be; 
	public static final int title_activity_full_screen_photos= 0x7f1205bf; 
	public static final int title_activity_home_revamp= 0x7f1205c0; 
	public static final int title_activity_home_screen= 0x7f1205c1; 
	public static final int title_activity_main= 0x7f1205c2; 
	public static final int title_activity_main2= 0x7f1205c3; 
	public static final int title_activity_main_screen= 0x7f1205c4; 
	public static final int title_activity_music_view_paager_navigation= 0x7f1205c5; 
	public static final int title_activity_now_playing= 0x7f1205c6; 
	public static final int title_activity_photo_album_detail= 0x7f1205c7; 
	/**
	 * The following field is 0x7f1205ca, two above this 0x7f1205c8.
	 */
	public static final int title_activity_player= 0x7f1205c8; 

	public static final int title_activity_rocks_downloader_main_screen= 0x7f1205ca; 
	public static final int title_activity_scan_screen= 0x7f1205cb; 
	public static final int title_activity_sd_card= 0x7f1205cc; 
	public static final int title_activity_sdcard_detail_screen= 0x7f1205cd; 
	public static final int title_activity_search_on_youtube= 0x7f1205ce; 
	public static final int title_activity_search_songs= 0x7f1205cf; 
	public static final int title_activity_settings= 0x7f1205d0; 
	public static final int title_activity_transparent= 0x7f1205d1; 
	public static final int title_activity_video= 0x7f1205d2; 
	public static final int title_activity_whats_new= 0x7f1205d3; 
	public static final int title_activity_yplayer= 0x7f1205d4; 
	public static final int title_albums= 0x7f1205d5; 
	public static final int title_feedback= 0x7f1205d6; 
	public static final int title_home= 0x7f1205d7; 
	public static final int title_section1= 0x7f1205d8; 
	public static final int title_section2= 0x7f1205d9; 
	public static final int title_section3= 0x7f1205da; 
	public static final int title_settings= 0x7f1205db; 
	public static final int title_settings_dialog= 0x7f1205dc; 
	public static final int toast_cannot_retrieve_cropped_image= 0x7f1205dd; 
	public static final int toast_cannot_retrieve_selected_image= 0x7f1205de; 
	public static final int toast_message= 0x7f1205df; 
	public static final int toast_unexpected_error= 0x7f1205e0; 
	public static final int tools= 0x7f1205e1; 
	public static final int track_audio= 0x7f1205e2; 
	public static final int track_bitrate_info= 0x7f1205e3; 
	public static final int track_codec_info= 0x7f1205e4; 
	public static final int track_framerate_info= 0x7f1205e5; 
	public static final int track_language_info= 0x7f1205e6; 
	public static final int track_resolution_info= 0x7f1205e7; 
	public static final int track_samplerate_info= 0x7f1205e8; 
	public static final int track_selection_title= 0x7f1205e9; 
	public static final int track_text= 0x7f1205ea; 
	public static final int track_unknown= 0x7f1205eb; 
	public static final int track_video= 0x7f1205ec; 
	public static final int tracks_menu= 0x7f1205ee; 
	public static final int tracks_title= 0x7f1205ef; 
	public static final int transition_album_art= 0x7f1205f0; 
	public static final int transition_artist_image= 0x7f1205f1; 
	public static final int transition_string= 0x7f1205f2; 
	public static final int trending= 0x7f1205f5; 
	public static final int try_again= 0x7f1205f6; 
	public static final int try_these_sites= 0x7f1205f7; 
	public static final int tv_ui_summary= 0x7f1205f8; 
	public static final int tv_ui_title= 0x7f1205f9; 
	public static final int ucrop_crop= 0x7f1205fb; 
	public static final int ucrop_error_input_data_is_absent= 0x7f1205fc; 
	public static final int ucrop_label_edit_photo= 0x7f1205fd; 
	public static final int ucrop_label_original= 0x7f1205fe; 
	public static final int ucrop_menu_crop= 0x7f1205ff; 
	public static final int ucrop_mutate_exception_hint= 0x7f120600; 
	public static final int ucrop_rotate= 0x7f120601; 
	public static final int ucrop_scale= 0x7f120602; 
	public static final int unknown_album= 0x7f120607; 
	public static final int unknown_album_name= 0x7f120608; 
	public static final int unknown_artist= 0x7f120609; 
	public static final int unknown_artist_name= 0x7f12060a; 
	public static final int unknown_genre= 0x7f12060c; 
	public static final int unlock_dialog_warning= 0x7f12060e; 
	public static final int unlocked= 0x7f12060f; 
	public static final int unseekable_stream= 0x7f120610; 
	public static final int update_button= 0x7f120611; 
	public static final int update_dialog_content= 0x7f120612; 
	public static final int update_dialog_title= 0x7f120613; 
	public static final int update_downloaded= 0x7f120614; 
	public static final int update_not_show= 0x7f120615; 
	public static final int upper= 0x7f120616; 
	public static final int user= 0x7f12061b; 
	public static final int user_email_hint= 0x7f12061c; 
	public static final int user_feedback= 0x7f12061d; 
	public static final int user_mobile_hint= 0x7f12061e; 
	public static final int user_name= 0x7f12061f; 
	/**
	 * v7_preference_off and v7_preference_on come before valid_ytube_url because '7' (0x37) is
	 * below 'a' (0x61). Between themselves, "off" sorts before "on" since 'f' is below 'n'.
	 */
	public static final int v7_preference_off= 0x7f120620; 
	public static final int v7_preference_on= 0x7f120621; 
	public static final int valid_ytube_url= 0x7f120622; 
	public static final int validation= 0x7f120623; 
	public static final int vd_inter_ad_unit_id_for_banner= 0x7f120625; 
	public static final int vd_inters_after_download_unit_id= 0x7f120626; 
	public static final int vd_native_ad_unit_id= 0x7f120627; 
	public static final int version= 0x7f120628; 
	public static final int video= 0x7f120629; 
	public static final int video_delete_success= 0x7f12062a; 
	public static final int video_downloader= 0x7f12062b; 
	public static final int video_file_saved= 0x7f12062c; 
	public static final int video_folder= 0x7f12062d; 
	public static final int video_folders= 0x7f12062e; 
	public static final int video_hider= 0x7f12062f; 
	public static final int video_move_public= 0x7f120630; 
	public static final int video_player_tips= 0x7f120631; 
	public static final int video_title_text= 0x7f120632; 
	public static final int videobrowserlabel= 0x7f120633; 
	public static final int videodownloader_banner_unit_id= 0x7f120634; 
	public static final int videodownloader_interstitial_ad_unit_id= 0x7f120635; 
	public static final int videodownloader_interstitial_ad_unit_id_new= 0x7f120636; 
	public static final int videomp3converter_ad_unit_id= 0x7f120637; 
	public static final int videos= 0x7f120638; 
	public static final int videos_found= 0x7f120639; 
	public static final int videos_title= 0x7f12063a; 
	public static final int view_all= 0x7f12063b; 
	public static final int view_list= 0x7f12063d; 
	public static final int virtualizer= 0x7f12063e; 
	public static final int vlc_authors= 0x7f12063f; 
	public static final int volume= 0x7f120640; 
	public static final int vout= 0x7f120641; 
	public static final int vout_android_surface= 0x7f120642; 
	public static final int vout_opengles2= 0x7f120643; 
	public static final int vout_summary= 0x7f120644; 
	/**
	 * weekpicker_set sorts before weekpicker_title ('s' before 't') and takes the lower value,
	 * 0x7f120645.
	 */
	public static final int weekpicker_set= 0x7f120645; 
	public static final int weekpicker_title= 0x7f120646; 
	public static final int whatsapp= 0x7f120647; 
	public static final int which_you_want_to_download= 0x7f120648; 
	public static final int widget_default_text= 0x7f120649; 
	public static final int widget_initial_text= 0x7f12064a; 
	public static final int widget_name_b= 0x7f12064b; 
	public static final int widget_name_w= 0x7f12064c; 
	public static final int working_albums= 0x7f12064d; 
	public static final int working_artists= 0x7f12064e; 
	public static final int working_playlists= 0x7f12064f; 
	public static final int working_songs= 0x7f120650; 
	public static final int write_extrenal= 0x7f120651; 
	public static final int write_permisson_dialog_content= 0x7f120652; 
	public static final int write_settingsl= 0x7f120653; 
	public static final int year= 0x7f120657; 
	public static final int yes= 0x7f120658; 
	public static final int youtube_text= 0x7f120659; 
	public static final int yt_favorite_zrp_text= 0x7f12065a; 
	public static final int yt_history_zrp_text= 0x7f12065b; 
	public static final int yt_native_ad_unit_id= 0x7f12065c; 
	/**
	 * Highest value in the class: 0x7f12065d is 2131887709 in decimal. That is below
	 * Integer.MAX_VALUE (2147483647), so every field here is a positive int. A hex literal above
	 * 0x7fffffff would still compile as an int, but it would be negative.
	 */
	public static final int yt_search_native_ad_unit_id= 0x7f12065d; 
}
