/*
 * Carries one order through the pay flow: the id and product name are fixed, while the amount and
 * pay amount can be set later. The pay amount stays 0 until setPayAmount runs.
 */
package com.baidu.bdgame.sdk.account;

/**
 * The game's order: its id, the product's name and the amount in cents, where 0 lets the user pick
 * the amount. The pay amount is what the payment asks for.
 */
public class PayOrder {

    private final String orderId;

    private final String productName;

    private long amount;

    private long payAmount;

    public PayOrder(String orderId, String productName, long amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public long getAmount() {
        return amount;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public boolean hasAmount() {
        // Example: an amount of 0 or any negative value gives false, and 600 gives true.
        return amount > 0;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }
}
