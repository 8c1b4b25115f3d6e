/*
 * Reads the two default payment channel types from Config by reflection and falls back to UNKNOWN
 * when they can't be read. The class object is resolved once in the static initializer; each
 * getter then fetches its public static field by name, so that field must stay public and keep its
 * exact name.
 */
package com.raldato.internal;

import com.payment.PayFactory;

import java.lang.reflect.Field;

public class ConfigReader {
    /**
     * Stays null if the class lookup fails, and then both getters skip reflection and return
     * UNKNOWN.
     */
    private static Class<?> configClass;
    static {
        try {
            // Resolving the class by name means a failed lookup only prints a stack trace and
            // leaves configClass null.
            configClass = Class.forName("com.raldato.internal.Config");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns UNKNOWN when the field is missing, is not a PayFactory.ChannelType, or cannot be read.
     */
    public static PayFactory.ChannelType getDefaultSmsPaymentSdk() {
        PayFactory.ChannelType paymentSdk = PayFactory.ChannelType.UNKNOWN;
        if(configClass != null) {
            try {
                Field defaultSmsField = configClass.getField("DEFAULT_SMS_PAYMENT_SDK");
                // get(null) reads the field without an instance because it is static; a value of
                // another type throws ClassCastException, which the broad catch turns into the
                // UNKNOWN fallback.
                paymentSdk = (PayFactory.ChannelType)defaultSmsField.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paymentSdk;
    }

    /**
     * Same lookup and fallback as the SMS getter, applied to DEFAULT_THIRD_PAYMENT_SDK.
     */
    public static PayFactory.ChannelType getDefaultThirdPaymentSdk() {
        PayFactory.ChannelType paymentSdk = PayFactory.ChannelType.UNKNOWN;
        if(configClass != null) {
            try {
                Field defaultThirdField = configClass.getField("DEFAULT_THIRD_PAYMENT_SDK");
                paymentSdk = (PayFactory.ChannelType)defaultThirdField.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paymentSdk;
    }
}
