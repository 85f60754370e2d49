package com.brivetor.xtreamplayer.chat;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Routes both task outcomes to ChatRepository with the same continuation, passing the result or
 * the exception unchanged.
 */
public final class ChatResultCallback implements OnSuccessListener, OnFailureListener {
    public final Function1 continuation;

    public ChatResultCallback(Function1 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        ChatRepository.onTaskSuccess(this.continuation, result);
    }

    @Override
    public final void onFailure(Exception exc) {
        ChatRepository.onTaskFailure(this.continuation, exc);
    }
}
