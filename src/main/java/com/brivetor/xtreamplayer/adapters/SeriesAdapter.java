/*
 * Binds a list of SeriesInfo items to fixed-size poster cards in a RecyclerView, optionally
 * followed by one trailing "Show More" card. setSeries replaces the list, either with a full
 * refresh or with a DiffUtil update. Each bind sizes the card from dp constants times screen
 * density, loads the cover with Glide, and fills the title, year, HD badge and rating badge from
 * the item. Titles pass through a chain of regexes that strip prefixes, years, country tags and
 * quality markers. Clicks and focus changes look the item up again by binding position before
 * calling the constructor callbacks or the optional listeners set later through setters.
 */
package com.brivetor.xtreamplayer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.styling.StyleConfig;
import com.brivetor.xtreamplayer.styling.StyleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Adapter for displaying TV series.
 * Uses the item_movie layout for series cards.
 */
public final class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called with the clicked item, which is looked up by position at click time so it reflects
     * the current list.
     */
    private final Function1<? super SeriesInfo, Unit> onSeriesClick;
    /**
     * Always invoked when a card gains focus with a valid position, before the optional
     * onSeriesFocused listener.
     */
    private final Function1<? super SeriesInfo, Unit> onSeriesFocus;
    private Function1<? super SeriesInfo, Unit> onSeriesFocused;
    private Function0<Unit> onSeriesFocusCleared;
    /**
     * Optional; while null, getItemCount leaves out the Show More slot and the Show More card's
     * click does nothing.
     */
    private Function0<Unit> onShowMore;
    /**
     * Current backing list, starting empty; positions below its size are series cards and the one
     * slot just past its end is Show More.
     */
    private List<SeriesInfo> series;
    /**
     * Reset to -1 on each setSeries call.
     */
    private int lastAnimatedPosition = -1;
    /**
     * One shared solid-color drawable used as the placeholder, the error image and the empty-cover
     * image for every poster.
     */
    private final ColorDrawable darkPlaceholder;
    /**
     * The regexes are compiled once per adapter and reused on every bind.
     */
    private final Regex prefixPattern;
    private final Regex yearPattern;
    private final Regex countryPattern;
    private final Regex qualityPattern;
    private final Regex yearExtractPattern;
    /**
     * Values returned by getItemViewType and checked in onCreateViewHolder to pick the layout.
     */
    private static final int VIEW_TYPE_SERIES = 210;
    private static final int VIEW_TYPE_SHOW_MORE = 211;
    /**
     * Card size in dp; multiplied by display density and truncated to int pixels wherever it is
     * used.
     */
    private static final float HOME_CARD_WIDTH_DP = 112.0F;
    private static final float HOME_CARD_HEIGHT_DP = 168.0F;
    private static final String TAG = "SeriesAdapter";
    public static final com.brivetor.xtreamplayer.adapters.SeriesAdapter.Companion Companion = new Companion();
    
    public SeriesAdapter(Function1<? super SeriesInfo, Unit> onSeriesClick,
            Function1<? super SeriesInfo, Unit> onSeriesFocus) {
        super();
        this.onSeriesClick = onSeriesClick;
        this.onSeriesFocus = onSeriesFocus;
        series = CollectionsKt.emptyList();
        // ColorDrawable takes a packed ARGB int.
        darkPlaceholder = new ColorDrawable(0xFF1A1A1A);
        // Matches a leading run of 2 to 6 capitals, then whitespace, one or more symbols and more
        // whitespace, for example "UK | " at the start of a name.
        prefixPattern = new Regex("^[A-Z]{2,6}\\s+[^a-zA-Z0-9]+\\s+");
        yearPattern = new Regex("\\s*\\(\\d{4}\\)");
        // Anchored at the end, so only a bracketed code that is the last thing in the string is
        // removed; opening and closing brackets need not match, as in "(US]".
        countryPattern = new Regex("\\s*[\\[\\(\\{]\\s*(GB|US|UK|CA|AU|NZ|DE|FR|ES|IT|NL|JP|KR|CN|IN|RU|BR|MX|AR|PL|TR|SE|NO|DK|IE|PT|GR|BE|AT|CH|HU|CZ|RO|BG|HR|UA|FI|TH|VN|MY|ID|PH|SG|HK|TW|ZA|EG|SA|AE|IL|NG|KE|PK|BD|LK|NP|MM|KH|LA|KZ|UZ|AZ|GE|AM|BY|MD|RS|SI|SK|BA|ME|MK|AL|XK|MT|CY|IS|LU|LI|MC|SM|VA|AD|EE|LV|LT)\\s*[\\]\\)\\}]\\s*$",
                RegexOption.IGNORE_CASE);
        // Removes everything from the first marker to the end of the string.
        qualityPattern = new Regex("\\s*\\b(4K|UHD|HD|1080p|720p|BluRay|WEB-DL|WEBRip).*", RegexOption.IGNORE_CASE);
        // Unlike yearPattern, this captures the four digits so bindSeries can show them in the
        // meta line.
        yearExtractPattern = new Regex("\\((\\d{4})\\)");
        // Stable ids come from getItemId, which uses the series id.
        setHasStableIds(true);
    }
    
    public final Function1<? super SeriesInfo, Unit> getOnSeriesFocused() {
        return onSeriesFocused;
    }
    
    /**
     * Extra focus listener, called after onSeriesFocus with the same item; null means none.
     */
    public final void setOnSeriesFocused(Function1<? super SeriesInfo, Unit> onSeriesFocused) {
        this.onSeriesFocused = onSeriesFocused;
    }
    
    /**
     * Listener invoked when a series item loses focus.
     */
    public final Function0<Unit> getOnSeriesFocusCleared() {
        return onSeriesFocusCleared;
    }
    
    /**
     * Called with no argument on every focus loss of a series card.
     */
    public final void setOnSeriesFocusCleared(Function0<Unit> onSeriesFocusCleared) {
        this.onSeriesFocusCleared = onSeriesFocusCleared;
    }
    
    public final Function0<Unit> getOnShowMore() {
        return onShowMore;
    }
    
    public final void setOnShowMore(Function0<Unit> onShowMore) {
        this.onShowMore = onShowMore;
    }
    
    /**
     * Clean series title for display:
     * 1. Remove country code prefixes (e.g., "US ▼", "UK |")
     * 2. Remove year in parentheses (year is shown separately)
     * 3. Remove country codes in brackets (e.g., "[GB]", "(US)")
     * 4. Remove quality markers at the end (e.g., "4K", "HD", "BluRay")
     * Falls back to the original title if nothing is left.
     */
    private final String cleanSeriesTitle(String title) {
        // Example: "UK | My Show (2019) 1080p [GB]" becomes "My Show (2019) 1080p [GB]" here, then
        // "My Show 1080p [GB]" after the year step, "My Show 1080p" after the country step and "My
        // Show" after the quality step. The country tag has to be at the end when countryPattern
        // runs, which is why it is removed before the quality cut.
        String withoutPrefix = prefixPattern.replace(title, "");
        String withoutYear = yearPattern.replace(withoutPrefix, "");
        String withoutCountry = countryPattern.replace(withoutYear, "");
        // The quality pattern matches markers only at the start of a word, so the first such
        // marker, in any case, cuts off the rest of the title.
        String cleaned = StringsKt.trim((CharSequence) qualityPattern.replace(withoutCountry, "")).toString();
        // A title made only of markers, such as "HD", cleans to an empty string, so the raw title
        // is shown instead.
        if (cleaned.length() == 0) {
            return title;
        }
        return cleaned;
    }
    
    @SuppressLint(value = {"SetTextI18n"})
    @Override()
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The Show More card is sized the same as a series card so the row stays uniform; it has
        // no item data to bind.
        if (holder instanceof ShowMoreViewHolder) {
            Context context = holder.itemView.getContext();
            StyleConfig style = StyleManager.INSTANCE.getStyle();
            float density = context.getResources().getDisplayMetrics().density;
            // Example at density 2.0: the card is 224 x 336 px and the item is 234 x 368 px.
            int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
            int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
            float cornerRadius = style.getCardCornerRadius() * density;
            ShowMoreViewHolder showMoreHolder = (ShowMoreViewHolder) holder;
            View showMoreCard = showMoreHolder.getShowMoreCard();
            ViewGroup.LayoutParams cardParams = showMoreHolder.getShowMoreCard().getLayoutParams();
            cardParams.width = cardWidth;
            cardParams.height = cardHeight;
            showMoreCard.setLayoutParams(cardParams);
            showMoreHolder.getShowMoreCard().setRadius(cornerRadius);
            View itemView = holder.itemView;
            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            itemParams.width = cardWidth + (int) (5 * density);
            itemParams.height = (int) (8 * density) * 2 + cardHeight;
            itemView.setLayoutParams(itemParams);
            // The listener reads onShowMore when clicked, so a listener set after binding is still
            // used.
            showMoreHolder.getShowMoreCard().setOnClickListener(view -> {
                Function0<Unit> showMore = onShowMore;
                if (showMore != null) {
                    showMore.invoke();
                }
            });
            return;
        }
        // Holders of any other type are logged and left unbound.
        if (!(holder instanceof SeriesViewHolder)) {
            Log.w(TAG, "Unexpected holder type=" + holder.getClass().getSimpleName() + " at position=" + position);
            return;
        }
        bindSeries((SeriesViewHolder) holder, position);
    }
    
    private final void bindSeries(com.brivetor.xtreamplayer.adapters.SeriesAdapter.SeriesViewHolder holder, int position) {
        // position is below series.size() here, because getItemViewType sends every index at or
        // past the size to the Show More holder.
        SeriesInfo info = series.get(position);
        Context context = holder.itemView.getContext();
        StyleConfig style = StyleManager.INSTANCE.getStyle();
        float density = context.getResources().getDisplayMetrics().density;
        int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
        int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
        float cornerRadius = style.getCardCornerRadius() * density;
        // Sizes are reapplied on every bind, matching onCreateViewHolder, and the corner radius is
        // read from the current style each time.
        View movieCard = holder.getMovieCard();
        ViewGroup.LayoutParams cardParams = holder.getMovieCard().getLayoutParams();
        cardParams.width = cardWidth;
        cardParams.height = cardHeight;
        movieCard.setLayoutParams(cardParams);
        View cardView = holder.getMovieCard();
        CardView roundedCard;
        // The corner radius is applied only when the card view is a CardView; other view types
        // keep their own shape.
        if (cardView instanceof CardView) {
            roundedCard = (CardView) cardView;
        } else {
            roundedCard = null;
        }
        if (roundedCard != null) {
            roundedCard.setRadius(cornerRadius);
        }
        int horizontalSpacing = (int) (5 * density);
        int verticalSpacing = (int) (8 * density);
        View itemView = holder.itemView;
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        itemParams.width = horizontalSpacing + cardWidth;
        itemParams.height = verticalSpacing * 2 + cardHeight;
        itemView.setLayoutParams(itemParams);
        // The focus stroke is 6 dp larger than the card in each dimension, for example 236 x 348
        // px at density 2.0.
        int strokeExtra = (int) (6 * density);
        View focusStroke = holder.getFocusStroke();
        ViewGroup.LayoutParams strokeParams = holder.getFocusStroke().getLayoutParams();
        strokeParams.width = cardWidth + strokeExtra;
        strokeParams.height = strokeExtra + cardHeight;
        focusStroke.setLayoutParams(strokeParams);
        // The info container is hidden for every series card.
        holder.getMovieInfoContainer().setVisibility(View.GONE);
        String cover = info.getCover();
        if (cover != null && cover.length() != 0) {
            // Skips the disk cache and decodes at exactly the card's pixel size, center-cropped;
            // the dark placeholder shows while loading and on failure.
            Glide.with(holder.itemView.getContext())
                    .load(info.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(cardWidth, cardHeight)
                    .centerCrop()
                    .placeholder(darkPlaceholder)
                    .error(darkPlaceholder)
                    .into(holder.getIvMoviePoster());
        } else {
            // Clearing cancels any load still pending for this recycled ImageView, so that load
            // cannot replace the placeholder afterwards.
            Glide.with(holder.itemView.getContext()).clear(holder.getIvMoviePoster());
            holder.getIvMoviePoster().setImageDrawable(darkPlaceholder);
        }
        String name = info.getName();
        // A null name becomes "Unknown" before cleaning.
        String displayTitle = cleanSeriesTitle(name == null ? "Unknown" : name);
        holder.getTvMovieTitle().setText(displayTitle);
        List<String> metaParts = new ArrayList<>();
        String tmdbYear = info.getTmdbYear();
        String upperName = "";
        // Example: with tmdbYear null and the name "My Show (2019)", the first "(yyyy)" match
        // yields "2019"; when neither source gives a year, the meta line is hidden.
        if (tmdbYear != null && tmdbYear.length() != 0) {
            metaParts.add(tmdbYear);
        } else {
            // No TMDB year: take the year from "(yyyy)" in the name
            String rawName = info.getName();
            MatchResult match = yearExtractPattern.find(rawName == null ? "" : rawName, 0);
            if (match != null) {
                String year = match.getGroupValues().get(1);
                if (year != null) {
                    metaParts.add(year);
                }
            }
        }
        // Parts are joined with a bullet separator and no length limit.
        holder.getTvMovieMeta().setText(CollectionsKt.joinToString(metaParts, " \u2022 ", "", "", -1, "...", null));
        holder.getTvMovieMeta().setVisibility(metaParts.isEmpty() ? View.GONE : View.VISIBLE);
        String seriesName = info.getName();
        if (seriesName != null) {
            upperName = seriesName.toUpperCase(Locale.ROOT);
        }
        // These are plain substring checks on the uppercased raw name, not the cleaned title, so
        // markers removed from the displayed title still turn on the badge; Locale.ROOT keeps the
        // uppercasing independent of the device language.
        boolean isHd = upperName.contains("HD") || upperName.contains("1080") || upperName.contains("720")
                || upperName.contains("4K") || upperName.contains("UHD") || upperName.contains("BLURAY");
        holder.getTvHdBadge().setVisibility(isHd ? View.VISIBLE : View.GONE);
        Double tmdbRating = info.getTmdbRating();
        if (tmdbRating != null && tmdbRating > 0.0) {
            // Shows one decimal in the default locale, so 7.46 shows as "7.5"; zero, negative and
            // null ratings hide the badge.
            holder.getTvRatingBadge().setText(String.format("%.1f", Arrays.copyOf(new Object[]{tmdbRating}, 1)));
            holder.getTvRatingBadge().setVisibility(View.VISIBLE);
        } else {
            holder.getTvRatingBadge().setVisibility(View.GONE);
        }
        // The position is read when clicked rather than captured at bind, because items can move
        // after binding; NO_POSITION and out-of-range positions are ignored.
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < series.size()) {
                onSeriesClick.invoke(series.get(adapterPosition));
            }
        });
        // Both listeners are set anew on each bind and find the item by position when the event
        // happens.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> onSeriesFocusChanged(holder, this, view, hasFocus));
    }

    /**
     * Static bridge that forwards a focus event to the given adapter's onSeriesCardFocus.
     */
    public static void onSeriesFocusChanged(SeriesViewHolder holder, SeriesAdapter adapter, View view, boolean hasFocus) {
        adapter.onSeriesCardFocus(holder, view, hasFocus);
    }

    /**
     * On gaining focus, listeners are notified only when the position is valid, but the stroke and
     * the 1.06 scale animation always run. On losing focus, the code resets elevation and hides
     * the stroke as INVISIBLE so the layout does not shift. It then scales the card back over 120
     * ms and calls onSeriesFocusCleared.
     */
    private void onSeriesCardFocus(SeriesViewHolder holder, View view, boolean hasFocus) {
            if (hasFocus) {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < series.size()) {
                    SeriesInfo focused = series.get(adapterPosition);
                    onSeriesFocus.invoke(focused);
                    Function1<? super SeriesInfo, Unit> focusedListener = onSeriesFocused;
                    if (focusedListener != null) {
                        focusedListener.invoke(focused);
                    }
                }
                holder.getFocusStroke().setVisibility(View.VISIBLE);
                holder.getMovieCard().animate().scaleX(1.06F).scaleY(1.06F).setDuration(120L).start();
                return;
            }
            view.setTranslationZ(0.0F);
            holder.getFocusStroke().setVisibility(View.INVISIBLE);
            holder.getMovieCard().animate().scaleX(1.0F).scaleY(1.0F).setDuration(120L).start();
            Function0<Unit> focusCleared = onSeriesFocusCleared;
            if (focusCleared != null) {
                focusCleared.invoke();
            }
    }
    
    /**
     * Uses the same lookup as the click listener set in bindSeries: it resolves the holder's
     * current position and invokes onSeriesClick when that position is within the list.
     */
    public static void onSeriesItemClick(SeriesViewHolder holder, SeriesAdapter adapter, View view) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < adapter.series.size()) {
            adapter.onSeriesClick.invoke(adapter.series.get(adapterPosition));
        }
    }

    @Override()
    public int getItemCount() {
        // Example: 12 series with onShowMore set gives 13 items, with position 12 being Show More;
        // an empty list gives 0 even when the listener is set.
        return series.size() + (onShowMore != null && !series.isEmpty() ? 1 : 0);
    }
    
    @Override
    public int getItemViewType(int index) {
        // Any index at or past the list size is the Show More slot, which only exists at index
        // series.size().
        if (index >= series.size()) {
            return VIEW_TYPE_SHOW_MORE;
        }
        return VIEW_TYPE_SERIES;
    }
    
    @Override()
    public long getItemId(int position) {
        // The Show More slot gets Long.MAX_VALUE, which no int series id can equal.
        if (position >= series.size()) {
            return Long.MAX_VALUE;
        }
        Integer seriesId = series.get(position).getSeriesId();
        if (seriesId != null) {
            // The int id is widened to long; an item without an id falls back to its position.
            return seriesId.intValue();
        }
        return position;
    }
    
    @Override()
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Show More uses its own layout and is sized in onBindViewHolder rather than here.
        if (viewType == VIEW_TYPE_SHOW_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
            return new ShowMoreViewHolder(view);
        }
        // Inflated with the parent so it gets matching layout params, but not attached, as
        // RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        int cardWidth = (int) (HOME_CARD_WIDTH_DP * density);
        int cardHeight = (int) (HOME_CARD_HEIGHT_DP * density);
        int horizontalSpacing = (int) (5 * density);
        int verticalSpacing = (int) (8 * density);
        int strokeExtra = (int) (6 * density);
        ViewGroup.LayoutParams itemParams = view.getLayoutParams();
        // When the layout's root has no params, plain ViewGroup params of the same size are
        // created.
        if (itemParams != null) {
            itemParams.width = horizontalSpacing + cardWidth;
            itemParams.height = verticalSpacing * 2 + cardHeight;
        } else {
            itemParams = new ViewGroup.LayoutParams(horizontalSpacing + cardWidth, verticalSpacing * 2 + cardHeight);
        }
        view.setLayoutParams(itemParams);
        // The card and the stroke are looked up and sized here too, so the first measure already
        // uses the right sizes before any bind.
        View movieCard = view.findViewById(R.id.movieCard);
        ViewGroup.LayoutParams strokeParams = null;
        if (movieCard != null) {
            ViewGroup.LayoutParams cardParams = movieCard.getLayoutParams();
            if (cardParams != null) {
                cardParams.width = cardWidth;
                cardParams.height = cardHeight;
            }
            movieCard.setLayoutParams(cardParams);
        }
        View focusStroke = view.findViewById(R.id.focusStroke);
        if (focusStroke != null) {
            ViewGroup.LayoutParams currentParams = focusStroke.getLayoutParams();
            if (currentParams != null) {
                currentParams.width = cardWidth + strokeExtra;
                currentParams.height = cardHeight + strokeExtra;
                strokeParams = currentParams;
            }
            focusStroke.setLayoutParams(strokeParams);
        }
        return new SeriesViewHolder(view);
    }
    
    /**
     * Replaces the series list: a full refresh when the current or new list is empty,
     * otherwise a partial update computed with DiffUtil.
     */
    @SuppressLint(value = {"NotifyDataSetChanged"})
    public final void setSeries(List<SeriesInfo> newSeries) {
        // DiffUtil needs a non-empty old list to compare against, so the first load does a full
        // refresh instead. Clearing the list also drops the "Show More" slot, which the diff does
        // not report, so it does a full refresh too.
        if (series.isEmpty() || newSeries.isEmpty()) {
            // The caller's list object is stored as is.
            series = newSeries;
            notifyDataSetChanged();
        } else {
            // The diff is computed against the old list before the field is replaced, and updates
            // are dispatched only afterwards, so the adapter reports the new size when
            // RecyclerView applies them.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SeriesDiffCallback(series, newSeries));
            series = newSeries;
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        }
        lastAnimatedPosition = -1;
    }
    
    @Override()
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof SeriesViewHolder) {
            // Cancels any pending poster load and releases the image, so a recycled view does not
            // show a stale poster.
            Glide.with(holder.itemView.getContext()).clear(((SeriesViewHolder) holder).getIvMoviePoster());
        }
    }
    
    /**
     * ViewHolder for series items (item_movie layout).
     */
    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder from item_movie; findViewById returns null when an
         * id is missing from the layout.
         */
        private final ImageView ivMoviePoster;
        private final View movieCard;
        private final View movieInfoContainer;
        private final TextView tvMovieTitle;
        private final TextView tvMovieMeta;
        private final TextView tvHdBadge;
        private final TextView tvRatingBadge;
        private final View focusStroke;
        
        public SeriesViewHolder(View view) {
            super(view);
            ivMoviePoster = (ImageView) view.findViewById(R.id.ivMoviePoster);
            movieCard = view.findViewById(R.id.movieCard);
            movieInfoContainer = view.findViewById(R.id.movieInfoContainer);
            tvMovieTitle = (TextView) view.findViewById(R.id.tvMovieTitle);
            tvMovieMeta = (TextView) view.findViewById(R.id.tvMovieMeta);
            tvHdBadge = (TextView) view.findViewById(R.id.tvHdBadge);
            tvRatingBadge = (TextView) view.findViewById(R.id.tvRatingBadge);
            focusStroke = view.findViewById(R.id.focusStroke);
        }
        
        public final ImageView getIvMoviePoster() {
            return ivMoviePoster;
        }
        
        public final View getMovieCard() {
            return movieCard;
        }
        
        public final View getMovieInfoContainer() {
            return movieInfoContainer;
        }
        
        public final TextView getTvMovieTitle() {
            return tvMovieTitle;
        }
        
        public final TextView getTvMovieMeta() {
            return tvMovieMeta;
        }
        
        public final TextView getTvHdBadge() {
            return tvHdBadge;
        }
        
        public final TextView getTvRatingBadge() {
            return tvRatingBadge;
        }
        
        public final View getFocusStroke() {
            return focusStroke;
        }
    }
    
    /**
     * ViewHolder for the "Show More" card, sized like the series cards.
     */
    public static final class ShowMoreViewHolder extends RecyclerView.ViewHolder {
        private final CardView showMoreCard;
        
        public ShowMoreViewHolder(View view) {
            super(view);
            // Cast to CardView so the bind step can set its corner radius.
            showMoreCard = (CardView) view.findViewById(R.id.showMoreCard);
        }
        
        public final CardView getShowMoreCard() {
            return showMoreCard;
        }
    }
    
    /**
     * Lets DiffUtil match items by series id and decide which ones need rebinding when setSeries
     * receives a new list.
     */
    public static final class SeriesDiffCallback extends DiffUtil.Callback {
        private final List<SeriesInfo> oldList;
        private final List<SeriesInfo> newList;
        
        public SeriesDiffCallback(List<SeriesInfo> oldList, List<SeriesInfo> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }
        
        @Override()
        public int getOldListSize() {
            return oldList.size();
        }
        
        @Override()
        public int getNewListSize() {
            return newList.size();
        }
        
        @Override()
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Objects.equals treats two null ids as equal, so items without ids match each other.
            return Objects.equals(oldList.get(oldPosition).getSeriesId(), newList.get(newPosition).getSeriesId());
        }
        
        @Override()
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            SeriesInfo oldItem = oldList.get(oldPosition);
            SeriesInfo newItem = newList.get(newPosition);
            // Only id, name and cover are compared, so a change in rating or year alone is not
            // reported as a content change and the card is not rebound for it.
            return Objects.equals(oldItem.getSeriesId(), newItem.getSeriesId())
                    && Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getCover(), newItem.getCover());
        }
    }
    
    /**
     * Holds no members; the static Companion field is its only instance.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
