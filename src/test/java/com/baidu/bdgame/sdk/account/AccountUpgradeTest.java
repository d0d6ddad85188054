/*
 * Drives the upgrade page through LoginActivity under Robolectric, against the server field from
 * TestSupport. Each open builds a fresh activity with EXTRA_PAGE set to the upgrade page, views
 * are found by resource name, and submit fills both fields and taps the button. The tests cover
 * the login and register tab states, the field rules, the fast upgrade result and the refusal
 * without an account. They also check the bduss handed back after an upgrade and the ID sent in
 * the statistics record.
 */
package com.baidu.bdgame.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platformsdk.LoginActivity;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountUpgradeTest extends TestSupport {

    /**
     * Replaced by every open, so a test that opens twice works only with the latest page.
     */
    private LoginActivity page;

    private void open() {
        // setup takes the activity through create, start and resume, so onCreate has already shown
        // the upgrade page when get returns.
        page = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra(LoginActivity.EXTRA_PAGE, LoginActivity.PAGE_UPGRADE)).setup().get();
    }

    private <V extends View> V view(String id) {
        // Ids are resolved from names through ResourceUtil, so the tests follow the layout's view
        // names.
        return page.findViewById(ResourceUtil.getId(page, id));
    }

    private String text(String name) {
        return ResourceText.getText(page, name);
    }

    /**
     * Fills both fields, which the submit button needs before it is enabled, then taps it.
     */
    private void submit(String account, String password) {
        ((EditText) view("edt_account")).setText(account);
        ((EditText) view("edt_pass")).setText(password);
        view("btn_submit").performClick();
    }

    private void assertUpgradedWithTheSessionsBduss() throws Exception {
        // Finishing marks the end of the upgrade; the result must be OK, and its EXTRA_BDUSS must
        // equal the non-empty bduss now held in the session.
        await(() -> page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        assertTrue(bduss != null && !bduss.isEmpty());
        assertEquals(bduss, shadowOf(page).getResultIntent().getStringExtra(LoginActivity.EXTRA_BDUSS));
    }

    private String recordedSession() throws Exception {
        // The statistics call may reach the server after the page is done, so this waits for one;
        // its AccessToken must be TOKEN, and its ID is returned for comparison.
        await(() -> server.lastReceived("statistics") != null);
        JSONObject record = server.lastReceived("statistics").getJSONObject("record");
        assertEquals(TOKEN, record.getString("AccessToken"));
        return record.getString("ID");
    }

    @Test
    public void opensInLoginModeAndHandsOnTheFastUpgrade() {
        open();
        TextView account = view("edt_account");
        // Login is the starting mode: the account hint, a white login tab, the other colour on the
        // register tab, and the login text on the button.
        assertEquals(text("bdp_account_login_hint_account_baidu"), account.getHint().toString());
        assertEquals(Color.WHITE, ((TextView) view("txt_tab_login")).getCurrentTextColor());
        assertEquals(0xff90bcff, ((TextView) view("txt_tab_register")).getCurrentTextColor());
        assertEquals(text("bdp_account_upgrade_btn_login"), ((TextView) view("btn_submit")).getText().toString());
        // The fast upgrade link stays invisible without telephony; the shadow package manager
        // grants that feature before the second open.
        assertEquals("no telephony", View.INVISIBLE, view("txt_fast_upgrade").getVisibility());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Reopened with telephony present; the link is then visible, and tapping it finishes the
        // page with EXTRA_FAST_UPGRADE true.
        open();
        assertEquals(View.VISIBLE, view("txt_fast_upgrade").getVisibility());
        view("txt_fast_upgrade").performClick();
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent()
                .getBooleanExtra(LoginActivity.EXTRA_FAST_UPGRADE, false));
    }

    @Test
    public void tabsSwitchModeAndSubmitNeedsAccountAndPassword() {
        open();
        // Switching to register swaps the hint, the button text and the active tab colour, and
        // hides the fast upgrade link.
        view("txt_tab_register").performClick();
        assertEquals(text("bdp_account_register_hint_account_baidu"),
                ((TextView) view("edt_account")).getHint().toString());
        assertEquals(text("bdp_account_upgrade_btn_register"), ((TextView) view("btn_submit")).getText().toString());
        assertEquals(Color.WHITE, ((TextView) view("txt_tab_register")).getCurrentTextColor());
        assertEquals(View.INVISIBLE, view("txt_fast_upgrade").getVisibility());

        EditText account = view("edt_account");
        EditText password = view("edt_pass");
        // Submit stays disabled until both fields have text; an account alone is not enough.
        assertFalse(view("btn_submit").isEnabled());
        // Focus is taken before typing, so the clear icon is checked on the focused account field.
        account.requestFocus();
        account.setText("someone");
        assertFalse(view("btn_submit").isEnabled());
        assertEquals(View.VISIBLE, view("img_account_del").getVisibility());
        password.setText("secret");
        assertTrue(view("btn_submit").isEnabled());

        // The first tap sets the masked text-password input type, and the second sets the
        // visible-password variation.
        view("img_show_pwd").performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                password.getInputType());
        view("img_show_pwd").performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        // The clear icon empties both the account and the password, which disables submit again.
        view("img_account_del").performClick();
        assertEquals("", account.getText().toString());
        assertEquals("", password.getText().toString());
        assertFalse(view("btn_submit").isEnabled());
    }

    @Test
    public void withoutAnAccountTheUpgradeCheckFailsAndNothingIsSubmitted() throws Exception {
        open();
        // Logging out after opening leaves no account; the test expects the token error toast, no
        // finish, no statistics record and no bduss in the session.
        SapiAccountManager.getInstance().logout();
        submit("nobody", "secret");
        await(() -> text("bdp_error_token_invalid").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(server.lastReceived("statistics"));
        assertNull(SapiAccountManager.getInstance().getSession("bduss"));
    }

    @Test
    public void registeringAFreeNameUpgrades() throws Exception {
        // Without this login, the upgrade check fails as in the test above.
        login();
        open();
        view("txt_tab_register").performClick();
        // The spaces around the name are trimmed: the session username must come out as newcomer.
        submit("  newcomer  ", "secret");
        assertUpgradedWithTheSessionsBduss();
        assertEquals("newcomer", SapiAccountManager.getInstance().getSession("username"));
        // The record ID expected after a register upgrade is 48, and after the login upgrade in
        // the Done key test it is 47.
        assertEquals("48", recordedSession());
    }

    @Test
    public void aTakenNameOffersSuggestions() throws Exception {
        login();
        open();
        view("txt_tab_register").performClick();
        // The first register takes the name taken, so the second register with the same name gets
        // suggestions instead of an upgrade.
        submit("taken", "secret");
        await(() -> page.isFinishing());
        open();
        view("txt_tab_register").performClick();
        submit("taken", "other");
        // A progress dialog shows during the request; once the latest dialog is no longer a
        // ProgressDialog, it is the suggestion list.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Tapping the first suggestion writes it, here taken1, into the account field and leaves
        // the page open for another submit.
        names.performItemClick(null, 0, 0);
        assertEquals("taken1", ((TextView) view("edt_account")).getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loggingInWithTheDoneKeyUpgrades() throws Exception {
        login();
        open();
        view("txt_tab_register").performClick();
        // Registering member first gives the later login-mode submits an existing name; logout
        // then clears the session that the register left.
        submit("member", "right");
        await(() -> page.isFinishing());
        SapiAccountManager.getInstance().logout();

        open();
        submit("member", "wrong");
        // A wrong password is shown as the server's message in a toast, and the page stays open.
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        ((EditText) view("edt_pass")).setText("right");
        ((EditText) view("edt_pass")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertUpgradedWithTheSessionsBduss();
        assertEquals("47", recordedSession());
    }

    @Test
    public void theCloseIconClosesThePage() {
        open();
        // The close icon finishes the page; no result is asserted.
        view("img_close").performClick();
        assertTrue(page.isFinishing());
    }
}
