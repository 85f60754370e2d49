package com.brivetor.xtreamplayer.database;

import functions.UnaryFunction;

import runtime.LambdaBase;
import runtime.ParamChecks;

/**
 * Maps a cast member to its name for the first joined cast string. A null member throws at the
 * parameter check.
 */
final class SearchRepositoryKt$toSeriesInfo$1 extends LambdaBase implements UnaryFunction {
    public static final SearchRepositoryKt$toSeriesInfo$1 INSTANCE = new SearchRepositoryKt$toSeriesInfo$1();

    public final CharSequence invoke(CastMember it) {
        ParamChecks.checkNotNullParameter(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object o) {
        // Any element that is not a CastMember throws ClassCastException here.
        return invoke((CastMember) o);
    }

    public SearchRepositoryKt$toSeriesInfo$1() {
        super(1);
    }
}
