/*
 * Shows one summary row for each of five message kinds and opens a per-kind list when a row is
 * tapped. A pull-to-refresh, or the automatic one 200 ms after setup, calls loadAllMessages, which
 * asks the presenter for kinds 1 to 5. Each reply arrives in showMessages, which stores whatever
 * kinds it carries in the five fields. publishIfReady puts them into the shared messages list only
 * once all five are present. A read-all event from the per-kind screen, received through EventBus,
 * clears the unread dot of the matching row.
 */
package com.jaldaren.kwei.ui.activity.me.message;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.entities.out.IMyMsg;
import com.jaldaren.kwei.entities.out.MyMsgListOutEntity;
import com.jaldaren.kwei.presenter.MessageListPresenter;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMsgActivity extends BaseActivity implements MessageListPresenter.MessageListView {

    @BindView(R.id.material_style_ptr_frame) PtrFrameLayout mPtrFrame;
    @BindView(R.id.mRclList) RecyclerView mRclList;

    /**
     * Built over the same messages list that publishIfReady refills, so that list is the adapter's
     * data.
     */
    private MyMsgAdapter adapter;
    private MessageListPresenter requester;
    /**
     * Holds either nothing or exactly the five kinds in order 1 to 5; showMessages treats size 5
     * as "the previous round finished".
     */
    private List<IMyMsg> messages = new ArrayList<>();

    int messageTypeCount = 0;
    /**
     * Latest reply for each kind in the current refresh round. They are reset to null when a new
     * round starts, and publishIfReady waits for all of them.
     */
    MyMsgListOutEntity.Praise praiseMsg = null;
    MyMsgListOutEntity.Discuss discussMsg = null;
    MyMsgListOutEntity.RedPackage redPackageMsg = null;
    MyMsgListOutEntity.EventFeedback eventFeedbackMsg = null;
    MyMsgListOutEntity.SysMessage sysMsg = null;


    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_msg);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // Paired with unregisterEventBus in onDestroy so the read-all subscriber below only runs
        // while this screen exists.
        registerEventBus(this);
        requester = new MessageListPresenter(this);
    }

    @Override
    protected void initListeners() {
        setTitleBar("我的消息",null, getDrawableById(R.drawable.icon_common_title_bar_back_black),null,null);
        // The adapter is created here; initData's click listener dereferences it, so initData has
        // to run after this method.
        adapter = new MyMsgAdapter(messages);
        // Five fixed rows need no paging; the load-more footer is turned off.
        adapter.setEnableLoadMore(false);
        mRclList.setHasFixedSize(true);
        mRclList.setItemAnimator(new DefaultItemAnimator());
        mRclList.setAdapter(adapter);
        setupPullHeader();
    }

	private void setupPullHeader() {
		final CGBHeader header = new CGBHeader(getContext());
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		// The header padding is given in dp and converted to pixels for this screen's density, 5
		// dp on top and 10 dp at the bottom.
		header.setPadding(0, DensityUtil.dp2px(this, 5.0F), 0, DensityUtil.dp2px(this, 10.0F));
		mPtrFrame.setHeaderView(header);
		// The header is added both as the view and as a UI handler so that it receives the pull
		// and refresh state changes it animates.
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadAllMessages();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list cannot scroll further up, so
				// scrolling back to the top is not taken for a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRclList, header);
			}
		});
		mPtrFrame.postDelayed(new Runnable() {
			public void run() {
				// The delayed task can run after the view fields were cleared (the binding's
				// unbind sets mPtrFrame to null), hence the check.
				if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
			}
		}, 200l);
	}

    @Override
    protected void initData() {
        // The tapped row's item type (1 to 5) is passed as EXTRA_MESSAGE_TYPE, so the next screen
        // lists only that kind.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            IMyMsg msg = adapter.getItem(position);
            int itemType = msg.getItemType();
            startIntent(new Intent(this, MyMsgClassificationListActivity.class).putExtra("EXTRA_MESSAGE_TYPE",itemType));
        });
    }

    /**
     * Issues five independent requests, one per kind. Replies may come back in any order and each
     * one lands in showMessages or showError.
     */
    public void loadAllMessages() {
	    requester.loadMessages(userManager.getUserId(),1);
	    requester.loadMessages(userManager.getUserId(),2);
	    requester.loadMessages(userManager.getUserId(),3);
	    requester.loadMessages(userManager.getUserId(),4);
	    requester.loadMessages(userManager.getUserId(),5);
    }

	@Override
	protected void initOthers() {

	}


	@Override
	public void showError(String msg) {
		// Stops the header spinner even though other kinds may still be loading, so a failed
		// request does not leave the refresh running.
		mPtrFrame.refreshComplete();
		adapter.loadMoreFail();
		super.showError(msg);
	}

	@Override
	public void showMessages(MyMsgListOutEntity messageList, int i) {
        // A full list means the previous round was published, so the first reply of a new round
        // wipes both the list and the stored kinds. For example, after a refresh the list is empty
        // until all five replies have arrived again. If one of them fails, it stays empty.
        if (messages.size() == 5) {
            messages.clear();
            adapter.notifyDataSetChanged();
	        //clear all local type data
            praiseMsg = null;
            discussMsg = null;
            redPackageMsg = null;
            eventFeedbackMsg = null;
            sysMsg = null;
        }

        // A reply may carry one or several kinds; each non-null kind replaces the stored one, and
        // after each assignment publishIfReady checks whether all five are now present.
        if (messageList.getPraise()!= null){
            praiseMsg = messageList.getPraise();
            publishIfReady();
        }
		if (messageList.getDiscuss()!= null){
			discussMsg = messageList.getDiscuss();
			publishIfReady();
		}
		if (messageList.getRedpackage()!= null){
			redPackageMsg = messageList.getRedpackage();
			publishIfReady();
		}
		if (messageList.getEventBackmessage()!= null){
			eventFeedbackMsg = messageList.getEventBackmessage();
			publishIfReady();
		}
		if (messageList.getSysmessage()!= null){
			sysMsg = messageList.getSysmessage();
			publishIfReady();
		}
	}

	// shows the list only once all five message types have arrived
	private void publishIfReady(){
        // Publishes only when all five kinds are non-null; a partial round leaves the list
        // unchanged. The order added here fixes the row order on screen.
        if ((praiseMsg!=null) & (discussMsg!=null) & (redPackageMsg!=null) & (eventFeedbackMsg!=null) & (sysMsg!=null)){
            messages.clear();
            messages.add(praiseMsg);
            messages.add(discussMsg);
            messages.add(redPackageMsg);
            messages.add(eventFeedbackMsg);
            messages.add(sysMsg);
            adapter.setNewData(messages);
            // Ends the pull-to-refresh animation only once the full set is shown.
            mPtrFrame.refreshComplete();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMyMsyClassificationAllReadEvent(MyMsgClassificationListActivity.MyMsyClassificationAllReadEvent event) {
        // The event's type is the same item type number that the tap handler sent to the per-kind
        // screen.
        int type = event.getType();
        adapter.markTypeRead(type);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventBus(this);
	}

	/**
	 * Every kind uses the same row layout but gets its own view type, so convert can switch on the
	 * type and cast the item to the class that matches that number.
	 */
	private class MyMsgAdapter extends BaseMultiItemQuickAdapter<IMyMsg,BaseViewHolder>{

        private MyMsgAdapter(List<IMyMsg> messages) {
            super(messages);
            addItemType(1, R.layout.layout_my_message_home_list_item);
            addItemType(2, R.layout.layout_my_message_home_list_item);
            addItemType(3, R.layout.layout_my_message_home_list_item);
            addItemType(4, R.layout.layout_my_message_home_list_item);
            addItemType(5, R.layout.layout_my_message_home_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, IMyMsg item) {
            switch (helper.getItemViewType()) {
                case 1:
                    MyMsgListOutEntity.Praise praise = (MyMsgListOutEntity.Praise) item;
                    // When a sender name is shown in tvWho, the content gets a leading space so it
                    // reads after the name. With no sender, the content is shown as is.
                    String praiseContent = TextUtils.isEmpty(praise.getFromuname()) ? praise.getContent() : " "+praise.getContent();
                    helper.setImageResource(R.id.ivType, R.drawable.icon_my_message_type_thumb_up);
                    helper.setVisible(R.id.ivUnreadRedDot,praise.isUnreadBoolean());
                    helper.setText(R.id.tvType, praise.getGouropname());
                    helper.setText(R.id.tvWho, praise.getFromuname());
                    helper.setText(R.id.tvContent, praiseContent);
                    break;
                case 2:
                    MyMsgListOutEntity.Discuss discuss = (MyMsgListOutEntity.Discuss) item;
                    String from = discuss.getFromuname();
                    String discussContent = TextUtils.isEmpty(from) ? discuss.getContent() : " "+discuss.getContent();
                    helper.setImageResource(R.id.ivType, R.drawable.icon_my_message_type_comment);
                    helper.setVisible(R.id.ivUnreadRedDot,discuss.isUnreadBoolean());
                    helper.setText(R.id.tvType, discuss.getGouropname());
                    helper.setText(R.id.tvWho, from);
                    helper.setText(R.id.tvContent, discussContent);
                    break;
                case 3:
                    // Red packet, event feedback and system rows set no sender text; only kinds 1
                    // and 2 fill tvWho.
                    MyMsgListOutEntity.RedPackage redPackage = (MyMsgListOutEntity.RedPackage) item;
                    helper.setImageResource(R.id.ivType, R.drawable.icon_my_message_type_red_pocket);
                    helper.setVisible(R.id.ivUnreadRedDot,redPackage.isUnreadBoolean());
                    helper.setText(R.id.tvType, redPackage.getGouropname());
                    helper.setText(R.id.tvContent, redPackage.getContent());
                    break;
                case 4:
                    MyMsgListOutEntity.EventFeedback eventFeedback = (MyMsgListOutEntity.EventFeedback) item;
                    helper.setImageResource(R.id.ivType, R.drawable.icon_my_message_type_event_feedback);
                    helper.setVisible(R.id.ivUnreadRedDot,eventFeedback.isUnreadBoolean());
                    helper.setText(R.id.tvType, eventFeedback.getGouropname());
                    helper.setText(R.id.tvContent, eventFeedback.getContent());
                    break;
                case 5:
                    MyMsgListOutEntity.SysMessage sysMessage = (MyMsgListOutEntity.SysMessage) item;
                    helper.setImageResource(R.id.ivType, R.drawable.icon_my_message_type_system);
                    helper.setVisible(R.id.ivUnreadRedDot,sysMessage.isUnreadBoolean());
                    helper.setText(R.id.tvType, sysMessage.getGouropname());
                    helper.setText(R.id.tvContent, sysMessage.getContent());
                    break;
            }
        }

        /**
         * Marks only the first row of the given type and refreshes. If the list is empty (for
         * example during a refresh round), nothing happens.
         */
        private void markTypeRead(int type) {
            for (IMyMsg msg : messages){
                if (msg.getItemType() == type){
                    msg.markAsRead();
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }


}
