/*
 * Copies the order detail reply into orderInfo, coupon and orderNo, then reports to
 * payStatusHandler. Status "210029" sends 210029 after parsing, "200004" sends 200004, drops the
 * token and calls goToLogin, and other statuses send 210000 with the server message. Any missing
 * required key sends 404.
 */
package com.velvolin.evlib.activity;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class LoadOrderDetailResponseListener implements Listener<JSONObject> {
	
	final HistoryOrderActivity activity;

	LoadOrderDetailResponseListener(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {

		try {
			
			String status = response.getString(RequestParam.STATUS
					.getValue());
			
			String msg = response.getString(RequestParam.MSG.getValue());

			if (status.equals("210029")) {
				// DATA is a JSON string parsed on its own. Every key below except the tips is required, and one
				// missing key throws, so no 210029 message is sent, only 404. Car type joins type
				// and seats, e.g. "A" and "5" give "A 5座".
				JSONObject data = new JSONObject(response.getString(RequestParam.DATA
						.getValue()));
				

				// 获取订单详情并刷新UI
				activity.orderInfo.setCarType(data.getString("type")+" "+data.getString("seats")+"座");
				activity.orderInfo.setPlateId(data.getString("plateid")); // 车牌编号
				activity.orderInfo.setPrice(data.getString("price"));
				activity.orderInfo.setUseTime(data.getString("usertime"));
				activity.orderInfo.setDayTime(data.getString("daytime"));
				activity.orderInfo.setNightTime(data.getString("nighttime"));
				activity.orderInfo.setDistance(data.getString("distance"));
				activity.orderInfo.setPayType(data.getString("paytype"));
				activity.orderInfo.setImage(data.getString("image"));
				activity.orderInfo.setTotalMoney(data.getString("sumpaymoney"));
				// 是否涉及违章
				activity.orderInfo.setInfringeStatus(data.getString("infringestatus"));
				// 是否有事故处理
				activity.orderInfo.setAccidentStatus(data.getString("accidentstatus"));
				activity.orderInfo.setOrderStatus(data.getString("orderstatus"));
				activity.orderInfo.setTips(data.optString("accidentOrInfringeTips", ""));
			
				//不显示余额支付，优惠券等信息
				if(!activity.orderInfo.getPlateId().equals("2")) {
				// These lines run only when the plate id just stored is not "2". Discount becomes
				// "-" plus the amount plus "元", so "5" gives "-5元", and coupon joins name and
				// amount, so "A" and "10" give "A 10元".
				activity.orderInfo.setDiscount("-" + data.getString("discounttotal") + "元");
				activity.orderInfo.setCoupon(data.getString("couponname") + " " + data.getString("couponamt") + "元");
				activity.orderInfo.setPayMoney(data.getString("paymoney"));
				activity.coupon.setGiveId(data.getString("giveid"));
				// When the plate id is "2", orderNo, giveId, discount, coupon and payMoney all
				// keep their earlier values.
				activity.orderNo = data.getString("balance");
				}

				Message message = new Message();
				message.what = 210029;
				message.obj = msg;
				activity.payStatusHandler.sendMessage(message);
				
			} else if (status.equals("200004")) {
				
				// The 200004 message is queued before the token entry is dropped and goToLogin
				// runs. Both of those happen inside this callback, while the handler sees the
				// message later.
				Message message = new Message();
				message.what = 200004;
				activity.payStatusHandler.sendMessage(message);
				
				ConfigPrefs.remove("tokenid");
				activity.goToLogin();
				
			} else {
				
				
				Message message = new Message();
				message.what = 210000;
				message.obj = msg;
				activity.payStatusHandler.sendMessage(message);
			}
		} catch (JSONException ex) {
			// Fields set before the failing key stay set, so orderInfo can be partly updated when
			// 404 arrives.
			ex.printStackTrace();
			Message message = new Message();
			message.what = 404;
			activity.payStatusHandler.sendMessage(message);
		}
	} 
}
