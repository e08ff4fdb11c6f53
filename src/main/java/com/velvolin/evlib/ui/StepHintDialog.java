/*
 * Builds and shows a non-cancelable two-step hint dialog from an authentication state and a
 * recharge price. The state decides whether the first step row shows, and the price decides
 * whether the second does. One visible step is preselected, and when both show,
 * StepOneClickListener and StepTwoClickListener switch between them. The action button, the close
 * control and the show event go to the optional StepDialogCallback through NextStepClickListener,
 * CloseClickListener and DialogShowListener; the first two also cancel the dialog.
 */
package com.velvolin.evlib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;

public class StepHintDialog {

    public interface StepDialogCallback{
        void onDialogShow(DialogInterface dialogInterface);
        void onAuthClick(View view);
        void onRechargeClick(View view);
        void onCloseClick(View view);
    }

    /**
     * 显示弹出框
     * @param state 认证状态
     * @param price 充值金额
     */
    public static void showStepHintDialog(final Context context, String state, String price,
                                          final StepDialogCallback callback){
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.book_dialog_hint, null);
        final AlertDialog dialog = new CustomDialog(context, R.style.CustomTransparentDialog, v);
        // The key listener runs before the dialog's own back handling, so the back key still
        // cancels the dialog after setCancelable(false) below.
        dialog.setOnKeyListener(new BackKeyDismissListener());
        TextView title = (TextView)v.findViewById(R.id.book_dialog_title);
        final CheckedTextView ctvStep1 = (CheckedTextView) v.findViewById(R.id.ctv_step1);
        LinearLayout llStep1 = (LinearLayout) v.findViewById(R.id.ll_step1);
        final CheckedTextView ctvStep2 = (CheckedTextView) v.findViewById(R.id.ctv_step2);
        LinearLayout llStep2 = (LinearLayout) v.findViewById(R.id.ll_step2);
        final TextView tips = (TextView)v.findViewById(R.id.tv_tips);
        final TextView next = (TextView)v.findViewById(R.id.tv_next_step_text);
        TextView tvGuan = (TextView)v.findViewById(R.id.book_dialog_guangguangxian);

        int stepNum = 0;
        boolean isFirstStepVisible = false;
        boolean isSecondStepVisible = false;
        // States "0" and "3" show step one checked. State "1" shows step one relabelled and checks
        // step two. Any other state, including null, hides step one.
        if ("0".equals(state) || "3".equals(state)) {
            llStep1.setVisibility(View.VISIBLE);
            ctvStep1.setChecked(true);
            stepNum++;
            isFirstStepVisible =true;
        } else if ("1".equals(state)) {
            llStep1.setVisibility(View.VISIBLE);
            ctvStep1.setText("认证中");
            ctvStep2.setChecked(true);
            stepNum++;
            isFirstStepVisible = true;
        } else {
            llStep1.setVisibility(View.GONE);
        }
        // A null or empty price, or one above zero, shows step two; a non-numeric price makes
        // Double.valueOf throw. For example, state "0" with price "500" gives stepNum 2.
        if (TextUtils.isEmpty(price) || (Double.valueOf(price) > 0)) {
            stepNum++;
            isSecondStepVisible = true;
        } else {
            llStep2.setVisibility(View.GONE);
        }
        // Only a stepNum of 2 gets the two-step title. With one step, the row icons are removed.
        title.setText(stepNum == 2 ? "离成功租车只差2步": "离成功租车只差1步");
        if(stepNum == 1) {
            ctvStep2.setCompoundDrawables(null, null, null, null);
            ctvStep1.setCompoundDrawables(null, null, null, null);
        }
        // When both steps show, the first is preselected. When only one shows, that step's text is
        // highlighted and its label and tip are used.
        if (isFirstStepVisible && isSecondStepVisible) {
            ctvStep1.setChecked(true);
            ctvStep2.setChecked(false);
            next.setText("去认证");
            tips.setText("身份认证是获取驾驶人信息、获得用车权限的前提凭证");
            ctvStep1.setTextColor(context.getResources().getColor(R.color.button_normal));
        } else if(isSecondStepVisible) {
            ctvStep1.setVisibility(View.GONE);
            next.setText("账户充值" + price + "元");
            tips.setText("用车前，您账户余额中的1000元将作为用车保证金暂时被冻结");
            ctvStep2.setTextColor(context.getResources().getColor(R.color.button_normal));
        } else if (isFirstStepVisible) {
            llStep2.setVisibility(View.GONE);
            next.setText("去认证");
            tips.setText("身份认证是获取驾驶人信息、获得用车权限的前提凭证");
            ctvStep1.setTextColor(context.getResources().getColor(R.color.button_normal));
        }
        // Switching between rows is only wired up when both steps show.
        if (stepNum == 2){
            llStep1.setOnClickListener(new StepOneClickListener(ctvStep1,ctvStep2,next,context,tips));
            llStep2.setOnClickListener(new StepTwoClickListener(ctvStep1,ctvStep2,context,next,price,tips));
        }

        next.setOnClickListener(new NextStepClickListener(callback, next, dialog));
        dialog.setOnShowListener(new DialogShowListener(callback));
        dialog.show();
        dialog.setCancelable(false);
        tvGuan.setOnClickListener(new CloseClickListener(callback, dialog));
    }
}
