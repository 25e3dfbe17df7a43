/*
 * Builds ready-to-use dialogs for the app's prompts: empty-result notices, upload and vote
 * results, a gift card, a two-button confirm, a balance notice, an apply-record sheet, a loading
 * spinner, a web popup and an activity banner. Most methods follow one pattern. They create a
 * Dialog with a shared style and inflate a layout. They attach a click listener that dismisses the
 * dialog and then passes the clicked view's id to the caller's DialogInterface.OnClickListener.
 * They return the dialog unshown, so the caller must call show(). showApplyDialog is the exception
 * and shows its dialog itself. No state is kept between calls.
 */
package com.jaldaren.kwei.beautiful_dalian.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.model.ActivityBanner;
import com.jaldaren.kwei.beautiful_dalian.model.ApplyRecord;
import com.jaldaren.kwei.beautiful_dalian.enums.EmploymentType;
import com.jaldaren.kwei.beautiful_dalian.enums.Gender;
import com.jaldaren.kwei.beautiful_dalian.enums.Nationality;
import com.jaldaren.kwei.beautiful_dalian.enums.Platform;
import com.jaldaren.kwei.beautiful_dalian.enums.PoliticsStatus;
import com.jaldaren.kwei.beautiful_dalian.enums.Religion;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.DateFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.SpanUtil;
import com.jaldaren.kwei.beautiful_dalian.jsbridge.BridgeCallback;
import com.jaldaren.kwei.beautiful_dalian.jsbridge.BridgeMessage;
import com.jaldaren.kwei.beautiful_dalian.jsbridge.BridgeWebView;
import com.jaldaren.kwei.beautiful_dalian.jsbridge.DefaultHandler2;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BannerWebActivity;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.EmptyPopup;
import com.obnotix.yp.R;

import java.text.MessageFormat;

/**
 * Holds only static factory methods and no fields, so every call builds new views and a new
 * Dialog.
 */
public class DialogHelper {

    /**
     * The listener's second argument is the clicked view's id (R.id.right or R.id.close_btn), not
     * a DialogInterface button constant, so callers tell the buttons apart by comparing it with
     * those ids.
     */
    public static Dialog showEmptyDialog(final Context ctx, String content,
            final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_search_empity, null);
        view.findViewById(R.id.right).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Dismissal happens before the callback, so the listener runs with the
                        // dialog already closed; with a null listener a click only closes it.
                        dialog.dismiss();
                        if (listener != null)
                        {
                            listener.onClick(dialog, v.getId());
                        }
                    }
                });
        view.findViewById(R.id.close_btn).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();

                        if (listener != null)
                        {
                            listener.onClick(dialog, v.getId());
                        }
                    }
                });

        ((TextView)view.findViewById(R.id.content)).setText(content);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Uses the same layout as showEmptyDialog, but one listener instance serves both buttons and
     * the right button's label can be replaced by contentPrompt.
     */
    public static Dialog showEmptyDialogWithHint(final Context ctx,
            String content, String contentPrompt,
            final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_search_empity, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);
        ((TextView)view.findViewById(R.id.content)).setText(content);
        // contentPrompt goes through SpanUtil.setTextIfNotEmpty instead of setText, so how an
        // empty or null prompt affects the right button's label depends on that helper.
        SpanUtil.setTextIfNotEmpty(((TextView)view.findViewById(R.id.right)),
                contentPrompt);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Same as showEmptyDialogWithHint, except that the close button is hidden, which leaves the
     * right button as the only way to respond by click.
     */
    public static Dialog showEmptyDialogHideClose(final Context ctx,
            String content, String contentPrompt,
            final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_search_empity, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout; the listener stays
        // attached, but an invisible view gets no touch events.
        view.findViewById(R.id.close_btn).setVisibility(View.INVISIBLE);
        ((TextView)view.findViewById(R.id.content)).setText(content);
        SpanUtil.setTextIfNotEmpty(((TextView)view.findViewById(R.id.right)),
                contentPrompt);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 显示活动内容
     */
    public static Dialog showHtmlDialog(final Context ctx, final String webUrl,
            final EmptyPopup.ResultCallback callback)
    {
        // Loads webUrl into a BridgeWebView and registers an "activityClick" handler that the page
        // can call. The data from the page is only logged, and callback.onResult always receives
        // null. The handler does not dismiss the dialog.
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_activity_html, null);

        BridgeWebView webView = (BridgeWebView)view
                .findViewById(R.id.webview);
        webView.setDefaultHandler(new DefaultHandler2());
        webView.loadUrl(webUrl);
        webView.registerHandler("activityClick", new BridgeCallback()
        {
            @Override
            public void handle(String data, BridgeMessage bridgeMessage)
            {
                Log.i("DialogHelper", "handler = submitFromWeb, data from web = "
                        + data);
                if (callback != null)
                {
                    callback.onResult(null);
                }
            }
        });

        dialog.setContentView(view);
        // The flags go on this dialog's own window after the content is set, so only the dialog
        // runs fullscreen while it is shown.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return dialog;
    }

    /**
     * The layout takes no text parameters; both buttons dismiss first and then report their id, as
     * in the other factories.
     */
    public static Dialog showCantUploadDialog(final Context ctx,
            final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(
                R.layout.bd_dialog_cant_upload_image, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * No click listeners are attached and no text is set, so the layout's own content is shown
     * unchanged.
     */
    public static Dialog showVoteSuccessDialog(final Context ctx)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_vote_sucess,
                null);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Reuses the vote-success layout and replaces only tv_content with the upload_suceess string.
     */
    public static Dialog showUploadSuccessDialog(final Context ctx)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_vote_sucess, null);
        ((TextView)view.findViewById(R.id.tv_content))
                .setText(ctx.getString(R.string.upload_suceess));
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Unlike the hint variants, title and content are set with plain setText, so a null or empty
     * argument clears the text instead of keeping the layout's default. showClose picks VISIBLE or
     * INVISIBLE for the close button.
     */
    public static Dialog showAlertWithCloseToggle(final Context ctx,
            String title, String content, final DialogInterface.OnClickListener listener,
            boolean showClose)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_search_empity, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);
        // As in showEmptyDialogHideClose, INVISIBLE keeps the layout width, so the title row does
        // not shift when the close button is hidden.
        view.findViewById(R.id.close_btn).setVisibility(
                showClose ? View.VISIBLE : View.INVISIBLE);

        ((TextView)view.findViewById(R.id.tv_titlt_text)).setText(title);
        ((TextView)view.findViewById(R.id.content)).setText(content);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 显示礼品领取成功
     */
    public static Dialog showGiftReceivedDialog(final Context ctx,
            final String giftName, final String imageUrl,
            final DialogInterface.OnClickListener listener)
    {
        // Uses one listener for the right and close buttons. The content text is replaced only
        // when giftName is non-empty; otherwise the layout's own text stays. The image always
        // loads.
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater
                .inflate(R.layout.bd_dialog_gift_received, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);
        if (!TextUtils.isEmpty(giftName)) {
            TextView contentView = ((TextView)view.findViewById(R.id.content));
            // MessageFormat puts giftName into the {0} placeholder of the bd_sign_gift_receive
            // template.
            String line = MessageFormat.format(ctx.getString(R.string.bd_sign_gift_receive), giftName);
            LogUtil.logDebug("Dialog", "line:" + line);
            LogUtil.logDebug("Dialog", "giftName:" + giftName);

            // Passes the formatted line and the gift name's character count to
            // SpanUtil.highlightAfterPrefix, which builds the styled text shown in the content
            // view.
            contentView
                    .setText(
                            SpanUtil.highlightAfterPrefix(line, giftName.length()));
        }
        // Runs even when giftName is empty. The same error drawable is passed for both drawable
        // arguments.
        BitmapUtil.loadImage(
                ctx, imageUrl, ((ImageView)view.findViewById(R.id.iv_gift)),
                R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 70);

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * okText labels the left button and cancelText the right one. Each text goes through
     * setTextIfNotEmpty, so empty arguments keep the layout's text. Callers tell clicks apart by
     * R.id.left, R.id.right or R.id.close_btn.
     */
    public static Dialog showBaseDialog(final Context ctx, String title,
            String content, String okText,
            String cancelText,
            boolean showLeft, final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_base, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        view.findViewById(R.id.left).setOnClickListener(dialogListener);
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);

        TextView titleView = ((TextView)view.findViewById(R.id.tv_titlt_text));
        TextView contentView = (TextView)view.findViewById(R.id.content);
        TextView leftView = ((TextView)view.findViewById(R.id.left));
        TextView rightView = ((TextView)view.findViewById(R.id.right));

        SpanUtil.setTextIfNotEmpty(titleView, title);
        SpanUtil.setTextIfNotEmpty(contentView, content);
        SpanUtil.setTextIfNotEmpty(leftView, okText);
        SpanUtil.setTextIfNotEmpty(rightView, cancelText);

        // GONE removes the left button from layout, so it takes no space, unlike the INVISIBLE
        // used for close buttons elsewhere.
        if (!showLeft)
        {
            leftView.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The title is fixed to the pay_py_blance string; only the content varies with amount.
     */
    public static Dialog showBalanceDialog(final Context ctx,
            String amount,
            final DialogInterface.OnClickListener listener)
    {
        final Dialog dialog = new Dialog(ctx,
                R.style.main_share_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.bd_dialog_yp_balance, null);

        View.OnClickListener dialogListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                if (listener != null)
                {
                    listener.onClick(dialog, v.getId());
                }
            }
        };
        // As elsewhere, the right and close buttons share one listener, which dismisses the dialog
        // first and then reports the clicked id.
        view.findViewById(R.id.right).setOnClickListener(dialogListener);
        view.findViewById(R.id.close_btn).setOnClickListener(dialogListener);

        ((TextView)view.findViewById(R.id.tv_titlt_text))
                .setText(R.string.pay_py_blance);
        ((TextView)view.findViewById(R.id.content))
                .setText(SpanUtil.highlightRange(amount, 0, 4));

        // The span bounds below are fixed at 0 and 4 whatever the length of amount.
        dialog.setContentView(view);

        return dialog;
    }

    /**
     * Fills a read-only sheet from an ApplyRecord and shows it right away. Its only in-layout
     * control is the close icon.
     */
    public static Dialog showApplyDialog(Context context, ApplyRecord record)
    {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_apply, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.mystyle).create();
        // An outside touch does not close it; the close icon or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        ImageView statusIV = dialogView.findViewById(R.id.iv_dialog_status);
        TextView createTimeTV = dialogView.findViewById(R.id.tv_dialog_create_time);
        TextView teamTV = dialogView.findViewById(R.id.tv_dialog_team);
        TextView nameTV = dialogView.findViewById(R.id.tv_dialog_name);
        TextView genderTV = dialogView.findViewById(R.id.tv_dialog_gender);
        TextView idCardTV = dialogView.findViewById(R.id.tv_dialog_id);
        TextView nationTV = dialogView.findViewById(R.id.tv_dialog_nation);
        TextView religionTV = dialogView.findViewById(R.id.tv_dialog_religion);
        TextView politicsTV = dialogView.findViewById(R.id.tv_dialog_politics);
        TextView nicknameTV = dialogView.findViewById(R.id.tv_dialog_nickname);
        TextView professionTV = dialogView.findViewById(R.id.tv_dialog_profession);
        TextView terraceTV = dialogView.findViewById(R.id.tv_dialog_terrace);
        TextView individualTV = dialogView.findViewById(R.id.tv_dialog_individual);
        TextView reviewTV = dialogView.findViewById(R.id.tv_dialog_review);

        // Appending "" turns the formatted value into a String whatever type formatChineseDate
        // returns.
        createTimeTV.setText(DateFormatUtil.formatChineseDate(record.getCreateTime()) + "");
        String crops = record.getCropsName();
        String realname = record.getUsername();
        String idcard = record.getIdCard();
        String nickname = record.getNickname();
        String resume = record.getResume();
        // Each optional text replaces the layout's placeholder only when non-empty, so missing
        // fields keep their default text.
        if (!TextUtils.isEmpty(crops))
        {
            teamTV.setText(crops);
        }
        if (!TextUtils.isEmpty(realname))
        {
            nameTV.setText(realname);
        }
        if (!TextUtils.isEmpty(idcard))
        {
            idCardTV.setText(idcard);
        }
        if (!TextUtils.isEmpty(nickname))
        {
            nicknameTV.setText(nickname);
        }

        if (!TextUtils.isEmpty(resume))
        {
            individualTV.setText(resume);
        }

        if (!TextUtils.isEmpty(record.getReviewMsg()))
        {
            reviewTV.setText(record.getReviewMsg());
        }
        else
        {
            // With no review message, the review row is removed from the layout instead of showing
            // an empty line.
            reviewTV.setVisibility(View.GONE);
        }

        // Enum fields are shown through each enum's getName lookup rather than as raw codes.
        professionTV.setText(EmploymentType.getName(record.getJob()));
        nationTV.setText(Nationality.getName(Integer.valueOf(record.getNation())));
        religionTV.setText(Religion.getName(record.getReligion()));
        politicsTV.setText(PoliticsStatus.getName(record.getPolitical()));
        terraceTV.setText(Platform.getName(record.getPlatform()));
        genderTV.setText(Gender.getName(record.getSex()));
        // Status codes 0, 1 and 2 choose the doing, get and notpass drawables; any other value
        // leaves the layout's own background.
        switch (record.getStatus())
        {
            case 0:
                statusIV.setBackgroundResource(R.drawable.hh_state_doing);
                break;
            case 1:
                statusIV.setBackgroundResource(R.drawable.hh_state_get);
                break;
            case 2:
                statusIV.setBackgroundResource(R.drawable.hh_state_notpass);
                break;
            default:
                break;
        }
        dialogView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The isShowing check keeps a repeated tap from dismissing a dialog that is
                // already closed.
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
        });
        // show() comes first because AlertDialog installs its own layout when it is created. A
        // content view set on the window earlier would be replaced, so the custom view is set
        // after show().
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        return dialog;
    }

    /**
     * Builds the loading spinner. The back key and outside touches are both disabled, so the
     * caller must dismiss it.
     */
    public static Dialog showLoadingDialog(Activity activity)
    {
        final Dialog dialog = new Dialog(activity, R.style.main_share_alert_dialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(
                R.layout.dialog_loading, null));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // FLAG_ALT_FOCUSABLE_IM changes how this focusable window interacts with the input method,
        // so the spinner window does not act as a target for the soft keyboard.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    public static Dialog showActivityDialog(final Context ctx, final ActivityBanner banner)
    {
        // Uses the activity_dialog style, not the shared alert style used by the other factories.
        final Dialog dialog = new Dialog(ctx, R.style.activity_dialog);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.dialog_activitys, null);
        ImageView activityImg = (ImageView)view
                .findViewById(R.id.iv_activity_rule);

        // banner must be non-null, since its image URL is read here.
        BitmapUtil.loadImageDirect(
                ctx, banner.getImgUrl(), activityImg,
                R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);

        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Every click dismisses first. Only a tap on the image opens BannerWebActivity,
                // and only when NetworkUtil.checkNetworkAndToast returns true and the resource URL
                // is non-empty. Short-circuiting means the network check runs only for image taps.
                dialog.dismiss();
                if (v.getId() == R.id.iv_activity_rule
                        && NetworkUtil.checkNetworkAndToast(ctx)
                        && !TextUtils.isEmpty(banner.getResourceUrl()))
                {
                    Intent intent = new Intent(ctx,
                            BannerWebActivity.class);
                    // The web page receives the banner's resource URL and the activity_rules title
                    // as extras.
                    intent.putExtra("INTENT_KEY_BANNER_RUL", banner.getResourceUrl());
                    intent.putExtra("INTENT_KEY_TITLE", ctx.getString(R.string.activity_rules));
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is not set here, so ctx is expected to be an
                    // Activity.
                    ctx.startActivity(intent);
                }

            }
        };
        view.findViewById(R.id.dismiss).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_activity_rule).setOnClickListener(clickListener);

        dialog.setContentView(view);
        return dialog;
    }
}
