/*
 * Game entry activity: on creation it records itself for static access, starts the reminder
 * service and runs an async init task, and it hands every activity result to ResultDispatcher
 * after the host base class has handled it.
 */
package com.raldato.bbrun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldato.turbo.GameHostActivity;
import com.raldato.turbo.RemindService;
import com.raldato.turbo.scene.ResultDispatcher;
import com.tiny.push.TinyAsyncInit;

public class GameActivity extends GameHostActivity {
    /**
     * Set in onCreate and not cleared in this class, so finishCurrent acts on whichever instance
     * was created last.
     */
    public static Activity mCurrentActivity = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentActivity = this;
        startService(new Intent(this, RemindService.class));
        TinyAsyncInit task = new TinyAsyncInit();
        task.setContext(this);
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultDispatcher.handle(requestCode, resultCode, data);
    }

    public static void finishCurrent() {
        if(mCurrentActivity != null)
            mCurrentActivity.finish();
    }
}
