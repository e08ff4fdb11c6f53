/*
 * Balance detail screen that loads the user's bill records from the API and lists them with type,
 * source, time and a colored amount. loadPayList posts the request behind a loading dialog, and
 * RemainderResponseListener or DetailErrorListener handles the reply. ListRefreshTask, built from
 * that listener, sorts the shared records list and refreshes the adapter. While the window is
 * attached, a connectivity receiver shows the no-network header when the device goes offline with
 * nothing loaded, and hides it when a connection returns.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.BaseActivity;
import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyRemainderDetail extends BaseActivity {
	
	//network state
	LinearLayout noNetworkLayout;
		
	private NetworkChangeReceiver networkReceiver;
	
	private com.android.volley.RequestQueue requestQueue;
	
	private PrimaryRequestQueue netManager;
	
	/**
	 * Shared by the adapter, the receiver and ListRefreshTask; the adapter reads it live, so every
	 * change must be followed by notifyDataSetChanged on the main thread.
	 */
	ArrayList records = new ArrayList();
	ListView listView;
	View noDetailHintView;
	
	DetailAdapter adapter = new DetailAdapter();
	
	LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The queue is fetched before initViews, because initViews already calls loadPayList,
		// which needs it.
		netManager = PrimaryRequestQueue.getInstance(this);
		requestQueue = netManager.getRequestQueue();
		setContentView(R.layout.remainder_detail);
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.remainder_list_view);
		listView.setAdapter(adapter);
		noDetailHintView = findViewById(R.id.no_detial_hint_view);
		noNetworkLayout = (LinearLayout) findViewById(R.id.ll_no_network);
		listView.setOnItemClickListener(new RemainderItemClickListener(this));
		
		loadPayList();
	}
	
	/**
	 * Only mobile and Wi-Fi are checked, and either one being connected returns true, so other
	 * connection types count as offline.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobNetWorkInfo = mConnectivity
			.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetWorkInfo = mConnectivity
			.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		return ((mobNetWorkInfo != null && mobNetWorkInfo.isConnected())
				|| (wifiNetWorkInfo != null && wifiNetWorkInfo.isConnected()));
	}
	
	@Override
	public void onAttachedToWindow() {
		// Registration happens on window attach and is undone on detach, so the receiver is active
		// only while the window is attached.
		super.onAttachedToWindow();
		//create the main receiver to listen for network connection changes
		registerNetworkReceiver(this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//unregister the network receiver
		if(noNetworkLayout != null) {
			unregisterNetworkReceiver(noNetworkLayout.getContext());
		}
	}
	
	private void registerNetworkReceiver(Context context) {
		// The null check stops a second attach from registering twice; unregistering resets the
		// field so a later attach can register again.
		if(networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(networkReceiver, filter);
		}
	}
	
	private void unregisterNetworkReceiver(Context context) {
		if(networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
	
	class NetworkChangeReceiver extends BroadcastReceiver {
		final MyRemainderDetail activity = MyRemainderDetail.this;
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
				if(records == null) {
					return;
				}
				// The header is shown only when the device is offline and the list is empty, so
				// records that are already loaded stay visible without it.
				if(!isNetworkAvailable(context)) {
					if(records.size() <= 0) {
						// Posting to the layout defers the view change to a later pass on its UI
						// thread.
						noNetworkLayout.post(new ShowHeaderRunnable(this));
					}
				} else {
					noNetworkLayout.post(new HideHeaderRunnable(this));
				}
			}
		}
	}
	
	final void dismissLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * The only caller, loadPayList, dismisses any earlier dialog first, so the field never loses
	 * track of a dialog that is still showing.
	 */
	private void showLoadingDialog() {
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
	}
	
	/**
	 * 加载最新的账单记录
	 */
	final void loadPayList() {
		String url = new StringBuilder(String.valueOf(AppConfig.apiBaseUrl)).append("getpaylist.htm").toString();
		String password = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
		String username = ConfigPrefs.getString("username");
		
		Map params = new HashMap();
		params.put(RequestParam.USERNAME.getValue(), username);
		params.put(RequestParam.TOKENID.getValue(), password);
		
		//dismiss the last loading dialog
		dismissLoadingDialog();
		showLoadingDialog();
		
		NormalPostRequest request = 
				new NormalPostRequest(this, url, new RemainderResponseListener(this)
				, new DetailErrorListener(this), params);
		requestQueue.add(request);
	}
	
	class DetailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout once and caches its child views in a ViewHolder stored
			// as the tag; a recycled row reads them back from that tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.remainder_detail_item, null);
				holder.typeView = (TextView) convertView.findViewById(R.id.detail_action_type);
				holder.fromView = (TextView) convertView.findViewById(R.id.remainder_action_from);
				holder.timeView = (TextView) convertView.findViewById(R.id.remainder_action_time);
				holder.amountView = (TextView) convertView.findViewById(R.id.remainder_action_jine);
				holder.dividerView = convertView.findViewById(R.id.divider_line_view);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			DepositItem record = (DepositItem) records.get(position);
			
			//账单类型 1-充值, 2-提现, 3-支付, 4-充值退款, 5-提现退款, 6-支付退款
			String type = record.getType();
			// Income types 1, 4, 5 and 6 show the amount in green; types 2 and 3 show it in red.
			if(type.equals("1")) {
				holder.typeView.setText("充值");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_green));
			} else if(type.equals("2")) {
				holder.typeView.setText("提现");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_red));
			} else if(type.equals("3")) {
				holder.typeView.setText("支付");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_red));
			} else if(type.equals("4")) {
				holder.typeView.setText("充值退款");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_green));
			} else if(type.equals("5")) {
				holder.typeView.setText("提现退款");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_green));
			} else if(type.equals("6")) {
				holder.typeView.setText("支付退款");
				holder.amountView.setTextColor(getResources().getColor(R.color.cash_green));
			}
			
			// Source, time and amount are set on every row, replacing whatever a recycled row
			// still showed.
			holder.fromView.setText(record.getSource());
			holder.timeView.setText(record.getTime());
			holder.amountView.setText(record.getAmount());
			return convertView;
		}
		
	}
	
	class ViewHolder {
		TextView typeView;
		TextView fromView;
		TextView timeView;
		TextView amountView;
		View dividerView;
	}

	public void backViewPressed(View v) {
		finish();
	}
}
