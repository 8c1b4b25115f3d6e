// Stand-in for the Huawei micro kernel's plugin update listener (com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier).
package com.huawei.deviceCloud.microKernel.manager.update;

public interface IUpdateNotifier {
}
