/*
 * Click handler on MyWallet that opens MyRemainderDetail, building the Intent from the clicked
 * view's context and starting it from the wallet activity.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.ui.cashdeposit.MyRemainderDetail;

class RemainderDetailListener implements View.OnClickListener{
    final MyWallet outer;

    RemainderDetailListener(MyWallet outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view){
        Intent intent = new Intent(view.getContext(),
                MyRemainderDetail.class);
        outer.startActivity(intent);
    }
}
