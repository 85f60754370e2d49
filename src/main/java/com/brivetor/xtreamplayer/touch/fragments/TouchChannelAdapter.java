/*
 * Binds a list of live channels to touch rows. Each row shows a formatted name, "Now"/"Up next"
 * EPG lines and a highlight when it is the playing channel, and at most one row is expanded to
 * show one programme in detail. A single tap expands the row and collapses the previous one, asks
 * epgLoader for the channel's programmes if they are not cached, and then reports the tap; double
 * tap and long press go straight to their callbacks. In the expanded row, horizontal flings move
 * expandedProgramIndex through the cached list and animate the section out and back in. Row state
 * lives in expandedPosition, expandedProgramIndex, programCache and epgMap, so every bind redraws
 * a row from those fields.
 */
package com.brivetor.xtreamplayer.touch.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.LiveTvSettingsActivity;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.database.EpgProgramEntity;
import com.brivetor.xtreamplayer.utils.ChannelUtils;
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Extends the raw RecyclerView.Adapter, so the framework calls the untyped onBindViewHolder, which
 * casts the holder to this class's ViewHolder.
 */
public final class TouchChannelAdapter extends RecyclerView.Adapter {
    /**
     * Indexes in this list are the adapter positions that expandedPosition and the gesture
     * handlers use; the constructor keeps the caller's list reference.
     */
    final List<ConsolidatedChannel> channels;
    final Function1 onSingleTap;
    private final Function1 onDoubleTap;
    /**
     * Invoked with a channel and a one-argument callback; the callback stores the delivered
     * programme list in programCache.
     */
    private final Function2 epgLoader;
    /**
     * Not null-checked in the constructor, and the long-press handler skips it when null, so it is
     * optional.
     */
    final Function1 onLongPress;
    /**
     * Channel name to a Pair of (now title, next title); updateEpg replaces the whole map.
     */
    private final Map<String, Pair> epgMap;
    /**
     * Null until setPlayingChannel is called; rows are matched to it by raw channel name.
     */
    private String playingChannelName;
    /**
     * -1 means no row is expanded; the constructor starts it there.
     */
    int expandedPosition;
    /**
     * Index into the expanded channel's cached programme list. Each new expansion resets it to 0,
     * and bindExpandedProgram labels index 0 as "Now: ".
     */
    int expandedProgramIndex;
    /**
     * Keyed by channel name. A key that is present means the load finished, even if the list is
     * empty, and loadProgramsIfNeeded then skips the loader.
     */
    final Map<String, List<EpgProgramEntity>> programCache;

    // Entry points used by TouchDispatchListener to route touch events to the gesture detectors.
    public static boolean forwardChannelTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        return handleChannelTouch(gestureDetector, view, motionEvent);
    }

    public static boolean forwardExpandedTouch(GestureDetector gestureDetector, View view, MotionEvent motionEvent) {
        return handleExpandedTouch(gestureDetector, view, motionEvent);
    }

    /**
     * onLongPress is the only callback allowed to be null.
     */
    public TouchChannelAdapter(List<ConsolidatedChannel> channels, Function1 onSingleTap, Function1 onDoubleTap, Function2 epgLoader, Function1 onLongPress) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(onSingleTap, "onSingleTap");
        Intrinsics.checkNotNullParameter(onDoubleTap, "onDoubleTap");
        Intrinsics.checkNotNullParameter(epgLoader, "epgLoader");
        this.channels = channels;
        this.onSingleTap = onSingleTap;
        this.onDoubleTap = onDoubleTap;
        this.epgLoader = epgLoader;
        this.onLongPress = onLongPress;
        this.epgMap = new LinkedHashMap();
        this.expandedPosition = -1;
        this.programCache = new LinkedHashMap();
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_touch_channel, parent, false);
        Intrinsics.checkNotNull(v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Sets every view's text, colour and visibility in both branches, so a recycled holder keeps
     * nothing from its earlier channel, and any notifyItemChanged fully redraws the row.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ConsolidatedChannel ch = this.channels.get(position);

        holder.getChannelName().setText(ChannelUtils.INSTANCE.formatDisplayChannelName(ch.getName()));

        // The lookup uses the raw channel name, not the formatted display name shown above it.
        Pair epg = this.epgMap.get(ch.getName());
        String now = epg != null ? (String) epg.getFirst() : null;
        String next = epg != null ? (String) epg.getSecond() : null;

        // A missing pair or an empty title hides the line with GONE, so it takes no space.
        if (now == null || now.length() == 0) {
            holder.getNowPlaying().setText("");
            holder.getNowPlaying().setVisibility(View.GONE);
        } else {
            holder.getNowPlaying().setText("Now: ".concat(now));
            holder.getNowPlaying().setVisibility(View.VISIBLE);
        }

        if (next == null || next.length() == 0) {
            holder.getUpNext().setText("");
            holder.getUpNext().setVisibility(View.GONE);
        } else {
            holder.getUpNext().setText("Up next: ".concat(next));
            holder.getUpNext().setVisibility(View.VISIBLE);
        }

        // Intrinsics.areEqual compares null-safely.
        boolean isPlaying = Intrinsics.areEqual(ch.getName(), this.playingChannelName);
        if (isPlaying) {
            // Both branches set all five colours so a recycled row loses any highlight it had
            // earlier.
            holder.getChannelName().setBackgroundColor(-12769150);
            holder.getChannelName().setTextColor(-1517313);
            holder.getEpgColumn().setBackgroundColor(-14806968);
            holder.getNowPlaying().setTextColor(-3359745);
            holder.getUpNext().setTextColor(-7835461);
        } else {
            holder.getChannelName().setBackgroundColor(-14934996);
            holder.getChannelName().setTextColor(-1);
            holder.getEpgColumn().setBackgroundColor(-15856104);
            holder.getNowPlaying().setTextColor(-4473925);
            holder.getUpNext().setTextColor(-10066304);
        }

        // The expanded section is hidden explicitly for every other row, which is how the
        // previously expanded row collapses when it is rebound.
        boolean isExpanded = position == this.expandedPosition;
        holder.getExpandedSection().setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        if (isExpanded) {
            bindExpandedProgram(holder, ch);
        }

        final GestureDetector channelGesture = new GestureDetector(holder.itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The position is read when the event arrives, not captured at bind time, so it
                // stays correct after inserts or moves. -1 means the holder is no longer bound.
                int pos = holder.getBindingAdapterPosition();
                if (pos == -1) return false;
                final ConsolidatedChannel tapped = channels.get(pos);
                // Tapping the row that is already expanded consumes the tap without collapsing it
                // or calling onSingleTap again.
                if (expandedPosition == pos) return true;

                // Example: row 2 is expanded and row 5 is tapped. expandedPosition becomes 5 and
                // the index resets to 0. Rows 5 and 2 are both rebound, and row 2 collapses
                // because 2 no longer equals expandedPosition.
                int oldExpanded = expandedPosition;
                expandedPosition = pos;
                expandedProgramIndex = 0;
                notifyItemChanged(pos);
                if (oldExpanded != -1) {
                    notifyItemChanged(oldExpanded);
                }
                // If the channel is not cached yet, the newly expanded row shows "No program info
                // available" until the load callback rebinds it.
                loadProgramsIfNeeded(tapped);
                onSingleTap.invoke(tapped);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                int pos = holder.getBindingAdapterPosition();
                if (pos == -1) return false;
                onDoubleTap.invoke(channels.get(pos));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                int pos = holder.getBindingAdapterPosition();
                if (pos != -1 && onLongPress != null) {
                    onLongPress.invoke(channels.get(pos));
                }
            }
        });

        GestureDetector expandedGesture = new GestureDetector(holder.itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // A mostly horizontal swipe pages through the cached programme list of the expanded row.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Intrinsics.checkNotNullParameter(e2, "e2");
                int pos = holder.getBindingAdapterPosition();
                // Flings count only on the row that is currently expanded.
                if (pos == -1 || pos != expandedPosition) return false;
                ConsolidatedChannel ch = channels.get(pos);
                List<EpgProgramEntity> programs = programCache.get(ch.getName());
                // With no cached list for the channel, the fling is not consumed.
                if (programs == null) return false;

                // e1 can be null; falling back to e2 makes both deltas 0, so the fling is
                // rejected.
                float motionStartX = e1 != null ? e1.getX() : e2.getX();
                float motionStartY = e1 != null ? e1.getY() : e2.getY();
                float deltaX = e2.getX() - motionStartX;
                float deltaY = e2.getY() - motionStartY;

                // Needs more than 40 px of horizontal travel that is also more than 1.5 times the
                // vertical travel. Example: dx -120, dy 50 gives 120 > 40 and 120 > 75, so it
                // counts as a leftward swipe. Example: dx 60, dy 50 fails because 60 < 75.
                if (Math.abs(deltaX) > 40.0f && Math.abs(deltaX) > Math.abs(deltaY) * 1.5f) {
                    // A leftward swipe moves to the next entry and a rightward swipe to the
                    // previous one. At either end the index stays put, but the swipe is still
                    // consumed.
                    if (deltaX < 0.0f) {
                        if (expandedProgramIndex < programs.size() - 1) {
                            expandedProgramIndex = expandedProgramIndex + 1;
                            animateExpandedProgram(holder, ch, true);
                        }
                    } else if (expandedProgramIndex > 0) {
                        expandedProgramIndex = expandedProgramIndex - 1;
                        animateExpandedProgram(holder, ch, false);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Intrinsics.checkNotNullParameter(e, "e");
                return true;
            }
        });

        // Each bind makes new detectors, and setting the listener again replaces the one from an
        // earlier bind of this recycled holder.
        holder.itemView.findViewById(R.id.channelRow).setOnTouchListener(new TouchDispatchListener(0, channelGesture));
        holder.getExpandedSection().setOnTouchListener(new TouchDispatchListener(1, expandedGesture));
    }

    /**
     * Always returns true so the view keeps receiving the move and up events of the gesture.
     * GestureDetector needs them to recognise taps, double taps and long presses.
     */
    private static final boolean handleChannelTouch(GestureDetector channelGesture, View v, MotionEvent e) {
        Intrinsics.checkNotNullParameter(channelGesture, "$gestureDetector");
        channelGesture.onTouchEvent(e);
        return true;
    }

    private static final boolean handleExpandedTouch(GestureDetector expandedGesture, View v, MotionEvent e) {
        Intrinsics.checkNotNullParameter(expandedGesture, "$expandedGesture");
        // Keep the list from stealing the horizontal swipe once a touch starts in the expanded section.
        if (e.getAction() == 0 && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        expandedGesture.onTouchEvent(e);
        return true;
    }

    /**
     * The cache key is written only when the callback runs, so expanding the row again before then
     * calls epgLoader again.
     */
    final void loadProgramsIfNeeded(ConsolidatedChannel ch) {
        if (this.programCache.containsKey(ch.getName())) {
            return;
        }
        this.epgLoader.invoke(ch, new ProgramsLoadedCallback(ch));
    }

    /**
     * Slides the section out for 150 ms, rebinds it while it is invisible, then slides it in from
     * the opposite side.
     */
    final void animateExpandedProgram(final ViewHolder holder, final ConsolidatedChannel ch, final boolean forward) {
        final View section = holder.getExpandedSection();
        float w = section.getWidth();
        // A 300 px floor keeps the slide visible when the section has not been measured. Example:
        // width 0 becomes 300, so a forward step exits to -300 and enters from +300.
        if (w < 300.0f) {
            w = 300.0f;
        }
        float target = forward ? -w : w;
        final float entryFrom = forward ? w : -w;
        // The content swap happens in the end action, after alpha has reached 0, so the old
        // programme is never replaced while visible.
        section.animate().translationX(target).alpha(0.0f).setDuration(150L).setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public final void run() {
                enterExpandedProgram(TouchChannelAdapter.this, holder, ch, section, entryFrom);
            }
        }).start();
    }

    /**
     * The start offset and alpha are set explicitly before animating back to translation 0 and
     * alpha 1 over 200 ms.
     */
    private static final void enterExpandedProgram(TouchChannelAdapter adapter, ViewHolder holder, ConsolidatedChannel ch, View section, float entryFrom) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(ch, "$channel");
        Intrinsics.checkNotNullParameter(section, "$section");
        adapter.bindExpandedProgram(holder, ch);
        section.setTranslationX(entryFrom);
        section.setAlpha(0.0f);
        section.animate().translationX(0.0f).alpha(1.0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
    }

    private final void bindExpandedProgram(ViewHolder holder, ConsolidatedChannel ch) {
        List<EpgProgramEntity> programs = this.programCache.get(ch.getName());
        // An unloaded channel (null) and an empty result look the same to the user.
        if (programs == null || programs.isEmpty()) {
            holder.getExpandedProgramTitle().setText("No program info available");
            holder.getExpandedProgramTime().setText("");
            holder.getExpandedSynopsis().setText("");
            holder.getSwipeHint().setVisibility(View.GONE);
            return;
        }

        // Clamps only the local index; the field itself is left unchanged. Example: an index of 3
        // with a two-entry list shows entry 1.
        int idx = RangesKt.coerceIn(this.expandedProgramIndex, 0, programs.size() - 1);
        EpgProgramEntity prog = programs.get(idx);

        String label = idx == 0 ? "Now: " : "";
        String str = prog.getTitle();
        holder.getExpandedProgramTitle().setText(label.concat(str != null ? str : "Unknown"));

        // Timestamps are in seconds.
        SimpleDateFormat timeFmt = timeFormat(holder.itemView.getContext());
        // The multiplication is done in long arithmetic, turning seconds into the milliseconds
        // that Date expects.
        String timeStr = timeFmt.format(new Date(prog.getStartTimestamp() * 1000L));
        SimpleDateFormat timeFmt2 = timeFormat(holder.itemView.getContext());
        String timeStr2 = timeFmt2.format(new Date(prog.getEndTimestamp() * 1000L));
        holder.getExpandedProgramTime().setText(timeStr + " – " + timeStr2);

        String desc = prog.getDescription();
        // A blank synopsis is only hidden; text from an earlier bind stays in the view but is not
        // shown.
        if (desc == null || StringsKt.isBlank(desc)) {
            holder.getExpandedSynopsis().setVisibility(View.GONE);
        } else {
            holder.getExpandedSynopsis().setText(desc);
            holder.getExpandedSynopsis().setVisibility(View.VISIBLE);
        }

        // Example with three entries: index 0 shows "Swipe ← for upcoming", index 2 shows "Swipe →
        // for earlier", and index 1 shows both directions. With one entry the hint is hidden.
        holder.getSwipeHint().setVisibility(programs.size() > 1 ? View.VISIBLE : View.GONE);
        holder.getSwipeHint().setText(idx == 0 && programs.size() > 1 ? "Swipe ← for upcoming" : idx == programs.size() - 1 ? "Swipe → for earlier" : "← Earlier  |  Upcoming →");
    }

    /**
     * Builds a new formatter on each call, so a change to the 12/24-hour setting applies at the
     * next bind.
     */
    private final SimpleDateFormat timeFormat(Context ctx) {
        String pattern = LiveTvSettingsActivity.Companion.is24HourFormat(ctx) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * An inner class, so it writes into this adapter's programCache and reads its channels and
     * expandedPosition.
     */
    private final class ProgramsLoadedCallback extends Lambda implements Function1 {
        final ConsolidatedChannel targetChannel;

        ProgramsLoadedCallback(ConsolidatedChannel channel) {
            super(1);
            this.targetChannel = channel;
        }

        @Override
        public Object invoke(Object programs) {
            invoke((List<EpgProgramEntity>) programs);
            return Unit.INSTANCE;
        }

        public final void invoke(List<EpgProgramEntity> programs) {
            Intrinsics.checkNotNullParameter(programs, "programs");
            // Stored under the target channel's name even if that channel is no longer in the
            // list.
            programCache.put(targetChannel.getName(), programs);
            int foundIdx = -1;
            int index = 0;
            // Linear search by name; the first matching channel wins.
            for (ConsolidatedChannel c : channels) {
                if (Intrinsics.areEqual(c.getName(), targetChannel.getName())) {
                    foundIdx = index;
                    break;
                }
                index++;
            }
            // Only the expanded row shows the loaded programmes.
            if (foundIdx == expandedPosition) {
                notifyItemChanged(foundIdx);
            }
        }
    }

    /**
     * Looks up each view once when the holder is created; every lookup is checked non-null, so the
     * layout must contain all nine ids.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView channelName;
        private final View epgColumn;
        private final View expandedSection;
        private final TextView expandedProgramTitle;
        private final TextView expandedProgramTime;
        private final TextView expandedSynopsis;
        private final TextView nowPlaying;
        private final TextView upNext;
        private final TextView swipeHint;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.channelName);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.channelName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.epgColumn);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.epgColumn = findViewById2;
            View findViewById3 = view.findViewById(R.id.nowPlaying);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.nowPlaying = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.upNext);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.upNext = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.expandedSection);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.expandedSection = findViewById5;
            View findViewById6 = view.findViewById(R.id.expandedProgramTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            this.expandedProgramTitle = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.expandedProgramTime);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
            this.expandedProgramTime = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.expandedSynopsis);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
            this.expandedSynopsis = (TextView) findViewById8;
            View findViewById9 = view.findViewById(R.id.swipeHint);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
            this.swipeHint = (TextView) findViewById9;
        }

        public final TextView getChannelName() {
            return this.channelName;
        }

        public final View getEpgColumn() {
            return this.epgColumn;
        }

        public final TextView getExpandedProgramTime() {
            return this.expandedProgramTime;
        }

        public final TextView getExpandedProgramTitle() {
            return this.expandedProgramTitle;
        }

        public final View getExpandedSection() {
            return this.expandedSection;
        }

        public final TextView getExpandedSynopsis() {
            return this.expandedSynopsis;
        }

        public final TextView getNowPlaying() {
            return this.nowPlaying;
        }

        public final TextView getSwipeHint() {
            return this.swipeHint;
        }

        public final TextView getUpNext() {
            return this.upNext;
        }
    }

    /**
     * Rebinds every row because the positions of the old and new playing rows are not tracked.
     */
    public final void setPlayingChannel(String channelName) {
        this.playingChannelName = channelName;
        notifyDataSetChanged();
    }

    /**
     * Channels missing from the new map lose their now/next lines on the rebind that follows.
     */
    public final void updateEpg(Map<String, Pair> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.epgMap.clear();
        this.epgMap.putAll(map);
        notifyDataSetChanged();
    }
}
