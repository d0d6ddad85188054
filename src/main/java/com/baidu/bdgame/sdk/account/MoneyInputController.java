/*
 * Shows the money input page and turns the typed amount into cents. The setters store the channel,
 * order and account. buildView reads them once to fill the page's texts and keeps the amount
 * field. bindEvents wires the confirm button to parse that field and pass a positive amount to the
 * callback. The setters must run before the view is built, since later calls do not update text
 * that is already shown.
 */
package com.baidu.bdgame.sdk.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The money input page: the pay channel, the product and the account, and a field for the amount
 * in yuan. Confirming a positive amount hands it on in cents.
 */
public class MoneyInputController extends BaseController {

    private MoneyInputCallback moneyCallback;

    private String channelTitle;

    private String channelDescription;

    private PayOrder payOrder;

    private AccountInfo accountInfo;

    private EditText moneyInput;

    public MoneyInputController(ViewContext viewContext) {
        super(viewContext);
    }

    public void setMoneyCallback(MoneyInputCallback moneyCallback) {
        this.moneyCallback = moneyCallback;
    }

    /**
     * The type id names the channel for the server; the page shows its title and description.
     */
    public void setChannelInfo(int typeId, String title, String description) {
        this.channelTitle = title;
        this.channelDescription = description;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    @Override
    protected View buildView(Activity activity) {
        View root = LayoutInflater.from(activity).inflate(
                ResourceUtil.getLayoutId(activity, "bdp_view_controller_money_input"), null);
        // A null value, such as when payOrder or accountInfo is unset, reaches setText as null,
        // and the TextView then shows empty text.
        setText(root, "txt_channel_title", channelTitle);
        setText(root, "txt_channel_desc", channelDescription);
        setText(root, "txt_product", payOrder == null ? null : payOrder.getProductName());
        // The account line is the bdp_money_input_account string, with the user name as its format
        // argument.
        setText(root, "txt_account_name", accountInfo == null ? null : activity.getString(
                ResourceUtil.getStringId(activity, "bdp_money_input_account"),
                accountInfo.getUserName()));
        // Kept in a field because the click listener reads it, so bindEvents relies on buildView
        // having run first.
        moneyInput = (EditText) root.findViewById(ResourceUtil.getId(activity, "edt_money"));
        return root;
    }

    private void setText(View root, String id, String text) {
        ((TextView) root.findViewById(ResourceUtil.getId(getContext(), id))).setText(text);
    }

    @Override
    protected void bindEvents(Activity activity, View view) {
        view.findViewById(ResourceUtil.getId(activity, "btn_confirm"))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        long yuan;
                        try {
                            // Only whole yuan parse: "12" gives 12, while empty text or "12.5"
                            // throws and the click is ignored.
                            yuan = Long.parseLong(moneyInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (yuan > 0 && moneyCallback != null) {
                            // Example: 12 yuan becomes 1200 cents. Zero or negative input, or no
                            // callback set, sends nothing.
                            moneyCallback.onMoneySelected(yuan * 100);
                        }
                    }
                });
    }
}
