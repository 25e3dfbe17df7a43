/*
 * Runs a step-through study of a question bank. TestStorePresenter loads the questions,
 * showQuestions stores them and shows the first, and the next and previous buttons move through
 * the list. Each step shows the question text, a position counter and the answer options, with the
 * correct ones marked by an arrow. questionIndex is the only cursor: it points one past the shown
 * question, so it doubles as the 1-based number in the counter. Stepping past the last question
 * opens WikiDoneDialog instead.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.TestStoreOutEntity;
import com.jaldaren.kwei.event.TestStorePresenter;
import com.jaldaren.kwei.ui.view.dialog.WikiDoneDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class StudyActivity extends BaseActivity implements TestStorePresenter.TestStoreView {


    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.question)
    TextView mQuestion;
    @BindView(R.id.totle)
    TextView mTvRight;


    @BindView(R.id.previous_one)
    TextView mBtnPreviousOne;

    @BindView(R.id.next_one)
    TextView mBtnNextOne;

    /**
     * The question on screen; set to null before each move so a move that finds no question can be
     * detected.
     */
    private TestStoreOutEntity.QuestionEntity currentQuestion;
    private TestStorePresenter studyPresenter;

    private AnswerAdapter answerAdapter;

    private Handler handler = new Handler();

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_study);
        setStatusBarStyle(R.drawable.bg_common_status_bar_test, R.id.root);
    }


    @Override
    protected void initViews() {
        studyPresenter = new TestStorePresenter(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * showNextQuestion needs answerAdapter and wikiDoneDialog, so both must exist before
     * showQuestions delivers a list.
     */
    @Override
    protected void initListeners() {
        answerAdapter = new AnswerAdapter();
        mListView.setAdapter(answerAdapter);
        wikiDoneDialog = new WikiDoneDialog(this);
    }

    @Override
    protected void initOthers() {
        // Starts the load; the list arrives later in showQuestions.
        studyPresenter.reloadQuestions();
    }

    @OnClick({R.id.next_one, R.id.previous_one})
    void onSelectClick(View view) {
        switch (view.getId()) {
            case R.id.next_one://下一题
                showNextQuestion();
                break;
            case R.id.previous_one://上一题
                showPreviousQuestion();
                break;
        }
    }

    @OnClick(R.id.back)
    void onBackClick() {
        finish();
    }

    private WikiDoneDialog wikiDoneDialog;
    /**
     * One past the list index of the shown question, so it equals that question's 1-based number,
     * and 0 before anything is shown; with 5 questions and the third shown it is 3 and the counter
     * reads 3/5.
     */
    private int questionIndex;
    /**
     * Replaced in showQuestions, where a null result becomes an empty list, so the isEmpty checks
     * in both move methods never meet null.
     */
    ArrayList<TestStoreOutEntity.QuestionEntity> questions = new ArrayList<>();

    void showNextQuestion() {

        if (questions.isEmpty()) {
            return;
        }

        currentQuestion = null;
        // Post-increment reads the next question and advances the cursor; with 3 questions, once
        // question 3 is shown questionIndex is 3, so the next press reads nothing and the dialog
        // branch runs.
        if (questionIndex < questions.size()) {
            currentQuestion = questions.get(questionIndex++);
        }

        if (currentQuestion != null) {
            mQuestion.setText(currentQuestion.content);
            mTvRight.setText(questionIndex + "/" + questions.size());
            answerAdapter.setItems(currentQuestion.getListData());


            // A value of 2 means the second question has just been shown, the first point where
            // there is a question to go back to.
            if (questionIndex == 2) {
                mBtnPreviousOne.setVisibility(View.VISIBLE);
            }
            // Last question shown, so the button now reads as finish and its next press opens the
            // dialog.
            if (questionIndex == questions.size()) {
                mBtnNextOne.setText("结束");
            }
        } else {
            wikiDoneDialog.show();
        }


    }

    void showPreviousQuestion() {
        if (questions.isEmpty()) {
            return;
        }
        currentQuestion = null;
        if (questionIndex > 0) {
            // Pre-decrement drops the cursor to the number of the question to show, then minus one
            // turns that number into a list index; with questionIndex 3 it becomes 2 and reads
            // get(1), which is question 2.
            currentQuestion = questions.get(--questionIndex - 1);
        }
        if (currentQuestion != null) {
            mQuestion.setText(currentQuestion.content);
            mTvRight.setText(questionIndex + "/" + questions.size());
            answerAdapter.setItems(currentQuestion.getListData());

            // Back on the first question, so the previous button is hidden again.
            if (questionIndex == 1) {
                mBtnPreviousOne.setVisibility(View.GONE);
            }
            // Moved back from the last question, so the finish label set by showNextQuestion
            // returns to the next-step label.
            if (questionIndex == questions.size() - 1) {
                mBtnNextOne.setText("下一步");
            }
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }

    @Override
    public void showQuestions(ArrayList<TestStoreOutEntity.QuestionEntity> questions) {
        dismissLoadingDialog();
        this.questions = questions != null ? questions : new ArrayList<TestStoreOutEntity.QuestionEntity>();
        // An empty bank only shows a toast and leaves the screen with no question.
        if (ListUtil.isEmpty(this.questions)) {
            ThrottledToastUtil.showLongToast(context, "题库为空");
        } else {
            showNextQuestion();
        }
    }

    @Override
    public void showTestSuccess(String msg) {
    }

    /**
     * Lists the current question's answers; each move replaces its data through setItems.
     */
    class AnswerAdapter extends CommonAdapter<TestStoreOutEntity.QuestionEntity.AnswerEntity> {
        public AnswerAdapter() {
            super(StudyActivity.this, R.layout.layout_question_answer_item);
        }

        @Override
        public void convert(CommonViewHolder holder, TestStoreOutEntity.QuestionEntity.AnswerEntity data) {
            holder.setText(R.id.name, data.index);
            holder.setText(R.id.value, data.option);

            // The arrow appears only on answers flagged isAnswer, marking the correct choice.
            holder.setVisible(R.id.arrow, data.isAnswer);
        }
    }


}
