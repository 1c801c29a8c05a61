package com.renrinex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.renrinex.core.api.data.UserConfigration;
import com.renrinex.core.db.manager.prefs.SharedPrefsData;
import com.preference.PowerPreference;

/**
 * The app's fixed values: the one base address, preference keys, extras, service codes, names,
 * the bundled configuration, and the shared fonts and theme images. init(context) must run once
 * when the app starts (MoshafApp), before any screen reads the fonts or images.
 */
public class Constants {

    /** The one base address: every reciter, book and link address is built from it. */
    public static final String baseUrl = "http://127.0.0.1:8765/";

    // Preference keys (SharedPrefsData), one per setting.
    public static final String ScalePortrait = "scale_portrait";
    public static final String ScaleLandscape = "scale_landscape";
    public static final String PagesSpace = "pages_space";
    public static final String CurrentPagePosition = "current_page_position";
    public static final String FolderName = "folder_name";
    public static final String AyaDrawable = "aya_drawable";
    public static final String SuraDrawable = "sura_drawable";
    public static final String TafserBookName = "tafser_book_name";
    public static final String FaselPosition = "fasel_position";
    public static final String BookmarkPosition = "bookmark_position";
    public static final String KeepScreenOn = "keep_screen_on";
    public static final String NightState = "night_state";
    public static final String RepeatAyaCount = "repeat_aya_count";
    public static final String RepeatRangeCount = "repeat_range_count";
    public static final String SearchHistory = "search_history";
    public static final String DrawBorder = "draw_border";
    public static final String languageCode = "language_code";
    // Object keys (PowerPreference).
    public static final String UserConfiguration = "user_configuration";
    public static final String SelectedReciter = "selected_reciter";

    // Intent extras.
    public static final String PAGE_NUMBER_EXTRA = "page_number";
    public static final String openForView = "open_for_view";
    public static final String aya = "aya";
    public static final String ayaID = "aya_id";
    public static final String soraID = "sora_id";
    public static final String willPlayAyat = "will_play_ayat";

    // Services chosen from the page and aya sheets.
    public static final int talawaService = 1;
    public static final int libraryService = 2;
    public static final int searchService = 3;
    public static final int settingService = 4;
    public static final int faselService = 5;
    public static final int shareService = 6;
    public static final int accountService = 7;

    /** What PermissionModule reports when every permission is granted. */
    public static final String grantedAccess = "granted_access";

    /** The edition SplashActivity prepares. */
    public static final int hafsVersion = 1;
    // Splash states.
    public static final int moshafReady = 1;
    public static final int connectionError = 2;

    // Language codes (LocaleHelper).
    public static final String arabicCode = "ar";
    public static final String englishCode = "en";
    public static final String frenshCode = "fr";
    public static final String espanshCode = "es";
    public static final String indonsiCode = "id";

    // Links, served beside the configuration.
    public static final String manara = baseUrl + "links/manara";
    public static final String bawabaElharamen = baseUrl + "links/bawaba-elharamen";
    public static final String companyUrl = baseUrl + "links/company";
    public static final String maqraa = baseUrl + "links/maqraa";
    public static final String motamronApp = baseUrl + "apps/motamron";
    public static final String haraminApp = baseUrl + "apps/haramin";
    public static final String tanaqolaApp = baseUrl + "apps/tanaqola";
    public static final String manasaApp = baseUrl + "apps/manasa";
    public static final String mongezApp = baseUrl + "apps/mongez";

    /** The app's folder on external storage. */
    public static final String appSdCardPath =
            android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Moshaf/";

    /** Colour matrix of the night filter over a page: inverts the colours, keeps alpha. */
    public static final float[] pageNightMode = {
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f
    };

    /** The 114 sura names, sura 1 first. */
    public static final String[] soraNames = {
            "الفاتحة", "البقرة", "آل عمران", "النساء", "المائدة", "الأنعام", "الأعراف", "الأنفال",
            "التوبة", "يونس", "هود", "يوسف", "الرعد", "إبراهيم", "الحجر", "النحل", "الإسراء",
            "الكهف", "مريم", "طه", "الأنبياء", "الحج", "المؤمنون", "النور", "الفرقان", "الشعراء",
            "النمل", "القصص", "العنكبوت", "الروم", "لقمان", "السجدة", "الأحزاب", "سبأ", "فاطر",
            "يس", "الصافات", "ص", "الزمر", "غافر", "فصلت", "الشورى", "الزخرف", "الدخان", "الجاثية",
            "الأحقاف", "محمد", "الفتح", "الحجرات", "ق", "الذاريات", "الطور", "النجم", "القمر",
            "الرحمن", "الواقعة", "الحديد", "المجادلة", "الحشر", "الممتحنة", "الصف", "الجمعة",
            "المنافقون", "التغابن", "الطلاق", "التحريم", "الملك", "القلم", "الحاقة", "المعارج",
            "نوح", "الجن", "المزمل", "المدثر", "القيامة", "الإنسان", "المرسلات", "النبأ",
            "النازعات", "عبس", "التكوير", "الانفطار", "المطففين", "الانشقاق", "البروج", "الطارق",
            "الأعلى", "الغاشية", "الفجر", "البلد", "الشمس", "الليل", "الضحى", "الشرح", "التين",
            "العلق", "القدر", "البينة", "الزلزلة", "العاديات", "القارعة", "التكاثر", "العصر",
            "الهمزة", "الفيل", "قريش", "الماعون", "الكوثر", "الكافرون", "النصر", "المسد",
            "الإخلاص", "الفلق", "الناس"
    };

    /** The 30 juz names, juz 1 first. */
    public static final String[] ajzaNames = {
            "الجزء الأول", "الجزء الثاني", "الجزء الثالث", "الجزء الرابع", "الجزء الخامس",
            "الجزء السادس", "الجزء السابع", "الجزء الثامن", "الجزء التاسع", "الجزء العاشر",
            "الجزء الحادي عشر", "الجزء الثاني عشر", "الجزء الثالث عشر", "الجزء الرابع عشر",
            "الجزء الخامس عشر", "الجزء السادس عشر", "الجزء السابع عشر", "الجزء الثامن عشر",
            "الجزء التاسع عشر", "الجزء العشرون", "الجزء الحادي والعشرون", "الجزء الثاني والعشرون",
            "الجزء الثالث والعشرون", "الجزء الرابع والعشرون", "الجزء الخامس والعشرون",
            "الجزء السادس والعشرون", "الجزء السابع والعشرون", "الجزء الثامن والعشرون",
            "الجزء التاسع والعشرون", "الجزء الثلاثون"
    };

    /**
     * The sura at the top of each page of the bundled edition, page 1 first (pagesCount pages).
     */
    public static final int[] suraForPageArray = {1, 2, 19, 41, 65, 90};

    /** The bundled configuration (UserConfigrationResponse as JSON). */
    public static final String moshafConfigrationStr = "{\"user_configration\": {"
            + "\"rawayah\": {\"folder_name\": \"hafs\", \"pages_count\": 6, \"draw_border\": true,"
            + " \"draw_page_no\": true, \"aya_font\": \"" + AppFont.AyatFont + "\","
            + " \"sura_juza_font\": \"" + AppFont.SoraJuzaFont + "\"},"
            + "\"theme\": {\"aya_image\": \"" + baseUrl + "themes/reader_aya_marker.png\","
            + " \"sura_header_image\": \"" + baseUrl + "themes/reader_sura_header.png\","
            + " \"primary_color\": \"#1B5E20\", \"secondry_color\": \"#C9A227\","
            + " \"aya_image_night\": \"" + baseUrl + "themes/reader_aya_marker_night.png\","
            + " \"border_url\": \"" + baseUrl + "themes/page_border.png\"},"
            + "\"books\": ["
            + "{\"name\": \"\u0627\u0644\u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u0645\u064a\u0633\u0631\","
            + " \"url\": \"" + baseUrl + "books/Moyser.db\", \"file_name\": \"Moyser.db\"},"
            + "{\"name\": \"\u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u0633\u0639\u062f\u064a\","
            + " \"url\": \"" + baseUrl + "books/Saadi.db\", \"file_name\": \"Saadi.db\"}],"
            + "\"reciters\": ["
            + reciterJson(1, "\u0642\u0627\u0631\u0626 \u062a\u062c\u0631\u064a\u0628\u064a \u0661", "reciter1") + ","
            + reciterJson(2, "\u0642\u0627\u0631\u0626 \u062a\u062c\u0631\u064a\u0628\u064a \u0662", "reciter2")
            + "]}}";

    /**
     * A reciter's entry: his sura files are audio/FOLDER/SSS.mp3 and his aya files
     * audio/FOLDER/SSSAAA.mp3 under baseUrl (the player appends the file names).
     */
    private static String reciterJson(int id, String name, String folder) {
        return "{\"id\": " + id + ", \"name\": \"" + name + "\","
                + " \"image\": \"" + baseUrl + "audio/" + folder + "/image.png\","
                + " \"rec_name_image\": \"\","
                + " \"ayah_url\": \"" + baseUrl + "audio/" + folder + "/\","
                + " \"sura_url\": \"" + baseUrl + "audio/" + folder + "/\","
                + " \"folder_name\": \"" + folder + "\"}";
    }

    // Theme images when no configuration has been saved yet (the configuration's own names).
    private static final String defaultAyaImage = "reader_aya_marker.png";
    private static final String defaultAyaImageNight = "reader_aya_marker_night.png";
    private static final String defaultSuraImage = "reader_sura_header.png";

    private static Context appContext;

    /** Font of sura and juz names; set by init. */
    public static Typeface soraJuzaNameFont;
    /** Font of aya text; set by init. */
    public static Typeface ayatFont;
    /**
     * The aya number marker for the current night mode; set by init, reloaded by getAyaBitmap
     * once cleared (set to null when the night mode changes).
     */
    public static Bitmap ayaBitmap;
    /** The sura header image; set by init. */
    public static Bitmap suraBitmap;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        soraJuzaNameFont = AppFont.getSoraJuzaFont(appContext);
        ayatFont = AppFont.getAyatFont(appContext);
        ayaBitmap = null;
        getAyaBitmap();
        suraBitmap = loadThemeBitmap(SharedPrefsData.getInstance(appContext)
                .getSetting(SuraDrawable, defaultSuraImage));
    }

    public static Typeface getSoraJuzaNameFont() {
        if (soraJuzaNameFont == null) {
            soraJuzaNameFont = appContext != null ? AppFont.getSoraJuzaFont(appContext) : AppFont.soraFont;
        }
        return soraJuzaNameFont;
    }

    /**
     * The day marker is the saved theme image (Constants.AyaDrawable); in night mode it is the
     * saved configuration's night image.
     */
    public static Bitmap getAyaBitmap() {
        if (ayaBitmap == null && appContext != null) {
            SharedPrefsData prefs = SharedPrefsData.getInstance(appContext);
            String name = prefs.getSetting(AyaDrawable, defaultAyaImage);
            if (prefs.getSetting(NightState, 0) == 1) {
                UserConfigration saved = PowerPreference.getDefaultFile()
                        .getObject(UserConfiguration, UserConfigration.class, null);
                String night = saved == null ? null : saved.getTheme().getAyaImageNight();
                name = night == null ? defaultAyaImageNight : Uri.parse(night).getLastPathSegment();
            }
            ayaBitmap = loadThemeBitmap(name);
        }
        return ayaBitmap;
    }

    /**
     * A theme image by its file name: the drawable resource of that name without its extension
     * ("reader_aya_marker.png" is R.drawable.reader_aya_marker), drawn at its own size; null
     * when the app has no such drawable.
     */
    private static Bitmap loadThemeBitmap(String fileName) {
        String name = fileName;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int id = appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(appContext, id);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The number in Arabic-Indic digits: 25 gives "\u0662\u0665". */
    public static String getArabicOf(int number) {
        String digits = String.valueOf(number);
        StringBuilder out = new StringBuilder(digits.length());
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
        }
        return out.toString();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
