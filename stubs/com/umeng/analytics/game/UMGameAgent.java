// Stand-in for the Umeng game analytics SDK: records the calls it is given; no network.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs each call with its arguments as text in calls; sends nothing.
 */
public class UMGameAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void init(Context context) {
		calls.add("init");
	}

	public static void pay(double money, double coin, int source) {
		calls.add("pay " + money + " " + coin + " " + source);
	}

	public static void pay(double money, String item, int number, double price, int source) {
		calls.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void failLevel(String level) {
		calls.add("failLevel " + level);
	}

	public static void finishLevel(String level) {
		calls.add("finishLevel " + level);
	}

	public static void bonus(double coin, int trigger) {
		calls.add("bonus " + coin + " " + trigger);
	}
}
