package com.payment.channel;

import java.util.HashMap;

/**
 * Value table of HuaweiPayment.valueMap; nothing is put in it.
 */
class HuaweiValueMap extends HashMap<String, String> {
}
