/*
 * Maps a currency code to a flag drawable. It matches the code, ignoring case, against the
 * country_code string array and reads the same index from the country_image typed array. A code
 * with no match gets country_default.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.TypedArray;

import com.lib.valneria.App;
import com.lib.valneria.R;

public class CountryUtil {
    public static String getDefaultCurrency() {
        return "NTD";
    }

    public static int getCountryFlagResId(String currencyShortName) {
        Context context = App.getContext();
        final String[] mCurrencyRegionNameArr = context.getResources().getStringArray(R.array.country_code);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.country_image);
        for (int i = 0; i < mCurrencyRegionNameArr.length; i++) {
            if (mCurrencyRegionNameArr[i].equalsIgnoreCase(currencyShortName)) {

                // This relies on both arrays listing countries in the same order. The TypedArray
                // is recycled on the match path and on the fall-through path alike.
                int resId = typedArray.getResourceId(i, 0);
                typedArray.recycle();
                return resId;
            }
        }
        typedArray.recycle();
        return R.drawable.country_default;
    }
}
