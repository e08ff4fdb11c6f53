/*
 * Shows one past order's billing detail and lets the user choose a coupon and pay by Alipay or by
 * account balance. onCreate reads the serialized OrderInfo extra and queues the detail request,
 * and only then does initViews bind the widgets and click handlers. Each server call (detail,
 * coupon update, Alipay order, balance payment, cancel, result query, pay status) reads the
 * username and token from ConfigPrefs and posts a form through the shared Volley queue. Each call
 * then hands the reply to its own listener class, which receives this activity. All calls share
 * one loadingDialog field: resetLoadingDialog replaces it, showLoadingDialog reuses a visible one,
 * and postToUi closes it on the UI thread.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.alipay.AlipayManager;
import com.velvolin.evlib.model.Coupon;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.AnimationLinearLayout;
import com.velvolin.evlib.ui.CircleImageView;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

public class HistoryOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the intent in onCreate; its order id is sent with every request in this class.
	 */
	OrderInfo orderInfo;// 订单信息

	private RelativeLayout billDetailLayout;// 账单详情布局

	RelativeLayout payDetailLayout;

	private AnimationLinearLayout billDetailAnimLayout;

	TextView accidentStatusText;// 交通事故

	TextView infringeStatusText;

	LinearLayout billDetailContainer;

	TextView moneyText;

	TextView priceText;// 费率

	TextView dayTimeText;// 日间

	TextView nigthTimeText;// 夜间

	TextView kmText;// 里程

	LinearLayout payTypeDetailLayout;

	RelativeLayout payTypeLayout;// 支付详情布局

	RelativeLayout couponTotalLayout;

	TextView couponTotalText;

	RelativeLayout selectCouponLayout;// 选择优惠券详情

	TextView selectCouponText;

	TextView titleText;

	TextView warningTipsText;

	RelativeLayout warningTipsLayout;

	TextView orderIdText;// 行程ID

	TextView orderStatusText;// 行程状态

	TextView typeText;

	ImageView orderImage;

	LinearLayout carStatusLayout;

	ImageView payTypeImage;// 支付方式

	CheckBox payStatusCheckBox;// 支付宝支付

	RelativeLayout yuePayLayout;

	TextView yueAccountText;

	CheckBox yuePayCheckBox;
	
	TextView adviceText;

	LinearLayout payLayout;

	ImageView couponImage;

	Button payButton;

	TextView moreDetailText;

	LinearLayout backLayout;

	CircleImageView carImage;

	String orderNo = null;

	private com.android.volley.RequestQueue requestQueue;

	private PrimaryRequestQueue requestManager;

	/**
	 * Starts as an empty Coupon, so id checks made before any selection see a null id instead of a
	 * null coupon; onActivityResult replaces it.
	 */
	Coupon coupon = new Coupon();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_order_activity);
		requestManager = PrimaryRequestQueue.getInstance(this
				.getApplicationContext());
		requestQueue = requestManager.getRequestQueue();
		// The extra is required: without it, orderInfo is null and the next line cannot read an
		// order id.
		orderInfo = (OrderInfo) this.getIntent().getSerializableExtra(
				"historyoderinfo");
		// The request is queued before initViews runs, so the views are bound after the request
		// has been sent.
		loadOrderDetail(orderInfo.getOrderId());

		initViews();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.tv_title);

		warningTipsText = (TextView) this.findViewById(R.id.tv_warning_tips);

		warningTipsLayout = (RelativeLayout) this
				.findViewById(R.id.rl_warning_tips);

		orderIdText = (TextView) this.findViewById(R.id.tv_orderid);

		orderStatusText = (TextView) this.findViewById(R.id.tv_orderstatus);

		typeText = (TextView) this.findViewById(R.id.tv_type);

		billDetailLayout = (RelativeLayout) this
				.findViewById(R.id.rl_bill_detail);

		orderImage = (ImageView) this.findViewById(R.id.iv_image);// 账单详情图片

		billDetailContainer = (LinearLayout) this
				.findViewById(R.id.ll_bill_detail);

		arrowImage = (ImageView) this.findViewById(R.id.iv_arrow);

		yueAccountText = (TextView) this.findViewById(R.id.tv_account_yue);// 账户余额
		
		yuePayCheckBox = (CheckBox) this
				.findViewById(R.id.cb_paystatus_tips_yue);

		yuePayLayout = (RelativeLayout) this
				.findViewById(R.id.rl_pay_type_yue);

		payDetailLayout = (RelativeLayout) this
				.findViewById(R.id.rl_pay_type_detail);

		billDetailAnimLayout = (AnimationLinearLayout) this
				.findViewById(R.id.all_bill_detail);

		couponDetailAnimLayout = (AnimationLinearLayout) this
				.findViewById(R.id.all_coupon_detail);

		infringeStatusText = (TextView) this
				.findViewById(R.id.tv_infringestatus);

		accidentStatusText = (TextView) this
				.findViewById(R.id.tv_accidentstatus);

		moneyText = (TextView) this.findViewById(R.id.tv_monney);

		priceText = (TextView) this.findViewById(R.id.tv_price);

		dayTimeText = (TextView) this.findViewById(R.id.tv_day_time_still);

		nigthTimeText = (TextView) this.findViewById(R.id.tv_night_time_still);

		kmText = (TextView) this.findViewById(R.id.tv_km_still);

		payTypeImage = (ImageView) this.findViewById(R.id.iv_paytype);

		payStatusCheckBox = (CheckBox) this
				.findViewById(R.id.cb_paystatus_tips);

		payButton = (Button) this.findViewById(R.id.btn_pay);

		payLayout = (LinearLayout) this.findViewById(R.id.ll_pay);

		moreDetailText = (TextView) this.findViewById(R.id.tv_more_detail);

		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);

		carImage = (CircleImageView) this.findViewById(R.id.civ_car_img);

		carStatusLayout = (LinearLayout) this.findViewById(R.id.ll_car_status);

		payTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_pay_type);

		payTypeDetailLayout = (LinearLayout) this
				.findViewById(R.id.ll_pay_type_detail);

		couponTotalLayout = (RelativeLayout) this
				.findViewById(R.id.rl_coupon_totle);

		couponTotalText = (TextView) this.findViewById(R.id.tv_coupon_totle);

		selectCouponLayout = (RelativeLayout) this
				.findViewById(R.id.rl_select_coupon);

		selectCouponText = (TextView) this.findViewById(R.id.tv_select_coupon);

		couponImage = (ImageView) this.findViewById(R.id.iv_image2);// 优惠券详情

		orderImage = (ImageView) this.findViewById(R.id.iv_image);// 账单详情图片
		
		adviceText = (TextView) findViewById(R.id.tv_advice);

		// Clicks from these four views all go to onClick below.
		payButton.setOnClickListener(this);// 确认支付
		
		moreDetailText.setOnClickListener(this);
		
		

		backLayout.setOnClickListener(this);

		warningTipsLayout.setOnClickListener(this);

		payStatusCheckBox.setOnCheckedChangeListener(new HistoryOrderCheckNListener(this));

		yuePayCheckBox.setOnCheckedChangeListener(new HistoryOrderCheckPListener(this));

		// Each animated layout is given its header row, the container it expands and its indicator
		// image, with the same true flag for both.
		billDetailAnimLayout.bindViews(this.billDetailLayout,
				this.billDetailContainer, this.orderImage, true);

		couponDetailAnimLayout.bindViews(this.couponTotalLayout,
				this.selectCouponLayout, this.couponImage, true);

	}

	@Override
	public void onClick(View v) {

		Intent i = null;

		switch (v.getId()) {

		case R.id.ll_back:
			// Result code 1001 is returned to the opening screen before this one finishes.
			this.setResult(1001);
			
			finish();
			break;

		case R.id.tv_advice:
			i = new Intent(this, Advice.class);
			i.putExtra(RequestParam.ORDERID.getValue(), orderInfo.getOrderId());
			startActivity(i);
			break;

		// Both the warning tips row and the more-detail text open the same detail screen, passing
		// the order under the same extra key that this activity reads.
		case R.id.rl_warning_tips:
			i = new Intent(this, HistoryOrderDetail.class);
			i.putExtra("historyoderinfo", orderInfo);
			startActivity(i);
			break;
		case R.id.tv_more_detail:
			i = new Intent(this, HistoryOrderDetail.class);
			i.putExtra("historyoderinfo", orderInfo);
			startActivity(i);
			break;

		// Starts the coupon list for a result with request code 1 and passes the current coupon
		// id, or an empty string when there is none.
		case R.id.rl_select_coupon:
			i = new Intent(this, MyCoupon.class);
			i.putExtra("comeFrom", true);
			i.putExtra("couponID",
					coupon.getId()==null ? "" : coupon.getId());
			this.startActivityForResult(i, 1);// 请求码为1
			break;

		case R.id.btn_pay:

			// The button is disabled first so that a second tap cannot start another payment; it
			// is re-enabled here only when no method is checked. If both boxes are ticked, Alipay
			// takes precedence and the balance box is cleared.
			payButton.setEnabled(false);
			if (payStatusCheckBox.isChecked()) {// 支付宝支付
				this.yuePayCheckBox.setChecked(false);
				payByAlipay();
			} else if(this.yuePayCheckBox.isChecked()){ //余额支付 

				this.payStatusCheckBox.setChecked(false);
				payByBalance();
			}
			else{
				 ToastHelper.getInstance().showToast(this.getApplicationContext(), 0,"请选择支付方式", 3000);
				 payButton.setEnabled(true);
			}
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every return from another screen sends a coupon update, even without data: a missing
		// intent or coupon clears the label, resets the coupon and posts an empty coupon id.
		if (data == null) {
			selectCouponText.setText("");
			coupon = new Coupon();
			updateCoupon(orderInfo.getOrderId(), coupon);
		} else {
			// 优惠券信息是序列化的优惠券信息
			coupon = (Coupon) data.getSerializableExtra("coupon");

			if (coupon == null) {
				selectCouponText.setText("");
				coupon = new Coupon();
				updateCoupon(orderInfo.getOrderId(), coupon);
			} else {
				updateCoupon(orderInfo.getOrderId(), coupon);
				// The label is the amount followed by the unit and then a fixed suffix.
				this.selectCouponText.setText(new StringBuilder().append(
						coupon.getAmount()).append(coupon.getUnit())
						.append("元").toString());
			}
		}
	}

	/**
	 * A missing token opens login before any dialog appears. Otherwise a fresh dialog is shown and
	 * the reply goes to LoadOrderDetailResponseListener. A null username is put into the map as it
	 * is.
	 */
	protected void loadOrderDetail(final String orderNo) {

		String url = AppConfig.apiBaseUrl + "historyOrderDetail.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId == null) {
			goToLogin();
			return;
		}

		String userName = ConfigPrefs.getString("username");

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", userName);

		params.put("orderid", orderNo);

		params.put("tokenid", tokenId);

		resetLoadingDialog();

		NormalPostRequest request = new NormalPostRequest(this, url,
				new LoadOrderDetailResponseListener(this),
				new OrderDetailErrorListener(this), params);

		requestQueue.add(request);
	}
	/**
	 * Builds the alipay.htm request from the stored username and token, the coupon id (empty when
	 * unset) and the order id; OrderResponseDispatcher receives the reply together with this
	 * activity.
	 */
	private void payByAlipay() {

		String alipayUrl = AppConfig.apiBaseUrl + "alipay.htm";

		Map<String, String> alipayParams = new HashMap<String, String>();

		alipayParams.put(RequestParam.USERNAME.getValue(),
				ConfigPrefs.getString(RequestParam.USERNAME.getValue()));

		alipayParams.put(RequestParam.TOKENID.getValue(),
				ConfigPrefs.getString(RequestParam.TOKENID.getValue()));

		String couponID = "";

		// TextUtils.isEmpty is true for both null and an empty string, so the else branch only
		// ever sees a non-empty id.
		if (TextUtils.isEmpty(coupon.getId())) {
			couponID = "";
		} else {
			couponID = coupon.getId()==null ?"" : coupon.getId();// 优惠券ID可能为空，防止java.lang.NullPointerException
		}
		alipayParams.put(RequestParam.COUPONID.getValue(), couponID);
		alipayParams.put(RequestParam.ORDERID.getValue(),
				orderInfo.getOrderId());

		// Any visible dialog is replaced by one that carries a custom message for this request.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.setMessage("获取订单中...");
		loadingDialog.show();

		NormalPostRequest alipayRequest = new NormalPostRequest(this,
				alipayUrl, new OrderResponseDispatcher(this),
				new PostRequestErrorListener(this), alipayParams);
		requestQueue.add(alipayRequest);
	}

	/**
	 * Sends the same parameters as payByAlipay but to yuepay.htm, and hands the reply to
	 * BalancePayResponseListener.
	 */
	private void payByBalance(){
		
		String balanceUrl = AppConfig.apiBaseUrl + "yuepay.htm";
		
		Map<String, String> yueParams = new HashMap<String, String>();

		yueParams.put(RequestParam.USERNAME.getValue(),
				ConfigPrefs.getString(RequestParam.USERNAME.getValue()));

		yueParams.put(RequestParam.TOKENID.getValue(),
				ConfigPrefs.getString(RequestParam.TOKENID.getValue()));

		String couponID = "";

		if (TextUtils.isEmpty(coupon.getId())) {
			couponID = "";
		} else {
			couponID = coupon.getId();
		}
		
		yueParams.put(RequestParam.COUPONID.getValue(), couponID);
		
		yueParams.put(RequestParam.ORDERID.getValue(),
				orderInfo.getOrderId());
		
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.setMessage("支付中...");
		loadingDialog.show();

		NormalPostRequest alipayRequest = new NormalPostRequest(this,
				balanceUrl, new BalancePayResponseListener(this),
				new HistoryOrderErrorListener(this), yueParams);
		requestQueue.add(alipayRequest);
		
	}

	/**
	 * Static bridge that takes the activity explicitly and forwards to its startAlipay.
	 */
	static void access$6600(HistoryOrderActivity activity, Context context, String payInfo) {
		activity.startAlipay(context, payInfo);
	}

	/**
	 * 启动支付宝交易
	 */
	void startAlipay(Context context, String payInfo) {

		// Passes payInfo to AlipayManager together with this activity; the result comes back
		// through PayResultCallback, which is bound to this activity.
		AlipayManager.getInstance().pay(this, payInfo,
				new PayResultCallback(HistoryOrderActivity.this));
	}

	/**
	 * A null coupon id is sent as an empty string. Replies go to PriceDetailListener or
	 * PriceDetailErrorListener.
	 */
	protected void updateCoupon(final String orderNo, final Coupon selectedCoupon) {

		String url = AppConfig.apiBaseUrl + "optcoupon.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId == null) {
			// postToUi closes any open dialog before login opens, so no dialog stays over this
			// screen.
			postToUi();
			goToLogin();
			return;
		}
		String userName = ConfigPrefs.getString("username");

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", userName);

		params.put("orderid", orderNo);

		params.put("tokenid", tokenId);

		params.put(RequestParam.COUPONID.getValue(),
				(selectedCoupon.getId()==null ? "" : selectedCoupon.getId()));// 优惠券ID可能为空，防止java.lang.NullPointerException

		resetLoadingDialog();

		NormalPostRequest request = new NormalPostRequest(this, url,
				new PriceDetailListener(this), new PriceDetailErrorListener(this), params);

		requestQueue.add(request);
	}

	/**
	 * Posts the order with flag "0" to cancelpay.htm; ResponseMessage1002Listener handles the
	 * reply.
	 */
	protected void cancelPay(String orderNo) {

		String url = AppConfig.apiBaseUrl + "cancelpay.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId == null) {
			postToUi();
			goToLogin();
			return;
		}
		String userName = ConfigPrefs.getString("username");

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", userName);

		params.put("orderid", orderNo);

		params.put("tokenid", tokenId);

		params.put("flag", "0");

		resetLoadingDialog();

		NormalPostRequest request = new NormalPostRequest(this, url,
				new ResponseMessage1002Listener(this),
				new ResponseMessage1002ErrorListener(this), params);

		requestQueue.add(request);
	}

	/**
	 * Same parameters as cancelPay, including flag "0", but sent to clientPayResult.htm with
	 * ResponseMessage1003Listener handling the reply.
	 */
	protected void queryPayResult(String orderNo) {

		String url = AppConfig.apiBaseUrl + "clientPayResult.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId == null) {
			postToUi();
			goToLogin();
			return;
		}

		String userName = ConfigPrefs.getString("username");

		Map<String, String> params = new HashMap<String, String>();

		params.put("username", userName);

		params.put("orderid", orderNo);

		params.put("tokenid", tokenId);

		params.put("flag", "0");

		resetLoadingDialog();

		NormalPostRequest request = new NormalPostRequest(this, url,
				new ResponseMessage1003Listener(this),
				new ResponseMessage1003ErrorListener(this), params);

		requestQueue.add(request);
	}

	@SuppressLint("HandlerLeak")
	Handler payStatusHandler = new HistoryOrderHandler(this);
	boolean payChecked = false;

	boolean dataLoaded = false;

	private String payFlag = "0";

	LoadingDialog loadingDialog;

	private AnimationLinearLayout couponDetailAnimLayout;

	ImageView arrowImage;


	/**
	 * Starts at 5; among the methods shown here, only requestPayStatus reads it, for its log line.
	 */
	int payStatusRetryCount = 5;

	final void goToLogin() {
		Intent i = new Intent(this, Login.class);
		this.startActivity(i);
	}

	/**
	 * Posting through moreDetailText makes the dismissal run on the UI thread, whatever thread
	 * calls this. It requires initViews to have run, and it reads loadingDialog when the runnable
	 * executes, not when it is posted.
	 */
	final void postToUi() {

		moreDetailText.post(new Runnable() {
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}

	boolean polling = false;

	/**
	 * Uses showLoadingDialog rather than resetLoadingDialog, so repeated calls keep one visible
	 * dialog instead of replacing it each time.
	 */
	final void requestPayStatus(String orderNo) {
		System.out.println("xxxxxx  requestIsPayStatus+"+payStatusRetryCount);
		// 请求支付状态
		String url = AppConfig.apiBaseUrl + "payStatus.htm";

		String tokenId = ConfigPrefs.getString("tokenid");

		if (tokenId == null) {
			postToUi();
			goToLogin();
			return;
		}
		String userName = ConfigPrefs.getString("username");

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("orderid", orderNo);
		params.put("tokenid", tokenId);

		showLoadingDialog();
		NormalPostRequest request = new NormalPostRequest(this, url,
				new PayStatusListener(this), new HistoryOrderRequestFailListener(this), params);
		requestQueue.add(request);
	}

	private void showLoadingDialog() {
		// Equivalent to "null or not showing": a new dialog is created only when none is visible.
		if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
			loadingDialog = LoadingDialog.showLoading(this);
			loadingDialog.show();
		}
	}

	/**
	 * 先消毁这个dialog
	 */
	private void resetLoadingDialog() {
		// Always ends with a newly created dialog on screen; a visible old one is dismissed first.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
	}


	/**
	 * The dialog cannot be cancelled, so Back does not close it and the user must tap one of the
	 * two texts. The ok text gets RequestAgainCancelListener, the cancel text gets
	 * RequestAgainRetryListener, and both listeners receive the dialog. The local titleText hides
	 * the field with the same name.
	 */
	public void showRetryDialog() {
		View retryView = LayoutInflater.from(this).inflate(R.layout.retry_dialog,
				null);

		TextView titleText = (TextView) retryView.findViewById(R.id.tv_title);

		TextView contentText = (TextView) retryView
				.findViewById(R.id.tv_content);

		TextView okText = (TextView) retryView.findViewById(R.id.tv_ok);

		TextView cancelText = (TextView) retryView.findViewById(R.id.tv_cancel);

		titleText.setText("暂未获得支付结果");
		contentText.setText("您可以继续等待支付结果，如果支付失败但仍有\n扣款，扣款将原路退回您的支付账户");
		okText.setText("关闭");
		cancelText.setText("继续等待");

		final CustomDialog alertDialog = new CustomDialog(this,
				R.style.CustomTransparentDialog, retryView);

		alertDialog.setOnShowListener(new EmptyShowListener(this));
		alertDialog.setCancelable(false);

		okText.setOnClickListener(new RequestAgainCancelListener(this,alertDialog));

		cancelText.setOnClickListener(new RequestAgainRetryListener(this,alertDialog));

		alertDialog.show();
	}
	
	/**
	 * Re-enables the pay button by posting through moneyText, so callers on other threads can undo
	 * the disabling done in onClick.
	 */
	final void postToView() {

		moneyText.post(new Runnable() {

			@Override
			public void run() {

				payButton.setEnabled(true);



			}

		});
	}

}
