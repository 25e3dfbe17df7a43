/*
 * Shows an image and a text view inflated from a layout, and treats a click anywhere on the
 * control as one click. A click can pulse the image by scaling it up and back, and is passed to a
 * ClickListener that decides whether its real onClick runs. setImageViewStatus swaps the image
 * between the on and off resources read from XML. animateContent shrinks and fades the text out,
 * then brings it back, and reports each half to an AnimationListener.
 */
package com.jaldaren.kwei.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * description：根据属性显示内容或只是图标 点击缩放的view
 */

public class ScaleAnimatorView extends LinearLayout implements View.OnClickListener {
    private ClickListener clickListener;
    private ImageView scaleImageView;
    private TextView contentTextView;
    private boolean showContent;
    private boolean pulseOnCreate;
    private ObjectAnimator pulseAnimator;

    /**
     * 点击时通过{@link ClickListener#onClickIntercept(View)}决定是否回调{@link ClickListener#onClick(View)}
     */
    public void setOnMyClickListener(@Nullable ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    private int offImageRes;
    private int onImageRes;

    /**
     * With no attributes, showContent and pulseOnCreate keep their false defaults and both image
     * resources stay 0, so the text is hidden and clicks do not pulse.
     */
    public ScaleAnimatorView(Context context) {
        super(context);
        initView();
    }

    public ScaleAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleAnimatorView);
        // Attributes are read by index within the styleable: 0 is showContent, 1 the off image, 2
        // the on image, 3 pulseOnCreate. Both flags default to true when unset.
        offImageRes = typedArray.getResourceId(1, 0);
        onImageRes = typedArray.getResourceId(2, 0);
        showContent = typedArray.getBoolean(0, true);
        pulseOnCreate = typedArray.getBoolean(3, true);
        typedArray.recycle();
        // initView runs after the attributes are read because it uses offImageRes, showContent and
        // pulseOnCreate.
        initView();
    }

    private boolean imageViewStatus = true;

    public boolean getImageViewStatus() {
        return imageViewStatus;
    }

    /**
     * True shows onImageRes and false shows offImageRes; the flag itself is only read back through
     * getImageViewStatus.
     */
    public void setImageViewStatus(boolean imageViewStatus) {
        this.imageViewStatus = imageViewStatus;
        if (imageViewStatus) {
            scaleImageView.setImageResource(onImageRes);
        } else {
            scaleImageView.setImageResource(offImageRes);
        }
    }

    public void initView() {
        inflate(getContext(), R.layout.view_scale_animator, this);
        scaleImageView = (ImageView) findViewById(R.id.ivScaleAnimatorView);
        contentTextView = (TextView) findViewById(R.id.tvContent);

        // The view starts on the off image, whatever imageViewStatus holds.
        scaleImageView.setImageResource(offImageRes);
        if (!showContent) {
            contentTextView.setVisibility(GONE);
        }

        setOnClickListener(this);
        // The pulse animator exists only when pulseOnCreate is true, and onClick starts it under
        // the same flag.
        if (pulseOnCreate) {
            createPulseAnimator();
        }
    }

    public ImageView getScaleImageView() {
        return scaleImageView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public void setContent(String content) {
        contentTextView.setText(content);
    }


    /**
     * Scales the image from 1 to 1.5 and back to 1 on both axes over 500 ms with overshoot easing.
     * When it ends, the view is enabled again after onClick disabled it.
     */
    private void createPulseAnimator() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(scaleImageView, pvhX, pvhY);
        pulseAnimator.setInterpolator(new OvershootInterpolator());
        pulseAnimator.setDuration(500L);
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ScaleAnimatorView.this.setEnabled(true);
            }
        });
    }

    private AnimatorSet animatorSet;

    /**
     * Plays two 300 ms animators back to back on the text, about 600 ms in all: scale and alpha go
     * from 1 to 0, then from 0 to 1 with overshoot. A null listener is allowed and only skips the
     * callbacks.
     */
    public void animateContent(@Nullable final AnimationListener animationListener) {
        PropertyValuesHolder disappearScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder disappearScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder disappearAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator disappearAnimator = ObjectAnimator.ofPropertyValuesHolder(contentTextView, disappearScaleXPvh, disappearScaleYPvh, disappearAlphaPvh);
        disappearAnimator.setDuration(300);
        disappearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onFadeOutEnd();
                }
            }
        });


        PropertyValuesHolder appearScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder appearScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder appearAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        final ObjectAnimator appearAnimator = ObjectAnimator.ofPropertyValuesHolder(contentTextView, appearScaleXPvh, appearScaleYPvh, appearAlphaPvh);
        appearAnimator.setInterpolator(new OvershootInterpolator());
        appearAnimator.setDuration(300);
        appearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onFadeInEnd();
                }
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(disappearAnimator, appearAnimator);
        animatorSet.start();
    }


    /**
     * onFadeOutEnd fires while the text is at scale 0 and alpha 0, just before the appear half
     * starts. onFadeInEnd fires when the text is back at full size.
     */
    public interface AnimationListener {
        void onFadeOutEnd();

        void onFadeInEnd();
    }


    @Override
    public void onClick(View v) {
        // When pulsing, the view stays disabled until the pulse ends, so repeat clicks during the
        // animation are not delivered.
        setEnabled(!pulseOnCreate);

        if (pulseOnCreate) {
            pulseAnimator.start();
        }
        if (clickListener != null) {
            // onClick runs only when onClickIntercept returns true. The pulse starts either way.
            if (clickListener.onClickIntercept(v)) {
                clickListener.onClick(v);
            }
        }
    }

    public interface ClickListener {
        boolean onClickIntercept(View view);

        void onClick(View view);
    }
}
