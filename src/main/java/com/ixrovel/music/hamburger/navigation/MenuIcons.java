package com.ixrovel.music.hamburger.navigation;

// Drawable resource ids of the menu icons; 0 marks an entry without icon
public class MenuIcons {
    /**
     * Indexed by menu position. The 0 at index 13 makes that row a section title in the adapter.
     */
    public static int menuIcons[] = new int[]{2131231542, 2131231695,
            2131231877, 2131231216, 2131231875,
            2131231637, 2131231895, 2131231579,
            2131231576, 2131231653, 2131231213,
            2131231357, 2131231591,
            0,
            2131231854,
            2131231802,
            2131231521,
            2131231551,
            2131231763
    };

    public static int menuIconsDark[] = new int[]{2131231544, 2131231697,
            2131231879, 2131231218,
            2131231874, 2131231639,
            2131231881, 2131231581,
            2131231577, 2131231655, 2131231215,
            2131231359, 2131231592,
            0,
            2131231856,
            2131231804,
            2131231523,
            2131231553,
            2131231796
    };

    /**
     * Used by the adapter for checked rows at the menu index, whatever the theme. One entry per menu index, like the full sets;
     * 0 where a row has no checked icon.
     */
    public static int menuIconsAlt[] = new int[]{2131231543, 2131231696,
            2131231878, 2131231217,
            2131231873, 2131231638,
            0, 2131231580, 2131231578,
            2131231654, 2131231214, 2131231358,
            2131231361,
            0,
            2131231855,
            2131231803,
            2131231522,
            2131231552,
            0
    };

    /**
     * Equals menuIcons with the entry at index 5 removed, so every later index shifts down by one.
     */
    public static int[] menuIconsNoTrending = new int[]{2131231542, 2131231695,
            2131231877, 2131231216, 2131231875,
            2131231895, 2131231579, 2131231576,
            2131231653, 2131231213, 2131231357, 2131231591,
            0,
            2131231854,
            2131231802,
            2131231521,
            2131231551,
            2131231763
    };

    public static int[] menuIconsNoTrendingDark = new int[]{2131231544, 2131231697,
            2131231879, 2131231218,
            2131231874, 2131231881,
            2131231581, 2131231577,
            2131231655, 2131231215, 2131231359, 2131231592,
            0,
            2131231856,
            2131231804,
            2131231523,
            2131231553,
            2131231796
    };
}
