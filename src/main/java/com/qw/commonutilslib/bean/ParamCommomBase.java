/*
 * Builds the common request parameters that describe the device and the app. Each looked-up value
 * (IP, OS version, manufacturer, model, app version, device id) is added only when it is
 * non-empty. "osType" is always added as "ANDROID". As a result, a request carries at least that
 * one key even when every lookup fails.
 */
package com.qw.commonutilslib.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.qw.commonutilslib.net.NetworkUtils;
import com.qw.commonutilslib.utils.DeviceUtils;

public class ParamCommomBase extends RequestParamBuilder {
  public ParamCommomBase() {
    String ip = NetworkUtils.getIpAddress(Utils.getApp());
    if (!TextUtils.isEmpty(ip)) {
      super.add("ip", ip);
    }
    String osVersion = DeviceUtils.getOsVersion();
    if (!TextUtils.isEmpty(osVersion)) {
      super.add("osVersion", osVersion);
    }
    // Fully qualified because the imported DeviceUtils is the project's own class, not the library
    // one used here.
    String brand = com.blankj.utilcode.util.DeviceUtils.getManufacturer();
    if (!TextUtils.isEmpty(brand)) {
      super.add("brand", brand);
    }
    String deviceModel = com.blankj.utilcode.util.DeviceUtils.getModel();
    if (!TextUtils.isEmpty(deviceModel)) {
      super.add("deviceModel", deviceModel);
    }
    String appVersion = AppUtils.getAppVersionName();
    if (!TextUtils.isEmpty(appVersion)) {
      super.add("appVersion", appVersion);
    }
    String deviceId = DeviceUtils.getDeviceId(Utils.getApp());
    if (!TextUtils.isEmpty(deviceId)) {
      super.add("deviceId", deviceId);
    }
    super.add("osType", "ANDROID");
  }
}
