/*
 * Shows favourite apps in a row followed by one trailing add tile, and animates the focused card.
 * The item count is the list size plus one, and the view type chooses an add holder or an app
 * holder, each of which wires the constructor's callbacks in bind. Every bind also resets the
 * card's scale and offsets and installs a focus listener that grows the focused card. When that
 * card is the first visible one, the listener also slides the later cards right so they are not
 * covered.
 */
package com.brivetor.xtreamplayer.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FavouriteAppsAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion();
    /**
     * The add tile is the only TYPE_ADD item and always sits after the last app; every other
     * position is TYPE_APP.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_APP = 0;
    /**
     * updateItems clears and refills this same list, so it must be mutable, and the caller's list
     * changes along with it.
     */
    private final List<AppInfo> items;
    private final Function0 onAddClick;
    private final Function1 onAppClick;
    private final Function2 onAppLongClick;

    public final class AddViewHolder extends RecyclerView.ViewHolder {
        private final View card;
        private final ImageView ivAddPlus;
        private final ImageView ivIcon;
        private final TextView tvLabel;

        public AddViewHolder(View itemView) {
            super(itemView);
            View iconView = itemView.findViewById(R.id.ivAppIcon);
            this.ivIcon = (ImageView) iconView;
            View labelView = itemView.findViewById(R.id.tvAppLabel);
            this.tvLabel = (TextView) labelView;
            View addPlusView = itemView.findViewById(R.id.ivAddPlus);
            this.ivAddPlus = (ImageView) addPlusView;
            View cardView = itemView.findViewById(R.id.cardFavApp);
            this.card = cardView;
        }

        public final void bind() {
            // The add tile shows only the plus sign.
            this.ivIcon.setVisibility(View.GONE);
            this.ivAddPlus.setVisibility(View.VISIBLE);
            this.tvLabel.setText("");
            View view = this.card;
            Object cardView = null;
            // The stroke is applied only when the card is a MaterialCardView; any other view is
            // left unstyled instead of failing a cast.
            if (view instanceof MaterialCardView) {
                cardView = view;
            }
            MaterialCardView materialCardView = (MaterialCardView) cardView;
            if (materialCardView != null) {
                materialCardView.setStrokeWidth(2);
                materialCardView.setStrokeColor(-12303292);
            }
            this.itemView.setOnClickListener(v -> onAddClick.invoke());
            // Clearing the long-click listener keeps the add tile from reporting a long click, so
            // the long-click callback only receives real apps.
            this.itemView.setOnLongClickListener(null);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivAddPlus;
        private final ImageView ivIcon;
        private final TextView tvLabel;

        public AppViewHolder(View itemView) {
            super(itemView);
            View iconView = itemView.findViewById(R.id.ivAppIcon);
            this.ivIcon = (ImageView) iconView;
            View labelView = itemView.findViewById(R.id.tvAppLabel);
            this.tvLabel = (TextView) labelView;
            View addPlusView = itemView.findViewById(R.id.ivAddPlus);
            this.ivAddPlus = (ImageView) addPlusView;
        }

        public final void bind(AppInfo appInfo) {
            this.ivAddPlus.setVisibility(View.GONE);
            this.ivIcon.setVisibility(View.VISIBLE);
            // Banners fill the card with no padding; plain icons get 12dp of padding (24 px at
            // density 2), so they sit smaller inside the card. Both branches set padding because a
            // recycled holder may still carry the other branch's padding.
            if (appInfo.getBanner() != null) {
                this.ivIcon.setImageDrawable(appInfo.getBanner());
                this.ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.ivIcon.setPadding(0, 0, 0, 0);
            } else {
                this.ivIcon.setImageDrawable(appInfo.getIcon());
                this.ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = (int) (12 * this.itemView.getResources().getDisplayMetrics().density);
                this.ivIcon.setPadding(padding, padding, padding, padding);
            }
            this.tvLabel.setVisibility(View.GONE);
            this.itemView.setOnClickListener(view -> onAppClick.invoke(appInfo));
            // The long click passes the app and its current adapter position, and returns true to
            // consume the event so no ordinary click fires after it.
            this.itemView.setOnLongClickListener(view -> {
                onAppLongClick.invoke(appInfo, getAdapterPosition());
                return true;
            });
        }

        public static void onAppClick(FavouriteAppsAdapter adapter, AppInfo appInfo, View view) {
            adapter.onAppClick.invoke(appInfo);
        }
    }

    public FavouriteAppsAdapter(List<AppInfo> list, Function1 onAppClick, Function2 onAppLongClick, Function0 onAddClick) {
        super();
        this.items = list;
        this.onAppClick = onAppClick;
        this.onAppLongClick = onAppLongClick;
        this.onAddClick = onAddClick;
    }

    public static void onFocusChanged(RecyclerView.ViewHolder holder, View view, boolean hasFocus) {
        onItemFocusChanged(holder, view, hasFocus);
    }

    // Scales the focused card; the first visible card grows to the right and shifts the cards after it.
    private static void onItemFocusChanged(RecyclerView.ViewHolder holder, View view, boolean hasFocus) {
        ViewParent parent = view.getParent();
        Object layoutManager = null;
        RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (recyclerView != null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        int firstVisiblePosition = linearLayoutManager != null ? linearLayoutManager.findFirstVisibleItemPosition() : -1;
        int i = 0;
        boolean isFirstVisible = bindingAdapterPosition == firstVisiblePosition;
        float density = view.getResources().getDisplayMetrics().density;
        // The first visible card pivots on its left edge, so that edge stays in place as it grows;
        // other cards pivot at the centre of a 176dp-wide card. The vertical pivot is the middle
        // of a 99dp height.
        if (isFirstVisible) {
            view.setPivotX(0.0f);
        } else {
            view.setPivotX((176.0f * density) / 2.0f);
        }
        view.setPivotY((density * 99.0f) / 2.0f);
        if (hasFocus) {
            CommonUtils.animateScale(view, 1.44f, 1.44f, 140);
            view.setTranslationZ(10.0f);
            if (recyclerView != null && isFirstVisible) {
                // The extra width from scaling 176dp by 1.44 (the 0.44 part) plus an 8dp gap; at
                // density 2 that is 154.88 + 16 = 170.88 px.
                float shift = (176.0f * density * 0.44000006f) + ((float) 8) * density;
                int childCount = recyclerView.getChildCount();
                while (i < childCount) {
                    View childAt = recyclerView.getChildAt(i);
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                    // Only attached children after the focused card move; the card itself, earlier
                    // cards and children with no adapter position (-1) stay put.
                    if (!(childAdapterPosition == -1 || childAdapterPosition <= bindingAdapterPosition)) {
                        childAt.animate().translationX(shift).setDuration(160).start();
                    }
                    i++;
                }
                return;
            }
            return;
        }
        // Losing focus always returns later cards to zero offset, whether or not this card was
        // first visible, which undoes a shift made when a first-visible card gained focus.
        CommonUtils.animateScale(view, 1.0f, 1.0f, 150);
        view.setTranslationZ(0.0f);
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = recyclerView.getChildAt(index);
                int childPosition = recyclerView.getChildAdapterPosition(child);
                if (!(childPosition == -1 || childPosition <= bindingAdapterPosition)) {
                    child.animate().translationX(0.0f).setDuration(160).start();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile: 3 apps give 4 items, and an empty list gives just the
        // add tile.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the slot right after the last app; with 3 apps,
        // position 3 is the add tile.
        return position == this.items.size() ? TYPE_ADD : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_favourite_app, viewGroup, false);
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(view);
        }
        return new AppViewHolder(view);
    }

    public final void updateItems(List<AppInfo> list) {
        this.items.clear();
        this.items.addAll(list);
        // notifyDataSetChanged rebinds every card, which also re-runs the scale and offset reset
        // in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).bind(this.items.get(position));
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).bind();
        }
        // A card that still holds focus keeps the pivot its focus handler set; other cards are
        // reset to the top-left corner.
        if (!holder.itemView.hasFocus()) {
            holder.itemView.setPivotX(0.0f);
            holder.itemView.setPivotY(0.0f);
        }
        // Recycled views may carry scale, elevation or a shift from an earlier focus animation, so
        // all of these are reset to rest on each bind.
        holder.itemView.setScaleX(1.0f);
        holder.itemView.setScaleY(1.0f);
        holder.itemView.setTranslationZ(0.0f);
        holder.itemView.setTranslationX(0.0f);
        // The listener is replaced on every bind so it captures this holder, whose adapter
        // position the focus handler reads.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> onItemFocusChanged(holder, view, hasFocus));
    }
}
