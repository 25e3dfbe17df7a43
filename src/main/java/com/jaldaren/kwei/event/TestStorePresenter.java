/*
 * Fetches question lists and submits a score. Two loaders use different QuestionPresenter
 * requests, and both hand the response's questions list to showQuestions. submitAssessment sends
 * the score and, on success, updates the stored user record before telling the view. Each method
 * first validates a TestStoreInEntity and shows its first error if invalid, then calls
 * showMessage(null) and sends the request. Every failure shows either the server message or the
 * common_net_error text through showError.
 */
package com.jaldaren.kwei.event;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.QuestionPresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.TestStoreInEntity;
import com.jaldaren.kwei.entities.out.TestStoreOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class TestStorePresenter extends BasePresenter<TestStorePresenter.TestStoreView> {

    public interface TestStoreView extends MvpView {
        void showQuestions(ArrayList<TestStoreOutEntity.QuestionEntity> questions);

        void showTestSuccess(String message);
    }

    public TestStorePresenter(TestStoreView view) {
        set(view);
        // The request object here is a QuestionPresenter from the account package, typed with this
        // view.
        repo = new QuestionPresenter<>();
    }

    private QuestionPresenter<TestStoreView> repo;

    public void loadQuestions(){
        // Built with no arguments for loading; submitAssessment uses the int constructor instead.
        TestStoreInEntity testStoreInEntity = new TestStoreInEntity();
        if(!testStoreInEntity.checkInput()){
            getView().showError(testStoreInEntity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.getTestQuestions(getMvpViewRef(), testStoreInEntity, new ResultCallback<OutputDataObjectEntity<TestStoreOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TestStoreOutEntity> response) {
                // Only the questions list is passed on; other fields of the response data are not
                // read.
                getView().showQuestions(response.data.questions);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Same as loadQuestions except that it calls getStudyQuestions; the two differ only in which
     * server request supplies the list.
     */
    public void reloadQuestions(){
        TestStoreInEntity testStoreInEntity = new TestStoreInEntity();
        if(!testStoreInEntity.checkInput()){
            getView().showError(testStoreInEntity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.getStudyQuestions(getMvpViewRef(), testStoreInEntity, new ResultCallback<OutputDataObjectEntity<TestStoreOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TestStoreOutEntity> response) {
                getView().showQuestions(response.data.questions);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void submitAssessment(int countScore){
        // countScore is passed through unchanged, and the limits in checkInput decide whether it
        // is sent.
        TestStoreInEntity testStoreInEntity = new TestStoreInEntity(countScore);
        if(!testStoreInEntity.checkInput()){
            getView().showError(testStoreInEntity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.checkTestAuthentication(getMvpViewRef(), testStoreInEntity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity response) {
                // The stored user is read, its assessment field set to "1", and the record saved
                // before the view is told. Code that reads userSession afterwards sees the updated
                // value.
                UserInfoOutEntity user = userSession.getUserInfo();
                user.assessment = "1";
                userSession.saveUserInfo(user);

                // showTestSuccess carries the test_success text here, not an error.
                getView().showTestSuccess(getView().getContext().getString(R.string.test_success));
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }


}
