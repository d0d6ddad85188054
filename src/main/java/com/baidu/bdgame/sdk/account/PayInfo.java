/*
 * Immutable holder pairing the channel list with the account. The list is kept as passed, so later
 * changes the caller makes to it show through getChannelItems.
 */
package com.baidu.bdgame.sdk.account;

import java.util.List;

/**
 * What a payment offers: the pay channels and the paying account.
 */
public class PayInfo {

    private final List<PayChannelItem> channelItems;

    private final AccountInfo accountInfo;

    public PayInfo(List<PayChannelItem> channelItems, AccountInfo accountInfo) {
        this.channelItems = channelItems;
        this.accountInfo = accountInfo;
    }

    public List<PayChannelItem> getChannelItems() {
        return channelItems;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
