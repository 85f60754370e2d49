/*
 * Shows a list of apps for the user to pick one. Each row shows the app's banner, or its icon when
 * the banner is null, with its label, and a click hands that row's AppInfo to the callback given
 * at construction. The list passed in is read directly, and the adapter has no method to replace
 * it.
 */
package com.brivetor.xtreamplayer.launcher;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AppSelectorAdapter extends RecyclerView.Adapter {
    private final List<AppInfo> items;
    private final Function1 onAppSelected;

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
            Drawable banner = appInfo.getBanner();
            this.ivIcon.setImageDrawable(banner == null ? appInfo.getIcon() : banner);
            this.tvLabel.setText(appInfo.getLabel());
            // The listener is reset on each bind, so a recycled row always reports the app it now
            // shows.
            this.itemView.setOnClickListener(view -> onAppSelected.invoke(appInfo));
        }

        public static void onItemClick(AppSelectorAdapter adapter, AppInfo appInfo, View view) {
            adapter.onAppSelected.invoke(appInfo);
        }
    }

    public AppSelectorAdapter(List<AppInfo> list, Function1 onAppSelected) {
        super();
        this.items = list;
        this.onAppSelected = onAppSelected;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Typed overload; the framework calls the raw override below, which casts the holder and
     * forwards here.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(this.items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the row's layout params are built for it.
        View view = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_app_selector_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }
}
