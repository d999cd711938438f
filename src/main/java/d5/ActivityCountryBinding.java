/*
 * Holds the country screen's views, each set once by the constructor. After a country row is
 * tapped, the row's click listener reaches check through the screen's binding and makes it
 * visible.
 */
package d5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of cvm_activity_country_cvm that the country screen keeps.
 */
public final class ActivityCountryBinding {
    public final View dummy;
    public final ImageView check;
    public final TextView title;
    public final ConstraintLayout root;
    public final RecyclerView countryCvm;

    public ActivityCountryBinding(View dummy, ImageView check, TextView title, ConstraintLayout root, RecyclerView countryCvm) {
        this.dummy = dummy;
        this.check = check;
        this.title = title;
        this.root = root;
        this.countryCvm = countryCvm;
    }
}
