/*
 * Checks that each link in the registration screen's consent text opens the document screen with
 * the expected title and URL. openLink builds a fresh RegisterActivity on each call, clicks one
 * span and follows to the started screen. shown reduces that screen to "title URL" so that one
 * assertion covers both.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldaren.kwei.ui.activity.login.DisclaimerContentActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** A2: the service agreement and the privacy policy, from the links in the registration screen's consent text. */
public class DisclaimerTest extends AccountTest {

    private DisclaimerContentActivity openLink(int index) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView consent = r.findViewById(R.id.disclaimer_content);
        // Collects every ClickableSpan over the whole consent text; the test relies on index 0
        // being the agreement and index 1 the policy.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        links[index].onClick(consent);
        return follow(r, DisclaimerContentActivity.class);
    }

    private static String shown(DisclaimerContentActivity d) {
        String title = ((TextView) d.findViewById(R.id.tv_main_title)).getText().toString();
        // The URL comes from Robolectric's WebView shadow, which records the last URL loaded
        // without fetching it.
        return title + " " + Shadows.shadowOf((WebView) d.findViewById(R.id.disclaimer_wv)).getLastLoadedUrl();
    }

    @Test
    public void opensTheAgreementAndThePolicy() {
        assertEquals("益拍服务协议 https://file.app-docs.example/doc/yp-service-agreement.html", shown(openLink(0)));
        assertEquals("隐私权政策 https://file.app-docs.example/doc/yp-privacy.html", shown(openLink(1)));
    }
}
