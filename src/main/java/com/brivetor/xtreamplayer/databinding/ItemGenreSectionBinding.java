/*
 * Gives typed access to the views of the item_genre_section layout. The inflate methods build the
 * tree from that layout and pass its root to bind. bind looks up eight required children by id and
 * hands them, with the root, to the private constructor; it also works on a tree inflated
 * elsewhere. All references are final, so an instance stays tied to one tree, and bind throws
 * rather than return a binding with a null view.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class ItemGenreSectionBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout genreTitleContainer;

    @NonNull
    public final FrameLayout leftArrowContainer;

    @NonNull
    public final ProgressBar progressRecommendations;

    @NonNull
    public final FrameLayout rightArrowContainer;

    @NonNull
    public final RecyclerView rvMovies;

    @NonNull
    public final TextView tvGenreName;

    @NonNull
    public final TextView tvRecommendationPlaceholder;

    @NonNull
    public final TextView tvViewAll;

    /**
     * Private so that instances come only from bind, after every argument has been checked for
     * null.
     */
    private ItemGenreSectionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout genreTitleContainer, @NonNull FrameLayout leftArrowContainer,
            @NonNull ProgressBar progressRecommendations, @NonNull FrameLayout rightArrowContainer,
            @NonNull RecyclerView rvMovies, @NonNull TextView tvGenreName,
            @NonNull TextView tvRecommendationPlaceholder, @NonNull TextView tvViewAll) {
        this.rootView = rootView;
        this.genreTitleContainer = genreTitleContainer;
        this.leftArrowContainer = leftArrowContainer;
        this.progressRecommendations = progressRecommendations;
        this.rightArrowContainer = rightArrowContainer;
        this.rvMovies = rvMovies;
        this.tvGenreName = tvGenreName;
        this.tvRecommendationPlaceholder = tvRecommendationPlaceholder;
        this.tvViewAll = tvViewAll;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ItemGenreSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGenreSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent while forcing false lets the inflater derive layout params from it without
        // attaching. Attaching is then done by hand, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_genre_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGenreSectionBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing one
        int id;
        // Lookups run in a fixed order and the first miss breaks out. If both tvGenreName and
        // tvViewAll are absent, id still holds R.id.tvGenreName, so only that one is reported. A
        // view of the wrong type under an id fails its cast with ClassCastException instead.
        missingId: {
            id = R.id.genreTitleContainer;
            LinearLayout genreTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (genreTitleContainer == null) {
                break missingId;
            }

            id = R.id.leftArrowContainer;
            FrameLayout leftArrowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftArrowContainer == null) {
                break missingId;
            }

            id = R.id.progressRecommendations;
            ProgressBar progressRecommendations = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressRecommendations == null) {
                break missingId;
            }

            id = R.id.rightArrowContainer;
            FrameLayout rightArrowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightArrowContainer == null) {
                break missingId;
            }

            id = R.id.rvMovies;
            RecyclerView rvMovies = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMovies == null) {
                break missingId;
            }

            id = R.id.tvGenreName;
            TextView tvGenreName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGenreName == null) {
                break missingId;
            }

            id = R.id.tvRecommendationPlaceholder;
            TextView tvRecommendationPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendationPlaceholder == null) {
                break missingId;
            }

            id = R.id.tvViewAll;
            TextView tvViewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            // The cast requires the tree's root itself to be a LinearLayout.
            return new ItemGenreSectionBinding((LinearLayout) rootView, genreTitleContainer,
                    leftArrowContainer, progressRecommendations, rightArrowContainer, rvMovies,
                    tvGenreName, tvRecommendationPlaceholder, tvViewAll);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
