/*
 * Binds a TaskView to a LegacyApi instance created in the constructor, with no requests or view
 * callbacks of its own.
 */
package com.jaldaren.kwei.data.patrol;

import com.jaldaren.kwei.api.request.LegacyApi;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;

public class TaskPresenter extends BasePresenter<TaskPresenter.TaskView> {
    private LegacyApi<TaskView> repository;

    public TaskPresenter(TaskView view) {
        set(view);
        repository = new LegacyApi<>();
    }
    public interface TaskView extends MvpView{
    }
}
