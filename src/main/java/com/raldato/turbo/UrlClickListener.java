/*
 * Acts as a dialog button callback that opens its stored Uri through an ACTION_VIEW intent on the
 * owning activity, whichever button was pressed.
 */
package com.raldato.turbo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 处理弹窗按钮点击、打开指定 uri 的回调类
class UrlClickListener implements DialogInterface.OnClickListener {
    final GameHostActivity owner;
    private final Uri uri;

    UrlClickListener(GameHostActivity owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    // 通过 uri 发起 VIEW 跳转
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the Uri, startActivity throws ActivityNotFoundException.
        owner.startActivity(intent);
    }
}
