/*
 * Shows the details of one past order: the order passed in the launching intent supplies the id
 * for a server request, and fillViews copies the order, infringement and accident data into the
 * bound views. onCreate binds the views before calling loadDetail. loadDetail shows a loading
 * dialog and posts the user name, token and order id through the shared Volley queue, handing this
 * activity to separate response and error listener objects. Without a stored token no request is
 * sent and the login screen opens instead.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.AccidentInfo;
import com.velvolin.evlib.model.InfringeInfo;
import com.velvolin.evlib.model.OrderInfo;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.HashMap;
import java.util.Map;

public class HistoryOrderDetail extends BaseActivity implements View.OnClickListener{
	private TextView orderTime,getCarTime,getCarAddress,backCarTime,backCarAddress;
	private LinearLayout backLayout,infringeLayout;
	private TextView infringeTime,infringeAddress,infringeType,infringeDealType;
	private LinearLayout accidentLayout;
	private TextView accidentTime,accidentAddress,accidentType,accidentDealType;
	OrderInfo orderInfo;
	AccidentInfo accidentInfo;
	InfringeInfo infringeInfo;
	LoadingDialog loadingDialog;
	private com.android.volley.RequestQueue requestQueue;
	private PrimaryRequestQueue primaryQueue;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The queue comes from the PrimaryRequestQueue singleton, which is obtained with the
		// application context rather than the activity.
		primaryQueue = PrimaryRequestQueue.getInstance(this.getApplicationContext());
		requestQueue = primaryQueue.getRequestQueue();
		this.setContentView(R.layout.history_order_detail);
		orderInfo =(OrderInfo) this.getIntent().getSerializableExtra("historyoderinfo");
		// A missing extra falls back to an empty OrderInfo, so getOrderId below is not called on
		// null; whatever id that object returns is sent as is.
		if(orderInfo==null){
			orderInfo = new OrderInfo();
		}
		// initViews runs before loadDetail so every view field is bound before any request goes
		// out.
		this.initViews();
		this.loadDetail(orderInfo.getOrderId());
		
	
	}
	/**
	 * Each activity instance builds its own handler bound to itself.
	 */
	Handler handler = new HistoryOrderDetailHandler(this);
	
	private void initViews(){
		orderTime = (TextView) this.findViewById(R.id.tv_order_time);
		getCarTime = (TextView) this.findViewById(R.id.tv_getcar_time);
		getCarAddress = (TextView) this.findViewById(R.id.tv_getcar_address);
		backCarTime = (TextView) this.findViewById(R.id.tv_backcar_time);
		backCarAddress = (TextView) this.findViewById(R.id.tv_backcar_address);
		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		
		infringeLayout = (LinearLayout) this.findViewById(R.id.ll_infringe);
		infringeTime = (TextView) this.findViewById(R.id.tv_infringe_time);
		infringeAddress = (TextView) this.findViewById(R.id.tv_infringe_address);
		infringeType = (TextView) this.findViewById(R.id.tv_infringe_type);
		infringeDealType = (TextView) this.findViewById(R.id.tv_infringe_deal_type);
		
		accidentLayout = (LinearLayout) this.findViewById(R.id.ll_accident);
		accidentTime = (TextView) this.findViewById(R.id.tv_accident_time);
		accidentAddress = (TextView) this.findViewById(R.id.tv_accident_address);
		accidentType = (TextView) this.findViewById(R.id.tv_accident_type);
		accidentDealType = (TextView) this.findViewById(R.id.tv_accident_deal_type);
		
		
		
		
		backLayout.setOnClickListener(this);
		
		
	}
	
	//填充订单详情数据
	final void fillViews(){
		orderTime.setText(orderInfo.getOrderTime());
		getCarAddress.setText(orderInfo.getGetCarAddress());
		// An order status of "2" shows "无" for pick-up time and both return fields; any other
		// status copies the real values. equals is called on each status getter here and below, so
		// all three statuses must be non-null.
		if(orderInfo.getOrderStatus().equals("2")){
			backCarTime.setText("无");
			backCarAddress.setText("无");
			getCarTime.setText("无");
		}else{
			backCarTime.setText(orderInfo.getBackCarTime());
			backCarAddress.setText(orderInfo.getBackCarAddress());
			getCarTime.setText(orderInfo.getGetCarTime());
		}
		// For status "2" or "3" this block reads infringeInfo, and the accident block reads
		// accidentInfo; neither is assigned in this class, so both must be set before fillViews
		// runs in those cases.
		if(orderInfo.getInfringeStatus().equals("2")||orderInfo.getInfringeStatus().equals("3")){
			infringeTime.setText(infringeInfo.getTime());
			infringeAddress.setText(infringeInfo.getAddress());
			infringeType.setText(infringeInfo.getType());
			infringeDealType.setText(infringeInfo.getDealType());
		}
		
		if(orderInfo.getAccidentStatus().equals("2")||orderInfo.getAccidentStatus().equals("3")){
			accidentTime.setText(accidentInfo.getTime());
			accidentAddress.setText(accidentInfo.getAddress());
			accidentType.setText(accidentInfo.getType());
			accidentDealType.setText(accidentInfo.getDealType());
		}
		
		
		// The infringement and accident sections are only made visible here; for other statuses
		// they keep the visibility set by the layout.
		if(orderInfo.getInfringeStatus().equals("2")||orderInfo.getInfringeStatus().equals("3")){
			infringeLayout.setVisibility(View.VISIBLE);
		}
		
		if(orderInfo.getAccidentStatus().equals("2")||orderInfo.getAccidentStatus().equals("3")){
			accidentLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	
	protected void loadDetail(String orderid) {
		// Any dialog still showing is dismissed and dropped first, so a repeated load leaves only
		// the new dialog on screen.
		if (loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
			
		}
		
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
		
		String tokenid = ConfigPrefs.getString("tokenid");
		// With no stored token the dialog is closed and the login screen opened, and no request is
		// queued.
		if(tokenid==null){
			loadingDialog.dismiss();
			this.goToLogin();
			return;
		}
		String username = ConfigPrefs.getString("username");
		String urlString = AppConfig.apiBaseUrl+ "historyOrderMore.htm";
		
		Map map = new HashMap();
		map.put(RequestParam.USERNAME.getValue(), username);
		map.put(RequestParam.TOKENID.getValue(), tokenid);
		
		map.put(RequestParam.ORDERID.getValue(), orderid);
		
		// Both listeners receive this activity, and NormalPostRequest carries the URL, listeners
		// and parameter map.
		HistoryOrderDetailResponseListener l = new HistoryOrderDetailResponseListener(this);
		HistoryOrderDetailErrorListener le = new HistoryOrderDetailErrorListener(this);
		NormalPostRequest nr = new NormalPostRequest(this,urlString,l,le,map);
		requestQueue.add(nr);
		
		
	}


	
	
	
	final  void goToLogin(){
		Intent intent = new Intent(this,Login.class);
		startActivity(intent);
	}
	
	final void postDismiss(){
		// View.post runs the dismiss task on the UI thread through this view's message queue, so
		// callers on other threads can use postDismiss.
		accidentAddress.post(new HistoryDetailDismissTask(this));
	}
	

	@Override
	public void onClick(View v) {
		// Only the back bar has this activity as its click listener, and clicking it finishes the
		// activity.
		switch(v.getId()){
		case R.id.ll_back:
			this.finish();
			break;
		
		}

}
}
