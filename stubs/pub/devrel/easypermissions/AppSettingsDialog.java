// Working replacement for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions; the library
// is not served by Maven Central): a dialog that tells the user a permission was denied for good and
// offers to open this app's system settings page. show() starts AppSettingsDialogHolderActivity, which
// shows the dialog (so it outlives the calling activity finishing) and reports back through the
// caller's onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the settings dialog's texts and request code, and hands them to
 * AppSettingsDialogHolderActivity as separate extras; the library instead passes the whole dialog
 * as one Parcelable extra.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    static final String EXTRA_TITLE = "pub.devrel.easypermissions.title";
    static final String EXTRA_RATIONALE = "pub.devrel.easypermissions.rationale";
    static final String EXTRA_POSITIVE = "pub.devrel.easypermissions.positive";
    static final String EXTRA_NEGATIVE = "pub.devrel.easypermissions.negative";
    static final String EXTRA_REQUEST_CODE = "pub.devrel.easypermissions.requestCode";

    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;
    private final int mRequestCode;

    private AppSettingsDialog(Activity activity, String title, String rationale, String positive,
                              String negative, int requestCode) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mRationale = rationale;
        this.mPositiveButtonText = positive;
        this.mNegativeButtonText = negative;
        this.mRequestCode = requestCode;
    }

    /** Shows the dialog (in its holder activity, started for a result). */
    public void show() {
        Intent intent = new Intent(mActivity, AppSettingsDialogHolderActivity.class);
        Bundle extras = new Bundle();
        extras.putString(EXTRA_TITLE, mTitle);
        extras.putString(EXTRA_RATIONALE, mRationale);
        extras.putString(EXTRA_POSITIVE, mPositiveButtonText);
        extras.putString(EXTRA_NEGATIVE, mNegativeButtonText);
        extras.putInt(EXTRA_REQUEST_CODE, mRequestCode);
        intent.putExtras(extras);
        mActivity.startActivityForResult(intent, mRequestCode);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRationale() {
        return mRationale;
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private int mRequestCode = -1;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.mNegativeButtonText = text;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        /**
         * A missing title stays null and a missing rationale becomes an empty string here, while
         * the library fills both with its own default strings; missing button texts fall back to
         * the system OK and Cancel, and a request code of zero or below becomes
         * DEFAULT_SETTINGS_REQ_CODE, as in the library.
         */
        public AppSettingsDialog build() {
            String positive = mPositiveButtonText == null
                    ? mActivity.getString(android.R.string.ok) : mPositiveButtonText;
            String negative = mNegativeButtonText == null
                    ? mActivity.getString(android.R.string.cancel) : mNegativeButtonText;
            int requestCode = mRequestCode > 0 ? mRequestCode : DEFAULT_SETTINGS_REQ_CODE;
            return new AppSettingsDialog(mActivity, mTitle, mRationale == null ? "" : mRationale,
                    positive, negative, requestCode);
        }
    }
}
