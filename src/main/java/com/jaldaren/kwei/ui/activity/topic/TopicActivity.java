/*
 * Shows a pull-to-refresh list of topics with two row layouts, and provides static helpers that
 * turn a news entity into an Intent. When the screen starts, a delayed autoRefresh fires the pull
 * handler, which calls refreshTopics, which asks listPresenter for page 1. The presenter answers
 * through showTopicList or showError. showTopicList rebuilds topicList with top topics first and
 * hands it to TopicListAdapter, and its flags also decide the footer and the adapter's emptiness.
 * Praise callbacks and event-bus events change entities in the adapter's items in place and then
 * redraw the list.
 */
package com.jaldaren.kwei.ui.activity.topic;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.adapter.ItemTypeSupport;
import com.jaldaren.kwei.common.ui.adapter.MultiTypeAdapter;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.TopicDetailOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity.TopicEntity;
import com.jaldaren.kwei.event.TopicPraisePresenter;
import com.jaldaren.kwei.event.TopicPresenter;
import com.jaldaren.kwei.event.TopicView;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.AllActivitiesListActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.focus.MyFocusTabActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.setting.StudyActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletListActivity;
import com.jaldaren.kwei.ui.activity.newyearactivity.NewYearActivity;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.event.PraiseChangeEvent;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that hosts the topic list. It receives list results as a TopicView, praise results as a
 * TopicPraiseView, and row taps as an item click listener.
 */
public class TopicActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		TopicPraisePresenter.TopicPraiseView,
		TopicView {

	@Override
	protected void initOthers() {
	}

	@Override
	protected void initParams() {
		// This layout supplies every view referenced by the @BindView fields and by the @OnClick
		// handlers below.
		setContentView(R.layout.activity_topic);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances registerEventBus in initViews, so the @Subscribe handlers stop receiving
		// PraiseChangeEvent and CommentCountEvent once the activity is gone.
		unregisterEventBus(this);
	}

	/**
	 * Loads the topic list and reports back through showTopicList or showError; refreshTopics does
	 * nothing while this is null.
	 */
	private TopicPresenter listPresenter;
	/**
	 * Built with this activity as its TopicPraiseView, so its results arrive in showPraised,
	 * showCancelPraised and the matching error methods.
	 */
	private TopicPraisePresenter actionPresenter;

	@BindView(R.id.material_style_ptr_frame)
	PtrFrameLayout mPtrFrame;
	@BindView(R.id.list_view)
	DropDownListView mListView;
	/**
	 * The activity's copy of the rows. It is cleared on page 1, filled top topics first, then
	 * passed whole to adapter.setItems; the CommentCountEvent handler also edits it.
	 */
	ArrayList<TopicListOutEntity.TopicEntity> topicList = new ArrayList<TopicListOutEntity.TopicEntity>();
	private TopicListAdapter adapter;
	@BindView(R.id.empty)
	View mEmpty;

	@Override
	protected void initViews() {
		listPresenter = new TopicPresenter(this);
		actionPresenter = new TopicPraisePresenter(this);
		// Enables the two @Subscribe onEventMainThread handlers, which both act on the adapter.
		registerEventBus(this);
	}

	@Override
	protected void initListeners() {
		setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
		setLeftTitleBar("话  题", null,
				getDrawableById(R.drawable.icon_common_title_bar_back_black));
		adapter = new TopicListAdapter();
		mListView.setAdapter(adapter);
		// The footer stays visible even when the list has no more pages, so showTopicList can
		// control it directly.
		mListView.setShowFooterWhenNoMore(true);
		mListView.setEmptyView(mEmpty);
		// The empty view starts hidden so it does not appear before the first load has returned.
		mEmpty.setVisibility(View.GONE);
		initPullRefresh();
	}

	@Override
	protected void initData() {
		mListView.setOnItemClickListener(this);
		mListView.setOnBottomListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
	}

	/**
	 * The header is added both as the header view and as a UI handler, so it both sits above the
	 * list and receives the pull-progress callbacks that draw it.
	 */
	private void initPullRefresh() {
		CGBHeader header = new CGBHeader(getContext());
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, DensityUtil.dp2px(this, 5f), 0, DensityUtil.dp2px(this, 10f));
		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		// Horizontal swipes do not start a pull, so sideways gestures inside rows are not taken
		// over by the refresh frame.
		mPtrFrame.disableWhenHorizontalMove(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshTopics();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when mListView itself can no longer scroll up; the list
				// is passed instead of the content argument so the check looks at the list's own
				// scroll position.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}
		});
		// Starts the first load without a user gesture: autoRefresh runs onRefreshBegin, and that
		// calls refreshTopics. The null check protects the delayed runnable from acting on an
		// unbound frame.
		mPtrFrame.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mPtrFrame != null) {
					mPtrFrame.autoRefresh();
				}
			}
		}, 200);
	}

	private void loadNextPage() {
	}

	/**
	 * A value of 1 marks a fresh load; showTopicList clears topicList and ends the pull animation
	 * only in that case.
	 */
	private int pageIndex;

	/**
	 * Used by the pull handler and by a tap on the empty view. It always restarts at page 1 and
	 * does nothing if the presenter has not been created yet.
	 */
	public void refreshTopics() {
		if (listPresenter != null) {
			pageIndex = 1;
			// The second argument is passed through to the presenter unchanged.
			listPresenter.loadTopicList(pageIndex, 10000);
		}
	}

	/**
	 * Both flags are recomputed on every showTopicList call; the adapter's isEmpty and the footer
	 * decision read them.
	 */
	private boolean hasTopTopics;
	private boolean hasTopics;
	private boolean isNoMore;

	/**
	 * Merges one response into topicList. For example, a page-1 response with 2 toptopics and 5
	 * topics clears the list and leaves 7 rows, with the 2 top topics at positions 0 and 1. A null
	 * or empty list in the response simply adds nothing.
	 */
	@Override
	public void showTopicList(TopicListOutEntity data) {
		if (pageIndex == 1) {
			topicList.clear();
		}
		hasTopTopics = !ListUtil.isEmpty(data.toptopics);
		if (hasTopTopics) {
			topicList.addAll(data.toptopics);
		}
		hasTopics = !ListUtil.isEmpty(data.topics);
		if (hasTopics) {
			topicList.addAll(data.topics);
		}
		adapter.setItems(topicList);
		// After every response the list is marked as having no further pages.
		mListView.setHasMore(false);
		// The footer is hidden only when isNoMore is set and this response carried no regular
		// topics; in every other case it is shown.
		if (isNoMore && !hasTopics) {
			mListView.getFooterLayout().setVisibility(View.GONE);
		} else {
			mListView.getFooterLayout().setVisibility(View.VISIBLE);
		}
		if (pageIndex == 1) {
			// The pull animation belongs to page-1 loads only, while the bottom-loading state is
			// reset after every response.
			mPtrFrame.refreshComplete();
		}
		mListView.onBottomComplete();
	}

	/**
	 * Ends both the pull and the bottom-loading states whatever page failed, so neither spinner is
	 * left running, then shows the error through the base class.
	 */
	@Override
	public void showError(String error) {
		mPtrFrame.refreshComplete();
		mListView.onBottomComplete();
		super.showError(error);
	}

	/**
	 * Two-layout adapter. ItemTypeSupport maps each entity to a view type and a layout, and
	 * convert binds a row according to the layout id the holder was built with.
	 */
	class TopicListAdapter extends MultiTypeAdapter<TopicEntity> {

		public TopicListAdapter() {
			super(TopicActivity.this, new ItemTypeSupport<TopicListOutEntity.TopicEntity>() {

				@Override
				public int getViewTypeCount() {
					// Android needs every returned view type to be below this count; the types
					// returned here, 0 and 2, both are.
					return 3;
				}

				@Override
				public int getViewType(int position, TopicEntity entity) {
					// topickind "3" selects the group row; any other value, including null,
					// selects the single row. TextUtils.equals does not throw on null.
					if (TextUtils.equals("3", entity.topickind)) {
						return 0;
					} else {
						return 2;
					}
				}

				@Override
				public int getLayoutId(int viewType, TopicEntity entity) {
					// This must split entities exactly as getViewType does, so that rows sharing a
					// view type always share a layout for reuse.
					if (TextUtils.equals("3", entity.topickind)) {
						return R.layout.layout_topic_group_item;
					} else {
						return R.layout.layout_topic_single_item;
					}
				}
			});
		}

		@Override
		public void convert(final CommonViewHolder holder, final TopicEntity entity) {
			// The layout id comes from getLayoutId, so each case lines up with one branch of the
			// type split.
			switch (holder.getLayoutId()) {
			case R.layout.layout_topic_single_item: {
				FrameLayout wapper = holder.findView(R.id.image_wapper);
				int width = ScreenUtil.getScreenWidth(context);
				// The image area takes the full screen width and half of it as height; for
				// example, a 1080-pixel screen gives 1080x540.
				wapper.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width * .5f)));
				ImageView image = holder.findView(com.obnotix.yp.R.id.image);
				holder.setText(com.obnotix.yp.R.id.time, RelativeTimeUtils.parseRelativeTimeDefault(entity.reporttime));
				holder.setImageUrl(com.obnotix.yp.R.id.image, entity.imgurl, R.drawable.bg_image_def);
				holder.setText(R.id.topicDes, entity.topicintroduction);
				holder.setText(R.id.numfollow, "收藏数  " + entity.numfollow);
				// The user name, badge and avatar are bound only when userinfo is present.
				if (entity.userinfo != null) {
					holder.setText(R.id.name, entity.userinfo.uname);
					holder.setVisible(R.id.vip, LoginPresenter.UserTypeUtils.isKnownUserType(entity.userinfo.utype));
					holder.setImageResource(R.id.user_type,
							LoginPresenter.UserTypeUtils.getUserBadgeResId(entity.userinfo.utype,
									entity.userinfo.celebrity));
					holder.setImageUrl(R.id.avtar_user_image, entity.userinfo.hurl,
								R.drawable.headpic_center);
				}
				holder.setVisibility(R.id.share, View.GONE);
				holder.setOnClickListener(R.id.share, new OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getContext(), "topic_share");
						ImageView image = holder.findView(com.obnotix.yp.R.id.image);
						Bitmap bmp = null;
						// Sharing uses the bitmap already shown in the row image. If there is no
						// drawable or no bitmap yet, the code falls through to the throttled
						// failure toast.
						BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
						if (drawable != null) {
							bmp = drawable.getBitmap();
							if (bmp != null) {
								String description = entity.topicintroduction;
								String shareUrl = entity.shareurl;
								// The share title is formatted around the uploader's name from
								// userinfo.
								String title = String.format("%1$s上传了一个热门话题 - 益拍", entity.userinfo.uname);
								AppDialogs.showShareDialog(context, title, description, shareUrl, bmp)
										.show();
								return;
							}
						}
						ThrottledToastUtil.showToast(getContext(), R.string.get_bitmap_fail);
					}
				});
				break;
			}

			case R.layout.layout_topic_group_item: {
				FrameLayout wapper = holder.findView(R.id.fl_expand);
				ViewGroup.LayoutParams layoutParams = wapper.getLayoutParams();
				// Keeps the existing layout params of the expand frame and changes only its
				// height, to half the screen width.
				layoutParams.height = (int) (ScreenUtil.getScreenWidth(context) * .5f);
				wapper.setLayoutParams(layoutParams);
				ImageView image = holder.findView(com.obnotix.yp.R.id.image);

				BitmapUtil.loadImage(context, entity.imgurl, image, R.drawable.bg_image_def,
						R.drawable.bg_image_def, 5);
				String newsDesc = entity.topictitle;
				TextView newsDesTextView = (TextView) holder.findView(R.id.newsDes);
				if (!TextUtils.isEmpty(newsDesc)) {
					// The title is wrapped in '#' marks and passed through Html.fromHtml, so any
					// HTML in it is rendered. An empty title clears the text so a reused row does
					// not keep the previous title.
					newsDesTextView.setText(Html.fromHtml("#" + newsDesc + "#"));
				} else {
					newsDesTextView.setText(null);
				}
				TextView newsIntroductionTextView = (TextView) holder.findView(R.id.newsIntroduction);
				newsIntroductionTextView.setText(entity.topicintroduction);

				final ScaleAnimatorView thumbUpView = (ScaleAnimatorView) holder
						.findView(R.id.sclAnimViewThumbUp);
				TextView commentCount = (TextView) holder.findView(R.id.commentCount);
				// The thumb-up view is enabled according to canClick and shows numpraise as its
				// text.
				thumbUpView.setEnabled(entity.canClick);
				thumbUpView.setContent(String.valueOf(entity.numpraise));

				commentCount.setText(String.valueOf(entity.commentcount));
				thumbUpView.setImageViewStatus(false);

				// 跳转到详情页面
				commentCount.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startIntent(new Intent(TopicActivity.this, TopicDetailActivity.class).putExtra(
								"extra_topic_id", String.valueOf(entity.topicid)));
					}
				});
				// Tapping the thumb-up view in this row opens the detail screen; it does not send
				// a praise request.
				thumbUpView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {

					@Override
					public boolean onClickIntercept(View v) {
						return true;
					}

					@Override
					public void onClick(View v) {
						thumbUpView.setEnabled(entity.canClick);
						// 传递话题ID，跳转到详情页面
						startIntent(new Intent(TopicActivity.this, TopicDetailActivity.class).putExtra(
								"extra_topic_id", String.valueOf(entity.topicid)));
					}
				});

				ImageView ivExpandIndicator = (ImageView) holder.findView(R.id.ivExpandIndicator);
				ivExpandIndicator.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips this entity's isExpand, then collapseOthers clears every other
						// entity and redraws the list. On rebind, rotateIndicator turns the
						// indicator to match and the expand section follows isExpand.
						entity.isExpand = !entity.isExpand;
						collapseOthers(entity);
						MobclickAgent.onEvent(getContext(), "topic_plus_sign");
					}
				});
				rotateIndicator(ivExpandIndicator, entity.isExpand);
				// The indicator is always hidden here, while llExpandEvents still follows
				// isExpand.
				holder.setVisible(R.id.ivExpandIndicator, false);
				holder.setVisible(R.id.llExpandEvents, entity.isExpand);

				final ScaleAnimatorView sclAnimViewShareTopic = (ScaleAnimatorView) holder
						.findView(R.id.sclAnimViewShareTopic);
				sclAnimViewShareTopic.setVisibility(View.GONE);
				// The bitmap comes from the row image as a RoundedBitmapDrawable. If the drawable
				// is null, or the cast or getBitmap throws, the launcher icon is shared instead.
				// The view is re-enabled after the dialog opens.
				sclAnimViewShareTopic.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
					@Override
					public boolean onClickIntercept(View v) {
						return true;
					}

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getContext(), "topic_share");
						ImageView image = holder.findView(com.obnotix.yp.R.id.image);
						Bitmap bmp;
						try {
							RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) image.getDrawable();
							if (drawable == null) {
								bmp = BitmapFactory.decodeResource(MainApp.getInstance().getResources(),
										R.mipmap.ic_launcher);
							} else {
								bmp = drawable.getBitmap();
							}
						} catch (Exception e2) {
							bmp = BitmapFactory
									.decodeResource(MainApp.getInstance().getResources(), R.mipmap.ic_launcher);
						}
						String title = entity.topictitle;
						String description = entity.topicintroduction;
						String shareUrl = entity.shareurl;
						AppDialogs.showShareDialog(context, title, description, shareUrl, bmp).show();
						v.setEnabled(true);
					}
				});
				break;
			}
			}
		}

		/**
		 * Entities are matched by topicid with TextUtils.equals, so any entity sharing the tapped
		 * id, including when both ids are null, keeps its state. notifyDataSetChanged makes every
		 * visible row rebind and animate its indicator.
		 */
		private void collapseOthers(TopicEntity entity) {
			if (ListUtil.isEmpty(items)) {
				return;
			}
			for (TopicEntity otherEntity : items) {
				if (!TextUtils.equals(otherEntity.topicid, entity.topicid)) {
					otherEntity.isExpand = false;
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Animates the rotation property from its current value to 45 degrees when expanded or
		 * back to 0, over 200 ms.
		 */
		private void rotateIndicator(View view, boolean expand) {
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
					PropertyValuesHolder.ofFloat("rotation", expand ? 45 : 0));
			animator.setDuration(200);
			animator.start();
		}

		/**
		 * Controls the list's empty view. It is true only when the last response had neither top
		 * topics nor topics and isNoMore is false; a tap on the empty view then calls
		 * refreshTopics.
		 */
		@Override
		public boolean isEmpty() {
			return !isNoMore && !hasTopTopics && !hasTopics;
		}

		/**
		 * Changes only the first entity whose topicid equals id; a null id matches nothing. The
		 * count and flag change in onFadeOutEnd, between the view's fade-out and fade-in, and
		 * notifyDataSetChanged then rebinds the new count. For example, numpraise 7 with thumbUp
		 * true becomes 8 with hasThumbUp 1.
		 */
		public void updateThumbUp(String id, final boolean thumbUp, final ScaleAnimatorView view) {
			for (final TopicEntity entity : items) {
				if (entity.topicid != null && entity.topicid.equals(id)) {
					view.animateContent(new ScaleAnimatorView.AnimationListener() {

						@Override
						public void onFadeOutEnd() {
							if (thumbUp) {
								entity.numpraise = entity.numpraise + 1;
								entity.hasThumbUp = 1;
							} else {
								entity.numpraise = entity.numpraise - 1;
								entity.hasThumbUp = 0;
							}
							notifyDataSetChanged();
						}

						@Override
						public void onFadeInEnd() {
						}
					});
					break;
				}
			}
		}

		/**
		 * Applies an absolute count from an event to every entity with a matching id, casting the
		 * long to int. It redraws the list even when nothing matched.
		 */
		public void updatePraiseCount(String id, boolean hasThumbUp, long currentCount) {
			for (TopicEntity entity : items) {
				if (entity.topicid != null && entity.topicid.equals(id)) {
					if (hasThumbUp) {
						entity.hasThumbUp = 1;
					} else {
						entity.hasThumbUp = 0;
					}
					entity.numpraise = (int) currentCount;
				}
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Rebinds the rows, then scrolls the list smoothly to the first position.
	 */
	@OnClick(R.id.back_top)
	public void backTop() {
		adapter.notifyDataSetChanged();
		this.mListView.smoothScrollToPosition(0);
	}

	@OnClick(R.id.empty)
	public void onClickEmpty() {
		refreshTopics();
	}

	/**
	 * Praise and cancel results both go to updateThumbUp; the isThumbUp flag alone decides whether
	 * the count goes up or down.
	 */
	@Override
	public void showPraised(String topicId, boolean isThumbUp, ScaleAnimatorView view) {
		adapter.updateThumbUp(topicId, isThumbUp, view);
	}

	@Override
	public void showPraiseError(String topicId, String error) {
		// Calls the base showError directly, so this class's override, which resets the refresh
		// state, is not run for praise errors.
		super.showError(error);
	}

	@Override
	public void showCancelPraised(String topicId, boolean isThumbUp, ScaleAnimatorView view) {
		adapter.updateThumbUp(topicId, isThumbUp, view);
	}

	@Override
	public void showCancelPraiseError(String topicId, String error) {
		super.showError(error);
	}

	/**
	 * Does nothing when activity is null. The Intent is built at click time, and CLEAR_TOP with
	 * SINGLE_TOP reuses an existing instance of the target already in the task instead of stacking
	 * a new one.
	 */
	public static void bindNewsClick(final BaseActivity activity, View target,
			final TopicListOutEntity.NewsEntity entity) {
		if (activity == null) {
			return;
		}

		target.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = buildNewsIntent(activity, entity);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startIntent(intent);
			}
		});
	}

	/**
	 * entity must be non-null. type1 "0" opens the news page. type1 "1" opens the news page when
	 * type2 is "0", routes by href when type2 is "1", or opens the annual-review page for the
	 * new-year type2. Any other combination falls back to MainActivity with no extras.
	 */
	public static Intent buildNewsIntent(BaseActivity activity, TopicListOutEntity.NewsEntity entity) {
		// MainActivity with no extras is the result for any type1/type2 pair that no branch below
		// replaces.
		Intent intent = new Intent(activity, MainActivity.class);
		f.a("" + JSON.toJSON(entity));
		if (TextUtils.equals(entity.type1, "0")) {

			intent = new Intent(activity, TopicNewsActivity.class);
			intent.putExtra("extra_topic_news", entity);
		} else if (TextUtils.equals(entity.type1, "1")) {

			if (TextUtils.equals(entity.type2, "0")) {
				intent = new Intent(activity, TopicNewsActivity.class);
				intent.putExtra("extra_topic_news", entity);
			} else if (TextUtils.equals(entity.type2, "1")) {
				// For type2 "1", href is the route code handled by buildRouteIntent.
				intent = buildRouteIntent(activity, entity.href);
			} else if (TextUtils.equals(entity.type2, TopicListOutEntity.NewsEntity.TYPE_2_NEW_YEAR_2017_ANNUAL_STOCKTAKING)) {
				intent = new Intent(activity, NewYearActivity.class);
			}
		}
		return intent;
	}

	// 部分Intent跳转到登录
	private static Intent buildRouteIntent(BaseActivity activity, String route) {
		if ((TextUtils.equals(route, "01") || TextUtils.equals(route, "02")
				|| TextUtils.equals(route, "24") || TextUtils.equals(route, "25")) || activity.isUserLoggedIn()) {
			Intent intent = new Intent(activity, MainActivity.class);
			if (TextUtils.equals(route, "01")) {
				intent = new Intent(activity, EventActivity.class);
			} else if (TextUtils.equals(route, "02")) {
				intent = new Intent(activity, AllActivitiesListActivity.class);
			} else if (TextUtils.equals(route, "03")) {
				// Codes "03" and "04" build the same Intent: the main-tab action with main index 2
				// and secondary index 1.
				intent.setAction("action_to_main_tab")
						.putExtra("extra_main_tab_index", 2)
						.putExtra("extra_secondary_tab_index", 1);
			} else if (TextUtils.equals(route, "04")) {
				intent.setAction("action_to_main_tab")
						.putExtra("extra_main_tab_index", 2)
						.putExtra("extra_secondary_tab_index", 1);
			} else if (TextUtils.equals(route, "05")) {
				intent = new Intent(activity, MyWalletListActivity.class);
			} else if (TextUtils.equals(route, "06")) {
				intent = new Intent(activity, MyWalletActivity.class);
			} else if (TextUtils.equals(route, "09")) {
				intent = new Intent(activity, MyMsgActivity.class);
			} else if (TextUtils.equals(route, "11")) {
				intent = new Intent(activity, MyUploadTabActivity.class);
				// Codes "11", "12", "26", "13" and "14" select upload state indexes 0 through 4,
				// in that order, all with type index 0.
				intent.setAction("action_refresh_my_upload_tab")
						.putExtra("extra_my_upload_tab_type_index", 0)
						.putExtra("extra_my_upload_tab_state_index", 0);
			} else if (TextUtils.equals(route, "12")) {
				intent = new Intent(activity, MyUploadTabActivity.class);
				intent.setAction("action_refresh_my_upload_tab")
						.putExtra("extra_my_upload_tab_type_index", 0)
						.putExtra("extra_my_upload_tab_state_index", 1);
			} else if (TextUtils.equals(route, "26")) {
				intent = new Intent(activity, MyUploadTabActivity.class);
				intent.setAction("action_refresh_my_upload_tab")
						.putExtra("extra_my_upload_tab_type_index", 0)
						.putExtra("extra_my_upload_tab_state_index", 2);
			} else if (TextUtils.equals(route, "13")) {
				intent = new Intent(activity, MyUploadTabActivity.class);
				intent.setAction("action_refresh_my_upload_tab")
						.putExtra("extra_my_upload_tab_type_index", 0)
						.putExtra("extra_my_upload_tab_state_index", 3);
			} else if (TextUtils.equals(route, "14")) {
				intent = new Intent(activity, MyUploadTabActivity.class);
				intent.setAction("action_refresh_my_upload_tab")
						.putExtra("extra_my_upload_tab_type_index", 0)
						.putExtra("extra_my_upload_tab_state_index", 4);
			} else if (TextUtils.equals(route, "15")) {
				intent = new Intent(activity, MyFocusTabActivity.class);
				intent.putExtra("extra_my_focus_tab_type_index", 0)
						.putExtra("extra_my_focus_tab_state_index", 0);
			} else if (TextUtils.equals(route, "16")) {
				intent = new Intent(activity, MyFocusTabActivity.class);
				intent.putExtra("extra_my_focus_tab_type_index", 0)
						.putExtra("extra_my_focus_tab_state_index", 1);
			} else if (TextUtils.equals(route, "17")) {
				intent = new Intent(activity, MyFocusTabActivity.class);
				intent.putExtra("extra_my_focus_tab_type_index", 0)
						.putExtra("extra_my_focus_tab_state_index", 2);
			} else if (TextUtils.equals(route, "18")) {
				// Codes "18" to "20" use task type index 1 and codes "21" to "23" use type index
				// 2, with state indexes 0 to 2 within each group.
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 1)
						.putExtra("extra_my_task_tab_state_index", 0);
			} else if (TextUtils.equals(route, "19")) {
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 1)
						.putExtra("extra_my_task_tab_state_index", 1);
			} else if (TextUtils.equals(route, "20")) {
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 1)
						.putExtra("extra_my_task_tab_state_index", 2);
			} else if (TextUtils.equals(route, "21")) {
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 2)
						.putExtra("extra_my_task_tab_state_index", 0);
			} else if (TextUtils.equals(route, "22")) {
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 2)
						.putExtra("extra_my_task_tab_state_index", 1);
			} else if (TextUtils.equals(route, "23")) {
				intent = new Intent(activity, MyTaskTabActivity.class);
				intent.putExtra("extra_my_task_tab_type_index", 2)
						.putExtra("extra_my_task_tab_state_index", 2);
			} else if (TextUtils.equals(route, "24")) {
				intent = new Intent(activity, StudyActivity.class);
			} else if (TextUtils.equals(route, "25")) {
				intent = new Intent(activity, HelpActivity.class);
			}
			return intent;
		} else {
			return new Intent(activity, LoginActivity.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into the adapter. Either kind of topic opens
		// the detail screen with its id as a string.
		TopicEntity entity = adapter.getItem(position);
		if ("3".equals(entity.topickind)) {
			startIntent(new Intent(this, TopicDetailActivity.class).putExtra("extra_topic_id",
					String.valueOf(entity.topicid)));
		} else {
			startIntent(new Intent(this, TopicDetailActivity.class).putExtra("extra_topic_id",
					String.valueOf(entity.topicid)));
		}
	}

	/**
	 * Praise changes posted from other screens are applied here through updatePraiseCount, so the
	 * counts in this list stay in step.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PraiseChangeEvent event) {
		adapter.updatePraiseCount(event.topicId, event.hasThumbUp, event.praiseCount);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CommentCountEvent event) {
		// commentCount must be a decimal integer string, because Integer.parseInt throws
		// otherwise. setItems runs once for each matching entity.
		for (TopicListOutEntity.TopicEntity entity : topicList) {
			if (TextUtils.equals(event.topicId, entity.topicid)) {
				entity.commentcount = Integer.parseInt(event.commentCount);
				adapter.setItems(topicList);
			}
		}
	}

	/**
	 * These TopicView callbacks are left empty; this screen acts only on list results and errors.
	 */
	@Override
	public void showDistrict(String district) {
	}

	@Override
	public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> data) {
	}

	@Override
	public void showTopicDetail(TopicDetailOutEntity data) {
	}

	@Override
	public void showSuccess(String tips) {
	}

	@Override
	public void showMessage(String tips) {
	}

	@Override
	public void showUploadError(String error) {
	}

	@Override
	public void showNotice(String tips) {
	}

	@Override
	public void showFailure(String error) {
	}

}
