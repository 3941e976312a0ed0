/*
 * Keeps the app's settings in public static fields and offers small shared helpers for sound,
 * vibration, toasts, locale, number formatting, drawable lookup and image downscaling.
 * loadPreferences fills the fields from the default SharedPreferences, and setLocale calls it
 * before it applies a locale. Other methods then read those fields: vibrate2 uses vibrateEnabled
 * and vibrateDuration, and formatFloat uses whatever default locale setLocale last set. Until
 * loadPreferences runs, the fields hold their initializer defaults. Some of these defaults differ
 * from the defaults that loadPreferences uses when a key is missing.
 */
package com.lib.valneria;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import app.home.ShortToastRunnable;
import app.home.ToastRunnable;

import app.date.PrefsHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Holds no instance state, because every member is static, so each caller shares one set of values
 * for the whole process.
 */
public class main {
    public static long updateAlertTime;
    public static boolean gpsEnabled = false;
    /**
     * Derived from vibrateDuration in loadPreferences, not stored as its own preference.
     */
    public static boolean vibrateEnabled = false;
    public static int vibrateDuration = 30;
    public static String background = "0";
    public static String alertVersion = "0.96.1";
    public static boolean alert1Enabled = false;
    public static boolean alert2Enabled = false;
    public static boolean alert3Enabled = false;
    public static boolean alert5Enabled = false;
    public static boolean alert6Enabled = false;
    public static boolean alert7Enabled = false;
    public static boolean alert8Enabled = false;
    public static boolean quickMode = false;
    public static boolean autoCalc = true;
    public static boolean killEnabled = false;
    public static boolean backExit = false;
    public static boolean hideNews = false;
    public static boolean rateEnabled = false;
    public static boolean sortEnabled = true;
    public static boolean newScanEngine = true;
    /**
     * Becomes the entry of the listMoneyArray resource at the index stored under keySign.
     */
    public static String currencySign = "0";
    public static String outInSign = "1";
    /**
     * expenseSign and incomeSign are chosen together from the outInSign code in loadPreferences.
     */
    public static String expenseSign = "-";
    public static String incomeSign = "+";
    public static String language = "";
    public static int feeKind = 9;
    public static int feeSubKind = 34;
    public static String updateTime = "3";
    public static long backupTime;
    public static String updateToast = "";
    public static String updateMsg = "";
    public static String updateBox = "";
    public static String updateErr = "";
    public static String updateUrl = "";
    public static long certTime;
    public static long certErr;
    public static int monthStart;
    public static int monthEnd;
    public static String product = "";
    public static int productErr = 0;
    public static boolean transferEnabled = true;
    public static String pendingText = "";
    public static int calendarDisplay = 0;
    public enum ELanguage {
        ZH_TW, ZH_HK, ENG_HK, ENG
    }
    /**
     * Mapped from the keyLang string in loadPreferences, and ZH_TW is used for any value not
     * matched there.
     */
    public static ELanguage currentLanguage = ELanguage.ZH_TW;
    /**
     * Both handlers are created when the class is first initialized. The no-argument Handler
     * constructor binds to the Looper of that thread and throws if the thread has none.
     */
    public static Handler vibrateHandler = new Handler();
    public static Handler toastHandler = new Handler();
    public static String baseUrl = "https://news.example/a/today";
    /**
     * Rebuilt from baseUrl by loadPreferences according to the package name.
     */
    public static String appUrl = "https://news.example/a/today?os=android&type=free";
    public static boolean startMonday = false;
    public static float budgetMonth = 0;
    public static Boolean hideBalance = false;
    public static Boolean autoPop = true;
    public static boolean backupSuccess = false;
    public static boolean displayImage = false;
    public static String autoBackup = "10";
    public static int autoBackupDb = 3;
    public static boolean notifyEnabled = true;
    public static int alertHour = 24;
    public static boolean cloudBound = false;
    public static long cloudSyncTime = 0;


    /**
     * Records the time of the call under keyLastTrack, then plays either the bundled ring1 sound
     * or the ringtone URI stored under keyOutRing, depending on keyOutDef.
     */
    public static void playNotificationSound(final Context context) {
        String notification;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        notification = String.valueOf(preferences.getString("keyOutRing", ""));
        Boolean outDef = preferences.getBoolean("keyOutDef", false);

        // The millisecond value is time since the epoch, so the GMT zone has no effect on the
        // stored number.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long localTime = calendar.getTime().getTime();
        final SharedPreferences.Editor outEditor = preferences.edit();
        outEditor.putLong("keyLastTrack", localTime);
        // commit writes synchronously, so the timestamp is saved before playback starts.
        outEditor.commit();
        try {
            if (!outDef) {
                // A positive resource id makes playSound ignore the empty URI. Passing -1 in the
                // other branch forces playSound to use the URI instead.
                playSound(context, R.raw.ring1, Uri.parse(""));
            }
            else {
                playSound(context,-1, Uri.parse(notification));
            }
        }
        catch (Exception e) {
        }
    }


    /**
     * vibrateEnabled is checked when the posted task runs, not when it is posted, so a settings
     * reload in between takes effect.
     */
    public static void vibrate2(final Context context) {

        vibrateHandler.post( () -> {
                if (vibrateEnabled) {
                   Vibrator vibrateService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrateService.vibrate(vibrateDuration);
                }

        });
    }

    /**
     * Drops the toast when the context is null or PrefsHelper.isBlank reports the message blank.
     * Otherwise it posts a ShortToastRunnable to the shared toastHandler.
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null || PrefsHelper.isBlank(msg))
            return;
        // Recreating the handler here binds it to the calling thread's Looper.
        if (toastHandler == null)
            toastHandler = new Handler();
        toastHandler.post(new ShortToastRunnable(context,msg));
    }

    //region 取得手機預設語系

    public static void setLocale(Context context, String lang) {
        if (context == null)
            return;

        try{

            // Refreshes every static setting as a side effect before the locale is applied.
            loadPreferences(context);

            Resources res = context.getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration configuration = res.getConfiguration();
            Locale locale;
            // A non-blank code without "zh" becomes its own locale, for example "en" gives
            // Locale("en"). A blank code, or any code containing "zh" such as "zh_HK", falls back
            // to Traditional Chinese.
            if (!PrefsHelper.isBlank(lang) && lang.indexOf("zh") < 0)
                locale = new Locale(lang);
            else {
                locale = Locale.TRADITIONAL_CHINESE;
            }

            configuration.locale = locale;
            // Changing the process default also changes later default-locale formatting, such as
            // the DecimalFormat instances built in this class.
            Locale.setDefault(locale);

            // updateConfiguration applies the new locale to this context's Resources, so strings
            // loaded later come from the matching resources.
            res.updateConfiguration(configuration, displayMetrics);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDefaultLanguage() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // Returns the same fixed tag on every device, whatever the SDK level.
        return "zh-TW";
    }
    //endregion

    /***
     * 將整數編號轉成字串，如果只有一個位數，就加個0
     * */
    public static String padTwoDigits(int i) {
        String result = i + "";
        // Only single-character results are padded: 7 gives "07", while 12 stays "12" and -5 stays
        // "-5".
        if (result.length() == 1)
            result = "0" + result;
        return result;
    }


    public static void loadPreferences(final Context context) {
        // All reads share one try block. An exception at any step, such as parseInt on a
        // non-numeric string, skips every later assignment and leaves those fields with their
        // previous values.
        try {
            // 載入SharedPreferences設定資料到變數
            SharedPreferences preferencesNew = PreferenceManager
                    .getDefaultSharedPreferences(context);
            language = preferencesNew.getString("keyLang", "");
            currentLanguage = ELanguage.ZH_TW;
            if (language != null) {
                // Comparison ignores case: "en_HK" gives ENG_HK, "zh_HK" gives ZH_HK, "en" gives
                // ENG, and anything else gives ZH_TW.
                if (language.equalsIgnoreCase("en_HK"))
                    currentLanguage = ELanguage.ENG_HK;
                else if (language.equalsIgnoreCase("zh_HK"))
                    currentLanguage = ELanguage.ZH_HK;
                else if (language.equalsIgnoreCase("en"))
                    currentLanguage = ELanguage.ENG;
                else
                    currentLanguage = ELanguage.ZH_TW;
            }
            newScanEngine = preferencesNew.getBoolean("keyNewScanEngine", true);
            autoCalc = preferencesNew.getBoolean("keyAutocalc", true);
            quickMode = preferencesNew.getBoolean("keyQuick", false);
            gpsEnabled = preferencesNew.getBoolean("keyGPS", false);
            background = preferencesNew.getString("keyBG", "0");
            alertVersion = preferencesNew.getString("keyAlertVer", "");
            alert1Enabled = preferencesNew.getBoolean("keyAlert1", false);
            alert2Enabled = preferencesNew.getBoolean("keyAlert2", false);
            alert3Enabled = preferencesNew.getBoolean("keyAlert3", false);
            alert5Enabled = preferencesNew.getBoolean("keyAlert5", false);
            alert6Enabled = preferencesNew.getBoolean("keyAlert6", false);
            alert7Enabled = preferencesNew.getBoolean("keyAlert7", false);
            alert8Enabled = preferencesNew.getBoolean("keyAlert8", false);
            rateEnabled = preferencesNew.getBoolean("keyRate", false);
            transferEnabled = preferencesNew.getBoolean("keyTrans", true);
            killEnabled = preferencesNew.getBoolean("keyKill", false);
            sortEnabled = preferencesNew.getBoolean("keySort", true);
            outInSign = preferencesNew.getString("keyOutInSign", "1");
            // Codes 1 to 5 each select a pair of signs. Any other number keeps the previous pair,
            // and a non-numeric code throws and ends loading.
            switch (Integer.parseInt(outInSign)) {
                case 1:
                    expenseSign = "-";
                    incomeSign = "+";
                    break;
                case 2:
                    expenseSign = "\u2197";
                    incomeSign = "\u2199";
                    break;
                case 3:
                    expenseSign = "Out";
                    incomeSign = "In";
                    break;
                case 4:
                    expenseSign = "Expense";
                    incomeSign = "Income";
                    break;
                case 5:
                    expenseSign = "支出";
                    incomeSign = "收入";
                    break;
            }
            final String[] input = context.getResources().getStringArray(
                    R.array.listMoneyArray);
            String keySign = preferencesNew.getString("keySign", "0");
            int signIndex = 0;
            // A non-numeric keySign is reset to "0" in storage, and the first currency is used.
            // The assignment below then reads index 0 again, which gives the same result.
            try
            {
                signIndex = Integer.parseInt(keySign);
            }
            catch (Exception e)
            {
                // 設定值無效時重設為第一個幣別
                try {
                    PrefsHelper.putString(context, "keySign", "0");
                }
                finally {
                    currencySign = input[0];
                }
            }
            currencySign = input[signIndex];

            updateTime = preferencesNew.getString("keyUpdateTime", "3");
            feeKind = preferencesNew.getInt("keyFeeKind", 9);
            feeSubKind = preferencesNew.getInt("keyFeeSKind", 34);
            updateAlertTime = preferencesNew.getLong("keyUpdateAlert", 0);
            updateToast = preferencesNew.getString("keyUpdateToast", "");
            updateMsg = preferencesNew.getString("keyUpdateMsg", "");
            updateBox = preferencesNew.getString("keyUpdateBox", "");
            updateErr = preferencesNew.getString("keyUpdateErr", "");
            updateUrl = preferencesNew.getString("keyUpdateUrl", "http://updates.example");
            backExit = preferencesNew.getBoolean("keyBackExit", false);
            certTime = preferencesNew.getLong("keyCertTime", 0);
            certErr = preferencesNew.getLong("keyCertErr", 0);
            // These values are stored as strings and parsed here, so an empty or non-numeric value
            // ends loading.
            monthStart = Integer.parseInt(preferencesNew.getString("keyMonthStart", "0"));
            monthEnd = Integer.parseInt(preferencesNew.getString("keyMonthEnd", "0"));
            hideBalance = preferencesNew.getBoolean("keyHideBalance", false);
            autoPop = preferencesNew.getBoolean("keyAutoPop", true);
            product = preferencesNew.getString("keyProd", "");
            productErr = preferencesNew.getInt("keyProdErr", 0);
            displayImage = preferencesNew.getBoolean("keyDisplayImage", false);
            vibrateDuration = Integer.parseInt(preferencesNew.getString("keyVibList", "30"));
            // A positive duration turns vibration on. A duration of 0 turns it off.
            vibrateEnabled = vibrateDuration > 0;
            autoBackup = preferencesNew.getString("keyAutoBackup", "10");
            backupTime = preferencesNew.getLong("keyBackupTime", 0);
            calendarDisplay = Integer.parseInt(preferencesNew.getString("keyCalendarDisplay", "0"));
            hideNews = preferencesNew.getBoolean("keyHideNews", false);
            // The English language overrides the stored keyHideNews value.
            if (currentLanguage==ELanguage.ENG)
                hideNews = true;
            autoBackupDb = Integer.parseInt(preferencesNew.getString("keyAutoBackupDB", "3"));
            cloudBound = preferencesNew.getBoolean("keySuccessBindCWCloud", false);
            notifyEnabled = preferencesNew.getBoolean("keyNotify", true);
            alertHour = Integer.parseInt(preferencesNew.getString("keyAlertHour", "24"));
            backupSuccess = preferencesNew.getBoolean("keyIsBackupSuccess", false);
            budgetMonth = preferencesNew.getFloat("keyBudgetMonth", 0);
            startMonday = preferencesNew.getBoolean("keyStartMonday", false);
            // Only the package "com.lib.valneria" gets type=free. Every other package name gets
            // type=ex.
            if (context.getPackageName().toString().equalsIgnoreCase("com.lib.valneria"))
                appUrl = String.format("%s%s", baseUrl, "?os=android&type=free");
            else if (context.getPackageName().toString().equalsIgnoreCase("com.lib.cwmoneyex"))
                appUrl = String.format("%s%s", baseUrl, "?os=android&type=ex");
            else
                appUrl = String.format("%s%s", baseUrl, "?os=android&type=ex");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * A null or empty format uses the default pattern, which shows up to two decimals without
     * grouping. For example, 1234.567 gives "1234.57" under DecimalFormat's default half-even
     * rounding. An invalid pattern makes applyPattern throw, and the method then returns "0".
     */
    public static String formatFloat(String format, double input){
        DecimalFormat df = new DecimalFormat();
        try{
            if(format != null && !format.equals(""))
                df.applyPattern(format);//這裡決定轉換的格式化
            else
                df.applyPattern("########0.##;-########0.##");
            return df.format(input);
        }catch(Exception ext){
        }
        return "0";
    }

    /**
     * 判断是否为数字
     *
     * @param number
     *            the number
     * @return if <code>number</code> is number equals true otherwise return
     *         fasle.
     */
    public static boolean isNumber(String number) {
        // Accepts an optional sign, then digits, then an optional fraction with at least one
        // digit. "-3.14" passes, while "12.", ".5" and "1e3" fail. A null argument makes matcher
        // throw NullPointerException.
        return Pattern.compile("^([-+]?\\d+)(\\.\\d+)?$").matcher(number).matches();
    }

    /**
     * 将BigDecimal转成格式化字符串
     */
    public static String formatAmount(String amount)
    {
        // A null or non-numeric amount makes the BigDecimal constructor throw, so "0" is returned.
        // Otherwise the pattern groups by thousands and shows at most three decimals: "1234567.5"
        // gives "1,234,567.5".
        try{
            BigDecimal dv = new BigDecimal(amount);
            dv.setScale(3, BigDecimal.ROUND_DOWN);
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("###,###,##0.###;-###,###,##0.###");
            return format.format(dv);
        }catch (Exception e){
        }
        return "0";
    }
    /**
     * Returns 0 for null, empty or unparseable input, so "abc" and "" both give 0.
     */
    public static float parseFloatSafe(String input){
        float result = 0;
        if(input == null || input.equalsIgnoreCase(""))
            return result;
        try{
            result = Float.parseFloat(input);
        }catch (Exception e){}
        return result;
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so the result stays i99. A null
     * context throws inside the try, which also yields i99.
     */
    public static int getDefaultDrawableId(Context context, String strFileName)
    {
        int id;
        int result = R.drawable.i99;
        try
        {
            id = context.getResources().getIdentifier( strFileName, "drawable", context.getPackageName() );
            if ( id > 0 ) {
                result = id;
            }
        }
        catch ( Exception ex ) {
        }
        finally {
        }
        return result;
    }

    /***
     * 縮小過大圖片檔
     */
    public static Bitmap decodeScaledBitmap(String photoPath)
    {

        // Decoded and scale the bitmap，從硬碟來
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the dimensions into outWidth
        // and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int newWidth = options.outWidth;
        int newHeight = options.outHeight;
        int inSampleRatio = 1;
        // The ratio doubles for each halving until half the longer side falls under 100. For
        // a 4000x3000 photo the halved sides are 2000, 1000, 500, 250 and 125, then 62 stops the
        // loop, giving inSampleRatio 32 (125x93). An unreadable file reports width -1, which stops
        // at once with a ratio of 1.
        while (true) {
            int newSize = Math.max(newWidth, newHeight)/2;
            if (newSize < 100 || newSize < 100) {
                break;
            }

            newWidth /= 2;
            newHeight /= 2;
            inSampleRatio *= 2;
        }

        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        // The ratio is always a power of two, so the decoder reduces each side by exactly that
        // factor.
        outOptions.inSampleSize = inSampleRatio;
        // This second decode returns the pixels, or null if the file cannot be decoded.
        return BitmapFactory.decodeFile(photoPath, outOptions);
    }

    //region 將帶有小數點完整金額切換成指定格式的金額
    /**
     * 將字串格式的正常小數位數金額，可切換成指定小數點幾位數的訂單金額
     */
    public static String formatWithDecimals(String amount, int decimal)
    {
        // Negative counts are clamped to 0, which gives a whole-number pattern.
        if (decimal <0)
            decimal = 0;
        try{
            StringBuffer strPattern = new StringBuffer();
            StringBuffer strDecimal = new StringBuffer();
            // For 2 decimals the suffix is ".##", and for 0 it is empty. With 2 decimals,
            // "1234.567" formats as "1,234.57", and a non-numeric amount returns "0".
            for (int i = 0; i < decimal; i++) {
                if (i==0)
                    strDecimal.append(".");
                strDecimal.append("#");
            }

            strPattern.append("###,###,##0").append(strDecimal.toString()).append(";").
                    append("-###,###,##0").append(strDecimal.toString());
            BigDecimal dv = new BigDecimal(amount);
            dv.setScale(decimal, BigDecimal.ROUND_DOWN);
            DecimalFormat format = new DecimalFormat();
            format.applyPattern(strPattern.toString());
            return format.format(dv);
        }catch (Exception e){
        }
        return "0";
    }

    //endregion

    /**
     * 出現一個Toast
     *
     * */
    public static void showToastDuration(Context context, final String msg, boolean longDuration)
    {
        if (context == null || PrefsHelper.isBlank(msg) )
            return;
        // A new Handler is made on each call and bound to the caller's Looper. On a thread without
        // a Looper the constructor throws, and nothing here catches it.
        Handler h  = new Handler();
        h.post(new ToastRunnable(context, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }
    /**
     * Each call creates its own player, which releases itself when playback completes or fails. A
     * null result from MediaPlayer.create means nothing plays.
     */
    public static void playSound(Context context, int raw, Uri localFile) {
        MediaPlayer mp;

        if(raw > 0) {
            mp = MediaPlayer.create(context, raw);
        }
        else {
            mp = MediaPlayer.create(context,localFile);
        }
        if( mp != null ) {
            mp.setOnCompletionListener(mp1 -> {
                mp1.release();
            });

            // The player is released on error. Returning true marks the error as handled, so the
            // completion listener is not invoked.
            mp.setOnErrorListener((mp12, what, extra) -> {
                mp12.release();
                return true; // true didn't call onCompletion
            });
            mp.start();
        }
    }

    /**
     * Returns the index of the last match, so [5, 7, 5] with 5 gives 2. With no match or an empty
     * list it returns 0, the same as a match at index 0. The Integer is unboxed, so values are
     * compared numerically rather than by reference.
     */
    public static int indexOfValue(List<Integer> array, int value) {

        int position = 0;
        for(int i = 0; i < array.size(); ++i) {
            if (array.get(i) == value)
                position = i;
        }
        return position;
    }

    /**
     * Returns the name at the last matching position, or an empty string if nothing matches.
     * listName needs an entry at each matching index of listValue.
     */
    public static String findLabelByValue(List<Integer> listValue, List<String> listName, int value) {
        String result = "";
        for(int i = 0; i < listValue.size(); ++i) {
            if (listValue.get(i) == value) {
                result = listName.get(i);
            }
        }
        return result;
    }

    public static int getDrawableId(Context context, String name) {
        // Uses k99 when the name is unknown or the lookup throws.
        int result = R.drawable.k99;
        try
        {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName() );
            if ( id > 0 ) {
                result = id;
            }
        }
        catch ( Exception ex ) {
        }
        finally {
        }
        return result;
    }

    /**
     * Works like getDrawableId, but the caller chooses the fallback id returned when no drawable
     * matches.
     */
    public static int getDrawableIdOrFallback(Context context, String name, int fallbackId) {
        int result = fallbackId;
        try {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id > 0) {
                result = id;
            }
        }
        catch ( Exception e) {
        }
        return result;
    }

}
