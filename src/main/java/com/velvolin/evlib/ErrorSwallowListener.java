package com.velvolin.evlib;

class ErrorSwallowListener
    implements com.a.a.q.a_2
{
	final MainActivity activity;

      ErrorSwallowListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void a(com.a.a.v paramv)
  {
  }
}
