package com.brivetor.xtreamplayer.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * List of {@link QualityOption}s.
 * Owns the in-memory selection index and forwards each click to a
 * caller-supplied callback.
 */
public final class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.ViewHolder> {

    private final List<QualityOption> qualities = new ArrayList<>();
    /**
     * Stays 0 even when there are no rows.
     */
    private int selectedPosition = 0;
    private final Function1 onQualitySelected;

    /**
     * @param onQualitySelected invoked whenever a row is selected.
     */
    public QualityAdapter(Function1 onQualitySelected) {
        this.onQualitySelected = onQualitySelected;
    }

    /**
     * @return the currently selected row index, in the order of {@code qualities}.
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces the data set and re-anchors {@code selectedPosition} on the entry
     * whose {@link QualityOption#isSelected()} is {@code true}, falling
     * back to {@code 0} when no pre-marked row is present.
     *
     * @param newQualities the rows to render; copied into an internal list.
     */
    public final void setQualities(List<QualityOption> newQualities) {
        // Only references are copied. The clicks below call setSelected on these same objects, so
        // the caller's options change too.
        qualities.clear();
        qualities.addAll(newQualities);
        selectedPosition = 0;
        // The first marked row wins when several are marked.
        for (int i = 0; i < qualities.size(); i++) {
            if (qualities.get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inflates a {@code R.layout.item_quality_option} from the parent's context
     * inflater.
     *
     * @param parent   the host {@link RecyclerView}.
     * @param viewType host-defined view type; the adapter ships a single shape.
     * @return a fresh {@link ViewHolder} bound to the inflated row view.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_quality_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QualityOption q = qualities.get(position);
        holder.bind(q, position == selectedPosition);

        // Uses the position and option captured at bind time. Each setQualities call rebinds every
        // row, which refreshes them.
        holder.itemView.setOnClickListener(v -> {
            int oldPos = selectedPosition;
            selectedPosition = position;
            // Clears every flag so exactly one option is marked and it matches selectedPosition.
            for (QualityOption quality : qualities) {
                quality.setSelected(false);
            }
            q.setSelected(true);
            // Both the old and new rows rebind to move the check mark. Clicking the selected row
            // rebinds it twice and still fires the callback.
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedPosition);
            onQualitySelected.invoke(q);
        });

        // The view's selected state follows focus for drawing. It is separate from the check mark,
        // which follows selectedPosition.
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> holder.itemView.setSelected(hasFocus));
    }

    public static void handleFocusChange(ViewHolder holder, View view, boolean hasFocus) {
        holder.itemView.setSelected(hasFocus);
    }

    @Override
    public int getItemCount() {
        return qualities.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivCheck;
        private final TextView tvLabel;
        private final TextView tvDescription;
        private final TextView tvBitrate;

        /**
         * Caches the row's child views so {@link QualityAdapter#onBindViewHolder}
         * does not re-call {@link View#findViewById(int)} on every bind.
         *
         * @param itemView the inflated row view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.ivQualityCheck);
            tvLabel = itemView.findViewById(R.id.tvQualityLabel);
            tvDescription = itemView.findViewById(R.id.tvQualityDescription);
            tvBitrate = itemView.findViewById(R.id.tvQualityBitrate);
        }

        /**
         * Paints {@code quality}'s label, description, and check mark, and hides
         * the bitrate hint regardless of whether the underlying model carries one.
         *
         * @param quality    the row data to render.
         * @param isSelected whether to show the check mark for this row.
         */
        public final void bind(QualityOption quality, boolean isSelected) {
            tvLabel.setText(quality.getLabel());
            tvDescription.setText(quality.getDescription());
            ivCheck.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            tvBitrate.setVisibility(View.GONE);
        }

    }

}
