/*
 * Renders a comment screen as one list of four row kinds: a topic header, hot comments, recent
 * comments and a block of child replies. The ItemTypeSupport passed to the super constructor maps
 * each CommentMultiItem's itemType to a layout, and convert then switches on the holder's layout
 * id to fill that layout in. No click changes data here; every click is forwarded to the
 * CommentActionListener set by setListener, which may be absent. setCommentEntity must be called
 * before a header row is bound, because the header reads that entity's fields directly.
 */
package com.jaldaren.kwei.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jaldaren.kwei.common.ui.adapter.MultiTypeAdapter;
import com.jaldaren.kwei.common.ui.adapter.ItemTypeSupport;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.entities.out.CommentListOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.view.CommentChildView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import java.util.ArrayList;

public class CommentListAdapter extends MultiTypeAdapter<CommentListAdapter.CommentMultiItem> {
    /**
     * Header data shared by the whole list; only the top layout reads it, and it must be non-null
     * by then.
     */
    public CommentListOutEntity commentEntity;
    /**
     * May stay null; every forwarding callback checks it first, so clicks are simply dropped
     * without a listener.
     */
    CommentActionListener listener;

    public CommentListAdapter(Activity context) {
        super(context, new ItemTypeSupport<CommentMultiItem>() {
            @Override
            public int getLayoutId(int position, CommentMultiItem item) {
                // Types 0 to 3 map to top, hot, recent and child layouts in that order; any other
                // type falls back to the top layout.
                if (item.getItemType() == 0) {
                    return R.layout.adapter_comment_top;
                } else if (item.getItemType() == 1) {
                    return R.layout.adapter_comment_hot;
                } else if (item.getItemType() == 2) {
                    return R.layout.adapter_comment_recent;
                } else if (item.getItemType() == 3) {
                    return R.layout.adapter_comment_child;
                }
                return R.layout.adapter_comment_top;
            }

            @Override
            public int getViewTypeCount() {
                // One view type per layout above; adding a row kind means raising this count as
                // well.
                return 4;
            }

            @Override
            public int getViewType(int position, CommentMultiItem item) {
                // The item's raw itemType is used directly as the view type, so item types have to
                // stay within 0 to 3.
                return item.getItemType();
            }
        });
    }

    public void setCommentEntity(CommentListOutEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    @Override
    public void convert(CommonViewHolder vh, CommentMultiItem item) {
        // The branch follows the layout that getLayoutId chose, not the item type, so both
        // mappings have to stay in step.
        switch (vh.getLayoutId()) {
            case R.layout.adapter_comment_top:
                vh.setText(R.id.tv_topicTitle, commentEntity.title)
                        .setText(R.id.tv_topicDesc, commentEntity.content);
                ScaleAnimatorView fab_condition = (ScaleAnimatorView) vh.findView(R.id.sav_comment_count);
                fab_condition.setContent(commentEntity.commentcount);
                ScaleAnimatorView fab_well = (ScaleAnimatorView) vh.findView(R.id.subject_praise);
                // praisecount is turned into text by string concatenation, while commentcount is
                // passed to setContent as it is.
                fab_well.setContent(commentEntity.praisecount + "");

                // The root view and both counters all lead to the same onTopicClick, so tapping
                // anywhere on the header has one effect.
                vh.findView(R.id.root).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTopicClick();
                    }
                });
                ImageView niv_image = (ImageView) vh.findView(R.id.niv_image);

                ImageLoader.loadImage(context, commentEntity.imgurl, niv_image);
                fab_condition.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTopicClick();
                        }
                    }

                    @Override
                    public boolean onClickIntercept(View v) {
                        return true;
                    }
                });

                fab_well.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTopicClick();
                        }
                    }

                    @Override
                    public boolean onClickIntercept(View v) {
                        return true;
                    }
                });
                break;
            case R.layout.adapter_comment_hot:
                // This item is captured by the click closures below; listeners are set again on
                // every bind, so a recycled view always reports the row it currently shows.
                CommentListOutEntity.CommentItem commentItem = item.getCommentItem();

                vh.findView(R.id.rootitem)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    // A tap on a hot comment reports its id and author name
                                    // through onCommentClick, whereas recent comments go through
                                    // onReplyClick.
                                    listener.onCommentClick(commentItem.commentid, commentItem.userinfo.fromuname);
                                }

                            }
                        });

                View hotTop = vh.findView(R.id.hotTop);
                TextView hotnickname = (TextView) vh.findView(R.id.hotnickname);
                TextView hotcontent = (TextView) vh.findView(R.id.hotcontent);
                ScaleAnimatorView hotpraise = (ScaleAnimatorView) vh.findView(R.id.hotpraise);
                TextView hotTime = (TextView) vh.findView(R.id.hotTime);
                CircleImageView hotimg_nickname = (CircleImageView) vh.findView(R.id.hotimg_nickname);
                hotpraise.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Passes the row's reply count, the current praise state string and
                            // the comment id; the adapter does not flip the icon itself, so the
                            // listener must update the data and rebind.
                            listener.onPraiseClick(item.getReplyCount(), commentItem.praisedstate, commentItem.commentid);
                        }


                    }

                    @Override
                    public boolean onClickIntercept(View v) {
                        return true;
                    }                });

                //判断是用户还是达人
                if (LoginPresenter.UserTypeUtils.isVerifiedUser(commentItem.userinfo.celebrity)) {
                    vh.findView(R.id.hot_user_type).setVisibility(View.VISIBLE);
                } else {
                    vh.findView(R.id.hot_user_type).setVisibility(View.GONE);
                }

                hotnickname.setText(commentItem.userinfo.fromuname);
                hotcontent.setText(commentItem.content);
                hotpraise.setContent(commentItem.praisecount + "");
                hotTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(commentItem.createtime));

                // A praise state of exactly "1" shows the praised icon and any other value shows
                // the plain one; equals is called on praisedstate, so it must not be null.
                if (commentItem.praisedstate.equals("1")) {
                    hotpraise.setImageViewStatus(true);
                } else {
                    hotpraise.setImageViewStatus(false);
                }
                ImageLoader.loadImage(context, commentItem.userinfo.fromuserpic,
                        hotimg_nickname);

                // On hot rows, the expanded flag decides whether hotTop is shown, for example only
                // on the first row of the section.
                if (item.isExpanded()) {
                    hotTop.setVisibility(View.VISIBLE);
                } else {
                    hotTop.setVisibility(View.GONE);
                }
                break;

            case R.layout.adapter_comment_recent:
                CommentListOutEntity.CommentItem recentCommentItem = item.getCommentItem();

                View recentTop = vh.findView(R.id.recentTop);
                TextView nickname = (TextView) vh.findView(R.id.nickname);
                TextView content = (TextView) vh.findView(R.id.content);
                ScaleAnimatorView praise = (ScaleAnimatorView) vh.findView(R.id.recentpraise);
                TextView recentTime = (TextView) vh.findView(R.id.recentTime);
                CircleImageView img_nickname = (CircleImageView) vh.findView(R.id.recentimg_nickname);
                praise.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPraiseClick(item.getReplyCount(), recentCommentItem.praisedstate, recentCommentItem.commentid);
                        }
                    }

                    @Override
                    public boolean onClickIntercept(View v) {
                        return true;
                    }                });

                //判断是用户还是达人
                if (LoginPresenter.UserTypeUtils.isVerifiedUser(recentCommentItem.userinfo.celebrity)) {
                    vh.findView(R.id.recent_user_type).setVisibility(View.VISIBLE);
                } else {
                    vh.findView(R.id.recent_user_type).setVisibility(View.GONE);
                }

                nickname.setText(recentCommentItem.userinfo.fromuname);
                content.setText(recentCommentItem.content);
                praise.setContent(recentCommentItem.praisecount + "");
                recentTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(recentCommentItem.createtime));

                if (recentCommentItem.praisedstate.equals("1")) {
                    praise.setImageViewStatus(true);
                } else {
                    praise.setImageViewStatus(false);
                }

                ImageLoader.loadImage(context, recentCommentItem.userinfo.fromuserpic,
                        img_nickname);
                // Recent rows use the checkable flag, not expanded, to decide whether recentTop is
                // shown.
                if (item.isCheckable()) {
                    recentTop.setVisibility(View.VISIBLE);
                } else {
                    recentTop.setVisibility(View.GONE);
                }

                vh.findView(R.id.rootitem)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onReplyClick(recentCommentItem.commentid, recentCommentItem.userinfo.fromuname);
                                }

                            }
                        });
                break;

            //子评论
            case R.layout.adapter_comment_child:
                // The child list is handed to CommentChildView as it is; paging state comes from
                // the item's page field.
                ArrayList<CommentListOutEntity.ChildlistItem> childlist = item.getChildComments();
                CommentChildView commentChild = (CommentChildView) vh.findView(R.id.commentChild);

                commentChild.setListener(new CommentChildView.ChildCommentListener() {
                    @Override
                    public void onLoadMore() {
                        if (listener != null) {
                            // Asks for the page after the one already shown, so an item on page 1
                            // requests page 2; the caller has to store the new page with setPage,
                            // because nothing here advances it.
                            listener.onLoadMoreChild(item.getCommentItem().commentid, item.getPage() + 1);
                        }
                    }

                    @Override
                    public void onReply(String commentid, String touid, String touname, String content) {
                        if (listener != null) {
                            listener.onChildReply(commentid, touid, touname, content);
                        }
                    }

                });

                // Span size 1 passes "1" and span size 2 passes "0"; with any other span size
                // setData is skipped, and the recycled view keeps its previous replies.
                if (item.getSpanSize() == 1) {

                    commentChild.setData(item.getPage(), "1", item.getCommentItem().commentid, childlist);
                } else if (item.getSpanSize() == 2) {
                    commentChild.setData(item.getPage(), "0", item.getCommentItem().commentid, childlist);
                }

                // The bottom divider defaults to hidden, because bottomLineVisible starts false.
                vh.findView(R.id.bottomLine).setVisibility(item.isBottomLineVisible() ? View.VISIBLE : View.GONE);
                break;

        }
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks through which the adapter reports taps on the header, on comments and on
     * replies; implementations receive ids and names only.
     */
    public interface CommentActionListener {
        void onTopicClick();

        //评论的点赞
        void onPraiseClick(int replyCount, String praisedstate, String commentId);

        //加载更多回复
        void onLoadMoreChild(String commentId, int resultPage);

        //点击热门评论
        void onCommentClick(String commentId, String userName);

        //点击最新评论
        void onReplyClick(String id, String uname);

        //点击子评论
        void onChildReply(String id, String id1, String uname, String comment_info);
    }


    /**
     * Row model for the adapter: itemType chooses the layout, and the remaining fields are read
     * only by the branch of convert that matches that type.
     */
    public static class CommentMultiItem implements MultiItemEntity {

        /**
         * Read only by child rows, to choose the flag passed to CommentChildView; it stays 0
         * unless it is set.
         */
        private int spanSize;
        private boolean expanded = false;
        private boolean checkable = false;
        //评论数据
        private CommentListOutEntity.CommentItem commentItem;

        //子评论数据
        private ArrayList<CommentListOutEntity.ChildlistItem> childComments;
        //回复的数目
        private int replyCount = 0;
        //子评论进行的分页，默认为第一页
        private int page = 1;
        /**
         * Fixed at construction and never changed, since there is no setter, so a row can never
         * switch to another layout.
         */
        private int itemType;
        private boolean bottomLineVisible = false;

        /**
         * The argument becomes the item type and should be 0 to 3, matching the adapter's layout
         * mapping.
         */
        public CommentMultiItem(int i) {
            this.itemType = i;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * Returns this so that setExpanded and setCheckable can be chained while building a row.
         */
        public CommentMultiItem setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public boolean isCheckable() {
            return checkable;
        }

        public CommentMultiItem setCheckable(boolean checkable) {
            this.checkable = checkable;
            return this;
        }

        public CommentListOutEntity.CommentItem getCommentItem() {
            return commentItem;
        }

        public void setCommentItem(CommentListOutEntity.CommentItem commentItem) {
            this.commentItem = commentItem;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public ArrayList<CommentListOutEntity.ChildlistItem> getChildComments() {
            return childComments;
        }

        public void setChildComments(ArrayList<CommentListOutEntity.ChildlistItem> childComments) {
            this.childComments = childComments;
        }

        public int getPage() {
            return page;
        }

        /**
         * Must be updated by whoever loads more replies, because onLoadMoreChild only reads page +
         * 1 from it.
         */
        public void setPage(int page) {
            this.page = page;
        }

        public int getSpanSize() {
            return spanSize;
        }

        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }

        public boolean isBottomLineVisible() {
            return bottomLineVisible;
        }

        public void setBottomLineVisible(boolean bottomLineVisible) {
            this.bottomLineVisible = bottomLineVisible;
        }
    }
}
