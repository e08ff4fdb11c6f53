/*
 * Lists the user's coupons from "coupon.htm", sending the username, token and a usable-or-not
 * flag, and shows them through CouponAdapter over the shared coupons list. Confirm or back returns
 * the selected coupon as the "coupon" extra with result code 1, unless the screen was opened from
 * a push, in which case back opens MainActivity. A connectivity receiver, registered while the
 * window is attached, shows or hides the no-network layout. A missing token or username sends the
 * user to Login instead of loading.
 */
package com.velvolin.evlib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.adapter.CouponAdapter;
import com.velvolin.evlib.model.Coupon;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCoupon extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout backLayout;
	private LoadingDialog loadingDialog;
	LinearLayout noNetworkLayout;
	TextView confirmView;
	ListView listView;
	View emptyView;
	TextView footerView;
	CouponAdapter adapter;
	
	private RequestQueue requestQueue;
	private PrimaryRequestQueue  primaryQueue;
	
	/**
	 * Read from the "couponID" extra only when comeFrom is true.
	 */
	String selectedGiveId=null;

	Coupon selectedCoupon=null;
	boolean showOutdate=true;
	/**
	 * Defaults to true; false hides the confirm button and adds the expired-coupon footer.
	 */
	boolean comeFrom=true;
	
	ArrayList<Coupon> coupons=new ArrayList<Coupon>();
	boolean fromPush=false;
	boolean noMore=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon);

        // Resets the stored "coupon" value to "0" each time the screen opens.
        ConfigPrefs.putString("coupon", "0");
		primaryQueue = PrimaryRequestQueue.getInstance(getApplicationContext());
		requestQueue = primaryQueue.getRequestQueue();

		comeFrom=getIntent().getBooleanExtra("comeFrom",true);
		if(comeFrom){
			selectedGiveId=getIntent().getStringExtra("couponID");
		}

		Intent intent = getIntent();
		if (intent != null) {
			fromPush = intent.getBooleanExtra("comFromPushMyCoupon", false);
		}
		initViews();
		if(fromPush && confirmView!=null){
			confirmView.setVisibility(View.GONE);
		}
		
		showLoading();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		listView = (ListView) findViewById(R.id.lv_my_coupon);
		emptyView = findViewById(R.id.rl_no_coupon);
		noNetworkLayout = (LinearLayout) findViewById(R.id.ll_no_network);
		// The adapter gets the same coupons list instance, so filling that list and refreshing the
		// adapter updates the rows.
		adapter=new CouponAdapter(this,showOutdate,coupons,comeFrom);
		
		confirmView =(TextView)findViewById(R.id.tv_ok);	
		if(!comeFrom||fromPush){
			confirmView.setVisibility(View.GONE);
		}
		
		footerView=new TextView(this);
		footerView.setText("点击查看过期券");
		footerView.setTextColor(getResources().getColor(R.color.tips_text));
		// Full width, with its height taken from the alerdialogH dimension.
		AbsListView.LayoutParams lay=new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, (int)getResources().getDimension(R.dimen.alerdialogH));
		footerView.setGravity(Gravity.CENTER);
		footerView.setLayoutParams(lay);
		if(!comeFrom){
			listView.addFooterView(footerView);
		}
		footerView.setOnClickListener(new CouponToggleListener(this));
		adapter.refresh();
		listView.setAdapter(adapter);
		backLayout.setOnClickListener(MyCoupon.this);
		confirmView.setOnClickListener(MyCoupon.this);
	}

	@Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registered when the window attaches and unregistered when it detaches, so connectivity
        // broadcasts arrive only while the screen is shown.
        registerNetworkReceiver(MyCoupon.this);
    }
    
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        
        if(noNetworkLayout!=null){
        	unregisterNetworkReceiver(noNetworkLayout.getContext());
        }
    }
    
    private CouponTask receiver;
    
    private void registerNetworkReceiver(Context context){
    	// The null check stops a second register; unregister sets receiver back to null so a later
    	// attach can register again.
    	if(receiver == null){
    		receiver = new CouponTask();
        	IntentFilter filter = new IntentFilter();
        	filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);       
        	context.registerReceiver(receiver, filter);
    	}
    }
    
    private void unregisterNetworkReceiver(Context context){
    	if(receiver != null){
    		context.unregisterReceiver(receiver);
    		receiver = null;
    	}
    }
    
    
    
    class CouponTask extends BroadcastReceiver{
		final MyCoupon outer = MyCoupon.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
				if(coupons==null){
                    return;
                }
				// Offline with an empty list, the no-network task is posted; online, the hide task
				// is always posted, even while the list is still empty. post runs each task on the
				// view's UI thread.
				if(!isNetworkConnected(context)){
					if(coupons.size()<=0){
						noNetworkLayout.post(new CouponShowProgressTask(this));
					}
				}else{
					noNetworkLayout.post(new CouponHideTask(this));
				}
			}else{
				return;
			}
		}
    	
    }
    
    private boolean isNetworkConnected(Context context) {
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	        NetworkInfo mWifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	        // True when either mobile or Wi-Fi reports connected; only the mobile info is
	        // null-checked.
	        return (mMobileNetworkInfo != null && mMobileNetworkInfo.isConnected()) || mWifiNetworkInfo.isConnected();
    	
	}   

	
	/**
	 * Shows the dialog and then starts the request at once; the dialog is closed later through
	 * dismissLoading.
	 */
	final void showLoading(){
		loadingDialog = LoadingDialog.showLoading(this);
		loadingDialog.show();
		loadCoupons();
	}

	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.ll_back:
			onBackPressed();
			break;
			
		case R.id.tv_ok:
			// Returns the selected coupon, or null when none is selected, with result code 1
			// rather than RESULT_OK.
			intent.putExtra("coupon", getSelectedCoupon());
			this.setResult(1, intent);			
			finish();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// From a push, back opens MainActivity with "backFromTabMy" set to true and finishes;
		// otherwise it returns the same result as confirm before closing.
		if(fromPush){
			Intent intent=new Intent(MyCoupon.this,MainActivity.class);
			ConfigPrefs.putBoolean("backFromTabMy", true);
			MyCoupon.this.startActivity(intent);
			finish();
		}else{
			Intent intent=new Intent();
			intent.putExtra("coupon", getSelectedCoupon());
			this.setResult(1, intent);
			super.onBackPressed();
		}
	}
		
	/**
	 * Returns the first coupon whose isSelected is true, or null for an empty list or no
	 * selection.
	 */
	private Coupon getSelectedCoupon() {
		for(Object obj:coupons){
			Coupon info=(Coupon)obj;
			if(info.isSelected()){
				return info;
			}
		}
		return null;
	}

	Handler handler =new CouponHandler(this);
	
	final void loadCoupons(){
		String tokenid = ConfigPrefs.getString("tokenid");
    	String username =ConfigPrefs.getString("username");
        // With no token or username the dialog is closed and Login is started, while this screen
        // stays below it.
        if(tokenid==null||username==null){
            dismissLoading();
            goToLogin();
        }else{
        
			String url=AppConfig.apiBaseUrl+"coupon.htm";
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(RequestParam.USERNAME.getValue(), username);
			params.put(RequestParam.TOKENID.getValue(), tokenid);
			
			// "1" requests usable coupons and "0" requests the others, following the showOutdate flag.
			params.put(RequestParam.USEFULL.getValue(), showOutdate?"1":"0");
	
			// Queued on the shared queue; success and failure are handled by listeners that
			// receive this activity.
			NormalPostRequest normalPostRequest = new NormalPostRequest(this, url, new CouponListResponseListener(this), new CouponErrorListener(this) , params);
			
			requestQueue.add(normalPostRequest);
		   
        }
	}

    
    final void dismissLoading(){
    	if(loadingDialog!=null&&loadingDialog.isShowing()){
    		loadingDialog.dismiss();
    		loadingDialog=null;
    	}
    }
    
    final void goToLogin(){
		// Starts Login without finishing this activity.
		Intent intent=new Intent(this, Login.class);
		startActivity(intent);
	}
    
}
