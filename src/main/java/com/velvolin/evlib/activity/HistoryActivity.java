/*
 * Shows the signed-in user's order history in a pull-to-refresh list, requesting pages from
 * historyOrder.htm through the shared Volley queue. onCreate builds the adapter, the DAO and the
 * queue before initViews wires the list listeners, so those objects exist by the time the list can
 * call back. Each onResume starts a LoadHistoryOrdersThread and then requests page 1. A request
 * needs a stored username and token; if either is missing, the login screen opens instead. One
 * loadingDialog field is replaced on each fetch and closed in onDestroy.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;
import com.velvolin.evlib.adapter.CarListAdapter;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.database.dao.HistoryOrderDao;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomListView;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理历史订单列表的界面
 */
public class HistoryActivity extends BaseActivity {
	final String tag = HistoryActivity.class.getSimpleName();
	OrderInfo orderInfo;

	/**
	 * Not sent by fetchOrders, which passes only the page number to the server.
	 */
	public int pageSize = 20;
	int pageNumber = 0;
	CarListAdapter adapter;
	LinearLayout noRecordLayout;
	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager;

	HistoryOrderDao orderService;

	CustomListView listView;
	List orders = new ArrayList<OrderInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		adapter = new CarListAdapter(this);
		orderService = new HistoryOrderDao(getApplicationContext());
		requestManager = PrimaryRequestQueue.getInstance(this
				.getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		initViews();

	}

	public void backViewPressed(View v) {
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOrders();
		loadPage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue's cancelAll gets a fresh HistoryOrderMatchListener for this activity, and then
		// any dialog is closed so that none stays attached to the finished window.
		requestQueue.cancelAll(new HistoryOrderMatchListener(this));
		dismissLoadingDialog();
		if (orderService != null) {
			// Only the DAO's cache is cleared here; the DAO object itself stays referenced.
			orderService.clearCache();
		}

	}

	private void initViews() {
		listView = (CustomListView) this.findViewById(R.id.clv_list);
		listView.setAdapter(adapter);
		// Load-more is enabled but fires only on user action because auto-load is off; refresh and
		// load-more go to the listener objects set below.
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(false);
		listView.setCanRefresh(true);

		noRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_no_recodeLayout);

		listView.setOnRefreshListener(new RefreshListener(this));

		listView.setOnLoadListener(new LoadMoreListener(this));

		listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	/**
	 * Page 1 also restarts the local history thread before the network fetch, while later pages
	 * only fetch; for example, loadPage(3) sends page "3". A missing username opens Login and
	 * sends no request.
	 */
	protected void loadPage(int page) {
		String username = ConfigPrefs.getString("username");
		if (username != null) {

			if (page == 1) {

				this.refreshOrders();

				fetchOrders(username, "1");
			} else {
				fetchOrders(username, String.valueOf(page));
			}

		} else {
			Intent i = new Intent(this, Login.class);
			this.startActivity(i);
		}
	}

	/**
	 * 刷新历史记录
	 */
	public void refreshOrders() {
		new LoadHistoryOrdersThread(HistoryActivity.this).start();
	}

	protected void fetchOrders(String userName, String page) {

		String timeStampe = ConfigPrefs.getString("timestamp");
		// A missing timestamp is sent as an empty value, so the parameter is always present.
		if (timeStampe == null) {
			timeStampe = "";
		}
		String tokenId = ConfigPrefs.getString("tokenid");

		// Without a token, no dialog is shown and no request is built.
		if (tokenId == null) {
			goToLogin();
			return;
		}

		// The dialog is shown before the request is queued, so it covers the whole wait; the
		// response and error listeners both receive this activity.
		showLoadingDialog();

		String url = AppConfig.apiBaseUrl + "historyOrder.htm";

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("tokenid", tokenId);
		params.put("page", page);
		params.put(RequestParam.TIMESTAMP.getValue(), timeStampe);

		NormalPostRequest httpRequest = new NormalPostRequest(this, url,
				new OrderListResponseListener(this, page),
				new HistoryErrorListener(this), params);
		requestQueue.add(httpRequest);
		httpRequest.setTag((Object) tag);
	}

	private LoadingDialog loadingDialog;

	Handler handler = new HistoryActivityHandler(this);

	/**
	 * The field is cleared only when the dialog was showing; a dialog that exists but is hidden
	 * stays referenced.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoadingDialog() {

		// A visible dialog is closed before a new one is created, so a repeated fetch does not
		// leave two on screen.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
	}

	final void goToLogin() {
		Intent i = new Intent(this, Login.class);
		this.startActivity(i);
	}


}
