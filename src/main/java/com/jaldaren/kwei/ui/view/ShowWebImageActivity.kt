/*
 * Shows a swipeable gallery of web images from a URL list passed in the launching Intent, opening
 * at the given image, and lets the user save the image on screen. The lifecycle hooks set the
 * layout, read both extras, build the pager, and wire a page listener, the save button and a
 * download-complete receiver. Page changes update currentIndex, which both the "n/total" label and
 * the save button read. When a download-complete broadcast arrives, a dialog appears and is
 * dismissed two seconds later through the shared handler. onDestroy clears that handler's pending
 * callbacks and unregisters the receiver.
 */
package com.jaldaren.kwei.ui.view

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.chrisbanes.photoview.PhotoView
import com.jaldaren.kwei.common.ui.BaseActivity
import com.jaldaren.kwei.common.ui.lib.PhotoViewHackyViewPager
import com.jaldaren.kwei.common.util.ListUtil
import com.jaldaren.kwei.common.util.WebViewUtils
import com.jaldaren.kwei.video.image.ImageLoader
import com.obnotix.yp.R
import kotlinx.android.synthetic.main.ac_show_web_image.*
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @describe 图片预览Activity	
 *
 */
class ShowWebImageActivity : BaseActivity() {
	private var currentIndex: Int = 0
	private lateinit var imgUrls: ArrayList<String>
	private val downloadReceiver = DownloadCompleteReceiver()
	/**
	 * Built on first access, either by a broadcast or by the isShowing check in onDestroy.
	 */
	private val dialog: Dialog by lazy { buildDialog(this) }
	private val webViewUtils: WebViewUtils by lazy { WebViewUtils() }
	private val handler: Handler by lazy { Handler() }
	/**
	 * The value indexOf returns when the URL is not in the list.
	 */
	private val NOT_FOUND = -1
	private lateinit var imgUrl: String

	companion object{
		private const val KEY_IMAGE_URL = "extra_image_url"
		private const val KEY_IMAGES_URL = "extra_images_url"
	}

	override fun initViews() {
		setContentView(R.layout.ac_show_web_image)
	}

	override fun initParams() {
	}

	override fun initListeners() {

		initStatusBar()
	}

	override fun initData() {
		mVpImages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {

			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

			}

			override fun onPageSelected(position: Int) {
				currentIndex = position
				updateIndexLabel()
			}
		})

		mIvSave.setOnClickListener {
			if (ListUtil.isEmpty(imgUrls)) {
				return@setOnClickListener
			}
			// onPageSelected keeps currentIndex in step with the pager, so this passes the visible
			// image's URL.
			webViewUtils.saveImage(imgUrls.get(currentIndex), this)
		}
		// Stays registered until onDestroy. Any DOWNLOAD_COMPLETE broadcast shows the dialog.
		registerReceiver(downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
	}

	override fun initOthers() {
		 // Both extras are required, and the `!!` throws if either is missing.
		 imgUrl = intent.getStringExtra(KEY_IMAGE_URL)!!
		 imgUrls = intent.getStringArrayListExtra(KEY_IMAGES_URL)!!

		val index = imgUrls.indexOf(imgUrl)
		// If the URL is absent, indexOf gives -1 and the gallery starts at index 0.
		currentIndex = if (index == NOT_FOUND) 0 else index
		mVpImages.adapter = ImagePagerAdapter(this, imgUrls)
		mVpImages.currentItem = currentIndex
		updateIndexLabel()
	}

	private fun updateIndexLabel() {
		// Shows a 1-based position. For example, currentIndex 2 with 5 URLs reads "3/5".
		mTvIndex.text = ""+(currentIndex + 1) + "/" + imgUrls.size
	}

	private fun buildDialog(context: Context): Dialog {
		val dialog = Dialog(context, R.style.dialogStyleActivity)
		LayoutInflater.from(context).inflate(R.layout.dialog_save_web_image_success, null).apply {
			dialog.setContentView(this)
		}
		return dialog
	}

	inner class ImagePagerAdapter(private val context: Context, private val imgUrls: List<String>) : PagerAdapter() {
		override fun getCount(): Int {
			return imgUrls.size
		}

		/**
		 * Loads the URL into a zoomable PhotoView, with an error image if loading fails. A tap
		 * finishes the activity. The view is added to the container and returned as the page key.
		 */
		fun createPage(container: ViewGroup, position: Int): View {
			return PhotoView(context).apply {
				scaleType = ImageView.ScaleType.FIT_CENTER
				ImageLoader.with(context).load(imgUrls[position]).error(R.drawable.hh_icon_error_01).transition(DrawableTransitionOptions.withCrossFade()).into(this)
				this.onClick {
					finish()
				}
				container.addView(this)
			}
		}

		/**
		 * The key returned by instantiateItem is the page view itself.
		 */
		override fun isViewFromObject(view: View, obj: Any): Boolean {
			return view === obj
		}

		override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
			container.removeView(`object` as View?)
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
		return	createPage(container, position)
		}
	}

	override fun onDestroy() {
		// Drops any pending dismiss so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null)
		if (dialog.isShowing) {
			dialog.dismiss()
		}
		super.onDestroy()
		unregisterReceiver(downloadReceiver)
	}

	private inner class DownloadCompleteReceiver : BroadcastReceiver() {

		override fun onReceive(context: Context, intent: Intent) {
			// A broadcast that arrives while the dialog is showing is ignored, so no second
			// dismiss is scheduled.
			if(dialog.isShowing)
			{
				return
			}
			dialog.show()
			// Dismisses the dialog after 2000 ms.
			handler.postDelayed({
				dialog.dismiss()
			},2000)
		}
	}
}
