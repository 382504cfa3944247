/*
 * Immutable record of device and app facts. All sixteen values are set once in the constructor and
 * never change. Most are exposed through getters, but imsi, ip and appName have none, so only code
 * that reads fields directly, such as a field-based JSON serializer, sees them.
 */
package com.draralor.model.bean;

/**
 * The device and app facts sent with every request: app version, channel (fid), platform, product,
 * device model, device id (pid), screen size, system version, network type, subscriber id,
 * address, release, package, app name and language.
 */
public class PlatformInfoBean {
    private final String version;
    private final String fid;
    private final String platform;
    private final String product;
    private final String phonetype;
    private final String pid;
    private final int w;
    private final int h;
    private final String systemVersion;
    private final String netType;
    private final String imsi;
    private final String ip;
    private final String release;
    private final String pkgName;
    private final String appName;
    private final String localeLanguage;

    /**
     * Arguments are positional: six Strings, two ints, then eight Strings. Swapping two
     * neighbouring Strings still compiles and silently sends wrong values, so callers must keep
     * this exact order.
     */
    public PlatformInfoBean(String version, String fid, String platform, String product,
            String phonetype, String pid, int w, int h, String systemVersion, String netType,
            String imsi, String ip, String release, String pkgName, String appName,
            String localeLanguage) {
        // No argument is checked. Null or empty values are stored as given and come back unchanged
        // from the getters.
        this.version = version;
        this.fid = fid;
        this.platform = platform;
        this.product = product;
        this.phonetype = phonetype;
        this.pid = pid;
        this.w = w;
        this.h = h;
        this.systemVersion = systemVersion;
        this.netType = netType;
        this.imsi = imsi;
        this.ip = ip;
        this.release = release;
        this.pkgName = pkgName;
        this.appName = appName;
        this.localeLanguage = localeLanguage;
    }

    public String getVersion() { return version; }
    public String getFid() { return fid; }
    public String getPlatform() { return platform; }
    public String getProduct() { return product; }
    public String getPhonetype() { return phonetype; }
    public String getPid() { return pid; }
    public int getW() { return w; }
    public int getH() { return h; }
    public String getSystemVersion() { return systemVersion; }
    public String getNetType() { return netType; }
    public String getRelease() { return release; }
    public String getPkgName() { return pkgName; }
    public String getLocaleLanguage() { return localeLanguage; }
}
