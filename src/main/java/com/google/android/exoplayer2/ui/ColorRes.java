/*
 * Holds int constants and no methods, and callers read the fields directly. Each public static
 * final field pairs one color name with one id. All fields but two take their value from an
 * initializer at the declaration. The other two, exo_edit_mode_background_color and white, get
 * theirs in the single static initializer at the end. No code here checks that the ids are unique
 * or in order, so both hold only because each literal was written to keep them.
 */
package com.google.android.exoplayer2.ui;

/**
 * Each field is an Android color resource id, not a packed ARGB color. Every value has the form
 * 0x7f06EEEE: the top byte is the package id and the next byte is the resource type, both shared
 * by every field here, and the low 16 bits tell the entries apart. Pass these ints to a resource
 * lookup such as Resources.getColor. An int from here used directly as a color is drawn as
 * whatever color its bits happen to form.
 */
public final class ColorRes {
    /**
     * Fields are declared in ascending character-code order of their names, so every capitalised
     * name comes before any lowercase one. The ids ascend in exactly that order, which makes them
     * unique. A new field belongs at its sorted place with an id strictly between its neighbours'
     * ids, so the two orders stay aligned.
     */
    public static final int AliceBlue = 0x7f060000;
    public static final int AntiqueWhite = 0x7f060001;
    public static final int Aqua = 0x7f060002;
    public static final int Aquamarine = 0x7f060003;
    public static final int Azure = 0x7f060004;
    /**
     * In this capitalised run each id is 0x7f060000 plus the field's zero-based place in the list.
     * Beige is the sixth field, so its id is 0x7f060005.
     */
    public static final int Beige = 0x7f060005;
    public static final int Bisque = 0x7f060006;
    /**
     * Black and black (0x7f0600b8) are separate fields with different ids. Java names are
     * case-sensitive, so the two spellings are not interchangeable.
     */
    public static final int Black = 0x7f060007;
    /**
     * BlanchedAlmond comes after Black because the names first differ at the fourth character, 'c'
     * (0x63) against 'n' (0x6e). Their ids follow the same order, 0x07 and then 0x08.
     */
    public static final int BlanchedAlmond = 0x7f060008;
    public static final int Blue = 0x7f060009;
    public static final int BlueViolet = 0x7f06000a;
    public static final int Brown = 0x7f06000b;
    public static final int BurlyWood = 0x7f06000c;
    public static final int CadetBlue = 0x7f06000d;
    public static final int Chartreuse = 0x7f06000e;
    public static final int Chocolate = 0x7f06000f;
    public static final int Coral = 0x7f060010;
    public static final int CornflowerBlue = 0x7f060011;
    /**
     * CornflowerBlue comes before Cornsilk because 'f' sorts before 's' after the shared 'Corn'.
     * The capital B inside CornflowerBlue plays no part, since the names already differ at 'f'.
     */
    public static final int Cornsilk = 0x7f060012;
    public static final int Crimson = 0x7f060013;
    public static final int Cyan = 0x7f060014;
    public static final int DarkBlue = 0x7f060015;
    public static final int DarkCyan = 0x7f060016;
    /**
     * DarkGoldenrod comes before DarkGray because 'o' sorts before 'r' after 'DarkG'. DarkGray
     * then comes before DarkGreen, because 'a' sorts before 'e'.
     */
    public static final int DarkGoldenrod = 0x7f060017;
    public static final int DarkGray = 0x7f060018;
    public static final int DarkGreen = 0x7f060019;
    public static final int DarkKhaki = 0x7f06001a;
    public static final int DarkMagenta = 0x7f06001b;
    /**
     * DarkOliveGreen comes before DarkOrange because 'l' sorts before 'r'. DarkOrange comes before
     * DarkOrchid because 'a' sorts before 'c' after the shared 'DarkOr'.
     */
    public static final int DarkOliveGreen = 0x7f06001c;
    public static final int DarkOrange = 0x7f06001d;
    public static final int DarkOrchid = 0x7f06001e;
    public static final int DarkRed = 0x7f06001f;
    public static final int DarkSalmon = 0x7f060020;
    public static final int DarkSeaGreen = 0x7f060021;
    public static final int DarkSlateBlue = 0x7f060022;
    public static final int DarkSlateGray = 0x7f060023;
    public static final int DarkTurquoise = 0x7f060024;
    public static final int DarkViolet = 0x7f060025;
    public static final int DeepPink = 0x7f060026;
    public static final int DeepSkyBlue = 0x7f060027;
    /**
     * DimGray follows DeepSkyBlue because 'e' sorts before 'i' at the second character. The ids
     * stay consecutive, 0x27 and 0x28.
     */
    public static final int DimGray = 0x7f060028;
    public static final int DodgerBlue = 0x7f060029;
    public static final int FireBrick = 0x7f06002a;
    public static final int FloralWhite = 0x7f06002b;
    public static final int ForestGreen = 0x7f06002c;
    public static final int Fuchsia = 0x7f06002d;
    public static final int Gainsboro = 0x7f06002e;
    public static final int GhostWhite = 0x7f06002f;
    public static final int Gold = 0x7f060030;
    public static final int Goldenrod = 0x7f060031;
    /**
     * Gray has zero-based place 50 in the run, so its low 16 bits are 0x32, which is 50.
     */
    public static final int Gray = 0x7f060032;
    public static final int Green = 0x7f060033;
    public static final int GreenYellow = 0x7f060034;
    public static final int Honeydew = 0x7f060035;
    public static final int HotPink = 0x7f060036;
    public static final int IndianRed = 0x7f060037;
    /**
     * IndianRed and Indigo share 'Indi', and 'a' sorts before 'g', so IndianRed takes 0x37 and
     * Indigo takes 0x38.
     */
    public static final int Indigo = 0x7f060038;
    public static final int Ivory = 0x7f060039;
    public static final int Khaki = 0x7f06003a;
    public static final int Lavender = 0x7f06003b;
    public static final int LavenderBlush = 0x7f06003c;
    /**
     * LavenderBlush comes after Lavender, the shorter name it extends. LawnGreen comes after both
     * because 'v' (0x76) sorts before 'w' (0x77).
     */
    public static final int LawnGreen = 0x7f06003d;
    public static final int LemonChiffon = 0x7f06003e;
    /**
     * The Light* names fill 0x3f through 0x4b, which is thirteen fields in a row, and the
     * consecutive numbering of this run continues through them.
     */
    public static final int LightBlue = 0x7f06003f;
    public static final int LightCoral = 0x7f060040;
    public static final int LightCyan = 0x7f060041;
    public static final int LightGoldenrodYellow = 0x7f060042;
    public static final int LightGreen = 0x7f060043;
    public static final int LightGrey = 0x7f060044;
    public static final int LightPink = 0x7f060045;
    /**
     * LightSalmon, LightSeaGreen, LightSkyBlue, LightSlateGray and LightSteelBlue first differ at
     * their seventh character: 'a', 'e', 'k', 'l' and 't'. That fixes their ids in order, 0x46
     * through 0x4a.
     */
    public static final int LightSalmon = 0x7f060046;
    public static final int LightSeaGreen = 0x7f060047;
    public static final int LightSkyBlue = 0x7f060048;
    public static final int LightSlateGray = 0x7f060049;
    public static final int LightSteelBlue = 0x7f06004a;
    public static final int LightYellow = 0x7f06004b;
    /**
     * Lime follows LightYellow because 'g' sorts before 'm' at the third character, so the whole
     * Light* run comes first.
     */
    public static final int Lime = 0x7f06004c;
    public static final int LimeGreen = 0x7f06004d;
    public static final int Linen = 0x7f06004e;
    public static final int Magenta = 0x7f06004f;
    public static final int Maroon = 0x7f060050;
    /**
     * The nine Medium* fields hold 0x51 through 0x59 without a break.
     */
    public static final int MediumAquamarine = 0x7f060051;
    public static final int MediumBlue = 0x7f060052;
    public static final int MediumOrchid = 0x7f060053;
    public static final int MediumPurple = 0x7f060054;
    public static final int MediumSeaGreen = 0x7f060055;
    public static final int MediumSlateBlue = 0x7f060056;
    public static final int MediumSpringGreen = 0x7f060057;
    public static final int MediumTurquoise = 0x7f060058;
    public static final int MediumVioletRed = 0x7f060059;
    public static final int MidnightBlue = 0x7f06005a;
    /**
     * MintCream comes before MistyRose because 'n' sorts before 's' at the third character.
     */
    public static final int MintCream = 0x7f06005b;
    public static final int MistyRose = 0x7f06005c;
    public static final int Moccasin = 0x7f06005d;
    public static final int NavajoWhite = 0x7f06005e;
    public static final int Navy = 0x7f06005f;
    /**
     * The name order is by character code, so a digit sorts before a letter and O1 comes before
     * OldLace.
     */
    public static final int O1 = 0x7f060060;
    public static final int O2 = 0x7f060061;
    public static final int OldLace = 0x7f060062;
    public static final int Olive = 0x7f060063;
    public static final int OliveDrab = 0x7f060064;
    public static final int Orange = 0x7f060065;
    public static final int OrangeRed = 0x7f060066;
    public static final int Orchid = 0x7f060067;
    public static final int PaleGoldenrod = 0x7f060068;
    public static final int PaleGreen = 0x7f060069;
    public static final int PaleTurquoise = 0x7f06006a;
    public static final int PaleVioletRed = 0x7f06006b;
    public static final int PapayaWhip = 0x7f06006c;
    public static final int PeachPuff = 0x7f06006d;
    /**
     * PeachPuff comes before Peru because 'a' sorts before 'r' after 'Pe'.
     */
    public static final int Peru = 0x7f06006e;
    public static final int Pink = 0x7f06006f;
    public static final int Plum = 0x7f060070;
    public static final int PowderBlue = 0x7f060071;
    public static final int Purple = 0x7f060072;
    /**
     * The low bits of Red are 0x73, which is 115, so Red is the 116th field counting from
     * AliceBlue.
     */
    public static final int Red = 0x7f060073;
    public static final int RosyBrown = 0x7f060074;
    public static final int RoyalBlue = 0x7f060075;
    public static final int SaddleBrown = 0x7f060076;
    public static final int Salmon = 0x7f060077;
    public static final int SandyBrown = 0x7f060078;
    public static final int SeaGreen = 0x7f060079;
    /**
     * SeaGreen comes before Seashell because, after 'Sea', the code of 'G' (0x47) is lower than
     * the code of 's' (0x73).
     */
    public static final int Seashell = 0x7f06007a;
    public static final int Sienna = 0x7f06007b;
    public static final int Silver = 0x7f06007c;
    public static final int SkyBlue = 0x7f06007d;
    public static final int SlateBlue = 0x7f06007e;
    public static final int SlateGray = 0x7f06007f;
    public static final int Snow = 0x7f060080;
    public static final int SpringGreen = 0x7f060081;
    public static final int SteelBlue = 0x7f060082;
    public static final int Tan = 0x7f060083;
    public static final int Teal = 0x7f060084;
    public static final int Thistle = 0x7f060085;
    public static final int Tomato = 0x7f060086;
    public static final int Turquoise = 0x7f060087;
    public static final int Violet = 0x7f060088;
    public static final int Wheat = 0x7f060089;
    public static final int White = 0x7f06008a;
    public static final int WhiteSmoke = 0x7f06008b;
    public static final int Yellow = 0x7f06008c;
    /**
     * YellowGreen closes the capitalised block. Its low bits are 0x8d = 141, so AliceBlue through
     * YellowGreen are 142 entries with consecutive ids 0x00 to 0x8d. The lowercase names that
     * follow are not consecutive.
     */
    public static final int YellowGreen = 0x7f06008d;
    /**
     * From here on, ids skip values between some neighbours, so no id can be derived by adding an
     * offset to another. For example, abc_color_highlight_material is 0x7f060092 and the next
     * field is 0x7f060095, a step of 3, not 1.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06008e;
    /**
     * Where a _dark name and a _light name share a stem, _dark comes first because 'd' sorts
     * before 'l'. This pair takes 0x8e and 0x8f.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06008f;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060090;
    public static final int abc_btn_colored_text_material = 0x7f060091;
    public static final int abc_color_highlight_material = 0x7f060092;
    public static final int abc_hint_foreground_material_dark = 0x7f060095;
    public static final int abc_hint_foreground_material_light = 0x7f060096;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060097;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060098;
    public static final int abc_primary_text_material_dark = 0x7f060099;
    public static final int abc_primary_text_material_light = 0x7f06009a;
    public static final int abc_search_url_text = 0x7f06009b;
    public static final int abc_search_url_text_normal = 0x7f06009c;
    public static final int abc_search_url_text_pressed = 0x7f06009d;
    public static final int abc_search_url_text_selected = 0x7f06009e;
    public static final int abc_secondary_text_material_dark = 0x7f06009f;
    public static final int abc_secondary_text_material_light = 0x7f0600a0;
    public static final int abc_tint_btn_checkable = 0x7f0600a1;
    public static final int abc_tint_default = 0x7f0600a2;
    public static final int abc_tint_edittext = 0x7f0600a3;
    public static final int abc_tint_seek_thumb = 0x7f0600a4;
    public static final int abc_tint_spinner = 0x7f0600a5;
    public static final int abc_tint_switch_track = 0x7f0600a6;
    /**
     * accent_material_dark follows all the abc_ names because 'b' sorts before 'c' at the second
     * character. Its id, 0xa8, is two above the 0xa6 of abc_tint_switch_track, so no field here
     * holds 0xa7.
     */
    public static final int accent_material_dark = 0x7f0600a8;
    public static final int accent_material_light = 0x7f0600a9;
    public static final int actionbar_opacity = 0x7f0600aa;
    /**
     * albunheader is 0xac, two above the 0xaa of actionbar_opacity.
     */
    public static final int albunheader = 0x7f0600ac;
    /**
     * appwidget_text jumps four to 0xb0, so no field in this class uses 0xad through 0xaf.
     */
    public static final int appwidget_text = 0x7f0600b0;
    /**
     * aqua is a different field from Aqua (0x7f060002). The same holds for every other lowercase
     * name that repeats a capitalised one: black, blue, fuchsia, gold, gray, green, lime, maroon,
     * navy, olive, purple, red, silver, teal, white and yellow. Each pair has two distinct ids.
     */
    public static final int aqua = 0x7f0600b1;
    /**
     * The step from aqua (0xb1) to background_floating_material_dark (0xb3) is two.
     */
    public static final int background_floating_material_dark = 0x7f0600b3;
    public static final int background_floating_material_light = 0x7f0600b4;
    public static final int background_material_dark = 0x7f0600b5;
    public static final int background_material_light = 0x7f0600b6;
    /**
     * bgcolor comes after every background_ name because 'a' sorts before 'g' at the second
     * character.
     */
    public static final int bgcolor = 0x7f0600b7;
    public static final int black = 0x7f0600b8;
    public static final int black_20 = 0x7f0600b9;
    /**
     * black_20 comes before blacktransparent because '_' (0x5f) sorts before 't' (0x74). Their ids
     * step by three, from 0xb9 to 0xbc.
     */
    public static final int blacktransparent = 0x7f0600bc;
    public static final int blue = 0x7f0600bd;
    public static final int blue_grey_100 = 0x7f0600bf;
    public static final int blue_grey_200 = 0x7f0600c0;
    public static final int blue_grey_300 = 0x7f0600c1;
    public static final int blue_grey_400 = 0x7f0600c2;
    /**
     * blue_grey_50 falls between blue_grey_400 (0xc2) and blue_grey_500 (0xc4), so it takes 0xc3.
     * This is the same character-code effect as with grey50 further down.
     */
    public static final int blue_grey_50 = 0x7f0600c3;
    public static final int blue_grey_500 = 0x7f0600c4;
    public static final int blue_grey_600 = 0x7f0600c5;
    public static final int blue_grey_700 = 0x7f0600c6;
    public static final int blue_grey_800 = 0x7f0600c7;
    public static final int blue_grey_900 = 0x7f0600c8;
    /**
     * bottom_nav_text_color is 0xca, two above the 0xc8 of blue_grey_900.
     */
    public static final int bottom_nav_text_color = 0x7f0600ca;
    public static final int bottom_night_mode = 0x7f0600cb;
    public static final int bottom_sheet_color = 0x7f0600cc;
    /**
     * After bottom_sheet_color at 0xcc, the next id is 0xcf, a step of three.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f0600cf;
    public static final int bright_foreground_disabled_material_light = 0x7f0600d0;
    public static final int bright_foreground_inverse_material_dark = 0x7f0600d1;
    public static final int bright_foreground_inverse_material_light = 0x7f0600d2;
    public static final int bright_foreground_material_dark = 0x7f0600d3;
    public static final int bright_foreground_material_light = 0x7f0600d4;
    public static final int browser_actions_bg_grey = 0x7f0600d5;
    public static final int browser_actions_divider_color = 0x7f0600d6;
    public static final int browser_actions_text_color = 0x7f0600d7;
    public static final int browser_actions_title_color = 0x7f0600d8;
    /**
     * button_material_dark takes 0xda, two past the 0xd8 of browser_actions_title_color.
     */
    public static final int button_material_dark = 0x7f0600da;
    public static final int button_material_light = 0x7f0600db;
    public static final int card_bg_dark = 0x7f0600dc;
    public static final int card_bg_gradient = 0x7f0600dd;
    /**
     * card_bg_dark, card_bg_gradient and then the cardview_* names appear in this order because
     * 'd' sorts before 'g' and '_' sorts before 'v'.
     */
    public static final int cardview_dark_background = 0x7f0600de;
    public static final int cardview_light_background = 0x7f0600df;
    public static final int cardview_shadow_end_color = 0x7f0600e0;
    public static final int cardview_shadow_start_color = 0x7f0600e1;
    public static final int centerolor = 0x7f0600e2;
    /**
     * circle_stroke is 0xe5, three above the 0xe2 of centerolor.
     */
    public static final int circle_stroke = 0x7f0600e5;
    /**
     * colorAccent follows circle_stroke because 'i' sorts before 'o' at the second character.
     * Among the color* names, the capital letter after 'color' decides the order, with 'A' before
     * 'P'.
     */
    public static final int colorAccent = 0x7f0600e6;
    public static final int colorPrimary = 0x7f0600e7;
    public static final int colorPrimaryDark = 0x7f0600e8;
    public static final int colorPrimaryDarkInLightMode = 0x7f0600e9;
    /**
     * This id is 0xed, four above the 0xe9 of colorPrimaryDarkInLightMode. The color* names come
     * first because 'l' sorts before 'm' at the third character.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f0600ed;
    public static final int common_google_signin_btn_text_dark_default = 0x7f0600ee;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0600ef;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0600f0;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0600f1;
    public static final int common_google_signin_btn_text_light = 0x7f0600f2;
    public static final int common_google_signin_btn_text_light_default = 0x7f0600f3;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0600f4;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0600f5;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0600f6;
    public static final int common_google_signin_btn_tint = 0x7f0600f7;
    public static final int cp_startcolor = 0x7f0600f8;
    public static final int createtext = 0x7f0600f9;
    /**
     * defaultTextColor is 0x103, which is ten above the 0xf9 of createtext. It also comes before
     * every default_ name, because 'T' (0x54) sorts before '_' (0x5f).
     */
    public static final int defaultTextColor = 0x7f060103;
    /**
     * default_circle_indicator_fill_color is 0x105, two above defaultTextColor.
     */
    public static final int default_circle_indicator_fill_color = 0x7f060105;
    public static final int default_circle_indicator_page_color = 0x7f060106;
    public static final int default_circle_indicator_stroke_color = 0x7f060107;
    public static final int default_line_indicator_selected_color = 0x7f060108;
    public static final int default_line_indicator_unselected_color = 0x7f060109;
    public static final int default_title_indicator_footer_color = 0x7f06010a;
    public static final int default_title_indicator_selected_color = 0x7f06010b;
    public static final int default_title_indicator_text_color = 0x7f06010c;
    public static final int default_underline_indicator_selected_color = 0x7f06010d;
    /**
     * The design_ names follow the default_ names because 'f' sorts before 's' at the third
     * character.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f06010e;
    public static final int design_default_color_primary = 0x7f06010f;
    public static final int design_default_color_primary_dark = 0x7f060110;
    public static final int design_error = 0x7f060111;
    public static final int design_fab_shadow_end_color = 0x7f060112;
    public static final int design_fab_shadow_mid_color = 0x7f060113;
    public static final int design_fab_shadow_start_color = 0x7f060114;
    public static final int design_fab_stroke_end_inner_color = 0x7f060115;
    public static final int design_fab_stroke_end_outer_color = 0x7f060116;
    public static final int design_fab_stroke_top_inner_color = 0x7f060117;
    public static final int design_fab_stroke_top_outer_color = 0x7f060118;
    public static final int design_snackbar_background_color = 0x7f060119;
    public static final int design_tint_password_toggle = 0x7f06011a;
    /**
     * dialogtext sits between design_tint_password_toggle and the dim_ names. 'e' sorts before 'i'
     * at the second character, and then 'a' sorts before 'm' at the third.
     */
    public static final int dialogtext = 0x7f06011b;
    public static final int dim_foreground_disabled_material_dark = 0x7f06011c;
    public static final int dim_foreground_disabled_material_light = 0x7f06011d;
    public static final int dim_foreground_material_dark = 0x7f06011e;
    public static final int dim_foreground_material_light = 0x7f06011f;
    /**
     * dragndrop_background is 0x121, two above the 0x11f of dim_foreground_material_light.
     * endcolor repeats that step at 0x123.
     */
    public static final int dragndrop_background = 0x7f060121;
    public static final int endcolor = 0x7f060123;
    /**
     * errorColor comes before error_color_material_dark because 'C' (0x43) sorts before '_'
     * (0x5f). It follows endcolor because 'n' sorts before 'r'.
     */
    public static final int errorColor = 0x7f060124;
    public static final int error_color_material_dark = 0x7f060125;
    public static final int error_color_material_light = 0x7f060126;
    /**
     * exo_black_opacity_60 and exo_black_opacity_70 sort by their digits, '6' before '7', and take
     * 0x127 and 0x128.
     */
    public static final int exo_black_opacity_60 = 0x7f060127;
    public static final int exo_black_opacity_70 = 0x7f060128;
    public static final int exo_bottom_bar_background = 0x7f060129;
    /**
     * This field has no initializer. It is a blank final, assigned once in the static block below,
     * so it is not a constant variable. It cannot serve as a switch case label or an annotation
     * element value. Other classes read it at run time instead of having the number copied into
     * their own code. The value it receives, 0x7f06012a, lies between its neighbours 0x7f060129
     * and 0x7f06012b, so the ascending order still holds.
     */
    public static final int exo_edit_mode_background_color;
    /**
     * This field follows exo_edit_mode_background_color because 'd' sorts before 'r' after
     * 'exo_e'.
     */
    public static final int exo_error_message_background_color = 0x7f06012b;
    public static final int exo_styled_error_message_background = 0x7f06012c;
    public static final int exo_white = 0x7f06012d;
    public static final int exo_white_opacity_70 = 0x7f06012e;
    public static final int expanding_child_background = 0x7f06012f;
    /**
     * fab_seekbar is 0x134, five above the 0x12f of expanding_child_background.
     */
    public static final int fab_seekbar = 0x7f060134;
    public static final int fb_color = 0x7f060135;
    /**
     * foreground_material_dark is 0x137, two above the 0x135 of fb_color.
     */
    public static final int foreground_material_dark = 0x7f060137;
    public static final int foreground_material_light = 0x7f060138;
    public static final int fuchsia = 0x7f060139;
    public static final int g = 0x7f06013a;
    /**
     * gold is 0x13c, two above the field just before it at 0x13a.
     */
    public static final int gold = 0x7f06013c;
    public static final int golden_stars = 0x7f06013d;
    /**
     * gray is 0x13f, two above the 0x13d of golden_stars. golden_stars comes first because 'o'
     * sorts before 'r'.
     */
    public static final int gray = 0x7f06013f;
    public static final int gray_clouds_dark = 0x7f060140;
    public static final int gray_clouds_light = 0x7f060141;
    /**
     * Underscore (0x5f) sorts after every uppercase letter and digit but before every lowercase
     * letter. That is why gray_navegation comes after gray_clouds_light and before green.
     */
    public static final int gray_navegation = 0x7f060142;
    /**
     * green is 0x144, two above the 0x142 of gray_navegation.
     */
    public static final int green = 0x7f060144;
    /**
     * green_v1 is 0x148, four above green. green_v1 through green_v4 then run without a break up
     * to 0x14b.
     */
    public static final int green_v1 = 0x7f060148;
    public static final int green_v2 = 0x7f060149;
    public static final int green_v3 = 0x7f06014a;
    public static final int green_v4 = 0x7f06014b;
    /**
     * grey100 follows green_v4 because 'e' sorts before 'y' at the fourth character. Its id,
     * 0x14d, is two above the 0x14b of green_v4.
     */
    public static final int grey100 = 0x7f06014d;
    public static final int grey200 = 0x7f06014e;
    public static final int grey300 = 0x7f06014f;
    public static final int grey400 = 0x7f060150;
    /**
     * A shorter name sorts before any longer name that starts with it, so grey400 precedes
     * grey400transparent. That name in turn precedes grey50, because the character '0' sorts
     * before 't'.
     */
    public static final int grey400transparent = 0x7f060151;
    /**
     * grey50 (0x7f060152) comes before grey500 (0x7f060153), which comes before grey50transparent
     * (0x7f060154). Digits sort before letters, so a numeric-looking order does not apply.
     */
    public static final int grey50 = 0x7f060152;
    public static final int grey500 = 0x7f060153;
    public static final int grey50transparent = 0x7f060154;
    public static final int grey600 = 0x7f060155;
    public static final int grey700 = 0x7f060156;
    public static final int grey800 = 0x7f060157;
    /**
     * grey850 follows grey800 because '0' sorts before '5' after 'grey8'. grey875 comes before
     * grey900 because '8' sorts before '9'.
     */
    public static final int grey850 = 0x7f060158;
    public static final int grey875 = 0x7f060159;
    public static final int grey900 = 0x7f06015a;
    public static final int grey900transparent = 0x7f06015b;
    /**
     * hambuger_icon_color is 0x15d, two above the 0x15b of grey900transparent.
     */
    public static final int hambuger_icon_color = 0x7f06015d;
    public static final int hambuger_sub_element_text_color = 0x7f06015e;
    public static final int hambuger_text_color = 0x7f06015f;
    /**
     * The three hambuger_* fields come before hamburger_checked_color because the names split at
     * the sixth character, with 'g' before 'r'. The four ids run from 0x15d to 0x160 without a
     * break.
     */
    public static final int hamburger_checked_color = 0x7f060160;
    public static final int highlighted_text_material_dark = 0x7f060161;
    public static final int highlighted_text_material_light = 0x7f060162;
    /**
     * icon_color is 0x166, four above the 0x162 of highlighted_text_material_light.
     */
    public static final int icon_color = 0x7f060166;
    public static final int icon_tint = 0x7f060167;
    public static final int image_border_bg = 0x7f060168;
    public static final int image_placeholder = 0x7f060169;
    /**
     * infoColor follows image_placeholder because 'm' sorts before 'n' at the second character. It
     * comes before insta_color because 'f' sorts before 's'.
     */
    public static final int infoColor = 0x7f06016a;
    public static final int insta_color = 0x7f06016b;
    public static final int item_bg = 0x7f06016c;
    public static final int l = 0x7f06016d;
    /**
     * light_seprator is 0x170, three above the field just before it at 0x16d.
     */
    public static final int light_seprator = 0x7f060170;
    public static final int lime = 0x7f060171;
    public static final int list_textview_selector = 0x7f060173;
    /**
     * list_textview_selector comes before listbg because '_' sorts before 'b'. The ids step by
     * three, from 0x173 to 0x176.
     */
    public static final int listbg = 0x7f060176;
    public static final int listbgcolor = 0x7f060177;
    public static final int maroon = 0x7f060178;
    /**
     * material_blue_grey_800 is 0x187, fifteen above the 0x178 of maroon, which is the widest step
     * between neighbours up to this point in the class.
     */
    public static final int material_blue_grey_800 = 0x7f060187;
    public static final int material_blue_grey_900 = 0x7f060188;
    public static final int material_blue_grey_950 = 0x7f060189;
    public static final int material_deep_teal_200 = 0x7f06018a;
    public static final int material_deep_teal_500 = 0x7f06018b;
    public static final int material_gray_100 = 0x7f06018c;
    public static final int material_gray_200 = 0x7f06018d;
    public static final int material_gray_300 = 0x7f06018e;
    public static final int material_gray_400 = 0x7f06018f;
    /**
     * material_gray_50 falls between material_gray_400 (0x18f) and material_gray_500 (0x191), so
     * it takes 0x190.
     */
    public static final int material_gray_50 = 0x7f060190;
    public static final int material_gray_500 = 0x7f060191;
    public static final int material_gray_600 = 0x7f060192;
    public static final int material_gray_700 = 0x7f060193;
    /**
     * material_gray_800 is 0x195, two above the 0x193 of material_gray_700, so no field here holds
     * 0x194.
     */
    public static final int material_gray_800 = 0x7f060195;
    public static final int material_gray_900 = 0x7f060196;
    /**
     * The material_grey_* fields are separate from the material_gray_* fields above. The two
     * spellings have different ids, for example material_gray_100 0x7f06018c and material_grey_100
     * 0x7f0601a5. The same split exists between DarkGray and LightGrey.
     */
    public static final int material_grey_100 = 0x7f0601a5;
    public static final int material_grey_300 = 0x7f0601a6;
    public static final int material_grey_50 = 0x7f0601a7;
    public static final int material_grey_600 = 0x7f0601a8;
    public static final int material_grey_800 = 0x7f0601a9;
    public static final int material_grey_850 = 0x7f0601aa;
    public static final int material_grey_900 = 0x7f0601ab;
    /**
     * material_orange_a400 is 0x1c6, which is 27 above the 0x1ab of material_grey_900.
     */
    public static final int material_orange_a400 = 0x7f0601c6;
    /**
     * material_yellow_700 is 0x1f2, which is 44 above material_orange_a400. This is the widest
     * step between neighbouring fields anywhere in the class.
     */
    public static final int material_yellow_700 = 0x7f0601f2;
    public static final int material_yellow_800 = 0x7f0601f3;
    public static final int material_yellow_900 = 0x7f0601f4;
    /**
     * material_yellow_900 comes before materialcolorpicker__black because '_' sorts before 'c'
     * right after 'material'. The ids go from 0x1f4 to 0x1f5 with no gap.
     */
    public static final int materialcolorpicker__black = 0x7f0601f5;
    public static final int materialcolorpicker__blue = 0x7f0601f6;
    public static final int materialcolorpicker__dialogcolor = 0x7f0601f7;
    public static final int materialcolorpicker__dribble = 0x7f0601f8;
    public static final int materialcolorpicker__dribbledark = 0x7f0601f9;
    public static final int materialcolorpicker__green = 0x7f0601fa;
    public static final int materialcolorpicker__grey = 0x7f0601fb;
    public static final int materialcolorpicker__lightgrey = 0x7f0601fc;
    public static final int materialcolorpicker__red = 0x7f0601fd;
    public static final int materialcolorpicker__white = 0x7f0601fe;
    public static final int md_btn_selected = 0x7f0601ff;
    public static final int md_btn_selected_dark = 0x7f060200;
    public static final int md_divider_black = 0x7f060201;
    public static final int md_divider_white = 0x7f060202;
    public static final int md_edittext_error = 0x7f060203;
    public static final int md_material_blue_600 = 0x7f060204;
    public static final int md_material_blue_800 = 0x7f060205;
    public static final int menucolor = 0x7f060206;
    /**
     * This id is 0x209, three above the 0x206 of menucolor. The mtrl_* fields then run without a
     * break up to 0x222, and music_blue_color and myWindowBackground continue at 0x223 and 0x224.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f060209;
    public static final int mtrl_bottom_nav_item_tint = 0x7f06020a;
    public static final int mtrl_btn_bg_color_disabled = 0x7f06020b;
    public static final int mtrl_btn_bg_color_selector = 0x7f06020c;
    public static final int mtrl_btn_ripple_color = 0x7f06020d;
    public static final int mtrl_btn_stroke_color_selector = 0x7f06020e;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06020f;
    public static final int mtrl_btn_text_color_disabled = 0x7f060210;
    public static final int mtrl_btn_text_color_selector = 0x7f060211;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060212;
    public static final int mtrl_chip_background_color = 0x7f060213;
    public static final int mtrl_chip_close_icon_tint = 0x7f060214;
    public static final int mtrl_chip_ripple_color = 0x7f060215;
    public static final int mtrl_chip_text_color = 0x7f060216;
    public static final int mtrl_fab_ripple_color = 0x7f060217;
    public static final int mtrl_scrim_color = 0x7f060218;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060219;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06021a;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06021b;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06021c;
    public static final int mtrl_tabs_ripple_color = 0x7f06021d;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06021e;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06021f;
    public static final int mtrl_textinput_disabled_color = 0x7f060220;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060221;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060222;
    public static final int music_blue_color = 0x7f060223;
    public static final int myWindowBackground = 0x7f060224;
    /**
     * navigation_item_icon is 0x226, two above the 0x224 of myWindowBackground.
     */
    public static final int navigation_item_icon = 0x7f060226;
    public static final int navigation_items = 0x7f060227;
    public static final int navigation_view = 0x7f060228;
    /**
     * navy follows navigation_view because 'i' sorts before 'y' after 'nav'. Its id, 0x22b, is
     * three above 0x228.
     */
    public static final int navy = 0x7f06022b;
    public static final int new_home_page_theme_tint_light = 0x7f06022c;
    public static final int new_primary_color = 0x7f06022d;
    public static final int night_mode_bg_01 = 0x7f06022e;
    public static final int night_mode_bg_02 = 0x7f06022f;
    public static final int night_mode_bg_03 = 0x7f060230;
    public static final int night_mode_bg_checkednav = 0x7f060231;
    public static final int night_mode_bg_checkednav2 = 0x7f060232;
    public static final int night_mode_bg_default = 0x7f060233;
    public static final int night_mode_bg_default2 = 0x7f060234;
    public static final int night_mode_bg_photo_album = 0x7f060235;
    public static final int night_mode_text_primary = 0x7f060236;
    public static final int night_mode_text_secondry = 0x7f060237;
    /**
     * nit_common_color follows the night_mode_* names because 'g' sorts before 't' at the third
     * character.
     */
    public static final int nit_common_color = 0x7f060238;
    /**
     * normalColor is 0x23a, two above the 0x238 of nit_common_color. It comes before the
     * notification_* names because 'r' sorts before 't'.
     */
    public static final int normalColor = 0x7f06023a;
    public static final int notification_action_color_filter = 0x7f06023b;
    public static final int notification_icon_bg_color = 0x7f06023c;
    public static final int notification_material_background_media_default_color = 0x7f06023d;
    public static final int olive = 0x7f06023e;
    /**
     * orange1000 sorts right after orange100 and before orange200, because names compare character
     * by character, not by numeric value.
     */
    public static final int orange100 = 0x7f060240;
    public static final int orange1000 = 0x7f060241;
    public static final int orange200 = 0x7f060242;
    public static final int orange300 = 0x7f060243;
    public static final int orange400 = 0x7f060244;
    /**
     * orange50 falls between orange400 (0x244) and orange500 (0x246), so it takes 0x245.
     */
    public static final int orange50 = 0x7f060245;
    public static final int orange500 = 0x7f060246;
    /**
     * orange500transparent follows orange500, the shorter name it extends. It comes before
     * orange600 because '5' sorts before '6'.
     */
    public static final int orange500transparent = 0x7f060247;
    public static final int orange600 = 0x7f060248;
    public static final int orange700 = 0x7f060249;
    public static final int orange800 = 0x7f06024a;
    public static final int orange900 = 0x7f06024b;
    /**
     * orng1 follows orange900 because 'a' sorts before 'n' at the third character. Its id, 0x250,
     * is five above the 0x24b of orange900.
     */
    public static final int orng1 = 0x7f060250;
    public static final int other_background_color = 0x7f060251;
    public static final int other_text_color = 0x7f060252;
    /**
     * p_theme_1 and p_theme_2 come before pagestrip and every other p name here, because '_' sorts
     * before any lowercase letter at the second character.
     */
    public static final int p_theme_1 = 0x7f060253;
    public static final int p_theme_2 = 0x7f060254;
    public static final int pagestrip = 0x7f060255;
    /**
     * photos_text_color_dark is 0x257, two above the 0x255 of pagestrip.
     */
    public static final int photos_text_color_dark = 0x7f060257;
    public static final int photos_text_color_light = 0x7f060258;
    public static final int player_bg_color = 0x7f060259;
    /**
     * player_bg_color1 precedes player_bg_color_dark because '1' (0x31) sorts before '_' (0x5f).
     */
    public static final int player_bg_color1 = 0x7f06025a;
    public static final int player_bg_color_dark = 0x7f06025b;
    public static final int player_bg_color_dark2 = 0x7f06025c;
    /**
     * playerbg follows player_bg_color_dark2 because '_' sorts before 'b' after 'player'.
     */
    public static final int playerbg = 0x7f06025d;
    public static final int playlist_playicon_tint = 0x7f06025e;
    /**
     * primary_dark_material_dark is 0x263, five above the 0x25e of playlist_playicon_tint.
     */
    public static final int primary_dark_material_dark = 0x7f060263;
    public static final int primary_dark_material_light = 0x7f060264;
    public static final int primary_material_dark = 0x7f060265;
    public static final int primary_material_light = 0x7f060266;
    public static final int primary_text_color = 0x7f060267;
    public static final int primary_text_default_material_dark = 0x7f060268;
    public static final int primary_text_default_material_light = 0x7f060269;
    public static final int primary_text_disabled_material_dark = 0x7f06026a;
    public static final int primary_text_disabled_material_light = 0x7f06026b;
    /**
     * progress_primary_color is 0x26f, four above the 0x26b of
     * primary_text_disabled_material_light.
     */
    public static final int progress_primary_color = 0x7f06026f;
    public static final int progress_secondary_color = 0x7f060270;
    public static final int purple = 0x7f060271;
    /**
     * queue_bg is 0x274, three above the 0x271 of purple.
     */
    public static final int queue_bg = 0x7f060274;
    public static final int red = 0x7f060275;
    /**
     * red_white is 0x279, four above the 0x275 of red.
     */
    public static final int red_white = 0x7f060279;
    public static final int refine_detail_text_color_selector = 0x7f06027a;
    public static final int ripple_material_dark = 0x7f06027b;
    public static final int ripple_material_light = 0x7f06027c;
    public static final int rocks_dark_color = 0x7f06027d;
    public static final int rocks_light_color = 0x7f06027e;
    /**
     * secondary_text_color is 0x282, four above the 0x27e of rocks_light_color.
     */
    public static final int secondary_text_color = 0x7f060282;
    public static final int secondary_text_default_material_dark = 0x7f060283;
    public static final int secondary_text_default_material_light = 0x7f060284;
    public static final int secondary_text_disabled_material_dark = 0x7f060285;
    public static final int secondary_text_disabled_material_light = 0x7f060286;
    public static final int selector_feeback_submitbg = 0x7f06028b;
    /**
     * selector_text_color is 0x299, which is fourteen above the 0x28b of
     * selector_feeback_submitbg, even though both share the selector_ stem.
     */
    public static final int selector_text_color = 0x7f060299;
    public static final int selector_text_color_gray = 0x7f06029a;
    /**
     * semi_transparent is 0x29d, three above the 0x29a of selector_text_color_gray.
     */
    public static final int semi_transparent = 0x7f06029d;
    public static final int semi_transparent_10 = 0x7f06029e;
    public static final int semi_transparent_25 = 0x7f06029f;
    public static final int semi_transparent_45 = 0x7f0602a0;
    public static final int semi_transparent_70 = 0x7f0602a1;
    public static final int semi_transparent_80 = 0x7f0602a2;
    public static final int semi_transparent_85 = 0x7f0602a3;
    public static final int semi_transparent_90 = 0x7f0602a4;
    /**
     * semi_transparent_c follows semi_transparent_90 because '9' (0x39) sorts before 'c' (0x63).
     */
    public static final int semi_transparent_c = 0x7f0602a5;
    public static final int semi_white_transparent = 0x7f0602a6;
    /**
     * From semi_white_transparent at 0x2a6 through startcolor at 0x2b0, each step is two: 0x2a8,
     * 0x2aa, 0x2ac, 0x2ae and 0x2b0.
     */
    public static final int seprater = 0x7f0602a8;
    public static final int silver = 0x7f0602aa;
    public static final int snackbar_bg = 0x7f0602ac;
    public static final int spinner_text = 0x7f0602ae;
    public static final int startcolor = 0x7f0602b0;
    public static final int status_ad_bg = 0x7f0602b1;
    public static final int status_ad_color = 0x7f0602b2;
    public static final int status_disable_color = 0x7f0602b3;
    public static final int status_green = 0x7f0602b4;
    public static final int status_item_bg_dark = 0x7f0602b5;
    public static final int status_photo_bg = 0x7f0602b6;
    public static final int status_photo_color = 0x7f0602b7;
    public static final int status_video_bg = 0x7f0602b8;
    public static final int status_video_color = 0x7f0602b9;
    /**
     * successColor follows the status_* names because 't' sorts before 'u' at the second
     * character.
     */
    public static final int successColor = 0x7f0602ba;
    public static final int suggested_grey = 0x7f0602bb;
    public static final int switch_thumb_disabled_material_dark = 0x7f0602bc;
    public static final int switch_thumb_disabled_material_light = 0x7f0602bd;
    public static final int switch_thumb_material_dark = 0x7f0602be;
    public static final int switch_thumb_material_light = 0x7f0602bf;
    public static final int switch_thumb_normal_material_dark = 0x7f0602c0;
    public static final int switch_thumb_normal_material_light = 0x7f0602c1;
    /**
     * tab_text is 0x2c3, two above the 0x2c1 of switch_thumb_normal_material_light.
     */
    public static final int tab_text = 0x7f0602c3;
    public static final int tab_text_act = 0x7f0602c4;
    public static final int tab_text_normal_color = 0x7f0602c5;
    public static final int tab_underline = 0x7f0602c6;
    public static final int tag_unselect_dark = 0x7f0602c8;
    public static final int teal = 0x7f0602c9;
    public static final int text_grey = 0x7f0602cd;
    /**
     * text_grey comes before textcolor because '_' sorts before 'c'. textcolor_duration comes
     * before textcolormain because '_' sorts before 'm'.
     */
    public static final int textcolor = 0x7f0602ce;
    public static final int textcolor_duration = 0x7f0602cf;
    public static final int textcolormain = 0x7f0602d0;
    public static final int textcolormin = 0x7f0602d1;
    public static final int textcolorsize = 0x7f0602d2;
    public static final int textcolorsub = 0x7f0602d3;
    /**
     * titlecolor is 0x2de, which is eleven above the 0x2d3 of textcolorsub.
     */
    public static final int titlecolor = 0x7f0602de;
    public static final int toolbar_background = 0x7f0602df;
    public static final int toolbarcolor = 0x7f0602e0;
    public static final int tooltip_background_dark = 0x7f0602e1;
    public static final int tooltip_background_light = 0x7f0602e2;
    public static final int translucent_black = 0x7f0602e3;
    /**
     * translucent_black comes before transparent because 'l' sorts before 'p' after 'trans'. Their
     * ids are consecutive, 0x2e3 and 0x2e4.
     */
    public static final int transparent = 0x7f0602e4;
    /**
     * transparent_70 is 0x2e6, two above transparent, so no field here holds 0x2e5.
     */
    public static final int transparent_70 = 0x7f0602e6;
    public static final int tuplebgcolor = 0x7f0602e7;
    /**
     * The 24 ucrop_color_* fields fill 0x2e8 through 0x2ff without a break.
     * ucrop_scale_text_view_selector takes the next id, 0x300.
     */
    public static final int ucrop_color_active_aspect_ratio = 0x7f0602e8;
    public static final int ucrop_color_active_controls_color = 0x7f0602e9;
    public static final int ucrop_color_black = 0x7f0602ea;
    public static final int ucrop_color_blaze_orange = 0x7f0602eb;
    public static final int ucrop_color_crop_background = 0x7f0602ec;
    public static final int ucrop_color_default_crop_frame = 0x7f0602ed;
    public static final int ucrop_color_default_crop_grid = 0x7f0602ee;
    public static final int ucrop_color_default_dimmed = 0x7f0602ef;
    public static final int ucrop_color_default_logo = 0x7f0602f0;
    public static final int ucrop_color_ebony_clay = 0x7f0602f1;
    public static final int ucrop_color_heather = 0x7f0602f2;
    public static final int ucrop_color_inactive_aspect_ratio = 0x7f0602f3;
    public static final int ucrop_color_inactive_controls_color = 0x7f0602f4;
    public static final int ucrop_color_progress_wheel_line = 0x7f0602f5;
    public static final int ucrop_color_statusbar = 0x7f0602f6;
    public static final int ucrop_color_toolbar = 0x7f0602f7;
    public static final int ucrop_color_toolbar_widget = 0x7f0602f8;
    public static final int ucrop_color_white = 0x7f0602f9;
    public static final int ucrop_color_widget = 0x7f0602fa;
    public static final int ucrop_color_widget_active = 0x7f0602fb;
    public static final int ucrop_color_widget_background = 0x7f0602fc;
    public static final int ucrop_color_widget_rotate_angle = 0x7f0602fd;
    public static final int ucrop_color_widget_rotate_mid_line = 0x7f0602fe;
    public static final int ucrop_color_widget_text = 0x7f0602ff;
    public static final int ucrop_scale_text_view_selector = 0x7f060300;
    public static final int video_dark_bg = 0x7f060301;
    public static final int video_light_bg = 0x7f060302;
    public static final int video_playlist_tint = 0x7f060303;
    /**
     * video_playlist_tint comes before videos_text_color_dark because '_' sorts before 's'. The
     * ids step by two, from 0x303 to 0x305.
     */
    public static final int videos_text_color_dark = 0x7f060305;
    public static final int videos_text_color_light = 0x7f060306;
    public static final int vpi__background_holo_dark = 0x7f060307;
    public static final int vpi__background_holo_light = 0x7f060308;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f060309;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f06030a;
    public static final int vpi__bright_foreground_holo_dark = 0x7f06030b;
    public static final int vpi__bright_foreground_holo_light = 0x7f06030c;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f06030d;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f06030e;
    /**
     * warningColor is 0x311, three above the 0x30e of vpi__bright_foreground_inverse_holo_light,
     * the last of eight vpi__* fields that start at 0x307.
     */
    public static final int warningColor = 0x7f060311;
    public static final int whatsapp_text_color = 0x7f060312;
    /**
     * This is a blank final, like exo_edit_mode_background_color. It gets its value only in the
     * static block, so it is neither inlined into other classes nor usable as a case label. It is
     * distinct from White (0x7f06008a). The value assigned below, 0x7f060313, lies between
     * whatsapp_text_color 0x7f060312 and white_transparent 0x7f060314.
     */
    public static final int white;
    /**
     * white_transparent follows white, the shorter name it extends. It comes before white_v1
     * because 't' sorts before 'v'.
     */
    public static final int white_transparent = 0x7f060314;
    public static final int white_v1 = 0x7f060315;
    /**
     * whitetransparent follows white_v1 because '_' sorts before 't' after 'white'.
     */
    public static final int whitetransparent = 0x7f060316;
    /**
     * yellow is 0x317. The next and last field, yt_view, is three higher at 0x31a.
     */
    public static final int yellow = 0x7f060317;
    /**
     * yt_view carries the highest id here. Its low 16 bits are 0x031a = 794. Every value is
     * positive and well below Integer.MAX_VALUE (0x7fffffff), so it fits an int with no sign
     * issues.
     */
    public static final int yt_view = 0x7f06031a;

    static {
        // This block runs once, during class initialization. The JVM completes that before any
        // code reads a static field of this class, so no reader ever sees the default 0 in either
        // field. Each blank final must be assigned exactly once on this path, and the compiler
        // rejects both a missing and a repeated assignment.
        exo_edit_mode_background_color = 0x7f06012a;
        // Assigning white here rather than at its declaration keeps its id out of the constant
        // pool of calling classes. Those classes pick up a changed value without being recompiled,
        // unlike the other fields.
        white = 0x7f060313;
    }
}
