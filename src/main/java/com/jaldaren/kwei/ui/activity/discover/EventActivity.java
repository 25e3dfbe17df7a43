/*
 * Shows a paged, pull-to-refresh list of reported events that the user can filter, praise, follow
 * or open, and starts a photo upload from the floating button. The init hooks create the two
 * presenters, register on the event bus, and set up the adapter and refresh header, which posts an
 * automatic refresh. A refresh resets lastId and asks EventListPresenter for the first page;
 * showEvents adds each page, keeps the returned lastid for the next page, and stores the first
 * response as filterOption. The filter screen sends back an edited filterOption through
 * onActivityResult, which reloads from the top. Praise and follow clicks go through
 * EventPraiseFollowPresenter, and results or bus events from other screens update the same rows in
 * place.
 */
package com.jaldaren.kwei.ui.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.LoginSuccessEvent;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view for both presenters: EventListView receives pages and list errors, and
 * EventPraiseFollowView receives praise and follow outcomes.
 */
public class EventActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		EventPraiseFollowPresenter.EventPraiseFollowView, EventListView {

	@BindView(R.id.material_style_ptr_frame)
	PtrFrameLayout mPtrFrame;
	@BindView(R.id.list_view)
	DropDownListView mListView;
	@BindView(R.id.empty)
	View mEmpty;
	/**
	 * Although named like an image, this is the filter TextView; its right compound drawable shows
	 * whether any filter option is checked.
	 */
	@BindView(R.id.tvActivityFloatFilter)
	TextView ivFilter;

	private EventListPresenter listPresenter;
    private EventPraiseFollowPresenter interactPresenter;

	/**
	 * Paging cursor. The empty string marks the next response as a first page that replaces the
	 * list; otherwise it holds the lastid of the previous response, sent to fetch the following
	 * page.
	 */
	private String lastId;
    private EventAdapter adapter;
	/**
	 * Null until the first page arrives, then the first response itself, later the copy returned
	 * by the filter screen; it is sent with every load, and openFilter does nothing while it is
	 * null.
	 */
	private BaseEventListOutEntity filterOption;
	private MainExpandUploadDialog uploadDialog;

	/**
	 * Does nothing before initListeners has created the adapter.
	 */
	public void scrollToTop() {
		if (adapter == null) {
			return;
		}
		mListView.smoothScrollToPosition(0);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.activity_event);
	}

	@Override
	protected void initViews() {
		listPresenter = new EventListPresenter(this);
		interactPresenter = new EventPraiseFollowPresenter(this);
		// Paired with unregisterEventBus in onDestroy; the three onEventMainThread handlers
		// receive events only between these two calls.
		registerEventBus(this);
	}

	@Override
	protected void initListeners() {
		setLeftTitleBar("城市问题", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
		setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        adapter = new EventAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setShowFooterWhenNoMore(true);
		// setEmptyView shows the empty view at once because the adapter is still empty, so it is
		// hidden until the first load changes the data.
		mListView.setEmptyView(mEmpty);
		mEmpty.setVisibility(View.GONE);
		setupRefresh();
	}

	private void setupRefresh() {
		CGBHeader header = new CGBHeader(getContext());
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, DensityUtil.dip2px(this, 5.0F), 0, DensityUtil.dip2px(this, 10.0F));
		mPtrFrame.setHeaderView(header);
		// The header is both the header view and a UI handler, so it is drawn and also follows the
		// pull progress.
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the library's default check finds mListView
				// scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}
		});
		// The automatic refresh calls onRefreshBegin, which runs reloadList for the first page.
		autoRefresh();
	}

	@OnClick(R.id.tvActivityFloatUpload)
	void onUploadClick(View view) {
		showUploadChoice(view);
	}

	@OnClick(R.id.tvActivityFloatFilter)
	void onFilterClick() {
		openFilter();
	}

	private void showUploadChoice(View view) {
		// Guests go to the login screen and the upload flow does not start.
		if (!isUserLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
        MobclickAgent.onEvent(context, "city_problem_event_list_camera_01");
		// With the expanded upload option enabled, a dialog offers the choices; otherwise the
		// camera opens directly.
		if (userManager.isExpandUploadEnabled()) {
			uploadDialog = new MainExpandUploadDialog(this);
			uploadDialog.show();
		} else {
			openCamera(view);
		}
	}

	private void openCamera(View view) {
        MobclickAgent.onEvent(context, "common_event_02");
		// The photo file is named after the current time in milliseconds; the flag is true only
		// when the clicked view's id is task_camera, and request code 105 routes the photo to
		// onActivityResult.
		CameraActivity.start(this, FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis())), 500,
				view.getId() == R.id.task_camera, 105);
	}

	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets bounds
	 * from its minimum size before being set.
	 */
	private void setTranslucentStatus(boolean filtered) {
		Drawable drawable;
		if (filtered) {
			drawable = getResources().getDrawable(
					R.drawable.icon_discovery_choose_filtered);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ivFilter.setCompoundDrawables(null, null, drawable, null);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.icon_discovery_choose_empty);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ivFilter.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	protected void initData() {
		mListView.setOnItemClickListener(this);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reaching the list bottom loads the next page using the stored lastId.
				loadMore();
			}
		});
	}

	public void autoRefresh() {
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The 200 ms delay can outlast the activity; unbind sets mPtrFrame to null, so the
				// check prevents refreshing on a cleared binding.
				if (null != mPtrFrame) {
					mPtrFrame.autoRefresh();
				}
			}
		}, 200);
	}

	private void reloadList() {
		// Clearing lastId makes showEvents treat the response as a first page and replace the
		// list.
		lastId = "";
		listPresenter.loadEvents(lastId, filterOption);
	}

	private void loadMore() {
		listPresenter.loadEvents(lastId, filterOption);
	}

	public void openFilter() {
		// No filter screen opens until a first page has supplied filterOption.
		if (filterOption != null) {
			startActivityForResult(new Intent(this,
							DiscoveryChooseActivity.class)
							.putExtra("extra_choose_option",
									filterOption),
					3);
		}
	}

	/**
	 * True when at least one option in any field is checked; recomputed on every filter-screen
	 * result.
	 */
	public boolean filtered = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 3:
				if (resultCode == RESULT_OK) {
					// If the result has no option extra, filterOption becomes null, filtered keeps
					// its previous value, and the next showEvents stores the fresh response as the
					// filter.
					filterOption = (BaseEventListOutEntity) data
							.getSerializableExtra("extra_choose_option");
					if (filterOption != null) {
						filtered = false;
						// The labelled break leaves both loops at the first checked option: with
						// field A unchecked and the second option of field B checked, the scan
						// stops there with filtered true.
						first:
						for (BaseEventListOutEntity.Field i : filterOption.fields) {
							for (BaseEventListOutEntity.Field.Option j : i.options) {
								if (j.isChecked()) {
									filtered = true;
									break first;
								}
							}
						}
					}
					FilterOption event;
					event = new FilterOption(filtered);
					setTranslucentStatus(event.getChecked());
					// Scrolling up first lets the pull check pass, and the refresh then reloads
					// page one with the new filter.
					scrollToTop();
					autoRefresh();

				}
				break;
			case 105:
				if (resultCode != RESULT_OK) {
					break;
				}
				// Forwards the captured photo and the newbie flag from the camera result to the
				// upload-type screen.
				File sourceFile = (File) data.getSerializableExtra("extra_camera_file");
				startIntent(new Intent(context, UploadTypeActivity.class).putExtra(
						"extra_take_photo_file", sourceFile).putExtra(
						"extra_is_from_newbie", data.getBooleanExtra("extra_is_from_newbie", false)));
				break;
		}
	}

	/**
	 * Holds only the filtered flag, here passed on to setTranslucentStatus to pick the filter
	 * icon.
	 */
	static public class FilterOption {
		private boolean checked;

		public FilterOption(boolean checked) {
			this.checked = checked;
		}

		public boolean getChecked() {
			return checked;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseEventOutEntity item = adapter.getItem(position);
		// The event id is sent as a string along with a fixed get-type value.
		startIntent(new Intent(this, EventDetailActivity.class).putExtra(
				"extra_discover_event_id", String.valueOf(item.eventid))
				.putExtra("extra_get_type", "1"));

	}

	/**
	 * Binds event rows; its update methods find a row by eventid or position, change the entity in
	 * place and notify the list so only visible rows rebind.
	 */
	class EventAdapter extends CommonAdapter<BaseEventOutEntity> {
		public EventAdapter(Context context) {
			super(context, R.layout.layout_discover_city_problems_list_item);
		}

		/**
		 * The flag is stored as "1" or "0"; with updateCount the count moves by one, e.g. 4
		 * becomes 5 on follow. Only the first row with the id changes, and an id not in the list
		 * changes nothing.
		 */
		public void updateFollowState(String eventId, boolean followed, boolean updateCount) {
			for (final BaseEventOutEntity i : items) {
				if (i.eventid.equals(eventId)) {
					i.followed = followed ? "1" : "0";
					if (updateCount) {
						i.setNumfollow(followed ? i.numfollow + 1 : i.numfollow - 1);
					}
					EventAdapter.this.notifyDataSetChanged();
					break;
				}
			}
		}

		/**
		 * Same lookup as updateFollowState, but setPraised and setNumpraise change the entity;
		 * unpraising with updateCount turns 3 into 2.
		 */
		public void updatePraiseState(String eventId, boolean praised, boolean updateCount) {
			for (final BaseEventOutEntity i : items) {
				if (i.eventid.equals(eventId)) {
					i.setPraised(praised);
					if (updateCount) {
						i.setNumpraise(i.getNumpraise() + (praised ? 1 : -1));
					}
					EventAdapter.this.notifyDataSetChanged();
					break;
				}
			}
		}

		/**
		 * The count and flag change only in onFadeOutEnd, after the old content has faded out, and
		 * the list then rebinds with the new values.
		 */
		public void animateFollow(String eventId, int followCount, final boolean followed, ScaleAnimatorView followView) {
			for (final BaseEventOutEntity i : items) {
				if (i.eventid.equals(eventId)) {
					followView.animateContent(new ScaleAnimatorView.AnimationListener() {
						@Override
						public void onFadeOutEnd() {
							if (followed) {
								i.numfollow++;
								i.followed = "1";
							} else {
								i.numfollow--;
								i.followed = "0";
							}
							EventAdapter.this.notifyDataSetChanged();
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
		 * Finds the row by its list position at click time instead of by id, and applies the
		 * change once the fade-out ends.
		 */
		public void animatePraise(final int position, final boolean praised, final ScaleAnimatorView praiseView) {
			praiseView.animateContent(new ScaleAnimatorView.AnimationListener() {
				@Override
				public void onFadeOutEnd() {
					if (praised) {
						EventAdapter.this.items.get(position).numpraise++;
						EventAdapter.this.items.get(position).praised = "1";
					} else {
						EventAdapter.this.items.get(position).numpraise--;
						EventAdapter.this.items.get(position).praised = "0";
					}
					notifyDataSetChanged();
				}

				@Override
				public void onFadeInEnd() {

				}
			});
		}

        /**
         * After login, marks each row whose poster uid differs from the current user id;
         * TextUtils.equals also handles a null uid or id.
         */
        private void refreshLoginState() {
            String myUserId = userManager.getUserId();
            for (BaseEventOutEntity i : items) {
                i.isUserLoginButNotMe = !TextUtils.equals(i.userinfo.uid, myUserId);
            }
            notifyDataSetChanged();
        }

        @Override
		public void convert(final CommonViewHolder holder, final BaseEventOutEntity item) {
			holder.setText(R.id.tv_user_name, item.userinfo.uname)
					.setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(item.reporttime))
					.setBackgroundResource(R.id.tv_user_type, UserTypeUtils.getUserBadgeResId(
							item.userinfo.utype, item.userinfo.celebrity));
			holder.setText(R.id.eventTypeName, item.eventtypename);

			FrameLayout imageWapper = holder.findView(R.id.image_wapper);
			int screenWidth = ScreenUtil.getScreenWidth(context);
			// The image area spans the screen width and is half as tall, e.g. 1080 px wide gives
			// 540 px.
			imageWapper.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5f)));

			// showEvents only keeps items with at least one image URL and a non-null userinfo, so
			// get(0) and userinfo are present here.
			final String imgUrl = item.imageurls.get(0);
			holder.setImageUrl(R.id.network_imageview, imgUrl, R.drawable.bg_image_def);
			holder.setText(R.id.reward, item.getReward());

			final ScaleAnimatorView followView = holder.findView(R.id.sav_like);
			final ScaleAnimatorView praiseView = holder.findView(R.id.sav_praise);
			followView.setContent(String.valueOf(item.numfollow));
			praiseView.setContent(String.valueOf(item.numpraise));
			followView.setImageViewStatus(item.isFollowed() && isUserLoggedIn());
			praiseView.setImageViewStatus(item.isPraised() && isUserLoggedIn());

			holder.setImageUrl(R.id.avtar_user_image, item.userinfo.hurl, R.drawable.headpic_center);
			
			String eventdesc=item.eventdesc;
			// Descriptions over 60 characters are cut: 75 characters become the first 60 plus
			// "...", and exactly 60 stay whole.
			if(eventdesc!=null&&eventdesc.length()>60){
				eventdesc=eventdesc.substring(0,60)+"...";
			}
			holder.setText(R.id.eventDesc, eventdesc);
			holder.setText(R.id.tv_from, "来自" + item.eventfromname);
			// The source label is hidden for eventfrom "1" and shown for every other value.
			holder.setVisible(R.id.tv_from, !"1".equals(item.eventfrom));
			holder.setVisible(R.id.vip, UserTypeUtils.isKnownUserType(item.userinfo.utype));
			// The reward row is only considered for sources "1", "2" and "5"
			boolean showReward = false;
			if ("1".equals(item.eventfrom)) {
				showReward = item.hasGrantReward();
			} else if ("2".equals(item.eventfrom)) {
				showReward = item.hasGrantReward();
			} else if ("3".equals(item.eventfrom)) {
			} else if ("5".equals(item.eventfrom)) {
				showReward = item.hasGrantReward();
			}
			// Besides showReward, the value must be non-empty and not parse to zero, so "0.00"
			// hides the row.
			holder.setVisible(R.id.ll_reward, showReward && !TextUtils.isEmpty(item.rewardvalue)
					&& DecimalUtil.parseDoubleOrZero(item.rewardvalue) != 0);

			praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
				@Override
				public boolean onClickIntercept(View view) {
					// Returns false when praising is disabled for the item, or for a guest after
					// opening the login screen; only a logged-in user on an enabled item gets
					// true.
					if (!item.canClickPraise) {
						return false;
					}
					if (!isUserLoggedIn()) {
						startActivity(new Intent(EventActivity.this, LoginActivity.class));
						return false;
					}
					return true;
				}

				@Override
				public void onClick(View view) {
					if (!item.isPraised()) {
						// The third argument is the target state: true when praising, false when
						// cancelling; the row position lets the result find the row again.
						interactPresenter.praise(item.eventid, holder.getPosition(), !item.isPraised(), praiseView);
					} else {
						interactPresenter.cancelPraise(item.eventid, holder.getPosition(), !item.isPraised(), praiseView);
					}
				}
			});
			followView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
				@Override
				public boolean onClickIntercept(View view) {
					if (!item.canClickLike) {
						return false;
					}
					if (!isUserLoggedIn()) {
						startActivity(new Intent(EventActivity.this, LoginActivity.class));
						return false;
					}
					return true;
				}

				@Override
				public void onClick(View view) {
					// Same as praise: the target state is the opposite of the current follow flag,
					// and the result is matched by event id.
					if (item.isFollowed()) {
						interactPresenter.unfollow(item.eventid, !item.isFollowed(), followView);
					} else {
						interactPresenter.follow(item.eventid, !item.isFollowed(), followView);
					}
				}
			});
			holder.setVisible(R.id.share, item.canShare() && !TextUtils.equals(item.verifystatus, "7"));
			holder.setOnClickListener(R.id.share, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView imageView = holder.findView(R.id.network_imageview);
					// Shares the bitmap already loaded into the row image; if the drawable or its
					// bitmap is missing, a toast is shown instead.
					BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
					if (drawable != null) {
						Bitmap bitmap = drawable.getBitmap();
						if (bitmap != null) {
							String content = item.eventdesc, url = item.shareurl;
							String title = String.format("%1$s上传了一个%2$s的事件 - 益拍", item.userinfo.uname,
									item.eventtypename);
							AppDialogs.showShareDialog(context, title, content, url, bitmap).show();
							return;
						}
					}
					ThrottledToastUtil.showLongToast(EventActivity.this.getContext(), R.string.get_bitmap_fail);
				}
			});
			holder.setVisibility(R.id.share, View.GONE);
		}
	}

	@Override
	public void showError(String msg) {
		// Ends both the pull-refresh and load-more indicators so neither keeps spinning after a
		// failed load.
		mPtrFrame.refreshComplete();
		mListView.onBottomComplete();
		super.showError(msg);
	}

	@Override
	public void showEvents(BaseEventListOutEntity entity) {
		// Only the first response becomes the filter; later pages keep the existing filterOption.
		if (filterOption == null) {
			filterOption = entity;
		}
		// An empty lastId means this is a first page, so earlier rows are dropped before the new
		// ones are added.
		if (TextUtils.equals(lastId, "")) {
			events.clear();
		}
		ArrayList<BaseEventOutEntity> temp = new ArrayList<>();
		// Drops items without userinfo or images, which convert needs.
		for (BaseEventOutEntity i : entity.list) {
			if (i.userinfo != null && !ListUtil.isEmpty(i.imageurls)) {
				temp.add(i);
			}
		}
        if (!ListUtil.isEmpty(temp)) {
            events.addAll(temp);
		}
		// The count is taken from the server page before the filtering above. With 7 items, or
		// none, paging ends. A page where 2 of 10 items lack images does not end it.
		boolean hasNoMore = entity.list.size() < 10;
		// The adapter gets the same events list each time, now holding every kept item from page
		// one to this page.
		adapter.setItems(events);
		mListView.setHasMore(!hasNoMore);
		// Only first-page loads end the pull header; this check runs before lastId changes, so it
		// uses the cursor of this request.
		if (TextUtils.equals(lastId, "")) {
			mPtrFrame.refreshComplete();
		}
		lastId = entity.lastid;
		mListView.onBottomComplete();
	}

    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> output, boolean futureFollow,
                                 ScaleAnimatorView followView) {
		// The row is found by the server's event id, and its count changes by one when the
		// animation fades out.
		adapter.animateFollow(output.data.eventId, output.data.numfollow, futureFollow, followView);
    }

    /**
     * These upload, detail, failure, notice and district callbacks do nothing on this screen.
     */
    @Override
	public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {

	}

	@Override
	public void showEventDetail(EventDetailOutEntity data) {

	}

	@Override
	public void showUploadMessage(String message) {

	}

	@Override
	public void showUploadError(String msg) {

	}

	@Override
	public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> output, int position,
                                 boolean praised, ScaleAnimatorView praiseView) {
		// The row is found by the position captured at click time.
		adapter.animatePraise(position, praised, praiseView);
	}

	@Override
	public void showFollowError(String msg, String eventId, boolean futureFollow) {
		// Clears both list indicators, then shows the message through BaseActivity's showError.
		mPtrFrame.refreshComplete();
		mListView.onBottomComplete();
		super.showError(msg);
	}

	@Override
	public void showPraiseError(String msg, int position, boolean futurePraise) {
		mPtrFrame.refreshComplete();
		mListView.onBottomComplete();
		super.showError(msg);
	}

	/**
	 * Backing list for the adapter: cleared on each first page and extended by each later one.
	 */
	private ArrayList<BaseEventOutEntity> events = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowEvent
                                          event) {
        // The adapter is null until initListeners runs; with updateCount true, a follow made
        // elsewhere also moves the count by one.
        if (adapter != null) {
            adapter.updateFollowState(event.eventId, event.followed, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPraiseEvent event) {
        if (adapter != null) {
            adapter.updatePraiseState(event.eventId, event.praised, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        if (adapter != null) {
            // A login made elsewhere updates the isUserLoggedInButNotMe marks of the rows already
            // shown.
            adapter.refreshLoginState();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Matches registerEventBus in initViews, so no bus event reaches the activity after it is
        // destroyed.
        unregisterEventBus(this);
	}

    @Override
	protected void initOthers() {
	}

	@Override
	public void showFailure(String msg) {

	}

	@Override
	public void showNotice(String title) {
	}

	@Override
	public void showDistrict(String districtname) {

	}
}
