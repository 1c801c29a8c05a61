/*
 * Loads three bundled font files from assets as Typeface objects and keeps each one in a static
 * field. Each getter reads its asset only on its first call and returns the same object after
 * that.
 */
package com.renrinex.core.utils;

import android.content.Context;
import android.graphics.Typeface;

public class AppFont {

    public static final String NumberFont = "mayman_font.ttf";
    public static final String AyatFont = "hafssmart.ttf";
    public static final String SoraJuzaFont = "sura_juza_names.ttf";

    public static Typeface pageNoFont = null;
    public static Typeface ayaFont = null;
    public static Typeface soraFont = null;

    /**
     * The context is used only while the cached field is null; later calls return the stored
     * Typeface whatever context they pass.
     */
    public static Typeface getPageNoFont(Context context) {

        if (pageNoFont == null) {
            pageNoFont = Typeface.createFromAsset(context.getAssets(), NumberFont);
        }
        return pageNoFont;
    }

    public static Typeface getAyatFont(Context context) {

        if (ayaFont == null) {
            ayaFont = Typeface.createFromAsset(context.getAssets(), AyatFont);
        }
        return ayaFont;
    }

    public static Typeface getSoraJuzaFont(Context context) {

        if (soraFont == null) {
            soraFont = Typeface.createFromAsset(context.getAssets(), SoraJuzaFont);
        }
        return soraFont;
    }
}
