/*
 * Keeps one country row's views, each set once by the constructor: two card views, root and
 * country, plus the icon image and the title text.
 */
package d5;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of cvm_item_country_cvm, one country row.
 */
public final class ItemCountryBinding {
    public final MaterialCardView root;
    public final MaterialCardView country;
    public final ImageView icon;
    public final TextView title;

    public ItemCountryBinding(MaterialCardView root, MaterialCardView country, ImageView icon, TextView title) {
        this.root = root;
        this.country = country;
        this.icon = icon;
        this.title = title;
    }
}
