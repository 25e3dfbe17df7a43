/*
 * Reads popular redo tasks from the local TaskDao cache and finds one by id; the DefaultApi helper
 * is created but not called here.
 */
package com.jaldaren.kwei.data.patrol;

import com.jaldaren.kwei.api.request.DefaultApi;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;

import java.util.ArrayList;

public class PopularRedoTaskPresenter extends BasePresenter<PopularRedoTaskPresenter.PopularRedoTaskView> {
    private DefaultApi<PopularRedoTaskView> repository;
    private TaskDao cache;

    public PopularRedoTaskPresenter(PopularRedoTaskView view) {
        set(view);
        repository = new DefaultApi<>();
        cache = new TaskDao();
    }


    public ArrayList<MyPopularRedoTaskDetailOutEntity> getCachedRedoTasks() {
        return cache.getRedoTasks();
    }

    /**
     * Linear scan of a fresh cache read, returning the first entry whose task.taskid equals
     * taskId, or null when the list is empty or none match; a null taskId matches nothing since
     * equals(null) is false.
     */
    public MyPopularRedoTaskDetailOutEntity findRedoTask(String taskId) {
        ArrayList<MyPopularRedoTaskDetailOutEntity> tasks = getCachedRedoTasks();
        if (!ListUtil.isEmpty(tasks)) {
            for (MyPopularRedoTaskDetailOutEntity task : tasks) {
                if (task.task.taskid.equals(taskId)) {
                    return task;
                }
            }
        }
        return null;
    }

    public interface PopularRedoTaskView extends MvpView {
    }
}
