package z4;

import android.app.Activity;
import android.view.View;

import com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.cvmuicvm.cvmactivitycvm.CVMSelectCountryCVM;

/**
 * Click of a screen's view; kind says which one.
 */
public class ViewClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;

    public ViewClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            // The country screen's check: keep the picked code and close the screen.
            CVMSelectCountryCVM screen = (CVMSelectCountryCVM) activity;
            screen.preferences.sharedPreferences.edit().putString("cvmCodeCountryCvm", screen.selectedCountryCode).apply();
            screen.finish();
        }
    }
}
