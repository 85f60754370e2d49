/*
 * Feeds a RecyclerView with movie poster cards built from a list of VodStream entries, plus one
 * trailing card that runs a show-more handler. Each movie bind sizes the card from fixed dp
 * dimensions, loads the poster with Glide, and shows a cleaned title, a year and runtime line, and
 * HD and rating badges. Click and focus listeners look up the movie by the holder's current
 * adapter position and pass it to the constructor callbacks and to the optional focus hooks.
 * setMovies swaps the list with either a full refresh or a DiffUtil diff keyed on stream id, and
 * stable item ids come from the same stream id.
 */
package com.brivetor.xtreamplayer.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.VodStream;
import com.brivetor.xtreamplayer.styling.StyleConfig;
import com.brivetor.xtreamplayer.styling.StyleManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Card size in dp. Both onCreateViewHolder and every bind multiply these by screen density, so
     * changing them resizes movie and show-more cards alike.
     */
    private static final float HOME_CARD_HEIGHT_DP = 168.0F;
    private static final float HOME_CARD_WIDTH_DP = 112.0F;
    private static final String TAG = "MovieAdapter";
    /**
     * The two view type values only need to differ from each other; getItemViewType gives the
     * show-more type to any position past the last movie.
     */
    private static final int VIEW_TYPE_MOVIE = 110;
    private static final int VIEW_TYPE_SHOW_MORE = 111;
    public static final Companion Companion = new Companion();
    private final Function1 onMovieClick;
    private final Function1 onMovieFocus;
    /**
     * Replaced as a whole by setMovies. Every position lookup, including those in the click and
     * focus listeners, reads this field when the event happens.
     */
    private List<VodStream> movies;
    /**
     * Highest position animatePopIn has animated so far, or -1 before any; setMovies resets it so
     * a new list animates again from the start.
     */
    private int lastAnimatedPosition;
    /**
     * One drawable shared by every poster as the loading placeholder, the error image and the
     * image for movies without an icon.
     */
    private final ColorDrawable darkPlaceholder;
    /**
     * Compiled once per adapter instead of on every bind; cleanMovieTitle uses the first four, and
     * bindMovie uses yearExtractPattern for the meta line.
     */
    private final Regex prefixPattern;
    private final Regex yearPattern;
    private final Regex countryPattern;
    private final Regex qualityPattern;
    private final Regex yearExtractPattern;
    /**
     * Optional hooks set after construction. A non-null onShowMore also adds the trailing
     * show-more slot counted by getItemCount.
     */
    private Function0 onShowMore;
    private Function0 onMovieFocusCleared;
    private Function1 onMovieFocused;

    public MovieAdapter(Function1 onMovieClick, Function1 onMovieFocus) {
        super();
        this.onMovieClick = onMovieClick;
        this.onMovieFocus = onMovieFocus;
        this.movies = Collections.emptyList();
        this.lastAnimatedPosition = -1;
        this.darkPlaceholder = new ColorDrawable(-15066598);
        this.prefixPattern = new Regex("^[A-Z]{2,6}\\s+[^a-zA-Z0-9]+\\s+");
        this.yearPattern = new Regex("\\s*\\(\\d{4}\\)");
        // Anchored with $, so a bracketed country code is removed only when it ends the title
        // after the year has been stripped; a tag followed by other text stays.
        this.countryPattern = new Regex("\\s*[\\[\\(\\{]\\s*(GB|US|UK|CA|AU|NZ|DE|FR|ES|IT|NL|JP|KR|CN|IN|RU|BR|MX|AR|PL|TR|SE|NO|DK|IE|PT|GR|BE|AT|CH|HU|CZ|RO|BG|HR|UA|FI|TH|VN|MY|ID|PH|SG|HK|TW|ZA|EG|SA|AE|IL|NG|KE|PK|BD|LK|NP|MM|KH|LA|KZ|UZ|AZ|GE|AM|BY|MD|RS|SI|SK|BA|ME|MK|AL|XK|MT|CY|IS|LU|LI|MC|SM|VA|AD|EE|LV|LT)\\s*[\\]\\)\\}]\\s*$", kotlin.text.RegexOption.IGNORE_CASE);
        // Matches from the first quality token at a word boundary to the end of the string, so any
        // text after that token is dropped as well.
        this.qualityPattern = new Regex("\\s*\\b(4K|UHD|HD|1080p|720p|BluRay|WEB-DL|WEBRip).*", kotlin.text.RegexOption.IGNORE_CASE);
        this.yearExtractPattern = new Regex("\\((\\d{4})\\)");
        // With stable ids, getItemId must give the same id to the same movie across binds; it uses
        // the stream id for that.
        setHasStableIds(true);
    }

    public final Function0 getOnShowMore() {
        return this.onShowMore;
    }

    public final void setOnShowMore(Function0 onShowMore) {
        this.onShowMore = onShowMore;
    }

    public final Function0 getOnMovieFocusCleared() {
        return this.onMovieFocusCleared;
    }

    public final void setOnMovieFocusCleared(Function0 onMovieFocusCleared) {
        this.onMovieFocusCleared = onMovieFocusCleared;
    }

    public final Function1 getOnMovieFocused() {
        return this.onMovieFocused;
    }

    public final void setOnMovieFocused(Function1 onMovieFocused) {
        this.onMovieFocused = onMovieFocused;
    }

    // One extra slot for the "show more" card when a handler is set and there are movies.
    @Override()
    public int getItemCount() {
        int base = this.movies.size();
        // With 10 movies and a handler the count is 11, and position 10 maps to the show-more
        // type. With no movies the count stays 0 even when a handler is set.
        return base + (((onShowMore != null) ? ((this.movies.isEmpty()) ? 0 : 1) : 0));
    }

    @Override()
    public long getItemId(int position) {
        // Only the show-more card lies past the movie list, so it gets the fixed id
        // Long.MAX_VALUE.
        if (position >= this.movies.size()) return Long.MAX_VALUE;
        VodStream movie = this.movies.get(position);
        Integer streamId = movie.getStreamId();
        if (streamId != null) {
            // The int stream id is widened to long. A movie without a stream id falls back to its
            // position.
            return streamId.intValue();
        }
        return (long) position;
    }

    @Override()
    public int getItemViewType(int position) {
        return (position >= this.movies.size()) ? VIEW_TYPE_SHOW_MORE : VIEW_TYPE_MOVIE;
    }

    @Override()
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SHOW_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
            return new ShowMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // Pixel sizes come from truncating dp times density. At density 2.0 the card is 224 by
            // 336 px.
            int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
            int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
            int horizontalPadding = (int) (5 * density);
            int verticalPadding = (int) (8 * density);
            int borderWidth = (int) (6 * density);
            ViewGroup.LayoutParams rootParams = view.getLayoutParams();
            if (rootParams != null) {
                // Horizontal padding is added once and vertical padding on both sides. At density
                // 2.0 the root is 224 + 10 = 234 px wide and 336 + 32 = 368 px tall.
                rootParams.width = horizontalPadding + cardWidth;
                rootParams.height = (verticalPadding * 2) + cardHeight;
            } else {
                rootParams = new ViewGroup.LayoutParams(horizontalPadding + cardWidth, (verticalPadding * 2) + cardHeight);
            }
            view.setLayoutParams(rootParams);
            View movieCard = view.findViewById(R.id.movieCard);
            if (movieCard != null) {
                ViewGroup.LayoutParams params = movieCard.getLayoutParams();
                if (params != null) {
                    params.width = cardWidth;
                    params.height = cardHeight;
                }
                movieCard.setLayoutParams(params);
            }
            View focusStroke = view.findViewById(R.id.focusStroke);
            if (focusStroke != null) {
                ViewGroup.LayoutParams params = focusStroke.getLayoutParams();
                if (params != null) {
                    // The focus stroke is larger than the card by the border width so it can frame
                    // it: 236 by 348 px at density 2.0.
                    params.width = cardWidth + borderWidth;
                    params.height = cardHeight + borderWidth;
                }
                focusStroke.setLayoutParams(params);
            }
            return new MovieViewHolder(view);
        }
    }

    @Override()
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShowMoreViewHolder) {
            // The show-more card is sized again on every bind, so it tracks the current density
            // and the corner radius from the current style.
            Context context = holder.itemView.getContext();
            StyleConfig style = StyleManager.INSTANCE.getStyle();
            float density = context.getResources().getDisplayMetrics().density;
            int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
            int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
            float cornerRadius = style.getCardCornerRadius() * density;
            ShowMoreViewHolder showMoreVH = (ShowMoreViewHolder) holder;
            ViewGroup.LayoutParams cardParams = showMoreVH.getShowMoreCard().getLayoutParams();
            cardParams.width = cardWidth;
            cardParams.height = cardHeight;
            showMoreVH.getShowMoreCard().setLayoutParams(cardParams);
            showMoreVH.getShowMoreCard().setRadius(cornerRadius);
            ViewGroup.LayoutParams rootParams = holder.itemView.getLayoutParams();
            rootParams.width = cardWidth + (int) (5 * density);
            rootParams.height = ((int) (8 * density) * 2) + cardHeight;
            holder.itemView.setLayoutParams(rootParams);
            // Reads the handler when clicked rather than when bound, so a handler set or cleared
            // later takes effect without a rebind.
            showMoreVH.getShowMoreCard().setOnClickListener(view -> {
                Function0 onShowMore = this.onShowMore;
                if (onShowMore != null) {
                    onShowMore.invoke();
                }
            });
        } else if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        } else {
            Log.w(MovieAdapter.TAG, "Unexpected holder type=" + holder.getClass().getSimpleName() + " at position=" + position);
        }
    }

    private final void bindMovie(MovieViewHolder holder, int position) {
        // Only MovieViewHolder instances reach this method, and those are created for positions
        // below movies.size(), so the get stays in range.
        final VodStream movie = this.movies.get(position);
        Context context = holder.itemView.getContext();
        StyleConfig style = StyleManager.INSTANCE.getStyle();
        float density = context.getResources().getDisplayMetrics().density;
        int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
        int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
        // The style gives the corner radius in dp; it is converted to pixels here.
        float cornerRadius = style.getCardCornerRadius() * density;
        ViewGroup.LayoutParams params = holder.getMovieCard().getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        holder.getMovieCard().setLayoutParams(params);
        // The radius applies only when the card view really is a CardView; other views keep their
        // own shape.
        if (holder.getMovieCard() instanceof CardView) {
            ((CardView) holder.getMovieCard()).setRadius(cornerRadius);
        }
        int horizontalPadding = (int) (5 * density);
        int verticalPadding = (int) (8 * density);
        ViewGroup.LayoutParams rootParams = holder.itemView.getLayoutParams();
        rootParams.width = cardWidth + horizontalPadding;
        rootParams.height = cardHeight + (verticalPadding * 2);
        holder.itemView.setLayoutParams(rootParams);
        int borderWidth = (int) (6 * density);
        ViewGroup.LayoutParams focusParams = holder.getFocusStroke().getLayoutParams();
        focusParams.width = cardWidth + borderWidth;
        focusParams.height = cardHeight + borderWidth;
        holder.getFocusStroke().setLayoutParams(focusParams);
        // Hidden on every bind, so a recycled holder never keeps the info container visible.
        holder.getMovieInfoContainer().setVisibility(View.GONE);
        String streamIcon = movie.getStreamIcon();
        boolean iconMissing = (streamIcon == null || streamIcon.length() == 0);
        if (!iconMissing) {
            // Skips Glide's disk cache, decodes at the card's pixel size with a center crop, and
            // shows the shared placeholder while loading and on failure.
            Glide.with(holder.itemView.getContext()).load(movie.getStreamIcon()).diskCacheStrategy(DiskCacheStrategy.NONE).override(cardWidth, cardHeight).centerCrop().placeholder(this.darkPlaceholder).error(this.darkPlaceholder).into(holder.getIvMoviePoster());
        } else {
            // Clearing cancels any load still running from this holder's earlier binding, so it
            // cannot replace the placeholder with another movie's poster.
            Glide.with(holder.itemView.getContext()).clear(holder.getIvMoviePoster());
            holder.getIvMoviePoster().setImageDrawable(this.darkPlaceholder);
        }
        String name = movie.getName();
        if (name == null) name = "Unknown";
        String cleaned = cleanMovieTitle(name);
        holder.getTvMovieTitle().setText(cleaned);
        List<String> metaParts = new ArrayList<String>();

        {
            // Prefers tmdbYear. Otherwise the year is read from the raw name, because the cleaned
            // title no longer has it: "Heat (1995)" adds "1995".
            String tmdbYear = movie.getTmdbYear();
            boolean tmdbYearEmpty = (tmdbYear == null || tmdbYear.length() == 0);
            if (tmdbYearEmpty) {
                String regexInput;
                Regex regex = yearExtractPattern;
                {
                    String vname = movie.getName();
                    regexInput = (vname == null) ? "" : vname;
                }
                MatchResult match = regex.find(regexInput, 0);
                if (match != null) {
                    String year = match.getGroupValues().get(1);
                    if (year != null) {
                        metaParts.add(year);
                    }
                }
            } else {
                metaParts.add(tmdbYear);
            }
        }

        {
            Number tmdbRuntime = movie.getTmdbRuntime();
            if (tmdbRuntime != null) {
                // Runtime in minutes: 135 becomes "2h 15m", 45 becomes "45m", and zero or negative
                // values add nothing.
                int mins = tmdbRuntime.intValue();
                if (mins > 0) {
                    int h = mins / 60;
                    int m = mins % 60;
                    metaParts.add(h > 0 ? (h + "h " + m + "m") : (m + "m"));
                }
            }
        }

        {
            // Parts are joined with a bullet, as in "1995 • 2h 50m". The line is hidden when
            // neither year nor runtime was found.
            String metaText = String.join(" \u2022 ", metaParts);
            holder.getTvMovieMeta().setText(metaText);
            holder.getTvMovieMeta().setVisibility(metaParts.isEmpty() ? View.GONE : View.VISIBLE);
        }

        {
            String upper = movie.getName();
            // Uppercases with Locale.ROOT and then tests plain substrings of the raw name, with no
            // word boundary, so "1080" or "HD" anywhere in the name shows the badge.
            String upperNorm = (upper != null) ? upper.toUpperCase(Locale.ROOT) : "";
            boolean isHd = StringsKt.contains(upperNorm, "HD", false) || StringsKt.contains(upperNorm, "1080", false) || StringsKt.contains(upperNorm, "720", false) || StringsKt.contains(upperNorm, "4K", false) || StringsKt.contains(upperNorm, "UHD", false) || StringsKt.contains(upperNorm, "BLURAY", false);
            holder.getTvHdBadge().setVisibility(isHd ? View.VISIBLE : View.GONE);
        }

        {
            Double tmdbRating = movie.getTmdbRating();
            // Only ratings above zero are shown, to one decimal: 7.84 becomes "7.8". String.format
            // uses the default locale, so the decimal separator can be a comma.
            if (tmdbRating != null && tmdbRating > 0) {
                holder.getTvRatingBadge().setText(String.format("%.1f", tmdbRating));
                holder.getTvRatingBadge().setVisibility(View.VISIBLE);
            } else {
                holder.getTvRatingBadge().setVisibility(View.GONE);
            }
        }

        // New listeners are set on every bind and replace those from the holder's previous
        // binding.
        holder.itemView.setOnClickListener(new AdapterClickRouter(holder, this));
        holder.itemView.setOnFocusChangeListener(new FocusChangeDispatcher(holder, this));
    }

    /**
     * Static entry points that build a one-off router or dispatcher and forward one event, giving
     * the same result as the listeners set in bindMovie.
     */
    public static void onMovieClicked(MovieViewHolder holder, MovieAdapter adapter, View view) {
        new AdapterClickRouter(holder, adapter).onClick(view);
    }

    public static void onMovieFocusChanged(MovieViewHolder holder, MovieAdapter adapter, View view, boolean hasFocus) {
        new FocusChangeDispatcher(holder, adapter).onFocusChange(view, hasFocus);
    }

    /**
     * Resolves the position when clicked. -1 (the holder has no adapter position) and the
     * show-more slot are ignored, so the callback only ever gets a movie.
     */
    private record AdapterClickRouter(MovieViewHolder holder, MovieAdapter adapter) implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int position = holder.getBindingAdapterPosition();
            if (position != -1 && position < adapter.movies.size()) {
                adapter.onMovieClick.invoke(adapter.movies.get(position));
            }
        }
    }

    private record FocusChangeDispatcher(MovieViewHolder holder, MovieAdapter adapter) implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // On focus gain the required onMovieFocus callback runs first and then the optional
            // onMovieFocused hook, both with the same movie. The stroke and the 1.06 scale are
            // applied even when the position cannot be resolved.
            if (hasFocus) {
                int position = holder.getBindingAdapterPosition();
                if (position != -1 && position < adapter.movies.size()) {
                    VodStream movie = adapter.movies.get(position);
                    adapter.onMovieFocus.invoke(movie);
                    Function1 onMovieFocused = adapter.onMovieFocused;
                    if (onMovieFocused != null) {
                        onMovieFocused.invoke(movie);
                    }
                }
                holder.getFocusStroke().setVisibility(View.VISIBLE);
                holder.getMovieCard().animate().scaleX(1.06f).scaleY(1.06f).setDuration(120L).start();
            } else {
                // On focus loss elevation is reset, the stroke is hidden with INVISIBLE so it
                // keeps its layout space, and the card scales back before the cleared hook runs.
                view.setTranslationZ(0f);
                holder.getFocusStroke().setVisibility(View.INVISIBLE);
                holder.getMovieCard().animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                Function0 onMovieFocusCleared = adapter.onMovieFocusCleared;
                if (onMovieFocusCleared != null) {
                    onMovieFocusCleared.invoke();
                }
            }
        }
    }

    // Strips a provider prefix, year, country tag and quality suffix; falls back to the raw title if nothing remains.
    private final String cleanMovieTitle(String title) {
        // Steps run in this order: "EN | Heat (1995) [US]" loses "EN | ", then " (1995)", then "
        // [US]", which is now at the end, leaving "Heat".
        String cleaned = this.prefixPattern.replace(title, "");
        cleaned = this.yearPattern.replace(cleaned, "");
        cleaned = this.countryPattern.replace(cleaned, "");
        cleaned = this.qualityPattern.replace(cleaned, "");
        cleaned = StringsKt.trim(cleaned).toString();
        // A title made only of removable parts, such as "4K", becomes empty after cleaning, so the
        // raw title is returned.
        return cleaned.length() > 0 ? cleaned : title;
    }

    /**
     * Animates a card only the first time a position beyond the highest one already animated
     * appears, so scrolling back does not replay it.
     */
    private final void animatePopIn(View view, int position) {
        if (position > this.lastAnimatedPosition) {
            AnimationSet animationSet = new AnimationSet(true);
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the card grows from 0.8 to full size
            // around its own center while fading in.
            Animation scale = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
            scale.setDuration(200L);
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(200L);
            animationSet.addAnimation(scale);
            animationSet.addAnimation(alpha);
            // The start delay is 50 ms per position, capped at 200 ms: position 2 waits 100 ms,
            // and position 6 would wait 300 ms but waits 200 ms.
            long delay = (long) (position * 50);
            if (delay > 200) delay = 200;
            animationSet.setStartOffset(delay);
            view.startAnimation(animationSet);
            this.lastAnimatedPosition = position;
        }
    }

    @Override()
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MovieViewHolder) {
            // Cancels the poster load and releases its image when a movie holder is recycled;
            // show-more holders have no image to clear.
            Glide.with(holder.itemView.getContext()).clear(((MovieViewHolder) holder).getIvMoviePoster());
        }
    }

    public final void setMovies(List<VodStream> newMovies) {
        // The list starts as an empty list, so the first non-empty load takes this full-refresh
        // path. No diff is built against nothing. Clearing the list also drops the show-more slot,
        // which the diff does not report, so it does a full refresh too.
        if (this.movies.isEmpty() || newMovies.isEmpty()) {
            this.movies = newMovies;
            notifyDataSetChanged();
        } else {
            // The diff must be computed while this.movies still holds the old list.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MovieDiffCallback(this.movies, newMovies));
            this.movies = newMovies;
            // The new list is assigned before dispatching, so the adapter already reports the new
            // contents when RecyclerView applies the inserts, removes and moves.
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        }
        this.lastAnimatedPosition = -1;
    }

    /**
     * Looks up every child view once at construction; bindMovie then uses the cached references
     * and expects each id to exist in item_movie.
     */
    public static final class MovieViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivMoviePoster;

        private final View movieCard;

        private final View movieInfoContainer;

        private final View focusStroke;

        private final TextView tvMovieTitle;

        private final TextView tvHdBadge;

        private final TextView tvRatingBadge;

        private final TextView tvMovieMeta;

        public MovieViewHolder(View view) {
            super(view);
            this.ivMoviePoster = (ImageView) view.findViewById(R.id.ivMoviePoster);
            this.movieCard = view.findViewById(R.id.movieCard);
            this.movieInfoContainer = view.findViewById(R.id.movieInfoContainer);
            this.tvMovieTitle = (TextView) view.findViewById(R.id.tvMovieTitle);
            this.tvMovieMeta = (TextView) view.findViewById(R.id.tvMovieMeta);
            this.tvHdBadge = (TextView) view.findViewById(R.id.tvHdBadge);
            this.tvRatingBadge = (TextView) view.findViewById(R.id.tvRatingBadge);
            this.focusStroke = view.findViewById(R.id.focusStroke);
        }

        public final ImageView getIvMoviePoster() {
            return this.ivMoviePoster;
        }

        public final View getMovieCard() {
            return this.movieCard;
        }

        public final View getMovieInfoContainer() {
            return this.movieInfoContainer;
        }

        public final View getFocusStroke() {
            return this.focusStroke;
        }

        public final TextView getTvMovieTitle() {
            return this.tvMovieTitle;
        }

        public final TextView getTvHdBadge() {
            return this.tvHdBadge;
        }

        public final TextView getTvRatingBadge() {
            return this.tvRatingBadge;
        }

        public final TextView getTvMovieMeta() {
            return this.tvMovieMeta;
        }
    }

    public static final class MovieDiffCallback extends DiffUtil.Callback {

        private final List<VodStream> oldList;

        private final List<VodStream> newList;

        public MovieDiffCallback(List<VodStream> oldList, List<VodStream> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override()
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override()
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override()
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            VodStream oldItem = this.oldList.get(oldItemPosition);
            VodStream newItem = this.newList.get(newItemPosition);
            // Items match by stream id alone. Two movies that both lack a stream id count as the
            // same item, because Objects.equals treats two nulls as equal.
            return Objects.equals(oldItem.getStreamId(), newItem.getStreamId());
        }

        @Override()
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            VodStream oldItem = this.oldList.get(oldItemPosition);
            VodStream newItem = this.newList.get(newItemPosition);
            // Only id, name and icon are compared, so a movie whose rating, year or runtime
            // changed while those three stayed the same is not rebound by the diff.
            return Objects.equals(oldItem.getStreamId(), newItem.getStreamId()) && Objects.equals(oldItem.getName(), newItem.getName()) && Objects.equals(oldItem.getStreamIcon(), newItem.getStreamIcon());
        }
    }

    public static final class ShowMoreViewHolder extends RecyclerView.ViewHolder {

        private final CardView showMoreCard;

        public ShowMoreViewHolder(View view) {
            super(view);
            // The root view must contain a CardView with this id; the cast assumes it.
            this.showMoreCard = (CardView) view.findViewById(R.id.showMoreCard);
        }

        public final CardView getShowMoreCard() {
            return this.showMoreCard;
        }
    }

    /**
     * Has no members; the private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
