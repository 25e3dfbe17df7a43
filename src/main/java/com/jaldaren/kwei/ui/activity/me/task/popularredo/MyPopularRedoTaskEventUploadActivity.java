/*
 * Collects the evidence for a redo task (photos, a description and a position), checks it against
 * the task's required flags, and either sends it or keeps it on the task for later. The task
 * arrives as a serialized intent extra, and its isphoto, isdescription and isposition flags decide
 * which sections show and which checks onUploadClick enforces. A valid submission passes a
 * weak-network prompt and a confirmation dialog. Offline it goes through saveLocalEvent; online
 * the photos upload first, and showUploadResult then sends the event with the returned image URLs.
 * A countdown to the task's end time disables the check button once it reaches zero.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.adapter.PhotoGridAdapter2;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ListViewUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.event.EventListPresenter.EventCategories;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadLocationActivity;
import com.jaldaren.kwei.ui.entity.ImageItem;
import com.jaldaren.kwei.ui.event.LocLatLngEvent;
import com.jaldaren.kwei.ui.event.UploadSuccessEvent;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the RedoTaskView for RedoTaskPresenter; only photo upload results, redo success, notices
 * and failures do work here, and the other view callbacks are empty.
 */
public class MyPopularRedoTaskEventUploadActivity extends BaseLocationActivity
		implements AdapterView.OnItemClickListener, RedoTaskView {

	/**
	 * This section and the two below are shown or hidden in initListeners by the task's three
	 * required flags.
	 */
	@BindView(R.id.llRedoAddress)
	LinearLayout llRedoAddress;
	@BindView(R.id.llRedoDesc)
	LinearLayout llRedoDesc;
	@BindView(R.id.llRedoPhoto)
	LinearLayout llRedoPhoto;
	@BindView(R.id.lineOne)
	ImageView lineOne;
	@BindView(R.id.lineTwo)
	ImageView lineTwo;

	/**
	 * Callers must pass the task under extra_popular_redo_task, since the next lines dereference
	 * it. A fresh localUnuploadEvent is attached so saveLocalEvent can fill its fields directly.
	 */
	@Override
	protected void initViews() {
		taskDetail = (MyPopularRedoTaskDetailOutEntity) getIntent()
				.getSerializableExtra("extra_popular_redo_task");
		taskDetail.task.localUnuploadEvent = new BaseEventOutEntity();
		uploadPresenter = new RedoTaskPresenter(this);
		imageUploader = new UploadPresenter(this);
		// Paired with unregisterEventBus in onDestroy; it lets onEventMainThread receive the
		// LocLatLngEvent posted by the map screen.
		registerEventBus(this);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.ac_upload_my_redo_task_event);
	}

	@Override
	protected void initListeners() {
		setLeftTitleBar("上传事件", null,
				getDrawableById(R.drawable.icon_common_title_bar_back_black));
		setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
		// Needs taskDetail, which initViews assigns; the tag icon is picked by the event's type.
		mIvTag.setBackgroundResource(EventCategories
				.getCategoryIcon(taskDetail.task.event.eventtype));

		photoAdapter = new PhotoGridAdapter2(context);
		mGrid.setAdapter(photoAdapter);
		refreshPhotoGrid();
		// Each flag is true only for the exact string "1"; any other value such as "0" hides the
		// section and skips its check in onUploadClick and showUploadResult.
		isPhotoRequired = taskDetail.task.isphoto.equals("1") ? true : false;
		isDescRequired = taskDetail.task.isdescription.equals("1") ? true
				: false;
		isPositionRequired = taskDetail.task.isposition.equals("1") ? true
				: false;
		llRedoPhoto.setVisibility(isPhotoRequired ? View.VISIBLE : View.GONE);
		llRedoDesc.setVisibility(isDescRequired ? View.VISIBLE : View.GONE);
		llRedoAddress.setVisibility(isPositionRequired ? View.VISIBLE
				: View.GONE);

		mCountdownView.customTimeShow(false, true, true, true, false);
		// Remaining time in milliseconds. For example, an endtime one hour ahead gives about
		// 3,600,000 and starts the countdown, while an endtime already passed gives zero or less
		// and disables the button at once.
		long delta = DateUtils.parseToMillis(taskDetail.task.endtime)
				- DateUtils.now();
		if (delta > 0) {
			mCountdownView.start(delta);
		} else {
			showExpired();
		}
	}

	/**
	 * Used both when the task has ended before setup and when the countdown finishes, leaving the
	 * check button unclickable with grey styling.
	 */
	private void showExpired() {
		mBtnCheck.setText("已失效");
		mBtnCheck.setClickable(false);
		mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
	}

	/**
	 * Appends the photo last written by the camera, if there is one, to the adapter's current
	 * items, then resizes the grid. At setup photoFile is still null, so only the existing items
	 * are set.
	 */
	private void refreshPhotoGrid() {
		ArrayList<ImageItem> items = photoAdapter.getPhotoItems();
		if (photoFile != null) {
			// The grid shows a downsampled thumbnail decoded from the file path, with 128 passed
			// to BitmapUtils, not the full image.
			Bitmap thumbnail = BitmapUtils.decodeSampled(
					photoFile.getAbsolutePath(), 128);
			// New photos are added with checked false, so tapping them opens the viewer rather
			// than the camera.
			items.add(new ImageItem(photoFile.getAbsolutePath(), thumbnail,
					false));
		}
		photoAdapter.setItems(items);
		// The grid height is recomputed whenever the item count changes, passing 3 to
		// ListViewUtils.
		ListViewUtils.setGridViewHeight(mGrid, 3);
	}

	@Override
	protected void initData() {
		// Caps the location note at 100 characters and the description at 400.
		TextLengthFilter.setMaxLength(this, mEtLocDes, 100, null);
		TextLengthFilter.setMaxLength(this, mEtPhotDes, 400, null);
		// As soon as the text is non-empty, the red error styling that onUploadClick sets is
		// replaced by the normal background and colors; clearing the text again does not bring the
		// error style back.
		mEtPhotDes.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(s.toString())) {
					mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
					mEtPhotDes
							.setHintTextColor(ContextCompat.getColor(context,
									R.color.common_txt_hint));
					mEtPhotDes.setTextColor(ContextCompat.getColor(context,
							R.color.common_txt));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mEtLocDes.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(s.toString())) {
					mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_1);
					mEtLocDes
							.setHintTextColor(ContextCompat.getColor(context,
									R.color.common_txt_hint));
					mEtLocDes.setTextColor(ContextCompat.getColor(context,
							R.color.common_txt));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A focus change in either direction restores normal styling. Padding of 10dp horizontally
		// and 9dp vertically is set again because changing the background resource can replace the
		// view's padding.
		mEtPhotDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_1);
				mEtPhotDes
						.setHintTextColor(
								getResources()
										.getColor(R.color.common_txt_hint));
				mEtPhotDes.setTextColor(getResources().getColor(
						R.color.common_txt));
				int paddingBottom = DensityUtil.dp2px(context,9.0F);
				int paddingTop = DensityUtil.dp2px(context,9.0F);
				int paddingRight = DensityUtil.dp2px(context,10.0F);
				int paddingLeft = DensityUtil.dp2px(context,10.0F);
				mEtPhotDes.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
			}
		});

		mGrid.setOnItemClickListener(this);
		// Covers a task that expires while this screen is open.
		mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
			@Override
			public void onEnd(CountdownView dv) {
				showExpired();
			}
		});
	}

	@Override
	protected void initOthers() {
		// Requests one fix from each source; onUploadClick later needs address and district as
		// well as latitude and longitude.
		locateOnceByGps();
		locateOnceByBaidu();
	}

	@OnClick(R.id.llUpload)
	public void hideKeyboard(View view) {
		KeyboardUtils.hideKeyboard(view);
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, so the user sees one
	 * message at a time: photos, description, location note, address and district, system location
	 * service, latitude and longitude, then network type. For example, a photo-required task with
	 * two images shows the three-photo message and never reaches the description check.
	 */
	@OnClick(R.id.btn_upload)
	void onUploadClick() {
		// The values are captured once and passed through the dialogs as finals, so edits made
		// while a dialog is open are not used by saveLocalEvent or confirmAndUpload.
		final ArrayList<String> photos = photoAdapter.getPhotoPaths();
		final String position = mTvLocation.getText().toString();
		final String positionadd = mEtLocDes.getText().toString();
		final String eventdesc = mEtPhotDes.getText().toString();
		if (isPhotoRequired && ListUtil.isEmpty(photos)) {
			AppDialogs.showAutoDismissDialog(context, "请添加图片后再上传")
					.show();
			return;
		}

		// When photos are required there must be at least three; when they are not, the count is
		// never checked.
		if (isPhotoRequired && photos.size() < 3) {
			AppDialogs.showAutoDismissDialog(context, "请至少上传三张图片")
					.show();
			return;
		}

		if (isDescRequired && TextUtils.isEmpty(eventdesc)) {
			AppDialogs.showAutoDismissDialog(context, "请填写事件的描述后再上传")
					.show();
			// Red background, hint and text mark the empty field; the field's TextWatcher clears
			// this style once the user types.
			mEtPhotDes.setBackgroundResource(R.drawable.bg_common_edit_2);
			mEtPhotDes.setHintTextColor(Color.parseColor("#ff472e"));
			mEtPhotDes.setTextColor(Color.parseColor("#ff472e"));
			// Padding is set again after the background change, which can replace it.
			int paddingBottom = DensityUtil.dp2px(context,9.0F);
			int paddingTop = DensityUtil.dp2px(context,9.0F);
			int paddingRight = DensityUtil.dp2px(context,10.0F);
			int paddingLeft = DensityUtil.dp2px(context,10.0F);
			mEtPhotDes.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
			return;
		}

		if (isPositionRequired && TextUtils.isEmpty(positionadd)) {
			AppDialogs.showAutoDismissDialog(context, "为了方便我们能核查,请务必填写")
					.show();
			mEtLocDes.setBackgroundResource(R.drawable.bg_common_edit_2);
			mEtLocDes.setHintTextColor(Color.parseColor("#ff472e"));
			mEtLocDes.setTextColor(Color.parseColor("#ff472e"));
			int paddingBottom = DensityUtil.dp2px(context,9.0F);
			int paddingTop = DensityUtil.dp2px(context,9.0F);
			int paddingRight = DensityUtil.dp2px(context,10.0F);
			int paddingLeft = DensityUtil.dp2px(context,10.0F);
			mEtLocDes.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
			return;
		}

		// address and district are filled by the Baidu callback or by the map screen, and stay
		// null until one of these arrives.
		if (address == null || district == null) {
			AppDialogs.showAutoDismissDialog(context, "请重新定位后再上传").show();
			return;
		}

		if (!DeviceInfoUtil.isGpsEnabled((Context) this)) {
			AppDialogs
					.showTitledTwoButtonDialog(
							this,
							"定位服务开启",
							"请在系统设置中开启定位服务",
							"稍后再说",
							"现在去设置",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Location settings open only when which equals R.id.right;
									// the other button does nothing here, and the upload is not
									// resumed in either case.
									if (which == R.id.right) {
										DeviceInfoUtil
												.openLocationSettings(context);
									}
								}
							}).show();
			return;
		}

		if (latitude == null || longitude == null) {
			AppDialogs.showAutoDismissDialog(context, "请等待GPS定位成功后再上传")
					.show();
			return;
		}

		// On 2G the user may store the event and return to main tab index 3, or continue to the
		// usual confirmation. Any other network type goes straight to confirmation.
		if (NetworkUtils.NetworkType.Net2G == NetworkUtils
				.getNetworkType(MyPopularRedoTaskEventUploadActivity.this)) {
			AppDialogs.showTitledTwoButtonDialog(this, null,
					"检测到您当前正处于弱网络环境，为保护您的流量，您可以保存后稍后上传。", "稍后上传", "继续上传",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == R.id.left) {
								saveLocalEvent(position, positionadd, eventdesc,
										photos);
								// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and
								// delivers the tab action to it.
								startIntent(new Intent(context, MainActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
										.setAction("action_to_main_tab")
										.putExtra("extra_main_tab_index", 3));
								finish();
							} else {
								confirmAndUpload(position, positionadd, eventdesc,
										photos);
							}
						}
					}).show();
		} else {
			confirmAndUpload(position, positionadd, eventdesc, photos);
		}
	}

	/**
	 * Stores the submission on the task's localUnuploadEvent, with the local photo paths rather
	 * than uploaded URLs. It then marks verifystatus "N" and hands the whole task to
	 * computeRedoScore. Because the fields are written in place, a second call overwrites the
	 * first.
	 */
	void saveLocalEvent(String position, String positionadd, String eventdesc,
			ArrayList<String> imageurls) {
		taskDetail.task.localUnuploadEvent.imageurls = imageurls;
		taskDetail.task.localUnuploadEvent.position = position;
		taskDetail.task.localUnuploadEvent.positionadd = positionadd;
		taskDetail.task.localUnuploadEvent.eventdesc = eventdesc;
		// lat and lng take address and district, and mlat and mlng take latitude and longitude,
		// with mcsys "2". showUploadResult sends the same pairing and the same "2" on the online
		// path.
		taskDetail.task.localUnuploadEvent.lat = address;
		taskDetail.task.localUnuploadEvent.lng = district;
		taskDetail.task.localUnuploadEvent.mcsys = "2";
		taskDetail.task.localUnuploadEvent.mlat = latitude;
		taskDetail.task.localUnuploadEvent.mlng = longitude;
		taskDetail.task.verifystatus = "N";
		uploadPresenter.computeRedoScore(taskDetail);
	}

	/**
	 * Connectivity is sampled once, before the dialog opens, so a connection lost or regained
	 * while it is open is not noticed. Only the right button proceeds. Offline, the event is saved
	 * and a failure dialog leads back to the task tab at state index 0. Online, the photos are
	 * uploaded and showUploadResult continues the chain.
	 */
	void confirmAndUpload(final String position, final String positionadd,
			final String eventdesc, final ArrayList<String> photos) {
		final boolean online = NetworkUtils.isNetworkConnected(this);
		AppDialogs.showTitledTwoButtonDialog(
				context,
				"确认完成本次核实任务？",
				"完成后将不能继续上传、编辑事件审核完成后会根据事件有效性发放奖励",
				"继续上传",
				"确认完成",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == R.id.right) {
							if (!online) {
								saveLocalEvent(position, positionadd, eventdesc,
										photos);
								AppDialogs
										.showTitledTwoButtonDialog(
												context,
												"上传失败",
												getResources().getString(
														R.string.upload_redo_fail),
												null, "确认",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														startIntent(new Intent(
																context,
																MyTaskTabActivity.class)
																.addFlags(
																		Intent.FLAG_ACTIVITY_CLEAR_TOP
																				| Intent.FLAG_ACTIVITY_SINGLE_TOP)
																.setAction(
																		"action_refresh_my_task_tab")
																.putExtra(
																		"extra_my_task_tab_type_index",
																		1)
																.putExtra(
																		"extra_my_task_tab_state_index",
																		0));
														finish();
													}
												}).show();

							} else {
								// Uploads the local paths captured in onUploadClick, cast to a raw
								// List for the presenter's parameter.
								imageUploader.uploadEventPhotos((List) photos);
							}
						}
					}
				}).show();
	}

	/**
	 * Seeds the map picker with the current coordinates, the location text and the region fields
	 * of lastLocation, which must be set by then. The picker sends its choice back as a
	 * LocLatLngEvent. The Baidu listener is unregistered first.
	 */
	@OnClick(R.id.btn_location)
	void onMapClick() {
		if (DeviceInfoUtil.isGpsEnabled((Context) this)) {
			unregisterBaiduListener();
			LocLatLngEvent locLatLngEvent = new LocLatLngEvent(address,
					district, mTvLocation.getText().toString(),

					lastLocation.getCountry(), lastLocation.getCountryCode(),
					lastLocation.getProvince(), lastLocation.getCity(),
					lastLocation.getCityCode(), lastLocation.getDistrict());
			startIntent(new Intent(context, UploadLocationActivity.class)
					.putExtra("extra_upload_photo_type",
							taskDetail.task.event.eventtype).putExtra(
							"EXTRA_LOC_LAT_LNG_EVENT", locLatLngEvent));
		} else {
			AppDialogs
					.showTitledTwoButtonDialog(
							this,
							"定位服务开启",
							"请在系统设置中开启定位服务",
							"稍后再说",
							"现在去设置",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == R.id.right) {
										DeviceInfoUtil
												.openLocationSettings(context);
									}
								}
							}).show();
		}
	}

	/**
	 * An item flagged checked launches the camera with request code 105 when the adapter holds
	 * three items or fewer; above that the tap does nothing. Any other item opens the photo
	 * viewer.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int count = photoAdapter.getCount();
		if (((ImageItem) photoAdapter.getItem(position)).checked) {
			if (count > 3) {
			} else {
				// A timestamp name gives each capture its own file; onActivityResult adds it to
				// the grid only if the capture succeeds.
				photoFile = FileUtil.getOtherFile(String.valueOf(System
						.currentTimeMillis()));
				CameraActivity.start(this, photoFile, 500, false, 105);
			}
		} else {
			configureLocationOption(position);
		}
	}

	/**
	 * Shows every current photo path in EventPhotoViewerDialog, starting at the tapped index.
	 */
	private void configureLocationOption(int position) {
		photoViewerDialog = new EventPhotoViewerDialog(this);
		photoViewerDialog.setPhotoPaths(photoAdapter.getPhotoPaths());
		photoViewerDialog.setIndex(position);
		photoViewerDialog.show();
	}

	/**
	 * Only request code 105 from onItemClick is handled; a cancelled capture leaves the grid
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 105) {
			if (resultCode != RESULT_OK) {
				return;
			}
			refreshPhotoGrid();
		}
	}

	/**
	 * Takes the position chosen on the map screen. An event missing lat, lng or address is
	 * ignored, so a partial result cannot clear the current position.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LocLatLngEvent event) {
		if (event.getLat() == null || event.getLng() == null
				|| event.getAddress() == null) {
			return;
		}
		address = event.getLat();
		district = event.getLng();
		mTvLocation.setText(event.getAddress());

	}

	/**
	 * Overwrites address and district with the fix, then rebuilds the location text by joining
	 * district, street and street number with no separator. If all three are null, the placeholder
	 * text is shown instead.
	 */
	@Override
	public void onLocationReceived(BDLocation location) {
		// 定位上传地址
		if (location != null) {
			double lat = location.getLatitude();// 纬度
			double lng = location.getLongitude();// 经度

			String latStr = String.valueOf(lat);
			String lngStr = String.valueOf(lng);
			// Values whose string form uses exponent notation, such as 1.0E-5, are rejected, and
			// the previous coordinates are kept.
			if (!lngStr.equals("null") && !latStr.equals("null")
					&& !lngStr.contains("E") && !latStr.contains("E")) {
				address = latStr;
				district = lngStr;
			}

			Address addr = location.getAddress();// 地址
			StringBuffer sb = new StringBuffer();

			if (addr.district != null) {
				sb.append(addr.district);// 区县
			}
			if (addr.street != null) {
				sb.append(addr.street);// 街道
			}
			if (addr.streetNumber != null) {
				sb.append(addr.streetNumber);// 门牌号
			}

			if (TextUtils.isEmpty(sb)) {
				sb = new StringBuffer("未获取到详细地址");
			}
			mTvLocation.setText(sb.toString());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerEventBus in initViews, so events are not delivered to a destroyed
		// activity.
		unregisterEventBus(this);
		if (countdownTimer != null) {
			countdownTimer.stop();
			countdownTimer = null;
		}
	}

	@Override
	public void showUploadGrid(GetUploadGridOutEntity entity) {
	}

	/**
	 * Second step of the online path. The form is read again here, and the redo event is sent with
	 * the uploaded image URLs. Sections the task does not require are sent as null even if filled:
	 * with isDescRequired false, the typed description is dropped.
	 */
	@Override
	public void showUploadResult(
			FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> entity) {
		String position = mTvLocation.getText().toString();
		String positionadd = mEtLocDes.getText().toString();
		final String eventdesc = mEtPhotDes.getText().toString();
		ArrayList<String> imgurl = entity.data.imageUrls;
		ArrayList<String> imgs = !isPhotoRequired ? null : imgurl;
		String desc = !isDescRequired ? null : eventdesc;
		if (!isPositionRequired) {
			position = null;
			positionadd = null;
		}
		uploadPresenter.uploadRedoTaskEvent(taskDetail.task.taskid,
				taskDetail.task.event.eventid, taskDetail.task.event.eventtype,
				imgs, position, positionadd, desc, address, district, "2",
				latitude, longitude);

	}

	/**
	 * Records the check_upload_04 analytics event. Once the dialog reports success, it posts
	 * UploadSuccessEvent and opens the task tab at state index 1, compared with 0 on the offline
	 * failure path. uploadDialog must already exist through showUploadProgress or showNotice.
	 */
	@Override
	public void showRedoUploadSuccess(String msg) {
		com.umeng.analytics.MobclickAgent.onEvent(context, "check_upload_04");
		uploadDialog.onUploadSuccess(new ObjectCallback() {
			@Override
			public void onResult(Object result) {
				postEvents(new UploadSuccessEvent());
				startIntent(new Intent(context, MyTaskTabActivity.class)
						.addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.setAction("action_refresh_my_task_tab")
						.putExtra("extra_my_task_tab_type_index", 1)
						.putExtra("extra_my_task_tab_state_index", 1));
				finish();
			}
		});

	}

	@Override
	public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity entity) {
	}

	@Override
	public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity entity) {
	}

	@Override
	public void showPopularRedoTask(PopularRedoTaskDetailOutEntity entity) {
	}

	@Override
	public void showPatrolTaskDetail(PatrolTaskDetailOutEntity entity) {
	}

	@Override
	public void showTaskSnatch(TaskSnatchOutEntity entity) {
	}

	@Override
	public void showTaskSnatchWithMessage(String title, String message,
			TaskSnatchOutEntity entity) {
	}

	/**
	 * The progress dialog is created on first use and shared with showNotice, onUpToDate and
	 * showRedoUploadSuccess.
	 */
	public void showUploadProgress(String msg) {
		if (uploadDialog == null) {
			uploadDialog = new UploadProgressDialog(this);
		}
		if (!uploadDialog.isShowing()) {
			uploadDialog.startProgress();
		}
	}

	/**
	 * Unlike showUploadProgress, this shows the dialog without calling startProgress.
	 */
	@Override
	public void showNotice(String msg) {
		if (uploadDialog == null) {
			uploadDialog = new UploadProgressDialog(this);
		}
		if (!uploadDialog.isShowing()) {
			uploadDialog.show();
		}
	}

	/**
	 * Dismisses the dialog only if it exists and is showing, so it can be called before any upload
	 * has started.
	 */
	public void onUpToDate() {
		if (uploadDialog != null) {
			if (uploadDialog.isShowing()) {
				uploadDialog.dismiss();
			}
		}
	}

	@Override
	public void showDistrict(String district) {
	}

	/**
	 * Shows the error and closes the progress dialog so the user can retry.
	 */
	@Override
	public void showFailure(String message) {
		super.showError(message);
		onUpToDate();
	}

	@Override
	public void showRedoTaskDetailError(String message) {
	}

	@Override
	public void showError(String error) {
		super.showError(error);
	}

	/**
	 * Its text and clickability change to the expired state in showExpired.
	 */
	@BindView(R.id.mBtnCheck)
	Button mBtnCheck;

	@BindView(R.id.mBtnPosition)
	Button mBtnPosition;

	@BindView(R.id.mEtPhotDes)
	EditText mEtPhotDes;

	@BindView(R.id.mEtLocDes)
	EditText mEtLocDes;

	@BindView(R.id.mGrid)
	GridView mGrid;

	/**
	 * Started in initListeners with the time left before the task's endtime.
	 */
	@BindView(R.id.mCountdownView)
	CountdownView mCountdownView;

	@BindView(R.id.mTvLocation)
	TextView mTvLocation;

	@BindView(R.id.mIvTag)
	ImageView mIvTag;

	@BindView(R.id.mTvDescribe)
	TextView mTvDescribe;

	private cn.iwgang.countdownview.CustomCountDownTimer countdownTimer;

	private EventPhotoViewerDialog photoViewerDialog;

	/**
	 * Shared by every step: initViews assigns it, saveLocalEvent fills its localUnuploadEvent, and
	 * showUploadResult reads its ids.
	 */
	private MyPopularRedoTaskDetailOutEntity taskDetail;
	private UploadProgressDialog uploadDialog;
	private RedoTaskPresenter uploadPresenter;
	private UploadPresenter imageUploader;
	private PhotoGridAdapter2 photoAdapter;
	/**
	 * Target file of the latest camera launch; refreshPhotoGrid adds it to the grid after a
	 * successful result.
	 */
	private File photoFile;
	/**
	 * Set in initListeners from the task and read by onUploadClick and showUploadResult.
	 */
	private boolean isPhotoRequired;
	private boolean isDescRequired;
	private boolean isPositionRequired;

}
