/*
 * Drives the redo and patrol task screens. Each public network method builds an input entity and
 * runs its checkInput. If that fails, it hands the first validation error to the view and stops.
 * Otherwise it signals the view with a null message or notice and sends the request through
 * TaskApi. The ResultCallback then routes data to a typed show method, and routes empty, business
 * and network failures to error methods. The two compute methods skip the network and store a
 * response through TaskDao. Successful snatch and patrol upload calls also log Umeng analytics
 * events.
 */
package com.jaldaren.kwei.event;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.TaskApi;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.MyPatrolTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.MyPopularRedoTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.PopularRedoTaskDetailInEntity;
import com.jaldaren.kwei.entities.in.RedoTaskEventUploadInEntity;
import com.jaldaren.kwei.entities.in.TaskSnatchInEntity;
import com.jaldaren.kwei.entities.in.UploadGridInEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RedoTaskPresenter extends BasePresenter<RedoTaskView> {

    /**
     * Local store used only by the two compute methods; both return the long that its insert call
     * gives back.
     */
    private TaskDao converter;
    /**
     * Request layer for every network call in this class; each call also receives getMvpViewRef()
     * and a callback.
     */
    private TaskApi<RedoTaskView> repo;

    /**
     * Attaches the view through set, then creates a new TaskApi and TaskDao for each presenter
     * instance.
     */
    public RedoTaskPresenter(RedoTaskView view) {
        set(view);
        repo = new TaskApi<>();
        converter = new TaskDao();

    }

    /**
     * Despite the name, computes nothing itself: it passes the detail response to
     * TaskDao.insertRedoTask and returns that call's long result unchanged.
     */
    public long computeRedoScore(MyPopularRedoTaskDetailOutEntity response) {
        return converter.insertRedoTask(response);
    }

    /**
     * Same pattern as computeRedoScore for patrol tasks, delegating to insertPatrolTask.
     */
    public long computePatrolScore(PatrolTaskOutEntity response) {
        return converter.insertPatrolTask(response);
    }

    public void loadRedoTaskDetail(String taskId) {
        // The second constructor argument is fixed at "2" on every call; only taskId varies.
        MyPopularRedoTaskDetailInEntity entity = new MyPopularRedoTaskDetailInEntity(taskId, "2");
        // Validation runs before any request. When it fails, only the first entry of getErrors()
        // reaches the view, so that list must be non-empty whenever checkInput returns false.
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        // Called with null only after input passes, and just before the request is sent.
        getView().showMessage(null);
        repo.getMyCheckTaskDetail(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<MyPopularRedoTaskDetailOutEntity>>() {
            // Failures after the request go to showRedoTaskDetailError. Input errors above go to showError, so
            // the view receives them through different methods.
            @Override
            public void onEmpty() {
                // An empty response is reported with the same common_net_error text as a network
                // failure, so the view cannot tell the two apart.
                getView().showRedoTaskDetailError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyPopularRedoTaskDetailOutEntity> response) {
                getView().showRedoTaskDetail(response.data);
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showRedoTaskDetailError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showRedoTaskDetailError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void loadPopularRedoTask(String taskId) {
        // Uses the same fixed "2" argument as loadRedoTaskDetail, but calls getCheckTaskDetail
        // rather than getMyCheckTaskDetail, and every failure goes to the generic showError.
        PopularRedoTaskDetailInEntity entity = new PopularRedoTaskDetailInEntity(taskId, "2");
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.getCheckTaskDetail(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<PopularRedoTaskDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<PopularRedoTaskDetailOutEntity> response) {
                getView().showPopularRedoTask(response.data);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void loadPatrolTaskDetail(final String taskId) {
        // Built as an anonymous InputEntity, and getMyParams sends a single "taskid" entry holding
        // the captured taskId. The parameter is declared final so the inner class can read it.
        InputEntity entity = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                Map<String, String> params = new HashMap<>();
                params.put("taskid", taskId);
                return params;
            }
        };
        // The anonymous class overrides only getMyParams, so this check applies whatever rules the
        // base InputEntity.checkInput has.
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        repo.getPatrolTaskDetail(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<PatrolTaskDetailOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onBusinessError(String errorCode, String message) {
                getView().showError(message);
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<PatrolTaskDetailOutEntity> response) {
                getView().showPatrolTaskDetail(response.data);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void snatchTask(String taskId) {
        TaskSnatchInEntity entity = new TaskSnatchInEntity(taskId);
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        // Unlike the other methods here, this callback overrides onBusinessErrorWithData instead
        // of onBusinessError. A business failure therefore still delivers the error code, the
        // message and the response data to the view.
        repo.snatchTask(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<TaskSnatchOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<TaskSnatchOutEntity> response) {
                getView().showTaskSnatch(response.data);
                // Report the receive event matching the task type
                if (TextUtils.equals(response.data.tasktype, "2")) {
                    com.umeng.analytics.MobclickAgent.onEvent(getView().getContext(), "check_receive_02");
                } else if (TextUtils.equals(response.data.tasktype, "3")) {
                    com.umeng.analytics.MobclickAgent.onEvent(getView().getContext(), "prowl_receive_02");
                }
            }

            @Override
            public void onBusinessErrorWithData(String errorCode, String message, OutputDataObjectEntity<TaskSnatchOutEntity> response) {
                getView().showTaskSnatchWithMessage(errorCode, message, response.data);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Takes eleven strings and one list of image URLs and passes them, in this order, to
     * RedoTaskEventUploadInEntity. Arguments of the same type, such as lat and lng, would compile
     * even if swapped.
     */
    public void uploadRedoTaskEvent(String taskId, String eventId, String eventType, ArrayList<String> imageUrls, String position, String positionAdd,
                                    String eventDescription, String lat, String lng, String mcsys, String mlat, String mlng) {
        RedoTaskEventUploadInEntity entity = new RedoTaskEventUploadInEntity(taskId, eventId, eventType, imageUrls, position, positionAdd,
                eventDescription, lat, lng, mcsys, mlat, mlng);
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        // Upload and grid calls signal the view through showNotice(null), where the detail and
        // snatch calls use showMessage(null).
        getView().showNotice(null);
        // The response has no data object, so the callback is typed with plain OutputEntity.
        repo.publicCheckUpload(getMvpViewRef(), entity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            // On success the server's retmessage is shown through showRedoUploadSuccess.
            @Override
            public void onSuccess(OutputEntity response) {
                getView().showRedoUploadSuccess(response.retmessage);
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

    public void uploadPatrolTaskEvent(String taskId, String eventType, ArrayList<String> imageUrls, String position, String positionAdd,
                                      String eventDescription, String lat, String lng, String mcsys, String mlat, String mlng) {
        // newbietask comes from the stored user info in the inherited userSession, not from the
        // caller. It is passed between eventDescription and lat in the entity's argument order.
        String newbietask = userSession.getUserInfo().newbietask;
        MyPatrolTaskEventUploadInEntity entity = new MyPatrolTaskEventUploadInEntity(taskId, eventType, imageUrls, position, positionAdd, eventDescription, newbietask,
                lat, lng, mcsys, mlat, mlng);
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showNotice(null);
        repo.uploadPatrolTask(getMvpViewRef(), entity, new ResultCallback<OutputDataObjectEntity<UploadPatrolTaskRespEventEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<UploadPatrolTaskRespEventEntity> response) {
                getView().showPatrolUploadResult(response.data);
                // prowl_start_05 is logged on every successful upload, after the view has received
                // the result.
                com.umeng.analytics.MobclickAgent.onEvent(getView().getContext(), "prowl_start_05");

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
     * Parameters arrive as lng, lat, matching UploadGridInEntity's constructor, the reverse of the
     * lat, lng order in the upload methods.
     */
    public void loadUploadGrid(String lng, String lat, String gridName) {
        com.b.a.f.a("load");
        UploadGridInEntity inEntity = new UploadGridInEntity(lng, lat, gridName);
        if (!inEntity.checkInput()) {
            getView().showError(inEntity.getErrors().get(0));
            return;
        }
        getView().showNotice(null);
        repo.getUploadGrid(getMvpViewRef(), inEntity, new ResultCallback<OutputDataObjectEntity<GetUploadGridOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<GetUploadGridOutEntity> response) {
                getView().showUploadGrid(response.data);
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
