package com.velvolin.evlib;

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
	  pollTask.activity.progressLayout.setVisibility(8);
  }
}
