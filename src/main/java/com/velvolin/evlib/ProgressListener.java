package com.velvolin.evlib;

public abstract interface ProgressListener
{
  public abstract void onStart(int paramInt);

  public abstract void onProgress(int paramInt);

  public abstract void onFinish(int paramInt);
}
