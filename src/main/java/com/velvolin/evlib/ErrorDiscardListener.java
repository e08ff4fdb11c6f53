package com.velvolin.evlib;

class ErrorDiscardListener
    implements com.a.a.q.a_2
{
	final MainActivity activity;

  ErrorDiscardListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void a(com.a.a.v paramv)
  {
  }
}
