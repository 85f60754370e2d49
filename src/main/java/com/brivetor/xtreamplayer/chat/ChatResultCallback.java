package com.brivetor.xtreamplayer.chat;

import flow.AuthFlowState;

import tasks.FailureCallback;
import tasks.SuccessCallback;

/**
 * Routes both task outcomes to ChatRepository with the same AuthFlowState, passing the result or
 * the exception unchanged.
 */
public final class ChatResultCallback implements SuccessCallback, FailureCallback {
    public final AuthFlowState continuation;

    public ChatResultCallback(AuthFlowState authFlowState) {
        this.continuation = authFlowState;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChatRepository.onTaskSuccess(this.continuation, obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        ChatRepository.onTaskFailure(this.continuation, exc);
    }
}
