/*
 * Square-photo capture screen. Once permissions are granted it opens the camera in CameraContainer
 * and takes a shot on tap. The captured bytes are then decoded in a PhotoDecodeTask into a bitmap,
 * rotated by its EXIF orientation and cropped square, and shown for the user to accept or retake.
 * Accepting writes a compressed copy to the file passed to start and returns it with RESULT_OK.
 * photoData and photoBitmap are state shared by the inner classes: PictureTakenHandler fills
 * photoData and clears photoBitmap, PhotoDecodeTask fills photoBitmap, and onUse proceeds only
 * once it is set. Permission denials loop back through the rationale dialog or the system settings
 * screen until the permissions are granted or the screen closes.
 */
package com.jaldaren.kwei.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.util.PermissionDialogs;
import com.b.a.f;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.mvp.WeakHolder;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.view.camera.CameraContainer;
import com.jaldaren.kwei.ui.view.camera.CameraView;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CameraActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

	@BindView(R.id.ivCurrentCameraFlashMode)
	ImageView    ivCurrentCameraFlashMode;
	@BindView(R.id.rBtnCameraFlashAuto)
	RadioButton  rBtnCameraFlashAuto;
	@BindView(R.id.rBtnCameraFlashOn)
	RadioButton  rBtnCameraFlashOn;
	@BindView(R.id.rBtnCameraFlashOff)
	RadioButton  rBtnCameraFlashOff;

	@BindView(R.id.container)
	CameraContainer mContainer;

	@BindView(R.id.take)
	ImageView       mBtnTake;

	@BindView(R.id.llCameraResult)
	LinearLayout    mLlCameraResult;
	@BindView(R.id.iv_photo)
	ImageView       mPhoto;
	@BindView(R.id.task_use)
	View            mMaskUse;
	@BindView(R.id.task_camera)
	View            mMaskCamera;
	@BindView(R.id.bg_white)
	ImageView       bg_white;
	@BindView(R.id.iv_title_bar_right)
	ImageView       ivTitleBarRight;
	@BindView(R.id.title)
	RelativeLayout  title;
	@BindView(R.id.camera_title)
	RelativeLayout  camera_title;
	@BindView(R.id.camera_top)
	View            mCameraTop;

	private File    photoFile;
	private byte[]  photoData;
	private Bitmap  photoBitmap;
	private Integer compressKb;
	private boolean fromNewbie;
	/**
	 * All of these must be held before the camera opens; the same array is requested again after a
	 * denial and after a return from the settings screen.
	 */
	private static final String[] PERMISSIONS = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	@Override
	protected void initOthers() {
		checkPermissionsAndStart();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
	}

	/**
	 * Reacts only to denials reported under PermissionDialogs.REQUEST_CODE. If any permission in
	 * perms was denied with "don't ask again", the system dialog can no longer appear, so the app
	 * settings screen is opened and this activity closes; otherwise the rationale dialog is shown
	 * again, so the request repeats.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (requestCode == PermissionDialogs.REQUEST_CODE) {
			if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
				//somePermissionPermanentlyDenied 必备权限被永久拒绝
				f.a("");
				PermissionDialogs.openAppSettings(this);
				finish();
			} else {
				//somePermissionDenied 必备权限被拒绝
				f.a("");
				PermissionDialogs.showPermissionDialog(this, "相机权限: 拍摄照片等.\n定位权限: 获取经纬度进行计算等.\n手机权限: 完成照片存储上传使用", PERMISSIONS);
			}
		}
	}

	/**
	 * Handles the return from the app settings screen. RESULT_CANCELED closes the activity; any
	 * other result requests PERMISSIONS again, and that outcome comes back through the
	 * EasyPermissions callbacks.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
			if (resultCode == RESULT_CANCELED) {
				f.a("");
				finish();
			} else {
				f.a("");
				PermissionDialogs.requestPermissions(this, "相机权限: 拍摄照片等.\n定位权限: 获取经纬度进行计算等.\n手机权限: 完成照片存储上传使用", PERMISSIONS);
			}
		}
	}

	/**
	 * Opens the camera at once when every permission is already held; otherwise it starts the
	 * permission request instead.
	 */
	private void checkPermissionsAndStart() {
		if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
			//Already have permission, do the thing
			f.a("");
			realStartCamera();
		} else {
			//Do not have permissions, request them now
			f.a("");
			PermissionDialogs.requestPermissions(this, "相机权限: 拍摄照片等.\n定位权限: 获取经纬度进行计算等.\n手机权限: 完成照片存储上传使用", PERMISSIONS);
		}
	}

	/**
	 * Launches this screen for a result. photoFile is where onUse writes the image and is returned
	 * under "extra_camera_file". compressKb is passed to BitmapUtils.saveCompressed. isFromNewbie
	 * drives the discover mask in onResume and is echoed back in the result.
	 */
	public static void start(Activity activity, File photoFile, Integer compressKb, boolean isFromNewbie, int requestCode) {
		Intent starter = new Intent(activity, CameraActivity.class);
		starter.putExtra("extra_camera_file", photoFile);
		starter.putExtra("extra_compress_kb", compressKb);
		starter.putExtra("extra_is_from_newbie", isFromNewbie);
		activity.startActivityForResult(starter, requestCode);
	}

	@Override
	protected void initParams() {
		setContentView(R.layout.layout_take_camera);
	}

	/**
	 * Built in initData and handed to every takePicture call, so it must exist before onTake can
	 * run.
	 */
	private PictureTakenHandler pictureCallback;

	@Override
	protected void initViews() {
		// Reads back the extras written by start; compressKb falls back to 500 when nothing is
		// stored under its key.
		photoFile = (File) getIntent().getSerializableExtra("extra_camera_file");
		fromNewbie = getIntent().getBooleanExtra("extra_is_from_newbie", false);
		compressKb = getIntent().getIntExtra("extra_compress_kb", 500);
	}

	@Override
	protected void initListeners() {
		setTitleBar(null, null, getDrawableById(R.drawable.icon_common_title_bar_back_black), null, getDrawableById(R.drawable.icon_camera_flash_auto));
		mMaskCamera.setVisibility(View.VISIBLE);
		mCameraTop.setVisibility(View.VISIBLE);
		// Pushes bg_white down by one screen width, so it starts just below a square as wide as
		// the screen, the same size adjustPhotoHeight gives the photo. On a 1080 px wide screen
		// the top margin becomes 1080 px.
		int screenWidth = ScreenUtil.getScreenWidth(this);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bg_white.getLayoutParams();
		layoutParams.setMargins(0, screenWidth, 0, 0);
		bg_white.setLayoutParams(layoutParams);
		adjustPhotoHeight();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setDiscoverMaskVisible(fromNewbie);
	}

	@Override
	protected void initData() {
		pictureCallback = new PictureTakenHandler(this);
	}

	/**
	 * EasyPermissions calls this annotated method again once all permissions of a request made
	 * with code 1638 are granted, so the camera also opens after a late grant.
	 */
	@pub.devrel.easypermissions.AfterPermissionGranted(1638)
	private void realStartCamera() {
		mContainer.openCamera();
	}

	/**
	 * Both the current-flash icon and the title-bar right icon call this. It swaps the normal
	 * title bar for the flash-mode bar, and a second call swaps them back.
	 */
	@OnClick({R.id.ivCurrentCameraFlashMode, R.id.iv_title_bar_right})
	void showToggleFlashMode() {
		if (title.getVisibility() == View.VISIBLE) {
			title.setVisibility(View.GONE);
			camera_title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.VISIBLE);
			camera_title.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets both flash icons to the chosen mode and applies it to the camera, then calls
	 * showToggleFlashMode to close the flash bar again.
	 */
	@OnClick({R.id.rBtnCameraFlashAuto, R.id.rBtnCameraFlashOn, R.id.rBtnCameraFlashOff})
	void toggleFlashMode(View view) {
		switch (view.getId()) {
			case R.id.rBtnCameraFlashAuto:
				ivTitleBarRight.setBackgroundResource(R.drawable.icon_camera_flash_auto);
				ivCurrentCameraFlashMode.setBackgroundResource(R.drawable.icon_camera_flash_auto);
				mContainer.setFlashMode(CameraView.FlashMode.AUTO);
				break;
			case R.id.rBtnCameraFlashOff:
				ivTitleBarRight.setBackgroundResource(R.drawable.icon_camera_flash_off);
				ivCurrentCameraFlashMode.setBackgroundResource(R.drawable.icon_camera_flash_off);
				mContainer.setFlashMode(CameraView.FlashMode.OFF);
				break;
			case R.id.rBtnCameraFlashOn:
				ivTitleBarRight.setBackgroundResource(R.drawable.icon_camera_flash_on);
				ivCurrentCameraFlashMode.setBackgroundResource(R.drawable.icon_camera_flash_on);
				mContainer.setFlashMode(CameraView.FlashMode.ON);
				break;
		}
		showToggleFlashMode();
	}

	/**
	 * Disables the take button and the title-bar button so no second capture or flash change
	 * starts while this one is in flight. applyDecodedPhoto or onCancel re-enable the title-bar
	 * button, and onCancel re-enables take.
	 */
	@OnClick({R.id.take, R.id.task_camera})
	void onTake() {
		mBtnTake.setEnabled(false);
		ivTitleBarRight.setEnabled(false);
		mContainer.takePicture(pictureCallback);
	}


	/**
	 * Makes the result ImageView square by setting its height to the screen width.
	 */
	private void adjustPhotoHeight() {
		ViewGroup.LayoutParams layoutParams = mPhoto.getLayoutParams();
		int width = ScreenUtil.getScreenWidth(this);
		layoutParams.height = width;
		mPhoto.setLayoutParams(layoutParams);
	}

	/**
	 * Does nothing until PhotoDecodeTask has produced photoBitmap. Then it logs an analytics
	 * event, writes the compressed bitmap to photoFile, and returns that file and the newbie flag
	 * to the caller before closing.
	 */
	@OnClick({R.id.task_use, R.id.okBtn})
	void onUse() {
		if (photoBitmap == null) {
			return;
		}
		MobclickAgent.onEvent(context, "common_use_02");
		BitmapUtils.saveCompressed(photoBitmap, photoFile.getAbsolutePath(), compressKb);
		setResult(RESULT_OK, new Intent().putExtra("extra_camera_file", photoFile).putExtra("extra_is_from_newbie", fromNewbie));
		finish();
	}

	/**
	 * Returns to live preview after a retake or a failed decode. It restores the preview views and
	 * the take button, then reopens the camera before starting its preview, because onPictureTaken
	 * released it.
	 */
	@OnClick(R.id.cancleBtn)
	void onCancel() {
		mPhoto.setVisibility(View.GONE);
		mContainer.setVisibility(View.VISIBLE);
		mBtnTake.setEnabled(true);
		mBtnTake.setVisibility(View.VISIBLE);
		mLlCameraResult.setVisibility(View.GONE);
		mContainer.reopenCamera();
		mContainer.startPreview();
		ivTitleBarRight.setEnabled(true);
	}

	@OnClick(R.id.discover_mask)
	void onBottomMaskClick() {

	}

	/**
	 * Maps the EXIF orientation tag to degrees for BitmapUtils.rotate: ROTATE_90 gives 90,
	 * ROTATE_180 gives 180 and ROTATE_270 gives 270. NORMAL, a missing tag and every other value,
	 * including the mirrored ones, give 0.
	 */
	private static int readExifRotation(InputStream inputStream) throws IOException {
		ExifInterface exifInterface = new ExifInterface(inputStream);
		int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (attribute) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			case ExifInterface.ORIENTATION_NORMAL:
			default:
				return 0;
		}
	}

	/**
	 * Asks for confirmation before leaving the newbie guide; only the confirm callback toggles the
	 * discover mask.
	 */
	@OnClick(R.id.task_delete)
	void onTaskDelete() {
		showConfirmDialog("确定退出新手引导？", "有现金奖励在等着你哦！", "", "", new ObjectCallback() {
			@Override
			public void onResult(Object var) {
				//确定逻辑
				toggleDiscoverMask();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContainer.release();
	}

	/**
	 * Camera callback that reaches the activity through WeakHolder. When getTarget returns null,
	 * the picture is dropped.
	 */
	private static final class PictureTakenHandler extends WeakHolder<CameraActivity> implements Camera.PictureCallback {

		private PictureTakenHandler(CameraActivity ref) {
			super(ref);
		}

		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			CameraActivity activity = getTarget();
			if (activity == null) {
				return;
			}
			// Releases the container and stops the preview before the result is shown; a failure
			// in stopPreview is only logged.
			activity.mContainer.release();
			try {
				camera.stopPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.photoData = data;
			// Clears any earlier bitmap so onUse cannot save the previous shot while the new one
			// decodes. Decoding starts only when bytes actually arrived.
			activity.photoBitmap = null;
			if (activity.photoData != null) {
				new PhotoDecodeTask(activity).execute();
			}
			// Swaps the bottom mask from capture to use and hides the top bar before the decode
			// result is known.
			activity.mMaskUse.setVisibility(View.VISIBLE);
			activity.mMaskCamera.setVisibility(View.GONE);
			activity.mCameraTop.setVisibility(View.GONE);
		}
	}

	/**
	 * Decodes photoData into photoBitmap. The Boolean from compute is cast back in onPostExecute
	 * and passed to applyDecodedPhoto. The activity is held through WeakHolder, so both steps do
	 * nothing once getTarget returns null.
	 */
	private static final class PhotoDecodeTask extends BackgroundTask<Object> {

		private WeakHolder<CameraActivity> activityRef;

		private PhotoDecodeTask(CameraActivity activity) {
			this.activityRef = new WeakHolder<>(activity);
		}

		@Override
		protected Object compute() {
			return decodeAndRotate();
		}

		@Override
		protected void onPostExecute(Object result) {
			applyDecodedPhoto((Boolean) result);
		}

		/**
		 * Returns true only when the bytes decode and both the rotation and the crop finish
		 * without throwing. The EXIF tag is read from a fresh stream over the same bytes. The
		 * bitmap is rotated by that tag (for example 90 for ROTATE_90) and then cropped square
		 * using the container's runtime rotation. A null decode or any exception yields false.
		 */
		protected Boolean decodeAndRotate() {
			if (activityRef != null) {
				CameraActivity activity = activityRef.getTarget();
				if (activity != null) {
					activity.photoBitmap = BitmapFactory.decodeByteArray(activity.photoData, 0, activity.photoData.length);
					if (activity.photoBitmap != null) {
						try {
							int rotationInDegree = readExifRotation(new ByteArrayInputStream(activity.photoData));
							activity.photoBitmap = BitmapUtils.rotate(activity.photoBitmap, rotationInDegree);
							float realCameraRotation = activity.mContainer.getCameraViewRealRuntimeRotation();
							activity.photoBitmap = BitmapUtils.cropSquare(activity.photoBitmap, realCameraRotation);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			return false;
		}

		/**
		 * On failure it shows a throttled toast and falls back to preview through onCancel. On
		 * success it hides the take button and the camera container and shows the result panel
		 * with the decoded photo.
		 */
		protected void applyDecodedPhoto(Boolean success) {
			if (activityRef != null) {
				CameraActivity activity = activityRef.getTarget();
				if (activity != null) {
					if (!success) {
						ThrottledToastUtil.showLongToast(activity, "您相机采集的数据有问题, 请重试.");
						activity.ivTitleBarRight.setEnabled(true);
						activity.onCancel();
						return;
					}
					activity.mBtnTake.setVisibility(View.GONE);
					activity.mLlCameraResult.setVisibility(View.VISIBLE);
					activity.mPhoto.setImageBitmap(activity.photoBitmap);
					activity.mPhoto.setVisibility(View.VISIBLE);
					activity.mContainer.setVisibility(View.GONE);
					activity.ivTitleBarRight.setEnabled(true);
				}
			}
		}
	}

}
