/*
 * Mutable data holder with four public String fields and no logic; even price is kept as text,
 * unvalidated.
 */
package com.gartetor.org.pay;

public class PayMessage {
	public String payCode;
	public String price;
	public String orderInfo;
	public String userId;
}
