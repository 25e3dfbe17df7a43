/*
 * Connects AuthActivity's annotated fields and handlers to the views of its layout. It looks up
 * the tips label and the two inputs, adds a text watcher to each input that calls the activity's
 * onTextChanged, and sends clicks on the OK button to onOK. The views and watchers are kept in
 * fields so that unbind can detach exactly the listeners it attached and null every reference it
 * set. One binding serves one activity instance and can be unbound only once.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnotix.yp.R;

public class AuthActivity_ViewBinding implements Unbinder {

    private AuthActivity target;

    private View nameView;
    private TextWatcher nameWatcher;
    private View cardView;
    private TextWatcher cardWatcher;
    private View okView;

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target) {
        // Binding from the window's decor view searches the whole activity layout for each id.
        // findRequiredView throws if an id is absent, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTvTips'", TextView.class);
        View view;
        // Field
        view = Utils.findRequiredView(source, R.id.name, "field 'mEtName' and method 'onTextChanged'");
        {
            target.mEtName = Utils.castView(view, R.id.name, "field 'mEtName'", EditText.class);
            nameView = view;
            // Only onTextChanged forwards to the activity; the before and after callbacks stay
            // empty. The activity gets one call per change and cannot tell which field changed.
            nameWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.onTextChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            ((TextView) view).addTextChangedListener(nameWatcher);
        }
        // Field
        view = Utils.findRequiredView(source, R.id.idcard, "field 'mEtCard' and method 'onTextChanged'");
        {
            target.mEtCard = Utils.castView(view, R.id.idcard, "field 'mEtCard'", EditText.class);
            cardView = view;
            cardWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    target.onTextChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            ((TextView) view).addTextChangedListener(cardWatcher);
        }
        // Method
        view = Utils.findRequiredView(source, R.id.ok, "method 'onOK'");
        okView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap does not run onOK twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOK(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthActivity target = this.target;
        // Because target is cleared first, a second unbind fails at once instead of touching views
        // that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTips = null;
        target.mEtName = null;
        target.mEtCard = null;

        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        nameView = null;
        ((TextView) cardView).removeTextChangedListener(cardWatcher);
        cardWatcher = null;
        cardView = null;

        okView.setOnClickListener(null);
        okView = null;
    }

}
