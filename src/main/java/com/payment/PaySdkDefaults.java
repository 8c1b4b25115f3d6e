package com.payment;

import com.raldato.internal.ConfigReader;

/**
 * SDK types used when neither the online config nor the settings name one.
 */
public class PaySdkDefaults {
	/** Primary slot (SMS payment) */
	public static PayFactory.ChannelType smsSdk = ConfigReader.getDefaultSmsPaymentSdk();
	/** Secondary slot (third-party payment) */
	public static PayFactory.ChannelType paymentSdk = ConfigReader.getDefaultThirdPaymentSdk();
}
