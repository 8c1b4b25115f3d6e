/*
 * Drives the payment flow under Robolectric: shop items delivered through PurchaseTracker,
 * PayManager's choice between its primary and secondary channel slots, the retry dialog after a
 * failure, and the grants saved to PrefsStore and reported to Umeng. Static switches on the helper
 * classes decide what a channel answers. Every test starts from zeroed progress with both slots on
 * Skymobi.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.huawei.pay.util.Rsa;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.payment.PayFactory.ChannelType;
import com.payment.channel.SkyPayChannel;
import com.raldato.bbrun.GameActivity;
import com.raldato.bbrun.PlayDriver;
import com.raldato.bbrun.R;
import com.raldato.shop.item.PurchaseTracker;
import com.raldato.shop.item.ShopItem;
import com.raldato.turbo.GameState;
import com.raldato.turbo.PrefsStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private Activity activity;

	/** Records the answers of the channels. */
	static class Answers implements PayChannel.PayCallback {
		final List<String> got = new ArrayList<String>();

		public void onPaySuccess(int flag, int resultCode) {
			got.add("paid " + flag);
		}

		public void onPayFailure(int flag, int errorCode) {
			got.add("failed " + flag + " " + errorCode);
		}

		public void onPayMessage(String message) {
			got.add("message " + message);
		}
	}

	@Before
	public void startGame() {
		// Statics outlive a single test, so each one the tests change is reset before the activity
		// is built. With paid false, the Skymobi channel answers a payment with a failure.
		SkyPayChannel.paid = false;
		PaySdkDefaults.smsSdk = PaySdkDefaults.paymentSdk = ChannelType.SKYMOBI;
		PayManager.primaryList.clear();
		PayManager.secondaryList.clear();
		GameState.diamonds = GameState.coins = GameState.hearts = GameState.livesLeft = 0;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		// The channels are static: new ones answer this activity, as in a fresh process.
		useChannels(null, ChannelType.SKYMOBI, ChannelType.SKYMOBI);
		// Cleared after start-up so that payReports() sees only the purchases of the test itself.
		UMGameAgent.calls.clear();
	}

	@After
	public void unpaid() {
		SkyPayChannel.paid = false;
		MobclickAgent.params.clear();
		Rsa.checkResult = false;
	}

	/**
	 * Runs the tasks queued on the main looper, so work posted there by a purchase or a channel
	 * answer is done before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void buy(int item) {
		PurchaseTracker.deliverItem(ShopItem.items[item]);
		idle();
	}

	/** Progress values saved by the game: diamonds, coins, hearts, revive potions. */
	private static String saved() {
		return PrefsStore.getInt("Md") + " " + PrefsStore.getInt("C") + " " + PrefsStore.getInt("Y") + " "
				+ PrefsStore.getInt("Lf");
	}

	/** The purchases reported to Umeng. */
	private static List<String> payReports() {
		List<String> pays = new ArrayList<String>();
		for (String call : UMGameAgent.calls) {
			if (call.startsWith("pay ")) {
				pays.add(call);
			}
		}
		return pays;
	}

	@Test
	public void seasonUnlockAskedOnTheSeasonSelectReachesDefaultChannelAndGrantsNothing() {
		// spring finished (15 levels) without the stars that unlock summer; hint and runner pick seen
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("N", 1)
				.putInt("0E", 15).putInt("M5", 1).putInt("G", 1).commit();
		PlayDriver d = PlayDriver.start(false);
		runUntilScene(d, 0);
		d.tap(400, 330); // start
		runUntilScene(d, 3);
		String before = saved();
		// Cleared so the check below proves the tap made a new request. Flag 6 is the summer item,
		// the one buy(6) grants later. With paid false nothing is granted: the saved values and
		// the summer unlock key stay the same, no purchase is reported, and scene 3 stays on
		// screen.
		PayManager.currentInfo = null;
		d.tap(400, 240); // the summer card, shown first
		d.run(500);
		assertEquals(6, PayManager.currentInfo.flag);
		assertEquals(ChannelType.SKYMOBI, PayManager.primarySdkType);
		assertEquals(before, saved());
		assertEquals(0, PrefsStore.getInt(GameState.character + "U0"));
		assertTrue(payReports().isEmpty());
		assertEquals(3, PlayDriver.scene());
	}

	private static void runUntilScene(PlayDriver d, int scene) {
		// Gives up after 60 steps of 500 ms. On success it runs one more second before the caller
		// taps.
		for (int i = 0; i < 60 && PlayDriver.scene() != scene; i++) {
			d.run(500);
		}
		assertEquals(scene, PlayDriver.scene());
		d.run(1000);
	}

	@Test
	public void paidAnswerGrantsEachItemKindOnceAndSavesIt() {
		SkyPayChannel.paid = true;
		buy(0); // 40 diamonds
		assertEquals("40 0 0 0", saved());
		buy(13); // 60000 coins
		assertEquals("40 60000 0 0", saved());
		buy(15); // 60 hearts
		assertEquals("40 60000 60 0", saved());
		buy(9); // 8 revive potions and 40 diamonds
		assertEquals("80 60000 60 8", saved());
		// Grants add to the running totals. Item 9 adds 40 diamonds to 40 for 80. Item 6 then adds
		// 60 diamonds, 60000 coins and 60 hearts, giving 140, 120000 and 120.
		buy(6); // summer, with 60 diamonds, 60000 coins and 60 hearts
		assertEquals("140 120000 120 8", saved());
		assertEquals(1, PrefsStore.getInt(GameState.character + "U0"));
		// One report per purchase, in order. The diamond pack's report carries no item name.
		assertEquals(Arrays.asList("pay 4.0 40.0 21", "pay 6.0 item_buy_coin 1 60.0 21",
				"pay 6.0 item_buy_heart 1 60.0 21", "pay 4.0 item_buy_lives 1 40.0 21",
				"pay 6.0 item_lock_summer 1 180.0 21"), payReports());
	}

	@Test
	public void disabledItemIsNeverSold() {
		SkyPayChannel.paid = true;
		assertFalse(ShopItem.items[4].enabled);
		PayManager.currentInfo = null;
		buy(4);
		// Still null, so buying the disabled item never reached PayManager.
		assertNull(PayManager.currentInfo);
		assertEquals("0 0 0 0", saved());
	}

	@Test
	public void failureWithTwoChannelsListedOffersRetryThatSwitchesAndPays() {
		PayManager.primaryList.clear();
		PayManager.secondaryList.clear();
		// Two primary channels are listed with RayPay first, so a retry has a channel to move to.
		PayManager.addSdkChannels(activity, new ArrayList<ChannelType>(Arrays.asList(ChannelType.RAYPAY,
				ChannelType.SKYMOBI)));

		// cancel: the dialog closes, nothing is switched or granted
		Dialog dialog = failRayPayment();
		dialog.findViewById(R.id.alert_dialog_cancel_btn).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(ChannelType.RAYPAY, PayManager.primarySdkType);
		assertEquals("0 0 0 0", saved());

		// retry: the next channel of the list takes the same payment
		SkyPayChannel.paid = true;
		// Paid is switched on first, so the channel the retry moves to pays and item 0 grants its
		// 40 diamonds.
		dialog = failRayPayment();
		dialog.findViewById(R.id.alert_dialog_comfirm_btn).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(ChannelType.SKYMOBI, PayManager.primarySdkType);
		assertEquals("40 0 0 0", saved());

		// one primary channel listed: the retry moves the secondary slot along its own list
		PayManager.primaryList.remove(ChannelType.RAYPAY);
		PayManager.secondaryList.add(0, ChannelType.HUAWEIPAY);
		PayManager.setPaymentSdk(ChannelType.HUAWEIPAY);
		dialog = failRayPayment();
		dialog.findViewById(R.id.alert_dialog_comfirm_btn).performClick();
		idle();
		assertEquals(ChannelType.SKYMOBI, PayManager.secondarySdkType);
		assertEquals(ChannelType.RAYPAY, PayManager.primarySdkType);
		assertEquals("40 0 0 0", saved());
	}

	/** Item 0 through RayPay, which answers a failure with a retry code. */
	private Dialog failRayPayment() {
		PayManager.setSmsSdk(ChannelType.RAYPAY);
		buy(0);
		assertEquals(ChannelType.RAYPAY, PayManager.primarySdkType);
		// Answers with the retry code -126, which must raise the retry dialog with its failure
		// title.
		PayManager.onActivityResult(1, 0, new Intent().putExtra("charge_ret_code", -126));
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("支付失败，是否重试？",
				((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
		return dialog;
	}

	/**
	 * Makes both slots new channels of the given types, answering the given callback (null: the
	 * activity's).
	 */
	private void useChannels(Answers answers, ChannelType primary, ChannelType secondary) {
		if (answers != null) {
			PayManager.init(activity, answers, ChannelType.UNKNOWN, ChannelType.UNKNOWN);
		}
		// Both slots pass through UNKNOWN, and one payment is made there before the requested
		// types are set. Per the doc comment, this leaves new channels of those types that answer
		// the current callback.
		PayManager.setSmsSdk(ChannelType.UNKNOWN);
		PayManager.setPaymentSdk(ChannelType.UNKNOWN);
		PayManager.pay(activity, info(5, 100));
		PayManager.setSmsSdk(primary);
		PayManager.setPaymentSdk(secondary);
	}

	private static PayManager.PayInfo info(int flag, int price) {
		PayManager.PayInfo info = new PayManager.PayInfo();
		info.flag = flag;
		// The price travels in resultCode, and the routing test below depends on it.
		info.resultCode = price;
		info.orderId = "26";
		info.productName = "p";
		info.extra = "d";
		return info;
	}

	@Test
	public void priceRoutesToPrimaryUpTo800AndOtherwiseToSecondary() {
		Answers answers = new Answers();
		useChannels(answers, ChannelType.SKYMOBI, ChannelType.MM);
		// Prices 400 and 800 go to the primary Skymobi slot, which fails with -1 while unpaid.
		// Prices 1000 and 2000 go to the secondary MM slot, which fails with 401. So a price of
		// 800 still counts as primary.
		PayManager.pay(activity, info(0, 400));
		PayManager.pay(activity, info(2, 800));
		PayManager.pay(activity, info(3, 1000));
		PayManager.pay(activity, info(4, 2000));
		assertEquals(Arrays.asList("failed 0 -1", "failed 2 -1", "failed 3 401", "failed 4 401"), answers.got);
	}

	@Test
	public void onlineConfigPicksTheChannelAndUnknownTextTheSilentOne() {
		Answers answers = new Answers();
		useChannels(answers, ChannelType.SKYMOBI, ChannelType.SKYMOBI);
		// The online value under SdkConfig.SDK_KEY overrides the primary slot. MM is taken and
		// fails with 401. An unrecognised name sets UNKNOWN, and that payment records no answer at
		// all.
		MobclickAgent.params.put(SdkConfig.SDK_KEY, "MM");
		PayManager.pay(activity, info(0, 400));
		assertEquals(ChannelType.MM, PayManager.primarySdkType);
		MobclickAgent.params.put(SdkConfig.SDK_KEY, "zorbpay");
		PayManager.pay(activity, info(1, 600));
		assertEquals(ChannelType.UNKNOWN, PayManager.primarySdkType);
		assertEquals(Arrays.asList("failed 0 401"), answers.got);
	}

	@Test
	public void huaweiSuccessAnswerNeedsAValidSignature() {
		String answer = MicroKernelFramework.payAnswer;
		// A success answer carrying a signature. It is static, so the finally block restores it.
		// While Rsa.checkResult is false, the answer counts as a failure with code 0; once it is
		// true, the payment counts as paid. Each payment also sends an empty message.
		MicroKernelFramework.payAnswer = "{\"returnCode\":\"0\",\"errMsg\":\"success\",\"amount\":\"6.00\","
				+ "\"sign\":\"s\",\"orderID\":\"o\",\"requestId\":\"r\",\"userName\":\"u\",\"time\":\"t\"}";
		try {
			Answers answers = new Answers();
			PayChannel channel = PayFactory.create(ChannelType.HUAWEIPAY, answers);
			channel.initialize(activity);
			channel.pay(activity, info(1, 600), true);
			idle();
			Rsa.checkResult = true;
			channel.pay(activity, info(2, 600), true);
			idle();
			assertEquals(Arrays.asList("failed 1 0", "message ", "paid 2", "message "), answers.got);
		} finally {
			MicroKernelFramework.payAnswer = answer;
		}
	}

	@Test
	public void withoutSimCardTheGameSaysBillingIsNotSupported() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		// With no SIM card, starting a second activity must show the billing-not-supported dialog.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Robolectric.buildActivity(GameActivity.class).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.billing_not_supported_title),
				shadowOf(dialog).getTitle().toString());
	}
}
