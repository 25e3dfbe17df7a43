package com.jaldaren.kwei.beautiful_dalian.callback;

import com.jaldaren.kwei.beautiful_dalian.model.CommentAction;

/**
 * A comment screen that is handed the comment the user picked, with its row position.
 */
public interface CommentCallback {
    void onCommentAction(CommentAction.ActionType comment, int position);
}
