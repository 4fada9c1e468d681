package com.ixrovel.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixrovel.customthemelib.CustomThemeDrawables
import com.ixrovel.themelibrary.AppUtils

/**
 * The theme lists of the app-theme picker, as drawables in picker order: the premium themes (picker
 * index i is theme id 1000 + i) and the gradient themes (picker index i is theme index 25 + i).
 */
class ThemeInfo : ViewModel() {

    private val premiumThemes = MutableLiveData<List<Int>>(
        listOf(
            CustomThemeDrawables.premium_theme_1, CustomThemeDrawables.premium_theme_2,
            CustomThemeDrawables.premium_theme_3, CustomThemeDrawables.premium_theme_4,
            CustomThemeDrawables.premium_theme_5, CustomThemeDrawables.premium_theme_6,
            CustomThemeDrawables.premium_theme_7, CustomThemeDrawables.premium_theme_8,
            CustomThemeDrawables.premium_theme_9, CustomThemeDrawables.premium_theme_10,
            CustomThemeDrawables.premium_theme_11, CustomThemeDrawables.premium_theme_12
        )
    )

    private val gradientThemes = MutableLiveData<List<Int>>(AppUtils.themeBackgroundDrawables.toList())

    fun getPremiumThemes(): LiveData<List<Int>> = premiumThemes

    fun getGradientThemes(): LiveData<List<Int>> = gradientThemes
}
