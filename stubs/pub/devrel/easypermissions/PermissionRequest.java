// Working replacement for EasyPermissions' PermissionRequest (pub.devrel.easypermissions; the library
// is not served by Maven Central): what EasyPermissions.requestPermissions asks for — the activity,
// request code, permissions, and the rationale dialog's texts.
package pub.devrel.easypermissions;

import android.app.Activity;

import java.util.Arrays;

public final class PermissionRequest {

    private final Activity mActivity;
    private final int mRequestCode;
    private final String[] mPerms;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;

    private PermissionRequest(Activity activity, int requestCode, String[] perms, String rationale,
                              String positiveButtonText, String negativeButtonText) {
        this.mActivity = activity;
        this.mRequestCode = requestCode;
        this.mPerms = perms.clone();
        this.mRationale = rationale;
        this.mPositiveButtonText = positiveButtonText;
        this.mNegativeButtonText = negativeButtonText;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String[] getPerms() {
        return mPerms.clone();
    }

    public String getRationale() {
        return mRationale;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    @Override
    public String toString() {
        return "PermissionRequest{requestCode=" + mRequestCode + ", perms=" + Arrays.toString(mPerms)
                + ", rationale='" + mRationale + "'}";
    }

    public static final class Builder {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPerms;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.mActivity = activity;
            this.mRequestCode = requestCode;
            this.mPerms = perms;
        }

        public Builder setRationale(String rationale) {
            this.mRationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            this.mPositiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.mNegativeButtonText = negativeButtonText;
            return this;
        }

        public PermissionRequest build() {
            String positive = mPositiveButtonText == null
                    ? mActivity.getString(android.R.string.ok) : mPositiveButtonText;
            String negative = mNegativeButtonText == null
                    ? mActivity.getString(android.R.string.cancel) : mNegativeButtonText;
            // A null rationale becomes an empty string in this stub, so the rationale dialog shows
            // no message; the EasyPermissions library fills in its own default rationale text
            // instead.
            return new PermissionRequest(mActivity, mRequestCode, mPerms,
                    mRationale == null ? "" : mRationale, positive, negative);
        }
    }
}
