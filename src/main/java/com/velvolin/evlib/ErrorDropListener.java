package com.velvolin.evlib;

class ErrorDropListener
    implements com.a.a.q.a_2
{
	final MainActivity activity;

  ErrorDropListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void a(com.a.a.v paramv)
  {
  }
}
