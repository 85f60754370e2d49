package com.brivetor.xtreamplayer.database;

import functions.UnaryFunction;

import runtime.LambdaBase;
import runtime.ParamChecks;

/**
 * Maps a cast member to its name for the five-member castList string. A null member throws at the
 * check.
 */
final class SearchRepositoryKt$toSeriesInfo$7 extends LambdaBase implements UnaryFunction {
    public static final SearchRepositoryKt$toSeriesInfo$7 INSTANCE = new SearchRepositoryKt$toSeriesInfo$7();

    public final CharSequence invoke(CastMember it) {
        ParamChecks.checkNotNullParameter(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object o) {
        // Any element that is not a CastMember throws ClassCastException here.
        return invoke((CastMember) o);
    }

    public SearchRepositoryKt$toSeriesInfo$7() {
        super(1);
    }
}
