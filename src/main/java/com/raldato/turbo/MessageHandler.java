/*
 * Runs game requests on the Looper of the thread that built this Handler, switching on the integer
 * message code. The codes cover several actions: a ready callback on the host activity, UI actions
 * with or without an argument, a market store page and an SMS share composer. Codes with no case
 * fall to the empty default and are dropped.
 */
package com.raldato.turbo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.util.pkg.b;
import com.raldato.engine.core.RuntimeFlags;
import com.raldato.turbo.scene.SceneController;
import com.raldato.turbo.upgrade.GameConstants;

import java.util.Random;

// 在主线程处理游戏发来的消息的 Handler
class MessageHandler extends Handler {
    final GameHostActivity owner;

    MessageHandler(GameHostActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 7:
                owner.onGameReady();
                break;

            case 2:
                RuntimeFlags.active = false;
                com.android.b.a_2.a(owner);
                break;

            case 3:
                SceneController.handleUiRequest();
                break;

            case 0:
                UiActions.perform();
                break;

            case 1:
                // arg1 is passed through unchanged, so the sender picks the action with the
                // message's first integer argument.
                UiActions.perform(msg.arg1);
                break;

            case 11:
                // The random argument is one of 0 to 4 inclusive.
                com.android.b.a_2.c(owner, new java.util.Random().nextInt(5));
                break;

            case 10:
                // Opens the store page for this package through the market scheme; if no app
                // handles it, nothing opens.
                Uri uri = Uri.parse("market://details?id=" + owner.getPackageName());
                try {
                    // ActivityNotFoundException is caught and ignored, so a device with no handler
                    // for the market scheme shows nothing and the game carries on.
                    owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                }
                break;

            case 12:
                // The share text is built from three parts: the name from b.a wrapped in 《》, one
                // title chosen uniformly from GameConstants.shareTitles, then a fixed download
                // line. An empty shareTitles array makes nextInt throw IllegalArgumentException.
                String content = "《" + b.a(owner) + "》"
                        + GameConstants.shareTitles[new java.util.Random().nextInt(GameConstants.shareTitles.length)]
                        + ";下载地址:http://download.example/game";
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The MIME type targets an SMS composer, and the sms_body extra prefills its
                // message text.
                i.putExtra("sms_body", content).setType("vnd.android-dir/mms-sms");
                owner.startActivity(i);
                break;

            default:
        }
    }
}
