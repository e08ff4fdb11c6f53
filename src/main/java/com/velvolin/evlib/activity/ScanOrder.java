/*
 * Shows the details of the car whose id arrives in the launch Intent's "carid" extra, and lets a
 * logged-in user book it. On every resume it posts that id, plus the saved username and token when
 * present, to the car-info endpoint. The order button checks the stored login and then posts to
 * the pre-booking endpoint, while bookOrder posts to the advance endpoint. Each request first
 * closes any open loading dialog and opens a new one, so progressDialog holds only the latest.
 * Responses go to listener classes given this activity, which call back into its dialog and
 * request methods.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.model.OrderRequest;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.database.dao.OrderDao;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.PrimaryRequestQueue;

import java.util.HashMap;
import java.util.Map;

public class ScanOrder extends BaseActivity implements View.OnClickListener {
	
	LinearLayout backLayout;
	ImageView carImage;
	TextView carTypeText, plateIdText, electricityText,
				distanceText, priceText;
	Button orderButton;
	OrderInfo carInfo;
	private RequestQueue requestQueue;
	private PrimaryRequestQueue requestManager;
	OrderDao orderCache;
	OrderRequest orderRequest;
	private LoadingDialog progressDialog;
	OrderInfo emptyCarInfo;
	String bigImage = null, carType = null, seats = null, plateId = null, electricity = null, distanceKm = null, price = null, status = null, carId = null;
	/** Text for the booking confirm dialog; showConfirmDialog keeps the layout's own text. */
	String loginMessage;
	
	private final String stateOne = "1";
	private final String stateZero = "0";
	private final String stateThree = "3";
	
	Handler handler = new ScanOrderHandler(this);
	
	/**
	 * Builds a dialog that cannot be cancelled and that reports the user's renting permission as
	 * disabled, with the given text as its hint. OK is handled by CallHelpClickListener and cancel
	 * by DialogCancelListener, so those two buttons are the only way to close it.
	 */
	public void showPermissionDialog(String string) {
		View view = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog,view);
		dialog.setOnShowListener(new ScanOrderDialogShowListener(this));
		dialog.setCancelable(false);
		TextView oktext = (TextView) view.findViewById(R.id.tv_ok);
		TextView canceltext = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvcontent = (TextView) view.findViewById(R.id.confirm_title);	
		TextView tvhint = (TextView) view.findViewById(R.id.tv_content);
		
		oktext.setText("联系客服");
		tvcontent.setText("您的租车权限被禁用");
		tvhint.setText(string);
		
		oktext.setOnClickListener(new CallHelpClickListener(this, dialog));
		canceltext.setOnClickListener(new DialogCancelListener(this, dialog));
		
		dialog.show();
	}
	
	public void callOurServiceForHelp() {
		// Spaces are stripped so the tel URI holds digits only, for example "400 123 4567" becomes
		// "4001234567".
		String strTelNumber = getResources().getString(R.string.our_service_number).replace(" ", "");
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + strTelNumber));
		startActivity(intent);
	}
	
	/**
	 * Shows an order's route, times and payable amount with a yuan suffix; the detail link is
	 * handled by ToHistoryOrderClickListener and cancel by DialogDismissClickListener.
	 */
	void showPrePayDialog(OrderInfo info) {
		View view = LayoutInflater.from(this).inflate(R.layout.tobepay_dialog_hint, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog,view);
		
		TextView tvstartpoint = (TextView) view.findViewById(R.id.tv_startpoint);
		TextView tvendpoint = (TextView) view.findViewById(R.id.tv_endpoint);
		TextView tvstarttime = (TextView) view.findViewById(R.id.tv_starttime);
		TextView tvendtime = (TextView) view.findViewById(R.id.tv_endtime);
		TextView tvprice = (TextView) view.findViewById(R.id.tv_price);
		TextView tvdetail = (TextView) view.findViewById(R.id.tv_detail);
		TextView tvcancel = (TextView) view.findViewById(R.id.tv_cancel);
		
		tvstartpoint.setText(info.getStartPoint());
		tvendpoint.setText(info.getEndPoint());
		tvstarttime.setText(info.getStartTime());
		tvendtime.setText(info.getEndTime());
		tvprice.setText(info.getPayMoney() + "元");
		
		tvdetail.setOnClickListener(new ToHistoryOrderClickListener(this, dialog));
		tvcancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
		
		dialog.show();
		// Called after show(), but it still takes effect, so back presses do not close this
		// dialog.
		dialog.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// carId is sent unchanged by every request on this screen.
		carId = intent.getStringExtra("carid");
	
		requestManager = PrimaryRequestQueue.getInstance(this.getApplicationContext());
		requestQueue = requestManager.getRequestQueue();

		emptyCarInfo = new OrderInfo();
		// The layout must be set before initViews, because findViewById finds nothing until a
		// content view exists.
		setContentView(R.layout.scan_order);
		initViews();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume refreshes the car details each time the screen returns, for
		// example after the user comes back from the login screen.
		loadCarInfo(carId);
	}

	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		carImage = (ImageView) this.findViewById(R.id.iv_car_img);
		carTypeText = (TextView) this.findViewById(R.id.tv_car_type);
		plateIdText = (TextView) this.findViewById(R.id.tv_plateid);
		electricityText = (TextView) this.findViewById(R.id.tv_elec);
		distanceText = (TextView) this.findViewById(R.id.tv_distance);
		priceText = (TextView) this.findViewById(R.id.tv_price);
		orderButton = (Button) this.findViewById(R.id.btn_order);
		orderButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_order:
			// Only null counts as logged out here, so an empty stored string passes; loadCarInfo
			// uses TextUtils.isEmpty instead.
			if(ConfigPrefs.getString("username") == null || ConfigPrefs.getString("tokenid") == null){
				ToastHelper.getInstance().showMessage(getApplicationContext(), 1003);
				goToLogin();
			}else {
				preBook();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Repeats the login checks because it can be called on its own, then posts username, carid and
	 * tokenid to the advance endpoint; ScanOrderResponseListener and ScanOrderNetworkErrorListener
	 * handle the result.
	 */
	public void bookOrder() {
		String username = ConfigPrefs.getString("username");
		if (username == null) {			
			goToLogin();
		} else {
			String url = AppConfig.apiBaseUrl + "advance.htm";
			String tokenId = ConfigPrefs.getString("tokenid");
			if (tokenId == null) {
				goToLogin();
			} else {
				Map<String,String> map = new HashMap<String,String>();
				map.put("username", username);
				map.put("carid", carId);
				map.put("tokenid", tokenId);
				
				orderRequest = new OrderRequest();
				orderRequest.setUsername(username);
				orderRequest.setCarId(carId);
				// No order exists yet, so the order id starts empty.
				orderRequest.setOrderId("");
	
				dismissProgressDialog();
				
				// Reopen the local order store when the logged-in user has changed
				if (orderCache == null) {
					orderCache = new OrderDao(this.getApplicationContext(), username);
				} else if(!orderCache.buildDbName(username).equals(orderCache.getDbName())) {
					orderCache.clearCache();
					orderCache = new OrderDao(this.getApplicationContext(), username);
				}
				
				progressDialog = LoadingDialog.showLoading(this);
				progressDialog.setMessage("预约中...");
				progressDialog.show();
				
				NormalPostRequest request = new NormalPostRequest(this, url, new ScanOrderResponseListener(this), new ScanOrderNetworkErrorListener(this), map);
				requestQueue.add(request);
			}
		}		
	}

	/**
	 * Username and token are added only when non-empty, so a logged-out user can still view the
	 * car; ScanOrderStatusListener and ScanOrderErrorListener receive the reply.
	 */
	public void loadCarInfo(String carid) {
		String carInfoUrl = AppConfig.apiBaseUrl + "carinfo.htm";
		Map<String,String> params = new HashMap<String,String>();
		String username = ConfigPrefs.getString("username");
		String tokenId = ConfigPrefs.getString("tokenid");
		if(!TextUtils.isEmpty(username)){
			params.put("username", username);
		}
		params.put("carid", carid);
		if (!TextUtils.isEmpty(tokenId)) {
			params.put("tokenid", tokenId);
		}
		dismissProgressDialog();
		
		progressDialog = LoadingDialog.showLoading(this);
		progressDialog.setMessage("获取车辆信息");
		progressDialog.show();
		
		NormalPostRequest request = new NormalPostRequest(this, carInfoUrl, new ScanOrderStatusListener(this), new ScanOrderErrorListener(this), params);
		requestQueue.add(request);
	}

	public void goToLogin() {
		Intent intent = new Intent(this, Login.class);
		startActivity(intent);
	}

	public void preBook() {
		final String url = AppConfig.apiBaseUrl + "prebooking.htm";
		String username = ConfigPrefs.getString("username");
		if(username == null){
			goToLogin();
		}else {
			String tokenid = ConfigPrefs.getString("tokenid");
			if(tokenid == null){
				goToLogin();
			}else {
				dismissProgressDialog();
				progressDialog = LoadingDialog.showLoading(this);
				// The loading dialog shows no text during pre-booking.
				progressDialog.setMessage("");
				progressDialog.show();
				
				Map<String,String> map = new HashMap<String,String>();
				map.put("username", username);
				map.put("carid", carId);
				map.put("tokenid", tokenid);
				
				orderRequest = new OrderRequest();
				orderRequest.setUsername(username);
				orderRequest.setCarId(carId);
				orderRequest.setOrderId("");
				
				// The parameters are logged before the request is queued.
				RequestParam.logParams("", map);
				
				// The username read here is handed to the response listener, so the reply is
				// handled against the name that was sent, even if the stored login changes
				// meanwhile.
				NormalPostRequest request = new NormalPostRequest(this, url, new ScanOrderPreBookResponseListener(this,username), new ScanOrderVolleyErrorListener(this), map);
				requestQueue.add(request);
			}
		}
	}
	
	/**
	 * Clears the field only when the dialog is showing; a hidden dialog stays referenced until the
	 * next request replaces it.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void showConfirmDialog(final String tokenid,String msg) {
		
		View view = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
		final AlertDialog dialog = new CustomDialog(this,R.style.CustomTransparentDialog,view);
		dialog.setOnShowListener(new ScanOrderShowListener(this));
		dialog.setCancelable(false);
		TextView tv = (TextView) view.findViewById(R.id.tv_ok);
		TextView tvcancle = (TextView) view.findViewById(R.id.tv_cancel);
		
		// The token is passed to LoginOrCancelClickListener, and the dialog cannot be cancelled,
		// so only its two buttons close it.
		tv.setOnClickListener(new LoginOrCancelClickListener(this, tokenid, dialog));
		tvcancle.setOnClickListener(new ScanOrderConfirmCancelListener(this, dialog));

		dialog.show();

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check is needed because orderCache is created only inside bookOrder, so it is
		// null if no booking was made.
		if (orderCache != null) {
			orderCache.clearCache();
		}
	}
	
}
