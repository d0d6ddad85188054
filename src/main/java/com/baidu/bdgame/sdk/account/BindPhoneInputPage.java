/*
 * Shows a fixed layout with a close icon and nothing else wired; closing ends the page and its
 * host with no result.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The page after the mail check: the phone number to bind. Its bundle holds the binding type and
 * the mail code that was verified.
 */
public class BindPhoneInputPage extends BaseController {

    public BindPhoneInputPage(ViewContext viewContext) {
        super(viewContext);
    }

    @Override
    protected View createView(Activity activity) {
        // Inflated with no parent, so the host attaches it and the layout root's own layout params
        // are not applied.
        return LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity,
                "bdp_view_controller_account_bind_phone_input"), null);
    }

    @Override
    protected void bindEvents(Activity activity, View view) {
        // The layout must contain img_close, since the lookup result is used without a null check.
        view.findViewById(ResourceUtil.getId(activity, "img_close"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
    }
}
