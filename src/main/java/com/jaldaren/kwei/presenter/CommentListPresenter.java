/*
 * Loads two comment lists, one as a CommentListOutEntity and one as a NewCommentListOutEntity, and
 * shows each on a CommentListView. Both methods take an input entity the caller built and reject
 * it with its first error through showError. Otherwise they send it through the request object
 * held in model. Each outcome goes to its own success or error method, so the two lists fail
 * independently.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.CommentPresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.CommentListInitInEntity;
import com.jaldaren.kwei.entities.in.NewCommentListInitInEntity;
import com.jaldaren.kwei.entities.out.CommentListOutEntity;
import com.jaldaren.kwei.entities.out.NewCommentListOutEntity;
import com.obnotix.yp.R;

public class CommentListPresenter extends BasePresenter<CommentListPresenter.CommentListView> {
	private CommentPresenter<CommentListView> model;

	public CommentListPresenter(CommentListView commentListView) {
		set(commentListView);
		model = new CommentPresenter<>();
	}

	public void loadCommentList(CommentListInitInEntity community) {
		if (!community.checkInput()) {
			getView().showError(community.getErrors().get(0));
			return;
		}
		// Empty replies and network failures both show common_net_error, and a business error
		// shows the server's retmessage; retcode is not used.
		model.getCommentList(getMvpViewRef(), community, new ResultCallback<OutputDataObjectEntity<CommentListOutEntity>>() {

			@Override
			public void onEmpty() {
				getView().showCommentListError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<CommentListOutEntity> result) {
				getView().showCommentList(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showCommentListError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showCommentListError(getView().getContext().getString(R.string.common_net_error));
			}

		});
	}

	public void loadNewCommentList(NewCommentListInitInEntity community) {
		if (!community.checkInput()) {
			getView().showError(community.getErrors().get(0));
			return;
		}
		// Mirrors loadCommentList but reports through the New variants, so its failures never
		// reach showCommentListError.
		model.getNewCommentList(getMvpViewRef(), community, new ResultCallback<OutputDataObjectEntity<NewCommentListOutEntity>>() {

			@Override
			public void onEmpty() {
				getView().showNewCommentListError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<NewCommentListOutEntity> result) {
				getView().showNewCommentList(result.data);
			}

			@Override
			public void onBusinessError(String retcode, String retmessage) {
				getView().showNewCommentListError(retmessage);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showNewCommentListError(getView().getContext().getString(R.string.common_net_error));
			}

		});
	}

	/**
	 * Input errors do not use these methods; they go to the showError that the view gets from
	 * MvpView.
	 */
	public interface CommentListView extends MvpView {

		void showCommentList(CommentListOutEntity data);

		void showNewCommentList(NewCommentListOutEntity data);

		void showCommentListError(String result);

		void showNewCommentListError(String result);

	}

}
