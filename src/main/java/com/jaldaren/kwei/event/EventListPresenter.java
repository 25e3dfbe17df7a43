/*
 * Drives the event list screen: uploading a new event, loading a filtered page of events, loading
 * one event's detail, and mapping type and task codes to display names and icons. Each network
 * method follows the same path: build an input entity, stop on the first validation error, call
 * EventApi with getReference(), and route the callback to one view method. loadEvents also turns
 * the checked filter options into comma-joined parameters. After showing a page, it may post a
 * new-year activity event on the EventBus, throttled by a timestamp kept in userSession. The
 * nested static classes are lookups that need no presenter instance.
 */
package com.jaldaren.kwei.event;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.api.request.EventApi;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.entities.in.BaseEventUploadInEntity;
import com.jaldaren.kwei.entities.in.EventDetailInEntity;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadRedoTaskOutEntity;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventListPresenter extends BasePresenter<EventListView> {

    private EventApi<EventListView> repository;
    private EventCacheDao api;

    public EventListPresenter(EventListView view) {
        set(view);
        repository = new EventApi<>();
        api = new EventCacheDao();
    }

    public void uploadEvent(ArrayList<String> imageUrls, String eventType, String position, String positionAdd, String eventDescription, String lat, String lng, String mcsys, String mlat, String mlng) {
        // Same argument layout as the activity upload, but without activityId and tagId.
        BaseEventUploadInEntity request = new BaseEventUploadInEntity(imageUrls, eventType, position, positionAdd, eventDescription, lat, lng, mcsys, mlat, mlng);
        // Validation errors go to showUploadError rather than showError, the same callback that
        // server-side upload failures use.
        if (!request.checkInput()) {
            get().showUploadError(request.getErrors().get(0));
            return;
        }

        get().showNotice(null);
        repository.uploadEvent(getReference(), request, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                get().showUploadError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity result) {
                get().showUploadMessage(result.retmessage);
                // Records the analytics event through MobclickAgent only after a successful
                // upload, once the message has been shown; failure paths record nothing.
                com.umeng.analytics.MobclickAgent.onEvent(get().getContext(), "common_upload_04");
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showUploadError(errorMsg);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showUploadError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * lastid and filter are read later inside getMyParams, so they must stay effectively final in
     * this method. A null filter sends only rows and lastid.
     */
    public void loadEvents(String lastid, final BaseEventListOutEntity filter) {
        InputEntity request = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                Map<String, String> params = new HashMap<>();
                // Page size is always 10 rows; lastid is put even when null, because HashMap
                // accepts null values.
                params.put("rows", String.valueOf(10));
                params.put("lastid", lastid);
                if (filter != null) {
                    // Each filter field becomes one parameter keyed by its fieldid, whose value is
                    // the field's checked option codes joined with commas.
                    for (BaseEventListOutEntity.Field field : filter.fields) {
                        String codes = "";
                        for (BaseEventListOutEntity.Field.Option option : field.options) {
                            if (option.isChecked()) {
                                // Example: with options coded 1, 3 and 5, where 1 and 5 are
                                // checked, this builds "1,5," and the trim below leaves "1,5".
                                codes += option.code + ",";
                            }
                        }
                        // Only a non-empty string has a trailing comma to drop; a field with
                        // nothing checked is still put with no codes, so every field appears in
                        // the parameters.
                        if (!TextUtils.isEmpty(codes)) {
                            codes = codes.substring(0, codes.length() - 1);
                        }
                        // A later field with the same fieldid overwrites an earlier one in the
                        // map.
                        params.put(field.fieldid, codes);
                    }
                }
                return params;
            }
        };
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }

        repository.getEventList(getReference(), request, new ResultCallback<OutputDataObjectEntity<BaseEventListOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<BaseEventListOutEntity> result) {
                get().showEvents(result.data);
                // 新年活动可用且上次记录的时间早于当前时间点时，发送一次活动事件
                final BaseEventListOutEntity.NewYearActivityEntity newYearActivityEntity =
                        result.data.getNewYearActivityEntity();
                if (newYearActivityEntity != null && newYearActivityEntity.isAvailable()) {
                    // The stored time is compared with todayTs and, after posting, replaced by
                    // that same todayTs.
                    long lastTs = userSession.getLastActivityNoticeTime();
                    long todayTs = DateUtils.todayStartMillis();
                    // If lastTs holds a value stored by an earlier load and todayTs has since
                    // grown past it, the event is posted. A second load that computes the same
                    // todayTs finds lastTs equal, not smaller, and posts nothing.
                    if (lastTs < todayTs) {
                        // 发送后记录该时间
                        EventBus.getDefault().post(new BaseEventListOutEntity.NewYearActivityEvent2017(newYearActivityEntity));
                        // Written only after the post, so a load that never reaches this point
                        // leaves the old value, and the next load tries again.
                        userSession.setLastActivityNoticeTime(todayTs);
                    }
                }
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showError(errorMsg);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void loadEventDetail(String eventId, String taskId, String getType) {
        // The second argument is a fixed "2"; eventId, taskId and getType are passed as given.
        EventDetailInEntity request = new EventDetailInEntity(eventId, "2", taskId, getType);
        if (!request.checkInput()) {
            get().showError(request.getErrors().get(0));
            return;
        }
        get().showMessage(null);

        // Unlike loadEvents, this method clears the view's message before calling the API.
        repository.getEventDetail(getReference(), request, new ResultCallback<OutputDataObjectEntity<MyUploadRedoTaskOutEntity>>() {
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyUploadRedoTaskOutEntity> result) {
                get().showEventDetail(result.data);
            }

            @Override
            public void onBusinessError(String errorCode, String errorMsg) {
                get().showError(errorMsg);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void onFilterReset(String filterInfo) {
    }

    /**
     * Static lookup from an event type code to a display name and an icon; both methods cover the
     * codes "0" to "8".
     */
    public static class EventCategories {
        /**
         * 获取事件类型名
         * @param typeCode 类型码
         * @return 类型名
         */
        public static String getCategoryName(String typeCode) {
            String result;
            // typeCode must not be null: unlike getCategoryIcon this method has no guard, and a
            // switch on a null String throws NullPointerException. Any other unmatched code gives
            // "未知".
            switch (typeCode) {
                case "0":
                    result = "私搭乱建";
                    break;
                case "1":
                    result = "设施破损";
                    break;
                case "2":
                    result = "施工扰民";
                    break;
                case "3":
                    result = "突发事件";
                    break;
                case "4":
                    result = "垃圾污染";
                    break;
                case "5":
                    result = "环境破坏";
                    break;
                case "6":
                    result = "其他事件";
                    break;
                case "7":
                    result = "热门话题";
                    break;
                case "8":
                    result = "活动专题";
                    break;
                default:
                    result = "未知";
                    break;
            }
            return result;
        }

        /**
         * 获取事件类型Icon
         * @param typeCode 事件类型码
         * @return 类型icon的res id
         */
        public static int getCategoryIcon(String typeCode) {
            int result;
            // Null returns 0 here, the same as an unmatched code, instead of throwing.
            if (typeCode == null) {
                return 0;
            }
            switch (typeCode) {
                case "0":
                    // Icon numbers run one above the code: "0" maps to icon_type_classes1 and "8"
                    // to icon_type_classes9.
                    result = R.drawable.icon_type_classes1;
                    break;
                case "1":
                    result = R.drawable.icon_type_classes2;
                    break;
                case "2":
                    result = R.drawable.icon_type_classes3;
                    break;
                case "3":
                    result = R.drawable.icon_type_classes4;
                    break;
                case "4":
                    result = R.drawable.icon_type_classes5;
                    break;
                case "5":
                    result = R.drawable.icon_type_classes6;
                    break;
                case "6":
                    result = R.drawable.icon_type_classes7;
                    break;
                case "7":
                    result = R.drawable.icon_type_classes8;
                    break;
                case "8":
                    result = R.drawable.icon_type_classes9;
                    break;
                default:
                    result = 0;
                    break;
            }
            return result;
        }
    }

    /**
     * Maps the task codes "1" to "5" to names; null and unknown codes both give "未知".
     */
    public static class TaskTypeNames {
        /**
         * 获取任务类型名
         * @param task 任务码
         */
        public static String getTaskTypeName(String task) {
            if (task == null) {
                return "未知";
            }
            String result;
            switch (task) {
                case "1":
                    result = "大众上传";
                    break;
                case "2":
                    // Only this case is read from string resources through MainApp.getInstance(),
                    // so it needs the application instance to exist.
                    result = MainApp.getInstance().getString(R.string.redo_task);
                    break;
                case "3":
                    result = "巡查任务";
                    break;
                case "4":
                    result = "新手任务";
                    break;
                case "5":
                    result = "专题活动";
                    break;
                default:
                    result = "未知";
                    break;
            }
            return result;
        }
    }

    /**
     * Icon lookup for a separate set of codes: only "3", "4", "6" and "7" have icons, and every
     * other code, including null, gives 0.
     */
    public static class EventTypeIcons {
        /**
         * 根据类型码获取Icon
         * @param typeCode 类型码
         * @return icon的res id
         */
        public static int getTypeIcon(String typeCode) {
            if (typeCode == null) {
                return 0;
            }
            int result;
            switch (typeCode) {
                case "3":
                    result = R.drawable.icon_type_dsh;
                    break;
                case "4":
                    result = R.drawable.icon_type_dla;
                    break;
                case "6":
                    result = R.drawable.icon_type_ywj;
                    break;
                case "7":
                    result = R.drawable.icon_type_ygb;
                    break;
                default:
                    result = 0;
                    break;
            }
            return result;
        }
    }
}
