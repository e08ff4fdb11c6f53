package com.velvolin.evlib;

public abstract interface ProgressListener
{
  public abstract void onStart(int position);

  public abstract void onProgress(int position);

  public abstract void onFinish(int position);
}
