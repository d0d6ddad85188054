/*
 * Drives the mail-check page that LoginActivity shows for PAGE_BIND_MAIL, through a Host subclass
 * that records each page and bundle passed to showController. The tests cover the next button's
 * enabling, getting a code with its masked mail and its countdown, toasted failures, the mail
 * link's web page, wrong and right codes, and closing. requestCode reads the code the test server
 * prints to standard output, so the right code can be typed with no mailbox involved.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.bdgame.sdk.server.SdkServer;
import com.baidu.platformsdk.LoginActivity;
import com.baidu.platformsdk.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BindMailTest extends TestSupport {

    /** The host, keeping the page it was last asked to show. */
    public static class Host extends LoginActivity {
        /**
         * Kept so that tests can see which page came after the mail step and the bundle it got;
         * both are set before the real swap.
         */
        BaseController shown;
        Bundle shownBundle;

        @Override
        public void showController(BaseController controller, Bundle bundle) {
            shown = controller;
            shownBundle = bundle;
            super.showController(controller, bundle);
        }
    }

    private Host page;

    private void open() {
        // Builds the recording Host rather than LoginActivity, with the bind-mail page named.
        page = Robolectric.buildActivity(Host.class, new Intent()
                .putExtra(LoginActivity.EXTRA_PAGE, LoginActivity.PAGE_BIND_MAIL)).setup().get();
    }

    private <V extends View> V view(String id) {
        return page.findViewById(ResourceUtil.getId(page, id));
    }

    private String text(String name) {
        return ResourceText.getText(page, name);
    }

    private String getCodeText() {
        return ((TextView) view("btn_get_verifycode")).getText().toString();
    }

    /** Taps get code and reads the code the server prints. */
    private String requestCode() throws Exception {
        // System.out is swapped for a buffer only during the click and the wait, and it is
        // restored in finally, so a failed wait never leaves output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            view("btn_get_verifycode").performClick();
            await(() -> view("txt_sent_tip").getVisibility() == View.VISIBLE);
        } finally {
            System.setOut(out);
        }
        // The code is the run of digits after the label with MAIL; for example, a printed line
        // ending in ': 123456' gives 123456.
        Matcher code = Pattern.compile("mail code for " + MAIL + ": (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void opensWithNextDisabledUntilACodeIsTyped() {
        open();
        // Next becomes enabled with any non-empty code, even a single digit.
        assertFalse(view("btn_next").isEnabled());
        ((TextView) view("edt_verifycode")).setText("1");
        assertTrue(view("btn_next").isEnabled());
    }

    @Test
    public void getCodeShowsTheMaskedMailAndCountsDown() throws Exception {
        login();
        open();
        // Checked without waiting: the button is disabled at once and shows the getting text.
        view("btn_get_verifycode").performClick();
        assertFalse(view("btn_get_verifycode").isEnabled());
        assertEquals(text("bdp_account_bind_phone_check_mail_verifycode_getting"), getCodeText());
        await(() -> view("txt_sent_tip").getVisibility() == View.VISIBLE);
        // Once sent, the mail appears in the masked form that the assertion gives, and the
        // description gives way to the mail row.
        assertEquals("player...@example.com", ((TextView) view("txt_binded_mail")).getText().toString());
        assertEquals(View.VISIBLE, view("lin_binded_mail").getVisibility());
        assertEquals(View.GONE, view("txt_des").getVisibility());
        // The reget text is formatted with 60, the seconds left just after sending.
        assertEquals(page.getString(ResourceUtil.getStringId(page,
                "bdp_account_bind_phone_check_mail_verifycode_reget"), 60), getCodeText());
        // idleFor advances the main looper's clock by 15 s; the digits left must lie in 45 to 59,
        // which allows for a tick in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        int left = Integer.parseInt(getCodeText().replaceAll("\\D", ""));
        assertTrue(left >= 45 && left < 60);
        assertFalse(view("btn_get_verifycode").isEnabled());
        // After 50 more seconds, 65 in all, the countdown has run out: the get text returns, the
        // button is enabled, and the sent tip is invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(text("bdp_account_bind_phone_check_mail_verifycode_get"), getCodeText());
        assertTrue(view("btn_get_verifycode").isEnabled());
        assertEquals(View.INVISIBLE, view("txt_sent_tip").getVisibility());
    }

    @Test
    public void getCodeFailuresAreToasted() throws Exception {
        // With no login, the click fails at once with the token error toast, and the button stays
        // enabled.
        open();
        view("btn_get_verifycode").performClick();
        assertEquals(text("bdp_error_token_invalid"), ShadowToast.getTextOfLatestToast());
        assertTrue(view("btn_get_verifycode").isEnabled());

        // The server is restarted with null as its second argument; after login, the test expects
        // the no-mail message as a toast and the button back on its get text.
        server.stop();
        server = new SdkServer(SdkServer.DEFAULT_PORT, null);
        server.start();
        login();
        view("btn_get_verifycode").performClick();
        await(() -> view("btn_get_verifycode").isEnabled());
        assertEquals("no mail is bound to this account", ShadowToast.getTextOfLatestToast());
        assertEquals(text("bdp_account_bind_phone_check_mail_verifycode_get"), getCodeText());
    }

    @Test
    public void mailLinkOpensTheWebMailOfTheMailsDomain() throws Exception {
        login();
        open();
        // Before a code has been requested, the link starts WebActivity with the fallback URL;
        // afterwards, the URL follows the mail's domain.
        view("txt_login_mail").performClick();
        Intent fallback = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals("http://www.baidu.com/", fallback.getStringExtra("url"));
        requestCode();
        view("txt_login_mail").performClick();
        assertEquals("http://mail.example.com",
                shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theRightCodeLeadsToThePhonePage() throws Exception {
        login();
        open();
        String code = requestCode();
        ((TextView) view("edt_verifycode")).setText(code + "0");
        view("btn_next").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> "the code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((TextView) view("edt_verifycode")).setText(code);
        view("btn_next").performClick();
        // The right code makes the host show BindPhoneInputPage, with binding type 1 and the mail
        // code in its bundle.
        await(() -> page.shown instanceof BindPhoneInputPage);
        assertEquals(1, page.shownBundle.getInt("bundle_key_binding_type"));
        assertEquals(code, page.shownBundle.getString("bundle_key_email_code"));
        // img_close now belongs to the phone page, and tapping it still finishes the host.
        assertNotNull(view("img_close"));
        view("img_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyCodeIsRefused() {
        login();
        open();
        // An empty code is refused without waiting, so the toast is checked straight away.
        view("btn_next").performClick();
        assertEquals(text("bdp_error_empty_verifycode"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCloseIconClosesThePage() {
        open();
        view("img_close").performClick();
        assertTrue(page.isFinishing());
    }
}
