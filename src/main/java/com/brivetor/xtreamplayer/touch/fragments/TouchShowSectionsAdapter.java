/*
 * Lists series grouped by genre, each section showing a title above its own horizontal
 * RecyclerView of TouchSeriesPosterAdapter posters. Every inner list shares one RecycledViewPool
 * so poster holders move between sections, and every inner adapter gets the same onSeriesClick
 * callback. Each inner list watches its drags and, once one is more horizontal than vertical, asks
 * its parent to stop intercepting so the sideways scroll stays in the row.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.adapters.SeriesSection;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TouchShowSectionsAdapter extends RecyclerView.Adapter<TouchShowSectionsAdapter.SectionViewHolder> {
    private final List<SeriesSection> sections;
    private final Function1<? super com.brivetor.xtreamplayer.api.SeriesInfo, kotlin.Unit> onSeriesClick;
    /**
     * Created once per adapter and given to every inner row; rows of different
     * TouchShowSectionsAdapter instances do not share holders.
     */
    private final RecyclerView.RecycledViewPool sharedPool;

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final RecyclerView innerRv;

        public SectionViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tvSectionTitle);
            this.innerRv = (RecyclerView) view.findViewById(R.id.rvSectionItems);
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final RecyclerView getInnerRv() {
            return this.innerRv;
        }
    }

    public TouchShowSectionsAdapter(List<SeriesSection> sections, Function1<? super com.brivetor.xtreamplayer.api.SeriesInfo, kotlin.Unit> onSeriesClick) {
        this.sections = sections;
        this.onSeriesClick = onSeriesClick;
        this.sharedPool = new RecyclerView.RecycledViewPool();
    }

    public final List<SeriesSection> getCurrentSections() {
        // Returns a copy, so callers cannot change the backing list through it, and later
        // updateSections calls do not change the copy.
        return CollectionsKt.toList(this.sections);
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewInflate = CommonUtils.checkedInflaterFrom(viewGroup, "parent").inflate(R.layout.item_touch_genre_section, viewGroup, false);
        SectionViewHolder sectionViewHolder = new SectionViewHolder(viewInflate);
        // Keep horizontal swipes in the inner row from being taken over by the parent list
        sectionViewHolder.getInnerRv().addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            // Position of the last down event, kept per inner list so each later move can be
            // measured against it.
            private float startX;

            private float startY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                int action = e.getAction();
                // Action 0 is ACTION_DOWN, which records the start point, and 2 is ACTION_MOVE,
                // which compares the drag with it.
                if (action == 0) {
                    this.startX = e.getX();
                    this.startY = e.getY();
                } else if (action == 2) {
                    // For example, a move 30 px sideways and 10 px down stops the parent from
                    // intercepting, while 10 sideways and 30 down leaves the parent free to scroll
                    // vertically; a tie also goes to the parent.
                    if (Math.abs(e.getX() - this.startX) > Math.abs(e.getY() - this.startY)) {
                        ViewParent parent = recyclerView.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // Returning false means this listener never takes the gesture itself, so the inner
                // RecyclerView still scrolls normally.
                return false;
            }
        });
        return sectionViewHolder;
    }

    /**
     * Clears and refills the list given to the constructor, so that list must be mutable, then
     * rebinds every row.
     */
    public final void updateSections(List<SeriesSection> newSections) {
        this.sections.clear();
        this.sections.addAll(newSections);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SeriesSection seriesSection = this.sections.get(position);
        holder.getTitle().setText(seriesSection.getGenre());
        // A new layout manager and adapter are set on each bind, so a rebound row starts again
        // from its first poster; the shared pool is set before the adapter.
        holder.getInnerRv().setRecycledViewPool(this.sharedPool);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, without reversed layout.
        holder.getInnerRv().setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), 0, false));
        holder.getInnerRv().setAdapter(new TouchSeriesPosterAdapter(seriesSection.getSeries(), this.onSeriesClick));
    }
}
