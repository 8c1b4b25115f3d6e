package com.raldato.shell;

import android.content.Context;
import android.view.View;

/**
 * View工厂类
 *
 */
public class ViewFactory {

    /**
     * 创建View
     *
     * @param context App Context
     * @return 基础View
     */
    public static View createView(Context context){
        // Returns a plain, empty View bound to the given context.
        return new View(context);
    }

}
