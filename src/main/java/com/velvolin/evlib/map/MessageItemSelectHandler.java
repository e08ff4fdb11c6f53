/*
 * Routes a tapped message to a screen chosen by its type string, after first sending operation "0"
 * for it through the fragment. Types are matched by exact string against fixed groups, each
 * leading to one target: the authentication screen, the main activity's use-car tab, the order
 * history list, the order detail screen, the wallet or the coupon screen. A type outside every
 * group gets only the operation "0" call. getType must not return null, since equals is called on
 * it directly.
 */
package com.velvolin.evlib.map;

import android.content.Intent;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.activity.HistoryOrderDetail;
import com.velvolin.evlib.activity.MyAuthentication;
import com.velvolin.evlib.activity.MyCoupon;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.model.Item;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.ui.MessageItemListener;

class MessageItemSelectHandler implements MessageItemListener {
    final MessageFragment owner;

    MessageItemSelectHandler(MessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMessageClick(Item message) {
        owner.operateMessage(message, "0");
        String type = message.getType();
        String orderId = message.getOrderId();
        if (type.equals("1002") || type.equals("1004") || type.equals("1005") || type.equals("1006")) {
            owner.hostContext.startActivity(new Intent(owner.hostContext, MyAuthentication.class));
        } else if (type.equals("1007") || type.equals("1008")) {
            MainActivity.getInstance().selectUseCarTab();
        } else if (type.equals("1009") || type.equals("1010") || type.equals("1040") || type.equals("1011")) {
            // Only the order id is set on this OrderInfo, under the same extra key that the detail
            // branch below uses.
            OrderInfo info = new OrderInfo();
            info.setOrderId(orderId);
            Intent intent = new Intent(owner.hostContext, HistoryOrderActivity.class);
            intent.putExtra("historyoderinfo", info);
            owner.hostContext.startActivity(intent);
        } else if (type.equals("1012") || type.equals("1013") || type.equals("1014") || type.equals("1015")) {
            OrderInfo info2 = new OrderInfo();
            info2.setOrderId(orderId);
            // The detail screen gets empty plate and time strings, not null ones, alongside the
            // order id.
            info2.setCarPlate("");
            info2.setPickupTime("");
            info2.setReturnTime("");
            Intent intent2 = new Intent(owner.hostContext, HistoryOrderDetail.class);
            intent2.putExtra("historyoderinfo", info2);
            owner.hostContext.startActivity(intent2);
        } else if (type.equals("1016") || type.equals("1017") || type.equals("1018")) {
            owner.hostContext.startActivity(new Intent(owner.hostContext, MyWallet.class));
        } else if (type.equals("1019")) {
            Intent intent3 = new Intent(owner.hostContext, MyCoupon.class);
            // The coupon screen is started with comeFrom set to false.
            intent3.putExtra("comeFrom", false);
            owner.hostContext.startActivity(intent3);
        }
    }
}
