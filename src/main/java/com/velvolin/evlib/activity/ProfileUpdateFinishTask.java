/*
 * Runnable that dismisses PersonalInfo's loading indicator once a profile update response has been
 * handled.
 */
package com.velvolin.evlib.activity;

class ProfileUpdateFinishTask implements Runnable {
    final ProfileUpdateTask parent;

    ProfileUpdateFinishTask(ProfileUpdateTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.outer.dismissLoading();
    }
}
