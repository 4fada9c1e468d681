/*
 * Saves a SharedPreferences.Editor with apply when the Editor class provides it, and with commit
 * otherwise. apply is looked up once by reflection when the class loads.
 */
package com.ixrovel.music;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsCompat {

    private static final Method applyMethod = findApplyMethod();

    public static void applyOrCommit(SharedPreferences.Editor editor) {

        if (applyMethod != null) {
            try {
                // On success this returns at once, skipping commit.
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException unused) {
                // fallthrough
            } catch (IllegalAccessException unused) {
                // fallthrough
            }
        }

        // Reached when apply is missing or invoking it threw. commit writes synchronously, and its
        // boolean result is dropped.
        editor.commit();
    }

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // fallthrough
        }
        // Will use fallback method
        return null;

    }
}
