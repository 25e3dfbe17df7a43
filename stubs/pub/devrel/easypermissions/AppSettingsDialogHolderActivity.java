// Working replacement for EasyPermissions' AppSettingsDialogHolderActivity (pub.devrel.easypermissions;
// the library is not served by Maven Central): a bare activity that shows the AppSettingsDialog texts;
// the positive button opens this app's "application details" settings page, the negative one closes.
// Its result (the settings page's result, or RESULT_CANCELED on the negative button) goes back to the activity
// that called AppSettingsDialog.show(). Needs a manifest entry.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class AppSettingsDialogHolderActivity extends Activity implements DialogInterface.OnClickListener {

    private static final int SETTINGS_REQ_CODE = 7534;

    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(intent.getStringExtra(AppSettingsDialog.EXTRA_TITLE))
                .setMessage(intent.getStringExtra(AppSettingsDialog.EXTRA_RATIONALE))
                .setPositiveButton(intent.getStringExtra(AppSettingsDialog.EXTRA_POSITIVE), this)
                .setNegativeButton(intent.getStringExtra(AppSettingsDialog.EXTRA_NEGATIVE), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settings, SETTINGS_REQ_CODE);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
