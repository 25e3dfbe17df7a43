/*
 * Builds the screen from a header view over an event list, asks TopicPresenter for the topic once
 * an id is present, and fills both from showTopicDetail. The loaded topic in the topic field is
 * the state the rest shares: the comment and like listeners do nothing while it is null, and the
 * praise callbacks change its count and praised flag in place before posting the new values.
 * Failures from loading, liking and unliking all go through showError, which toasts the message
 * and shows the empty view only while no topic has been shown. The list, upload and district
 * callbacks of TopicView are left empty here.
 */
package com.jaldaren.kwei.ui.activity.topic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.event.TopicPraisePresenter;
import com.jaldaren.kwei.event.TopicPresenter;
import com.jaldaren.kwei.event.TopicView;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.PraiseChangeEvent;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Detail of one topic, whose id comes in the "extra_topic_id" extra: image, title, introduction
 * and comment count above the list of events reported under the topic. Tapping the comment count
 * opens the topic's comments (subject type "1"); tapping an event opens its detail. The like button
 * (login first) likes or unlikes the topic and tells the topic list through a PraiseChangeEvent.
 */
public class TopicDetailActivity extends BaseActivity implements TopicView, AdapterView.OnItemClickListener,
        TopicPraisePresenter.TopicPraiseView {

    /**
     * Loads the topic detail; its result comes back through showTopicDetail or showError.
     */
    private TopicPresenter presenter;
    /**
     * Sends like and unlike requests; its results come back through showPraised, showCancelPraised
     * and their error callbacks.
     */
    private TopicPraisePresenter praisePresenter;
    private ScaleAnimatorView mThumbUp;
    private String topicId;
    /**
     * Null until showTopicDetail receives a detail that has a topic; click handlers test it before
     * reading it.
     */
    private TopicDetailOutEntity.TopicEntity topic;

    private ListView mListView;
    private View mEmpty;
    private ImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvIntroduction;
    private TextView mTvCommentCount;
    private EventAdapter adapter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_topic_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // May be missing or empty, in which case initOthers shows the empty view instead of
        // loading.
        topicId = getIntent().getStringExtra("extra_topic_id");
        presenter = new TopicPresenter(this);
        praisePresenter = new TopicPraisePresenter(this);

        mListView = (ListView) findViewById(R.id.list_view);
        mEmpty = findViewById(R.id.empty);
        // Inflated with the list as parent but not attached, so it gets the list's layout params;
        // addHeaderView attaches it.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_topic_detail_header, mListView, false);
        mIvImage = (ImageView) header.findViewById(R.id.image);
        mTvTitle = (TextView) header.findViewById(R.id.topicTitle);
        mTvIntroduction = (TextView) header.findViewById(R.id.topicDes);
        mTvCommentCount = (TextView) header.findViewById(R.id.commentCount);
        mThumbUp = (ScaleAnimatorView) header.findViewById(R.id.sclAnimViewThumbUp);
        // Passing false as isSelectable keeps the header out of item clicks, but it still takes a
        // list position, which onItemClick subtracts.
        mListView.addHeaderView(header, null, false);
        adapter = new EventAdapter();
        // The header is added before setAdapter, which older Android versions require.
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("话题详情", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mListView.setOnItemClickListener(this);
        mTvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail has arrived has no topic id or title to pass on, so it
                // is ignored.
                if (topic == null) {
                    return;
                }
                startIntent(new Intent(TopicDetailActivity.this, CommentDetailsActivity.class)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, topic.topicid)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TITLE, topic.topictitle)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "1"));
            }
        });
        mThumbUp.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View view) {
                // With no topic the click is stopped; with a topic but no login the login screen
                // opens and the click is stopped. True is returned only for a loaded topic and a
                // logged-in user, which lets onClick read topic.topicid.
                if (topic != null && !isUserLoggedIn()) {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return topic != null;
            }

            @Override
            public void onClick(View view) {
                // The button's current state picks the call: not yet liked sends a like asking for
                // true, already liked sends an unlike asking for false.
                if (!mThumbUp.getImageViewStatus()) {
                    praisePresenter.praise(topic.topicid, true, mThumbUp);
                } else {
                    praisePresenter.cancelPraise(topic.topicid, false, mThumbUp);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {
        // Without an id there is nothing to ask for; the empty text stays.
        if (TextUtils.isEmpty(topicId)) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        presenter.loadTopicDetail(topicId);
    }

    @Override
    public void showTopicDetail(TopicDetailOutEntity detail) {
        dismissLoadingDialog();
        // A null detail is handled like a detail without a topic.
        topic = detail != null ? detail.topic : null;
        if (topic == null) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mEmpty.setVisibility(View.GONE);
        // Replaces the fixed title set in initListeners with the topic's own title.
        setLeftTitleBar(topic.topictitle, null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mTvTitle.setText(topic.topictitle);
        mTvIntroduction.setText(topic.topicintroduction);
        mTvCommentCount.setText("评论  " + topic.commentcount);
        mThumbUp.setContent(String.valueOf(topic.numpraise));
        // TextUtils.equals accepts null, so a missing or unknown praised value shows the button as
        // not liked.
        mThumbUp.setImageViewStatus(TextUtils.equals(TopicDetailOutEntity.TopicEntity.HAS_PRAISE_YES, topic.praised));
        // Without an image url the image view is hidden, so the header leaves no blank space.
        if (!TextUtils.isEmpty(topic.imgurl)) {
            mIvImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, topic.imgurl, mIvImage);
        } else {
            mIvImage.setVisibility(View.GONE);
        }
        // A missing event list becomes an empty one, so this call never hands the adapter null.
        adapter.setItems(topic.events != null ? topic.events
                : new ArrayList<TopicDetailOutEntity.TopicEntity.Event>());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes position 0, so the adapter index is one less.
        int index = position - mListView.getHeaderViewsCount();
        // With one header, tapping the third event gives position 3 and index 2; positions outside
        // the adapter are ignored.
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        TopicDetailOutEntity.TopicEntity.Event event = adapter.getItem(index);
        startIntent(new Intent(this, EventDetailActivity.class)
                .putExtra("extra_discover_event_id", event.eventid));
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialog();
        ThrottledToastUtil.showToast(context, error);
        // Once a topic is shown, a later failed like or unlike only toasts and leaves the content
        // visible.
        if (topic == null) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPraised(String topicId, boolean hasPraised, ScaleAnimatorView view) {
        // The count is changed locally by one instead of reloading, e.g. 5 likes become 6 after a
        // like and 4 after an unlike.
        topic.numpraise += hasPraised ? 1 : -1;
        topic.praised = hasPraised ? TopicDetailOutEntity.TopicEntity.HAS_PRAISE_YES
                : TopicDetailOutEntity.TopicEntity.HAS_PRAISE_NO;
        view.setImageViewStatus(hasPraised);
        view.setContent(String.valueOf(topic.numpraise));
        // Posted after the local update, so the event carries the new count.
        EventBus.getDefault().post(new PraiseChangeEvent(topicId, hasPraised, topic.numpraise));
    }

    @Override
    public void showCancelPraised(String topicId, boolean hasPraised, ScaleAnimatorView view) {
        // An unlike result comes back with hasPraised false, so the shared path lowers the count
        // and clears the liked state.
        showPraised(topicId, hasPraised, view);
    }

    @Override
    public void showPraiseError(String topicId, String message) {
        // Goes through showError; with a topic already shown, that means a toast only.
        showError(message);
    }

    @Override
    public void showCancelPraiseError(String topicId, String message) {
        showError(message);
    }

    @Override
    public void showTopicList(TopicListOutEntity topicListOutEntity) {
    }

    @Override
    public void showSuccess(String message) {
    }

    @Override
    public void showUploadError(String error) {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> output) {
    }

    @Override
    public void showDistrict(String district) {
    }

    @Override
    public void showFailure(String msg) {
        // Treated like a load error: toast, plus the empty view if no topic has been shown.
        showError(msg);
    }

    @Override
    public void showNotice(String msg) {
    }

    /**
     * Fills each row from one Event: its summary, its position text, and its report time turned
     * into relative time by RelativeTimeUtils.
     */
    private class EventAdapter extends CommonAdapter<TopicDetailOutEntity.TopicEntity.Event> {

        EventAdapter() {
            super(TopicDetailActivity.this, R.layout.layout_topic_detail_event_item);
        }

        @Override
        public void convert(CommonViewHolder holder, TopicDetailOutEntity.TopicEntity.Event item) {
            ((TextView) holder.findView(R.id.eventsum)).setText(item.eventsum);
            ((TextView) holder.findView(R.id.positionadd)).setText(item.positionadd);
            ((TextView) holder.findView(R.id.time)).setText(
                    RelativeTimeUtils.parseRelativeTimeDefault(item.reporttime));
        }
    }
}
