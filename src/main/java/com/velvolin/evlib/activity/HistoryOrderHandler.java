/*
 * Handler for the order detail screen, keyed by msg.what. It fills the screen's views from
 * activity.orderInfo and drives pay-result polling. Case 1004 receives a pay status string. On "1"
 * it reloads the order and sets polling. Otherwise it either shows a retry dialog or sends 1003.
 * Case 1003 schedules a PayResultPollRunnable one second later. That runnable requests the status
 * again and lowers payStatusRetryCount, so polling stops once the count reaches zero or polling is
 * true. Case 210029 renders the loaded order according to its status codes.
 */
package com.velvolin.evlib.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

class HistoryOrderHandler extends Handler {
	
	final HistoryOrderActivity activity;

	HistoryOrderHandler(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// postToUi runs here for every code except 1004 and 1003: 1004 calls it itself on two of
		// its three paths, and 1003 never does.
		if (msg.what != 1004 && msg.what != 1003)
			activity.postToUi();

		switch (msg.what) {
		case 1004:
			String payStatus = (String) msg.obj;
			System.out.println("xxxxxx  SERVER_PAY_RESULT payStatus=" + payStatus);
			// Only the exact string "1" counts as paid. "1".equals never throws, so a null status
			// goes to the failure branch.
			if("1".equals(payStatus)){
				activity.setResult(1001);
				activity.loadOrderDetail(activity.orderInfo.getOrderId());
				// Setting polling makes any PayResultPollRunnable still queued return without
				// sending a request.
				activity.polling = true;
				activity.postToUi();
			}else{
				activity.polling = false;
				// With no retries left (count zero or below), the user is asked whether to retry;
				// otherwise a poll is scheduled. For example, with a count of 2 a failing status
				// leads to 1003, and the runnable requests the status and lowers the count to 1.
				if(activity.payStatusRetryCount < 1){
					activity.postToUi();
					activity.showRetryDialog();
				}else{
					Message message = new Message();
					message.what = 1003;
					activity.payStatusHandler.sendMessage(message);
				}
			}
			break;
		case 1003:
			// The one-second delay spaces out the status requests, and postDelayed on the view
			// runs the runnable on the UI thread.
			activity.moreDetailText.postDelayed(new PayResultPollRunnable(this), 1000);
			break;
		// Updates only the coupon total and the pay button, using the couponamt and paytotle
		// strings from the message's Bundle.
		case 1:
			Bundle bundle = msg.getData();
			
			activity.couponTotalText.setText(bundle.getString("couponamt") + "元");
			activity.payButton.setText("确认支付  " + bundle.getString("paytotle") + "元");
			break;
		// Reloads the detail for the order id carried as a String in msg.obj.
		case 106:
			activity.loadOrderDetail((String) msg.obj);
			break;
		// Every status comparison below calls equals on a getter's value, so orderStatus,
		// accidentStatus and infringeStatus must be non-null, and so must payType for statuses 6
		// to 8.
		case 210029:
			
			activity.arrowImage.setVisibility(View.GONE);
			
			// For any status other than 2, these three layouts are shown first; the status chain
			// below may hide payTypeDetailLayout again, as status 1 does.
			if (!activity.orderInfo.getOrderStatus().equals("2")) {
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
			}
			// The advice link is visible only for statuses 6 and 7; INVISIBLE still reserves its
			// space in the layout.
			if (activity.orderInfo.getOrderStatus().equals("7") || activity.orderInfo.getOrderStatus().equals("6")) {
				activity.adviceText.setVisibility(View.VISIBLE);
			} else {
				activity.adviceText.setVisibility(View.INVISIBLE);
			}
			activity.adviceText.setOnClickListener(activity);
			
			// Tips appear only when the accident or infringe status is 2 and the tip text is
			// non-empty; with status 2 and empty text, the views keep their previous visibility.
			if (activity.orderInfo.getAccidentStatus().equals("2") || activity.orderInfo.getInfringeStatus().equals("2")) {
				
				if (!TextUtils.isEmpty(activity.orderInfo.getWarningTips())) {
					
					activity.warningTipsText.setVisibility(View.VISIBLE);
					activity.warningTipsLayout.setVisibility(View.VISIBLE);
					activity.warningTipsText.setText(activity.orderInfo.getWarningTips());
				}

			} else {
				activity.warningTipsText.setVisibility(View.GONE);
				activity.warningTipsLayout.setVisibility(View.GONE);
			}

			activity.orderIdText.setText(activity.orderInfo.getOrderId());
			// Order status codes 1 to 8 each set a label; any other code leaves orderStatusText
			// and the layouts as they were set above.
			if (activity.orderInfo.getOrderStatus().equals("1")) {
				activity.orderStatusText.setText("已预约");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.GONE);
			} else if (activity.orderInfo.getOrderStatus().equals("2")) {
				activity.orderStatusText.setText("已取消");
				activity.carStatusLayout.setVisibility(View.GONE);
				activity.payTypeDetailLayout.setVisibility(View.GONE);
			} else if (activity.orderInfo.getOrderStatus().equals("3")) {
				activity.orderStatusText.setText("已提车");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.GONE);
			} else if (activity.orderInfo.getOrderStatus().equals("4")) {
				activity.orderStatusText.setText("已还车");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
			} else if (activity.orderInfo.getOrderStatus().equals("5")) {
				activity.payChecked = true;
				activity.dataLoaded = true;
				activity.billDetailContainer.setVisibility(View.VISIBLE);
				activity.orderImage
						.setImageResource(R.drawable.msg_item_expend2);
				activity.couponImage
						.setImageResource(R.drawable.msg_item_expend2);
				activity.couponImage.setVisibility(View.VISIBLE);
				activity.selectCouponLayout.setVisibility(View.VISIBLE);
				activity.selectCouponLayout.setOnClickListener(activity);
				activity.couponTotalLayout.setVisibility(View.VISIBLE);
				activity.orderStatusText.setText("待支付");
				activity.titleText.setText("支付订单");
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
				activity.payLayout.setVisibility(View.VISIBLE);
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payStatusCheckBox.setButtonDrawable(activity.getResources().getDrawable(R.drawable.pay_type));
				activity.yuePayCheckBox.setButtonDrawable(activity.getResources().getDrawable(R.drawable.pay_type));
				activity.payStatusCheckBox.setText("");
				activity.yuePayCheckBox.setText("");
				activity.yuePayCheckBox.setChecked(true);
				activity.arrowImage.setVisibility(View.VISIBLE);
			} else if (activity.orderInfo.getOrderStatus().equals("6")) {

				// Statuses 6, 7 and 8 differ only in their label; each hides the pay layout and
				// clears both checkbox button drawables.
				activity.couponTotalLayout.setVisibility(View.VISIBLE);
				activity.orderStatusText.setText("已支付");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
				activity.payStatusCheckBox.setButtonDrawable(null);
				activity.yuePayCheckBox.setButtonDrawable(null);
				activity.payLayout.setVisibility(View.GONE);
			} else if (activity.orderInfo.getOrderStatus().equals("7")) {

				activity.couponTotalLayout.setVisibility(View.VISIBLE);
				activity.orderStatusText.setText("已完成");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
				activity.payStatusCheckBox.setButtonDrawable(null);
				activity.yuePayCheckBox.setButtonDrawable(null);
				activity.payLayout.setVisibility(View.GONE);
			} else if (activity.orderInfo.getOrderStatus().equals("8")) {

				activity.couponTotalLayout.setVisibility(View.VISIBLE);
				activity.orderStatusText.setText("支付中");
				activity.carStatusLayout.setVisibility(View.VISIBLE);
				activity.payTypeDetailLayout.setVisibility(View.VISIBLE);
				activity.payStatusCheckBox.setButtonDrawable(null);
				activity.yuePayCheckBox.setButtonDrawable(null);
				activity.payLayout.setVisibility(View.GONE);
			}

			// Accident and infringe statuses each use codes 1 to 4; any other value leaves the
			// earlier text in place.
			if (activity.orderInfo.getAccidentStatus().equals("1")) {
				activity.accidentStatusText.setText("事故核查中");
			} else if (activity.orderInfo.getAccidentStatus().equals("2")) {
				activity.accidentStatusText.setText("有事故待处理");
			} else if (activity.orderInfo.getAccidentStatus().equals("3")) {
				activity.accidentStatusText.setText("事故已处理");
			} else if (activity.orderInfo.getAccidentStatus().equals("4")) {
				activity.accidentStatusText.setText("无事故");
			}

			if (activity.orderInfo.getInfringeStatus().equals("1")) {
				activity.infringeStatusText.setText("违章核查中");
			} else if (activity.orderInfo.getInfringeStatus().equals("2")) {
				activity.infringeStatusText.setText("违章待处理");
			} else if (activity.orderInfo.getInfringeStatus().equals("3")) {
				activity.infringeStatusText.setText("违章已处理");
			} else if (activity.orderInfo.getInfringeStatus().equals("4")) {
				activity.infringeStatusText.setText("无违章");
			}

			activity.moneyText.setText(activity.orderInfo.getOrderMoney());
			
			activity.payButton.setText("确认支付 " + activity.orderInfo.getPayTotal() + "元");
			// Sets the tip text whenever it is non-empty, even when the tip views were hidden
			// above.
			if (activity.orderInfo.getWarningTips() != null && activity.orderInfo.getWarningTips().length() > 0&&!activity.orderInfo.getWarningTips().equals("")) {
				activity.warningTipsText.setText(activity.orderInfo.getWarningTips());

			}
			// Coupon selection is clickable only for status 5, which is also the only branch that
			// attaches the click listener.
			if (!activity.orderInfo.getOrderStatus().equals("5")) {
				activity.selectCouponLayout.setClickable(false);
			} else {
				activity.selectCouponLayout.setClickable(true);
			}

			// This call overrides the plain amount set above and adds the 元 suffix.
			activity.moneyText.setText(activity.orderInfo.getOrderMoney() + "元");
			// The remaining-amount label is built from activity.orderNo, not from orderInfo.
			activity.yueAccountText.setText("剩余" + activity.orderNo + "元");
			activity.couponTotalText.setText(activity.orderInfo.getCouponAmount());

			if (activity.orderInfo.getCouponName() != null) {
				activity.selectCouponText
						.setText(activity.orderInfo.getCouponName());
			}
			

			// This is the final pay-button text; it overrides the earlier ones and shows 0 when
			// getPayTotal is null.
			activity.payButton.setText("确认支付  "+ (activity.orderInfo.getPayTotal() == null ? "0" :activity.orderInfo.getPayTotal())+"元");
			activity.typeText.setText(activity.orderInfo.getCarType() + "   "
					+ activity.orderInfo.getCarModel());
			activity.priceText.setText(activity.orderInfo.getPrice() + "元/时");
			activity.dayTimeText.setText(activity.orderInfo.getDayTime());
			activity.nigthTimeText.setText(activity.orderInfo.getNightTime());
			activity.kmText.setText(activity.orderInfo.getMileage() + "公里");

			// Car images are cached in memory and on disk and decoded as RGB_565, which uses two
			// bytes per pixel instead of four.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(activity.orderInfo.getCarImageUrl(), activity.carImage,
					options);
			
			// For statuses 6 to 8, payType chooses what is shown. With 0, payDetailLayout is
			// hidden and the total goes on payStatusCheckBox. With 3, the yue views are hidden and
			// the total goes on yuePayCheckBox. With 1, payStatusCheckBox is labelled 微信. Any
			// other value changes nothing here. A transparent ColorDrawable hides the check mark.
			if (activity.orderInfo.getOrderStatus().equals("6")
					|| activity.orderInfo.getOrderStatus().equals("7")
					|| activity.orderInfo.getOrderStatus().equals("8")) {
				
				if (activity.orderInfo.getPayType().equals("0")) {
					activity.payDetailLayout.setVisibility(View.GONE);
					activity.payTypeImage.setImageResource(R.drawable.icon_zhifubao);
					activity.payStatusCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
					activity.payStatusCheckBox.setText(activity.orderInfo.getPayTotal() + "元");
				}else if(activity.orderInfo.getPayType().equals("3")){
					activity.yuePayLayout.setVisibility(View.GONE);	
					activity.yueAccountText.setVisibility(View.GONE);
					activity.yuePayCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
					activity.yuePayCheckBox.setText(activity.orderInfo.getPayTotal() + "元");
					activity.payTypeImage.setImageResource(R.drawable.keyongyue);
				} else {
					if (activity.orderInfo.getPayType().equals("1")) {
						activity.payStatusCheckBox.setText("微信");
						activity.payStatusCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
				}
			}

			break;
		// Unlike 200064, this path does not set polling, so a queued PayResultPollRunnable can
		// still send a request.
		case 1002:
			ToastHelper.getInstance().show(activity.getApplicationContext(),
					0, msg.obj, 3000);
			activity.postToView();
			activity.postToUi();
			ConfigPrefs.putBoolean("isShowTobePayOrder", true);
			
			activity.setResult(1001);
			activity.loadOrderDetail(activity.orderInfo.getOrderId());
			break;
		case 210000:
			ToastHelper.getInstance().show(activity.getApplicationContext(),
					0, msg.obj, 3000);
			break;
		// Performs the same reload as a "1" status in 1004, reached directly through this code.
		case 200064:
			activity.setResult(1001);
			activity.loadOrderDetail(activity.orderInfo.getOrderId());
			activity.polling = true;
			activity.postToUi();
			break;
		// Uses the two-argument ToastHelper.show; msg.obj is not read.
		case 404:
			ToastHelper.getInstance().show(activity.getApplicationContext(),
					1000);
			break;
		}

	}
}
