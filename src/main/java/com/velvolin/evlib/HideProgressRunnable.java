package com.velvolin.evlib;

import android.view.View;

class HideProgressRunnable
    implements Runnable
{
	final ProgressPollTask pollTask;

  HideProgressRunnable(ProgressPollTask pollTask)
  {
	  this.pollTask = pollTask;
  }

  public void run()
  {
	  pollTask.activity.progressLayout.setVisibility(View.GONE);
  }
}
