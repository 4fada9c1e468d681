package com.ixrovel.language;

import android.content.Context;
import android.graphics.Color;

import com.ixrovel.model.MenuEntry;

import java.util.ArrayList;

/**
 * The languages the language screen offers. Each entry's title is the language's own name and
 * its subtitle the code saved under APP_LANGAUGE (the format AppUtils.applyLocaleFromPrefs and
 * getLanguagePromptMap use: "hi", "pt_br"). The level holds the row colour CountryCodeAdapter
 * draws the name and border with.
 */
public class LanguageProvider {

    private static final String[][] LANGUAGES = {
            {"English", "en"}, {"हिंदी", "hi"}, {"বাংলা", "bn_bd"}, {"मराठी", "mr_in"}, {"اردو", "ur_pk"},
            {"Bahasa Indonesia", "in_id"}, {"Bahasa Melayu", "ms"}, {"Filipino", "fil"}, {"Tiếng Việt", "vi"},
            {"ไทย", "th"}, {"中文(简体)", "zh_cn"}, {"中文(繁體)", "zh_tw"}, {"日本語", "ja"}, {"한국어", "ko"},
            {"العربية", "ar"}, {"עברית", "iw"}, {"Türkçe", "tr"}, {"Русский", "ru"}, {"Українська", "uk"},
            {"Polski", "pl"}, {"Čeština", "cs"}, {"Magyar", "hu"}, {"Română", "ro"}, {"Ελληνικά", "el"},
            {"Deutsch", "de"}, {"Français", "fr"}, {"Español", "es_es"}, {"Italiano", "it_it"},
            {"Português", "pt_br"}, {"Nederlands", "nl"}, {"Svenska", "sv"}, {"Afrikaans", "af"},
            {"Kiswahili", "guz_ke"}, {"isiZulu", "zu_za"}};

    private static final int[] COLORS = {Color.parseColor("#E53935"), Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"), Color.parseColor("#FB8C00"), Color.parseColor("#8E24AA"),
            Color.parseColor("#00897B")};

    public static ArrayList<MenuEntry> getLanguages(Context context) {
        ArrayList<MenuEntry> list = new ArrayList<>();
        for (int i = 0; i < LANGUAGES.length; i++) {
            MenuEntry entry = new MenuEntry(LANGUAGES[i][0], LANGUAGES[i][1]);
            entry.setLevel(COLORS[i % COLORS.length]);
            entry.setPriority(i);
            list.add(entry);
        }
        return list;
    }
}
