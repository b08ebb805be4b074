// Stand-in for the Baidu location SDK: request options; the stand-in uses only the scan span.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    // Milliseconds between fixes; below 1000 a single fix is delivered.
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
