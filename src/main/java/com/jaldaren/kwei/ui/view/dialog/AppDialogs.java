/*
 * Builds the app's pop-up dialogs, each from a static factory method that inflates a layout, fills
 * its text and wires its taps. All of them use the same dialog style and return the Dialog without
 * calling show(), so the caller must show it. Most click handlers dismiss the dialog first and
 * then pass the clicked view's resource id to the caller's listener as the "which" argument. The
 * caller therefore compares "which" against layout ids such as R.id.left rather than
 * DialogInterface button constants. Timers created here start when the method runs, not when the
 * dialog appears.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.entities.out.RewardInfo;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.ui.view.YellowProgressBar;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * Holds no state: every dialog, listener and view reference lives only inside the factory call
 * that created it.
 */
public class AppDialogs {
    /**
     * Two-button dialog with a title, built on the dialog_simple_task layout. Passing null for
     * left or right removes that button, so the same method also gives one-button dialogs.
     */
    public static Dialog showTitledTwoButtonDialog(Context context, String title,
                                                   String content, final String left, final String right, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_simple_task, null);
        // Dismisses before notifying, so the listener sees an already closed dialog. It receives
        // v.getId(), for example R.id.right, as "which". A null listener reduces every tap to a
        // plain dismiss.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.left).setOnClickListener(clickListener);
        root.findViewById(R.id.right).setOnClickListener(clickListener);
        // The close button goes through the same handler, so the listener is also called with
        // R.id.close_btn and must tell it apart from the two buttons.
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView leftView = (TextView) root.findViewById(R.id.left);
        TextView rightView = (TextView) root.findViewById(R.id.right);
        titleView.setText(title);
        contentView.setText(content);
        leftView.setText(left);
        rightView.setText(right);
        // Only null hides a button. An empty string keeps it visible with no label.
        leftView.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightView.setVisibility(right == null ? View.GONE : View.VISIBLE);
        // The divider is shown only when both buttons are present. With one button there is
        // nothing to separate, so it is removed.
        root.findViewById(R.id.separator).setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Same wiring as showTitledTwoButtonDialog on the same layout, except that the title view is
     * always hidden and only the content text is shown.
     */
    public static Dialog showContentTwoButtonDialog(Context context,
                                                    String content, final String left, final String right, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_simple_task, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.left).setOnClickListener(clickListener);
        root.findViewById(R.id.right).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView leftView = (TextView) root.findViewById(R.id.left);
        TextView rightView = (TextView) root.findViewById(R.id.right);
        titleView.setVisibility(View.GONE);
        contentView.setText(content);
        leftView.setText(left);
        rightView.setText(right);
        leftView.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightView.setVisibility(right == null ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.separator).setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Content-only dialog whose body is a SpannableString, so clickable spans inside the text can
     * react to taps. Buttons, close button and listener work as in showContentTwoButtonDialog.
     */
    public static Dialog showSpannableButtonDialog(Context context,
                                                   SpannableString content, final String left, final String right, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_simple_task, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.left).setOnClickListener(clickListener);
        root.findViewById(R.id.right).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView leftView = (TextView) root.findViewById(R.id.left);
        TextView rightView = (TextView) root.findViewById(R.id.right);
        titleView.setVisibility(View.GONE);
        contentView.setText(content);
        // A transparent highlight colour stops the tapped span from being shaded while it is
        // pressed.
        contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, and
        // links in the content would do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        leftView.setText(left);
        rightView.setText(right);
        leftView.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightView.setVisibility(right == null ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.separator).setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Notice dialog with no callback. Every button, including close, only dismisses, so left and
     * right are just labels.
     */
    public static Dialog showInfoDialog(Context context,
                                        String content, final String left, final String right) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_simple_task, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        root.findViewById(R.id.left).setOnClickListener(clickListener);
        root.findViewById(R.id.right).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView leftView = (TextView) root.findViewById(R.id.left);
        TextView rightView = (TextView) root.findViewById(R.id.right);
        // The layout must also contain a tv_title view. It gets a fixed heading, while the
        // separate title view is hidden below.
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText("提示");
        titleView.setVisibility(View.GONE);
        contentView.setText(content);
        // Like showSpannableButtonDialog, links are enabled on the content. Content passed here is
        // a plain String, so spans are only present if the caller's string carries them.
        contentView.setHighlightColor(context.getResources().getColor(R.color.transparent));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        leftView.setText(left);
        rightView.setText(right);
        leftView.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightView.setVisibility(right == null ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.separator).setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Single-button dialog with title, body and a close button, using the centred-text layout.
     * Both the main button and close call the listener with their own ids, R.id.btn or
     * R.id.close_btn.
     */
    public static Dialog showCenterTextCloseDialog(Context context,
                                                   String title, String content, String buttonText, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_event_text_center_with_close, null);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView textView = (TextView) root.findViewById(R.id.btn);
        titleView.setText(title);
        contentView.setText(content);
        textView.setText(buttonText);
        root.findViewById(R.id.btn).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Same wiring as showCenterTextCloseDialog. Only the inflated layout differs.
     */
    public static Dialog showCustomEventCloseDialog(Context context,
                                                    String title, String content, String buttonText, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_event_with_close, null);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView textView = (TextView) root.findViewById(R.id.btn);
        titleView.setText(title);
        contentView.setText(content);
        textView.setText(buttonText);
        root.findViewById(R.id.btn).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Like showCustomEventCloseDialog but on a layout without a wired close button. The only tap
     * handled here is R.id.btn, so the listener can only receive that id.
     */
    public static Dialog showCustomEventNoCloseDialog(Context context,
                                                      String title, String content, String buttonText, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_custom_event_without_close, null);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView textView = (TextView) root.findViewById(R.id.btn);
        titleView.setText(title);
        contentView.setText(content);
        textView.setText(buttonText);
        root.findViewById(R.id.btn).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Message dialog with no buttons that closes itself.
     */
    public static Dialog showAutoDismissDialog(Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_delay_dismiss, null);
        TextView textView = (TextView) root.findViewById(R.id.content);
        textView.setText(content);
        dialog.setContentView(root);
        // The Handler is bound to the context's main looper, so the delayed dismiss runs on the UI
        // thread, which Dialog.dismiss needs.
        Handler handler = new Handler(context.getMainLooper());
        // The 1500 ms delay is counted from this call, not from show(). If the caller shows the
        // dialog late, it stays visible for correspondingly less time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1500);
        return dialog;
    }

    /**
     * Patrol task progress dialog with four rows: points, reported events, duration and distance.
     * Each row shows "done/total" text and a progress bar. All values arrive as strings and are
     * parsed here. The points row is always shown. Each of the other three rows is hidden when its
     * total is empty or zero. A done value above its total shows only the done value and a full
     * bar. Empty done values count as zero. The button and close button both forward their ids to
     * the listener after dismissing.
     */
    public static Dialog showPatrolProgressDialog(Context context, String patrolPointsCount, String patrolPointsCountTotal, String submitEventCount, String submitEventCountTotal
            , String patrolDuration, String patrolDurationTotal, String patrolDistance, String patrolDistanceTotal, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_police_patrol_task_progress, null);
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        TextView patrolPointsCountText = (TextView) root.findViewById(R.id.patrolPointsCountText);
        TextView submitEventCountText = (TextView) root.findViewById(R.id.submitEventCountText);
        TextView patrolDurationText = (TextView) root.findViewById(R.id.patrolDurationText);
        TextView patrolDistanceText = (TextView) root.findViewById(R.id.patrolDistanceText);
        YellowProgressBar patrolPointsCountProgress = (YellowProgressBar) root.findViewById(R.id.patrolPointsCountProgress);
        YellowProgressBar submitEventCountProgress = (YellowProgressBar) root.findViewById(R.id.submitEventCountProgress);
        YellowProgressBar patrolDurationProgress = (YellowProgressBar) root.findViewById(R.id.patrolDurationProgress);
        YellowProgressBar patrolDistanceProgress = (YellowProgressBar) root.findViewById(R.id.patrolDistanceProgress);
        LinearLayout submitEventCountLayout = (LinearLayout) root.findViewById(R.id.layout_submitEventCount);
        LinearLayout patrolDurationLayout = (LinearLayout) root.findViewById(R.id.layout_patrolDuration);
        LinearLayout patrolDistanceLayout = (LinearLayout) root.findViewById(R.id.layout_patrolDistance);
        /*巡逻点数量*/
        patrolPointsCountText.setText(patrolPointsCount + "/" + patrolPointsCountTotal);
        // Both points strings must parse as integers: Integer.parseInt throws
        // NumberFormatException on empty or decimal input. This row has no empty or zero guard.
        // Example: "3" and "5" give text "3/5" and a bar at 3 of 5.
        patrolPointsCountProgress.setMax(Integer.parseInt(patrolPointsCountTotal));
        patrolPointsCountProgress.setProgress(Integer.parseInt(patrolPointsCount));
        /*上报*/
        if (TextUtils.isEmpty(submitEventCountTotal) || Integer.parseInt(submitEventCountTotal) == 0) {
            // Reached when the event total is empty or parses to zero. The text and its row are
            // hidden, because a zero maximum would give no meaningful bar. A non-empty total must
            // be an integer string, since the check itself uses Integer.parseInt.
            submitEventCountText.setVisibility(View.GONE);
            submitEventCountLayout.setVisibility(View.GONE);
        } else {
            // Counts are compared as doubles so an empty count becomes "0" instead of failing to
            // parse. Example: "" against "4" is treated as 0 of 4.
            double submitEventCountDouble = Double.parseDouble(TextUtils.isEmpty(submitEventCount) ? "0" : submitEventCount);
            double submitEventCountTotalDouble = Double.parseDouble(submitEventCountTotal);
            // Over target, for example "7" against "5": the fraction would be over one, so the
            // text drops the total and shows just "7", and the bar is pinned full at 100 of 100.
            if (submitEventCountDouble > submitEventCountTotalDouble) {
                submitEventCountText.setText(submitEventCount);
                submitEventCountProgress.setMax(100);
                submitEventCountProgress.setProgress(100);
            } else {
                submitEventCountText.setText(submitEventCount + "/" + submitEventCountTotal);
                // Normal case, for example "2" against "5": text "2/5", bar max 5, progress 2. The
                // count also goes through Integer.parseInt here, so a non-integer count throws.
                submitEventCountProgress.setMax(Integer.parseInt(submitEventCountTotal));
                submitEventCountProgress.setProgress(Integer.parseInt(TextUtils.isEmpty(submitEventCount) ? "0" : submitEventCount));
            }
        }

        /*巡逻时长*/
        if (TextUtils.isEmpty(patrolDurationTotal) || Double.parseDouble(patrolDurationTotal) == 0) {
            // Duration row is hidden when its total is empty or parses to zero. Here the total may
            // be a decimal, because the check uses Double.parseDouble.
            patrolDurationText.setVisibility(View.GONE);
            patrolDurationLayout.setVisibility(View.GONE);
        } else {
            double patrolDurationDouble = Double.parseDouble(TextUtils.isEmpty(patrolDuration) ? "0" : patrolDuration);
            // The duration value is multiplied by 60 and truncated to whole minutes for display.
            // Example: 1.5 becomes "90", and 0.01 becomes 0.6, which truncates to "0".
            String patrolDurationMinute = String.valueOf((int) (patrolDurationDouble * 60));
            double patrolDurationTotalDouble = Double.parseDouble(patrolDurationTotal);
            String patrolDurationTotalMinute = String.valueOf((int) (patrolDurationTotalDouble * 60));
            // Over target, for example 2.5 against 2: the text shows only "150" with the minute
            // suffix, and the bar is pinned full at 100 of 100.
            if (patrolDurationDouble > patrolDurationTotalDouble) {
                patrolDurationText.setText(patrolDurationMinute + "分钟");
                patrolDurationProgress.setMax(100);
                patrolDurationProgress.setProgress(100);
            } else {
                // The progress bar takes ints, so both values are scaled by 1000 to keep three
                // decimal places before truncation. Example: 1.5 of 2 gives progress 1500 of max
                // 2000, while the text reads 90 of 120 minutes.
                int progress = (int) (patrolDurationDouble * 1000);
                int totalProgress = (int) (Double.parseDouble(patrolDurationTotal) * 1000);
                patrolDurationText.setText(patrolDurationMinute + "分钟/" + patrolDurationTotalMinute + "分钟");
                patrolDurationProgress.setMax(totalProgress);
                patrolDurationProgress.setProgress(progress);
            }
        }


        /*巡逻里程*/
        if (TextUtils.isEmpty(patrolDistanceTotal) || Double.parseDouble(patrolDistanceTotal) == 0) {
            // Distance row is hidden when its total is empty or parses to zero, by the same rule
            // as the duration row.
            patrolDistanceText.setVisibility(View.GONE);
            patrolDistanceLayout.setVisibility(View.GONE);
        } else {

            // An empty distance is treated as "0" for the comparison and the bar. The text below
            // still uses the raw string, so it would then show an empty value before the unit.
            double patrolDistanceDouble = Double.parseDouble(TextUtils.isEmpty(patrolDistance) ? "0" : patrolDistance);
            double patrolDistanceTotalDouble = Double.parseDouble(patrolDistanceTotal);
            if (patrolDistanceDouble > patrolDistanceTotalDouble) {
                // Over target, for example "6.2" against "5": only "6.2" plus the unit is shown,
                // and the bar is full at 100 of 100.
                patrolDistanceText.setText(patrolDistance + "公里");
                patrolDistanceProgress.setMax(100);
                patrolDistanceProgress.setProgress(100);
            } else {

                // Same thousandfold scaling as the duration bar. Example: "3.25" of "5" gives
                // progress 3250 of max 5000. The text keeps the raw strings, "3.25" and "5", each
                // followed by the unit.
                int progress = (int) (patrolDistanceDouble * 1000);
                int totalProgress = (int) (Double.parseDouble(patrolDistanceTotal) * 1000);
                patrolDistanceText.setText(patrolDistance + "公里/" + patrolDistanceTotal + "公里");
                patrolDistanceProgress.setMax(totalProgress);
                patrolDistanceProgress.setProgress(progress);
            }
        }


        root.findViewById(R.id.btn).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Two-button dialog on the warm-reminder layout. It behaves like showTitledTwoButtonDialog,
     * except that a null title also hides the title view.
     */
    public static Dialog showWarmReminderDialog(Context context,
                                                String title, String content, final String left, final String right, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_warm_reminder, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.left).setOnClickListener(clickListener);
        root.findViewById(R.id.right).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView titleView = (TextView) root.findViewById(R.id.title);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        TextView leftView = (TextView) root.findViewById(R.id.left);
        TextView rightView = (TextView) root.findViewById(R.id.right);
        titleView.setText(title);
        contentView.setText(content);
        leftView.setText(left);
        rightView.setText(right);
        // Hidden only for null. An empty title keeps its space in the layout.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        leftView.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightView.setVisibility(right == null ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.separator).setVisibility(left == null || right == null ? View.GONE : View.VISIBLE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Content-only notice whose close button is the only wired control, and it just dismisses.
     */
    public static Dialog showWarmReminderNoButtonDialog(Context context,
                                                        String content) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_warm_reminder_no_btn, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        TextView contentView = (TextView) root.findViewById(R.id.content);
        contentView.setText(content);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Reward summary dialog: an optional total line above a list of reward rows. The dismiss view
     * is the only control, and it just closes the dialog.
     */
    public static Dialog showRewardDialog(Context context, String totalReward, ArrayList<RewardInfo> rewardInfos) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null);
        root.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView tv = (TextView) root.findViewById(R.id.tv_money);
        // totalReward must be non-null, because length() is called on it. An empty string hides
        // the total line instead of showing a label with no amount.
        if (totalReward.length()>0){
            tv.setVisibility(View.VISIBLE);
            tv.setText("打卡奖励"+totalReward+"元");
        }else {
            tv.setVisibility(View.GONE);
        }
        ListView listView = (ListView) root.findViewById(R.id.list_view);
        // The adapter is attached first and filled afterwards with rewardInfos. Rows lacking
        // either field are hidden by RewardListAdapter.convert, not filtered out here.
        RewardListAdapter adapter = new RewardListAdapter(context);
        listView.setAdapter(adapter);
        adapter.setItems(rewardInfos);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Dialog with a dismiss control and a follow button. Both close it, but only follow reaches
     * the listener, with R.id.follow as "which".
     */
    public static Dialog showNotHappyDialog(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_not_happy, null);
        root.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The id check keeps the listener limited to the follow view, even if this handler
                // is attached to other views.
                if (listener != null && v.getId() == R.id.follow) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.follow).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Same pattern as showNotHappyDialog on the dialog_not_near layout: close_btn only dismisses,
     * and follow dismisses then calls the listener with R.id.follow.
     */
    public static Dialog showNotNearDialog(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_not_near, null);
        root.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && v.getId() == R.id.follow) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.follow).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Same close and follow wiring as showNotNearDialog, on the dialog_not_in_patrol_area layout.
     */
    public static Dialog showNotInPatrolAreaDialog(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_not_in_patrol_area, null);
        root.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && v.getId() == R.id.follow) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.follow).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Inflates the same layout and installs the same handlers as showNotInPatrolAreaDialog, so the
     * two produce identical dialogs.
     */
    public static Dialog showOutOfPatrolAreaDialog(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_not_in_patrol_area, null);
        root.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && v.getId() == R.id.follow) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.follow).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Type picker: each of the listed type views dismisses the dialog and then hands the tapped
     * View to the listener, which tells the choice apart by its id. The dismiss view only closes
     * the dialog and never reaches the listener.
     */
    public static Dialog showTypeDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_type, null);
        root.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The order here has no effect. Each id gets its own handler instance, but they all behave
        // the same. The layout must contain every listed id, or findViewById returns null.
        int ids[] = {R.id.type_sdlj, R.id.type_ssph, R.id.type_sgrm, R.id.type_tfsj, R.id.type_ljwr, R.id.type_hjph, R.id.type_qtaj};
        for (int id : ids) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            };
            root.findViewById(id).setOnClickListener(clickListener);
        }
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Type picker like showTypeDialog, but one shared handler serves the type views, the dismiss
     * view and the close button. The listener is therefore called for closing taps too, with
     * R.id.dismiss or R.id.close_btn, and must ignore ids that are not types.
     */
    public static Dialog showPoliceTypeDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_police_type, null);
        int ids[] = {R.id.type_czxx, R.id.type_xfyh, R.id.type_kyry, R.id.type_wfxw};
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(clickListener);
        }
        root.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        root.findViewById(R.id.close_btn).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Exam result dialog. When isPass is true it shows the success text and icon and a row of
     * share targets. Otherwise it shows the failure text, icon and a single centre button. Every
     * wired view dismisses the dialog and then passes its id to the listener when one is given.
     */
    public static Dialog showExamResultDialog(Context context, final DialogInterface.OnClickListener listener, boolean isPass) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_pass_exam, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.wechat).setOnClickListener(clickListener);
        root.findViewById(R.id.sina).setOnClickListener(clickListener);
        root.findViewById(R.id.momment).setOnClickListener(clickListener);
        Button centerBtn = (Button) root.findViewById(R.id.center);
        TextView tips = (TextView) root.findViewById(R.id.tips);
        View share = root.findViewById(R.id.share);
        tips.setText(isPass ? "恭喜你,通过了考核!" : "尚未通过,继续努力!");
        Drawable drawable = context.getResources().getDrawable(isPass ? R.drawable.icon_upload_yes : R.drawable.icon_upload_no);
        // setCompoundDrawables draws a drawable using the bounds it already has, so the bounds are
        // set to the drawable's minimum size first. Without them the icon would not have a size to
        // draw at.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tips.setCompoundDrawables(null, drawable, null, null);
        // The centre button and the share row are mutually exclusive. Only one of them is visible
        // for a given isPass.
        centerBtn.setVisibility(isPass ? View.GONE : View.VISIBLE);
        share.setVisibility(isPass ? View.VISIBLE : View.GONE);
        centerBtn.setOnClickListener(clickListener);
        root.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        dialog.setContentView(root);

        return dialog;
    }

    /**
     * Help dialog whose only control, the confirm button, closes it.
     */
    public static Dialog showRewardHelpDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_reward_help, null);
        Button button = (Button) root.findViewById(R.id.make_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Blocking loading dialog with no controls. It has no way to close itself, so the caller must
     * dismiss it when the work finishes.
     */
    public static Dialog showLoadingDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        dialog.setContentView(root);
        // Both outside taps and the back key are disabled, so the user cannot close it early.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Share sheet that performs the share itself. WeChat shares a web page, and the comment entry
     * shares the same page to the WeChat timeline. Weibo shares via the Weibo helper. All three
     * receive the same title, text, url and thumbnail.
     */
    public static Dialog showShareDialog(final Context context, final String title, final String text, final String url, final Bitmap thumb) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_main_share, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dismiss view has no case here, so tapping it only closes the dialog.
                switch (v.getId()) {
                    case R.id.wechat:
                        WeChatShareHelper.getInstance().shareWebpage(title, text, url, thumb);
                        break;
                    case R.id.sina:
                        // The context is cast to BaseActivity here. The Weibo path therefore needs
                        // the dialog created from a BaseActivity, or the cast throws
                        // ClassCastException on tap. The text is passed twice, in two argument
                        // positions.
                        WeiboShareHelper.getInstance().shareImage((BaseActivity) context, title, text, url, text, thumb);
                        break;
                    case R.id.comment:
                        WeChatShareHelper.getInstance().shareWebpageToTimeline(title, text, url, thumb);
                        break;
                }
            }
        };
        root.findViewById(R.id.wechat).setOnClickListener(clickListener);
        root.findViewById(R.id.sina).setOnClickListener(clickListener);
        root.findViewById(R.id.comment).setOnClickListener(clickListener);
        root.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Same share layout as showShareDialog, but nothing is shared here. Every tap, including
     * dismiss, closes the dialog and hands its id to the listener, so the caller decides what each
     * target does.
     */
    public static Dialog showShareDialogWithCallback(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_main_share, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.wechat).setOnClickListener(clickListener);
        root.findViewById(R.id.sina).setOnClickListener(clickListener);
        root.findViewById(R.id.comment).setOnClickListener(clickListener);
        root.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Shows the review result for an upload in three sections: picture, description and location.
     * Each has a title and a text, and each section's flag shows or hides both together. Both
     * controls dismiss the dialog. Only the check control calls the listener, with R.id.check.
     */
    public static Dialog showMyUploadCheckDialog(Context context, boolean hasPic, boolean hasDesc, boolean hasLocation, String checkPic, String checkDesc, String checkLocation, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_my_upload_check, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dismiss view shares this handler, and the id test keeps it from reaching the
                // listener.
                if (v.getId() == R.id.check) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        root.findViewById(R.id.check).setOnClickListener(clickListener);
        root.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        root.findViewById(R.id.tvCheckPicTitle).setVisibility(hasPic ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tvCheckDescTitle).setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tvCheckLocationTitle).setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        TextView tvCheckPic = ((TextView) root.findViewById(R.id.tvCheckPic));
        TextView tvCheckDesc = ((TextView) root.findViewById(R.id.tvCheckDesc));
        TextView tvCheckLocation = ((TextView) root.findViewById(R.id.tvCheckLocation));
        tvCheckPic.setText(checkPic);
        tvCheckDesc.setText(checkDesc);
        tvCheckLocation.setText(checkLocation);
        tvCheckPic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        tvCheckDesc.setVisibility(hasDesc ? View.VISIBLE : View.GONE);
        tvCheckLocation.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Image dialog: the close icon dismisses, and tapping the main image calls the listener
     * without dismissing. The dialog stays open until the listener or the user closes it.
     */
    public static Dialog showBeautifulDialog(Context context, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_beautiful_dalian, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.root:
                        dialog.dismiss();
                        break;
                    case R.id.ivClose:
                        dialog.dismiss();
                        break;
                    // The id passed on is always R.id.ivDialogRoot, written out rather than taken
                    // from v.
                    case R.id.ivDialogRoot:
                        listener.onClick(dialog, R.id.ivDialogRoot);
                        break;
                }
            }
        };
        root.findViewById(R.id.ivClose).setOnClickListener(clickListener);
        root.findViewById(R.id.ivDialogRoot).setOnClickListener(clickListener);
        dialog.setContentView(root);
        return dialog;
    }

    /**
     * Dialog built on a caller-supplied layout. That layout must contain tv_custom_dlg_content,
     * btn_common_left, btn_common_right and dialog_sep. Unlike the other factories, a button tap
     * does not dismiss the dialog, so the listener must close it. Outside taps are ignored. The
     * back key still cancels it, because setCancelable is never turned off.
     */
    public static Dialog showCustomLayoutDialog(int layoutId, Context context, String content, String left, String right, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        TextView tvContent = (TextView) (root.findViewById(R.id.tv_custom_dlg_content));
        // A null content removes the text view. An empty string keeps it visible but blank.
        if (content != null)
            tvContent.setText(content);
        else
            tvContent.setVisibility(View.GONE);

        Button btnLeft = (Button) root.findViewById(R.id.btn_common_left);
        Button btnRight = (Button) root.findViewById(R.id.btn_common_right);
        // Here a button is hidden for null and for empty labels, as TextUtils.isEmpty checks both.
        // Hiding either button also hides the divider, so one remaining button stands alone.
        if (TextUtils.isEmpty(left)) {
            btnLeft.setVisibility(View.GONE);
            root.findViewById(R.id.dialog_sep).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(right)) {
            btnRight.setVisibility(View.GONE);
            root.findViewById(R.id.dialog_sep).setVisibility(View.GONE);
        }
        // The labels are applied even to hidden buttons. This is harmless, because a GONE view is
        // not shown.
        btnLeft.setText(left);
        btnRight.setText(right);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss happens here. The listener gets the button's id, R.id.btn_common_left
                // or R.id.btn_common_right, and is responsible for closing the dialog.
                if (listener != null) {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
        dialog.setContentView(root);
        // Only outside taps are blocked. Cancelability stays on, so the back key can still close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听按键
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the search key so it does nothing while the dialog is
                // up. Returning false for every other key leaves default handling, including back,
                // in place.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {//屏蔽搜索键
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * List adapter for showRewardDialog. It binds each RewardInfo to one row of
     * layout_reward_list_item through the CommonAdapter and CommonViewHolder helpers.
     */
    static class RewardListAdapter extends CommonAdapter<RewardInfo> {
        public RewardListAdapter(Context context) {
            super(context, R.layout.layout_reward_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, RewardInfo rewardInfo) {
            holder.setText(R.id.eventCount, rewardInfo.eventcount);
            // An empty reward value is shown as null text rather than as a bare unit. Example:
            // "20" is shown as "20" followed by the currency unit.
            holder.setText(R.id.rewardValue, TextUtils.isEmpty(rewardInfo.rewardvalue) ? null : rewardInfo.rewardvalue + "元");
            // A row stays visible only when both the event count and the reward value are
            // non-empty. Otherwise it is hidden, though it still holds its position in the list.
            holder.setVisible(R.id.root, !TextUtils.isEmpty(rewardInfo.eventcount) && !TextUtils.isEmpty(rewardInfo.rewardvalue));
        }
    }

    /**
     * Countdown dialog that closes itself when the countdown ends, or earlier when the ok button
     * is tapped. countDown is passed unchanged to CountdownView.start.
     */
    public static Dialog showCountdownDialog(Context context, long countDown) {
        final Dialog dialog = new Dialog(context, R.style.main_share_alert_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_task_count_down, null);

        final CountdownView countdownView = (CountdownView) root.findViewById(R.id.count_down);
        // The countdown starts here, at creation and not at show(). A dialog shown later will
        // already have used part of its time.
        countdownView.start(countDown);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is stopped before dismissing, so it does not keep running once the
                // dialog has been closed by the user.
                countdownView.stop();
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

}
