// Stand-in for the outside currency wallet (offer wall points): keeps a balance in memory; no network.
package com.android.wallet;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Wallet {
	public static int balance;
	public static final List<Listener> listeners = new ArrayList<Listener>();

	public interface Listener {
	}

	public static void addListener(Listener listener) {
		listeners.add(listener);
	}

	public static void debit(Context context, int amount) {
		balance -= amount;
	}

	public static void credit(Context context, int amount) {
		balance += amount;
	}
}
