package com.brivetor.xtreamplayer.database;

import functions.UnaryFunction;

import runtime.LambdaBase;
import runtime.ParamChecks;

/**
 * Maps a genre to its name for the joined genre string. A null genre throws at the parameter
 * check.
 */
final class SearchRepositoryKt$toSeriesInfo$2 extends LambdaBase implements UnaryFunction {
    public static final SearchRepositoryKt$toSeriesInfo$2 INSTANCE = new SearchRepositoryKt$toSeriesInfo$2();

    public final CharSequence invoke(Genre it) {
        ParamChecks.checkNotNullParameter(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object o) {
        // Any element that is not a Genre throws ClassCastException here.
        return invoke((Genre) o);
    }

    public SearchRepositoryKt$toSeriesInfo$2() {
        super(1);
    }
}
