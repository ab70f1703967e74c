/*
 * Provides one lazily created, shared DnsOptimizer whose request-body builder returns an empty
 * string for any input.
 */
package com.ss.videoarch.strategy.strategy.nodeOptimizer;

public class DnsOptimizer {
    private static volatile DnsOptimizer sInstance;

    public static DnsOptimizer inst() {
        // The second check under the lock stops racing threads from building two instances.
        if (sInstance == null) {
            synchronized (DnsOptimizer.class) {
                if (sInstance == null) {
                    sInstance = new DnsOptimizer();
                }
            }
        }
        return sInstance;
    }

    public String addNodeOptimizerRequestBody(boolean useTlsDns, boolean useHttpDns, String domain) {
        return "";
    }
}
