/*
 * Plays the WeChat app's part in Robolectric tests. install registers a package with the name,
 * signature and metadata the SDK looks for. agree and cancelPay answer the request the app last
 * started toward that package. request takes that intent off the application's started-activity
 * queue. answer packs a SendAuth or pay response into extras and starts the app's matching entry
 * activity. install must run before the app sends its request, and each answer consumes one
 * started intent.
 */
package com.jaldaren.kwei.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.jaldaren.kwei.wxapi.WXEntryActivity;
import com.jaldaren.kwei.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The WeChat app on the test's device, as the WeChat SDK sees it (package com.tencent.mm with WeChat's signing
 * certificate and open-SDK level), answering the app's sign-in request the way WeChat does: an intent to the app's
 * WXEntryActivity carrying the SendAuth answer. The accounts and codes are the replacement server's stand-in.
 */
public final class WeChatApp {
    private static final String PACKAGE = "com.tencent.mm";
    /**
     * Used both in the package metadata and in each answer's _mmessage_sdkVersion, so the two
     * agree.
     */
    private static final int SDK_VERSION = 638058496;
    /**
     * Passed to Signature as a hex string and set as the package's only signature.
     */
    private static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private WeChatApp() {
    }

    /**
     * Installs through the shadow package manager, so lookups of this package name in the current
     * test return this PackageInfo.
     */
    public static void install() {
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        p.signatures = new Signature[]{new Signature(CERTIFICATE)};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = PACKAGE;
        p.applicationInfo.metaData = new Bundle();
        // The open-SDK level goes in application metadata under the key the SDK's BuildInfo names.
        p.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", SDK_VERSION);
        // Names the pay entry class inside the WeChat package as a metadata string.
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The user agrees to the sign-in request the app sent to WeChat; WeChat hands the app the code. */
    public static void agree(String code) {
        Intent request = request();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Echoes the state and transaction from the request's extras, so the answer matches the
        // app's own request.
        resp.state = request.getStringExtra("_wxapi_sendauth_req_state");
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        // An errCode of 0 is success, so the app goes on to use the code.
        resp.errCode = 0;
        answer(request, resp, WXEntryActivity.class);
    }

    /** WeChat Pay, a billing stand-in, answers the app's pay request unpaid: the user cancelled it. */
    public static void cancelPay() {
        Intent request = request();
        PayResp resp = new PayResp();
        // The prepay id and transaction come back from the request unchanged. ERR_USER_CANCEL
        // reports that the user cancelled.
        resp.prepayId = request.getStringExtra("_wxapi_payreq_prepayid");
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(request, resp, WXPayEntryActivity.class);
    }

    private static Intent request() {
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when nothing was started, or when the started activity lies outside the
        // WeChat package. Since getNextStartedActivity removes the intent, each answer needs its
        // own request.
        if (request == null || !PACKAGE.equals(request.getComponent().getPackageName())) {
            throw new AssertionError("no request to WeChat: " + request);
        }
        return request;
    }

    /** WeChat's answer to the request, as an intent to the app's screen for it. */
    private static void answer(Intent request, BaseResp resp, Class<? extends Activity> screen) {
        Bundle answer = new Bundle();
        // toBundle writes the response fields into the bundle that becomes the intent's extras.
        resp.toBundle(answer);
        // The app id is read from the request's _wxapi_basereq_openid extra.
        String content = "weixin://sendresp?appid=" + request.getStringExtra("_wxapi_basereq_openid");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName())
                .putExtras(answer)
                .putExtra("_mmessage_sdkVersion", SDK_VERSION)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup starts the entry activity at once, delivering the answer within the call.
        Robolectric.buildActivity(screen, intent).setup();
    }
}
