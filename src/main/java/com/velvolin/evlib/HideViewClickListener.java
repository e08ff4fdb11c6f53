package com.velvolin.evlib;

import android.view.View;

class HideViewClickListener
    implements View.OnClickListener
{
	final MainActivity activity;

  HideViewClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    activity.guideView.setVisibility(View.GONE);
  }
}
