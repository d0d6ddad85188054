/*
 * Screen that verifies the user with a code sent to their bound mail before moving to
 * BindPhoneInputPage. Tapping get-code sends the code, disables the button, and on success starts
 * a countdown on the button and shows the masked mail address. The user then types the code and
 * taps next; RequestHelper.verifyMailCode checks it and, on success, the page adds binding type 1
 * and the code to its bundle and opens the next page. bindEvents relies on the view fields
 * assigned in createView, and mailAddress is only filled after a successful code request.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.WebActivity;

/**
 * 
 * 邮箱绑定
 * 
 */
public class BindMailCheckPage extends BaseController {

    private ImageView closeButton;

    private TextView descText;
    private LinearLayout boundMailLayout;
    private TextView boundMailText;
    private TextView loginMailLink;
    private Button getCodeButton;
    private TextView sentTipText;
    private EditText verifyCodeInput;
    private ImageView clearCodeButton;
    private Button nextButton;

    /**
     * Null until a code request succeeds with a body; the masked display and the mail login link
     * both read it.
     */
    private String mailAddress;
    /**
     * Captured from the input at the last next tap and forwarded to the next page on success.
     */
    private String verifyCode;

    public BindMailCheckPage(ViewContext aContext) {
        super(aContext);
    }

    @Override
    protected View createView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(
                ResourceUtil.getLayoutId(getContext(), "bdp_view_controller_account_bind_phone_check_mail"), null);

        closeButton = (ImageView) rootView.findViewById(ResourceUtil.getId(getContext(), "img_close"));
        descText = (TextView) rootView.findViewById(ResourceUtil.getId(getContext(), "txt_des"));
        boundMailLayout = (LinearLayout) rootView.findViewById(ResourceUtil
                .getId(getContext(), "lin_binded_mail"));
        boundMailText = (TextView) rootView
                .findViewById(ResourceUtil.getId(getContext(), "txt_binded_mail"));
        loginMailLink = (TextView) rootView.findViewById(ResourceUtil.getId(getContext(), "txt_login_mail"));
        getCodeButton = (Button) rootView.findViewById(ResourceUtil
                .getId(getContext(), "btn_get_verifycode"));
        sentTipText = (TextView) rootView.findViewById(ResourceUtil.getId(getContext(), "txt_sent_tip"));
        verifyCodeInput = (EditText) rootView.findViewById(ResourceUtil.getId(getContext(), "edt_verifycode"));
        clearCodeButton = (ImageView) rootView.findViewById(ResourceUtil
                .getId(getContext(), "img_verifycode_del"));
        nextButton = (Button) rootView.findViewById(ResourceUtil.getId(getContext(), "btn_next"));

        return rootView;
    }

    @Override
    protected void bindEvents(Activity activity, View rootView) {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
        loginMailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mailAddress may still be null if no code was requested yet; an empty result from
                // getMailLoginUrl falls back to a fixed page.
                String mailUrl = AccountNameFormatter.getMailLoginUrl(mailAddress);
                if (TextUtils.isEmpty(mailUrl)) {
                    mailUrl = "http://www.baidu.com/";
                }

                WebActivity.open(getContext(), getContext().getString(
                        ResourceUtil.getStringId(getContext(), "bdp_account_bind_phone_check_mail_login")), mailUrl);
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                requestVerifyCode();
            }
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has focus and holds text; the
                // focus listener below applies the same rule, so the icon stays consistent
                // whichever event comes last.
                if (verifyCodeInput.isFocused() && s.length() > 0) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.INVISIBLE);
                }
                // Re-evaluated on every edit, including the setText("") from the clear icon, so
                // clearing the field disables next.
                updateNextButtonState();
            }
        });

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeInput.getText().length() > 0) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        clearCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyCodeInput.setText("");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                verifyCode = verifyCodeInput.getText().toString();

                // next is disabled while the field is empty, but the click still checks and
                // returns focus to the field.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil
                            .show(getContext(), ResourceUtil.getStringId(getContext(), "bdp_error_empty_verifycode"));
                    verifyCodeInput.requestFocus();
                    return;
                }

                boolean invokeSuccess = RequestHelper.verifyMailCode(
                        getContext(), verifyCode, new RequestCallback<Void>() {

                            @Override
                            public void onRequestResult(int resultCode, String message, Void response) {
                                onBindResult(resultCode, message);
                            }
                        });

                // The loading dialog opens only when the request was sent; onBindResult dismisses
                // it when the answer arrives. If sending fails, this tap has no visible effect.
                if (invokeSuccess) {
                    showLoadingDialog(ResourceUtil.getStringId(
                            getContext(), "bdp_dialog_loading_verify"));
                }
            }

        });

        // Sets next's enabled state from the field's current content before the user types
        // anything.
        updateNextButtonState();
        super.bindEvents(activity, rootView);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        boolean invokeSuccess = RequestHelper.sendMailVerifyCode(
                getContext(), new RequestCallback<BindMailInfo>() {

                    @Override
                    public void onRequestResult(int resultCode, String message, BindMailInfo response) {

                        if (resultCode == 0) {

                            // A new countdown starts on each successful send; the button stays
                            // disabled from the send until the countdown's onFinish enables it
                            // again.
                            new VerifyCountdown(BindMailCheckPage.this).start();
                            sentTipText.setVisibility(View.VISIBLE);
                            // 更新邮箱展示
                            if (response != null) {
                                // A null body still starts the countdown and shows the sent tip,
                                // but keeps the description instead of the mail row.
                                mailAddress = response.getMail();
                                boundMailText.setText(maskMailAddress(mailAddress));
                                boundMailLayout.setVisibility(View.VISIBLE);
                                descText.setVisibility(View.GONE);
                            }

                        } else {

                            // On failure the button gets back its enabled get-code label at once,
                            // undoing the getting state set when the request was sent.
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText(ResourceUtil.getStringId(
                                    getContext(), "bdp_account_bind_phone_check_mail_verifycode_get"));
                            ToastUtil.showText(
                                    getContext(), message);
                        }
                    }
                });
        if (invokeSuccess) {
            // Disabled while the request is in flight to block repeated sends; if the request
            // could not be started, the user sees the bdp_error_token_invalid text instead.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(ResourceUtil.getStringId(
                    getContext(), "bdp_account_bind_phone_check_mail_verifycode_getting"));
        } else {
            ToastUtil.show(getContext(), ResourceUtil.getStringId(
                    getContext(), "bdp_error_token_invalid"));
        }
    }

    /**
     * 格式化mail地址
     * 
     * @param mailAdr
     * @return
     */
    private String maskMailAddress(String mailAdr) {

        StringBuffer buffer = new StringBuffer();

        if (!TextUtils.isEmpty(mailAdr)) {
            // split with limit 2 keeps everything after the first @ as the domain. When the local
            // part is longer than six characters, its first six are kept: local part abcdefgh with
            // domain d gives abcdef...@d. A local part of six or fewer characters, or text with no
            // @, is returned unchanged; null or empty input gives "".
            String[] mailArray = mailAdr.split("@", 2);
            if (mailArray != null && mailArray.length == 2 && mailArray[0].length() > 6) {
                buffer.append(mailAdr.subSequence(0, 6)).append("...").append("@")
                        .append(mailArray[1]);
            } else {
                buffer.append(mailAdr);
            }
        }

        return buffer.toString();
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextButtonState() {

        if (TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void onBindResult(int resultCode, String message) {
        // The dialog is dismissed for both outcomes before branching.
        dismissLoadingDialog();

        if (resultCode == 0) {

            // 验证成功，进入下一步
            Bundle bundle = getBundle();
            // Reuses the page's existing bundle when there is one, so values it already holds
            // travel on to BindPhoneInputPage with the binding type and the code.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("bundle_key_binding_type",
                    1);
            bundle.putString("bundle_key_email_code",
                    verifyCode);
            startController(new BindPhoneInputPage(getViewContext()), bundle);

        } else {

            ToastUtil.showText(getContext(), message);
        }
    }

    /**
     * Drives the get-code button label during the wait. onTick shows 60 minus the tick count, for
     * example 45 when count is 15, and calls stop once count reaches 60 or the activity is
     * finishing; onFinish restores the get-code label, enables the button and hides the sent tip.
     */
    static class VerifyCountdown extends CountdownTask<BindMailCheckPage> {
        public VerifyCountdown(BindMailCheckPage controller) {
            super(controller);
        }

        @Override
        protected void onStart(BindMailCheckPage controller) {}

        @Override
        protected void onTick(BindMailCheckPage controller, int count) {
            // The isFinishing check keeps the label from being updated on a closing screen.
            if (count < 60 && !controller.getActivity().isFinishing()) {
                controller.getCodeButton.setText(controller
                        .getContext()
                        .getString(
                                ResourceUtil.getStringId(
                                        controller.getContext(),
                                        "bdp_account_bind_phone_check_mail_verifycode_reget"),
                                60 - count));
            } else {
                stop();
            }
        }

        @Override
        protected void onFinish(BindMailCheckPage controller) {
            controller.getCodeButton.setText(ResourceUtil.getStringId(
                    controller.getContext(), "bdp_account_bind_phone_check_mail_verifycode_get"));
            controller.getCodeButton.setEnabled(true);
            controller.sentTipText.setVisibility(View.INVISIBLE);
        }
    }
}
