// Stand-in for the Huawei micro kernel (com.huawei.deviceCloud.microKernel.core.MicroKernelFramework): its pay plugin answers "cancelled".
package com.huawei.deviceCloud.microKernel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroKernelFramework {
	/** JSON text every payment answers with; only a test may set a paid answer. */
	public static String payAnswer = "{\"returnCode\":\"30000\"}";
	private static final MicroKernelFramework instance = new MicroKernelFramework();
	private final List<Object> services = new ArrayList<Object>();

	private MicroKernelFramework() {
		services.add(new IHuaweiPay() {
			@Override
			public void startPay(Activity activity, Map<String, Object> params, Handler handler, int what) {
				handler.sendMessage(Message.obtain(handler, what, payAnswer));
			}
		});
	}

	public static MicroKernelFramework getInstance(Context context) {
		return instance;
	}

	public void start() {
	}

	public void checkSinglePlugin(String name, IUpdateNotifier notifier) {
	}

	public List<Object> getService(String name) {
		return services;
	}

	public void loadPlugin(String name) {
	}

	/** The plugins run in the framework itself here. */
	public MicroKernelFramework getPluginContext() {
		return this;
	}
}
