package com.jaldaren.kwei.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.in.CommentSubmitInEntity;
import com.jaldaren.kwei.entities.out.CommentSubmitOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.CommentSubmitPresenter;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.view.BlurKeyboradView;
import com.obnotix.yp.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Comment input over a blurred copy of the calling screen. The caller hands its root view over in
 * {@link #backgroundView} (or {@link #rootView}) before starting this screen for a result, and puts
 * the subject and reply ids in the extras. A submitted comment ends the screen with
 * {@link #RESULT_SUBMITTED} and the server's answer in the "commentData" extra, and posts the
 * subject's new count as a {@link CommentCountEvent}; a tap on the background cancels.
 */
public class BlurKeyboradActivity extends BaseActivity implements CommentSubmitPresenter.CommentSubmitView {
    public static final String KEY_SUBJECT_ID = "key_add_comment_subject_id";
    public static final String KEY_SUBJECT_TYPE = "key_add_comment_subject_type";
    public static final String KEY_SUBJECT_TITLE = "key_add_comment_subject_title";
    public static final String KEY_EVENT_ID = "key_add_comment_event_id";
    public static final String KEY_NEWS_ID = "key_add_comment_news_id";
    public static final String KEY_MAIN_COMM_ID = "key_add_comment_main_comm_id";
    public static final String KEY_REPLY_ID = "key_add_comment_reply_id";
    public static final String KEY_PLACEHOLDER_ID = "key_add_comment_placeholder_id";
    public static final String KEY_HOT_COMMENT_FLG = "key_add_comment_hot_comment_flg";
    public static final String KEY_REPLY_HINT = "key_add_comment_reply_hint";

    public static final int REQUEST_CODE = 101;
    public static final int RESULT_SUBMITTED = RESULT_OK;
    public static final int RESULT_CODE_SUCCESS = RESULT_SUBMITTED;

    /** The calling screen's root view, drawn blurred behind the input; cleared once used. */
    public static View backgroundView;
    /** Same as {@link #backgroundView}, under the name some callers use. */
    public static View rootView;

    @BindView(R.id.imgbg)
    ImageView imgbg;
    @BindView(R.id.blurkey)
    BlurKeyboradView blurKeyboradView;

    private EditText mEtComment;
    private View mBtnSend;

    private String subjectId;
    private String subjectType;
    private String subjectTitle;
    private String mainCommId;
    private String replyId;
    private String hotCommentFlg;
    private String replyHint;

    private CommentSubmitPresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_blur_keyborad);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        subjectId = intent.getStringExtra(KEY_SUBJECT_ID);
        subjectType = intent.getStringExtra(KEY_SUBJECT_TYPE);
        subjectTitle = intent.getStringExtra(KEY_SUBJECT_TITLE);
        // A new top-level comment (no reply ids given) hangs under the subject itself, flag "0".
        mainCommId = intent.getStringExtra(KEY_MAIN_COMM_ID);
        if (TextUtils.isEmpty(mainCommId)) {
            mainCommId = subjectId;
        }
        replyId = intent.getStringExtra(KEY_REPLY_ID);
        hotCommentFlg = intent.getStringExtra(KEY_HOT_COMMENT_FLG);
        if (TextUtils.isEmpty(hotCommentFlg)) {
            hotCommentFlg = "0";
        }
        replyHint = intent.getStringExtra(KEY_REPLY_HINT);
        presenter = new CommentSubmitPresenter(this);
    }

    @Override
    protected void initViews() {
        mEtComment = (EditText) findViewById(R.id.et_blur_comment);
        mBtnSend = findViewById(R.id.tv_blur_comment_send);
        if (!TextUtils.isEmpty(replyHint)) {
            mEtComment.setHint(replyHint);
        }
        View source = backgroundView != null ? backgroundView : rootView;
        backgroundView = null;
        rootView = null;
        Bitmap blurred = drawScaledDown(source, 8);
        if (blurred != null) {
            imgbg.setImageBitmap(blurred);
        }
    }

    @Override
    protected void initListeners() {
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        mEtComment.requestFocus();
    }

    @Override
    protected void initOthers() {
    }

    /**
     * A tap on the blurred background leaves without a comment.
     */
    @OnClick(R.id.imgbg)
    void imgOnclicked(View view) {
        hideKeyboard();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void submit() {
        String uid = null;
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        if (userInfo != null) {
            uid = userInfo.uid;
        }
        CommentSubmitInEntity input = new CommentSubmitInEntity(subjectId, subjectType, subjectTitle,
                mainCommId, replyId, uid, hotCommentFlg);
        input.setContent(mEtComment.getText().toString().trim());
        presenter.submitComment(input);
    }

    @Override
    public void showSubmitResult(CommentSubmitOutEntity result) {
        dismissLoadingDialog();
        hideKeyboard();
        setResult(RESULT_SUBMITTED, new Intent().putExtra("commentData", result));
        postEvents(new CommentCountEvent(subjectId, result.commentcount));
        finish();
    }

    @Override
    public void resetInput(String retcode) {
        dismissLoadingDialog();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEtComment != null) {
            imm.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
        }
    }

    /**
     * Draws the view into a bitmap 1/factor of its size; shown stretched to full size it gives a
     * blurred copy. Null when there is no view or it has not been laid out.
     */
    private static Bitmap drawScaledDown(View view, int factor) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        int width = Math.max(1, view.getWidth() / factor);
        int height = Math.max(1, view.getHeight() / factor);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) view.getWidth(), height / (float) view.getHeight());
        view.draw(canvas);
        return bitmap;
    }
}
