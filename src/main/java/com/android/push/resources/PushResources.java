/*
 * Looks up resource ids by name at runtime through ResourceIds, grouped by resource type, so push
 * code can reach its layout, icon, button and view ids without compile-time R constants. Each
 * getter asks ResourceIds.getInstance(context) afresh and returns its int unchanged. PushNotifier
 * treats -1 from getNotificationIcon as not found.
 */
package com.android.push.resources;

import android.content.Context;

import com.android.util.res.ResourceIds;

public class PushResources {

    public static final class Layouts {
        public static int getRemoteViewLayout(Context context) {
            return ResourceIds.getInstance(context).getLayoutRes("android_push_notification_remoteview");
        }
    }

    public static final class Drawables {
        public static int getNotificationIcon(Context context) {
            return ResourceIds.getInstance(context).getDrawableRes("android_push_notification_icon");
        }

        public static int getUpdateButton(Context context) {
            return ResourceIds.getInstance(context).getDrawableRes("android_push_notification_update_btn");
        }
    }

    public static final class Ids {
        public static int getIconId(Context context) {
            return ResourceIds.getInstance(context).getIdRes("id_notification_icon");
        }

        public static int getTitleId(Context context) {
            return ResourceIds.getInstance(context).getIdRes("id_notification_title");
        }

        public static int getDescId(Context context) {
            return ResourceIds.getInstance(context).getIdRes("id_notification_desc");
        }

        public static int getInstallButtonId(Context context) {
            return ResourceIds.getInstance(context).getIdRes("id_btn_install");
        }
    }
}
