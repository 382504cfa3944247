/*
 * Holds eight install-attribution strings. They are filled only through setters, and the class has
 * no getters, so Java code cannot read them back through it.
 */
package com.draralor.model.bean;

/**
 * Install attribution (where the app was installed from), sent to the server once.
 */
public class InstallSourceInfoBean {
    /**
     * A field-based serializer such as Gson writes these under their field names. Renaming a field
     * therefore changes the key it is sent under.
     */
    private String adid;
    private String trackerToken;
    private String trackerName;
    private String network;
    private String campaign;
    private String adgroup;
    private String creative;
    private String clickLabel;

    public void setAdid(String adid) { this.adid = adid; }
    public void setTrackerToken(String trackerToken) { this.trackerToken = trackerToken; }
    public void setTrackerName(String trackerName) { this.trackerName = trackerName; }
    public void setNetwork(String network) { this.network = network; }
    public void setCampaign(String campaign) { this.campaign = campaign; }
    public void setAdgroup(String adgroup) { this.adgroup = adgroup; }
    public void setCreative(String creative) { this.creative = creative; }
    public void setClickLabel(String clickLabel) { this.clickLabel = clickLabel; }
}
