/*
 * Routes shop purchases, by item index, to the game code that grants the goods, and reports each
 * purchase to the UMGameAgent analytics. purchaseItem reads the price from ShopItem.items and
 * picks a channel number from the configured SMS payment SDK. It then dispatches on the index and
 * sends one pay event. confirmItem is a separate dispatch that covers only indexes 9 to 16.
 * deliverItem hands an item object to the activity held by AppHolder.
 */
package com.raldato.shop.item;

import com.android.util.StringUtils;
import com.raldato.internal.Config;
import com.raldato.turbo.AppHolder;
import com.raldato.turbo.game.level.HeartShop;
import com.raldato.turbo.level.LevelScene;
import com.raldato.turbo.game.level.LivesShop;
import com.raldato.turbo.game.level.NewbieGift;
import com.raldato.turbo.promo.DiamondPromotion;
import com.raldato.turbo.scene.ExitGift;
import com.raldato.turbo.scene.ShareGift;
import com.raldato.turbo.shop.CurrencyShop;
import com.raldato.turbo.stage.SeasonSelectScreen;
import com.payment.PayFactory;
import com.umeng.analytics.game.UMGameAgent;

public class PurchaseTracker
{
    public static String[] keyNames = {
            "id"
        };

    /**
     * Passes the item object straight to the activity returned by AppHolder.getActivity(), with no
     * lookup or checks.
     */
    public static void deliverItem(ShopItem shopItem)
    {
    	AppHolder.getActivity().deliverItem(shopItem);
    }

    /**
     * The index must be 0 to 16, because ShopItem.items is read before the switch; an out-of-range
     * index throws ArrayIndexOutOfBoundsException, and nothing is dispatched or reported.
     */
    public static void purchaseItem(int shopItemId)
    {
    	// Payment channel id reported to the analytics
    	int purchaseChannel = 1;
    	// Maps the configured SDK to the channel number passed to either pay call: SKYMOBI gives
    	// 21, MM or MMSMS gives 5, UPAY gives 22, and any other SDK keeps 1.
    	if(Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.SKYMOBI){
    		purchaseChannel = 21;
    	}else if (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MM || Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.MMSMS){
    		purchaseChannel = 5;
	    } else if (Config.DEFAULT_SMS_PAYMENT_SDK == PayFactory.ChannelType.UPAY) {
		    purchaseChannel = 22;
	    }
    	String evnentId = null;
    	int count = 0;
    	// Both divisions are done on ints before widening to double, so 400 cents gives amount 4.0
    	// and coin 40.0, and 650 cents would give 6.0 and 65.0.
    	double amount = (ShopItem.items[shopItemId].priceCents / 100);
    	double coin = (ShopItem.items[shopItemId].priceCents / 10);
    	switch(shopItemId)
    	{
    	// Indexes 0 to 5 set no event id and keep count 0, so they reach the shorter pay call with
    	// the untripled coin value.
    	case 0://40
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 1://70
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 2://110
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 3://160
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 4:
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 5:
    		DiamondPromotion.onPurchase(shopItemId);
    		break;
    	case 6:
    		evnentId = "item_lock_summer";
    		count = 1;
    		// Season unlock items triple the coin value: item 6 at 600 cents reports 600/10*3 =
    		// 180.
    		coin = coin * 3;
    		SeasonSelectScreen.applyDifficulty(shopItemId);
    		break;
    	case 7:
    		evnentId = "item_lock_autumn";
    		count = 1;
    		coin = coin * 3;
    		SeasonSelectScreen.applyDifficulty(shopItemId);
    		break;
    	case 8:
    		evnentId = "item_lock_winter";
    		count = 1;
    		coin = coin * 3;
    		SeasonSelectScreen.applyDifficulty(shopItemId);
    		break;
    	case 9:
    		evnentId = "item_buy_lives";
    		count = 1;
    		LivesShop.onPurchase(shopItemId);
    		break;
    	case 10:
    		evnentId = "item_one_time_big_gift";
    		count = 1;
    		coin = coin * 3;
    		NewbieGift.onPurchase(shopItemId);
    		break;
    	case 11:
    		evnentId = "item_every_time_finished_gift";
    		count = 1;
    		coin = coin * 3;
    		// Item 11 goes to LevelScene.onGameStart instead of an onPurchase handler; confirmItem
    		// pairs it with LevelScene.resume.
    		LevelScene.onGameStart(shopItemId);
    		break;
    	case 12:
    		evnentId = "item_exit_gift";
    		count = 1;
    		coin = coin * 3;
    		ExitGift.onPurchase(shopItemId);
    		break;
    	case 13:
    		evnentId="item_buy_coin";
    		count=1;
    		CurrencyShop.onCoinPurchase(shopItemId);
    		break;
    	case 14:
    		evnentId="item_buy_diamond";
    		count=1;
    		CurrencyShop.onDiamondPurchase(shopItemId);
    		break;
    	case 15:
    		evnentId = "item_buy_heart";
    		count = 1;
    		HeartShop.onPurchase(shopItemId);
    		break;
    	case 16:
    		evnentId = "item_share_gift";
    		count = 1;
    		// Overrides the price-derived value: item 16 at 600 cents would otherwise report 60.
    		coin = 100;
    		ShareGift.onPurchase(shopItemId);
    		break;
    	}
    	// A blank event id or a zero count selects the pay overload without an item name and
    	// count. Every case from 6 to 16 sets both, so only indexes 0 to 5 take this branch.
    	if(StringUtils.isBlank(evnentId) || count == 0){
	    	UMGameAgent.pay(amount, coin, purchaseChannel);
    	}else{
	    	UMGameAgent.pay(amount, evnentId, count, coin, purchaseChannel);
    	}
    }

    /**
     * Only indexes 9 to 16 have confirm handlers, and any other value does nothing. No array is
     * read here, so a bad index does not throw.
     */
    public static void confirmItem(int shopItemId)
    {
    	switch(shopItemId)
    	{
    	case 9:
    		LivesShop.onConfirm(shopItemId);
    		break;
    	case 10:
    		NewbieGift.onConfirm(shopItemId);
    		break;
    	case 11:
    		LevelScene.resume(shopItemId);
    		break;
    	case 12:
    		ExitGift.onConfirm(shopItemId);
    		break;
	    case 13:
		    CurrencyShop.onCoinConfirm(shopItemId);
		    break;
	    case 14:
	    	CurrencyShop.onDiamondConfirm(shopItemId);
		    break;
	    case 15:
		    HeartShop.onConfirm(shopItemId);
		    break;
	    case 16:
    		ShareGift.onConfirm(shopItemId);
    		break;
    	}
    }
}
