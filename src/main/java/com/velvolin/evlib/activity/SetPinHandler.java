/*
 * Handler for SetPin's messages. Every message first dismisses the loading dialog, and code 404
 * also shows an error toast through ToastHelper.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class SetPinHandler extends Handler
{
  final SetPin outer;

  SetPinHandler(final SetPin setpin)
  {
    this.outer = setpin;
  }

  @Override
  public void handleMessage( final Message msg )
  {
    this.outer.dismissLoading();
    // Codes other than 404 only dismiss loading.
    switch ( msg.what )
    {
      case 404:
        ToastHelper.getInstance().showError( this.outer.getApplicationContext() , 1000 );
        break;
    }
  }
}
