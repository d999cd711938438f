/*
 * Builds a country-picker screen: it inflates the activity layout, checks each view it needs
 * before wrapping them in a binding, and reads a saved country code from CountryPreferences. It
 * then fills a fixed, code-ordered list of country entries (flag drawable, two-letter code,
 * display name) and hands them to an anonymous RecyclerView adapter. The adapter styles each card
 * as selected or not from two sources of state: the shared checkedPositions map, which the
 * per-card CountryItemClickListener receives, and the saved selectedCountryCode field. A separate
 * ViewClickListener is attached to the check view last, after the list is wired.
 */
package com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.cvmuicvm.cvmactivitycvm;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldetra.conferenceapp.videoconference.videomeeting.videoconferencemeeting.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.play.core.appupdate.d_2;
import com.zipoapps.ads.PhShimmerBannerAdView;

import c5.CountryPreferences;
import d5.ActivityCountryBinding;
import d5.ItemCountryBinding;

import java.util.ArrayList;
import java.util.HashMap;

import z4.BaseActivity;
import z4.CountryItemClickListener;
import z4.ViewClickListener;

/**
 * Activity that owns the country list and its selection state; onCreate does all of the setup, and
 * the adapter and both click listeners share the state through the fields below and the map built
 * there.
 */
public class CVMSelectCountryCVM extends BaseActivity {
    /**
     * Binding of the activity views, assigned once onCreate has confirmed every required view is
     * present; the adapter reads its country list and check view through this field, so it must
     * not be used before that assignment.
     */
    public ActivityCountryBinding binding;

    /**
     * Preference wrapper created in onCreate with this activity as its argument; its
     * sharedPreferences is read once there to restore the saved country.
     */
    public CountryPreferences preferences;
    /**
     * Saved country code, or null when nothing is stored; onBindViewHolder reads this field on
     * every bind rather than copying it, so a new value shows up for cards bound after it changes.
     */
    public String selectedCountryCode;

    /**
     * Runs the whole setup in order: inflate and verify views, set the content view, restore the
     * saved code, show or hide the check view, build the country data and adapter, then attach the
     * check listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass setup must run before the layout is inflated and the content view is set,
        // as Android requires for onCreate overrides.
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, so the root is a detached view tree that
        // becomes the content view only after every child has been checked.
        View root = getLayoutInflater().inflate(R.layout.cvm_activity_country_cvm, null, false);
        // Stays null unless every nested check passes; the test after the nested checks relies on
        // this to detect failure.
        ActivityCountryBinding inflated = null;
        // missingId is moved forward just before each check, so when a check fails it still holds
        // the ID that failed and the exception can name that resource.
        int missingId = R.id.cvm_ad_layout_cvm;
        // The ad view and back button are only checked for null and not kept, so a layout lacking
        // either still fails here even though the binding never stores them.
        if ((PhShimmerBannerAdView) d_2.y(R.id.cvm_ad_layout_cvm, root) != null) {
            missingId = R.id.cvmBackcvm;
            if ((ImageView) d_2.y(R.id.cvmBackcvm, root) != null) {
                missingId = R.id.cvm_check_cvm;
                ImageView check = (ImageView) d_2.y(R.id.cvm_check_cvm, root);
                if (check != null) {
                    missingId = R.id.cvmCountryCvm;
                    RecyclerView countryList = (RecyclerView) d_2.y(R.id.cvmCountryCvm, root);
                    if (countryList != null) {
                        missingId = R.id.cvmDummycvm;
                        View dummy = d_2.y(R.id.cvmDummycvm, root);
                        if (dummy != null) {
                            missingId = R.id.cvm_main_ads_cvm;
                            if ((RelativeLayout) d_2.y(R.id.cvm_main_ads_cvm, root) != null) {
                                missingId = R.id.cvmTitlecvm;
                                TextView title = (TextView) d_2.y(R.id.cvmTitlecvm, root);
                                if (title != null) {
                                    // Only here, with all seven IDs checked, is the binding
                                    // created; the root is cast to ConstraintLayout, so the layout
                                    // root must be that type or this cast throws a
                                    // ClassCastException.
                                    inflated = new ActivityCountryBinding(dummy, check, title, (ConstraintLayout) root, countryList);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null result in the chain leaves inflated null, and the message names the last ID
        // tried; for example, if the title check returns null, the message names cvmTitlecvm.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // The binding is stored before setContentView so that every later step, including the
        // adapter and listeners, sees a non-null field.
        binding = inflated;
        setContentView(root);
        // Created after the content view is set; the next line reads key cvmCodeCountryCvm with a
        // null default, so a first run yields null.
        preferences = new CountryPreferences(this);
        selectedCountryCode = preferences.sharedPreferences.getString("cvmCodeCountryCvm", null);
        // The confirm button is only offered once a country has been saved
        if (selectedCountryCode == null) {
            binding.check.setVisibility(View.GONE);
        } else {
            binding.check.setVisibility(View.VISIBLE);
        }
        // Each entry is a map from string keys to values built by createCountryEntry; list order
        // is display order, here sorted by two-letter code.
        ArrayList<HashMap<String, Object>> countries = new ArrayList<>();
        // Arguments are flag drawable, code, name; the adapter later reads the code back for
        // matching and the name as the label text.
        countries.add(createCountryEntry(R.drawable.cvm_flag_andorra_cvm, "ad", "Andorra"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_uae_cvm, "ae", "United Arab Emirates (UAE)"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_afghanistan_cvm, "af", "Afghanistan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_antigua_and_barbuda_cvm, "ag", "Antigua and Barbuda"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_anguilla_cvm, "ai", "Anguilla"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_albania_cvm, "al", "Albania"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_armenia_cvm, "am", "Armenia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_angola_cvm, "ao", "Angola"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_antarctica_cvm, "aq", "Antarctica"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_argentina_cvm, "ar", "Argentina"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_american_samoa_cvm, "as", "American Samoa"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_austria_cvm, "at", "Austria"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_australia_cvm, "au", "Australia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_aruba_cvm, "aw", "Aruba"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_aland_cvm, "ax", "Åland Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_azerbaijan_cvm, "az", "Azerbaijan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bosnia_cvm, "ba", "Bosnia And Herzegovina"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_barbados_cvm, "bb", "Barbados"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bangladesh_cvm, "bd", "Bangladesh"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_belgium_cvm, "be", "Belgium"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_burkina_faso_cvm, "bf", "Burkina Faso"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bulgaria_cvm, "bg", "Bulgaria"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bahrain_cvm, "bh", "Bahrain"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_burundi_cvm, "bi", "Burundi"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_benin_cvm, "bj", "Benin"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_barthelemy_cvm, "bl", "Saint Barthélemy"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bermuda_cvm, "bm", "Bermuda"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_brunei_cvm, "bn", "Brunei Darussalam"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bolivia_cvm, "bo", "Bolivia, Plurinational State Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_brazil_cvm, "br", "Brazil"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bahamas_cvm, "bs", "Bahamas"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_bhutan_cvm, "bt", "Bhutan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_botswana_cvm, "bw", "Botswana"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_belarus_cvm, "by", "Belarus"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_belize_cvm, "bz", "Belize"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_canada_cvm, "ca", "Canada"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cocos_cvm, "cc", "Cocos (keeling) Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_democratic_republic_of_the_congo_cvm, "cd", "Congo, The Democratic Republic Of The"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_central_african_republic_cvm, "cf", "Central African Republic"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_republic_of_the_congo_cvm, "cg", "Congo"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_switzerland_cvm, "ch", "Switzerland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cote_divoire_cvm, "ci", "Côte D'ivoire"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cook_islands_cvm, "ck", "Cook Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_chile_cvm, "cl", "Chile"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cameroon_cvm, "cm", "Cameroon"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_china_cvm, "cn", "China"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_colombia_cvm, "co", "Colombia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_costa_rica_cvm, "cr", "Costa Rica"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cuba_cvm, "cu", "Cuba"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cape_verde_cvm, "cv", "Cape Verde"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_curacao_cvm, "cw", "Curaçao"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_christmas_island_cvm, "cx", "Christmas Island"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cyprus_cvm, "cy", "Cyprus"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_czech_republic_cvm, "cz", "Czech Republic"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_germany_cvm, "de", "Germany"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_djibouti_cvm, "dj", "Djibouti"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_denmark_cvm, "dk", "Denmark"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_dominica_cvm, "dm", "Dominica"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_dominican_republic_cvm, "do", "Dominican Republic"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_algeria_cvm, "dz", "Algeria"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_ecuador_cvm, "ec", "Ecuador"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_estonia_cvm, "ee", "Estonia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_egypt_cvm, "eg", "Egypt"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_eritrea_cvm, "er", "Eritrea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_spain_cvm, "es", "Spain"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_ethiopia_cvm, "et", "Ethiopia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_finland_cvm, "fi", "Finland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_fiji_cvm, "fj", "Fiji"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_falkland_islands_cvm, "fk", "Falkland Islands (malvinas)"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_micronesia_cvm, "fm", "Micronesia, Federated States Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_faroe_islands_cvm, "fo", "Faroe Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_france_cvm, "fr", "France"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_gabon_cvm, "ga", "Gabon"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_united_kingdom_cvm, "gb", "United Kingdom"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_grenada_cvm, "gd", "Grenada"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_georgia_cvm, "ge", "Georgia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guyane_cvm, "gf", "French Guyana"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_ghana_cvm, "gh", "Ghana"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_gibraltar_cvm, "gi", "Gibraltar"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_greenland_cvm, "gl", "Greenland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_gambia_cvm, "gm", "Gambia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guinea_cvm, "gn", "Guinea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guadeloupe_cvm, "gp", "Guadeloupe"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_equatorial_guinea_cvm, "gq", "Equatorial Guinea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_greece_cvm, "gr", "Greece"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guatemala_cvm, "gt", "Guatemala"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guam_cvm, "gu", "Guam"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guinea_bissau_cvm, "gw", "Guinea-bissau"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_guyana_cvm, "gy", "Guyana"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_hong_kong_cvm, "hk", "Hong Kong"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_honduras_cvm, "hn", "Honduras"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_croatia_cvm, "hr", "Croatia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_haiti_cvm, "ht", "Haiti"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_hungary_cvm, "hu", "Hungary"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_indonesia_cvm, "id", "Indonesia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_ireland_cvm, "ie", "Ireland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_israel_cvm, "il", "Israel"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_isleof_man_cvm, "im", "Isle Of Man"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_iceland_cvm, "is", "Iceland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_india_cvm, "in", "India"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_british_indian_ocean_territory_cvm, "io", "British Indian Ocean Territory"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_iraq_cvm, "iq", "Iraq"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_iran_cvm, "ir", "Iran, Islamic Republic Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_italy_cvm, "it", "Italy"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_jersey_cvm, "je", "Jersey "));
        countries.add(createCountryEntry(R.drawable.cvm_flag_jamaica_cvm, "jm", "Jamaica"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_jordan_cvm, "jo", "Jordan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_japan_cvm, "jp", "Japan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kenya_cvm, "ke", "Kenya"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kyrgyzstan_cvm, "kg", "Kyrgyzstan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cambodia_cvm, "kh", "Cambodia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kiribati_cvm, "ki", "Kiribati"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_comoros_cvm, "km", "Comoros"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_kitts_and_nevis_cvm, "kn", "Saint Kitts and Nevis"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_north_korea_cvm, "kp", "North Korea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_south_korea_cvm, "kr", "South Korea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kuwait_cvm, "kw", "Kuwait"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_cayman_islands_cvm, "ky", "Cayman Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kazakhstan_cvm, "kz", "Kazakhstan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_laos_cvm, "la", "Lao People's Democratic Republic"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_lebanon_cvm, "lb", "Lebanon"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_lucia_cvm, "lc", "Saint Lucia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_liechtenstein_cvm, "li", "Liechtenstein"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sri_lanka_cvm, "lk", "Sri Lanka"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_liberia_cvm, "lr", "Liberia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_lesotho_cvm, "ls", "Lesotho"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_lithuania_cvm, "lt", "Lithuania"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_luxembourg_cvm, "lu", "Luxembourg"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_latvia_cvm, "lv", "Latvia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_libya_cvm, "ly", "Libya"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_morocco_cvm, "ma", "Morocco"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_monaco_cvm, "mc", "Monaco"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_moldova_cvm, "md", "Moldova, Republic Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_of_montenegro_cvm, "me", "Montenegro"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_martin_cvm, "mf", "Saint Martin"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_madagascar_cvm, "mg", "Madagascar"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_marshall_islands_cvm, "mh", "Marshall Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_macedonia_cvm, "mk", "Macedonia (FYROM)"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mali_cvm, "ml", "Mali"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_myanmar_cvm, "mm", "Myanmar"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mongolia_cvm, "mn", "Mongolia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_macao_cvm, "mo", "Macau"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_northern_mariana_islands_cvm, "mp", "Northern Mariana Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_martinique_cvm, "mq", "Martinique"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mauritania_cvm, "mr", "Mauritania"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_montserrat_cvm, "ms", "Montserrat"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_malta_cvm, "mt", "Malta"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mauritius_cvm, "mu", "Mauritius"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_maldives_cvm, "mv", "Maldives"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_malawi_cvm, "mw", "Malawi"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mexico_cvm, "mx", "Mexico"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_malaysia_cvm, "my", "Malaysia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_mozambique_cvm, "mz", "Mozambique"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_namibia_cvm, "na", "Namibia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_new_caledonia_cvm, "nc", "New Caledonia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_niger_cvm, "ne", "Niger"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_norfolk_island_cvm, "nf", "Norfolk Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_nigeria_cvm, "ng", "Nigeria"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_nicaragua_cvm, "ni", "Nicaragua"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_netherlands_cvm, "nl", "Netherlands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_norway_cvm, "no", "Norway"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_nepal_cvm, "np", "Nepal"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_nauru_cvm, "nr", "Nauru"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_niue_cvm, "nu", "Niue"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_new_zealand_cvm, "nz", "New Zealand"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_oman_cvm, "om", "Oman"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_panama_cvm, "pa", "Panama"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_peru_cvm, "pe", "Peru"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_french_polynesia_cvm, "pf", "French Polynesia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_papua_new_guinea_cvm, "pg", "Papua New Guinea"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_philippines_cvm, "ph", "Philippines"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_pakistan_cvm, "pk", "Pakistan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_poland_cvm, "pl", "Poland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_pierre_cvm, "pm", "Saint Pierre And Miquelon"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_pitcairn_islands_cvm, "pn", "Pitcairn Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_puerto_rico_cvm, "pr", "Puerto Rico"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_palestine_cvm, "ps", "Palestine"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_portugal_cvm, "pt", "Portugal"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_palau_cvm, "pw", "Palau"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_paraguay_cvm, "py", "Paraguay"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_qatar_cvm, "qa", "Qatar"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_martinique_cvm, "re", "Réunion"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_romania_cvm, "ro", "Romania"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_serbia_cvm, "rs", "Serbia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_russian_federation_cvm, "ru", "Russian Federation"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_rwanda_cvm, "rw", "Rwanda"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saudi_arabia_cvm, "sa", "Saudi Arabia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_soloman_islands_cvm, "sb", "Solomon Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_seychelles_cvm, "sc", "Seychelles"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sudan_cvm, "sd", "Sudan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sweden_cvm, "se", "Sweden"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_singapore_cvm, "sg", "Singapore"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_helena_cvm, "sh", "Saint Helena, Ascension And Tristan Da Cunha"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_slovenia_cvm, "si", "Slovenia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_slovakia_cvm, "sk", "Slovakia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sierra_leone_cvm, "sl", "Sierra Leone"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_san_marino_cvm, "sm", "San Marino"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_senegal_cvm, "sn", "Senegal"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_somalia_cvm, "so", "Somalia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_suriname_cvm, "sr", "Suriname"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_south_sudan_cvm, "ss", "South Sudan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sao_tome_and_principe_cvm, "st", "Sao Tome And Principe"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_el_salvador_cvm, "sv", "El Salvador"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_sint_maarten_cvm, "sx", "Sint Maarten"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_syria_cvm, "sy", "Syrian Arab Republic"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_swaziland_cvm, "sz", "Swaziland"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_turks_and_caicos_islands_cvm, "tc", "Turks and Caicos Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_chad_cvm, "td", "Chad"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_togo_cvm, "tg", "Togo"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_thailand_cvm, "th", "Thailand"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tajikistan_cvm, "tj", "Tajikistan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tokelau_cvm, "tk", "Tokelau"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_timor_leste_cvm, "tl", "Timor-leste"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_turkmenistan_cvm, "tm", "Turkmenistan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tunisia_cvm, "tn", "Tunisia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tonga_cvm, "to", "Tonga"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_turkey_cvm, "tr", "Turkey"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_trinidad_and_tobago_cvm, "tt", "Trinidad & Tobago"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tuvalu_cvm, "tv", "Tuvalu"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_taiwan_cvm, "tw", "Taiwan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_tanzania_cvm, "tz", "Tanzania, United Republic Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_ukraine_cvm, "ua", "Ukraine"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_uganda_cvm, "ug", "Uganda"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_united_states_of_america_cvm, "us", "United States"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_uruguay_cvm, "uy", "Uruguay"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_uzbekistan_cvm, "uz", "Uzbekistan"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_vatican_city_cvm, "va", "Holy See (vatican City State)"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_saint_vicent_and_the_grenadines_cvm, "vc", "Saint Vincent & The Grenadines"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_venezuela_cvm, "ve", "Venezuela, Bolivarian Republic Of"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_british_virgin_islands_cvm, "vg", "British Virgin Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_us_virgin_islands_cvm, "vi", "US Virgin Islands"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_vietnam_cvm, "vn", "Vietnam"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_vanuatu_cvm, "vu", "Vanuatu"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_wallis_and_futuna_cvm, "wf", "Wallis And Futuna"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_samoa_cvm, "ws", "Samoa"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_kosovo_cvm, "xk", "Kosovo"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_yemen_cvm, "ye", "Yemen"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_martinique_cvm, "yt", "Mayotte"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_south_africa_cvm, "za", "South Africa"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_zambia_cvm, "zm", "Zambia"));
        countries.add(createCountryEntry(R.drawable.cvm_flag_zimbabwe_cvm, "zw", "Zimbabwe"));


        // Keyed by country code, matching how onBindViewHolder calls containsKey with
        // item.get("code"); this code only tests for keys and never reads the Integer values. The
        // map is shared with every card's click listener, so it outlives single binds.
        HashMap<String, Integer> checkedPositions = new HashMap<>();

        // Anonymous adapter that closes over countries and checkedPositions, and reads the
        // selectedCountryCode field on each bind.
        binding.countryCvm.setAdapter(new RecyclerView.Adapter<CountryViewHolder>() {
            @Override
            public int getItemCount() {
                // Item count equals the fixed list size; the list is never changed after the
                // adapter is set.
                return countries.size();
            }

            @Override
            public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
                // Position indexes straight into countries, so the position RecyclerView passes
                // must stay below getItemCount.
                HashMap<String, Object> item = countries.get(position);
                // The display name is cast to String; every entry from createCountryEntry stores a
                // String under this key.
                holder.binding.title.setText((String) item.get("displayName"));
                // The icon ID was stored as a String, so it is parsed back to an int here; for
                // example, a resource id 2131230900 was stored as "2131230900" and parses back to
                // 2131230900.
                holder.binding.icon.setImageResource(Integer.parseInt((String) item.get("resIcon")));
                // A code present in checkedPositions wins over the saved code: such a card is
                // drawn selected whatever selectedCountryCode holds.
                if (!checkedPositions.containsKey(item.get("code"))) {
                    // With no saved code, or a saved code that differs ignoring case, the card
                    // gets the unselected style; a saved "US" still matches the entry "us".
                    if (selectedCountryCode == null || !selectedCountryCode.equalsIgnoreCase((String) item.get("code"))) {
                        // Unselected style: outlined card with white background and black text;
                        // the dimension float is truncated to int by the cast, so 1.5 becomes 1.
                        holder.binding.country.setStrokeWidth((int) getResources().getDimension(R.dimen.cvm_item_stroke_cvm));
                        holder.binding.country.setStrokeColor(Color.parseColor("#5D5D5D"));
                        holder.binding.country.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        holder.binding.title.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // Selected style for the saved code: stroke width 0 removes the outline,
                        // so its colour need not be reset. Every branch sets stroke width,
                        // background and text colour, so a recycled card never keeps a previous
                        // row's style.
                        holder.binding.country.setStrokeWidth(0);
                        holder.binding.country.setCardBackgroundColor(Color.parseColor("#3C77FF"));
                        holder.binding.title.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {
                    // Same selected style as the saved-code branch, applied to cards whose code is
                    // a key in checkedPositions.
                    holder.binding.country.setStrokeWidth(0);
                    holder.binding.country.setCardBackgroundColor(Color.parseColor("#3C77FF"));
                    holder.binding.title.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // A new listener is attached on each bind so it always refers to the item now
                // shown by this card; here this is the adapter, not the activity.
                holder.binding.country.setOnClickListener(new CountryItemClickListener(this, checkedPositions, item));
            }

            @NonNull
            @Override
            public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated into the parent with attachToRoot false, because RecyclerView attaches
                // item views itself and would reject a view already added.
                View view = LayoutInflater.from(CVMSelectCountryCVM.this).inflate(R.layout.cvm_item_country_cvm, parent, false);
                // The item layout root must be a MaterialCardView; the card-specific stroke and
                // background calls in onBindViewHolder depend on this cast.
                MaterialCardView card = (MaterialCardView) view;
                // Tracks the ID being checked in the same way as missingId in onCreate, so the
                // exception below names the first absent child.
                int missingItemId = R.id.cvm_icon_cvm;
                ImageView icon = (ImageView) d_2.y(R.id.cvm_icon_cvm, view);
                if (icon != null) {
                    missingItemId = R.id.cvm_title_cvm;
                    TextView title = (TextView) d_2.y(R.id.cvm_title_cvm, view);
                    if (title != null) {
                        // The card is passed twice, as the root and as the country view, since the
                        // layout root is itself the clickable card that binding.country styles.
                        ItemCountryBinding itemBinding = new ItemCountryBinding(card, card, icon, title);
                        // The binding field is set right after construction and before returning,
                        // so onBindViewHolder never sees a holder whose binding is null.
                        CountryViewHolder holder = new CountryViewHolder(card);
                        holder.binding = itemBinding;
                        return holder;
                    }
                }
                // Reached only when the icon or title check returned null; the message names that
                // resource by its full name.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingItemId)));
            }
        });

        // Attached after the adapter is set; unlike in the adapter, this here is the activity. The
        // second argument 2 is passed as it stands.
        binding.check.setOnClickListener(new ViewClickListener(this, 2));
    }

    /**
     * Builds one list entry: the code, the display name, and the drawable ID stored as a decimal
     * String under resIcon, which onBindViewHolder parses back with Integer.parseInt. No argument
     * is checked, so a null code or name is stored as-is, and a later cast or containsKey on it
     * passes the null along.
     */
    public static HashMap<String, Object> createCountryEntry(int drawable, String code, String name) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("code", code);
        item.put("displayName", name);
        item.put("resIcon", String.valueOf(drawable));
        return item;
    }

    /**
     * Holder for one country card; it carries the item binding so onBindViewHolder reaches the
     * views without searching for them again.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder just after construction; the constructor leaves it null.
         */
        public ItemCountryBinding binding;

        /**
         * Passes the card root to the base ViewHolder, which RecyclerView uses to place and
         * recycle the view.
         */
        public CountryViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
