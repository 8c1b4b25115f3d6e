/*
 * Builds a fixed catalogue of 17 purchasable items once, when the class is loaded, in the static
 * array items. Each entry's position in the array equals its itemId. Every SMS payment code
 * depends on whether Config.DEFAULT_SMS_PAYMENT_SDK is MM or MMSMS; for items 4 and 5 the price,
 * title and enabled flag depend on it too. PurchaseTracker reads priceCents from this array by the
 * same index to compute analytics amounts, so positions here must stay in step with its switch
 * cases.
 */
package com.raldato.shop.item;

import com.raldato.internal.Config;
import com.payment.PayFactory;

public class ShopItem {

	// Identifier for the product
	public int itemId;

	// Name of the product
	public String title;

	// Description of the product
	public String description;

	// Price (CNY) in cents
	public int priceCents;

	// SMS code point
	public String paymentCode;

	// If the item is enabled for purchase
	public Boolean enabled;

	/**
	 * Sized to hold ids 0 to 16; the loop bound below uses the same literal 17, so the two must
	 * change together.
	 */
	public static ShopItem[] items = new ShopItem[17];
	
	static
	{
		for(int i = 0;i<17;i++)
		{
			// Every slot is created first because the assignments below write fields directly and
			// would throw NullPointerException on an empty slot.
			items[i] = new ShopItem();
		}
		
		items[0].itemId = 0;
		// 400 cents is 4 CNY; PurchaseTracker reports this as amount 4.0 and coin 40.0.
		items[0].priceCents = 400;
		// Every item that sets a code repeats this test: MM or MMSMS gets the long code, and any
		// other SDK, including SKYMOBI and UPAY, gets the short one.
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[0].paymentCode = "30000824654912";
		}else{
			items[0].paymentCode = "26";
		}
		items[0].title = "40钻石";
		items[0].description = "限时促销期间，您仅需支付N.NN元便可立刻获得40颗钻石！";
		items[0].enabled = true;

		items[1].itemId = 1;
		items[1].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[1].paymentCode = "30000824654913";
		}else{
			items[1].paymentCode = "27";
		}
		items[1].title = "70钻石";
		items[1].description = "限时促销期间，您仅需支付N.NN元便可立刻获得70颗钻石！";
		items[1].enabled = true;

		items[2].itemId = 2;
		items[2].priceCents = 800;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[2].paymentCode = "30000824654914";
		}else{
			items[2].paymentCode = "28";
		}
		items[2].title = "110钻石";
		items[2].description = "限时促销期间，您仅需支付N.NN元便可立刻获得110颗钻石！";
		items[2].enabled = true;

		items[3].itemId = 3;
		items[3].priceCents = 1000;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[3].paymentCode = "30000824654915";
		}else{
			items[3].paymentCode = "29";
		}
		items[3].title = "160钻石";
		items[3].description = "限时促销期间，您仅需支付N.NN元便可立刻获得160颗钻石！";
		items[3].enabled = true;
		
		// Items 4 and 5 change with the channel. Under MM or MMSMS they cost 2000 and 3000 cents
		// and are enabled; otherwise they cost 5000 and 10000 cents, carry other titles and are
		// disabled.
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[4].itemId = 4;
			items[4].priceCents = 2000;
			items[4].paymentCode = "30000821172805";
			items[4].title = "200钻石";
			items[4].description = "限时促销期间，您仅需支付N.NN元便可立刻获得200颗钻石！";
			items[4].enabled = true;
		}else{
			items[4].itemId = 4;
			items[4].priceCents = 5000;
			items[4].title = "1000钻石";
			items[4].description = "限时促销期间，您仅需支付N.NN元便可立刻获得1000颗钻石！";
			// Items 4 and 5 outside MM or MMSMS are the only entries with enabled set to false;
			// every other item is enabled under either channel.
			items[4].enabled = false;
		}
		
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[5].itemId = 5;
			items[5].priceCents = 3000;
			items[5].paymentCode = "30000821172806";
			items[5].title = "300钻石";
			items[5].description = "限时促销期间，您仅需支付N.NN元便可立刻获得300颗钻石！";
			items[5].enabled = true;
		}else{
			items[5].itemId = 5;
			items[5].priceCents = 10000;
			items[5].title = "3000钻石";
			items[5].description = "限时促销期间，您仅需支付N.NN元便可立刻获得3000颗钻石！";
			items[5].enabled = false;
		}

		items[6].itemId = 6;
		// Season unlock items 6 to 8 cost 600, 800 and 1000 cents, and PurchaseTracker triples
		// their coin value; item 7 reports 800/10*3 = 240.
		items[6].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[6].paymentCode = "30000824654907";
			// For unlock items only the code and title vary by channel, and the description is
			// shared by both branches.
			items[6].title = "解锁夏天";
		}
		else{
			items[6].paymentCode = "21";
			items[6].title = "立即解锁关卡";
		}
		items[6].description = "在春季您所获得的星星数量不足以解锁本关卡解锁需要消耗一颗钻石，本次将获得60颗钻石60颗心心60000金币，钻石可以升级技能，心心可以增加体力，金币可以升级装备一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[6].enabled = true;

		items[7].itemId = 7;
		items[7].priceCents = 800;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[7].paymentCode = "30000824654908";
			items[7].title = "解锁秋天";
		}
		else{
			items[7].paymentCode = "22";
			items[7].title = "立即解锁关卡";
		}
		items[7].description = "在夏季您所获得的星星数量不足以解锁本关卡解锁需要消耗一颗钻石，本次将获得80颗钻石80颗心心80000金币，钻石可以升级技能，心心可以增加体力，金币可以升级装备一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[7].enabled = true;

		items[8].itemId = 8;
		items[8].priceCents = 1000;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[8].paymentCode = "30000824654909";
			items[8].title = "解锁冬天";
		}
		else{
			items[8].paymentCode = "23";
			items[8].title = "立即解锁关卡";
		}
		items[8].description = "在秋季您所获得的星星数量不足以解锁本关卡解锁需要消耗一颗钻石，本次将获得100颗钻石100颗心心100000金币，钻石可以升级技能，心心可以增加体力，金币可以升级装备一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[8].enabled = true;

		items[9].itemId = 9;
		// Item 9 goes to LivesShop in PurchaseTracker and is not tripled, so at 400 cents it
		// reports coin 40.0.
		items[9].priceCents = 400;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[9].paymentCode = "30000824654911";
		}else{
			items[9].paymentCode = "25";
		}
		items[9].title = "重生药水(附赠40钻石)";
		items[9].description = "您已消耗完重生药水，本次将获得8瓶重生药水附赠40颗钻石，钻石可以升级技能，一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[9].enabled = true;

		items[10].itemId = 10;
		// Gift items 10 to 12 are tripled in PurchaseTracker: 600 cents reports 180 here, and 800
		// cents reports 240 for items 11 and 12.
		items[10].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[10].paymentCode = "30000824654901";
		}
		else{
			items[10].paymentCode = "15";
		}
		items[10].title = "新手大礼包";
		items[10].description = "领取新手大礼包，马上有钻！本次将获得60颗钻石60颗心心60000金币，钻石可以升级技能心心可以增加体力金币可以升级装备一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[10].enabled = true;

		items[11].itemId = 11;
		items[11].priceCents = 800;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[11].paymentCode = "30000824654905";
		}else{
			items[11].paymentCode = "19";
		}
		items[11].title = "炫彩大礼包";
		items[11].description = "炫彩大礼包，马上有钻！本次将获得80颗钻石80颗心心80000金币钻石可以升级技能心心可以增加体力金币可以升级装备一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示此信息不影响游戏正常使用。";
		items[11].enabled = true;

		items[12].itemId = 12;
		items[12].priceCents = 800;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[12].paymentCode = "30000824654906";
		}else{
			items[12].paymentCode = "20";
		}
		items[12].title = "评价礼包";
		items[12].description = "您是否愿意评价该游戏，想玩什么你做主，评价获得礼包含80颗钻石80颗心心80000金币钻石可以升级技能心心可以增加体力金币可以升级装备收取N.NN元信息费评价觉得很赞请点击评价按钮。";
		items[12].enabled = true;

		// Item 16 is filled before items 13 to 15; the order has no effect because each assignment
		// indexes the array directly. PurchaseTracker reports a fixed 100 for it rather than 60.
		items[16].itemId = 16;
		items[16].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[16].paymentCode = "30000824654910";
		}else{
			items[16].paymentCode = "24";
		}
		items[16].title = "分享达人奖";
		items[16].description = "恭喜你升级为分享达人，本次将获得100颗钻石，钻石可以升级技能一次性收取N.NN元信息费支付完成后可能会收到运营商短信提示。";
		items[16].enabled = true;

		items[13].itemId = 13;
		// Items 13 to 15 each cost 600 cents and report an untripled coin value of 60.0.
		// PurchaseTracker sends items 13 and 14 to CurrencyShop and item 15 to HeartShop.
		items[13].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[13].paymentCode = "30000824654904";
		}else{
			items[13].paymentCode = "18";
		}
		items[13].title = "购买60000金币";
		items[13].description = "升级装备需要消耗金币本次将获得60000金币一次收取N.NN元信息费（不含通信费）。";
		items[13].enabled = true;

		items[14].itemId = 14;
		items[14].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[14].paymentCode = "30000824654903";
		}
		else{
			items[14].paymentCode = "17";
		}
		items[14].title = "购买60钻石";
		items[14].description = "升级技能需要消耗钻石本次将获得60颗钻石一次收取N.NN元信息费（不含通信费）。";
		items[14].enabled = true;

		items[15].itemId = 15;
		items[15].priceCents = 600;
		if((Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM) || (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS)){
			items[15].paymentCode = "30000824654902";
		}
		else{
			items[15].paymentCode = "16";
		}
		items[15].title = "购买60颗心心";
		items[15].description = "体力不够需要消耗1颗心心本次将获得60颗心心一次收取N.NN元信息费（不含通信费）。";
		items[15].enabled = true;
	}
}
