/*
 * Hosts the SDK's pages in one Activity. onCreate reads EXTRA_PAGE and shows either the upgrade
 * page or the mail-binding check page; for any other or missing value it finishes at once.
 * showController swaps the whole content view for the page's attached view, so only one page is on
 * screen at a time. The upgrade listener closes the page with a result Intent holding either
 * EXTRA_BDUSS or EXTRA_FAST_UPGRADE. onActivityResult is forwarded to the single registered
 * listener, if there is one.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.bdgame.sdk.account.AccountUpgradeController;
import com.baidu.bdgame.sdk.account.BaseController;
import com.baidu.bdgame.sdk.account.BindMailCheckPage;
import com.baidu.bdgame.sdk.account.ViewContext;

/**
 * The host of the SDK's pages. The page that its intent names (EXTRA_PAGE) opens first; each page
 * it is then asked to show takes the screen. The upgrade page's outcome becomes its result: the
 * bduss of the upgraded account, or the fast upgrade the user asked for.
 */
public class LoginActivity extends Activity implements ViewContext {

    public static final String EXTRA_PAGE = "page";

    public static final String PAGE_UPGRADE = "upgrade";

    public static final String PAGE_BIND_MAIL = "bind_mail";

    public static final String EXTRA_BDUSS = "bduss";

    public static final String EXTRA_FAST_UPGRADE = "fast_upgrade";

    /**
     * Only one listener is kept; setting another replaces it, and setting null turns forwarding
     * off.
     */
    private OnActivityResultListener onActivityResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        // Calling equals on the constant means a missing extra, which is null, simply falls
        // through to finish.
        if (PAGE_UPGRADE.equals(page)) {
            final AccountUpgradeController upgrade = new AccountUpgradeController(this);
            upgrade.setListener(new AccountUpgradeController.UpgradeListener() {

                @Override
                public void onUpgradeSuccess(String bduss) {
                    // Which extra the result Intent holds tells the caller which outcome happened;
                    // the controller's close receives it.
                    upgrade.close(new Intent().putExtra(EXTRA_BDUSS, bduss));
                }

                @Override
                public void onFastUpgrade() {
                    upgrade.close(new Intent().putExtra(EXTRA_FAST_UPGRADE, true));
                }
            });
            // All of the intent's extras, EXTRA_PAGE included, go to the page as its arguments.
            showController(upgrade, getIntent().getExtras());
        } else if (PAGE_BIND_MAIL.equals(page)) {
            showController(new BindMailCheckPage(this), getIntent().getExtras());
        } else {
            // An unknown page leaves nothing to show, so the activity ends without ever setting a
            // content view.
            finish();
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void showController(BaseController controller, Bundle bundle) {
        // Replacing the content view drops the previous page's views; attach receives this host,
        // so the new page can in turn show further pages through it.
        setContentView(controller.attach(this, bundle));
    }

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.onActivityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface OnActivityResultListener {

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
