/*
 * Shows search suggestions in a RecyclerView list. The diff callback treats two suggestions as the
 * same row when their title and type match. Each bind bolds the first case-insensitive match of
 * the current prefix in the title and writes a type/year line. A click passes the suggestion at
 * the row's present position to the constructor callback. Changing the prefix only affects rows
 * bound after the change.
 */
package com.brivetor.xtreamplayer.adapters;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.api.ViewellaApi;

import kotlin.jvm.functions.Function1;

import java.util.Locale;
import java.util.Objects;

public final class SearchSuggestionAdapter extends ListAdapter<ViewellaApi.Suggestion, SearchSuggestionAdapter.VH> {
   public static final Companion Companion = new Companion();
   private static final DiffUtil.ItemCallback<ViewellaApi.Suggestion> DIFF = new DiffUtil.ItemCallback<ViewellaApi.Suggestion>() {
      // Suggestions are the same item when title and type match.
      @Override
      public boolean areItemsTheSame(ViewellaApi.Suggestion a, ViewellaApi.Suggestion b) {
         return Objects.equals(a.getTitle(), b.getTitle()) && Objects.equals(a.getType(), b.getType());
      }

      @Override
      public boolean areContentsTheSame(ViewellaApi.Suggestion a, ViewellaApi.Suggestion b) {
         // Relies on Suggestion's own equals, so rows whose data is unchanged are not rebound and
         // keep their old highlight.
         return a.equals(b);
      }
   };
   /**
    * Receives the clicked Suggestion; its return value is ignored.
    */
   private final Function1 onSuggestionClick;
   private String currentPrefix;

   public SearchSuggestionAdapter(Function1 onSuggestionClick) {
      super(DIFF);
      this.onSuggestionClick = onSuggestionClick;
      // An empty prefix bolds nothing, because bind requires a non-zero prefix length.
      this.currentPrefix = "";
   }

   public final String getCurrentPrefix() {
      return this.currentPrefix;
   }

   @Override
   public VH onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself.
      View view = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_search_suggestion, parent, false);
      return this.new VH(view);
   }

   public final void setCurrentPrefix(String currentPrefix) {
      this.currentPrefix = currentPrefix;
   }

   @Override
   public void onBindViewHolder(VH holder, int position) {
      Object item = this.getItem(position);
      holder.bind((ViewellaApi.Suggestion)item, this.currentPrefix);
   }

   public static final class Companion {
      private Companion() {
      }
   }

   public final class VH extends RecyclerView.ViewHolder {
      private final TextView tvTitle;
      private final TextView tvMeta;
      private final ImageView ivIcon;

      public VH(View v) {
         super(v);
         View view = v.findViewById(R.id.tvSuggestionTitle);
         this.tvTitle = (TextView)view;
         view = v.findViewById(R.id.tvSuggestionMeta);
         this.tvMeta = (TextView)view;
         view = v.findViewById(R.id.ivSuggestionIcon);
         this.ivIcon = (ImageView)view;
      }

      public static void onItemClick(SearchSuggestionAdapter adapter, VH holder, View view) {
         handleClick(adapter, holder, view);
      }

      private static void handleClick(SearchSuggestionAdapter adapter, VH holder, View view) {
         int pos = holder.getAdapterPosition();
         // The position is NO_POSITION while the row is being removed or awaits layout, so the
         // click is dropped rather than reading a bad index.
         if (pos == RecyclerView.NO_POSITION) {
            return;
         }
         adapter.onSuggestionClick.invoke(adapter.getItem(pos));
      }

      public final void bind(ViewellaApi.Suggestion s, String prefix) {
         String title = s.getTitle();
         SpannableString spannable = new SpannableString(title);
         String lowerTitle = title.toLowerCase(Locale.ROOT);
         String lowerPrefix = prefix.toLowerCase(Locale.ROOT);
         // Both strings are lowercased with Locale.ROOT before the search. For example, title "The
         // Matrix" with prefix "mat" gives idx 4, so characters 4 to 7 ("Mat") are bolded.
         int idx = lowerTitle.indexOf(lowerPrefix);
         // Bold the part of the title that matches the typed prefix.
         if (idx >= 0 && prefix.length() > 0) {
            // StyleSpan(1) is Typeface.BOLD, and 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannable.setSpan(new StyleSpan(1), idx, idx + prefix.length(), 33);
         }

         this.tvTitle.setText(spannable);
         // Any type other than "series", including null, is labelled "Movie".
         String typeLabel = Objects.equals(s.getType(), "series") ? "Show" : "Movie";
         // A year of 1999 gives "Movie · 1999"; a null year gives just "Movie".
         String meta = typeLabel + (s.getYear() != null ? " · " + s.getYear() : "");
         this.tvMeta.setText(meta);
         this.ivIcon.setImageResource(android.R.drawable.ic_menu_search);
         // Lets the row take focus from key navigation and also in touch mode.
         this.itemView.setFocusable(true);
         this.itemView.setFocusableInTouchMode(true);
         View itemView = this.itemView;
         SearchSuggestionAdapter adapter = SearchSuggestionAdapter.this;
         // The listener is set again on each bind. It looks up the position at click time, so it
         // stays correct after rows move.
         itemView.setOnClickListener(view -> handleClick(adapter, this, view));
      }
   }
}
