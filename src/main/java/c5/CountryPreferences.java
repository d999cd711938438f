package c5;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private preferences, where the chosen country code is kept.
 */
public class CountryPreferences {
    public final SharedPreferences sharedPreferences;

    public CountryPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
