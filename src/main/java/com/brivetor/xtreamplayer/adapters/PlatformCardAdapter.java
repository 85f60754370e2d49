/*
 * Shows movies and series as fixed-size poster cards in a RecyclerView grid. When a card gains
 * focus, it is swapped for an enlarged info panel with poster, cleaned title, metadata, cast and
 * synopsis. Callers replace the whole list through updateItems, onCreateViewHolder sizes each
 * inflated card from dp constants and screen density, and onBindViewHolder reapplies those sizes,
 * loads the poster with Glide and fills the title, year with runtime or seasons, and rating badge.
 * Clicks and focus changes look the item up again by the holder's current adapter position in the
 * shared items list and pass it to the movie, series or focus callbacks given to the constructor.
 */
package com.brivetor.xtreamplayer.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.SeriesInfo;
import com.brivetor.xtreamplayer.api.VodStream;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

/** Card grid adapter for movies and series, with an inline info panel on focus. */
public final class PlatformCardAdapter extends RecyclerView.Adapter<PlatformCardAdapter.CardViewHolder> {

        public static final Companion Companion = new Companion();

        /**
         * Receives the VodStream unwrapped from a MovieItem when a movie card is clicked; it is
         * invoked on the main thread from the view's click listener.
         */
        private final Function1 onMovieClick;
        /**
         * Receives the SeriesInfo unwrapped from a SeriesItem when a series card is clicked.
         */
        private final Function1 onSeriesClick;
        /**
         * Receives the whole PlatformContentItem, not the unwrapped movie or series, each time a
         * card gains focus with a valid position; null when the two-argument constructor is used,
         * in which case the panel still shows but nothing is notified.
         */
        private final Function1 onItemFocus;
        /**
         * The adapter's own copy of the content; updateItems replaces it, and the click and focus
         * handlers read it by the holder's current position, so every index access is guarded
         * against positions that no longer exist.
         */
        private final List<PlatformContentItem> items = new ArrayList<>();
        /**
         * One opaque dark drawable instance is shared by every card and popout poster as both
         * placeholder and error image, and also set directly when an item has no poster URL.
         */
        private final ColorDrawable darkPlaceholder = new ColorDrawable(0xFF1A1A1A);
        /**
         * Case-sensitive: two to six capital letters, whitespace, a run of non-alphanumeric
         * characters and more whitespace, only at the very start, so "EN | Heat" becomes "Heat"
         * while "en | Heat" is left alone.
         */
        private final Regex prefixPattern =
                        new Regex("^[A-Z]{2,6}\\s+[^a-zA-Z0-9]+\\s+");
        /**
         * Removes every four-digit year in parentheses together with the whitespace before it,
         * wherever it appears in the title, not only at the end.
         */
        private final Regex yearPattern =
                        new Regex("\\s*\\(\\d{4}\\)");
        /**
         * Matches a listed two-letter code in square, round or curly brackets only when it ends
         * the string, ignoring case; the opening and closing bracket types are matched
         * independently, so "[us)" also matches.
         */
        private final Regex countryPattern =
                        new Regex(
                                        "\\s*[\\[\\(\\{]\\s*(GB|US|UK|CA|AU|NZ|DE|FR|ES|IT|NL|JP|"
                                                        + "KR|CN|IN|RU|BR|MX|AR|PL|TR|SE|NO|DK|"
                                                        + "IE|PT|GR|BE|AT|CH|HU|CZ|RO|BG|HR|UA|"
                                                        + "FI|TH|VN|MY|ID|PH|SG|HK|TW|ZA|EG|SA|"
                                                        + "AE|IL|NG|KE|PK|BD|LK|NP|MM|KH|LA|"
                                                        + "KZ|UZ|AZ|GE|AM|BY|MD|RS|SI|SK|BA|"
                                                        + "ME|MK|AL|XK|MT|CY|IS|LU|LI|MC|SM|"
                                                        + "VA|AD|EE|LV|LT)\\s*[\\]\\)\\}]\\s*$",
                                        kotlin.text.RegexOption.IGNORE_CASE);
        /**
         * Case-insensitive, so lowercase forms such as "hd" or "webrip" are cut as well.
         */
        private final Regex qualityPattern =
                        new Regex("\\s*\\b(4K|UHD|HD|1080p|720p|BluRay|WEB-DL|WEBRip).*", kotlin.text.RegexOption.IGNORE_CASE);
        /**
         * Unlike yearPattern, this captures the digits in group 1 so the year can be shown as
         * metadata; find returns only the first such group in the name.
         */
        private final Regex yearExtractPattern =
                        new Regex("\\((\\d{4})\\)");

        /**
         * Card size in density-independent pixels; both onCreateViewHolder and onBindViewHolder
         * multiply these by the display density, so the two must stay in step.
         */
        private static final float HOME_CARD_WIDTH_DP = 112f;
        private static final float HOME_CARD_HEIGHT_DP = 168f;

        /**
         * Delegates with a null focus callback, which onCardFocusChange checks before invoking.
         */
        public PlatformCardAdapter(Function1 onMovieClick, Function1 onSeriesClick) {
                this(onMovieClick, onSeriesClick, null);
        }

        public PlatformCardAdapter(Function1 onMovieClick, Function1 onSeriesClick, Function1 onItemFocus) {
                this.onMovieClick = onMovieClick;
                this.onSeriesClick = onSeriesClick;
                this.onItemFocus = onItemFocus;
                // With stable ids on, RecyclerView matches views to items by getItemId, so ids
                // returned by the items must be unique within a list and stay the same for the
                // same item across updateItems calls.
                setHasStableIds(true);
        }

        /**
         * Copies the elements into the owned list, so later changes to the caller's list do not
         * reach the adapter until updateItems is called again; every bound view is then rebound
         * because notifyDataSetChanged gives no finer change information.
         */
        public void updateItems(List<? extends PlatformContentItem> newItems) {
                items.clear();
                items.addAll(newItems);
                notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
                return items.size();
        }

        @Override
        public long getItemId(int position) {
                return items.get(position).getId();
        }

        @NonNull
        @Override
        public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with the parent but not attached, so the layout params from the XML are
                // of the parent's type and can be edited below before RecyclerView adds the view.
                View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);

                // At density 2.0 the card is 224x336 px, spacing 10 px horizontally and 16 px
                // vertically, stroke 12 px; casts truncate, so at density 1.5 the 7.5 px
                // horizontal spacing becomes 7.
                float density = parent.getContext().getResources().getDisplayMetrics().density;
                int cardW = (int) (HOME_CARD_WIDTH_DP * density);
                int cardH = (int) (HOME_CARD_HEIGHT_DP * density);
                int hSpacing = (int) (5 * density);
                int vSpacing = (int) (8 * density);
                int strokeW = (int) (6 * density);

                // Set root layout params (card size plus spacing)
                ViewGroup.LayoutParams rootLp = view.getLayoutParams();
                // The root holds the card plus spacing: at density 2.0 that is 224+10 by 336+2x16,
                // i.e. 234x368 px, with vertical spacing counted once above and once below.
                if (rootLp != null) {
                        rootLp.width = cardW + hSpacing;
                        rootLp.height = cardH + vSpacing * 2;
                } else {
                        rootLp = new ViewGroup.LayoutParams(cardW + hSpacing, cardH + vSpacing * 2);
                }
                view.setLayoutParams(rootLp);

                // Set movieCard dimensions
                View movieCard = view.findViewById(R.id.movieCard);
                // Width and height are only set on existing layout params; the card keeps the
                // exact poster size so the focus stroke can be made larger around it.
                if (movieCard != null) {
                        ViewGroup.LayoutParams cardLp = movieCard.getLayoutParams();
                        if (cardLp != null) { cardLp.width = cardW; cardLp.height = cardH; }
                        movieCard.setLayoutParams(cardLp);
                }

                // Set focusStroke dimensions
                View focusStroke = view.findViewById(R.id.focusStroke);
                // The stroke is one full stroke width larger than the card in each dimension, e.g.
                // 236x348 px at density 2.0, so it shows half a stroke on every side if centered.
                if (focusStroke != null) {
                        ViewGroup.LayoutParams fsLp = focusStroke.getLayoutParams();
                        if (fsLp != null) { fsLp.width = cardW + strokeW; fsLp.height = cardH + strokeW; }
                        focusStroke.setLayoutParams(fsLp);
                }

                return new CardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
                // Sizes are recomputed and reapplied on every bind with the same arithmetic as
                // onCreateViewHolder, and the layout params are used without null checks here, so
                // the inflated layout must always provide them.
                PlatformContentItem item = items.get(position);
                android.content.Context context = holder.itemView.getContext();

                com.brivetor.xtreamplayer.styling.StyleConfig style = com.brivetor.xtreamplayer.styling.StyleManager.INSTANCE.getStyle();
                
                // Responsive home card dimensions converted to true physical pixels
                float density = context.getResources().getDisplayMetrics().density;
                int cardW = (int) (HOME_CARD_WIDTH_DP * density);
                int cardH = (int) (HOME_CARD_HEIGHT_DP * density);
                // The style's corner radius is treated as dp and scaled like the card size, e.g. 8
                // becomes 16 px at density 2.0; it is applied only when movieCard really is a
                // CardView.
                float scaledRadius = style.getCardCornerRadius() * density;

                // Apply physical radius and dimensions
                ViewGroup.LayoutParams cardLp = holder.getMovieCard().getLayoutParams();
                cardLp.width = cardW;
                cardLp.height = cardH;
                holder.getMovieCard().setLayoutParams(cardLp);
                if (holder.getMovieCard() instanceof androidx.cardview.widget.CardView cv) {
                        cv.setRadius(scaledRadius);
                }

                // Responsive outside spacing
                int hSpacing = (int) (5 * density);
                int vSpacing = (int) (8 * density);
                
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = cardW + hSpacing;
                lp.height = cardH + (vSpacing * 2);
                holder.itemView.setLayoutParams(lp);

                // Reset focus stroke dimensions
                int strokeW = (int) (6 * density);
                ViewGroup.LayoutParams strokeLp = holder.getFocusStroke().getLayoutParams();
                strokeLp.width = cardW + strokeW;
                strokeLp.height = cardH + strokeW;
                holder.getFocusStroke().setLayoutParams(strokeLp);

                // Hide the info container under the poster
                holder.getMovieInfoContainer().setVisibility(View.GONE);

                // Set poster image with scaled sizes
                String posterUrl = item.getPosterUrl();
                // A null or empty URL clears any request still attached to this recycled ImageView
                // before setting the placeholder, so an earlier item's poster cannot arrive later
                // and replace it.
                if (posterUrl != null && !posterUrl.isEmpty()) {
                        // override decodes the image at the card's pixel size instead of the
                        // source size, and centerCrop fills the poster area without letterboxing.
                        Glide.with(context)
                                        .load(item.getPosterUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .override(cardW, cardH)
                                        .centerCrop()
                                        .placeholder(darkPlaceholder)
                                        .error(darkPlaceholder)
                                        .into(holder.getIvMoviePoster());
                } else {
                        Glide.with(context).clear(holder.getIvMoviePoster());
                        holder.getIvMoviePoster().setImageDrawable(darkPlaceholder);
                }

                // Set title with clean formatting
                String cleanTitle = cleanTitle(item.getTitle());
                holder.getTvMovieTitle().setText(cleanTitle);

                // Build metadata array (Year • Duration/Seasons)
                ArrayList<String> rawMeta = new ArrayList<>();
                
                // Movie metadata prefers the TMDB year and only then looks for "(dddd)" in the raw
                // name, e.g. "Heat (1995)" yields "1995"; series have no such fallback.
                if (item instanceof PlatformContentItem.MovieItem) {
                        VodStream movie = ((PlatformContentItem.MovieItem) item).getMovie();
                        if (movie.getTmdbYear() != null && !movie.getTmdbYear().isEmpty()) {
                                rawMeta.add(movie.getTmdbYear());
                        } else {
                                var match = yearExtractPattern.find(movie.getName() != null ? movie.getName() : "", 0);
                                if (match != null) {
                                        String year = match.getGroupValues().get(1);
                                        // A successful match always has group 1, since the pattern
                                        // has one capturing group that cannot be skipped.
                                        if (year != null) rawMeta.add(year);
                                }
                        }
                        if (movie.getTmdbRuntime() != null) {
                                int runtime = movie.getTmdbRuntime();
                                // Runtime is taken as minutes: 135 gives "2h 15m", 45 gives "45m"
                                // and 120 gives "2h 0m"; zero or negative adds nothing.
                                if (runtime > 0) {
                                        int hr = runtime / 60;
                                        int min = runtime % 60;
                                        rawMeta.add(hr > 0 ? hr + "h " + min + "m" : min + "m");
                                }
                        }
                } else if (item instanceof PlatformContentItem.SeriesItem) {
                        SeriesInfo series = ((PlatformContentItem.SeriesItem) item).getSeries();
                        if (series.getTmdbYear() != null && !series.getTmdbYear().isEmpty()) {
                                rawMeta.add(series.getTmdbYear());
                        }
                        if (series.getNumberOfSeasons() != null) {
                                int seasons = series.getNumberOfSeasons();
                                if (seasons > 0) {
                                        // Only a count above one gets the plural, so 1 gives "1
                                        // Season" and 3 gives "3 Seasons".
                                        rawMeta.add(seasons + " Season" + (seasons > 1 ? "s" : ""));
                                }
                        }
                }
                
                // A limit of -1 means no truncation, so every part is joined, e.g. ["1995", "2h
                // 50m"] gives "1995 • 2h 50m".
                String joinedMeta = CollectionsKt.joinToString(rawMeta, " • ", "", "", -1, "...", null);
                holder.getTvMovieMeta().setText(joinedMeta);
                // The line is hidden when no part was found, so a card without year or runtime
                // does not show an empty gap.
                holder.getTvMovieMeta().setVisibility(rawMeta.isEmpty() ? View.GONE : View.VISIBLE);

                // Set Rating Badge
                if (item.getRating() != null && item.getRating() > 0.0) {
                        // Formatted with the default locale to one decimal, so 7.46 shows as "7.5"
                        // and the decimal separator follows the device language; null, zero and
                        // negative ratings hide the badge.
                        holder.getTvRatingBadge().setText(String.format("%.1f", item.getRating()));
                        holder.getTvRatingBadge().setVisibility(View.VISIBLE);
                } else {
                        holder.getTvRatingBadge().setVisibility(View.GONE);
                }

                // Hide the HD badge
                holder.getTvHdBadge().setVisibility(View.GONE);
                
                // Set click listener
                holder.itemView.setOnClickListener(v -> {
                        int pos = holder.getBindingAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION || pos >= items.size()) return;

                        PlatformContentItem clickedItem = items.get(pos);
                        if (clickedItem instanceof PlatformContentItem.MovieItem) {
                                onMovieClick.invoke(((PlatformContentItem.MovieItem) clickedItem).getMovie());
                        } else if (clickedItem instanceof PlatformContentItem.SeriesItem) {
                                onSeriesClick.invoke(((PlatformContentItem.SeriesItem) clickedItem).getSeries());
                        }
                });

                // Focus listener: shows the inline info panel for the focused card
                holder.itemView.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(holder, this, v, hasFocus));
        }

        /**
         * Static entry point that forwards to the given adapter's instance handler; it holds no
         * state of its own.
         */
        public static void handleFocusChange(CardViewHolder holder, PlatformCardAdapter adapter, View v, boolean hasFocus) {
                adapter.onCardFocusChange(holder, v, hasFocus);
        }

        /**
         * On focus the card is raised, clipping is disabled up the view tree, the small card is
         * hidden and the popout panel is filled from the item at the holder's current position and
         * faded in; on focus loss the card is lowered, shown again and the panel faded out.
         */
        private void onCardFocusChange(CardViewHolder holder, View v, boolean hasFocus) {
                        if (hasFocus) {
                                // Lift the card above siblings
                                v.setTranslationZ(16f);
                                // Disable clipping on all ancestor ViewGroups so the
                                // card can visually overflow beyond the RecyclerView bounds
                                android.view.ViewParent p = v.getParent();
                                // Walks up until the parent is no longer a ViewGroup, which is the
                                // top of the view tree; the else branch does not turn clipping
                                // back on, so these ancestors stay unclipped after focus leaves.
                                while (p instanceof android.view.ViewGroup) {
                                        android.view.ViewGroup vg = (android.view.ViewGroup) p;
                                        vg.setClipChildren(false);
                                        vg.setClipToPadding(false);
                                        p = vg.getParent();
                                }
                                // Hide movieCard — popout is now the visual
                                holder.getMovieCard().setVisibility(View.INVISIBLE);
                                // Populate popout card
                                int fPos = holder.getBindingAdapterPosition();
                                if (fPos != RecyclerView.NO_POSITION && fPos < items.size()) {
                                        PlatformContentItem focusedItem = items.get(fPos);
                                        // Poster
                                        String pUrl = focusedItem.getPosterUrl();
                                        if (pUrl != null && !pUrl.isEmpty()) {
                                                // No override is set here, so Glide sizes the
                                                // request from the popout ImageView itself rather
                                                // than from the small card dimensions.
                                                Glide.with(v.getContext())
                                                        .load(focusedItem.getPosterUrl())
                                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                        .centerCrop()
                                                        .placeholder(darkPlaceholder)
                                                        .error(darkPlaceholder)
                                                        .into(holder.getIvPopoutPoster());
                                        } else {
                                                Glide.with(v.getContext()).clear(holder.getIvPopoutPoster());
                                                holder.getIvPopoutPoster().setImageDrawable(darkPlaceholder);
                                        }
                                        // Title
                                        holder.getTvInfoTitle().setText(cleanTitle(focusedItem.getTitle()));
                                        // Metadata: Year • Duration / Seasons
                                        ArrayList<String> meta = new ArrayList<>();
                                        if (focusedItem instanceof PlatformContentItem.MovieItem) {
                                                VodStream m = ((PlatformContentItem.MovieItem) focusedItem).getMovie();
                                                String year = m.getTmdbYear();
                                                // Same fallback as in binding: an empty or missing
                                                // TMDB year is replaced by the first "(dddd)" found
                                                // in the name, if any.
                                                if (year == null || year.isEmpty()) {
                                                        var match = yearExtractPattern.find(m.getName() != null ? m.getName() : "", 0);
                                                        if (match != null) year = match.getGroupValues().get(1);
                                                }
                                                if (year != null && !year.isEmpty()) meta.add(year);
                                                // Duration
                                                if (m.getTmdbRuntime() != null && m.getTmdbRuntime() > 0) {
                                                        int rt = m.getTmdbRuntime();
                                                        int hr = rt / 60, mn = rt % 60;
                                                        meta.add(hr > 0 ? hr + "h " + mn + "m" : mn + "m");
                                                }
                                                // Rating
                                                if (m.getTmdbRating() != null && m.getTmdbRating() > 0) {
                                                        meta.add("★ " + String.format("%.1f", (Object) m.getTmdbRating()));
                                                }
                                                // Cast
                                                holder.getTvInfoCast().setText(m.getTmdbCast() != null ? m.getTmdbCast() : "");
                                                holder.getTvInfoCast().setVisibility(
                                                        (m.getTmdbCast() != null && !m.getTmdbCast().isEmpty()) ? View.VISIBLE : View.GONE);
                                                // Synopsis
                                                holder.getTvInfoSynopsis().setText(m.getSynopsis() != null ? m.getSynopsis() : "");
                                                holder.getTvInfoSynopsis().setVisibility(
                                                        (m.getSynopsis() != null && !m.getSynopsis().isEmpty()) ? View.VISIBLE : View.GONE);
                                        } else if (focusedItem instanceof PlatformContentItem.SeriesItem) {
                                                SeriesInfo series = ((PlatformContentItem.SeriesItem) focusedItem).getSeries();
                                                if (series.getTmdbYear() != null && !series.getTmdbYear().isEmpty())
                                                        meta.add(series.getTmdbYear());
                                                if (series.getNumberOfSeasons() != null && series.getNumberOfSeasons() > 0)
                                                        meta.add(series.getNumberOfSeasons() + " Season" + (series.getNumberOfSeasons() > 1 ? "s" : ""));
                                                // Rating for series
                                                if (series.getTmdbRating() != null && series.getTmdbRating() > 0) {
                                                        meta.add("★ " + String.format("%.1f", (Object) series.getTmdbRating()));
                                                }
                                                // Cast
                                                holder.getTvInfoCast().setText(series.getTmdbCast() != null ? series.getTmdbCast() : "");
                                                holder.getTvInfoCast().setVisibility(
                                                        (series.getTmdbCast() != null && !series.getTmdbCast().isEmpty()) ? View.VISIBLE : View.GONE);
                                                // Synopsis from the series plot
                                                holder.getTvInfoSynopsis().setText(series.getPlot() != null ? series.getPlot() : "");
                                                holder.getTvInfoSynopsis().setVisibility(
                                                        (series.getPlot() != null && !series.getPlot().isEmpty()) ? View.VISIBLE : View.GONE);
                                        }
                                        // Same separator and no-limit join as the card line, but
                                        // this line may also carry the star rating, e.g. "1995 •
                                        // 2h 50m • ★ 8.3".
                                        holder.getTvInfoMeta().setText(CollectionsKt.joinToString(meta, " • ", "", "", -1, "...", null));
                                        holder.getTvInfoMeta().setVisibility(meta.isEmpty() ? View.GONE : View.VISIBLE);
                                        // Show panel with fade
                                        holder.getInlineInfoPanel().setVisibility(View.VISIBLE);
                                        holder.getInlineInfoPanel().animate().alpha(1f).setDuration(150).start();
                                        // Fire preview callback from the currently focused item
                                        if (onItemFocus != null) {
                                                onItemFocus.invoke(focusedItem);
                                        }
                                }
                        } else {
                                // Drop the card back down
                                v.setTranslationZ(0f);
                                // Hide popout and restore poster
                                holder.getMovieCard().setVisibility(View.VISIBLE);
                                // The panel ends as GONE only after the 100 ms fade-out finishes,
                                // through the end action, rather than disappearing at once.
                                holder.getInlineInfoPanel().animate().alpha(0f).setDuration(100)
                                        .withEndAction(() -> holder.getInlineInfoPanel().setVisibility(View.GONE)).start();
                        }
        }

        @Override
        public void onViewRecycled(@NonNull CardViewHolder holder) {
                super.onViewRecycled(holder);
                // Clears the card poster's Glide request when the holder is recycled, so a slow
                // load cannot finish into a view that now shows another item.
                Glide.with(holder.itemView.getContext()).clear(holder.getIvMoviePoster());
        }

        /**
         * The order matters: years are removed before country tags so a tag that was followed by a
         * year now ends the string and matches. "EN | Heat (1995) 1080p [US]" becomes "Heat 1080p
         * [US]", then "Heat 1080p", then "Heat". A country tag followed by other text at that
         * point stays, so "Heat [US] 1080p" ends as "Heat [US]".
         */
        private String cleanTitle(String rawTitle) {
                String cleaned = prefixPattern.replace(rawTitle, "");
                cleaned = yearPattern.replace(cleaned, "");
                cleaned = countryPattern.replace(cleaned, "");
                // Everything from the first quality tag to the end is dropped, including any words
                // after it: "Movie 1080p Extended" becomes "Movie". The tag must start a word but
                // its end is not bounded, so " HD" also matches the start of " HDR".
                cleaned = qualityPattern.replace(cleaned, "");
                // Trims the whitespace left at either end after the removals.
                cleaned = StringsKt.trim(cleaned).toString();
                // When every part was stripped, for example a title of only "(2020)", the raw
                // title is returned instead of an empty string.
                return cleaned.isEmpty() ? rawTitle : cleaned;
        }

        // ─── ViewHolder ──────────────────────────────────────────────────────────────

        public static void handleItemClick(CardViewHolder holder, PlatformCardAdapter adapter, View view) {
                // Same position check and movie or series dispatch as the click listener in
                // onBindViewHolder; a change to one has to be made in the other too.
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= adapter.items.size()) return;
                PlatformContentItem clickedItem = adapter.items.get(pos);
                if (clickedItem instanceof PlatformContentItem.MovieItem) {
                        adapter.onMovieClick.invoke(((PlatformContentItem.MovieItem) clickedItem).getMovie());
                } else if (clickedItem instanceof PlatformContentItem.SeriesItem) {
                        adapter.onSeriesClick.invoke(((PlatformContentItem.SeriesItem) clickedItem).getSeries());
                }
        }

        /**
         * All child views are looked up once here and kept in final fields; the layout must
         * contain each id with the matching type, since the casts would fail otherwise and binding
         * calls these views without null checks.
         */
        public static final class CardViewHolder extends RecyclerView.ViewHolder {

                private final ImageView ivMoviePoster;
                private final View movieCard;
                private final View movieInfoContainer;
                private final TextView tvMovieTitle;
                private final TextView tvMovieMeta;
                private final TextView tvHdBadge;
                private final TextView tvRatingBadge;
                private final View focusStroke;
                private final CardView inlineInfoPanel;
                private final ImageView ivPopoutPoster;
                private final TextView tvInfoTitle, tvInfoMeta, tvInfoCast, tvInfoSynopsis;

                public CardViewHolder(@NonNull View view) {
                        super(view);
                        View posterView = view.findViewById(R.id.ivMoviePoster);
                        this.ivMoviePoster = (ImageView) posterView;

                        View cardView = view.findViewById(R.id.movieCard);
                        this.movieCard = cardView;

                        View infoContainerView = view.findViewById(R.id.movieInfoContainer);
                        this.movieInfoContainer = infoContainerView;

                        View titleView = view.findViewById(R.id.tvMovieTitle);
                        this.tvMovieTitle = (TextView) titleView;

                        View metaView = view.findViewById(R.id.tvMovieMeta);
                        this.tvMovieMeta = (TextView) metaView;

                        View hdBadgeView = view.findViewById(R.id.tvHdBadge);
                        this.tvHdBadge = (TextView) hdBadgeView;

                        View ratingBadgeView = view.findViewById(R.id.tvRatingBadge);
                        this.tvRatingBadge = (TextView) ratingBadgeView;

                        View strokeView = view.findViewById(R.id.focusStroke);
                        this.focusStroke = strokeView;

                        View infoPanelView = view.findViewById(R.id.inlineInfoPanel);
                        // The cast requires the panel in the layout to be a CardView or a
                        // subclass.
                        this.inlineInfoPanel = (CardView) infoPanelView;

                        View popoutPosterView = view.findViewById(R.id.ivPopoutPoster);
                        this.ivPopoutPoster = (ImageView) popoutPosterView;

                        View infoTitleView = view.findViewById(R.id.tvInfoTitle);
                        this.tvInfoTitle = (TextView) infoTitleView;

                        View infoMetaView = view.findViewById(R.id.tvInfoMeta);
                        this.tvInfoMeta = (TextView) infoMetaView;

                        View infoCastView = view.findViewById(R.id.tvInfoCast);
                        this.tvInfoCast = (TextView) infoCastView;

                        View infoSynopsisView = view.findViewById(R.id.tvInfoSynopsis);
                        this.tvInfoSynopsis = (TextView) infoSynopsisView;
                }

                public final View getFocusStroke() {
                        return this.focusStroke;
                }

                public final CardView getInlineInfoPanel() {
                        return this.inlineInfoPanel;
                }

                public final ImageView getIvMoviePoster() {
                        return this.ivMoviePoster;
                }

                public final ImageView getIvPopoutPoster() {
                        return this.ivPopoutPoster;
                }

                public final View getMovieCard() {
                        return this.movieCard;
                }

                public final View getMovieInfoContainer() {
                        return this.movieInfoContainer;
                }

                public final TextView getTvHdBadge() {
                        return this.tvHdBadge;
                }

                public final TextView getTvInfoCast() {
                        return this.tvInfoCast;
                }

                public final TextView getTvInfoMeta() {
                        return this.tvInfoMeta;
                }

                public final TextView getTvInfoSynopsis() {
                        return this.tvInfoSynopsis;
                }

                public final TextView getTvInfoTitle() {
                        return this.tvInfoTitle;
                }

                public final TextView getTvMovieMeta() {
                        return this.tvMovieMeta;
                }

                public final TextView getTvMovieTitle() {
                        return this.tvMovieTitle;
                }

                public final TextView getTvRatingBadge() {
                        return this.tvRatingBadge;
                }
        }

        // Empty companion holder exposed as a public static field
        public static final class Companion {
                /**
                 * The private constructor means the static Companion field holds the only
                 * instance.
                 */
                private Companion() {}
        }
}
