/*
 * Shows the comments on one subject, whose id, type and title arrive as intent extras, as a
 * pull-to-refresh list with a hot section and a new section. Users can post, reply, like and open
 * the subject. initParams reads the extras, initListeners builds the adapter and the request
 * entity, and initOthers starts an automatic refresh 200 ms later. That refresh goes through the
 * presenter to showCommentList, which stores the response in commentList, and rebuildCommentItems
 * then flattens it into adapter rows. Paging, child-page changes and posted comments all change
 * commentList in place and rebuild the rows instead of reloading.
 */
package com.jaldaren.kwei.ui.activity.comment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.in.CommentListInitInEntity;
import com.jaldaren.kwei.entities.in.NewCommentListInitInEntity;
import com.jaldaren.kwei.entities.out.CommentListOutEntity;
import com.jaldaren.kwei.entities.out.CommentPraiseOutEntity;
import com.jaldaren.kwei.entities.out.CommentSubmitOutEntity;
import com.jaldaren.kwei.entities.out.NewCommentListOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.CommentListPresenter;
import com.jaldaren.kwei.presenter.event.CommentPraisePresenter;
import com.jaldaren.kwei.ui.activity.BlurKeyboradActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicDetailActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicNewsActivity;
import com.jaldaren.kwei.ui.adapter.CommentListAdapter;
import com.jaldaren.kwei.ui.view.BlurKeyboradView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * Acts as the view for both presenters, receiving list and like results, and as the adapter's
 * action listener, so every user action and server reply comes back through methods here.
 */
public class CommentDetailsActivity extends BaseActivity implements CommentListPresenter.CommentListView,
        CommentListAdapter.CommentActionListener, CommentPraisePresenter.CommentPraiseView {

    /**
     * Intent extra keys a caller uses to pass the subject id, type and title plus a serialized
     * NewsEntity; readIntentExtras reads all four.
     */
    public static String KEY_SUBJECT_ID = "key_add_comment_subject_id";
    public static String KEY_SUBJECT_TYPE = "key_add_comment_subject_type";
    public static String KEY_SUBJECT_TITLE = "key_add_comment_subject_title";
    public static String KEY_NEWS = "key_add_comment_news";

    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.list_view)
    DropDownListView listview;
    /**
     * Flat row list given to the adapter; rebuildCommentItems replaces it on each rebuild, so it
     * always reflects commentList.
     */
    ArrayList<CommentListAdapter.CommentMultiItem> commentItems = new ArrayList<>();
    CommentListAdapter commentAdapter;
    CommentListInitInEntity initEntity;
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    /**
     * Last full response, later changed in place by paging, child-page changes and posted
     * comments. It stays null until the first load succeeds, and several handlers return early
     * while it is null.
     */
    CommentListOutEntity commentList;
    BlurKeyboradView blurKeyboardView;
    private CommentListPresenter commentListPresenter;
    private CommentPraisePresenter replyPresenter;
    private String subjectId;
    private String subjectType, subjectTitle;
    private TopicListOutEntity.NewsEntity newsEntity;
    /**
     * Sent with every list request; stays null when no stored user info exists.
     */
    private String userId;
    // 最后一条新评论的ID
    private String lastCommentId;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_comment_details);
        // Must run before initListeners, because initEntity is built from the subject fields
        // filled here.
        readIntentExtras();
        blurKeyboardView = (BlurKeyboradView) findViewById(R.id.blurkey);
    }

    @Override
    protected void initViews() {
        commentListPresenter = new CommentListPresenter(this);
        replyPresenter = new CommentPraisePresenter(this);
    }

    @Override
    protected void initListeners() {
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        commentAdapter = new CommentListAdapter(this);
        // Built here and again in onNewIntent; requestRefresh sends this object on every pull-to-refresh.
        initEntity = new CommentListInitInEntity(subjectId, subjectType, userId);
        listview.setAdapter(commentAdapter);
        commentAdapter.setListener(this);
        listview.setEmptyView(empty);
        // 没有更多数据时也显示底部栏
        listview.setShowFooterWhenNoMore(true);
    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the footer loads the next page of new comments rather than reloading the whole
        // list.
        listview.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewComments();
            }
        });
    }

    /**
     * Pages new comments using lastCommentId, the cursor from the most recent response, so each
     * request continues after the last comment already shown. The result arrives in
     * showNewCommentList or showNewCommentListError.
     */
    private void requestNewComments() {
        NewCommentListInitInEntity initEntity = new NewCommentListInitInEntity(lastCommentId, subjectId,
                subjectType, userId);
        commentListPresenter.loadNewCommentList(initEntity);
    }

    @Override
    protected void initOthers() {
        // header
        final CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Pads the header 5 dp above and 10 dp below, converted to pixels for this screen's
        // density.
        header.setPadding(0, DensityUtil.dp2px(this, 5.0F), 0, DensityUtil.dp2px(this, 10.0F));
        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull and refresh states it is
        // drawn for.
        mPtrFrame.addPtrUIHandler(header);
        // Keeps horizontal swipes inside the content from starting a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }
        });
        // The first load goes through the refresh header as well, so the user sees the same
        // spinner as on a manual pull.
        refreshDelayed();
    }

    /**
     * autoRefresh ends up calling onRefreshBegin and then requestRefresh. The null check matters
     * because the view binding's unbind sets mPtrFrame to null, and that can happen before the 200
     * ms delay runs out.
     */
    public void refreshDelayed() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    private void requestRefresh() {
        // Sends the entity built in initListeners or onNewIntent; the reply comes back in
        // showCommentList or showCommentListError.
        commentListPresenter.loadCommentList(initEntity);
    }

    /**
     * Any missing extra leaves its field null. When no user info is stored, userId keeps its
     * earlier value, which is null on the first call.
     */
    private void readIntentExtras() {
        subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        subjectType = getIntent().getStringExtra(KEY_SUBJECT_TYPE);
        subjectTitle = getIntent().getStringExtra(KEY_SUBJECT_TITLE);
        newsEntity = (TopicListOutEntity.NewsEntity) getIntent().getSerializableExtra(KEY_NEWS);
        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.uid;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that readIntentExtras reads the new intent. No reload
        // starts here, so the new subject is only fetched on the next refresh.
        setIntent(intent);
        readIntentExtras();
        initEntity = new CommentListInitInEntity(subjectId, subjectType, userId);
    }

    @OnClick(R.id.bottomInput)
    public void btnonClick(View v) {
        // Starts a top-level comment on the subject: reply flag "0", empty reply and placeholder
        // ids, and no hint text.
        openCommentInput(subjectId, "", "", "0", "");
    }

    /**
     * 构建评论条目列表数据
     */
    public void rebuildCommentItems() {
        // Nothing can be built before the first successful load.
        if (commentList == null) {
            return;
        }
        commentItems.clear();
        commentItems = new ArrayList<>();
        // Each rebuild begins with one row of type 0. Each hot comment then adds a type 1 row and
        // each new comment a type 2 row. A type 3 row follows any parent that has replies. For
        // example, two hot comments where only the first has replies, plus one new comment, give
        // the rows 0, 1, 3, 1, 2.
        CommentListAdapter.CommentMultiItem item = new CommentListAdapter.CommentMultiItem(0);
        commentItems.add(item);

        // 写入本地缓存中的热评
        if (commentList.hotcomment != null
                && commentList.hotcomment.size() > 0) {
            for (int j = 0; j < commentList.hotcomment.size(); j++) {
                item = new CommentListAdapter.CommentMultiItem(1);
                // Only the first hot row is marked expanded, just as only the first new row is
                // marked checkable further down.
                if (j == 0) {
                    item.setCommentItem(commentList.hotcomment.get(j));
                    item.setExpanded(true);
                    commentItems.add(item);
                } else {
                    item.setCommentItem(commentList.hotcomment.get(j));
                    commentItems.add(item);
                }

                if (commentList.hotcomment.get(j).childcomment != null
                        && commentList.hotcomment.get(j).childcomment.size() > 0) {
                    // The child row carries its parent comment, the parent's current child page
                    // and its reply list, so the adapter can page the replies. Hot child rows use
                    // span size 1 and new child rows use span size 2.
                    CommentListAdapter.CommentMultiItem childItem =
                            new CommentListAdapter.CommentMultiItem(3);
                    childItem.setPage(commentList.hotcomment.get(j).childCommPage);
                    childItem.setChildComments(commentList.hotcomment.get(j).childcomment);
                    childItem.setSpanSize(1);
                    childItem.setCommentItem(commentList.hotcomment.get(j));
                    // 热评最后一条评论的底线和收拢
                    if (j == commentList.hotcomment.size() - 1) {
                        childItem.setBottomLineVisible(true);
                    }
                    commentItems.add(childItem);
                }
            }
        }

        // 写入本地缓存中的新评
        if (commentList.newcomment != null && commentList.newcomment.size() > 0) {
            for (int j = 0; j < commentList.newcomment.size(); j++) {
                item = new CommentListAdapter.CommentMultiItem(2);

                if (j == 0) {
                    item.setCommentItem(commentList.newcomment.get(j));
                    item.setCheckable(true);
                    commentItems.add(item);
                } else {
                    item.setCommentItem(commentList.newcomment.get(j));
                    commentItems.add(item);
                }

                if (commentList.newcomment.get(j).childcomment != null
                        && commentList.newcomment.get(j).childcomment.size() > 0) {
                    CommentListAdapter.CommentMultiItem childItem =
                            new CommentListAdapter.CommentMultiItem(3);
                    childItem.setPage(commentList.newcomment.get(j).childCommPage);
                    childItem.setChildComments(commentList.newcomment.get(j).childcomment);
                    childItem.setSpanSize(2);
                    childItem.setCommentItem(commentList.newcomment.get(j));
                    // 新评最后一条评论的底线和收拢
                    if (j == commentList.newcomment.size() - 1) {
                        childItem.setBottomLineVisible(true);
                    }
                    commentItems.add(childItem);
                }
            }
        }
        // Each row receives its own index as its reply count, so five rows get 0 to 4.
        for (int j = 0; j < commentItems.size(); j++) {
            commentItems.get(j).setReplyCount(j);
        }
        // The adapter also receives the whole entity, which carries list-wide values such as
        // commentcount.
        commentAdapter.setCommentEntity(commentList);
        commentAdapter.setItems(commentItems);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentList(CommentListOutEntity data) {
        // Stops the pull spinner before any parsing, so it stops even when the later steps show no
        // rows.
        mPtrFrame.refreshComplete();
        commentList = data;
        // Each full load resets the paging cursor, so footer paging restarts after the newest
        // page.
        lastCommentId = data.newcommentlastid;
        // The title is replaced by the server's value, and that value is what openCommentInput
        // passes to the compose screen.
        subjectTitle = data.title;
        // 构造本地缓存数据
        rebuildCommentItems();

        // Only "1" after trimming means more pages exist, and any other value disables paging.
        // trim is called on the field, so the response must include it.
        if (!"1".equals(data.haveMoreData.trim())) {
            listview.setHasMore(false);
        } else {
            listview.setHasMore(true);
        }

        // The footer is hidden whenever each section is null or empty, in any mix of the two.
        // Nothing here makes it visible again once it is hidden.
        if (data.hotcomment == null && data.newcomment == null) {
            listview.getFooterLayout().setVisibility(View.GONE);
        } else if (data.hotcomment != null && data.hotcomment.size() == 0 && data.newcomment == null) {
            listview.getFooterLayout().setVisibility(View.GONE);
        } else if (data.newcomment != null && data.newcomment.size() == 0 && data.hotcomment == null) {
            listview.getFooterLayout().setVisibility(View.GONE);
        } else if (data.newcomment != null && data.newcomment.size() == 0 && data.hotcomment != null
                && data.hotcomment.size() == 0) {
            listview.getFooterLayout().setVisibility(View.GONE);
        }
        // Ends any footer loading state, because a full refresh may have started while a page load
        // was running.
        listview.onBottomComplete();
    }

    @Override
    public void showCommentListError(String errorMsg) {
        // Clears both indicators so neither spinner stays up after a failure.
        mPtrFrame.refreshComplete();
        listview.onBottomComplete();
        ThrottledToastUtil.showToast(this, errorMsg);
    }

    @Override
    public void showNewCommentList(NewCommentListOutEntity data) {
        // A null or empty page means the list is finished. A non-empty page is appended to
        // commentList.newcomment, so a full load with a non-null newcomment list must have
        // happened first. For example, 10 shown comments plus a page of 5 gives 15 rows of that
        // type, and the cursor moves forward.
        if (data != null && data.newcomment != null && data.newcomment.size() > 0) {
            lastCommentId = data.newcommentlastid;
            // 在原新评列表中拼接下拉加载数据
            for (int i = 0; i < data.newcomment.size(); i++) {
                commentList.newcomment.add(data.newcomment.get(i));
            }
            rebuildCommentItems();
        } else {
            listview.setHasMore(false);
        }
        listview.onBottomComplete();
    }

    @Override
    public void showNewCommentListError(String errorMsg) {
        // hasMore is left unchanged, so the user can tap the footer again to retry.
        listview.onBottomComplete();
    }

    @Override
    public void onCommentClick(String mainCommId, String replyMsg) {
        // Replies to a hot comment: its id serves as main, reply and placeholder id, with flag "1"
        // and a "回复name：" hint.
        openCommentInput(mainCommId, mainCommId, mainCommId, "1", "回复" + replyMsg + "：");
    }

    /**
     * The first parameter is sent as the main comment id. Anonymous users are sent to login and
     * nothing is opened. The result comes back in onActivityResult under
     * BlurKeyboradActivity.REQUEST_CODE.
     */
    public void openCommentInput(String mainCommId, String replyId, String placeholderId, String hotCommentFlg,
                                 String replyToName) {
        if (!isUserLoggedIn()) {
            startIntent(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // This window's root view is placed in a static field of BlurKeyboradActivity before that
        // activity starts.
        BlurKeyboradActivity.rootView = getWindow().getDecorView().getRootView();
        startActivityForResult(new Intent(this, BlurKeyboradActivity.class)
                .putExtra(BlurKeyboradActivity.KEY_SUBJECT_ID, subjectId)
                .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TYPE, subjectType)
                .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TITLE, subjectTitle)
                .putExtra(BlurKeyboradActivity.KEY_REPLY_ID, replyId)
                .putExtra(BlurKeyboradActivity.KEY_PLACEHOLDER_ID, placeholderId)
                .putExtra(BlurKeyboradActivity.KEY_HOT_COMMENT_FLG, hotCommentFlg)
                .putExtra(BlurKeyboradActivity.KEY_MAIN_COMM_ID, mainCommId)
                .putExtra(BlurKeyboradActivity.KEY_REPLY_HINT, replyToName), BlurKeyboradActivity.REQUEST_CODE
        );
    }

    @Override
    public void onReplyClick(String replyId, String replyMsg) {
        // Same as onCommentClick, but with flag "0", which marks a reply in the new section.
        openCommentInput(replyId, replyId, replyId, "0", "回复" + replyMsg + "：");
    }

    @Override
    public void onPraiseClick(int position, String praised, String commentId) {
        // Likes need a logged-in user. position is the adapter row, and onLiked or onUnliked uses
        // it to find the comment to update.
        if (!isUserLoggedIn()) {
            startIntent(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // 赞过状态则进行取消赞
        if (praised.equals("1")) {
            replyPresenter.unlikeComment(position, commentId);
        } else {
            // 进行赞操作
            replyPresenter.likeComment(position, commentId);
        }
    }

    @Override
    public void onChildReply(String hotOrNewFlg, String mainCommId, String placeholderId, String replyToId) {
        // Forwards the hot or new flag as given. The parent id goes in as reply id, and
        // placeholderId serves as both main and placeholder id.
        openCommentInput(placeholderId, mainCommId, placeholderId, hotOrNewFlg, "回复" + replyToId + "：");
    }

    @Override
    public void onLoadMoreChild(String commId, int currPage) {
        // Looks for the parent id among hot comments first, then among new ones. The first match
        // gets the new page and a rebuild, and an unknown id changes nothing. commId must be
        // non-null.
        if (commentList == null) {
            return;
        }
        if (commentList.hotcomment != null && commentList.hotcomment.size() > 0) {
            for (int i = 0; i < commentList.hotcomment.size(); i++) {
                if (commId.equals(commentList.hotcomment.get(i).commentid)) {
                    commentList.hotcomment.get(i).childCommPage = currPage;
                    rebuildCommentItems();
                    return;
                }
            }
        }
        if (commentList.newcomment != null && commentList.newcomment.size() > 0) {
            for (int i = 0; i < commentList.newcomment.size(); i++) {
                if (commId.equals(commentList.newcomment.get(i).commentid)) {
                    commentList.newcomment.get(i).childCommPage = currPage;
                    rebuildCommentItems();
                    return;
                }
            }
        }
    }

    @Override
    public void onTopicClick() {
        // subjectType must be non-null, and unknown values do nothing. Each known type opens its
        // detail screen with CLEAR_TOP and SINGLE_TOP, which reuses an instance already in the
        // back stack, and then this screen closes.
        switch (subjectType) {
            case "1":// 话题详情
                startIntent(new Intent(this, TopicDetailActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("extra_topic_id", subjectId));
                finish();
                break;
            case "2":// 话题资讯
                startIntent(new Intent(this, TopicNewsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("extra_topic_news", newsEntity));
                finish();
                break;
            case "3":// 活动详情
                startIntent(new Intent(this, ActivityDetailActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("extra_discover_activity_id", subjectId)
                        .putExtra("extra_get_type", "1"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLikeError(String msg) {
        ThrottledToastUtil.showToast(this, msg);
    }

    @Override
    public void showUnlikeError(String msg) {
        ThrottledToastUtil.showToast(this, msg);
    }

    @Override
    public void onLiked(int position, CommentPraiseOutEntity result) {
        // Updates the comment in place with the server's returned like state and count. This
        // relies on position still pointing at the same row when the reply arrives. For a type 3
        // row, getCommentItem returns the parent comment.
        CommentListOutEntity.CommentItem item = commentAdapter.getItem(position).getCommentItem();
        CommentPraiseOutEntity.CommentPraiseEntity praiseEntity = result.getComment();
        // 更新数据
        item.praisedstate = praiseEntity.getPraised();
        item.praisecount = praiseEntity.getNumpraise();
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnliked(int position, CommentPraiseOutEntity result) {
        // Same update as onLiked, with the like state and count the server returned after
        // unliking.
        CommentListOutEntity.CommentItem item = commentAdapter.getItem(position).getCommentItem();
        CommentPraiseOutEntity.CommentPraiseEntity praiseEntity = result.getComment();
        // 更新数据
        item.praisedstate = praiseEntity.getPraised();
        item.praisecount = praiseEntity.getNumpraise();
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Handles only results from the compose screen, and ignores them when no data, no
        // commentData or no loaded list exists. resultCode is not checked.
        if (requestCode == BlurKeyboradActivity.REQUEST_CODE) {
            if (data == null) {
                return;
            }
            CommentSubmitOutEntity commentData = (CommentSubmitOutEntity) data.getSerializableExtra("commentData");
            if (commentData == null) {
                return;
            }
            if (commentList == null) {
                return;
            }
            // 更新评论总数量
            commentList.commentcount = commentData.commentcount;
            commentAdapter.setCommentEntity(commentList);
            // Flag "0" with main id "0" adds a new top-level comment. Flag "0" with any other main
            // id is a reply under a new comment. Flag "1" is a reply under a hot comment. Any
            // other flag only updates the count.
            if ("0".equals(commentData.hotCommentFlg)) {
                // 更新新评列表数据
                if ("0".equals(commentData.mainCommId)) {
                    // With no new-comment list yet, a one-item list is created so that
                    // rebuildCommentItems will output a new section.
                    if (commentList.newcomment == null) {
                        ArrayList<CommentListOutEntity.CommentItem> list = new ArrayList<>();
                        CommentListOutEntity.CommentItem item = new CommentListOutEntity.CommentItem();
                        item.content = commentData.content;
                        item.commentid = commentData.commentid;
                        item.createtime = commentData.createtime;
                        item.praisecount = commentData.praisecount;
                        // A fresh comment starts unliked. Its celebrity mark comes from the
                        // current user, not from the result.
                        item.praisedstate = "0";
                        CommentListOutEntity.Userinfo userinfo = new CommentListOutEntity.Userinfo();
                        userinfo.fromuid = commentData.userinfo.fromuid;
                        userinfo.fromuname = commentData.userinfo.fromuname;
                        userinfo.fromuserpic = commentData.userinfo.fromuserpic;
                        item.userinfo = userinfo;
                        userinfo.celebrity = userManager.getUserInfo().celebrity;
                        list.clear();
                        list.add(item);
                        commentList.newcomment = list;
                        rebuildCommentItems();
                    } else {
                        if (commentList.newcomment != null) {
                            CommentListOutEntity.CommentItem item = new CommentListOutEntity.CommentItem();
                            item.content = commentData.content;
                            item.commentid = commentData.commentid;
                            item.createtime = commentData.createtime;
                            item.praisecount = commentData.praisecount;
                            item.praisedstate = "0";
                            CommentListOutEntity.Userinfo userinfo = new CommentListOutEntity.Userinfo();
                            userinfo.fromuid = commentData.userinfo.fromuid;
                            userinfo.fromuname = commentData.userinfo.fromuname;
                            userinfo.fromuserpic = commentData.userinfo.fromuserpic;
                            userinfo.celebrity = userManager.getUserInfo().celebrity;
                            item.userinfo = userinfo;
                            // Inserting at index 0 shows the new comment at the top of the new
                            // section.
                            commentList.newcomment.add(0, item);
                            rebuildCommentItems();
                        }
                    }
                } else {
                    // Finds the parent by id among new comments. With no match, the reply is
                    // dropped and only the count changes. Every commentid in the list must be
                    // non-null.
                    if (commentList.newcomment != null && commentList.newcomment.size() > 0) {
                        CommentListOutEntity.CommentItem curItem = null;
                        for (int i = 0; i < commentList.newcomment.size(); i++) {
                            if (commentList.newcomment.get(i).commentid.equals(commentData.mainCommId)) {
                                curItem = commentList.newcomment.get(i);
                                break;
                            }
                        }
                        if (curItem != null) {
                            if (curItem.childcomment == null) {
                                ArrayList<CommentListOutEntity.ChildlistItem> list = new ArrayList<>();
                                CommentListOutEntity.ChildlistItem childItem = new CommentListOutEntity.ChildlistItem();
                                // The reply row takes replyId from the result as its id, along
                                // with the sender and recipient taken from the result's user info.
                                childItem.commentid = commentData.replyId;
                                childItem.content = commentData.content;
                                CommentListOutEntity.ChildUserinfo childUserinfo = new CommentListOutEntity.ChildUserinfo();
                                childUserinfo.fromuid = commentData.userinfo.fromuid;
                                childUserinfo.fromuname = commentData.userinfo.fromuname;
                                childUserinfo.touid = commentData.userinfo.touid;
                                childUserinfo.touname = commentData.userinfo.touname;
                                childItem.userinfo = childUserinfo;
                                list.clear();
                                list.add(childItem);
                                curItem.childcomment = list;
                                rebuildCommentItems();
                            } else {
                                CommentListOutEntity.ChildlistItem childItem = new CommentListOutEntity.ChildlistItem();
                                childItem.commentid = commentData.replyId;
                                childItem.content = commentData.content;
                                CommentListOutEntity.ChildUserinfo childUserinfo = new CommentListOutEntity.ChildUserinfo();
                                childUserinfo.fromuid = commentData.userinfo.fromuid;
                                childUserinfo.fromuname = commentData.userinfo.fromuname;
                                childUserinfo.touid = commentData.userinfo.touid;
                                childUserinfo.touname = commentData.userinfo.touname;
                                childItem.userinfo = childUserinfo;
                                // Newest reply first: with three existing replies, the new one
                                // becomes index 0 and the others move down.
                                curItem.childcomment.add(0, childItem);
                                rebuildCommentItems();
                            }
                        }
                    }
                }
            } else if ("1".equals(commentData.hotCommentFlg)) {
                // Mirrors the new-section reply branch, but searches the hot comments for the
                // parent.
                if (commentList.hotcomment != null && commentList.hotcomment.size() > 0) {
                    CommentListOutEntity.CommentItem curItem = null;
                    for (int i = 0; i < commentList.hotcomment.size(); i++) {
                        if (commentList.hotcomment.get(i).commentid.equals(commentData.mainCommId)) {
                            curItem = commentList.hotcomment.get(i);
                            break;
                        }
                    }
                    if (curItem != null) {
                        if (curItem.childcomment == null) {
                            ArrayList<CommentListOutEntity.ChildlistItem> list = new ArrayList<>();
                            CommentListOutEntity.ChildlistItem childItem = new CommentListOutEntity.ChildlistItem();
                            childItem.commentid = commentData.replyId;
                            childItem.content = commentData.content;
                            CommentListOutEntity.ChildUserinfo childUserinfo = new CommentListOutEntity.ChildUserinfo();
                            childUserinfo.fromuid = commentData.userinfo.fromuid;
                            childUserinfo.fromuname = commentData.userinfo.fromuname;
                            childUserinfo.touid = commentData.userinfo.touid;
                            childUserinfo.touname = commentData.userinfo.touname;
                            childItem.userinfo = childUserinfo;
                            list.clear();
                            list.add(childItem);
                            curItem.childcomment = list;
                            rebuildCommentItems();
                        } else {
                            CommentListOutEntity.ChildlistItem childItem = new CommentListOutEntity.ChildlistItem();
                            childItem.commentid = commentData.replyId;
                            childItem.content = commentData.content;
                            CommentListOutEntity.ChildUserinfo childUserinfo = new CommentListOutEntity.ChildUserinfo();
                            childUserinfo.fromuid = commentData.userinfo.fromuid;
                            childUserinfo.fromuname = commentData.userinfo.fromuname;
                            childUserinfo.touid = commentData.userinfo.touid;
                            childUserinfo.touname = commentData.userinfo.touname;
                            childItem.userinfo = childUserinfo;
                            curItem.childcomment.add(0, childItem);
                            rebuildCommentItems();
                        }
                    }
                }
            }
        }
    }
}
