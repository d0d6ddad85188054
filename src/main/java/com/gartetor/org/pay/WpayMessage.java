/*
 * Mutable data holder with four public String fields, no constructor logic, validation or other
 * behavior.
 */
package com.gartetor.org.pay;

public class WpayMessage {
	public String payCode;
	public String appId;
	public String channelCode;
	public String devPrivate;
}
