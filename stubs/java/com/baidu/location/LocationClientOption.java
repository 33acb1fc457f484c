// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, which no registry here serves).
package com.baidu.location;

public class LocationClientOption {
    /** Battery_Saving locates by network only. */
    public enum LocationMode { Battery_Saving }

    LocationMode mode = LocationMode.Battery_Saving;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    /** Kept only: fixes are handed on in the coordinates Android gives. */
    public void setCoorType(String type) { coorType = type; }

    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int ms) { scanSpan = ms; }

    /** Kept only: no address lookup is done. */
    public void setIsNeedAddress(boolean need) { needAddress = need; }
}
