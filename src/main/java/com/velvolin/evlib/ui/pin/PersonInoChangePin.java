/*
 * Hosts the three-step PIN change flow: step one checks an SMS code, step two collects a password,
 * step three submits the new PIN. The fragments report progress through onStepEvent, which stores
 * the step-two password in the shared PinHolder and calls refreshSteps to swap the fragment shown
 * in the content container. getStepData hands that same holder back, which is how step three reads
 * the password. Events 1020 and 1021 end the flow, and 1021 opens Login first.
 */
package com.velvolin.evlib.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.model.PinHolder;
import com.velvolin.evlib.ui.base.PersonInfoChangeStepActivity;

public class PersonInoChangePin extends PersonInfoChangeStepActivity {

    /**
     * Created with this activity instance, so a recreated activity starts with a new holder.
     */
    private PinHolder holder = new PinHolder();

    /**
     * 重写方法 处理相关逻辑
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 加载默认页面 第一个页面 */
        refreshSteps(0);
    }

    /**
     * 刷新不同的Fragment
     * 
     * @param currentStep
     *            当前的在那一步
     */
    public void refreshSteps(int currentStep) {
        FragmentManager fm = getSupportFragmentManager();
        // The transaction is committed only when a replacement happens; if the container already
        // shows the requested step, it is dropped uncommitted and the fragment is not rebuilt.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment f = fm
                .findFragmentById(R.id.personinfo_change_fragment_content);

        /* 区分展示不同的Fragment页面 */
        switch (currentStep) {
            // Example: refreshSteps(1) while step one is shown swaps in a new PinStepTwoFragment;
            // values other than 0, 1 and 2 change nothing.
            case 0:
                if (f instanceof PinStepOneFragment) {
                    ;
                } else {
                    Fragment one = new PinStepOneFragment();
                    ft.replace(R.id.personinfo_change_fragment_content,
                            one).commit();
                }
                break;

            case 1:
                if (f instanceof PinStepTwoFragment) {
                    ;
                } else {
                    Fragment two = new PinStepTwoFragment();
                    ft.replace(R.id.personinfo_change_fragment_content,
                            two).commit();
                }
                break;

            case 2:
                if (f instanceof PinStepThreeFragment) {
                    ;
                } else {
                    Fragment three = new PinStepThreeFragment();
                    ft.replace(R.id.personinfo_change_fragment_content,
                            three).commit();
                }
                break;

        }
    }

    @Override
    public void onStepChanged(int nextStep) {
        /* 调用父类的处理方法 */
        super.onStepChanged(nextStep);
        switch (nextStep) {
            case 0:
                refreshSteps(0);
                break;

            case 1:
                refreshSteps(1);
                break;

            case 2:
                refreshSteps(2);
                break;

            // 1002 closes the activity; other unlisted values only reach the parent handler.
            case 1002:
                finish();
                break;
        }

    }

    @Override
    public void onStepEvent(int event, Object data) {
        /* 调用父类的处理方法 */
        super.onStepEvent(event, data);
        switch (event) {
            case 1000:
                refreshSteps(1);
                break;
            case 1001:
                // The payload is stored only when it is a String, but the flow moves to step three
                // either way, where the password is checked before submitting.
                if (data instanceof String) {
                    String password = (String) data;
                    holder.setPassword(password);
                }
                refreshSteps(2);
                break;
            case 1020:
                finish();
                break;

            // Step three sends this when no tokenid is stored, or when the reply status is 200004
            // after tokenid is removed; Login starts before this activity finishes.
            case 1021:
                Intent intent = new Intent(this, Login.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public Object getStepData() {
        return holder;
    }
}
