package com.velvolin.evlib.activity;

class TimeoutErrorListener implements com.a.a.q.a_2 {
    final Login login;

    TimeoutErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public void a(com.a.a.v error) {
        login.loginButton.post(new TimeoutToastTask(this));
    }
}
