/* Stand-in for the payment SDK's plug-in registry (outside code, see README "Stand-ins"): it holds no plug-ins. */
package com.tencent.midas.plugin;

public class APPluginStatic {
    public static void removeAll() {
    }
}
