/*
 * Maps the fragment_what_to_watch layout, whose root must be a ConstraintLayout, to twenty typed
 * references: one RecyclerView, three Guidelines, four ImageViews, seven TextViews, three
 * LinearLayouts, one plain View and one FrameLayout. inflate creates the tree and hands its root
 * to bind. bind looks up each ID in a fixed order and either builds the binding with all twenty
 * views or throws, naming the first ID it could not find. After construction nothing is looked up
 * again, so callers read views straight from the public final fields and reach the root through
 * getRoot or getRoot_2.
 */
package com.brivetor.xtreamplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.brivetor.xtreamplayer.R;

public final class FragmentWhatToWatchBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout. A root of any other class fails
     * that cast with ClassCastException, even when every child ID is present.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field is assigned once in the private constructor and never reassigned. A field
     * can only be non-null, because bind refuses to construct the object when any lookup returns
     * null.
     */
    public final RecyclerView carouselsRv;
    public final Guideline guideBackdropStart;
    public final Guideline guideHeroBottom;
    public final Guideline guideScrimBottom;
    public final ImageView heroBackdropA;
    public final ImageView heroBackdropB;
    public final TextView heroCast;
    public final TextView heroInfoLine;
    public final LinearLayout heroInfoPanel;
    public final LinearLayout heroInfoRow;
    public final ImageView heroProviderLogo;
    public final TextView heroRankLabel;
    public final TextView heroRankNumber;
    public final LinearLayout heroRankRow;
    /**
     * Declared as plain View, so bind accepts any view class under this ID without a cast.
     */
    public final View heroScrim;
    public final TextView heroSubGenrePill;
    public final TextView heroSynopsis;
    public final ImageView heroTitleLogo;
    public final TextView heroTitleText;
    /**
     * Last in the lookup order, so it is reported missing only when all nineteen earlier IDs were
     * found.
     */
    public final FrameLayout loadingOverlay;

    private FragmentWhatToWatchBinding(
            ConstraintLayout rootView,
            RecyclerView carouselsRv,
            Guideline guideBackdropStart,
            Guideline guideHeroBottom,
            Guideline guideScrimBottom,
            ImageView heroBackdropA,
            ImageView heroBackdropB,
            TextView heroCast,
            TextView heroInfoLine,
            LinearLayout heroInfoPanel,
            LinearLayout heroInfoRow,
            ImageView heroProviderLogo,
            TextView heroRankLabel,
            TextView heroRankNumber,
            LinearLayout heroRankRow,
            View heroScrim,
            TextView heroSubGenrePill,
            TextView heroSynopsis,
            ImageView heroTitleLogo,
            TextView heroTitleText,
            FrameLayout loadingOverlay
    ) {
        this.rootView = rootView;
        this.carouselsRv = carouselsRv;
        this.guideBackdropStart = guideBackdropStart;
        this.guideHeroBottom = guideHeroBottom;
        this.guideScrimBottom = guideScrimBottom;
        this.heroBackdropA = heroBackdropA;
        this.heroBackdropB = heroBackdropB;
        this.heroCast = heroCast;
        this.heroInfoLine = heroInfoLine;
        this.heroInfoPanel = heroInfoPanel;
        this.heroInfoRow = heroInfoRow;
        this.heroProviderLogo = heroProviderLogo;
        this.heroRankLabel = heroRankLabel;
        this.heroRankNumber = heroRankNumber;
        this.heroRankRow = heroRankRow;
        this.heroScrim = heroScrim;
        this.heroSubGenrePill = heroSubGenrePill;
        this.heroSynopsis = heroSynopsis;
        this.heroTitleLogo = heroTitleLogo;
        this.heroTitleText = heroTitleText;
        this.loadingOverlay = loadingOverlay;
    }

    /**
     * Same object as getRoot_2, but typed as View for callers that need no ConstraintLayout
     * methods.
     */
    public View getRoot() {
        return getRoot_2();
    }

    public ConstraintLayout getRoot_2() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root then gets no layout params from a container until it is
     * added to one.
     */
    public static FragmentWhatToWatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWhatToWatchBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so inflate returns the inflated root rather than the parent.
        // The parent's layout params still apply to the root. If attachToParent is true, parent
        // must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_what_to_watch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in field order, starting with carouselsRv and ending with loadingOverlay.
     * Every one must return a view before the constructor runs. Each non-null result is also cast
     * to its declared class, so a view with the right ID but the wrong class throws
     * ClassCastException instead of the missing-view error.
     */
    public static FragmentWhatToWatchBinding bind(View rootView) {
        int id;
        // The labeled block acts as a shared failure exit. id is set before each lookup, so a
        // break carries the ID of the lookup that failed. For example, if heroCast is absent, the
        // six views before it are found, id holds R.id.heroCast, and the throw below names
        // heroCast.
        missingId:
        {
            id = R.id.carouselsRv;
            RecyclerView carouselsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (carouselsRv == null) {
                break missingId;
            }

            // The three Guideline lookups are treated like any other child: a layout that drops
            // one of them makes bind throw.
            id = R.id.guideBackdropStart;
            Guideline guideBackdropStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideBackdropStart == null) {
                break missingId;
            }

            id = R.id.guideHeroBottom;
            Guideline guideHeroBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideHeroBottom == null) {
                break missingId;
            }

            id = R.id.guideScrimBottom;
            Guideline guideScrimBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideScrimBottom == null) {
                break missingId;
            }

            id = R.id.heroBackdropA;
            ImageView heroBackdropA = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroBackdropA == null) {
                break missingId;
            }

            id = R.id.heroBackdropB;
            ImageView heroBackdropB = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroBackdropB == null) {
                break missingId;
            }

            id = R.id.heroCast;
            TextView heroCast = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroCast == null) {
                break missingId;
            }

            id = R.id.heroInfoLine;
            TextView heroInfoLine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroInfoLine == null) {
                break missingId;
            }

            id = R.id.heroInfoPanel;
            LinearLayout heroInfoPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroInfoPanel == null) {
                break missingId;
            }

            id = R.id.heroInfoRow;
            LinearLayout heroInfoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroInfoRow == null) {
                break missingId;
            }

            id = R.id.heroProviderLogo;
            ImageView heroProviderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroProviderLogo == null) {
                break missingId;
            }

            id = R.id.heroRankLabel;
            TextView heroRankLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroRankLabel == null) {
                break missingId;
            }

            id = R.id.heroRankNumber;
            TextView heroRankNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroRankNumber == null) {
                break missingId;
            }

            id = R.id.heroRankRow;
            LinearLayout heroRankRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heroRankRow == null) {
                break missingId;
            }

            // The only lookup here with no cast. Whatever view carries heroScrim is stored as it
            // is.
            id = R.id.heroScrim;
            View heroScrim = ViewBindings.findChildViewById(rootView, id);
            if (heroScrim == null) {
                break missingId;
            }

            id = R.id.heroSubGenrePill;
            TextView heroSubGenrePill = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroSubGenrePill == null) {
                break missingId;
            }

            id = R.id.heroSynopsis;
            TextView heroSynopsis = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroSynopsis == null) {
                break missingId;
            }

            id = R.id.heroTitleLogo;
            ImageView heroTitleLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroTitleLogo == null) {
                break missingId;
            }

            id = R.id.heroTitleText;
            TextView heroTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heroTitleText == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            FrameLayout loadingOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. The constructor arguments follow
            // field order, so a new field must be added in the same position here, in the
            // constructor and in its assignments.
            return new FragmentWhatToWatchBinding(
                    (ConstraintLayout) rootView,
                    carouselsRv,
                    guideBackdropStart,
                    guideHeroBottom,
                    guideScrimBottom,
                    heroBackdropA,
                    heroBackdropB,
                    heroCast,
                    heroInfoLine,
                    heroInfoPanel,
                    heroInfoRow,
                    heroProviderLogo,
                    heroRankLabel,
                    heroRankNumber,
                    heroRankRow,
                    heroScrim,
                    heroSubGenrePill,
                    heroSynopsis,
                    heroTitleLogo,
                    heroTitleText,
                    loadingOverlay
            );
        }
        // getResourceName turns the int ID back into its package:type/entry name. A missing
        // synopsis, for example, gives "Missing required view with ID: <package>:id/heroSynopsis".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
