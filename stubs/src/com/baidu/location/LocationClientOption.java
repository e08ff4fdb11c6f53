// Stand-in for the Baidu location SDK: what a LocationClient is asked for (scan span in ms,
// whether to add the address).
package com.baidu.location;

public class LocationClientOption {

	int scanSpan;
	boolean needAddress;
	boolean openGps;
	String coorType;
	boolean needDeviceDirect;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
