package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's install attribution (Adjust is not rebuilt here).
 */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
