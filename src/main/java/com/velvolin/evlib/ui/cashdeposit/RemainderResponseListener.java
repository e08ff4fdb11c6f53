/*
 * Parses the detail-list response into activity.records and chooses the next UI task. Status
 * "210003" rebuilds records and posts ListRefreshTask. "200004" removes the stored tokenid. Any
 * other status posts ResetViewRunnable, and a JSON error posts RetryViewRunnable. UI work always
 * goes through noDetailHintView's queue.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemainderResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final MyRemainderDetail activity;

	RemainderResponseListener(final MyRemainderDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final JSONObject response) {
		handleRemainderResponse(response);
	}

	public void handleRemainderResponse(JSONObject response) {
		try {
			final String status = response.getString(RequestParam.STATUS.getValue());
			response.getString(RequestParam.MSG.getValue());
			if ("210003".equals(status)) {
				// data is read as a string and parsed as an array. An empty array gives zero
				// records and still posts the refresh.
				final JSONArray records = new JSONArray(response.getString(RequestParam.DATA.getValue()));
				// records is cleared before parsing. A failure partway leaves only the items
				// parsed so far, and ListRefreshTask is not posted.
				activity.records.clear();
				for(int i=0;i<records.length();i++){
					final JSONObject record = (JSONObject)records.get(i);
					final DepositItem item = new DepositItem();
					item.setCreateTime(record.getString("createtime"));
					item.setOrderId(record.getString("orderid"));
					item.setOrderType(record.getString("ordertype"));
					item.setRemark(record.getString("remark"));
					item.setTradeAmt(record.getString("tradeamt"));
					activity.records.add(item);
				}
				activity.noDetailHintView.post(new ListRefreshTask(this));
			} else if ("200004".equals(status)) {
				// This branch posts nothing, so the loading dialog and the views stay as they are.
				ConfigPrefs.remove("tokenid");
			} else {
				activity.noDetailHintView.post(new ResetViewRunnable(this));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            activity.noDetailHintView.post(new RetryViewRunnable(this));
        }
    }
}
