/*
 * Shows a list of location choices as cards, each with a flag image or a text marker, and reports
 * the tapped item to a callback supplied at construction. onBindViewHolder compares each item's
 * code with the stored selected code and styles the card through applyCardState. It also attaches
 * focus and click listeners that capture that binding's item and selection flag. updateItems and
 * updateSelection replace the shared state and rebind every row, so those captured values are
 * refreshed.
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

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LocationChoiceAdapter extends RecyclerView.Adapter<LocationChoiceAdapter.ViewHolder> {

    /**
     * Replaced wholesale by updateItems and never copied, so the caller's list backs getItemCount
     * and onBindViewHolder.
     */
    private List<LocationChoiceItem> items;
    /**
     * Compared with each item's code at bind time; a null here matches items whose code is also
     * null.
     */
    private String selectedCode;
    /**
     * Receives the chosen LocationChoiceItem on every card click.
     */
    private final kotlin.jvm.functions.Function1 onChoiceClick;
    /**
     * Caches the card views of one item_country row so binding does not repeat findViewById.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView cardCountry;
        private final ImageView ivCountryFlag;
        private final TextView tvCountryFlag;
        private final TextView tvCountryName;
        private final ImageView ivSelected;

        public ViewHolder(final View view) {
            super(view);
            this.cardCountry = (MaterialCardView) view.findViewById(R.id.cardCountry);
            this.ivCountryFlag = (ImageView) view.findViewById(R.id.ivCountryFlag);
            this.tvCountryFlag = (TextView) view.findViewById(R.id.tvCountryFlag);
            this.tvCountryName = (TextView) view.findViewById(R.id.tvCountryName);
            this.ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
        }

        public final MaterialCardView getCardCountry() {
            return this.cardCountry;
        }

        public final ImageView getIvCountryFlag() {
            return this.ivCountryFlag;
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


    public LocationChoiceAdapter(final List<LocationChoiceItem> list, final String selectedCode, final kotlin.jvm.functions.Function1 onChoiceClick) {
        super();
        this.items = list;
        this.selectedCode = selectedCode;
        this.onChoiceClick = onChoiceClick;
    }

    // Selected items get a white outline and check mark; focused ones a grey outline.
    private final void applyCardState(ViewHolder viewHolder, boolean selected, boolean hasFocus) {
        // The background is set in every state because recycled rows may arrive with any earlier
        // styling.
        viewHolder.getCardCountry().setCardBackgroundColor(Color.parseColor("#161616"));
        if (selected) {
            viewHolder.getCardCountry().setStrokeColor(Color.parseColor("#FFFFFF"));
            viewHolder.getCardCountry().setStrokeWidth(3);
            viewHolder.getIvSelected().setVisibility(View.VISIBLE);
            viewHolder.getTvCountryName().setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }
        if (hasFocus) {
            viewHolder.getCardCountry().setStrokeColor(Color.parseColor("#BDBDBD"));
            viewHolder.getCardCountry().setStrokeWidth(2);
            viewHolder.getIvSelected().setVisibility(View.GONE);
            viewHolder.getTvCountryName().setTextColor(Color.parseColor("#FFFFFF"));
            return;
        }
        viewHolder.getCardCountry().setStrokeColor(Color.TRANSPARENT);
        viewHolder.getCardCountry().setStrokeWidth(0);
        viewHolder.getIvSelected().setVisibility(View.GONE);
        viewHolder.getTvCountryName().setTextColor(Color.parseColor("#FFFFFF"));
    }

    private static final void onCardFocusChange(final LocationChoiceAdapter locationChoiceAdapter, final ViewHolder viewHolder, final boolean selected, final View view, final boolean hasFocus) {
        float scale;
        // Focused cards grow to 102% over 120 ms, and unfocused ones return to 100%, before the
        // outline is restyled.
        if (hasFocus) {
            scale = 1.02F;
        } else {
            scale = 1.0F;
        }
        CommonUtils.animateScale(view, scale, scale, 120L);
        locationChoiceAdapter.applyCardState(viewHolder, selected, hasFocus);
    }

    /**
     * Forwards to chooseItem; the view argument is not used by the callback path.
     */
    public static void onChoiceItemClick(LocationChoiceAdapter adapter, LocationChoiceItem item, View view) {
        chooseItem(adapter, item, view);
    }

    private static final void chooseItem(final LocationChoiceAdapter locationChoiceAdapter, final LocationChoiceItem locationChoiceItem, final View view) {
        locationChoiceAdapter.onChoiceClick.invoke(locationChoiceItem);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        final View inflate = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_country, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Both the list and the selection change together, so a full notifyDataSetChanged is used
     * rather than per-item notifications.
     */
    public final void updateItems(final List<LocationChoiceItem> items, final String selectedCode) {
        this.items = items;
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    /**
     * Every visible row is rebound, because both the previous and the new selected card must
     * change styling.
     */
    public final void updateSelection(final String selectedCode) {
        this.selectedCode = selectedCode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final LocationChoiceItem locationChoiceItem = this.items.get(position);
        // Uses null-safe equality, so a null code never throws, and a null code with a null
        // selection counts as selected.
        final boolean selected = kotlin.jvm.internal.Intrinsics.areEqual(locationChoiceItem.getCode(), selectedCode);
        viewHolder.getTvCountryName().setText(locationChoiceItem.getLabel());
        // Back items always show the "<-" text marker and skip flag loading, whatever their flag
        // code.
        if (locationChoiceItem.isBackItem()) {
            viewHolder.getIvCountryFlag().setVisibility(View.GONE);
            viewHolder.getTvCountryFlag().setVisibility(View.VISIBLE);
            viewHolder.getTvCountryFlag().setText("<-");
            viewHolder.getTvCountryFlag().setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            final String flagCode = locationChoiceItem.getFlagCountryCode();
            // A null flag code becomes an empty string, which fails the pattern below and falls
            // through to the ".." marker.
            String code = "";
            if (flagCode != null) {
                code = flagCode.toLowerCase(Locale.ROOT);
            }
            // Two-letter country code, optionally followed by a three-letter region suffix
            final Pattern pattern = Pattern.compile("^[a-z]{2}(-[a-z]{3})?$");
            // Matching is done after lowercasing, so "US" becomes "us" and matches, "gb-sct"
            // matches, and "usa" or "u" fail.
            if (pattern.matcher(code).matches()) {
                viewHolder.getIvCountryFlag().setVisibility(View.VISIBLE);
                viewHolder.getTvCountryFlag().setVisibility(View.GONE);
                // Converts 2 dp to pixels and truncates: at density 2.75 it gives 5.5, cast to 5
                // px.
                final int cornerRadius = (int) (2 * viewHolder.itemView.getResources().getDisplayMetrics().density);
                com.bumptech.glide.Glide.with(viewHolder.itemView.getContext())
                        .load("https://flagcdn.com/w80/" + code + ".png").transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius)).placeholder(R.drawable.search_field_bg).error(R.drawable.search_field_bg).into(viewHolder.getIvCountryFlag());
            } else {
                // Unrecognised codes hide the image view so a previously loaded flag from a
                // recycled row is not shown.
                viewHolder.getIvCountryFlag().setVisibility(View.GONE);
                viewHolder.getTvCountryFlag().setVisibility(View.VISIBLE);
                viewHolder.getTvCountryFlag().setText("..");
                viewHolder.getTvCountryFlag().setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        // The listener captures this bind's selected value; it stays correct only because
        // selection changes trigger a rebind.
        viewHolder.itemView.setOnFocusChangeListener((view, hasFocus) -> onCardFocusChange(this, viewHolder, selected, view, hasFocus));
        // Applies the state immediately so a row that already holds focus keeps its focus outline
        // after rebinding.
        this.applyCardState(viewHolder, selected, viewHolder.itemView.hasFocus());
        // Replacing the listener on every bind ensures a recycled row reports its current item
        // rather than an earlier one.
        viewHolder.itemView.setOnClickListener(view -> chooseItem(this, locationChoiceItem, view));
    }
}
