package com.payment;

import com.payment.channel.ChinaMobilePayment;
import com.payment.channel.EmptyPayment;
import com.payment.channel.HuaweiPayment;
import com.payment.channel.MmBillingPayment;
import com.payment.channel.RayPayment;
import com.payment.channel.SkyPayChannel;

/**
 * Creates the channel of a payment SDK type.
 */
public class PayFactory {
	/**
	 * The names are stored in the settings and read back with fromString.
	 */
	public enum ChannelType {
		SKYMOBI, MM, MMSMS, UPAY, HUAWEIPAY, RAYPAY, ZZSDK, UNKNOWN;

		/**
		 * Text that is no type's name gives UNKNOWN.
		 */
		public static ChannelType fromString(String name) {
			// The match is case-sensitive. A null name matches no type and gives UNKNOWN.
			for (ChannelType type : values()) {
				if (type.name().equals(name)) {
					return type;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Returns a new channel on every call, never null. Types without a channel of their own (UPAY,
	 * ZZSDK, UNKNOWN) get EmptyPayment, which never answers.
	 */
	public static PayChannel create(ChannelType type, PayChannel.PayCallback callback) {
		PayChannel channel;
		// A null type throws NullPointerException here.
		switch (type) {
		case SKYMOBI:
			channel = new SkyPayChannel();
			break;
		case MM:
			channel = new ChinaMobilePayment();
			break;
		case MMSMS:
			channel = new MmBillingPayment();
			break;
		case HUAWEIPAY:
			channel = new HuaweiPayment();
			break;
		case RAYPAY:
			channel = new RayPayment();
			break;
		default:
			channel = new EmptyPayment();
			break;
		}
		// The listener is set after the constructor has run, so a channel's constructor cannot
		// report through it.
		channel.payListener = callback;
		return channel;
	}
}
