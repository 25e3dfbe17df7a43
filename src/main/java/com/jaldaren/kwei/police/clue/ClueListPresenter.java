/*
 * Feeds the clue list screen from three sources: the server list, events cached for the current
 * member, and tasks in the offline store. loadClueList checks the member id and token, asks the
 * list model, and routes the outcome to showList or showListError. buildCachedEventList and
 * buildEventList read stored detail entities and flatten each one into a list-item entity. They
 * take the description and first file from the sub-object that matches the event type. The delete
 * methods remove single entries from the cache or the offline store and return that store's
 * boolean result.
 */
package com.jaldaren.kwei.police.clue;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.in.MyPoliceClueEventListInEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventListOutEntity;
import com.jaldaren.kwei.presenter.policeevent.MyPoliceEventListPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class ClueListPresenter extends BasePresenter<ClueListPresenter.ClueListView> {
    private MyPoliceEventListPresenter<ClueListView> model;
    /**
     * Local detail entities. buildCachedEventList reads them per member, and deleteCachedEvent
     * removes them one at a time.
     */
    private EventCacheDao cache;
    /**
     * Offline task store. buildEventList reads every task it returns, and deleteOffline removes
     * them by id.
     */
    private TaskDao offlineStore;

    public ClueListPresenter(ClueListView clueListView){
        this.set(clueListView);
        model = new MyPoliceEventListPresenter<ClueListView>();
        cache = new EventCacheDao();
        offlineStore = new TaskDao();
    }

    public void loadClueList(String memberId, String accessToken){
        MyPoliceClueEventListInEntity inEntity = new MyPoliceClueEventListInEntity(memberId, accessToken);
        // When validation fails, only the first error is shown and no request is sent.
        if (!inEntity.checkInput()) {
            this.get().showListError(inEntity.getErrors().get(0));
        }else{
            model.loadMyEventList(this.getReference(), inEntity, new ResultCallback<OutputDataObjectEntity<MyPoliceClueEventListOutEntity>>() {
                // onEmpty and network failures share the generic network-error message.
                @Override
                public void onEmpty() {
                    get().showListError(get().getContext().getString(R.string.common_net_error));
                }

                @Override
                public void onSuccess(OutputDataObjectEntity<MyPoliceClueEventListOutEntity> result) {
                    MyPoliceClueEventListOutEntity listOutEntity = result.data;
                    ArrayList<MyPoliceClueEventListOutEntity.EventEntity> listItems = listOutEntity == null ? null : listOutEntity.list;
                    // The list is shown only when both the data object and its list are non-null.
                    // An empty but non-null list still goes to showList, so the view must handle
                    // zero items.
                    if(listOutEntity == null || listItems == null){
                        get().showListError(get().getContext().getString(R.string.common_net_error));
                    }else{
                        get().showList(listOutEntity);
                    }
                }

                // Business errors show the server's message; errorId is not used.
                @Override
                public void onBusinessError(String errorId, String errorMessage) {
                    get().showListError(errorMessage);
                }

                @Override
                public void onNetworkError(VolleyError error) {
                    get().showListError(get().getContext().getString(R.string.common_net_error));
                }
            });
        }
    }

    /**
     * Builds list items from the cached details of the member id held in AppPreferences. When
     * nothing is cached it returns null, not an empty list, so callers must check for null. Each
     * detail's event supplies the shared fields, and the content fields come from the sub-object
     * chosen by eventtype.
     */
    public ArrayList<MyPoliceClueEventListOutEntity.EventEntity> buildCachedEventList(){
        String memberId = AppPreferences.getInstance().getMemberId();
        ArrayList<MyPoliceClueEventDetailOutEntity> cachedEvents = cache.getPoliceClues(memberId);
        if(ListUtil.isEmpty(cachedEvents)){
            return null;
        }else{
            ArrayList<MyPoliceClueEventListOutEntity.EventEntity> listItems = new ArrayList<>();
            for(MyPoliceClueEventDetailOutEntity detailOutEntity:cachedEvents){
                // Each detail gets a new list item, and that item is filled field by field from
                // detailOutEntity.event.
                MyPoliceClueEventListOutEntity.EventEntity listItem = new MyPoliceClueEventListOutEntity.EventEntity();
                listItem.eventid = detailOutEntity.event.eventid;
                listItem.eventtype = detailOutEntity.event.eventtype;
                listItem.eventtypename = detailOutEntity.event.eventtypename;
                listItem.isanonymous = detailOutEntity.event.isanonymous;
                listItem.position = detailOutEntity.event.position;
                listItem.createdate = detailOutEntity.event.createdate;
                listItem.isreward = detailOutEntity.event.isreward;
                listItem.rewardamount = detailOutEntity.event.rewardamount;
                // eventtype picks the source. "1" reads residentinfo.tempdescription, "2" reads
                // firehazard, and "3" and "4" both read clueinfo. For example, a type "3" event
                // whose clueinfo.files is empty gets firstfileurl "". Any other type leaves
                // description and firstfileurl unset.
                if(TextUtils.equals(detailOutEntity.event.eventtype, "1")){
                    listItem.description = detailOutEntity.event.residentinfo.tempdescription;
                    listItem.firstfileurl = detailOutEntity.event.residentinfo.files.get(0).filepath;
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "2")){
                    listItem.description = detailOutEntity.event.firehazard.description;
                    listItem.firstfileurl = detailOutEntity.event.firehazard.files.get(0).filepath;
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "3")){
                    listItem.description = detailOutEntity.event.clueinfo.description;
                    if(ListUtil.isEmpty(detailOutEntity.event.clueinfo.files)){
                        listItem.firstfileurl = "";
                    }else{
                        listItem.firstfileurl = detailOutEntity.event.clueinfo.files.get(0).filepath;
                    }
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "4")){
                    listItem.description = detailOutEntity.event.clueinfo.description;
                    if(ListUtil.isEmpty(detailOutEntity.event.clueinfo.files)){
                        listItem.firstfileurl = "";
                    }else{
                        listItem.firstfileurl = detailOutEntity.event.clueinfo.files.get(0).filepath;
                    }
                }
                // The list item gets its own UserinfoBean, copied one field at a time from the
                // event's user info.
                listItem.userinfo = new MyPoliceClueEventListOutEntity.EventEntity.UserinfoBean();
                listItem.userinfo.userid = detailOutEntity.event.userinfo.userid;
                listItem.userinfo.username = detailOutEntity.event.userinfo.username;
                listItem.userinfo.hurl = detailOutEntity.event.userinfo.hurl;
                listItem.userinfo.username = detailOutEntity.event.userinfo.username;
                listItem.userinfo.issecurity = detailOutEntity.event.userinfo.issecurity;
                listItem.userinfo.securitylevel = detailOutEntity.event.userinfo.securitylevel;
                listItem.userinfo.celebrity = detailOutEntity.event.userinfo.celebrity;
                listItem.userinfo.utype = detailOutEntity.event.userinfo.utype;
                listItems.add(listItem);
            }
            return listItems;
        }
    }

    /**
     * Builds list items from every task the offline store returns, using the same mapping as
     * buildCachedEventList plus taskid. It returns null when the store is empty.
     */
    public ArrayList<MyPoliceClueEventListOutEntity.EventEntity> buildEventList(){
        AppPreferences.getInstance().getMemberId();
        ArrayList<MyPoliceClueEventDetailOutEntity> allOfflineEvents = offlineStore.getPoliceTasks();

        if(ListUtil.isEmpty(allOfflineEvents)){
            return null;
        }else{
            ArrayList<MyPoliceClueEventListOutEntity.EventEntity> listItems = new ArrayList<>();
            for(MyPoliceClueEventDetailOutEntity detailOutEntity:allOfflineEvents){
                MyPoliceClueEventListOutEntity.EventEntity listItem = new MyPoliceClueEventListOutEntity.EventEntity();
                // Only offline items get taskid; items built from the cache leave it unset.
                listItem.taskid = detailOutEntity.taskid;
                listItem.eventid = detailOutEntity.event.eventid;
                listItem.eventtype = detailOutEntity.event.eventtype;
                listItem.eventtypename = detailOutEntity.event.eventtypename;
                listItem.isanonymous = detailOutEntity.event.isanonymous;
                listItem.position = detailOutEntity.event.position;
                listItem.createdate = detailOutEntity.event.createdate;
                listItem.isreward = detailOutEntity.event.isreward;
                listItem.rewardamount = detailOutEntity.event.rewardamount;
                // The eventtype switch is the same as in buildCachedEventList: "1" residentinfo,
                // "2" firehazard, "3" and "4" clueinfo, where an empty file list gives "".
                if(TextUtils.equals(detailOutEntity.event.eventtype, "1")){
                    listItem.description = detailOutEntity.event.residentinfo.tempdescription;
                    listItem.firstfileurl = detailOutEntity.event.residentinfo.files.get(0).filepath;
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "2")){
                    listItem.description = detailOutEntity.event.firehazard.description;
                    listItem.firstfileurl = detailOutEntity.event.firehazard.files.get(0).filepath;
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "3")){
                    listItem.description = detailOutEntity.event.clueinfo.description;
                    if(ListUtil.isEmpty(detailOutEntity.event.clueinfo.files)){
                        listItem.firstfileurl = "";
                    }else{
                        listItem.firstfileurl = detailOutEntity.event.clueinfo.files.get(0).filepath;
                    }
                }else if(TextUtils.equals(detailOutEntity.event.eventtype, "4")){
                    listItem.description = detailOutEntity.event.clueinfo.description;
                    if(ListUtil.isEmpty(detailOutEntity.event.clueinfo.files)){
                        listItem.firstfileurl = "";
                    }else{
                        listItem.firstfileurl = detailOutEntity.event.clueinfo.files.get(0).filepath;
                    }
                }
                listItem.userinfo = new MyPoliceClueEventListOutEntity.EventEntity.UserinfoBean();
                listItem.userinfo.userid = detailOutEntity.event.userinfo.userid;
                listItem.userinfo.username = detailOutEntity.event.userinfo.username;
                listItem.userinfo.hurl = detailOutEntity.event.userinfo.hurl;
                listItem.userinfo.username = detailOutEntity.event.userinfo.username;
                listItem.userinfo.issecurity = detailOutEntity.event.userinfo.issecurity;
                listItem.userinfo.securitylevel = detailOutEntity.event.userinfo.securitylevel;
                listItem.userinfo.celebrity = detailOutEntity.event.userinfo.celebrity;
                listItem.userinfo.utype = detailOutEntity.event.userinfo.utype;
                listItems.add(listItem);
            }
            return listItems;
        }
    }

    /**
     * Removes the cached event with id eventId and returns the store's boolean result; calling it
     * deletes data.
     */
    public boolean deleteCachedEvent(String eventId){
        return cache.deleteEvent(eventId);
    }

    /**
     * Hands eventId to the task store's deleteTaskById and returns its boolean result.
     */
    public boolean deleteOffline(String eventId){
        return offlineStore.deleteTaskById(eventId);
    }

    /**
     * showList receives the whole response entity, and showListError receives a message ready to
     * display.
     */
    public interface ClueListView extends MvpView {
        void showList(MyPoliceClueEventListOutEntity listOutEntity);
        void showListError(String msg);
    }

}
