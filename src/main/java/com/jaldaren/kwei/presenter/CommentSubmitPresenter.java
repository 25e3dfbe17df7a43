/*
 * Submits one comment at a time to the server and reports the outcome on a CommentSubmitView. The
 * submitting flag is the only shared state. It is set just before the request and cleared first in
 * every callback, so a call made while a request is in flight returns silently.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.CommentAddPresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.CommentSubmitInEntity;
import com.jaldaren.kwei.entities.out.CommentSubmitOutEntity;
import com.obnotix.yp.R;

public class CommentSubmitPresenter extends BasePresenter<CommentSubmitPresenter.CommentSubmitView> {
	private CommentAddPresenter<CommentSubmitView> model;
	private boolean submitting = false;

	public CommentSubmitPresenter(CommentSubmitView commentSubmitView) {
		set(commentSubmitView);
		model = new CommentAddPresenter<>();
	}

	/**
	 * <pre>
	 * 提交评论，上一次提交未结束时忽略本次调用
	 * </pre>
	 */
	public void submitComment(CommentSubmitInEntity input) {
		// An input that fails the check leaves the flag false, so the user can correct it and
		// submit again at once.
		if (submitting) {
			return;
		}

		if (!input.checkInput()) {
			getView().showError(input.getErrors().get(0));
			return;
		}

		submitting = true;
		getView().showMessage((String) null);
		model.addComment(getMvpViewRef(), input, new ResultCallback<OutputDataObjectEntity<CommentSubmitOutEntity>>() {

			@Override
			public void onEmpty() {
				submitting = false;
				getView().showError(getView().getContext().getString(R.string.common_net_error));
				// resetInput gets an empty code for empty or network failures and the server's
				// retcode for business errors; success does not call it.
				getView().resetInput("");
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<CommentSubmitOutEntity> result) {
				submitting = false;
				getView().showSubmitResult(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				submitting = false;
				getView().showError(retmessage);
				getView().resetInput(retcode);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				submitting = false;
				getView().showError(getView().getContext().getString(R.string.common_net_error));
				getView().resetInput("");
			}
		});
	}

	public interface CommentSubmitView extends MvpView {

		void showSubmitResult(CommentSubmitOutEntity result);

		void resetInput(String retcode);

	}

}
