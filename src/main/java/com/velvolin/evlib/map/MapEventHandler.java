/*
 * Turns numbered messages from the map fragment's listeners and tasks into UI changes on the
 * SiteMapFragment it holds. Every message first dismisses the loading dialog, and nothing else
 * runs until the fragment reports its map is initialized. The booked and in-use states switch the
 * bottom panel, the floating pick-up button and the status texts. They also write the "hasorder"
 * and "usingcar" flags that case 801 reads back. Several codes fall through to a second code, so
 * one path shows the info window and then reuses the shared panel setup.
 */
package com.velvolin.evlib.map;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderActivity;
import com.velvolin.evlib.adapter.SiteAdapter;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

/**
 * 地图状态变化消息处理
 *
 */
class MapEventHandler extends Handler {

    final SiteMapFragment owner;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread. This must be
     * built on the UI thread for the view changes below to be legal.
     */
    MapEventHandler(final SiteMapFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        // This runs before the initialization check, so messages ignored while the map is not
        // ready still close the loading dialog.
        owner.dismissLoadingDialog();
        if (owner.mapInitialized) {
            switch (msg.what) {
                case 1:
                    // The map zooms to the markers only on a case-1 message that finds both a
                    // focus request and loaded data. requireFocus is cleared either way, so if the
                    // data was not loaded yet, no zoom happens until requireFocus is set again.
                    if (owner.requireFocus) {
                        if (owner.dataLoaded) {
                            owner.zoomToMarkers();
                            owner.dataLoaded = false;
                        }
                        owner.requireFocus = false;
                    }
                    // Markers are redrawn on every case-1 message, and the site marker click
                    // listener is reattached after each redraw.
                    owner.refreshSiteMarkers();
                    owner.useSiteMarkerListener();
                    break;
                case 2:
                    // stationAddress is shown as the remaining pick-up time; case 3 uses
                    // stationCity as the time already used.
                    owner.leftTimeText.setText("提车时间剩余  " + owner.stationAddress);
                    break;
                case 3:
                    owner.leftTimeText.setText("已使用时长  " + owner.stationCity);
                    break;
                case 4:
                    owner.dismissLoadingDialog();
                    break;
                // No break: after the info window is shown, control falls into case 50 to fill the
                // station car list.
                case 5:
                    owner.showClickInfoWindow();
                    // 继续显示站点车辆列表
                case 50:
                    // An empty tempList hides the bottom panel, the car list and the pick-up
                    // button, so a station with no cars shows no panel.
                    if (owner.tempList.size() > 0) {
                        ObjectAnimator animator2 = ObjectAnimator
                                .ofFloat(owner.bottomContainer, "alpha", 0.4f, 1.0f);
                        animator2.setDuration(300);
                        animator2.start();
                        owner.orderOkLayout.setVisibility(View.GONE);

                        // A fresh adapter is built over tempList on each message. Its
                        // SiteListListener is bound to this handler, so row actions reach the
                        // fragment through owner.owner.
                        owner.siteAdapter = new SiteAdapter(owner.appContext, owner.tempList,
                                new SiteListListener(MapEventHandler.this));
                        owner.siteTabList.setAdapter(owner.siteAdapter);
                        owner.siteAdapter.notifyDataSetChanged();

                        owner.bottomContainer.setVisibility(View.VISIBLE);
                        owner.siteListContainer.setVisibility(View.VISIBLE);
                    } else {
                        owner.bottomContainer.setVisibility(View.GONE);
                        owner.siteListContainer.setVisibility(View.GONE);
                        owner.orderOkLayout.setVisibility(View.GONE);
                    }
                    break;
                // Booking succeeded: stores "hasorder" as true, switches the status panel to the
                // booked state and reloads nearby sites around homeLocation with the shared retry
                // limit.
                case 101: {
                    owner.dismissLoadingDialog();
                    owner.siteListContainer.setVisibility(View.GONE);
                    ToastHelper.getInstance().show(owner.appContext.getApplicationContext(), 1,
                            msg.obj, 3000);
                    ConfigPrefs.putBoolean("hasorder", true);

                    owner.statusTipText.setText("您有已预约的车辆");
                    owner.statusImage.setImageResource(R.drawable.yiyuyue);
                    owner.cancelOrderText.setText("提车");
                    owner.loadNearbySites(MyApplication.homeLocation.longitude,
                            MyApplication.homeLocation.latitude, MyApplication.retryLimit);

                    // Fades the bottom panel from 0.4 to full opacity over 300 ms before it is
                    // made visible.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(owner.bottomContainer, "alpha", 0.4f, 1.0f);
                    animator.setDuration(300);
                    animator.start();
                    // 有预约订单时，悬浮提车按钮显示
                    owner.orderOkLayout.setVisibility(View.VISIBLE);
                    owner.cancelOrderText.setVisibility(View.VISIBLE);
                    owner.bottomContainer.setVisibility(View.VISIBLE);
                    break;
                }
                // Failure text from a listener's unmatched status is shown as a toast, and the
                // panels are left as they are.
                case 102:
                    owner.dismissLoadingDialog();
                    ToastHelper.getInstance().show(owner.appContext.getApplicationContext(), 0,
                            msg.obj, 3000);
                    break;
                // Cancellation: hides all three panels, stores "hasorder" as false and reloads
                // nearby sites around homeLocation.
                case 103: {
                    owner.bottomContainer.setVisibility(View.GONE);
                    owner.siteListContainer.setVisibility(View.GONE);
                    owner.orderOkLayout.setVisibility(View.GONE);
                    ToastHelper.getInstance().show(owner.appContext.getApplicationContext(), 1,
                            msg.obj, 3000);
                    ConfigPrefs.putBoolean("hasorder", false);

                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(owner.bottomContainer,
                            "alpha", 0.4f, 1.0f);
                    animator1.setDuration(300);
                    animator1.start();

                    owner.loadNearbySites(MyApplication.homeLocation.longitude,
                            MyApplication.homeLocation.latitude, MyApplication.retryLimit);
                    break;
                }
                // msg.obj must be a String or null here, because the cast throws
                // ClassCastException for any other type.
                case 104: {
                    ToastHelper.getInstance().show(owner.appContext.getApplicationContext(), 0,
                            (String) msg.obj, 3000);
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(owner.bottomContainer, "alpha",
                            0.4f, 1.0f);
                    anim1.setDuration(300);
                    anim1.start();
                    owner.bottomContainer.setVisibility(View.VISIBLE);
                    break;
                }
                // Shows the same booked-state panel as case 101, but with a different toast type.
                // It does not write the "hasorder" flag.
                case 105: {
                    owner.siteListContainer.setVisibility(View.GONE);
                    ToastHelper.getInstance().show(owner.appContext.getApplicationContext(), 0,
                            msg.obj, 3000);
                    owner.statusTipText.setText("您有已预约的车辆");
                    owner.cancelOrderText.setText("提车");
                    owner.statusImage.setImageResource(R.drawable.yiyuyue);
                    owner.loadNearbySites(MyApplication.homeLocation.longitude,
                            MyApplication.homeLocation.latitude, MyApplication.retryLimit);

                    ObjectAnimator anim = ObjectAnimator.ofFloat(owner.bottomContainer, "alpha", 0.4f, 1.0f);
                    anim.setDuration(300);
                    anim.start();
                    owner.bottomContainer.setVisibility(View.VISIBLE);
                    // 有预约订单时，悬浮提车按钮显示
                    owner.orderOkLayout.setVisibility(View.VISIBLE);
                    owner.cancelOrderText.setVisibility(View.VISIBLE);
                    break;
                }
                // No break: shows the info window, then falls into case 1080 to redraw the
                // booked-state panel.
                case 108:
                    owner.showClickInfoWindow();
                    // 继续显示预约信息
                case 1080: {// 有预定车
                    owner.siteListContainer.setVisibility(View.GONE);
                    owner.statusTipText.setText("您有已预约的车辆");
                    owner.leftTimeText.setText("提车时间剩余  " + owner.stationAddress);
                    owner.cancelOrderText.setText("提车");
                    owner.statusImage.setImageResource(R.drawable.yiyuyue);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            owner.bottomContainer, "alpha", 0.4f, 1.0f);
                    animator.setDuration(300);
                    animator.start();
                    owner.orderOkLayout.setVisibility(View.VISIBLE);
                    owner.cancelOrderText.setVisibility(View.VISIBLE);
                    owner.bottomContainer.setVisibility(View.VISIBLE);
                    break;
                }
                // No break: shows the info window, then falls into case 1090 to draw the in-use
                // panel.
                case 109:
                    owner.showClickInfoWindow();
                    // 继续显示用车信息
                case 1090: {//有正在使用的车辆
                    owner.siteListContainer.setVisibility(View.GONE);
                    owner.statusTipText.setText("您有正在使用的车辆");
                    owner.leftTimeText.setText("已使用时长  " + owner.stationCity);
                    owner.cancelOrderText.setText("用车中");
                    owner.statusImage.setImageResource(R.drawable.yongcheing);
                    // In the in-use state the fade targets orderOkLayout rather than
                    // bottomContainer.
                    ObjectAnimator animator2 = ObjectAnimator
                            .ofFloat(owner.orderOkLayout, "alpha", 0.4f, 1.0f);
                    animator2.setDuration(300);
                    animator2.start();
                    owner.cancelOrderText.setVisibility(View.VISIBLE);
                    owner.orderOkLayout.setVisibility(View.VISIBLE);
                    owner.bottomContainer.setVisibility(View.VISIBLE);
                    break;
                }
                case 201:
                    // Pans to the fragment's stored searchLocation, which must be set before this
                    // code is sent.
                    owner.moveToSearchResult(owner.searchLocation);
                    break;
                // Resets to defaultLocation. Any search marker is removed, and defaultLocation
                // becomes the new homeLocation, so later reloads in cases 101, 103 and 105 centre
                // there. The map pans to it and nearby sites are loaded around it.
                case 202: {
                    if (owner.searchResultMarker != null) {
                        owner.searchResultMarker.remove();
                    }
                    LatLng latLng = MyApplication.defaultLocation;
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
                    MyApplication.homeLocation = MyApplication.defaultLocation;
                    owner.baiduMap.animateMapStatus(update);
                    owner.loadNearbySites(latLng.longitude, latLng.latitude,
                            MyApplication.retryLimit);
                    break;
                }
                case 404:
                    owner.dismissLoadingDialog();
                    ToastHelper.getInstance().show(owner.appContext, 1000);
                    break;
                // Ends car use: stops the camera animation and reloads sites around
                // defaultLocation rather than homeLocation. It then hides the panels, clears
                // cached orders and resets both state flags.
                case 555:
                    //车辆使用结束
                    owner.stopCameraAnimation();
                    owner.loadNearbySites(MyApplication.defaultLocation.longitude,
                            MyApplication.defaultLocation.latitude, MyApplication.retryLimit);
                    owner.orderOkLayout.setVisibility(View.GONE);
                    owner.cancelOrderText.setVisibility(View.GONE);
                    owner.bottomContainer.setVisibility(View.GONE);
                    // orderCache may be null, and then the clear is skipped.
                    if (owner.orderCache != null) {
                        owner.orderCache.clearOrders();
                    }
                    ConfigPrefs.putBoolean("usingcar", false);
                    ConfigPrefs.putBoolean("hasorder", false);
                    break;
                case 701:
                    owner.refreshSiteMarkersWithSearch();
                    owner.useSiteMarkerListener();
                    break;
                // Draws car-park markers instead of site markers. The bottom panel stays shown
                // only while the stored flags report a booked or in-use car.
                case 801: {
                    owner.refreshCarParkMarkers();
                    owner.useCarParkMarkerListener();
                    owner.dismissLoadingDialog();
                    Boolean hasCar = ConfigPrefs.getBoolean("hasorder");
                    Boolean isUseCar = ConfigPrefs.getBoolean("usingcar");
                    // The bottom panel stays visible while a car is booked or in use.
                    if (hasCar || isUseCar) {
                        owner.bottomContainer.setVisibility(View.VISIBLE);
                    } else {
                        owner.bottomContainer.setVisibility(View.GONE);
                    }
                    break;
                }
                // Sent after carCountLabel and parkingCountLabel are stored on the fragment, so
                // the info window opens with fresh counts.
                case 111:
                    owner.showClickInfoWindow();
                    break;
                case 901:
                    Toast.makeText(owner.appContext.getApplicationContext(),
                            "定位失败,不能搜索站点", Toast.LENGTH_SHORT).show();
                    break;
                case 1000:
                    owner.goToLogin();
                    break;
                case 2000:
                    owner.startCameraAnimation();
                    break;
                case 2001:
                    owner.stopCameraAnimation();
                    break;
                // Code 8000 shows msg.obj as a toast with zero as the last argument, where the
                // other toasts here pass 3000.
                case 8000:
                    ToastHelper.getInstance().show(owner.appContext, 0, msg.obj, 0);
                    break;
                case 210029: {
                    // 跳转历史订单页面
                    Intent intent = new Intent(owner.hostActivity, HistoryOrderActivity.class);
                    // The fragment's pendingOrder is passed under the "historyoderinfo" key.
                    intent.putExtra("historyoderinfo", owner.pendingOrder);
                    owner.hostActivity.startActivity(intent);
                    break;
                }
                // Sent with the OrderInfo built by the order status and wallet check listeners.
                // The cast fails if msg.obj is any other type.
                case 210034: {
                    owner.dismissLoadingDialog();
                    OrderInfo info = (OrderInfo) msg.obj;
                    owner.showOrderInfo(info);
                    break;
                }
                // Codes with no case here, such as 4000, end with only the loading dialog
                // dismissed.
                default:
                    break;
            }
        }
    }
}
