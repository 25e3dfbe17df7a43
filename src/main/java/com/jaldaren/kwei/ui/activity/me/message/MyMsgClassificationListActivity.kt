/*
 * Shows one category of the user's messages (likes, comments, red pockets, case feedback or
 * system, picked by an integer type extra) in a paged, pull-to-refresh list with swipe-to-delete,
 * and opens the screen a tapped message points to. The activity drives a presenter:
 * pull-to-refresh and load-more call one of five load methods with the cursor lastid, and the
 * presenter answers through the show* callbacks, which all feed showMessages to append rows and
 * advance the cursor. A tap first goes to the presenter to mark the message read, and
 * showReadStatus then routes by type to an open*Message method that picks a target from the
 * message's own code fields. The messages list is shared by the activity and MessageAdapter, so
 * removals and read flags change rows in place and each change is followed by an adapter notify
 * call. When the screen is destroyed, an all-read event is posted if a loaded list holds no unread
 * message.
 */
package com.jaldaren.kwei.ui.activity.me.message

import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.DefaultItemAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldaren.kwei.common.ui.BaseActivity
import com.jaldaren.kwei.common.util.DensityUtil
import com.jaldaren.kwei.common.util.ImageLoader
import com.jaldaren.kwei.common.util.ListUtil
import com.jaldaren.kwei.common.util.ThrottledToastUtil
import com.jaldaren.kwei.entities.out.IMyClassificationMsg
import com.jaldaren.kwei.entities.out.MsgListOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListCommentOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListEventFeedbackOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListRedPocketOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListSystemOutEntity
import com.jaldaren.kwei.entities.out.MyMsgClassificationListThumbUpOutEntity
import com.jaldaren.kwei.presenter.MyMsgClassificationListPresenter
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityDetailActivity
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadActivityDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadEventDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity
import com.jaldaren.kwei.ui.activity.topic.TopicDetailActivity
import com.jaldaren.kwei.ui.activity.topic.TopicNewsActivity
import com.jaldaren.kwei.ui.view.CGBHeader
import com.jaldaren.kwei.video.image.ImageRequests
import com.obnotix.yp.R
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlin.properties.Delegates

/**
 * Acts as the title-bar click listener, the adapter's item-click listener and the presenter's
 * view, so every presenter result comes back through the overridden show* methods below.
 */
class MyMsgClassificationListActivity : BaseActivity(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, MyMsgClassificationListPresenter.MyMsgClassificationListView {

    @BindView(R.id.iv_title_bar_left)
    lateinit var barLeftImageView: ImageView

    @BindView(R.id.tv_title_bar_left)
    lateinit var barLeftTextView: TextView

    @BindView(R.id.tv_title_bar_right)
    lateinit var barRightTextView: TextView

    @BindView(R.id.ptr_frame)
    lateinit var mPtrFrame: PtrFrameLayout

    @BindView(R.id.sm_rc_list)
    lateinit var smRcList: SwipeMenuRecyclerView

    /**
     * Message category 1–5, read from the intent in initListeners. Delegates.notNull throws
     * IllegalStateException if anything reads it before that assignment, so requests, clicks and
     * deletes all depend on initListeners having run.
     */
    private var type: Int by Delegates.notNull()
    /**
     * Backing list handed to MessageAdapter and again to setNewData, so edits made here change the
     * adapter's rows directly; each edit needs a matching notify call to redraw.
     */
    private var messages = mutableListOf<IMyClassificationMsg>()
    /**
     * Paging cursor: "" means the first page, otherwise the last id returned by the previous
     * response. Only resetPagingAndReload and showMessages assign it, and requestMessages reads
     * it, so the first request must go through resetPagingAndReload.
     */
    private lateinit var lastid: String

    /**
     * Becomes true after the first successful showMessages and never goes back; it gates the
     * all-read event in checkUnreadAndPost.
     */
    private var pageLoaded = false

    private lateinit var mAdapter: MessageAdapter
    private lateinit var mPresenter: MyMsgClassificationListPresenter

    override fun initParams() {
        setContentView(R.layout.ac_my_msg_classification_list)
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root)
    }

    override fun initViews() {
        // The presenter is given this activity as its view, which is how the show* callbacks reach
        // this class.
        mPresenter = MyMsgClassificationListPresenter(this)
    }

    override fun initOthers() {}

    override fun initListeners() {
        // A missing extra defaults to 1 (likes). A value outside 1–5 gets the system title but
        // matches no branch in requestMessages, deleteMessage or handleItemResult, so nothing
        // loads or opens.
        type = intent.getIntExtra("EXTRA_MESSAGE_TYPE", 1)
        val title = when (type) {
            1 -> "点赞消息"
            2 -> "评论消息"
            3 -> "红包消息"
            4 -> "案件反馈"
            5 -> "系统消息"
            else -> "系统消息"
        }
        // The right-hand text is the mark-all-read action, dispatched in onClick through
        // rl_title_bar_right.
        setTitleBar(
            title,
            null,
            getDrawableById(R.drawable.icon_common_title_bar_back_black),
            "一键已读",
            null
        )

        // The adapter wraps the same messages list, so later additions and removals there show up
        // as its rows.
        mAdapter = MessageAdapter(messages)
        setupSwipeMenu()

        // Only switches load-more on; the listener that fetches the next page is attached in
        // initData.
        mAdapter.setEnableLoadMore(true)
        this.smRcList.itemAnimator = DefaultItemAnimator()
        this.smRcList.adapter = mAdapter

        setupPullToRefresh()
    }

    /**
     * Builds the refresh header and handler, then posts autoRefresh 200 ms later. That automatic
     * refresh goes through onRefreshBegin to resetPagingAndReload, so it is what makes the
     * screen's first request and first sets lastid.
     */
    private fun setupPullToRefresh() {
        val header = CGBHeader(context)
        header.setLayoutParams(PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT))
        // Adds 5 dp above and 10 dp below the header content, converted to pixels for this
        // screen's density.
        header.setPadding(0, DensityUtil.dip2px(this, 5F), 0, DensityUtil.dip2px(this, 10F))
        mPtrFrame.headerView = header
        // The header must be both the header view and a UI handler so it receives pull and refresh
        // progress and can draw its states.
        mPtrFrame.addPtrUIHandler(header)
        // Pull-to-refresh stops tracking a gesture once it moves sideways, so swiping a row open
        // for its delete menu does not also start a refresh.
        mPtrFrame.disableWhenHorizontalMove(true)
        mPtrFrame.setPtrHandler(object : PtrHandler {

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                resetPagingAndReload()
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout, content: View, header: View
            ): Boolean {
                // Checks smRcList rather than the content argument, so a pull starts a refresh
                // only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, smRcList, header)
            }
        })
        // 预先auto refresh
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 200L)
    }

    /**
     * Uses mAdapter, which is created in initListeners, so this must run after initListeners.
     */
    override fun initData() {
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Sends the current cursor unchanged, so after a loaded page this asks for the
                // rows that follow lastid rather than the first page.
                reloadFirstPage()
            }
        }, smRcList)
        // Registers only the left title-bar area here; tapping it ends the activity.
        findViewById<View>(R.id.rl_title_bar_left)!!.setOnClickListener(this)
    }

    private fun setupSwipeMenu() {
        // Item view types 1–5 each get a single red delete item, 62.4 dp wide and the full row
        // height; any other view type the list reports gets no swipe menu.
        val mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, viewType ->
            when (viewType) {
                1, 2, 3, 4, 5 -> {
                    val deleteItem = SwipeMenuItem(this)
                        .setBackground(R.color.tips)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        // 侧滑删除宽度
                        .setWidth(DensityUtil.dip2px(context, 62.4f))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    rightMenu.addMenuItem(deleteItem)
                }
            }
        }
        smRcList.setSwipeMenuCreator(mSwipeMenuCreator)

        // The menu is closed before anything else so the row slides back even while the delete
        // request is still pending.
        val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
            menuBridge.closeMenu()
            val direction = menuBridge.direction // 左侧还是右侧菜单。
            val adapterPosition = menuBridge.adapterPosition // RecyclerView的Item的position。
            menuBridge.position // 菜单在RecyclerView的Item中的Position。
            // Only the right-side menu acts; a left swipe reaches no branch and does nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The adapter position is used directly as an index into messages, the same list
                // the adapter shows.
                deleteMessage(adapterPosition)
            }
        }
        smRcList.setSwipeMenuItemClickListener(mMenuItemClickListener)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_title_bar_left -> finish()
            // Sends the mark-all-read request for this category only; showDeleteResult is the
            // callback that marks every loaded row read on screen.
            R.id.rl_title_bar_right /* 一键已读 */ -> mPresenter.clearMessagesOfType(type)
            else -> {
            }
        }
    }

    /**
     * Sends a removal request and leaves the list alone; the row is only taken out in
     * showSubmitResult. Types 1–4 go through postMessage and type 5 through updateMessage, both
     * given the row position, and any other type sends nothing.
     */
    private fun deleteMessage(position: Int) {
        val msgId = messages[position].getId()
        when (type) {
            1, 2, 3, 4 -> mPresenter.postMessage(position, msgId)
            5 -> mPresenter.updateMessage(position, msgId)
        }
    }

    /**
     * Clearing the cursor to "" makes the next showMessages treat its response as a first page:
     * the old rows are cleared and the refresh spinner is stopped.
     */
    fun resetPagingAndReload() {
        lastid = ""
        requestMessages()
    }

    private fun reloadFirstPage() {
        requestMessages()
    }

    /**
     * Picks the loader by type and passes the cursor with the current user id. There is no else
     * branch, so an unknown type makes no request and no callback arrives.
     */
    private fun requestMessages() {
        val userId = userManager.userId
        when (type) {
            1 -> mPresenter.loadThumbUps(lastid, userId)
            2 -> mPresenter.loadComments(lastid, userId)
            3 -> mPresenter.loadRedPockets(lastid, userId)
            4 -> mPresenter.loadEventFeedbacks(lastid, userId)
            5 -> mPresenter.loadSystemMessages(lastid, userId)
        }
    }

    // 点击消息: 先标为已读, 再根据结果跳转
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem can return null for an out-of-range position, and the !! turns that into a
        // NullPointerException.
        val msg = this.mAdapter.getItem(position)!!
        // Only system messages check their read flag here. An already-read system message skips
        // the presenter and goes straight to handleItemResult with an empty category, which opens
        // nothing because openSystemMessage is empty. Every other type always goes to the
        // presenter, read or not.
        val markTypeRead = type == 5 // 系统消息单独处理
        val id = msg.getId()
        if (markTypeRead) {
            if (msg.isUnreadBoolean()) {
                mPresenter.markMessageTypeRead(type, id, position)
            } else {
                // 已读直接处理
                handleItemResult("", position)
            }
        } else {
            mPresenter.markMessagesRead(type, id, position)
        }
    }

    /**
     * Chooses the target by link.subjecttype: "1" opens a topic, "2" a topic news item, "3" and
     * "5" an activity detail with get type "1", and "4" an uploaded event with its number shown.
     * Any other value opens nothing.
     */
    private fun openThumbUpMessage(msg: MyMsgClassificationListThumbUpOutEntity.MsgList) {
        when (msg.link.subjecttype) {
            "1" ->
                startIntent(
                    Intent(this, TopicDetailActivity::class.java)
                        .putExtra(
                            "extra_topic_id",
                            msg.link.subjectid
                        )
                )
            "2" ->
                startIntent(
                    Intent(
                        this,
                        TopicNewsActivity::class.java
                    ).putExtra(
                        "extra_topic_news",
                        msg.link.news.apply {
                            // 新闻的id在link里
                            newsid = msg.link.subjectid
                        }
                    )
                )
            "3", "5" ->
                startIntent(
                    Intent(this, ActivityDetailActivity::class.java)
                        .putExtra(
                            "extra_discover_activity_id",
                            msg.link.subjectid
                        )
                        .putExtra(
                            "extra_get_type",
                            "1"
                        )
                )
            "4" ->
                startIntent(
                    Intent(this, MyUploadEventDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_event_id",
                            msg.link.subjectid
                        )
                        .putExtra("extra_display_event_no", true)
                )
        }
    }

    /**
     * Always opens the comment detail with the subject id, subject type and news object from the
     * link. It uses startActivity directly, unlike the startIntent calls in the other open
     * methods.
     */
    private fun openCommentMessage(msg: MyMsgClassificationListCommentOutEntity.MsgList) {
        // 评论详情
        startActivity(
            Intent(this, CommentDetailsActivity::class.java)
                .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, msg.link.subjectid)
                .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, msg.link.subjecttype)
                .putExtra(CommentDetailsActivity.KEY_NEWS, msg.link.news)
        )
    }

    /**
     * The police-platform check on platformtype comes first. Police messages open a case detail
     * when taskid is empty and otherwise a police patrol task with verify status "2". Other
     * messages are routed by ttype, and a ttype that matches no branch opens nothing.
     */
    private fun openRedPocketMessage(msg: MyMsgClassificationListRedPocketOutEntity.MsgList) {
        if (MsgListOutEntity.MessageEntity.isFromPoliceRoutine(msg.platformtype)) {
            // 警务平台
            if (TextUtils.isEmpty(msg.taskid)) {
                // 没有任务ID, 直接去案件详情
                when (msg.securityeventtype.toInt()) {
                    // securityeventtype.toInt() throws NumberFormatException on text that is not
                    // an integer, and values other than 1–4 open nothing. All four case screens
                    // get the same three extras: the not-from-my-messages flag set to false,
                    // verify status "3" and the security event id.
                    1 -> // 出租屋
                        startIntent(
                            Intent(context, MyRentalInfoEventDetailActivity::class.java)
                                .putExtra("extra_is_not_from_my_msg", false)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    2 -> // 火灾隐患
                        startIntent(
                            Intent(context, MyFireHazardEventDetailActivity::class.java)
                                .putExtra("extra_is_not_from_my_msg", false)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    3 -> // 可疑人员
                        startIntent(
                            Intent(context, MySuspiciousPeopleEventDetailActivity::class.java)
                                .putExtra("extra_is_not_from_my_msg", false)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    4 -> // 违建
                        startIntent(
                            Intent(context, MyIllegalEventDetailActivity::class.java)
                                .putExtra("extra_is_not_from_my_msg", false)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                }
            } else {
                // 警务任务详情
                startIntent(
                    Intent(context, MyPolicePatrolTaskDetailActivity::class.java)
                        .putExtra("extra_my_police_patrol_task_id", msg.taskid)
                        .putExtra(
                            "extra_my_police_patrol_task_verifystatus",
                            "2")
                )
            }
        } else {
            // 普通事件
            if (TextUtils.equals(msg.ttype, "3")
                || TextUtils.equals(msg.ttype, "1")
                || TextUtils.equals(msg.ttype, "7")
                || TextUtils.equals(msg.ttype, "8")
                || TextUtils.equals(msg.ttype, "9")
            ) {
                // ttype "1", "3", "7", "8" and "9" share the uploaded-event detail with eventid.
                // No task id is passed here, unlike the case-feedback routes.
                startIntent(
                    Intent(context, MyUploadEventDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_event_id", msg.eventid)
                        .putExtra("extra_display_event_no", true)
                )
            } else if (TextUtils.equals(msg.ttype, "2")) {
                // 民生重做
                startIntent(
                    Intent(context, MyPopularRedoTaskDetailActivity::class.java)
                        .putExtra(
                            "extra_my_popular_redo_task_id",
                            msg.taskid)
                        .putExtra(
                            "extra_my_popular_redo_utid",
                            msg.utid)
                )
            } else if (TextUtils.equals(msg.ttype, "4")) {
                // 事件巡查
                startIntent(
                    Intent(context, MyPatrolTaskDetailActivity::class.java)
                        .putExtra("extra_my_patrol_task_id", msg.taskid)
                        .putExtra("extra_my_patrol_utid", msg.utid)
                )
            } else if (TextUtils.equals(msg.ttype, "6")) {
                // 活动
                startIntent(
                    Intent(context, MyUploadActivityDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_activity_id", msg.eventid)
                        .putExtra("extra_display_event_no", true)
                )
            }
        }
    }

    /**
     * Routes by umtype: "3" opens the wallet; "1", "4" and "15" choose further by ttype or taskid;
     * "5" and "8" open the redo task; "6" and "7" open the patrol task. Any other umtype opens
     * nothing.
     */
    private fun openEventFeedbackMessage(msg: MyMsgClassificationListEventFeedbackOutEntity.MsgList) {
        if (msg.umtype == "3")
            // 钱包
            startActivityOf(MyWalletActivity::class.java)
        else if (msg.umtype == "1") {
            // Only ttype "6" opens the activity detail; every other ttype, null included, falls
            // through to the event detail. Both screens get the task id.
            if (msg.ttype == "6")
                startIntent(
                    Intent(context, MyUploadActivityDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_activity_id", msg.eventid)
                        .putExtra(
                            "extra_my_upload_task_id", msg.taskid)
                        .putExtra("extra_display_event_no", true)
                )
            else
                startIntent(
                    Intent(context, MyUploadEventDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_event_id", msg.eventid)
                        .putExtra("extra_my_upload_task_id", msg.taskid)
                        .putExtra("extra_display_event_no", true)
                )
        } else if (msg.umtype == "15") {
            // Same split as the police branch of openRedPocketMessage, except that the
            // not-from-my-messages extra is not sent, and toInt() throws NumberFormatException on
            // non-integer text in the same way.
            if (TextUtils.isEmpty(msg.taskid)) {
                // 没有任务ID, 直接去案件详情
                when (msg.securityeventtype.toInt()) {
                    1 -> // 出租屋
                        startIntent(
                            Intent(context, MyRentalInfoEventDetailActivity::class.java)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    2 -> // 火灾隐患
                        startIntent(
                            Intent(context, MyFireHazardEventDetailActivity::class.java)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    3 -> // 可疑人员
                        startIntent(
                            Intent(context, MySuspiciousPeopleEventDetailActivity::class.java)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                    4 -> // 违建
                        startIntent(
                            Intent(context, MyIllegalEventDetailActivity::class.java)
                                .putExtra("extra_get_verify_status", "3")
                                .putExtra("extra_discover_event_id", msg.securityeventid)
                        )
                }
            } else {
                startIntent(
                    Intent(context, MyPolicePatrolTaskDetailActivity::class.java)
                        .putExtra("extra_my_police_patrol_task_id", msg.taskid)
                        .putExtra(
                            "extra_my_police_patrol_task_verifystatus",
                            "2")
                )
            }
        } else if (msg.umtype == "4") {
            // Under umtype "4", ttype "3" and "6" pass the task id and ttype "1" does not; any
            // other ttype opens nothing.
            if (msg.ttype == "3") {
                startIntent(
                    Intent(context, MyUploadEventDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_event_id", msg.eventid)
                        .putExtra("extra_my_upload_task_id", msg.taskid)
                        .putExtra("extra_display_event_no", true)
                )
            } else if (msg.ttype == "6") {
                startIntent(
                    Intent(context, MyUploadActivityDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_activity_id", msg.eventid)
                        .putExtra("extra_my_upload_task_id", msg.taskid)
                        .putExtra("extra_display_event_no", true)
                )
            } else if (TextUtils.equals(msg.ttype, "1")) {
                startIntent(
                    Intent(context, MyUploadEventDetailActivity::class.java)
                        .putExtra(
                            "extra_my_upload_event_id", msg.eventid)
                        .putExtra("extra_display_event_no", true)
                )
            }
        } else if (msg.umtype == "5" || msg.umtype == "8") {
            // 民生重做
            startIntent(
                Intent(context, MyPopularRedoTaskDetailActivity::class.java)
                    .putExtra(
                        "extra_my_popular_redo_task_id", msg.taskid)
                    .putExtra(
                        "extra_my_popular_redo_utid", msg.utid)
            )
        } else if (msg.umtype == "6" || msg.umtype == "7") {
            // 事件巡查
            startIntent(
                Intent(context, MyPatrolTaskDetailActivity::class.java)
                    .putExtra("extra_my_patrol_task_id", msg.taskid)
                    .putExtra("extra_my_patrol_utid", msg.utid)
            )
        }
    }

    /**
     * System messages have no target screen, so tapping one only has the read-marking effect.
     */
    private fun openSystemMessage(msg: MyMsgClassificationListSystemOutEntity.MsgList) {
        // 不跳转
    }

    /**
     * Installs the empty view if no response has done so yet, then stops both the refresh header
     * and the load-more footer so neither keeps spinning after a failed request.
     */
    override fun showError(msg: String) {
        if (mAdapter.emptyView == null)
            mAdapter.setEmptyView(R.layout.layout_message_empty, smRcList.parent as ViewGroup)

        mPtrFrame.refreshComplete()
        // Puts the footer into its failed state instead of marking paging as ended.
        mAdapter.loadMoreFail()

        super.showError(msg)
    }

    /**
     * The five show* callbacks differ only in the field that holds the rows: likes and comments
     * use msglist, and the other three categories use messages.
     */
    override fun showThumbUps(data: MyMsgClassificationListThumbUpOutEntity) {
        showMessages(data.msglist, data.lastid)
    }

    override fun showComments(data: MyMsgClassificationListCommentOutEntity) {
        showMessages(data.msglist, data.lastid)
    }

    override fun showRedPockets(data: MyMsgClassificationListRedPocketOutEntity) {
        showMessages(data.messages, data.lastid)
    }

    override fun showEventFeedbacks(data: MyMsgClassificationListEventFeedbackOutEntity) {
        showMessages(data.messages, data.lastid)
    }

    override fun showSystemMessages(data: MyMsgClassificationListSystemOutEntity) {
        showMessages(data.messages, data.lastid)
    }

    /**
     * 显示消息
     * @param msgList 消息列表
     * @param newLastId 最后一条消息的id,用来分页
     */
    private fun showMessages(msgList: List<IMyClassificationMsg>, newLastId: String?) {
        // The empty view is installed lazily, on the first response, into the list's parent.
        if (mAdapter.emptyView == null)
            mAdapter.setEmptyView(R.layout.layout_message_empty, smRcList.parent as ViewGroup)

        // The first-page test reads lastid before it is replaced at the end of this method, so the
        // order matters. Example: after a refresh the cursor is "", a response with 10 rows and
        // lastid "A" clears the list, adds 10 rows, keeps paging open, stops the refresh and sets
        // the cursor to "A". A later load-more with "A" that returns 4 rows appends them to make
        // 14, ends paging, and does not touch the refresh header.
        if (TextUtils.equals(lastid, ""))
            messages.clear()
        if (!ListUtil.isEmpty(msgList))
            messages.addAll(msgList)

        // 刷新列表数据
        mAdapter.setNewData(messages)
        pageLoaded = true

        // Simplifies to "the page is empty or has fewer than 10 rows", and either case ends
        // paging; exactly 10 or more keeps load-more available.
        if (!ListUtil.isEmpty(msgList) && msgList.size < 10
            || ListUtil.isEmpty(msgList))
            mAdapter.loadMoreEnd()
        else
            mAdapter.loadMoreComplete()

        if (TextUtils.equals(lastid, ""))
            mPtrFrame.refreshComplete()

        // A null cursor keeps the old one. If that is still "", the next load-more response is
        // treated as a first page and clears the list again.
        if (newLastId != null) {
            lastid = newLastId
        }
    }

    /**
     * Removes the row at the position sent with the request and animates only that row, so every
     * row after it moves up one index.
     */
    override fun showSubmitResult(position: Int, message: String) {
        dismissLoadingDialog()
        // 从Adapter中删除
        messages.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        // 提示
        ThrottledToastUtil.showLongToast(this, "删除完成")
    }

    /**
     * handleItemResult runs first, while the message at this position is unchanged. The message is
     * then marked read and its row redrawn even when handleItemResult returned early on a
     * deleted-content category.
     */
    override fun showReadStatus(umid: String, category: String?, position: Int) {
        dismissLoadingDialog()
        handleItemResult(category, position)
        markAsRead(messages[position])
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Turns the category code from the read request into a toast or a navigation. For likes, "1"
     * means the content is gone. For comments, "1", "2" and "3" each show their own toast. Any
     * other code, the empty string included, opens the message.
     */
    private fun handleItemResult(category: String?, position: Int) {
        val msg = mAdapter.getItem(position)
        when (type) {
            1 -> {
                if (TextUtils.equals(category, "1")) {
                    ThrottledToastUtil.showToast(this, "该评论已被删除")
                    return
                }
                openThumbUpMessage(msg as MyMsgClassificationListThumbUpOutEntity.MsgList)
            }
            2 -> {
                if (TextUtils.equals(category, "1")) {
                    ThrottledToastUtil.showToast(this, "原评论已被删除")
                    return
                }
                if (TextUtils.equals(category, "2")) {
                    ThrottledToastUtil.showToast(this, "原信息已被删除")
                    return
                }
                if (TextUtils.equals(category, "3")) {
                    ThrottledToastUtil.showToast(this, "该评论已删除")
                    return
                }
                openCommentMessage(msg as MyMsgClassificationListCommentOutEntity.MsgList)
            }
            // Each cast assumes every row matches the activity's type; a row of another class
            // throws ClassCastException here.
            3 -> openRedPocketMessage(msg as MyMsgClassificationListRedPocketOutEntity.MsgList)
            4 -> openEventFeedbackMessage(msg as MyMsgClassificationListEventFeedbackOutEntity.MsgList)
            5 -> openSystemMessage(msg as MyMsgClassificationListSystemOutEntity.MsgList)
        }
    }

    /**
     * Marks only the rows already loaded and redraws the whole list; rows not yet paged in are
     * left to the server's state.
     */
    override fun showDeleteResult(message: String) {
        dismissLoadingDialog()
        // 全部标为已读
        messages.forEach { markAsRead(it) }
        mAdapter.notifyDataSetChanged()
    }

    private fun markAsRead(msg: IMyClassificationMsg) {
        // Changes the object held in messages, so the next bind hides its red dot.
        msg.markAsRead()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, but messages is still in memory, so the read check sees the
        // final state of the list.
        checkUnreadAndPost()
    }

    /**
     * 检查是否全部已读, 然后抛出全部已读
     */
    private fun checkUnreadAndPost() {
        // any() on an empty list is false. A screen where no page has loaded posts nothing.
        val haveUnread = messages.any { it.isUnreadBoolean() }
        // pageLoaded keeps a screen that never got a response from posting. A loaded but empty
        // list has no unread rows, so it does post the event.
        if (pageLoaded && !haveUnread) {
            // 全部已读, 发出全部已读事件
            postEvents(MyMsyClassificationAllReadEvent(type))
        }
    }

    /**
     * Multi-type adapter: each item's item type selects both the layout and the branch of convert.
     */
    private class MessageAdapter(data: List<IMyClassificationMsg>) :
        BaseMultiItemQuickAdapter<IMyClassificationMsg, BaseViewHolder>(data) {
        /**
         * All five types share one row layout; they differ only in how convert fills it.
         */
        init {
            this.addItemType(1, R.layout.layout_my_message_classification_list_item)
            this.addItemType(2, R.layout.layout_my_message_classification_list_item)
            this.addItemType(3, R.layout.layout_my_message_classification_list_item)
            this.addItemType(4, R.layout.layout_my_message_classification_list_item)
            this.addItemType(5, R.layout.layout_my_message_classification_list_item)
        }

        override fun convert(helper: BaseViewHolder, item: IMyClassificationMsg) {
            // Branches on the view type, which comes from the item's item type registered in init,
            // and casts the item to the class that matches it.
            when (helper.itemViewType) {
                1 -> {
                    val thumbUpMsg = item as MyMsgClassificationListThumbUpOutEntity.MsgList
                    ImageLoader.loadImage(mContext, thumbUpMsg.userinfo.fromhurl, helper.getView(R.id.civAvatar) as ImageView)
                    helper.setVisible(R.id.ivUnreadRedDot, thumbUpMsg.isUnreadBoolean())
                    helper.setText(R.id.tvWho, thumbUpMsg.userinfo.fromuname)
                    // The leading space separates the action text from the sender name shown just
                    // before it.
                    helper.setText(R.id.tvAction, " " + thumbUpMsg.message)
                    // In this adapter library setVisible(false) makes the view INVISIBLE, so the
                    // content line keeps its space in the like row.
                    helper.setVisible(R.id.tvContent, false)
                    helper.setText(R.id.tvDatetime, thumbUpMsg.createtime)
                    // 右侧缩略图
                    val hasThumb = !TextUtils.isEmpty(thumbUpMsg.picurl)
                    // The image loads only when picurl is non-empty. setGone then shows the
                    // thumbnail when there is a URL and removes it from layout when there is none.
                    if (hasThumb)
                        ImageRequests.with(mContext)
                            .load(thumbUpMsg.picurl)
                            .placeholder(R.drawable.bg_image_def)
                            .into(helper.getView(R.id.ivThumb) as ImageView)
                    helper.setGone(R.id.ivThumb, hasThumb)
                    helper.setText(R.id.tvThumb, thumbUpMsg.content)
                    // 缩略文本和缩略图的底部对齐头像底部
                    val constraintLayout = helper.getView(R.id.constraintLayout) as ConstraintLayout
                    // The constraint set is cloned from the row's current constraints on every
                    // bind, and the bottoms of the thumbnail text and image are attached to the
                    // avatar's bottom, then applied. Only like rows do this.
                    val autoSetConstraintSet = ConstraintSet()
                    autoSetConstraintSet.clone(constraintLayout)
                    autoSetConstraintSet.connect(
                        R.id.tvThumb, ConstraintSet.BOTTOM, R.id.civAvatar, ConstraintSet.BOTTOM, 0
                    )
                    autoSetConstraintSet.connect(
                        R.id.ivThumb, ConstraintSet.BOTTOM, R.id.civAvatar, ConstraintSet.BOTTOM, 0
                    )
                    autoSetConstraintSet.applyTo(constraintLayout)
                }
                2 -> {
                    val commentMsg = item as MyMsgClassificationListCommentOutEntity.MsgList
                    ImageLoader.loadImage(mContext, commentMsg.userinfo.fromhurl, helper.getView(R.id.civAvatar) as ImageView)
                    helper.setVisible(R.id.ivUnreadRedDot, commentMsg.isUnreadBoolean())
                    helper.setText(R.id.tvWho, commentMsg.userinfo.fromuname)
                    // Comment rows use msgtitle as the action text, show the comment content, and
                    // put maincontent in the thumbnail text.
                    helper.setText(R.id.tvAction, " " + commentMsg.msgtitle)
                    helper.setText(R.id.tvContent, commentMsg.content)
                    helper.setText(R.id.tvDatetime, commentMsg.createtime)
                    // 右侧缩略图
                    val hasThumb = !TextUtils.isEmpty(commentMsg.picurl)
                    if (hasThumb)
                        ImageRequests.with(mContext)
                            .load(commentMsg.picurl)
                            .placeholder(R.drawable.bg_image_def)
                            .into(helper.getView(R.id.ivThumb) as ImageView)
                    helper.setGone(R.id.ivThumb, hasThumb)
                    helper.setText(R.id.tvThumb, commentMsg.maincontent)
                }
                3 -> {
                    val redPocketMsg = item as MyMsgClassificationListRedPocketOutEntity.MsgList
                    // 头像用红包图标
                    (helper.getView(R.id.civAvatar) as ImageView).setImageResource(R.drawable.icon_my_message_type_red_pocket)
                    helper.setVisible(R.id.ivUnreadRedDot, redPocketMsg.isUnreadBoolean())
                    helper.setText(R.id.tvAction, redPocketMsg.msgtitle)
                    helper.setText(R.id.tvContent, redPocketMsg.message)
                    helper.setText(R.id.tvDatetime, redPocketMsg.createdate)
                    // 右侧缩略图
                    val hasThumb = !TextUtils.isEmpty(redPocketMsg.picurl)
                    if (hasThumb)
                        ImageRequests.with(mContext)
                            .load(redPocketMsg.picurl)
                            .placeholder(R.drawable.bg_image_def)
                            .into(helper.getView(R.id.ivThumb) as ImageView)
                    helper.setGone(R.id.ivThumb, hasThumb)
                    // Setting null clears the thumbnail text, which a recycled row may still hold
                    // from an earlier bind.
                    helper.setText(R.id.tvThumb, null as CharSequence?)
                }
                4 -> {
                    val eventFeedbackMsg = item as MyMsgClassificationListEventFeedbackOutEntity.MsgList
                    // 头像用案件反馈图标
                    (helper.getView(R.id.civAvatar) as ImageView).setImageResource(R.drawable.icon_my_message_type_event_feedback)
                    helper.setVisible(R.id.ivUnreadRedDot, eventFeedbackMsg.isUnreadBoolean())
                    helper.setText(R.id.tvAction, eventFeedbackMsg.msgtitle)
                    helper.setText(R.id.tvContent, eventFeedbackMsg.message)
                    helper.setText(R.id.tvDatetime, eventFeedbackMsg.createdate)
                    val hasThumb = !TextUtils.isEmpty(eventFeedbackMsg.picurl)
                    if (hasThumb)
                        ImageRequests.with(mContext)
                            .load(eventFeedbackMsg.picurl)
                            .placeholder(R.drawable.bg_image_def)
                            .into(helper.getView(R.id.ivThumb) as ImageView)
                    helper.setGone(R.id.ivThumb, hasThumb)
                    helper.setText(R.id.tvThumb, null as CharSequence?)
                }
                5 -> {
                    val systemMsg = item as MyMsgClassificationListSystemOutEntity.MsgList
                    // 头像用系统消息图标
                    (helper.getView(R.id.civAvatar) as ImageView).setImageResource(R.drawable.icon_my_message_type_system)
                    helper.setVisible(R.id.ivUnreadRedDot, systemMsg.isUnreadBoolean())
                    helper.setText(R.id.tvAction, systemMsg.msgtitle)
                    helper.setText(R.id.tvContent, systemMsg.message)
                    helper.setText(R.id.tvDatetime, systemMsg.createdate)
                    // System rows never show a thumbnail and hide it as INVISIBLE, so its space
                    // stays in the row rather than being removed.
                    helper.setVisible(R.id.ivThumb, false)
                    helper.setText(R.id.tvThumb, null as CharSequence?)
                }
            }
        }
    }

    /**
     * 全部已读事件
     * @param type 消息类型
     */
    data class MyMsyClassificationAllReadEvent(val type: Int)

    companion object
}
