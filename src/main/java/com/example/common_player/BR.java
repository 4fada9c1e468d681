package com.example.common_player;

/** Binding property ids of this module (the data-binding compiler's BR); they match InnerBrLookup in DataBinderMapperImpl. */
public class BR {
    public static final int _all = 0;
    public static final int themeList = 1;
    public static final int viewModel = 2;
}
