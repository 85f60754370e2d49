/*
 * Shows countries as cards, each with a flag symbol looked up from its code and its name, and
 * marks the one whose code equals selectedCountryCode. onBindViewHolder works out the selection
 * once per bind and passes it, with the bound country, to a focus listener and a click listener on
 * each row. The focus listener rescales and recolors the card; the click listener hands the
 * country to the callback given at construction. The list and the selected code are each swapped
 * by an update method that redraws every row, and that redraw is also what refreshes the selection
 * held by the listeners.
 */
package com.brivetor.xtreamplayer.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.utils.Country;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for country selection, showing each country's flag and name.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. updateCountries swaps it, and getItemCount and
     * onBindViewHolder read it, so it must not change between those calls without a notify.
     */
    private List<Country> countries;
    /**
     * Compared with Objects.equals, so a null selection marks only countries whose code is also
     * null, and no row is marked when no code matches.
     */
    private String selectedCountryCode;
    private final Function1<Country, Unit> onCountryClick; // passes clicked country
    /**
     * Looks up the four child views once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView cardCountry;
        private final TextView tvCountryFlag;
        private final TextView tvCountryName;
        private final ImageView ivSelected;

        public ViewHolder(View view) {
            super(view);
            this.cardCountry = (MaterialCardView) view.findViewById(R.id.cardCountry);
            this.tvCountryFlag = (TextView) view.findViewById(R.id.tvCountryFlag);
            this.tvCountryName = (TextView) view.findViewById(R.id.tvCountryName);
            this.ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
        }

        /**
         * These getters give bind and focus code the cached views, and they return the same
         * instances for the life of the holder.
         */
        public final MaterialCardView getCardCountry() {
            return this.cardCountry;
        }

        public final ImageView getIvSelected() {
            return this.ivSelected;
        }

        public final TextView getTvCountryFlag() {
            return this.tvCountryFlag;
        }

        public final TextView getTvCountryName() {
            return this.tvCountryName;
        }
    }

    /**
     * Stores all three arguments as given. The list and the selected code can be replaced later;
     * the callback cannot.
     */
    public CountryAdapter(List<Country> countries, String selectedCountryCode,
            Function1<Country, Unit> onCountryClick) {
        super();
        this.countries = countries;
        this.selectedCountryCode = selectedCountryCode;
        this.onCountryClick = onCountryClick;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since the new list may differ from the old
     * one in size and order.
     */
    public final void updateCountries(List<Country> newCountries) {
        this.countries = newCountries;
        notifyDataSetChanged();
    }

    /**
     * Only the old and new selected rows change look, but a full rebind is still needed. Positions
     * are not looked up, and each row's focus listener holds the selection state from its last
     * bind, which has to be renewed.
     */
    public final void updateSelection(String countryCode) {
        this.selectedCountryCode = countryCode;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the card itself.
        View inflate = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_country, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount()-1, so get stays in range as
        // long as the list matches the last notify.
        Country country = this.countries.get(position);
        // isSelected is fixed for this bind. The focus lambda below captures it, so a selection
        // change reaches that listener only after the row is bound again.
        boolean isSelected = Objects.equals(country.getCode(), this.selectedCountryCode);

        // Focus: scale the item and highlight its card
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> applyFocusStyle(holder, isSelected, v, hasFocus));

        // Flag
        holder.getTvCountryFlag().setText(getCountryFlag(country.getCode()));
        // The name is shown as given; only its color depends on the selection and is set below.
        holder.getTvCountryName().setText(country.getName());

        // Each property this branch sets is set again in the else branch, because holders are
        // recycled and a row that was selected may next show an unselected country. A selected
        // card gets a green stroke, a green name, a dark green background and a visible, tinted
        // selection icon.
        if (isSelected) {
            holder.getCardCountry().setCardBackgroundColor(Color.parseColor("#1E2A1E"));
            holder.getCardCountry().setStrokeColor(Color.parseColor("#4CAF50"));
            // setStrokeWidth takes pixels, so this is 2 px at any screen density.
            holder.getCardCountry().setStrokeWidth(2);
            holder.getTvCountryName().setTextColor(Color.parseColor("#4CAF50"));
            holder.getIvSelected().setVisibility(View.VISIBLE);
            holder.getIvSelected().setColorFilter(Color.parseColor("#4CAF50"));
        } else {
            // An unselected card gets a dark grey background, no stroke and a white name, and its
            // icon is taken out of the layout with GONE. The icon tint is left as it is, because
            // the icon is hidden.
            holder.getCardCountry().setCardBackgroundColor(Color.parseColor("#1A1A1A"));
            holder.getCardCountry().setStrokeColor(Color.TRANSPARENT);
            holder.getCardCountry().setStrokeWidth(0);
            holder.getTvCountryName().setTextColor(Color.WHITE);
            holder.getIvSelected().setVisibility(View.GONE);
        }

        // The lambda captures the country object from this bind, so a click reports that object
        // rather than looking the country up again by position.
        holder.itemView.setOnClickListener(v -> handleCountryClick(this, country, v));
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so it stays in step with bind only while countries is replaced
        // through updateCountries.
        return this.countries.size();
    }

    /**
     * Looks up a flag string for a code. The switch on hashCode narrows the code to one candidate
     * and equals confirms it, since different strings can share a hash. For "AE" the hash is
     * 65*31+69 = 2084, which is the first case. Matching is exact and case-sensitive, so "ae" or
     * any unlisted code falls through to the default. A null code throws NullPointerException from
     * hashCode.
     */
    private final String getCountryFlag(String code) {
        switch (code.hashCode()) {
            case 2084:
                if (code.equals("AE")) {
                    return "\uD83C\uDDE6\uD83C\uDDEA";
                }
                break;
            case 2091:
                if (code.equals("AL")) {
                    return "\uD83C\uDDE6\uD83C\uDDF1";
                }
                break;
            case 2097:
                if (code.equals("AR")) {
                    return "\uD83C\uDDE6\uD83C\uDDF7";
                }
                break;
            case 2099:
                if (code.equals("AT")) {
                    return "\uD83C\uDDE6\uD83C\uDDF9";
                }
                break;
            case 2100:
                if (code.equals("AU")) {
                    return "\uD83C\uDDE6\uD83C\uDDFA";
                }
                break;
            case 2114:
                if (code.equals("BD")) {
                    return "\uD83C\uDDE7\uD83C\uDDE9";
                }
                break;
            case 2115:
                if (code.equals("BE")) {
                    return "\uD83C\uDDE7\uD83C\uDDEA";
                }
                break;
            case 2117:
                if (code.equals("BG")) {
                    return "\uD83C\uDDE7\uD83C\uDDEC";
                }
                break;
            case 2128:
                if (code.equals("BR")) {
                    return "\uD83C\uDDE7\uD83C\uDDF7";
                }
                break;
            case 2142:
                if (code.equals("CA")) {
                    return "\uD83C\uDDE8\uD83C\uDDE6";
                }
                break;
            case 2149:
                if (code.equals("CH")) {
                    return "\uD83C\uDDE8\uD83C\uDDED";
                }
                break;
            case 2153:
                if (code.equals("CL")) {
                    return "\uD83C\uDDE8\uD83C\uDDF1";
                }
                break;
            case 2155:
                if (code.equals("CN")) {
                    return "\uD83C\uDDE8\uD83C\uDDF3";
                }
                break;
            case 2156:
                if (code.equals("CO")) {
                    return "\uD83C\uDDE8\uD83C\uDDF4";
                }
                break;
            case 2167:
                if (code.equals("CZ")) {
                    return "\uD83C\uDDE8\uD83C\uDDFF";
                }
                break;
            case 2177:
                if (code.equals("DE")) {
                    return "\uD83C\uDDE9\uD83C\uDDEA";
                }
                break;
            case 2183:
                if (code.equals("DK")) {
                    return "\uD83C\uDDE9\uD83C\uDDF0";
                }
                break;
            case 2198:
                if (code.equals("DZ")) {
                    return "\uD83C\uDDE9\uD83C\uDDFF";
                }
                break;
            case 2210:
                if (code.equals("EG")) {
                    return "\uD83C\uDDEA\uD83C\uDDEC";
                }
                break;
            case 2222:
                if (code.equals("ES")) {
                    return "\uD83C\uDDEA\uD83C\uDDF8";
                }
                break;
            case 2243:
                if (code.equals("FI")) {
                    return "\uD83C\uDDEB\uD83C\uDDEE";
                }
                break;
            case 2252:
                if (code.equals("FR")) {
                    return "\uD83C\uDDEB\uD83C\uDDF7";
                }
                break;
            case 2283:
                if (code.equals("GR")) {
                    return "\uD83C\uDDEC\uD83C\uDDF7";
                }
                break;
            case 2314:
                if (code.equals("HR")) {
                    return "\uD83C\uDDED\uD83C\uDDF7";
                }
                break;
            case 2317:
                if (code.equals("HU")) {
                    return "\uD83C\uDDED\uD83C\uDDFA";
                }
                break;
            case 2331:
                if (code.equals("ID")) {
                    return "\uD83C\uDDEE\uD83C\uDDE9";
                }
                break;
            case 2332:
                if (code.equals("IE")) {
                    return "\uD83C\uDDEE\uD83C\uDDEA";
                }
                break;
            case 2339:
                if (code.equals("IL")) {
                    return "\uD83C\uDDEE\uD83C\uDDF1";
                }
                break;
            case 2341:
                if (code.equals("IN")) {
                    return "\uD83C\uDDEE\uD83C\uDDF3";
                }
                break;
            case 2344:
                if (code.equals("IQ")) {
                    return "\uD83C\uDDEE\uD83C\uDDF6";
                }
                break;
            case 2345:
                if (code.equals("IR")) {
                    return "\uD83C\uDDEE\uD83C\uDDF7";
                }
                break;
            case 2347:
                if (code.equals("IT")) {
                    return "\uD83C\uDDEE\uD83C\uDDF9";
                }
                break;
            case 2374:
                if (code.equals("JP")) {
                    return "\uD83C\uDDEF\uD83C\uDDF5";
                }
                break;
            case 2407:
                if (code.equals("KR")) {
                    return "\uD83C\uDDF0\uD83C\uDDF7";
                }
                break;
            case 2412:
                if (code.equals("KW")) {
                    return "\uD83C\uDDF0\uD83C\uDDFC";
                }
                break;
            case 2422:
                if (code.equals("LB")) {
                    return "\uD83C\uDDF1\uD83C\uDDE7";
                }
                break;
            case 2452:
                if (code.equals("MA")) {
                    return "\uD83C\uDDF2\uD83C\uDDE6";
                }
                break;
            case 2475:
                if (code.equals("MX")) {
                    return "\uD83C\uDDF2\uD83C\uDDFD";
                }
                break;
            case 2476:
                if (code.equals("MY")) {
                    return "\uD83C\uDDF2\uD83C\uDDFE";
                }
                break;
            case 2494:
                if (code.equals("NL")) {
                    return "\uD83C\uDDF3\uD83C\uDDF1";
                }
                break;
            case 2497:
                if (code.equals("NO")) {
                    return "\uD83C\uDDF3\uD83C\uDDF4";
                }
                break;
            case 2508:
                if (code.equals("NZ")) {
                    return "\uD83C\uDDF3\uD83C\uDDFF";
                }
                break;
            case 2549:
                if (code.equals("PE")) {
                    return "\uD83C\uDDF5\uD83C\uDDEA";
                }
                break;
            case 2552:
                if (code.equals("PH")) {
                    return "\uD83C\uDDF5\uD83C\uDDED";
                }
                break;
            case 2555:
                if (code.equals("PK")) {
                    return "\uD83C\uDDF5\uD83C\uDDF0";
                }
                break;
            case 2556:
                if (code.equals("PL")) {
                    return "\uD83C\uDDF5\uD83C\uDDF1";
                }
                break;
            case 2564:
                if (code.equals("PT")) {
                    return "\uD83C\uDDF5\uD83C\uDDF9";
                }
                break;
            case 2576:
                if (code.equals("QA")) {
                    return "\uD83C\uDDF6\uD83C\uDDE6";
                }
                break;
            case 2621:
                if (code.equals("RO")) {
                    return "\uD83C\uDDF7\uD83C\uDDF4";
                }
                break;
            case 2625:
                if (code.equals("RS")) {
                    return "\uD83C\uDDF7\uD83C\uDDF8";
                }
                break;
            case 2627:
                if (code.equals("RU")) {
                    return "\uD83C\uDDF7\uD83C\uDDFA";
                }
                break;
            case 2638:
                if (code.equals("SA")) {
                    return "\uD83C\uDDF8\uD83C\uDDE6";
                }
                break;
            case 2642:
                if (code.equals("SE")) {
                    return "\uD83C\uDDF8\uD83C\uDDEA";
                }
                break;
            case 2644:
                if (code.equals("SG")) {
                    return "\uD83C\uDDF8\uD83C\uDDEC";
                }
                break;
            case 2648:
                if (code.equals("SK")) {
                    return "\uD83C\uDDF8\uD83C\uDDF0";
                }
                break;
            case 2676:
                if (code.equals("TH")) {
                    return "\uD83C\uDDF9\uD83C\uDDED";
                }
                break;
            case 2682:
                if (code.equals("TN")) {
                    return "\uD83C\uDDF9\uD83C\uDDF3";
                }
                break;
            case 2686:
                if (code.equals("TR")) {
                    return "\uD83C\uDDF9\uD83C\uDDF7";
                }
                break;
            case 2700:
                if (code.equals("UA")) {
                    return "\uD83C\uDDFA\uD83C\uDDE6";
                }
                break;
            case 2710:
                if (code.equals("UK")) {
                    return "\uD83C\uDDEC\uD83C\uDDE7";
                }
                break;
            case 2718:
                if (code.equals("US")) {
                    return "\uD83C\uDDFA\uD83C\uDDF8";
                }
                break;
            case 2735:
                if (code.equals("VE")) {
                    return "\uD83C\uDDFB\uD83C\uDDEA";
                }
                break;
            case 2744:
                if (code.equals("VN")) {
                    return "\uD83C\uDDFB\uD83C\uDDF3";
                }
                break;
            case 2855:
                if (code.equals("ZA")) {
                    return "\uD83C\uDDFF\uD83C\uDDE6";
                }
                break;
            // The only three-letter key. "ALL" hashes to 65*961+76*31+76 = 64897 and returns the
            // same string as the fallback below.
            case 64897:
                if (code.equals("ALL")) {
                    return "\uD83C\uDF0D";
                }
                break;
        }
        // Reached for any code that is not listed, and for a hash match whose equals check fails.
        return "\uD83C\uDF0D";
    }

    /**
     * Scales the item on focus and sets its card background from the focus
     * and selection state captured at bind time.
     */
    private static final void applyFocusStyle(ViewHolder holder, boolean isSelected,
            View v, boolean hasFocus) {
        // A focused row grows to 1.03 and goes back to 1.0 when focus leaves. The same factor is
        // passed in both scale positions, with 150L as the last argument.
        float f = hasFocus ? 1.03f : 1.0f;
        CommonUtils.animateScale(v, f, f, 150L);

        // Focus outranks selection: a focused card is always #2A2A2A. On blur the card returns to
        // the same selected or unselected background that onBindViewHolder sets, so the colors in
        // the two places must be kept in step.
        holder.getCardCountry().setCardBackgroundColor(
                hasFocus ? Color.parseColor("#2A2A2A")
                        : (isSelected ? Color.parseColor("#1E2A1E") : Color.parseColor("#1A1A1A")));
    }

    /**
     * Public static entry that does the same as the focus listener, so callers can apply the focus
     * style to a holder directly.
     */
    public static void onFocusChanged(ViewHolder holder, boolean isSelected, View v, boolean hasFocus) {
        applyFocusStyle(holder, isSelected, v, hasFocus);
    }

    /**
     * Public static entry to the same click path, which invokes the adapter's callback for the
     * given country.
     */
    public static void onCountryClicked(CountryAdapter adapter, Country country, View view) {
        handleCountryClick(adapter, country, view);
    }

    /** Fires the country selection callback for a bound {@link Country}. */
    private static final void handleCountryClick(CountryAdapter adapter,
            final Country country, View view) {
        // The view argument is not used. Only the country reaches the callback, and the callback's
        // Unit result is dropped.
        adapter.onCountryClick.invoke(country);
    }
}
