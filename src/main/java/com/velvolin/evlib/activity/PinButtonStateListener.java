/*
 * Boolean callback that enables SetPin's loginButton when the result is true and disables it when
 * the result is false.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.BooleanCallback;

class PinButtonStateListener implements BooleanCallback
{

  final SetPin outer;

  PinButtonStateListener(final SetPin setpin)
  {
    this.outer = setpin;
  }

  @Override
  public void onResult(final boolean result)
  {
    if (result)
    {
      this.outer.loginButton.setEnabled(true);
    }
    else
    {
      this.outer.loginButton.setEnabled(false);
    }
  }
}
