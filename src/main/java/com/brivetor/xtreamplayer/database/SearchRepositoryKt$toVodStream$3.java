package com.brivetor.xtreamplayer.database;

import functions.UnaryFunction;

import runtime.LambdaBase;
import runtime.ParamChecks;

/**
 * Maps a cast member to its name for the movie's cast string. A null member throws at the check.
 */
final class SearchRepositoryKt$toVodStream$3 extends LambdaBase implements UnaryFunction {
    public static final SearchRepositoryKt$toVodStream$3 INSTANCE = new SearchRepositoryKt$toVodStream$3();

    public final CharSequence invoke(CastMember it) {
        ParamChecks.checkNotNullParameter(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object o) {
        // Any element that is not a CastMember throws ClassCastException here.
        return invoke((CastMember) o);
    }

    public SearchRepositoryKt$toVodStream$3() {
        super(1);
    }
}
