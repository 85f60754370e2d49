/*
 * Shows installed apps as cards with an image and a label, and each click hands the row's AppInfo
 * to the callback from the constructor. updateItems swaps in the given list by reference and
 * redraws every row, so later changes to that list show up on the next bind.
 */
package com.brivetor.xtreamplayer.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class InstalledAppsAdapter extends RecyclerView.Adapter {
    private List<AppInfo> items;
    private final Function1 onAppClick;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            View iconView = itemView.findViewById(R.id.ivAppIcon);
            this.ivIcon = (ImageView) iconView;
            View labelView = itemView.findViewById(R.id.tvAppLabel);
            this.tvLabel = (TextView) labelView;
        }

        public final void bind(AppInfo appInfo) {
            // Banners fill the card with no padding; plain icons get 12dp of padding (24 px at
            // density 2). Padding is set in both branches because a recycled holder may still
            // carry the other branch's padding.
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
            this.tvLabel.setText(appInfo.getLabel());
            // The listener is set on each bind, so a recycled row reports the app it now shows.
            this.itemView.setOnClickListener(view -> onAppClick.invoke(appInfo));
        }

        public static void onItemClick(InstalledAppsAdapter adapter, AppInfo appInfo, View view) {
            adapter.onAppClick.invoke(appInfo);
        }
    }

    public InstalledAppsAdapter(List<AppInfo> list, Function1 onAppClick) {
        super();
        this.items = list;
        this.onAppClick = onAppClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Typed overload, reached through the raw override at the end, which casts the holder and
     * forwards here.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(this.items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_launcher_app, viewGroup, false);
        return new ViewHolder(view);
    }

    public final void updateItems(List<AppInfo> list) {
        // The list is replaced, not copied, and notifyDataSetChanged rebinds all rows because no
        // finer-grained change is reported.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }
}
