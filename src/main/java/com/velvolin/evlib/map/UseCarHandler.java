/*
 * Turns message codes from the fragment's network listeners and tasks into UI changes on the
 * fragment. It switches between the reserved view (201), the in-use view (205, 101, 107) and the
 * history view (202, 105, 555), and applies list refresh and paging results (10, 11, 203, 230).
 * Many cases also write the hasorder, usingcar and authorized flags in ConfigPrefs, which the
 * empty-list check in case 11 and UpdateNoticeRunnable read back, so the flags follow what the
 * screen shows. The no-argument Handler constructor binds it to the Looper of the creating thread,
 * which must be the main thread because every case touches views.
 */
package com.velvolin.evlib.map;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

import java.util.ArrayList;

class UseCarHandler extends Handler {
    final UseCarFragment fragment;

    UseCarHandler(UseCarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Each case reads msg.obj as its sender stored it: a String for toasts and dialogs, an
     * ArrayList of orders for 10 and 11, or the refreshType string for 203 and 230.
     */
    @Override
    public void handleMessage(Message msg) {
        // most messages end the loading indicator
        if (msg.what != 400 && msg.what != 11 && 900001 != msg.what
                && 900000 != msg.what && 205 != msg.what
                && 202 != msg.what) {
            // Skipped for 400, 11, 900001, 900000, 205 and 202, which leave the indicator as it
            // is; 205 and 202 go on to start further requests.
            fragment.dismissLoading();

        }

        switch (msg.what) {

            // Only ends the list's load-more state; ReserveResponseListener sends this code after
            // dropping the token.
            case 0:
                fragment.carList.onLoadMoreComplete();
                break;

            case 10:
                if (fragment.adapter != null) {
                    // msg.obj must be a non-null ArrayList, since its size is read below even when
                    // adapter is null; noRecordLayout is hidden only for a non-empty page.
                    fragment.adapter.addOrders((ArrayList) msg.obj);
                    if (((ArrayList) msg.obj).size() > 0) {
                        fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                    }
                    fragment.adapter.sortOrders();
                    fragment.adapter.notifyDataSetChanged();
                }
                // Fewer than 20 rows marks the last page: 12 rows sets the end-of-list text, 20
                // rows leaves it unchanged.
                if (((ArrayList) msg.obj).size() < 20) {
                    fragment.carList.setEndViewText(fragment.carList.getResources()
                            .getString(R.string.p2refresh_end_load_more));
                }
                fragment.carList.onLoadMoreComplete();
                Log.d("TabUseCar", "------->>LOAD_DATA_FINISH");
                break;

            // A full refresh replaces the adapter contents instead of appending to them.
            case 11: {
                ArrayList list = null;
                if (fragment.adapter != null) {
                    list = (ArrayList) msg.obj;
                    // The empty view appears only for an empty list with no reservation or active
                    // use flagged, because those states show their own layout.
                    if (list.size() < 1 && !ConfigPrefs.getBoolean("hasorder")
                            && !ConfigPrefs.getBoolean("usingcar")) {
                        fragment.noRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                    }
                    fragment.adapter.setOrders(list);
                    fragment.adapter.sortOrders();
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.carList.onRefreshComplete();
                // list stays null when adapter is null, which disables load-more; otherwise 20 or
                // more rows enable it and 19 or fewer disable it.
                if (list != null && list.size() >= 20) {
                    fragment.carList.setCanLoadMore(true);
                } else {
                    fragment.carList.setCanLoadMore(false);
                }
                Log.d("TabUseCar", "------->>REFRESH_DATA_FINISH");
                break;
            }

            // History view for ReserveResponseListener's rejections: both flags are cleared before
            // loadHistory(1) reloads the list.
            case 202:
                fragment.statusText.setVisibility(View.GONE);
                fragment.titleText.setGravity(Gravity.CENTER);
                fragment.returnCarLayout.setVisibility(View.GONE);
                fragment.mainLayout.setVisibility(View.INVISIBLE);
                fragment.mainHistoryLayout.setVisibility(View.VISIBLE);

                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", false);
                fragment.loadHistory(1);
                break;

            // Reserved view, sent after ReserveResponseListener has filled fragment.carInfo, which
            // the texts below read.
            case 201:
                fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                Log.e("", "xxxxxx " + "加载有预约界面");
                fragment.hornLayout.setVisibility(View.VISIBLE);
                fragment.tricheButton.setText("提车");
                fragment.tricheLightLayout.setVisibility(View.VISIBLE);
                fragment.startLayout.setVisibility(View.GONE);
                fragment.carInfoLayout.setVisibility(View.VISIBLE);
                fragment.carInfoText.setText(fragment.carInfo.getReserveTime() + "  "
                        + fragment.carInfo.getStartPoint());
                fragment.returnCarLayout.setVisibility(View.VISIBLE);
                fragment.mainLayout.setVisibility(View.VISIBLE);
                fragment.moneyText.setTextColor(fragment.moneyText
                        .getResources().getColor(R.color.dimgrey));
                fragment.statusText.setText("已预约");
                fragment.tipsText.setText(fragment.tipsText.getResources().getString(R.string.use_car_safe_hint_1));
                fragment.titleText.setGravity(Gravity.BOTTOM);
                fragment.statusText.setVisibility(View.VISIBLE);
                fragment.cancelText.setText("取消预约");
                fragment.mainHistoryLayout.setVisibility(android.view.View.INVISIBLE);
                // Removes any pending post of refreshTask from this handler's queue before running
                // it now, so a queued copy does not run a second time.
                fragment.handler.removeCallbacks(fragment.refreshTask);
                fragment.refreshTask.run();
                fragment.carTypeText.setText(fragment.carInfo.getType());
                fragment.plateText.setText(fragment.carInfo.getPlateId());
                fragment.priceText.setText(fragment.carInfo.getPrice() + "元/时");
                fragment.electricityText.setText(fragment.carInfo.getElec() + "%");
                fragment.remainKmText.setText(fragment.carInfo.getKm() + "公里");
                fragment.doorLayout.setVisibility(View.VISIBLE);
                fragment.windowLayout.setVisibility(View.VISIBLE);
                fragment.moneyText.setText("暂无");
                fragment.loadCarImage();
                ConfigPrefs.putBoolean("hasorder", true);
                break;

            // In-use view: hides the pre-pickup controls, fetches use details and the car image,
            // and switches the flags from reservation to use.
            case 205:
                Log.e("", "xxxxxx " + "加载用车界面");
                fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                fragment.beforeGetCarLayout.setVisibility(View.GONE);
                fragment.hornLayout.setVisibility(android.view.View.GONE);
                fragment.carInfoLayout.setVisibility(android.view.View.GONE);
                fragment.tricheButton.setVisibility(android.view.View.GONE);
                fragment.tricheLightLayout.setVisibility(View.GONE);
                fragment.moneyText.setTextColor(fragment.moneyText
                        .getResources().getColor(R.color.button_normal));
                fragment.tipsText.setText(fragment.tipsText.getResources().getString(R.string.use_car_safe_hint));
                fragment.requestUseCarInfo();
                fragment.loadCarImage();

                fragment.returnCarLayout.setVisibility(View.VISIBLE);
                fragment.statusText.setText("正在用车");
                fragment.statusText.setVisibility(View.VISIBLE);
                fragment.titleText.setGravity(Gravity.BOTTOM);
                fragment.cancelText.setText("还车");
                fragment.mainLayout.setVisibility(android.view.View.VISIBLE);
                fragment.mainHistoryLayout.setVisibility(android.view.View.INVISIBLE);
                fragment.doorLayout.setVisibility(android.view.View.VISIBLE);
                fragment.windowLayout.setVisibility(View.VISIBLE);
                fragment.startLayout.setVisibility(View.VISIBLE);
                ConfigPrefs.putBoolean("usingcar", true);
                ConfigPrefs.putBoolean("hasorder", false);
                break;

            // Clears authorized along with both order flags, toasts the server text, then calls
            // resetOrderState.
            case 102:
                fragment.titleText.setGravity(Gravity.CENTER);
                fragment.returnCarLayout.setVisibility(View.GONE);
                fragment.returnCarLayout.setVisibility(View.INVISIBLE);
                ConfigPrefs.putBoolean("authorized", false);
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", false);

                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                fragment.resetOrderState();
                break;
            // Codes 103, 100, 104, 106 and 805 only toast msg.obj with 0 as the second argument,
            // while 801 to 803 and 806 to 809 toast it with 1.
            case 103:

                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                break;
            case 100:

                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                break;
            // The same in-use layout as 205, built without reloading the car image; it toasts the
            // server text before requestUseCarInfo.
            case 101:
                fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                fragment.beforeGetCarLayout.setVisibility(View.GONE);
                fragment.tipsText.setText(R.string.use_car_safe_hint);
                fragment.hornLayout.setVisibility(View.GONE);
                fragment.tricheButton.setVisibility(View.GONE);
                fragment.tricheLightLayout.setVisibility(View.GONE);
                fragment.startLayout.setVisibility(View.VISIBLE);
                fragment.carInfoLayout.setVisibility(View.GONE);
                fragment.statusText.setText("正在用车");
                fragment.cancelText.setText("还车");
                fragment.returnCarLayout.setVisibility(View.VISIBLE);
                fragment.doorLayout.setVisibility(View.VISIBLE);
                fragment.windowLayout.setVisibility(View.VISIBLE);
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", true);

                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                fragment.requestUseCarInfo();
                break;
            case 104:

                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                break;

            // Same history switch as 202, plus a toast of msg.obj; statusText and returnCarLayout
            // are hidden first.
            case 105:
                fragment.statusText.setVisibility(View.GONE);
                fragment.titleText.setGravity(Gravity.CENTER);
                fragment.returnCarLayout.setVisibility(View.GONE);
                fragment.returnCarLayout.setVisibility(View.INVISIBLE);

                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", false);
                fragment.mainLayout.setVisibility(View.INVISIBLE);
                fragment.mainHistoryLayout.setVisibility(View.VISIBLE);

                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                fragment.loadHistory(1);
                break;
            case 106:
                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                break;

            // Like 101, but statusText, cancelText and the return, door and window layouts are
            // left unchanged, and the toast uses 0.
            case 107:
                fragment.noRecordLayout.setVisibility(View.INVISIBLE);
                fragment.beforeGetCarLayout.setVisibility(View.GONE);
                fragment.tipsText.setText(R.string.use_car_safe_hint);
                fragment.hornLayout.setVisibility(View.GONE);
                fragment.tricheButton.setVisibility(View.GONE);
                fragment.tricheLightLayout.setVisibility(View.GONE);
                fragment.startLayout.setVisibility(View.VISIBLE);
                fragment.carInfoLayout.setVisibility(View.GONE);
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", true);

                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                fragment.requestUseCarInfo();
                break;
            case 801:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 802:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 803:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 806:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 807:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 808:
                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            // Uses the application context, so the failure toast does not depend on the host
            // context.
            case 404:
                ToastHelper.getInstance().showRequestFailed(fragment.hostContext.getApplicationContext(), 1000);
                break;
            // Hides tricheButton and its light layout, shows startLayout, closes any open dialog
            // and sets authorized to true.
            case 804:

                fragment.tricheButton.setVisibility(View.GONE);
                fragment.startLayout.setVisibility(View.VISIBLE);
                fragment.tricheLightLayout.setVisibility(View.GONE);
                fragment.hornLayout.setVisibility(View.GONE);
                if (fragment.dialog != null) {
                    fragment.dialog.dismiss();
                }
                ConfigPrefs.putBoolean("authorized", true);

                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;
            case 805:

                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                break;

            case 809:

                ToastHelper.getInstance().show(fragment.hostContext, 1, msg.obj, 3000);
                break;

            // Fills the in-use texts from fragment.orderInfo, which must already hold the loaded
            // values, then clears dialogShown.
            case 302:
                fragment.plateText.setText(fragment.orderInfo.getPlateId());
                fragment.carTypeText.setText(fragment.orderInfo.getType() + " "
                        + fragment.orderInfo.getSeats() + "座");
                fragment.electricityText.setText(fragment.orderInfo.getElec() + "%");
                fragment.remainKmText.setText(fragment.orderInfo.getKm() + "公里");
                fragment.moneyText.setText(fragment.orderInfo.getMoney() + "元");
                fragment.getCarTimeText.setText("用车时长  "+ fragment.orderInfo.getUseTime());
                fragment.priceText.setText(fragment.orderInfo.getPrice()
                        + fragment.priceText.getResources().getString(R.string.price_unit_per_hour));

                fragment.dialogShown = false;
                break;

            // Shows pendingText on getCarTimeText; this code skips the dismissLoading above, so
            // repeated updates leave the indicator alone.
            case 400:

                fragment.getCarTimeText.setVisibility(View.VISIBLE);
                fragment.getCarTimeText.setText("提车剩余时长  " + fragment.pendingText);
                break;

            // Sent by OrderListResponseListener after parsing. obj "1" clears the adapter first,
            // otherwise fragment.items are appended. adapter must be non-null here, unlike in
            // cases 10 and 11.
            case 203:
                if (MyApplication.appMode == 1) {
                    fragment.startRefresh();
                }

                if (msg.obj instanceof String) {
                    if (((String) msg.obj).equals("1")) {
                        fragment.adapter.clearOrders();
                    }
                }
                fragment.adapter.addOrders(fragment.items);
                fragment.adapter.sortOrders();
                fragment.adapter.notifyDataSetChanged();
                fragment.carList.setCanLoadMore(true);
                fragment.carList.onLoadMoreComplete();
                Log.d("TabUseCar", "------->>" + msg.what);
                break;
            // Same as 203, except that setCanLoadMore(false) comes last, so the list ends with the
            // end-of-list text and load-more disabled.
            case 230:
                if (MyApplication.appMode == 1) {
                    fragment.startRefresh();
                }
                if (msg.obj instanceof String) {
                    if (((String) msg.obj).equals("1")) {
                        fragment.adapter.clearOrders();
                    }
                }
                fragment.adapter.addOrders(fragment.items);
                fragment.adapter.sortOrders();
                fragment.adapter.notifyDataSetChanged();
                fragment.carList.onLoadMoreComplete();
                fragment.carList.setCanLoadMore(true);
                fragment.carList.setEndViewText(fragment.carList
                        .getResources()
                        .getString(
                                R.string.p2refresh_end_load_more));
                fragment.carList.setCanLoadMore(false);
                Log.d("TabUseCar", "------->>" + msg.what);
                break;
            // The list request was rejected: toast its text and release the load-more state so the
            // list can accept input again.
            case 204:
                ToastHelper.getInstance().show(fragment.hostContext, 0, msg.obj, 3000);
                fragment.carList.onLoadMoreComplete();
                break;

            // Shows a fixed text with duration 0, then makes the same history switch as 202, also
            // clearing orderDb when it is set.
            case 555:
                ToastHelper.getInstance().show(fragment.hostContext.getApplicationContext(),
                        0,
                        "预约超时\n自动取消订单", 0);

                fragment.statusText.setVisibility(View.GONE);
                fragment.titleText.setGravity(Gravity.CENTER);
                fragment.returnCarLayout.setVisibility(View.GONE);
                fragment.mainLayout.setVisibility(View.INVISIBLE);
                fragment.mainHistoryLayout.setVisibility(View.VISIBLE);
                if (fragment.orderDb != null) {
                    fragment.orderDb.clearOrders();
                }
                ConfigPrefs.putBoolean("hasorder", false);
                ConfigPrefs.putBoolean("usingcar", false);
                fragment.loadHistory(1);
                break;

            case 556:
                ToastHelper.getInstance().show(fragment.hostContext.getApplicationContext(), 0, msg.obj, 0);
                break;

            // This code is not in the skip list above, so dismissLoading runs first and
            // showLoading then opens the indicator again.
            case 900003:
                fragment.showLoading();
                break;
            // Dialog 10003 takes msg.obj as its text when it is a String, otherwise null.
            case 900010:
                if (msg.obj instanceof String) {

                    fragment.showDialog(10003, (String) msg.obj);
                } else {
                    fragment.showDialog(10003, null);
                }
                break;

            // 900001 and 900000 both stop the beacon scan and show dialog 10001; 900000 also
            // passes a String obj and stops the scan after opening the dialog instead of before.
            case 900001:
                fragment.stopBeaconScan();

                fragment.showDialog(10001, null);
                break;
            case 900000:
                if (msg.obj instanceof String) {

                    fragment.showDialog(10001, (String) msg.obj);
                } else {
                    fragment.showDialog(10001, null);
                }
                fragment.stopBeaconScan();
                break;

            // Opens HistoryOrderActivity with carModel under the extra key "historyoderinfo".
            case 210029:

                Intent intent = new Intent(fragment.hostContext, HistoryOrderActivity.class);
                intent.putExtra("historyoderinfo", fragment.carModel);
                fragment.hostContext.startActivity(intent);
                Log.e("", "xxxxxx " + "加载历史订单界面");
                break;

            default:
                break;
        }
    }
}
