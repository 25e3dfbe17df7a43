/*
 * Display helpers for media and gifts: a clamped height for an image shown at a given width, a
 * per-vote price label shown only when gift prices agree, a choice between two image viewer
 * activities, and a landscape test.
 */
package com.jaldaren.kwei.beautiful_dalian.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BigImageViewerActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ShowBigActivity;
import com.obnotix.yp.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class Tools {

	private static final String TAG = "Tools";


    /**
     * Returns width scaled by vHeight/vWidth, with that ratio clamped to 0.75 to 1.33, and any
     * non-positive input gives 500; for example, vWidth 1000, vHeight 2000 and width 600 give a
     * ratio of 2, cut to 1.33, for a height of 798.
     */
    public static int calculateImageHeight(int vWidth, int vHeight, int width) {
        int height;

        LogUtil.logError(TAG,"getHeight,vWidth:"+vWidth+",vHeight:"+vHeight+",width:"+width);


        if(vWidth<=0||vHeight<=0||width<=0) {
            return 500;
        }


        float rate=vHeight*1.0f/vWidth;


        if(rate>1.33f){
            rate=1.33f;
        }


        if(rate<0.75f){
            rate=0.75f;
        }

        height=(int)(width*rate);

        LogUtil.logError(TAG,"计算获取的高度:"+height);



        return height;

    }
	
		 
	/**
	 * Needs at least two gifts. The unit price is price/100 divided by vote, and entries are
	 * compared from index 1 onward, so the gift at index 0 is ignored. If any entry differs from
	 * index 1 by more than 0.000001, the label is hidden.
	 */
	public static void showUnitPrice(ArrayList<GiftBean> mGiftInfoList, TextView allPriceTxv){
		
		if (mGiftInfoList != null && mGiftInfoList.size() >= 2 ) {		
			
			if (allPriceTxv != null) {
				try {
					GiftBean feature = mGiftInfoList.get(1);
					float featureUnigPrice = feature.getPrice() * 1.0F / 100 / feature.getVote();
					boolean flag = true;
					for(int i = 1;i<mGiftInfoList.size();i++) {	
						GiftBean tempGiftBean = mGiftInfoList.get(i);
						float tempUnitPrice = tempGiftBean.getPrice() * 1.0F / 100 / tempGiftBean.getVote();
						if(Math.abs(tempUnitPrice-featureUnigPrice)>0.000001f) {
							flag = false;
							break;
						}
					}
					
					if(!flag) {  //礼物单价不一致
						allPriceTxv.setVisibility(View.INVISIBLE);
						return;
					}
								
					allPriceTxv.setVisibility(View.VISIBLE);
			
					String money = String.format(MainApp.getAppContext().getString(R.string.mine_balance_money_turn),featureUnigPrice);
					LogUtil.logDebug(TAG, "money:" + money);
					//消除小数点后面接连的零
					if(money.endsWith("00")) {
						money = money.substring(0,money.length()-3);
					}	
					LogUtil.logDebug(TAG, "money:" + money);
					String sourceStr = MainApp.getAppContext().getString(R.string.gift_single_price_hint);
					String temp =  MessageFormat.format(sourceStr, money);
					allPriceTxv.setText(temp);
				} catch(Exception e) {
					e.printStackTrace();
				}								
			}
			
		} 
	}

	/**
	 * Opens BigImageViewerActivity when either imgHeight or imgWidth exceeds the max bitmap
	 * size, or one is more than three times the other. A zero in one with the other positive makes
	 * a ratio infinite and also picks that branch.
	 */
	public static void openImageViewer(Activity activity, int imageHeight, int imgHeight, int imgWidth, String imageThumbUrl,
									   String imageOriginUrl) {
		if (activity==null) {
			return;
		}

        // The threshold is StarOnlineHelper's maximum bitmap size, and only the large-image viewer
        // receives imgHeight and imgWidth.
        int THREHOLD = StarOnlineHelper.getInstance().getMaxBitmapSize(null);
        LogUtil.logDebug(TAG, "THREHOLD:" + THREHOLD);
		// 超过最大尺寸或宽高比超过3倍时使用大图浏览
		if ((imgHeight > THREHOLD || imgWidth > THREHOLD) || (imgHeight * 1.0F / imgWidth) > 3
				|| (imgWidth * 1.0F / imgHeight) > 3) {
			Intent intent = new Intent(activity, BigImageViewerActivity.class);
			intent.putExtra("INTENT_KEY_THUM_URL", imageThumbUrl);
			intent.putExtra("INTENT_KEY_IAMGE_URL", imageOriginUrl);
			intent.putExtra("INTENT_KEY_HEIGHT", imgHeight);
			intent.putExtra("INTENT_KEY_WIDTH", imgWidth);
			activity.startActivity(intent);
		}else {
			// This viewer receives imageHeight, a separate argument from imgHeight that plays no
			// part in choosing the branch.
			Intent intent = new Intent(activity, ShowBigActivity.class);
			intent.putExtra("INTENT_KEY_IMAGE_URL", imageOriginUrl);
			intent.putExtra("INTENT_KEY_THUM_URL", imageThumbUrl);
			intent.putExtra("INTENT_KEY_IMAGE_HEIGHT", imageHeight);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * True only when both sides are positive and width is strictly greater than height, so a
	 * square image is not wide.
	 */
	public static boolean isWide(int imgWidth, int imgHeight){
		boolean isWide = false;
		
		if(imgWidth > 0 && imgHeight > 0 && (imgWidth * 1.0F / imgHeight ) > 1) {
			isWide = true;
		}
		
		return isWide;
	}	
}
