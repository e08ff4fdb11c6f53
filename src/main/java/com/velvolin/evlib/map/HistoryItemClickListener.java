/*
 * Opens HistoryOrderActivity for a tapped history row, keeping the order in carModel and passing
 * it under the extra key "historyoderinfo".
 */
package com.velvolin.evlib.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.model.OrderInfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final UseCarFragment outer;

    HistoryItemClickListener(UseCarFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1,
                            int position, long id) {
        // position counts one row before the adapter's items, so tapping position 3 reads adapter
        // item 2.
        outer.carModel = (OrderInfo) outer.adapter.getItem(position - 1);
        Intent intent = new Intent(outer.hostContext, HistoryOrderActivity.class);
        intent.putExtra("historyoderinfo", outer.carModel);
        outer.hostContext.startActivity(intent);
    }
}
