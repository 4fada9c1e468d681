/*
 * Binds color names to fixed int values and holds nothing else: no methods, no instances and no
 * state that changes. The values run from 2131099648 to 2131100442 (0x7F060000 to 0x7F06031A), and
 * every line has the shape public static final int name = decimal;. When this file lies in the
 * tree that the build step's stableIds scans, it has far more than twenty such matches, so every
 * line is read, and the byte after 7f, 06, maps to color in TYPES. Each line thus becomes a pin
 * such as com.ixrovel.paid:color/AliceBlue = 0x7f060000. A number changed here therefore changes
 * what aapt2 link is asked to assign to that name.
 */
package app.resources;

/**
 * Holds one int constant per name and nothing else, so code reads the values through the class
 * name. Each field is static final with a literal initializer, which makes it a compile-time
 * constant. The compiler copies the number into every class that reads it, so a changed value here
 * reaches callers only after they are recompiled as well. The same property lets these names serve
 * as switch case labels. That works only while no two values are equal, and here they are all
 * distinct because the values rise strictly from top to bottom.
 */
public final class ColorRes {
   /**
    * Values rise in the same order as the names sort by character code, which puts every
    * capitalised name before every lowercase one. Keep that pairing when adding an entry, so that
    * a repeated or skipped number stays easy to spot. The first value, 2131099648, is 0x7F060000
    * in hex. Every value in the class keeps the upper half 0x7F06 and differs only in the low 16
    * bits. For example, Azure, 2131099652, is 4 past this one, giving 0x7F060004.
    */
   public static final int AliceBlue = 2131099648;
   /**
    * 2131099649 is 0x7F060001. A pin line written by stableIds uses Long.toHexString, so it shows
    * this number as 0x7f060001, in lowercase. The comments here write hex in capitals, but both
    * forms are the same value.
    */
   public static final int AntiqueWhite = 2131099649;
   /**
    * Aqua and aqua further down are separate constants with different values: 2131099650
    * (0x7F060002) against 2131099825 (0x7F0600B1). Java names are case-sensitive, so either
    * spelling compiles, and a slip in case silently selects the other value. The same holds for
    * Black/black, Blue/blue, Fuchsia/fuchsia, Gold/gold, Gray/gray, Green/green, Lime/lime,
    * Maroon/maroon, Navy/navy, Olive/olive, Purple/purple, Red/red, Silver/silver, Teal/teal,
    * White/white and Yellow/yellow.
    */
   public static final int Aqua = 2131099650;
   /**
    * Aquamarine is 2131099651 (0x7F060003). A stable-id key is the type, a slash and the name as
    * written, so color/Aqua and color/Aquamarine are separate entries. The TreeMap holding them
    * compares strings by char code, the order this file follows, so the color keys taken from here
    * keep this file's order among themselves.
    */
   public static final int Aquamarine = 2131099651;
   public static final int Azure = 2131099652;
   public static final int Beige = 2131099653;
   public static final int Bisque = 2131099654;
   /**
    * Black is 2131099655 (0x7F060007), while black is 2131099832 (0x7F0600B8), 177 higher. A pin
    * file lists them as color/Black and color/black, two lines with two numbers.
    */
   public static final int Black = 2131099655;
   public static final int BlanchedAlmond = 2131099656;
   /**
    * Blue is 2131099657 (0x7F060009) and blue is 2131099837 (0x7F0600BD), 180 apart. Black/black
    * differ by 177 and Aqua/aqua by 175, so the distance between the two case forms is not fixed.
    */
   public static final int Blue = 2131099657;
   public static final int BlueViolet = 2131099658;
   public static final int Brown = 2131099659;
   public static final int BurlyWood = 2131099660;
   public static final int CadetBlue = 2131099661;
   public static final int Chartreuse = 2131099662;
   public static final int Chocolate = 2131099663;
   public static final int Coral = 2131099664;
   public static final int CornflowerBlue = 2131099665;
   public static final int Cornsilk = 2131099666;
   public static final int Crimson = 2131099667;
   public static final int Cyan = 2131099668;
   public static final int DarkBlue = 2131099669;
   public static final int DarkCyan = 2131099670;
   public static final int DarkGoldenrod = 2131099671;
   /**
    * DarkGray is 2131099672 (0x7F060018), 24 past AliceBlue. In the capitalised run, the offset
    * from 2131099648 equals the name's position counted from zero, with AliceBlue at 0 and
    * DarkGray at 24.
    */
   public static final int DarkGray = 2131099672;
   public static final int DarkGreen = 2131099673;
   public static final int DarkKhaki = 2131099674;
   public static final int DarkMagenta = 2131099675;
   public static final int DarkOliveGreen = 2131099676;
   public static final int DarkOrange = 2131099677;
   public static final int DarkOrchid = 2131099678;
   public static final int DarkRed = 2131099679;
   public static final int DarkSalmon = 2131099680;
   public static final int DarkSeaGreen = 2131099681;
   public static final int DarkSlateBlue = 2131099682;
   public static final int DarkSlateGray = 2131099683;
   public static final int DarkTurquoise = 2131099684;
   public static final int DarkViolet = 2131099685;
   public static final int DeepPink = 2131099686;
   public static final int DeepSkyBlue = 2131099687;
   public static final int DimGray = 2131099688;
   public static final int DodgerBlue = 2131099689;
   public static final int FireBrick = 2131099690;
   public static final int FloralWhite = 2131099691;
   public static final int ForestGreen = 2131099692;
   /**
    * Fuchsia is 2131099693 (0x7F06002D). fuchsia is 2131099961 (0x7F060139) and sits between
    * foreground_material_light and g, far from its capitalised twin.
    */
   public static final int Fuchsia = 2131099693;
   public static final int Gainsboro = 2131099694;
   public static final int GhostWhite = 2131099695;
   /**
    * Gold (2131099696, 0x7F060030) and Goldenrod (2131099697) are adjacent because one name is a
    * prefix of the other. The lowercase gold is 2131099964 (0x7F06013C) and is followed by
    * golden_stars, not by a goldenrod.
    */
   public static final int Gold = 2131099696;
   public static final int Goldenrod = 2131099697;
   /**
    * Gray is 2131099698 (0x7F060032) and gray is 2131099967 (0x7F06013F). There is no capitalised
    * Grey; the lowercase grey names form their own family, starting with grey100 at 2131099981.
    */
   public static final int Gray = 2131099698;
   public static final int Green = 2131099699;
   public static final int GreenYellow = 2131099700;
   public static final int Honeydew = 2131099701;
   public static final int HotPink = 2131099702;
   public static final int IndianRed = 2131099703;
   public static final int Indigo = 2131099704;
   public static final int Ivory = 2131099705;
   public static final int Khaki = 2131099706;
   public static final int Lavender = 2131099707;
   public static final int LavenderBlush = 2131099708;
   public static final int LawnGreen = 2131099709;
   public static final int LemonChiffon = 2131099710;
   public static final int LightBlue = 2131099711;
   public static final int LightCoral = 2131099712;
   public static final int LightCyan = 2131099713;
   public static final int LightGoldenrodYellow = 2131099714;
   public static final int LightGreen = 2131099715;
   /**
    * LightGrey is 2131099716 (0x7F060044). This name is spelled with e, while DarkGray, DimGray,
    * LightSlateGray and SlateGray use a. LightGray and DarkGrey are not declared, so those
    * spellings fail to compile instead of reading a value.
    */
   public static final int LightGrey = 2131099716;
   public static final int LightPink = 2131099717;
   public static final int LightSalmon = 2131099718;
   public static final int LightSeaGreen = 2131099719;
   public static final int LightSkyBlue = 2131099720;
   public static final int LightSlateGray = 2131099721;
   public static final int LightSteelBlue = 2131099722;
   public static final int LightYellow = 2131099723;
   /**
    * Lime is 2131099724 (0x7F06004C) and LimeGreen takes the next number. The lowercase lime is
    * 2131100017 (0x7F060171).
    */
   public static final int Lime = 2131099724;
   public static final int LimeGreen = 2131099725;
   public static final int Linen = 2131099726;
   public static final int Magenta = 2131099727;
   /**
    * Maroon is 2131099728 (0x7F060050). maroon is 2131100024 (0x7F060178), 296 higher.
    */
   public static final int Maroon = 2131099728;
   public static final int MediumAquamarine = 2131099729;
   public static final int MediumBlue = 2131099730;
   public static final int MediumOrchid = 2131099731;
   public static final int MediumPurple = 2131099732;
   public static final int MediumSeaGreen = 2131099733;
   public static final int MediumSlateBlue = 2131099734;
   public static final int MediumSpringGreen = 2131099735;
   public static final int MediumTurquoise = 2131099736;
   public static final int MediumVioletRed = 2131099737;
   public static final int MidnightBlue = 2131099738;
   public static final int MintCream = 2131099739;
   public static final int MistyRose = 2131099740;
   public static final int Moccasin = 2131099741;
   public static final int NavajoWhite = 2131099742;
   /**
    * Navy is 2131099743 (0x7F06005F), the last value before O1. navy is 2131100203 (0x7F06022B).
    */
   public static final int Navy = 2131099743;
   /**
    * O1 and O2 sit between Navy and OldLace only because the digit 1 sorts before the letter l.
    * They take 2131099744 and 2131099745 in that run.
    */
   public static final int O1 = 2131099744;
   /**
    * O2 is 2131099745 (0x7F060061), one above O1. OldLace continues the run at 2131099746.
    */
   public static final int O2 = 2131099745;
   public static final int OldLace = 2131099746;
   /**
    * Olive is 2131099747 (0x7F060063). olive is 2131100222 (0x7F06023E), and OliveDrab has no
    * lowercase counterpart.
    */
   public static final int Olive = 2131099747;
   public static final int OliveDrab = 2131099748;
   public static final int Orange = 2131099749;
   public static final int OrangeRed = 2131099750;
   public static final int Orchid = 2131099751;
   public static final int PaleGoldenrod = 2131099752;
   public static final int PaleGreen = 2131099753;
   public static final int PaleTurquoise = 2131099754;
   public static final int PaleVioletRed = 2131099755;
   public static final int PapayaWhip = 2131099756;
   public static final int PeachPuff = 2131099757;
   public static final int Peru = 2131099758;
   public static final int Pink = 2131099759;
   public static final int Plum = 2131099760;
   public static final int PowderBlue = 2131099761;
   /**
    * Purple is 2131099762 (0x7F060072) and purple is 2131100273 (0x7F060271). The two hex forms
    * differ only in their third-from-last digit, but the names are unrelated entries.
    */
   public static final int Purple = 2131099762;
   /**
    * Red is 2131099763 (0x7F060073) and red is 2131100277 (0x7F060275), 514 apart.
    */
   public static final int Red = 2131099763;
   public static final int RosyBrown = 2131099764;
   public static final int RoyalBlue = 2131099765;
   public static final int SaddleBrown = 2131099766;
   public static final int Salmon = 2131099767;
   public static final int SandyBrown = 2131099768;
   public static final int SeaGreen = 2131099769;
   public static final int Seashell = 2131099770;
   public static final int Sienna = 2131099771;
   /**
    * Silver is 2131099772 (0x7F06007C) and silver is 2131100330 (0x7F0602AA).
    */
   public static final int Silver = 2131099772;
   public static final int SkyBlue = 2131099773;
   public static final int SlateBlue = 2131099774;
   public static final int SlateGray = 2131099775;
   public static final int Snow = 2131099776;
   public static final int SpringGreen = 2131099777;
   public static final int SteelBlue = 2131099778;
   public static final int Tan = 2131099779;
   /**
    * Teal is 2131099780 (0x7F060084) and teal is 2131100361 (0x7F0602C9).
    */
   public static final int Teal = 2131099780;
   public static final int Thistle = 2131099781;
   public static final int Tomato = 2131099782;
   public static final int Turquoise = 2131099783;
   public static final int Violet = 2131099784;
   public static final int Wheat = 2131099785;
   /**
    * White (2131099786, 0x7F06008A) and white (2131100435, 0x7F060313) are 649 apart. Case
    * variants of one word are not adjacent, so neither can be reached from the other by a small
    * offset.
    */
   public static final int White = 2131099786;
   public static final int WhiteSmoke = 2131099787;
   /**
    * Yellow is 2131099788 (0x7F06008C). yellow is 2131100439 (0x7F060317), the second-to-last
    * value in the class.
    */
   public static final int Yellow = 2131099788;
   /**
    * This ends the capitalised run. AliceBlue through YellowGreen are 142 names on 142 consecutive
    * values, 2131099648 to 2131099789 (0x7F060000 to 0x7F06008D), with no number skipped.
    */
   public static final int YellowGreen = 2131099789;
   /**
    * Lowercase names follow and continue the count at 2131099790 (0x7F06008E). Prefixes such as
    * abc_, mtrl_, ucrop_ and vpi__ are part of the names as written. A lookup by name must match
    * them exactly, including the double underscore.
    */
   public static final int abc_background_cache_hint_selector_material_dark = 2131099790;
   /**
    * This entry is 2131099791 (0x7F06008F). The abc_ run ends at abc_tint_switch_track,
    * 2131099814, giving 25 names on 25 consecutive numbers from 2131099790.
    */
   public static final int abc_background_cache_hint_selector_material_light = 2131099791;
   public static final int abc_btn_colored_borderless_text_material = 2131099792;
   public static final int abc_btn_colored_text_material = 2131099793;
   public static final int abc_color_highlight_material = 2131099794;
   public static final int abc_decor_view_status_guard = 2131099795;
   public static final int abc_decor_view_status_guard_light = 2131099796;
   public static final int abc_hint_foreground_material_dark = 2131099797;
   public static final int abc_hint_foreground_material_light = 2131099798;
   public static final int abc_primary_text_disable_only_material_dark = 2131099799;
   public static final int abc_primary_text_disable_only_material_light = 2131099800;
   public static final int abc_primary_text_material_dark = 2131099801;
   public static final int abc_primary_text_material_light = 2131099802;
   public static final int abc_search_url_text = 2131099803;
   public static final int abc_search_url_text_normal = 2131099804;
   public static final int abc_search_url_text_pressed = 2131099805;
   public static final int abc_search_url_text_selected = 2131099806;
   public static final int abc_secondary_text_material_dark = 2131099807;
   public static final int abc_secondary_text_material_light = 2131099808;
   public static final int abc_tint_btn_checkable = 2131099809;
   public static final int abc_tint_default = 2131099810;
   public static final int abc_tint_edittext = 2131099811;
   public static final int abc_tint_seek_thumb = 2131099812;
   public static final int abc_tint_spinner = 2131099813;
   public static final int abc_tint_switch_track = 2131099814;
   /**
    * The numbers are not dense. abc_tint_switch_track above is 2131099814 and this entry is
    * 2131099816, so 2131099815 belongs to no name in this class. Never derive one constant by
    * adding an offset to a neighbour; always refer to it by name.
    */
   public static final int accent_material_dark = 2131099816;
   /**
    * accent_material_light is 2131099817, one above accent_material_dark. The dark form comes
    * first because d sorts before l.
    */
   public static final int accent_material_light = 2131099817;
   public static final int actionbar_opacity = 2131099818;
   public static final int activated_item_foreground = 2131099819;
   public static final int albunheader = 2131099820;
   public static final int androidx_core_ripple_material_light = 2131099821;
   public static final int androidx_core_secondary_text_default_material_light = 2131099822;
   /**
    * appwidget_text is 2131099824, two past androidx_core_secondary_text_default_material_light at
    * 2131099822. 2131099823 has no name in this class.
    */
   public static final int appwidget_text = 2131099824;
   /**
    * aqua is 175 above Aqua: 2131099825 minus 2131099650. Their pins read color/Aqua = 0x7f060002
    * and color/aqua = 0x7f0600b1.
    */
   public static final int aqua = 2131099825;
   public static final int audio_text_color = 2131099826;
   public static final int background_floating_material_dark = 2131099827;
   public static final int background_floating_material_light = 2131099828;
   public static final int background_material_dark = 2131099829;
   public static final int background_material_light = 2131099830;
   public static final int bgcolor = 2131099831;
   public static final int black = 2131099832;
   /**
    * black_20 is 2131099833 and blacktransparent is 2131099836. 2131099834 and 2131099835 belong
    * to no name here.
    */
   public static final int black_20 = 2131099833;
   public static final int blacktransparent = 2131099836;
   /**
    * blue is 2131099837. The next name, blue_grey_100, is 2131099839, which leaves 2131099838
    * without a name.
    */
   public static final int blue = 2131099837;
   /**
    * blue_grey_50 follows blue_grey_400 for the same textual reason. Its value, 2131099843, is
    * higher than blue_grey_400's 2131099842 even though the number in its name is smaller.
    */
   public static final int blue_grey_100 = 2131099839;
   public static final int blue_grey_200 = 2131099840;
   public static final int blue_grey_300 = 2131099841;
   public static final int blue_grey_400 = 2131099842;
   public static final int blue_grey_50 = 2131099843;
   public static final int blue_grey_500 = 2131099844;
   public static final int blue_grey_600 = 2131099845;
   public static final int blue_grey_700 = 2131099846;
   public static final int blue_grey_800 = 2131099847;
   public static final int blue_grey_900 = 2131099848;
   /**
    * bottom_nav_text_color is 2131099850, two past blue_grey_900 at 2131099848. 2131099849 has no
    * name here.
    */
   public static final int bottom_nav_text_color = 2131099850;
   public static final int bottom_night_mode = 2131099851;
   public static final int bottom_sheet_color = 2131099852;
   public static final int branccolor = 2131099853;
   public static final int branccolor_trans = 2131099854;
   public static final int bright_foreground_disabled_material_dark = 2131099855;
   public static final int bright_foreground_disabled_material_light = 2131099856;
   public static final int bright_foreground_inverse_material_dark = 2131099857;
   public static final int bright_foreground_inverse_material_light = 2131099858;
   public static final int bright_foreground_material_dark = 2131099859;
   public static final int bright_foreground_material_light = 2131099860;
   public static final int browser_actions_bg_grey = 2131099861;
   public static final int browser_actions_divider_color = 2131099862;
   public static final int browser_actions_text_color = 2131099863;
   public static final int browser_actions_title_color = 2131099864;
   /**
    * button_material_dark is 2131099866, two past browser_actions_title_color at 2131099864.
    * 2131099865 has no name.
    */
   public static final int button_material_dark = 2131099866;
   public static final int button_material_light = 2131099867;
   public static final int card_bg_dark = 2131099868;
   public static final int card_bg_gradient = 2131099869;
   public static final int cardview_dark_background = 2131099870;
   public static final int cardview_light_background = 2131099871;
   public static final int cardview_shadow_end_color = 2131099872;
   public static final int cardview_shadow_start_color = 2131099873;
   public static final int centerolor = 2131099874;
   public static final int circle_bg_green = 2131099875;
   public static final int circle_bg_grey = 2131099876;
   public static final int circle_stroke = 2131099877;
   /**
    * colorAccent (2131099878, 0x7F0600E6) and color_accent (2131099882, 0x7F0600EA) are distinct
    * constants. So are colorPrimary/color_primary and colorPrimaryDark/color_primary_dark. The
    * camel-case forms come first because an uppercase letter sorts before the underscore.
    */
   public static final int colorAccent = 2131099878;
   /**
    * colorPrimary (2131099879) and color_primary (2131099883) are four apart, and so are
    * colorPrimaryDark (2131099880) and color_primary_dark (2131099884). That holds because the
    * camel-case run has four names, including colorPrimaryDarkInLightMode at 2131099881, before
    * the underscore run begins.
    */
   public static final int colorPrimary = 2131099879;
   public static final int colorPrimaryDark = 2131099880;
   public static final int colorPrimaryDarkInLightMode = 2131099881;
   public static final int color_accent = 2131099882;
   public static final int color_primary = 2131099883;
   public static final int color_primary_dark = 2131099884;
   public static final int common_google_signin_btn_text_dark = 2131099885;
   public static final int common_google_signin_btn_text_dark_default = 2131099886;
   public static final int common_google_signin_btn_text_dark_disabled = 2131099887;
   public static final int common_google_signin_btn_text_dark_focused = 2131099888;
   public static final int common_google_signin_btn_text_dark_pressed = 2131099889;
   public static final int common_google_signin_btn_text_light = 2131099890;
   public static final int common_google_signin_btn_text_light_default = 2131099891;
   public static final int common_google_signin_btn_text_light_disabled = 2131099892;
   public static final int common_google_signin_btn_text_light_focused = 2131099893;
   public static final int common_google_signin_btn_text_light_pressed = 2131099894;
   public static final int common_google_signin_btn_tint = 2131099895;
   public static final int cp_startcolor = 2131099896;
   public static final int createtext = 2131099897;
   /**
    * dark_grey is 2131099901, after createtext at 2131099897, so 2131099898 to 2131099900 have no
    * name. It is a different constant from the capitalised DarkGray at 2131099672.
    */
   public static final int dark_grey = 2131099901;
   /**
    * defaultTextColor is 2131099907, after five unnamed numbers, 2131099902 to 2131099906. It
    * sorts before default_bg because T comes before the underscore.
    */
   public static final int defaultTextColor = 2131099907;
   public static final int default_bg = 2131099908;
   public static final int default_circle_indicator_fill_color = 2131099909;
   public static final int default_circle_indicator_page_color = 2131099910;
   public static final int default_circle_indicator_stroke_color = 2131099911;
   public static final int default_line_indicator_selected_color = 2131099912;
   public static final int default_line_indicator_unselected_color = 2131099913;
   public static final int default_title_indicator_footer_color = 2131099914;
   public static final int default_title_indicator_selected_color = 2131099915;
   public static final int default_title_indicator_text_color = 2131099916;
   public static final int default_underline_indicator_selected_color = 2131099917;
   public static final int design_bottom_navigation_shadow_color = 2131099918;
   public static final int design_default_color_primary = 2131099919;
   public static final int design_default_color_primary_dark = 2131099920;
   public static final int design_error = 2131099921;
   public static final int design_fab_shadow_end_color = 2131099922;
   public static final int design_fab_shadow_mid_color = 2131099923;
   public static final int design_fab_shadow_start_color = 2131099924;
   public static final int design_fab_stroke_end_inner_color = 2131099925;
   public static final int design_fab_stroke_end_outer_color = 2131099926;
   public static final int design_fab_stroke_top_inner_color = 2131099927;
   public static final int design_fab_stroke_top_outer_color = 2131099928;
   public static final int design_snackbar_background_color = 2131099929;
   public static final int design_tint_password_toggle = 2131099930;
   public static final int dialogtext = 2131099931;
   public static final int dim_foreground_disabled_material_dark = 2131099932;
   public static final int dim_foreground_disabled_material_light = 2131099933;
   public static final int dim_foreground_material_dark = 2131099934;
   public static final int dim_foreground_material_light = 2131099935;
   public static final int divider_grey = 2131099936;
   public static final int dragndrop_background = 2131099937;
   /**
    * endcolor is 2131099939, two past dragndrop_background at 2131099937, so 2131099938 has no
    * name.
    */
   public static final int endcolor = 2131099939;
   public static final int errorColor = 2131099940;
   public static final int error_color_material_dark = 2131099941;
   public static final int error_color_material_light = 2131099942;
   public static final int exo_black_opacity_60 = 2131099943;
   public static final int exo_black_opacity_70 = 2131099944;
   public static final int exo_bottom_bar_background = 2131099945;
   public static final int exo_edit_mode_background_color = 2131099946;
   public static final int exo_error_message_background_color = 2131099947;
   public static final int exo_styled_error_message_background = 2131099948;
   public static final int exo_white = 2131099949;
   public static final int exo_white_opacity_70 = 2131099950;
   public static final int expanding_child_background = 2131099951;
   public static final int fab_btn_bg = 2131099952;
   public static final int fab_green = 2131099953;
   public static final int fab_lawan_green = 2131099954;
   public static final int fab_lime = 2131099955;
   public static final int fab_seekbar = 2131099956;
   public static final int fb_color = 2131099957;
   public static final int filter_text_color = 2131099958;
   public static final int foreground_material_dark = 2131099959;
   public static final int foreground_material_light = 2131099960;
   public static final int fuchsia = 2131099961;
   /**
    * g is 2131099962 (0x7F06013A), keyed color/g by stableIds. If another table in the scanned
    * tree gave this number a longer name, that name would keep the number and color/g would drop
    * out of the pins, because the shorter key yields on a shared value.
    */
   public static final int g = 2131099962;
   public static final int gary = 2131099963;
   public static final int gold = 2131099964;
   public static final int golden_stars = 2131099965;
   public static final int gradient_grey_start = 2131099966;
   /**
    * gray, grey and the families built on them are separate names with separate values. This
    * includes gray_clouds_dark, grey100, material_gray_* and material_grey_*. The vowel in the
    * spelling alone decides which constant is read.
    */
   public static final int gray = 2131099967;
   public static final int gray_clouds_dark = 2131099968;
   public static final int gray_clouds_light = 2131099969;
   public static final int gray_navegation = 2131099970;
   /**
    * grayf (2131099971) sorts after gray_navegation (2131099970) because the underscore, 0x5F, is
    * below f, 0x66.
    */
   public static final int grayf = 2131099971;
   public static final int green = 2131099972;
   /**
    * green_selected is 2131099975, three past green at 2131099972. 2131099973 and 2131099974 have
    * no name here.
    */
   public static final int green_selected = 2131099975;
   public static final int green_v1 = 2131099976;
   public static final int green_v2 = 2131099977;
   public static final int green_v3 = 2131099978;
   public static final int green_v4 = 2131099979;
   /**
    * The grey entries sort as text, not as numbers. So grey50 comes after grey400transparent,
    * grey500 comes before grey50transparent, and grey850 and grey875 follow grey800. The values
    * track that textual order: grey400transparent is 2131099985 and grey50 is 2131099986.
    */
   public static final int grey100 = 2131099981;
   /**
    * grey100 at 2131099981 is two past green_v4 at 2131099979, so 2131099980 has no name. From
    * grey100 to grey900transparent at 2131099995, the run has no gaps.
    */
   public static final int grey200 = 2131099982;
   public static final int grey300 = 2131099983;
   public static final int grey400 = 2131099984;
   public static final int grey400transparent = 2131099985;
   public static final int grey50 = 2131099986;
   public static final int grey500 = 2131099987;
   public static final int grey50transparent = 2131099988;
   public static final int grey600 = 2131099989;
   public static final int grey700 = 2131099990;
   public static final int grey800 = 2131099991;
   public static final int grey850 = 2131099992;
   public static final int grey875 = 2131099993;
   public static final int grey900 = 2131099994;
   public static final int grey900transparent = 2131099995;
   /**
    * hambuger_icon_color is 2131099997 and follows 2131099996, which has no name. The three
    * hambuger_ names, 2131099997 to 2131099999, and hamburger_checked_color at 2131100000 use
    * different spellings, so neither prefix reaches the other's entries.
    */
   public static final int hambuger_icon_color = 2131099997;
   public static final int hambuger_sub_element_text_color = 2131099998;
   public static final int hambuger_text_color = 2131099999;
   public static final int hamburger_checked_color = 2131100000;
   public static final int highlighted_text_material_dark = 2131100001;
   public static final int highlighted_text_material_light = 2131100002;
   public static final int hint_black = 2131100003;
   public static final int hint_white = 2131100004;
   /**
    * icon_color is 2131100006, two past hint_white at 2131100004, so 2131100005 has no name.
    */
   public static final int icon_color = 2131100006;
   public static final int icon_tint = 2131100007;
   public static final int image_border_bg = 2131100008;
   public static final int image_placeholder = 2131100009;
   public static final int infoColor = 2131100010;
   public static final int insta_color = 2131100011;
   public static final int item_bg = 2131100012;
   /**
    * l is 2131100013 (0x7F06016D), between item_bg at 2131100012 and light_gray at 2131100014.
    */
   public static final int l = 2131100013;
   public static final int light_gray = 2131100014;
   /**
    * light_seprator is 2131100016, and 2131100015 after light_gray has no name. seprater further
    * down is a separate constant at 2131100328.
    */
   public static final int light_seprator = 2131100016;
   public static final int lime = 2131100017;
   public static final int list_textview_selector = 2131100019;
   /**
    * listbg is 2131100022 and list_textview_selector is 2131100019, so 2131100020 and 2131100021
    * have no name. 2131100018, before the selector, has none either. listbg follows
    * list_textview_selector because the underscore sorts before b.
    */
   public static final int listbg = 2131100022;
   public static final int listbgcolor = 2131100023;
   public static final int maroon = 2131100024;
   /**
    * material_blue_050 heads its run at 2131100025 because its zero-padded number sorts before
    * 100. material_gray_50, at 2131100048 and unpadded, lands between 400 and 500 instead.
    */
   public static final int material_blue_050 = 2131100025;
   public static final int material_blue_100 = 2131100026;
   public static final int material_blue_200 = 2131100027;
   public static final int material_blue_300 = 2131100028;
   public static final int material_blue_400 = 2131100029;
   public static final int material_blue_500 = 2131100030;
   public static final int material_blue_600 = 2131100031;
   public static final int material_blue_700 = 2131100032;
   public static final int material_blue_800 = 2131100033;
   public static final int material_blue_900 = 2131100034;
   /**
    * The a-prefixed entries follow 900 because a (0x61) sorts above every digit.
    * material_blue_a100 is 2131100035, ten past material_blue_050.
    */
   public static final int material_blue_a100 = 2131100035;
   public static final int material_blue_a200 = 2131100036;
   public static final int material_blue_a400 = 2131100037;
   public static final int material_blue_a700 = 2131100038;
   /**
    * material_blue_grey_800 (2131100039) follows material_blue_a700 (2131100038) because g sorts
    * above a. The blue_grey run has only 800, 900 and 950.
    */
   public static final int material_blue_grey_800 = 2131100039;
   public static final int material_blue_grey_900 = 2131100040;
   public static final int material_blue_grey_950 = 2131100041;
   public static final int material_deep_teal_200 = 2131100042;
   public static final int material_deep_teal_500 = 2131100043;
   public static final int material_gray_100 = 2131100044;
   public static final int material_gray_200 = 2131100045;
   public static final int material_gray_300 = 2131100046;
   public static final int material_gray_400 = 2131100047;
   public static final int material_gray_50 = 2131100048;
   public static final int material_gray_500 = 2131100049;
   public static final int material_gray_600 = 2131100050;
   public static final int material_gray_700 = 2131100051;
   /**
    * material_gray_700 is 2131100051 and this entry is 2131100053, so 2131100052 is skipped. This
    * is another place where adding one to a neighbour would produce a number no name here holds.
    */
   public static final int material_gray_800 = 2131100053;
   public static final int material_gray_900 = 2131100054;
   /**
    * The material_green_ run holds 14 names on 14 consecutive numbers, 2131100055 to 2131100068,
    * in the order 050, 100 to 900, then a100, a200, a400 and a700.
    */
   public static final int material_green_050 = 2131100055;
   public static final int material_green_100 = 2131100056;
   public static final int material_green_200 = 2131100057;
   public static final int material_green_300 = 2131100058;
   public static final int material_green_400 = 2131100059;
   public static final int material_green_500 = 2131100060;
   public static final int material_green_600 = 2131100061;
   public static final int material_green_700 = 2131100062;
   public static final int material_green_800 = 2131100063;
   public static final int material_green_900 = 2131100064;
   public static final int material_green_a100 = 2131100065;
   public static final int material_green_a200 = 2131100066;
   public static final int material_green_a400 = 2131100067;
   public static final int material_green_a700 = 2131100068;
   /**
    * material_grey_ and material_gray_ hold different members. material_gray_200 (2131100045) has
    * no grey twin, and material_grey_850 (2131100074) has no gray twin, so switching the vowel can
    * fail to compile as well as pick another value.
    */
   public static final int material_grey_100 = 2131100069;
   public static final int material_grey_300 = 2131100070;
   public static final int material_grey_50 = 2131100071;
   public static final int material_grey_600 = 2131100072;
   public static final int material_grey_800 = 2131100073;
   public static final int material_grey_850 = 2131100074;
   public static final int material_grey_900 = 2131100075;
   /**
    * material_lime_ has the same shape as the green run, 050, 100 to 900, then a100 to a700, on
    * the consecutive numbers 2131100076 to 2131100089.
    */
   public static final int material_lime_050 = 2131100076;
   public static final int material_lime_100 = 2131100077;
   public static final int material_lime_200 = 2131100078;
   public static final int material_lime_300 = 2131100079;
   public static final int material_lime_400 = 2131100080;
   public static final int material_lime_500 = 2131100081;
   public static final int material_lime_600 = 2131100082;
   public static final int material_lime_700 = 2131100083;
   public static final int material_lime_800 = 2131100084;
   public static final int material_lime_900 = 2131100085;
   public static final int material_lime_a100 = 2131100086;
   public static final int material_lime_a200 = 2131100087;
   public static final int material_lime_a400 = 2131100088;
   public static final int material_lime_a700 = 2131100089;
   /**
    * The orange, purple, red and teal runs each take 14 consecutive numbers in the same shape.
    * They start at 2131100090, 2131100104, 2131100118 and 2131100132, each 14 above the last.
    */
   public static final int material_orange_050 = 2131100090;
   public static final int material_orange_100 = 2131100091;
   public static final int material_orange_200 = 2131100092;
   public static final int material_orange_300 = 2131100093;
   public static final int material_orange_400 = 2131100094;
   public static final int material_orange_500 = 2131100095;
   public static final int material_orange_600 = 2131100096;
   public static final int material_orange_700 = 2131100097;
   public static final int material_orange_800 = 2131100098;
   public static final int material_orange_900 = 2131100099;
   public static final int material_orange_a100 = 2131100100;
   public static final int material_orange_a200 = 2131100101;
   public static final int material_orange_a400 = 2131100102;
   public static final int material_orange_a700 = 2131100103;
   public static final int material_purple_050 = 2131100104;
   public static final int material_purple_100 = 2131100105;
   public static final int material_purple_200 = 2131100106;
   public static final int material_purple_300 = 2131100107;
   public static final int material_purple_400 = 2131100108;
   public static final int material_purple_500 = 2131100109;
   public static final int material_purple_600 = 2131100110;
   public static final int material_purple_700 = 2131100111;
   public static final int material_purple_800 = 2131100112;
   public static final int material_purple_900 = 2131100113;
   public static final int material_purple_a100 = 2131100114;
   public static final int material_purple_a200 = 2131100115;
   public static final int material_purple_a400 = 2131100116;
   public static final int material_purple_a700 = 2131100117;
   public static final int material_red_050 = 2131100118;
   public static final int material_red_100 = 2131100119;
   public static final int material_red_200 = 2131100120;
   public static final int material_red_300 = 2131100121;
   public static final int material_red_400 = 2131100122;
   public static final int material_red_500 = 2131100123;
   public static final int material_red_600 = 2131100124;
   public static final int material_red_700 = 2131100125;
   public static final int material_red_800 = 2131100126;
   public static final int material_red_900 = 2131100127;
   public static final int material_red_a100 = 2131100128;
   public static final int material_red_a200 = 2131100129;
   public static final int material_red_a400 = 2131100130;
   public static final int material_red_a700 = 2131100131;
   public static final int material_teal_050 = 2131100132;
   public static final int material_teal_100 = 2131100133;
   public static final int material_teal_200 = 2131100134;
   public static final int material_teal_300 = 2131100135;
   public static final int material_teal_400 = 2131100136;
   public static final int material_teal_500 = 2131100137;
   public static final int material_teal_600 = 2131100138;
   public static final int material_teal_700 = 2131100139;
   public static final int material_teal_800 = 2131100140;
   public static final int material_teal_900 = 2131100141;
   public static final int material_teal_a100 = 2131100142;
   public static final int material_teal_a200 = 2131100143;
   public static final int material_teal_a400 = 2131100144;
   public static final int material_teal_a700 = 2131100145;
   /**
    * material_yellow_ holds only 700, 800 and 900, at 2131100146 to 2131100148. The last of these
    * is 500 past AliceBlue, 0x7F0601F4.
    */
   public static final int material_yellow_700 = 2131100146;
   public static final int material_yellow_800 = 2131100147;
   public static final int material_yellow_900 = 2131100148;
   /**
    * materialcolorpicker__ names sort after all material_ names because the underscore comes
    * before the letter c. The run starts at 2131100149, right after material_yellow_900 at
    * 2131100148.
    */
   public static final int materialcolorpicker__black = 2131100149;
   /**
    * The ten materialcolorpicker__ names take 2131100149 to 2131100158 with no number skipped.
    */
   public static final int materialcolorpicker__blue = 2131100150;
   public static final int materialcolorpicker__dialogcolor = 2131100151;
   public static final int materialcolorpicker__dribble = 2131100152;
   public static final int materialcolorpicker__dribbledark = 2131100153;
   public static final int materialcolorpicker__green = 2131100154;
   public static final int materialcolorpicker__grey = 2131100155;
   public static final int materialcolorpicker__lightgrey = 2131100156;
   public static final int materialcolorpicker__red = 2131100157;
   public static final int materialcolorpicker__white = 2131100158;
   public static final int md_btn_selected = 2131100159;
   public static final int md_btn_selected_dark = 2131100160;
   public static final int md_divider_black = 2131100161;
   public static final int md_divider_white = 2131100162;
   public static final int md_edittext_error = 2131100163;
   public static final int md_material_blue_600 = 2131100164;
   public static final int md_material_blue_800 = 2131100165;
   public static final int menucolor = 2131100166;
   /**
    * mtrl_bottom_nav_colored_item_tint is 2131100169, three past menucolor at 2131100166, so
    * 2131100167 and 2131100168 have no name. From here to mtrl_textinput_hovered_box_stroke_color
    * at 2131100194, the 26 mtrl_ names have no gaps.
    */
   public static final int mtrl_bottom_nav_colored_item_tint = 2131100169;
   public static final int mtrl_bottom_nav_item_tint = 2131100170;
   public static final int mtrl_btn_bg_color_disabled = 2131100171;
   public static final int mtrl_btn_bg_color_selector = 2131100172;
   public static final int mtrl_btn_ripple_color = 2131100173;
   public static final int mtrl_btn_stroke_color_selector = 2131100174;
   public static final int mtrl_btn_text_btn_ripple_color = 2131100175;
   public static final int mtrl_btn_text_color_disabled = 2131100176;
   public static final int mtrl_btn_text_color_selector = 2131100177;
   public static final int mtrl_btn_transparent_bg_color = 2131100178;
   public static final int mtrl_chip_background_color = 2131100179;
   public static final int mtrl_chip_close_icon_tint = 2131100180;
   public static final int mtrl_chip_ripple_color = 2131100181;
   public static final int mtrl_chip_text_color = 2131100182;
   public static final int mtrl_fab_ripple_color = 2131100183;
   public static final int mtrl_scrim_color = 2131100184;
   public static final int mtrl_tabs_colored_ripple_color = 2131100185;
   public static final int mtrl_tabs_icon_color_selector = 2131100186;
   public static final int mtrl_tabs_icon_color_selector_colored = 2131100187;
   public static final int mtrl_tabs_legacy_text_color_selector = 2131100188;
   public static final int mtrl_tabs_ripple_color = 2131100189;
   public static final int mtrl_text_btn_text_color_selector = 2131100190;
   public static final int mtrl_textinput_default_box_stroke_color = 2131100191;
   public static final int mtrl_textinput_disabled_color = 2131100192;
   public static final int mtrl_textinput_filled_box_default_background_color = 2131100193;
   public static final int mtrl_textinput_hovered_box_stroke_color = 2131100194;
   /**
    * music_blue_color is 2131100195. Like every value here, its digits after 2131 begin with 09 or
    * 10. unnamedDrawables in the build step only matches 2131 followed by 23 to 96, so none of
    * these numbers is taken for a drawable. Shifted right 16 bits, each also gives 0x7f06, not
    * 0x7f08.
    */
   public static final int music_blue_color = 2131100195;
   public static final int myWindowBackground = 2131100196;
   /**
    * navigation_item_icon is 2131100198, two past myWindowBackground at 2131100196, so 2131100197
    * has no name.
    */
   public static final int navigation_item_icon = 2131100198;
   public static final int navigation_items = 2131100199;
   public static final int navigation_view = 2131100200;
   /**
    * navy is 2131100203, after navigation_view at 2131100200, so 2131100201 and 2131100202 have no
    * name.
    */
   public static final int navy = 2131100203;
   public static final int new_home_page_theme_tint_light = 2131100204;
   public static final int new_primary_color = 2131100205;
   public static final int night_mode_bg_01 = 2131100206;
   public static final int night_mode_bg_02 = 2131100207;
   public static final int night_mode_bg_03 = 2131100208;
   public static final int night_mode_bg_checkednav = 2131100209;
   public static final int night_mode_bg_checkednav2 = 2131100210;
   public static final int night_mode_bg_default = 2131100211;
   public static final int night_mode_bg_default2 = 2131100212;
   public static final int night_mode_bg_photo_album = 2131100213;
   public static final int night_mode_text_primary = 2131100214;
   public static final int night_mode_text_secondry = 2131100215;
   public static final int nit_common_color = 2131100216;
   /**
    * normalColor is 2131100218, after nit_common_color at 2131100216, so 2131100217 has no name.
    */
   public static final int normalColor = 2131100218;
   public static final int notification_action_color_filter = 2131100219;
   public static final int notification_icon_bg_color = 2131100220;
   public static final int notification_material_background_media_default_color = 2131100221;
   public static final int olive = 2131100222;
   /**
    * orange1000 lands between orange100 and orange200 because text comparison looks only at
    * characters, and "orange100" is a prefix of "orange1000". The values follow suit: 2131100224,
    * 2131100225, 2131100226.
    */
   public static final int orange100 = 2131100224;
   public static final int orange1000 = 2131100225;
   public static final int orange200 = 2131100226;
   public static final int orange300 = 2131100227;
   public static final int orange400 = 2131100228;
   /**
    * orange50 (2131100229) sits after orange400 and before orange500, following the same
    * text-order rule as grey50.
    */
   public static final int orange50 = 2131100229;
   public static final int orange500 = 2131100230;
   public static final int orange500transparent = 2131100231;
   public static final int orange600 = 2131100232;
   public static final int orange700 = 2131100233;
   public static final int orange800 = 2131100234;
   public static final int orange900 = 2131100235;
   /**
    * orng1 is 2131100240, five past orange900 at 2131100235. The four numbers 2131100236 to
    * 2131100239 have no name here.
    */
   public static final int orng1 = 2131100240;
   public static final int other_background_color = 2131100241;
   public static final int other_text_color = 2131100242;
   /**
    * p_theme_1 (2131100243) precedes pagestrip (2131100245) because the underscore, 0x5F, sorts
    * below a, 0x61.
    */
   public static final int p_theme_1 = 2131100243;
   public static final int p_theme_2 = 2131100244;
   public static final int pagestrip = 2131100245;
   public static final int photo_text_color = 2131100246;
   public static final int photos_text_color_dark = 2131100247;
   public static final int photos_text_color_light = 2131100248;
   public static final int player_bg_color = 2131100249;
   public static final int player_bg_color1 = 2131100250;
   public static final int player_bg_color_dark = 2131100251;
   public static final int player_bg_color_dark2 = 2131100252;
   public static final int playerbg = 2131100253;
   public static final int playlist_playicon_tint = 2131100254;
   /**
    * pressed_item_foreground is 2131100257, three past playlist_playicon_tint at 2131100254, and
    * primary_dark_material_dark skips ahead to 2131100259. 2131100255, 2131100256 and 2131100258
    * have no name.
    */
   public static final int pressed_item_foreground = 2131100257;
   public static final int primary_dark_material_dark = 2131100259;
   public static final int primary_dark_material_light = 2131100260;
   public static final int primary_material_dark = 2131100261;
   public static final int primary_material_light = 2131100262;
   public static final int primary_text_color = 2131100263;
   public static final int primary_text_default_material_dark = 2131100264;
   public static final int primary_text_default_material_light = 2131100265;
   public static final int primary_text_disabled_material_dark = 2131100266;
   public static final int primary_text_disabled_material_light = 2131100267;
   public static final int progress_color = 2131100268;
   /**
    * progress_gray is 2131100270, so 2131100269, after progress_color, has no name.
    */
   public static final int progress_gray = 2131100270;
   public static final int progress_primary_color = 2131100271;
   public static final int progress_secondary_color = 2131100272;
   public static final int purple = 2131100273;
   /**
    * queue_bg is 2131100276, three past purple at 2131100273. 2131100274 and 2131100275 have no
    * name.
    */
   public static final int queue_bg = 2131100276;
   public static final int red = 2131100277;
   /**
    * red_white is 2131100281, four past red at 2131100277. 2131100278 to 2131100280 have no name
    * here.
    */
   public static final int red_white = 2131100281;
   public static final int refine_detail_text_color_selector = 2131100282;
   public static final int ripple_material_dark = 2131100283;
   public static final int ripple_material_light = 2131100284;
   public static final int rocks_dark_color = 2131100285;
   public static final int rocks_light_color = 2131100286;
   public static final int sea_green = 2131100287;
   /**
    * secProgress_color (2131100288) precedes secondary_text_color (2131100290) because P sorts
    * below o. 2131100289 has no name.
    */
   public static final int secProgress_color = 2131100288;
   public static final int secondary_text_color = 2131100290;
   public static final int secondary_text_default_material_dark = 2131100291;
   public static final int secondary_text_default_material_light = 2131100292;
   public static final int secondary_text_disabled_material_dark = 2131100293;
   public static final int secondary_text_disabled_material_light = 2131100294;
   public static final int selector_black_focused = 2131100295;
   public static final int selector_black_pressed = 2131100296;
   public static final int selector_blue_focused = 2131100297;
   public static final int selector_blue_pressed = 2131100298;
   public static final int selector_feeback_submitbg = 2131100299;
   public static final int selector_green_focused = 2131100300;
   public static final int selector_green_pressed = 2131100301;
   public static final int selector_lime_focused = 2131100302;
   public static final int selector_lime_pressed = 2131100303;
   /**
    * selector_normal (2131100304) falls between the lime and orange selector pairs because n sorts
    * between l and o.
    */
   public static final int selector_normal = 2131100304;
   public static final int selector_orange_focused = 2131100305;
   public static final int selector_orange_pressed = 2131100306;
   public static final int selector_purple_focused = 2131100307;
   public static final int selector_purple_pressed = 2131100308;
   public static final int selector_red_focused = 2131100309;
   public static final int selector_red_pressed = 2131100310;
   public static final int selector_teal_focused = 2131100311;
   public static final int selector_teal_pressed = 2131100312;
   public static final int selector_text_color = 2131100313;
   public static final int selector_text_color_gray = 2131100314;
   public static final int selector_white_focused = 2131100315;
   public static final int selector_white_pressed = 2131100316;
   /**
    * semi_transparent, semi_white_transparent and semitransparent are distinct constants, as are
    * blacktransparent, white_transparent and whitetransparent. Placing or dropping an underscore
    * differently selects a different value rather than failing to compile.
    */
   public static final int semi_transparent = 2131100317;
   /**
    * With at least twenty matches, stableIds reads this file with its loose pattern, name =
    * number;. A line here would still be read if its modifiers changed. Written in hex as
    * 0x7F06029E, this value would be parsed to the same number as the decimal 2131100318.
    */
   public static final int semi_transparent_10 = 2131100318;
   public static final int semi_transparent_25 = 2131100319;
   public static final int semi_transparent_45 = 2131100320;
   public static final int semi_transparent_70 = 2131100321;
   public static final int semi_transparent_80 = 2131100322;
   public static final int semi_transparent_85 = 2131100323;
   public static final int semi_transparent_90 = 2131100324;
   public static final int semi_transparent_c = 2131100325;
   public static final int semi_white_transparent = 2131100326;
   public static final int semitransparent = 2131100327;
   public static final int seprater = 2131100328;
   /**
    * silver is 2131100330 and snackbar_bg is 2131100332. 2131100329 and 2131100331 have no name.
    */
   public static final int silver = 2131100330;
   public static final int snackbar_bg = 2131100332;
   public static final int solid_color = 2131100333;
   public static final int spinner_text = 2131100334;
   public static final int spring_green = 2131100335;
   public static final int startcolor = 2131100336;
   public static final int status_ad_bg = 2131100337;
   public static final int status_ad_color = 2131100338;
   public static final int status_disable_color = 2131100339;
   public static final int status_green = 2131100340;
   public static final int status_item_bg_dark = 2131100341;
   public static final int status_photo_bg = 2131100342;
   public static final int status_photo_color = 2131100343;
   public static final int status_video_bg = 2131100344;
   public static final int status_video_color = 2131100345;
   public static final int successColor = 2131100346;
   public static final int suggested_grey = 2131100347;
   public static final int switch_thumb_disabled_material_dark = 2131100348;
   public static final int switch_thumb_disabled_material_light = 2131100349;
   public static final int switch_thumb_material_dark = 2131100350;
   public static final int switch_thumb_material_light = 2131100351;
   public static final int switch_thumb_normal_material_dark = 2131100352;
   public static final int switch_thumb_normal_material_light = 2131100353;
   /**
    * tab_text is 2131100355, two past switch_thumb_normal_material_light at 2131100353, so
    * 2131100354 has no name.
    */
   public static final int tab_text = 2131100355;
   public static final int tab_text_act = 2131100356;
   public static final int tab_text_normal_color = 2131100357;
   public static final int tab_underline = 2131100358;
   /**
    * tag_unselect_dark is 2131100360, two past tab_underline at 2131100358, so 2131100359 has no
    * name.
    */
   public static final int tag_unselect_dark = 2131100360;
   public static final int teal = 2131100361;
   /**
    * text_grey is 2131100365, four past teal at 2131100361, so 2131100362 to 2131100364 have no
    * name.
    */
   public static final int text_grey = 2131100365;
   public static final int textcolor = 2131100366;
   public static final int textcolor_duration = 2131100367;
   public static final int textcolormain = 2131100368;
   public static final int textcolormin = 2131100369;
   public static final int textcolorsize = 2131100370;
   public static final int textcolorsub = 2131100371;
   /**
    * Between textcolorsub (2131100371) and titlecolor (2131100382), ten numbers belong to no name
    * in this class. Ranges of values cannot be assumed to map onto a contiguous run of names.
    */
   public static final int titlecolor = 2131100382;
   /**
    * Every value stays below 0x7F070000, which is 2131165184. A value at or past it would give 07
    * as its type byte, which TYPES does not list, so stableIds would skip that line without an
    * error and the name would get no pin.
    */
   public static final int toolbar_background = 2131100383;
   public static final int toolbarcolor = 2131100384;
   public static final int tooltip_background_dark = 2131100385;
   public static final int tooltip_background_light = 2131100386;
   public static final int translucent_black = 2131100387;
   public static final int transparent = 2131100388;
   /**
    * transparent_70 is 2131100390, two past transparent at 2131100388, so 2131100389 has no name.
    */
   public static final int transparent_70 = 2131100390;
   public static final int tuplebgcolor = 2131100391;
   public static final int ucrop_color_active_aspect_ratio = 2131100392;
   public static final int ucrop_color_active_controls_color = 2131100393;
   public static final int ucrop_color_black = 2131100394;
   public static final int ucrop_color_blaze_orange = 2131100395;
   public static final int ucrop_color_crop_background = 2131100396;
   public static final int ucrop_color_default_crop_frame = 2131100397;
   public static final int ucrop_color_default_crop_grid = 2131100398;
   public static final int ucrop_color_default_dimmed = 2131100399;
   public static final int ucrop_color_default_logo = 2131100400;
   public static final int ucrop_color_ebony_clay = 2131100401;
   public static final int ucrop_color_heather = 2131100402;
   public static final int ucrop_color_inactive_aspect_ratio = 2131100403;
   public static final int ucrop_color_inactive_controls_color = 2131100404;
   public static final int ucrop_color_progress_wheel_line = 2131100405;
   public static final int ucrop_color_statusbar = 2131100406;
   public static final int ucrop_color_toolbar = 2131100407;
   public static final int ucrop_color_toolbar_widget = 2131100408;
   public static final int ucrop_color_white = 2131100409;
   public static final int ucrop_color_widget = 2131100410;
   public static final int ucrop_color_widget_active = 2131100411;
   public static final int ucrop_color_widget_background = 2131100412;
   public static final int ucrop_color_widget_rotate_angle = 2131100413;
   public static final int ucrop_color_widget_rotate_mid_line = 2131100414;
   public static final int ucrop_color_widget_text = 2131100415;
   public static final int ucrop_scale_text_view_selector = 2131100416;
   public static final int video_dark_bg = 2131100417;
   public static final int video_light_bg = 2131100418;
   public static final int video_playlist_tint = 2131100419;
   public static final int video_text_color = 2131100420;
   public static final int videos_text_color_dark = 2131100421;
   public static final int videos_text_color_light = 2131100422;
   /**
    * 2131100423 is 0x7F060307. The eight vpi__ names fill 2131100423 to 2131100430 with no gap.
    */
   public static final int vpi__background_holo_dark = 2131100423;
   public static final int vpi__background_holo_light = 2131100424;
   public static final int vpi__bright_foreground_disabled_holo_dark = 2131100425;
   public static final int vpi__bright_foreground_disabled_holo_light = 2131100426;
   public static final int vpi__bright_foreground_holo_dark = 2131100427;
   public static final int vpi__bright_foreground_holo_light = 2131100428;
   public static final int vpi__bright_foreground_inverse_holo_dark = 2131100429;
   public static final int vpi__bright_foreground_inverse_holo_light = 2131100430;
   /**
    * warningColor is 2131100433, three past the last vpi__ entry at 2131100430. 2131100431 and
    * 2131100432 have no name.
    */
   public static final int warningColor = 2131100433;
   public static final int whatsapp_text_color = 2131100434;
   /**
    * If another table in the scanned tree declared white with a number other than 2131100435,
    * stableIds would stop the build with "id tables disagree on color/white". The capitalised
    * White is a separate key and never clashes with it.
    */
   public static final int white = 2131100435;
   /**
    * white_transparent (2131100436) and whitetransparent (2131100438) are two apart, with white_v1
    * at 2131100437 between them.
    */
   public static final int white_transparent = 2131100436;
   public static final int white_v1 = 2131100437;
   public static final int whitetransparent = 2131100438;
   /**
    * yellow is 2131100439 and is followed by yt_view at 2131100442. 2131100440 and 2131100441 have
    * no name here.
    */
   public static final int yellow = 2131100439;
   /**
    * This is the last and highest value, 2131100442 (0x7F06031A). It is 794 above the first value
    * and still fits in the low 16 bits under 0x7F06. Every value in the class is positive and
    * below Integer.MAX_VALUE (2147483647), so comparisons and differences between them cannot
    * overflow an int.
    */
   public static final int yt_view = 2131100442;
}
