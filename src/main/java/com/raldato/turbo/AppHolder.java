/*
 * Keeps the host activity, its context and a Handler in static fields so any code can reach them
 * or post messages; init must run before sendMessage or the getters return anything but null.
 */
package com.raldato.turbo;

import android.content.Context;
import android.os.Handler;

public class AppHolder {

    private static GameHostActivity activity;
    private static Context context;
    private static Handler handler;

    public static GameHostActivity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return context;
    }

    public static void sendMessage(int what, int arg1) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0));
    }

    public static void init(GameHostActivity activity, Handler handler) {
        AppHolder.activity = activity;
        // The activity also serves as the Context, so getActivity and getContext return the same
        // object.
        AppHolder.context = activity;
        AppHolder.handler = handler;
    }
}
