/*
 * Binds a view that declares no methods to a presenter that holds a TaskApi instance and exposes
 * no operations.
 */
package com.jaldaren.kwei.event;

import com.jaldaren.kwei.api.request.TaskApi;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;

public class TaskPlaceholderPresenter extends BasePresenter<TaskPlaceholderPresenter.TaskPlaceholderView> {

    public interface TaskPlaceholderView extends MvpView {
    }

    public TaskPlaceholderPresenter(TaskPlaceholderView view) {
        set(view);
        repo = new TaskApi<>();
    }

    private TaskApi<TaskPlaceholderView> repo;

}
