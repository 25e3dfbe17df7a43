/*
 * Static factories that build the app's dialogs from inflated layouts: plain and titled messages,
 * a balance prompt, application-record details, a blocking loading indicator and an activity
 * banner. Most return the dialog unshown so the caller decides when to show it; createApplyDialog
 * shows it before returning. In the message, titled and balance dialogs, both buttons share one
 * handler. That handler dismisses first, then reports the tapped view's id to the caller's
 * listener as the which argument.
 */
package com.jaldaren.kwei.video.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.video.model.ActivityBanner;
import com.jaldaren.kwei.video.model.ApplyRecord;
import com.jaldaren.kwei.video.enums.Gender;
import com.jaldaren.kwei.video.enums.Nationality;
import com.jaldaren.kwei.video.enums.OccupationType;
import com.jaldaren.kwei.video.enums.PoliticsStatus;
import com.jaldaren.kwei.video.enums.Religion;
import com.jaldaren.kwei.video.enums.StreamingPlatform;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.DateUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.jaldaren.kwei.video.ui.BannerWebActivity;
import com.obnotix.yp.R;

public class DialogUtils {

    /**
     * 提示消息弹窗
     */
    public static Dialog createMessageDialog(final Context context, String message, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_search_empity, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener sees an already dismissed dialog.
                // Callers tell the buttons apart by comparing which with R.id.right or
                // R.id.close_btn.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        dialogView.findViewById(R.id.right).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.close_btn).setOnClickListener(onClickListener);
        TextView messageView = dialogView.findViewById(R.id.content);
        messageView.setText(message);
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * 带标题的提示弹窗
     */
    public static Dialog createTitledDialog(final Context context, String title, String message, final DialogInterface.OnClickListener listener, boolean closeShow) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_search_empity, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        dialogView.findViewById(R.id.right).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.close_btn).setOnClickListener(onClickListener);
        // Uses INVISIBLE rather than GONE, so the hidden close button still takes its space and
        // the layout does not shift.
        dialogView.findViewById(R.id.close_btn).setVisibility(closeShow ? View.VISIBLE : View.INVISIBLE);
        TextView titleText = (dialogView.findViewById(R.id.tv_titlt_text));
        titleText.setText(title);

        TextView messageView = dialogView.findViewById(R.id.content);
        messageView.setText(message);

        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * 余额对话框
     */
    public static Dialog createBalanceDialog(final Context context, String balance,final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yp_balance, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        dialogView.findViewById(R.id.right).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.close_btn).setOnClickListener(onClickListener);
        TextView titleText = (dialogView.findViewById(R.id.tv_titlt_text));
        // Unlike createTitledDialog, the title is fixed from a string resource and the close
        // button is always visible.
        titleText.setText(R.string.pay_py_blance);
        TextView messageView = dialogView.findViewById(R.id.content);
        messageView.setText(TextSpanUtil.highlightRange(balance,0,4));
        dialog.setContentView(dialogView);
        return dialog;
    }

    //申请详情对话框
    public static Dialog createApplyDialog(Context context, ApplyRecord applyRecord) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.mystyle).create();
        // Touches outside do not dismiss it. The close icon does, and back still cancels because
        // cancelable keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        ImageView ivStatus = dialogView.findViewById(R.id.iv_dialog_status);

        TextView tvCreateTime = dialogView.findViewById(R.id.tv_dialog_create_time);
        tvCreateTime.setText(DateUtil.formatDate(applyRecord.getCreateTime()) + "");
        String crorsName = applyRecord.getCropsName();
        String username = applyRecord.getUsername();
        String idcard = applyRecord.getIdCard();
        String nickname = applyRecord.getNickname();
        String resume = applyRecord.getResume();

        TextView tvTeam = dialogView.findViewById(R.id.tv_dialog_team);
        TextView tvName = dialogView.findViewById(R.id.tv_dialog_name);
        TextView tvGender = dialogView.findViewById(R.id.tv_dialog_gender);
        TextView tvIdCard = dialogView.findViewById(R.id.tv_dialog_id);
        TextView tvNation = dialogView.findViewById(R.id.tv_dialog_nation);
        TextView tvReligion = dialogView.findViewById(R.id.tv_dialog_religion);
        TextView tvPolitical = dialogView.findViewById(R.id.tv_dialog_politics);
        TextView tvNickname = dialogView.findViewById(R.id.tv_dialog_nickname);
        TextView tvJob = dialogView.findViewById(R.id.tv_dialog_profession);
        TextView tvPlaform = dialogView.findViewById(R.id.tv_dialog_terrace);
        TextView tvIndividual = dialogView.findViewById(R.id.tv_dialog_individual);
        TextView tvReview = dialogView.findViewById(R.id.tv_dialog_review);


        // Null or empty text fields are skipped, so those views keep whatever text the layout
        // defines.
        if (!TextUtils.isEmpty(crorsName)) {
            tvTeam.setText(crorsName);
        }
        if (!TextUtils.isEmpty(username)) {
            tvName.setText(username);
        }
        if (!TextUtils.isEmpty(idcard)) {
            tvIdCard.setText(idcard);
        }
        if (!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!TextUtils.isEmpty(resume)) {
            tvIndividual.setText(resume);
        }

        // The review row is hidden entirely when there is no review message.
        if (TextUtils.isEmpty(applyRecord.getReviewMsg())) {
            tvReview.setVisibility(View.GONE);
        } else {
            tvReview.setText(applyRecord.getReviewMsg());
        }

        // Coded fields are turned into display text by each enum's getName.
        tvJob.setText(OccupationType.getName(applyRecord.getJob()));
        tvNation.setText(Nationality.getName(Integer.valueOf(applyRecord.getNation()).intValue()));
        tvReligion.setText(Religion.getName(applyRecord.getReligion()));
        tvPolitical.setText(PoliticsStatus.getName(applyRecord.getPolitical()));
        tvPlaform.setText(StreamingPlatform.getName(applyRecord.getPlatform()));
        tvGender.setText(Gender.getName(applyRecord.getSex()));

        int state = applyRecord.getStatus();
        // Statuses 0, 1 and 2 pick the doing, get and notpass drawables; any other value leaves
        // the icon without a background.
        switch (state) {
            case 0:
                ivStatus.setBackgroundResource(R.drawable.hh_state_doing);
                break;
            case 1:
                ivStatus.setBackgroundResource(R.drawable.hh_state_get);
                break;
            case 2:
                ivStatus.setBackgroundResource(R.drawable.hh_state_notpass);
                break;
        }

        dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // show() must come first: the AlertDialog installs its own layout when first shown, and
        // setting the window content afterwards replaces it with dialogView.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        return dialog;
    }

    public static Dialog createLoadingDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.main_share_alert_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading,null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close it, so the caller must dismiss it explicitly.
        dialog.setCancelable(false);
        // FLAG_ALT_FOCUSABLE_IM on a focusable window stops it from interacting with the input
        // method while the dialog is up.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    /**
     * 活动对话窗
     */
    public static Dialog createActivityDialog(Context context, ActivityBanner activityBanner){
        Dialog dialog = new Dialog(context, R.style.activity_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activitys,null);
        ImageView imageView = view.findViewById(R.id.iv_activity_rule);
        BitmapUtil.loadImage(context,activityBanner.getImgUrl(),imageView, R.drawable.shape_image_load_error_rect,R.drawable.shape_image_load_error_rect);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap dismisses the dialog. Only the banner image also opens the rules page,
                // and only when a network is available and the banner has a resource URL;
                // otherwise the tap just closes it.
                dialog.dismiss();
                switch (v.getId()){
                    case R.id.iv_activity_rule:
                        if(NetworkUtil.isNetworkAvailable(context)&&!TextUtils.isEmpty(activityBanner.getResourceUrl())){
                            Intent intent = new Intent(context,BannerWebActivity.class);
                            intent.putExtra("INTENT_KEY_BANNER_RUL",activityBanner.getResourceUrl());
                            intent.putExtra("INTENT_KEY_TITLE",context.getString(R.string.activity_rules));
                            context.startActivity(intent);
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.dismiss).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_activity_rule).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        return dialog;
    }

}
