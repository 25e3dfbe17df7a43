/*
 * Runs a one-pass quiz. After the presenter delivers the question list, each question is shown in
 * turn with its answers in a list, and the user either picks an answer or skips. Either action
 * locks the question, reveals its correct answer, and moves on after half a second. A pick also
 * adds to the correct count when the chosen answer is right. When the list runs out, the count is
 * submitted through the presenter, and a successful submit records the assessment on the saved
 * user and opens the result dialog with sharing choices.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.TestStoreOutEntity.QuestionEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.event.TestStorePresenter;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * 考试页面
 */
public class ExamActivity extends BaseActivity implements AdapterView.OnItemClickListener, TestStorePresenter.TestStoreView {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.question)
    TextView mQuestion;
    @BindView(R.id.totle)
    TextView mTvRight;
    @BindView(R.id.correct)
    TextView mTvCorrect;
    private AnswerAdapter answerAdapter;
    /**
     * Starts as an empty list so that showNextQuestion can test isEmpty before any data arrives;
     * showQuestions replaces it.
     */
    ArrayList<QuestionEntity> questions = new ArrayList<>();
    private TestStorePresenter presenter;
    /**
     * Index of the next question to show, not the one on screen, because it is advanced as soon as
     * a question is taken.
     */
    private int currentIndex;
    private int correctCount;
    /**
     * Created while the activity is built, so the delayed advance runs on that same thread's
     * looper.
     */
    private Handler handler = new Handler();
    private QuestionEntity currentQuestion;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_exam);
        setStatusBarStyle(R.drawable.bg_common_status_bar_test, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new TestStorePresenter(this);
    }

    @Override
    protected void initListeners() {
        answerAdapter = new AnswerAdapter();
        mListView.setAdapter(answerAdapter);
    }

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initOthers() {
        presenter.loadQuestions();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (currentQuestion == null)
            return;
        // The isClick flag on the question blocks a second answer during the 500 ms before the
        // next question appears.
        if (currentQuestion.isClick)
            return;
        currentQuestion.isClick = true;
        QuestionEntity.AnswerEntity answer = answerAdapter.getItem(position);
        if (answer.isAnswer) {
            correctCount++;
            mTvCorrect.setText(String.format("已答对%s题", correctCount));
        }
        // The right answer is revealed whether the pick was right or wrong.
        answerAdapter.markCorrectAnswer();
        // Removing any pending advance first keeps at most one queued, so two posts cannot skip a
        // question.
        handler.removeCallbacks(nextQuestionTask);
        handler.postDelayed(nextQuestionTask, 500);
    }

    @OnClick(R.id.next_one)
    void onUnkonwClick() {
        if (currentQuestion == null)
            return;
        if (currentQuestion.isClick)
            return;
        currentQuestion.isClick = true;
        answerAdapter.markCorrectAnswer();
        handler.removeCallbacks(nextQuestionTask);
        handler.postDelayed(nextQuestionTask, 500);
    }

    @OnClick(R.id.back)
    void onBackClick() {
        AppDialogs.showTitledTwoButtonDialog(context, null, "退出后成绩将无法保存", "确定", "取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the button with id left closes the exam; any other button leaves
                        // the exam running.
                        if (which == com.obnotix.yp.R.id.left) {
                            finish();
                        }
                    }
                }).show();
    }

    /**
     * Sending back presses through the same dialog means a back press cannot leave the exam
     * without confirmation.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void showError(String msg) {
        // An error opens the result dialog with passed set to false before the base class handles
        // the message.
        setTranslucentStatus(false);
        super.showError(msg);
    }

    @Override
    public void showQuestions(ArrayList<QuestionEntity> questionEntities) {
        dismissLoadingDialog();
        questions = questionEntities;
        // An empty or null list only shows a toast; no question is shown and no score is
        // submitted.
        if (ListUtil.isEmpty(questions)) {
            ThrottledToastUtil.showLongToast(context, "题库为空");
        } else {
            showNextQuestion();
        }
    }

    Runnable nextQuestionTask = new Runnable() {
        @Override
        public void run() {
            showNextQuestion();
        }
    };

    void showNextQuestion() {
        if (questions.isEmpty())
            return;
        currentQuestion = null;
        // With three questions, calls at currentIndex 0, 1 and 2 show 1/3, 2/3 and 3/3. The fourth
        // call finds currentIndex 3 equal to the size, leaves currentQuestion null, and submits
        // the score.
        if (currentIndex < questions.size()) {
            currentQuestion = questions.get(currentIndex++);
        }
        if (currentQuestion != null) {
            mTvRight.setText(currentIndex + "/" + questions.size());
            mQuestion.setText(currentQuestion.content);
            answerAdapter.setItems(currentQuestion.getListData());
        } else {
            // From here on currentQuestion stays null, so item clicks and skips are ignored while
            // the submit is pending.
            presenter.submitAssessment(correctCount);
        }
    }

    @Override
    public void showTestSuccess(String msg) {
        dismissLoadingDialog();
        UserInfoOutEntity entity = userManager.getUserInfo();
        // Setting assessment to "1" and saving it keeps the passed state in userManager's stored
        // user.
        entity.assessment = "1";
        userManager.saveUserInfo(entity);
        setTranslucentStatus(true);
    }

    /**
     * Shows the exam result dialog with share options.
     */
    void setTranslucentStatus(final boolean passed) {
        AppDialogs.showExamResultDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The share image is built on every button press, including the study button, from
                // the drawable and three fixed text lines.
                String textLine1 = userManager.getUserInfo().uname + "通过了信息";
                Bitmap bitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.bg_share_test));
                String textLine2 = "采集考试！可以做更高级的";
                String textLine3 = "任务获得更高的现金奖励啦！";
                Bitmap result = BitmapUtils.drawTextLines(bitmap, textLine1, textLine2, textLine3, 30);
                // Each button leads to one action. Whichever button was pressed, the activity
                // finishes afterwards.
                if (which == com.obnotix.yp.R.id.center) {
                    startActivityOf(StudyActivity.class);
                } else if (which == R.id.wechat) {
                    WeChatShareHelper.getInstance().sendImage(result, false);
                } else if (which == R.id.sina) {
                    WeiboShareHelper.getInstance().prepareAndShare(ExamActivity.this, " ", " ", " ", " ", result, 300, 281, 500);
                } else if (which == R.id.momment) {
                    WeChatShareHelper.getInstance().sendImage(result, true);
                }
                finish();
            }
        }, passed).show();
    }

    /**
     * Adapter over the current question's answers. Each row shows the index and option, and shows
     * the arrow only for answers whose showAnswer is set.
     */
    class AnswerAdapter extends CommonAdapter<QuestionEntity.AnswerEntity> {

        public AnswerAdapter() {
            super(ExamActivity.this, R.layout.layout_question_answer_item);
        }

        @Override
        public void convert(CommonViewHolder holder, QuestionEntity.AnswerEntity item) {
            holder.setText(R.id.name, item.index);
            holder.setText(R.id.value, item.option);
            holder.setVisible(R.id.arrow, item.showAnswer);
        }

        public void markCorrectAnswer() {
            // Only the first answer flagged isAnswer is marked. If none is flagged, nothing is
            // marked and the list is not refreshed.
            for (QuestionEntity.AnswerEntity answer : items) {
                if (answer.isAnswer) {
                    answer.showAnswer = true;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
