// Stand-in for the live SDK's License record (com.prirovio.ttlicense2, Volcengine TTSDK). The
// licence manager stand-in never loads one; the type is only named by the SDK wrapper code.
package com.prirovio.ttlicense2;

import java.util.List;

public class License {
    private String id;
    private String packageName;
    private int type;
    private int version;
    private List<Module> modules;

    public String getId() { return id; }
    public String getPackageName() { return packageName; }
    public int getType() { return type; }
    public int getVersion() { return version; }
    public List<Module> getModules() { return modules; }

    public static class Module {
        private String name;
        private long startTime;
        private long expireTime;

        public String getName() { return name; }
        public long getStartTime() { return startTime; }
        public long getExpireTime() { return expireTime; }
    }
}
