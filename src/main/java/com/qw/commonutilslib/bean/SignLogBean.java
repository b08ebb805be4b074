/*
 * Holds a sign-in status response as strings, with boolean helpers for two of the flags. Those
 * helpers return true only when the flag is exactly "1".
 */
package com.qw.commonutilslib.bean;

import android.text.TextUtils;

public class SignLogBean extends BaseModel {
  private String canApply;
  private String signInCount;
  private String isSignIn;

  public String getCanApply() {
    return canApply;
  }

  public void setCanApply(String canApply) {
    this.canApply = canApply;
  }

  public String getSignInCount() {
    return signInCount;
  }

  public void setSignInCount(String signInCount) {
    this.signInCount = signInCount;
  }

  public String getIsSignIn() {
    return isSignIn;
  }

  public void setIsSignIn(String isSignIn) {
    this.isSignIn = isSignIn;
  }

  /**
   * Differs from getIsSignIn, which returns the raw string; here null, empty or any other value
   * yields false.
   */
  public boolean isSignIn() {
    return TextUtils.equals("1", isSignIn);
  }

  /**
   * Same rule as isSignIn, applied to canApply.
   */
  public boolean canApply() {
    return TextUtils.equals("1", canApply);
  }
}
