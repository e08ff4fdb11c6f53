/*
 * Lets the user search map points of interest in a city by keyword, or browse earlier searches
 * when the box is empty. onCreate reads the caller's coordinates and place text from the intent,
 * starts a reverse geocode whose result sets the city, and loads the sorted history into
 * historyList. Each edit restarts a one-second delay on searchRunnable, which calls searchPoi. The
 * POI listener filters results into poiResults and posts message 1, and the handler then installs
 * a new SearchAdapter in mode 1; clearing the text posts message 2 to show history instead. The
 * shared searching flag makes the header row show a loading animation.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.HistorySearchDao;
import com.velvolin.evlib.model.HistoryItem;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.KeyboardHider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("InflateParams")
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		View.OnDragListener, AbsListView.OnScrollListener {

	LinearLayout clearButton;
	ListView resultList;
	EditText keywordInput;
	String keyword;

	/**
	 * Used for searches until the reverse geocode callback replaces it with the city of the
	 * caller's coordinates.
	 */
	String city = "杭州市";
	
	private TextView noResultView;
	private LinearLayout backButton; // 返回按钮

	private PoiSearch poiSearch;
	private GeoCoder geoCoder = null;

	List<PoiInfo> poiResults;
	List<HistoryItem> historyList;
	
	HistorySearchDao historyDao;
	
	private AnimationDrawable loadingAnimation;
	
	/**
	 * Set by searchPoi and cleared by the result callbacks or by a new edit; onGetPoiResult uses
	 * rows only while it is true, so results for an abandoned search are dropped.
	 */
	private boolean searching = false; // 是否正在搜索
	
	SearchAdapter adapter;

	/**
	 * Both coordinates default to 0 when the intent lacks the extra, and they feed the reverse
	 * geocode in onCreate.
	 */
	private double longitude; // 当前位置经度
	private double latitude; // 当前位置纬度
	private String myPlaceName; // 当前位置的地点描述
	private String myPlaceAddress; // 当前位置的地址描述

	/**
	 * Posted with a one-second delay by afterTextChanged and removed on each new edit; searchPoi
	 * reads the text field directly, so the keyword argument does not pick the query.
	 */
	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			searchPoi(city, keyword);
		}
	};
	
	/**
	 * Row 0 is the current-location header in every mode. Mode 1 lists poiResults after it;
	 * otherwise the history rows follow, plus a clear-history footer when history is not empty.
	 */
	class SearchAdapter extends BaseAdapter {
		
		final SearchActivity activity = SearchActivity.this;

		int mode;
		
		public SearchAdapter(Context context, int mode) {
			this.context = context;
			this.mode = mode;
		}

		private Context context;

		private class ViewHolder {
			TextView titleView;
			TextView addressView;
			ImageView searchIcon;
			ImageView searchingIcon;
			TextView searchingText;
			
			View historyContent;
			View searchContent;
		}

		/**
		 * One extra row for the header, and one more for the footer when history exists: 3 history
		 * items give 5 rows, empty history gives 1, and 15 POIs in mode 1 give 16.
		 */
		@Override
		public int getCount() {
			int result = 0;
			if (mode == 1) {
				result = poiResults.size() + 1;
			} else {
				if (historyList.size() > 0) {
					result = historyList.size() + 2;
				} else {
					result = historyList.size() + 1;
				}
			}

			return result;
		}

		@Override
		public Object getItem(int position) {
			Object result = null;
			if (mode == 1) {
				// Shifts past the header; position 0 also maps to the first element.
				result = poiResults.get(position > 0 ? position - 1 : 0);
			} else {
				result = historyList.get(position > 0 ? position - 1 : 0);
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// This holder is replaced by the tagged one when a recycled view is passed in.
			ViewHolder holder = new ViewHolder();
			View item = null;
			if (convertView == null) {
				item = LayoutInflater.from(context).inflate(
						R.layout.search_result_item, null);
				holder.titleView = (TextView) item.findViewById(R.id.tv_result);
				holder.addressView = (TextView) item
						.findViewById(R.id.tv_searchaddress);
				holder.searchIcon = (ImageView) item.findViewById(R.id.search_item_icon);
				holder.searchingIcon = (ImageView)item.findViewById(R.id.searching_item_icon);
				holder.historyContent = item.findViewById(R.id.history_content);
				holder.searchContent = item.findViewById(R.id.search_content);
				holder.searchingText = (TextView) item.findViewById(R.id.tv_searching);
				item.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				item = convertView;
			}
			// Every view field is reset first because a recycled row may still show the loading,
			// footer or header state.
			holder.searchingIcon.setVisibility(View.INVISIBLE);
			holder.searchingText.setVisibility(View.INVISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.addressView.setVisibility(View.VISIBLE);
			holder.searchIcon.setVisibility(View.VISIBLE);
			holder.historyContent.setVisibility(View.INVISIBLE);
			holder.searchContent.setVisibility(View.VISIBLE);
			holder.searchingIcon.setImageResource(R.drawable.searing_result_icon);
			if (position == 0) { // header
				holder.titleView
						.setText("当前位置:"
								+ (TextUtils.isEmpty(myPlaceName) ? "未定位"
										: myPlaceName));
				holder.addressView
						.setText(TextUtils.isEmpty(myPlaceAddress) ? ""
								: myPlaceAddress);
				holder.searchIcon.setImageResource(R.drawable.my_current_position);
				if (searching) {
					holder.titleView.setVisibility(View.INVISIBLE);
					holder.addressView.setVisibility(View.INVISIBLE);
					holder.searchIcon.setVisibility(View.INVISIBLE);
					holder.searchingText.setVisibility(View.VISIBLE);
					holder.searchingIcon.setVisibility(View.VISIBLE);
					holder.searchingIcon.setImageResource(R.drawable.loading_icon);
					// One AnimationDrawable is shared, so it is stopped, attached to this row and
					// restarted, which begins the animation again from its first frame.
					loadingAnimation.stop();
					holder.searchingIcon.setImageDrawable(loadingAnimation);
					loadingAnimation.start();
				} else {
					loadingAnimation.stop();
					holder.searchingIcon.setVisibility(View.INVISIBLE);
					holder.searchingIcon.setImageResource(R.drawable.my_current_position);
				}
				item.setOnClickListener(new SearchToMyPlaceClickListener(this));
				
				// Only the header gets a bottom margin, equal to activity_horizontal_margin; the
				// else branch sets it back to 0 because the same view can be recycled into a plain
				// row.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.searchContent.getLayoutParams();
				int rightMargin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
				params.bottomMargin = rightMargin;
				holder.searchContent.setLayoutParams(params);
				
			} else {
				
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.searchContent.getLayoutParams();
				params.bottomMargin = 0;
				holder.searchContent.setLayoutParams(params);
				
				Resources res = holder.titleView.getResources();
				holder.titleView.setTextColor(res.getColor(R.color.dimgrey));
				holder.searchIcon.setImageResource(R.drawable.searing_history);
				// Turns the row position into a list index. In history mode, index == size is the
				// footer: with 3 items, row 4 gives index 3, which is the footer.
				position = position - 1;
				if (historyList.size() > 0 && position == historyList.size() && mode == 2) {
					holder.historyContent.setVisibility(View.VISIBLE);
					holder.searchContent.setVisibility(View.INVISIBLE);
					holder.searchingIcon.setImageResource(R.drawable.searing_history);
					item.setOnClickListener(null);
					TextView clearText = (TextView)item.findViewById(R.id.tv_result_clear);
					clearText.setText("清空搜索历史");
					clearText.setTextColor(res.getColor(R.color.tips_text));
					clearText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							new AlertDialog.Builder(SearchActivity.this)
							.setTitle("提示")
							.setMessage("确认要清空搜索历史吗？")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The list and adapter are rebuilt only when deleteAll reports
									// at least one deleted row; the new mode-2 adapter then has
									// only the header row.
									int res = historyDao.deleteAll();
									if (res > 0 ) {
										historyList.clear();
										adapter = new SearchAdapter(SearchActivity.this, 2);
										resultList.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}
								}
								
							})
							.setNegativeButton("取消",null)
							.show();
						}
					});
				} else {
					holder.historyContent.setVisibility(View.INVISIBLE);
					holder.searchContent.setVisibility(View.VISIBLE);
					if (mode == 1) {
						holder.titleView.setText(((PoiInfo)poiResults.get(position)).name);
						holder.addressView.setText(((PoiInfo)poiResults.get(position)).address);
					} else {
						String content = ((HistoryItem)historyList.get(position)).getContent();
						// History content holds a title and an address separated by a newline;
						// text without a newline is shown whole as the title.
						String[] contents = content.split("\n");
						if (contents != null && contents.length > 1) {
							holder.titleView.setText(contents[0]);
							holder.addressView.setText(contents[1]);
						} else {
							holder.titleView.setText(((HistoryItem)historyList.get(position)).getContent());
						}
					}
					// Receives the index after the header shift, so it points into poiResults or
					// historyList.
					item.setOnClickListener(new SearchResultClickListener(this, position));
				}
				
			}
			return item;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { // 加载Widget
		super.onCreate(savedInstanceState);
		// Runs before the GeoCoder and PoiSearch instances are created further down.
		SDKInitializer.initialize(this);
		poiResults = new ArrayList();
		setContentView(R.layout.search_activity);
		
		loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.pullrefresh_circle);

		historyDao = new HistorySearchDao(getApplicationContext());
		initViews();
		longitude = getIntent().getDoubleExtra("Longitude", 0);
		latitude = getIntent().getDoubleExtra("Latitude", 0);
		String placeName = getIntent().getStringExtra("PlaceName");
		myPlaceName = getIntent().getStringExtra("myplacename");
		myPlaceAddress = getIntent().getStringExtra("myplaceaddress");
		// initViews has already attached SearchTextWatcher, so prefilling a non-empty place name
		// schedules a search one second later.
		if (!TextUtils.isEmpty(placeName)) {
			keywordInput.setText(placeName);
			keywordInput.setSelection(placeName.length());
		}

		geoCoder = GeoCoder.newInstance();
		poiSearch = PoiSearch.newInstance();

		LatLng latLng = new LatLng(latitude, longitude);
		// The callback only updates city; a failure shows a toast and leaves the default city in
		// place.
		geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
				.location(latLng));
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener());
		geoCoder.setOnGetGeoCodeResultListener((OnGetGeoCoderResultListener) new GeoCoderListener());
		
		Cursor cursor = historyDao.queryAll();
		historyList = new ArrayList();
		
        while (cursor.moveToNext()) {
        	// The id column is read as a double and then cast to long.
        	long historyid = (long)cursor.getDouble(cursor.getColumnIndex("historyid"));
        	double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        	double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        	String content = cursor.getString(cursor.getColumnIndex("content"));
        	HistoryItem item = new HistoryItem(historyid, latitude, longitude, content);
        	historyList.add(item);
        }
        if (cursor != null) {
        	cursor.close();
        }
        Collections.sort(historyList, new SearchResultComparator(this));
        // The history adapter is installed by the handler rather than here, once the message is
        // processed.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initViews() {

		resultList = (ListView) findViewById(R.id.lv_search_result);
		keywordInput = (EditText) findViewById(R.id.et_keyword);
		resultList.setOnDragListener(this);
		resultList.setOnScrollListener(this);
		clearButton = (LinearLayout) findViewById(R.id.ll_delete);
		backButton = (LinearLayout) findViewById(R.id.ll_back); 
		noResultView = (TextView) findViewById(R.id.tv_no_result); 
		keywordInput.addTextChangedListener(new SearchTextWatcher());
		keywordInput.setOnFocusChangeListener(new KeywordFocusListener());
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending delayed search is removed so it cannot call searchPoi after poiSearch is
		// destroyed below.
		handler.removeCallbacks(searchRunnable);
		poiSearch.destroy();
		geoCoder.destroy();
	}

	/**
	 * Each message builds a new adapter instead of notifying the current one: what 1 shows
	 * poiResults, what 2 shows history, and other values are ignored.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				adapter = new SearchAdapter(SearchActivity.this, 1);
				resultList.setAdapter(adapter);
			break;
			case 2:
				adapter = new SearchAdapter(SearchActivity.this, 2);
				resultList.setAdapter(adapter);
			break;
			default:
			break;
			}
			

		};
	};

	private class PoiSearchListener implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// Clears the loading state on the header before showing a toast with the name and
			// address, or a not-found message.
			searching = false;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			 	 
				Toast.makeText(SearchActivity.this, "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						SearchActivity.this,
						result.getName() + ": " + result.getAddress(),
						Toast.LENGTH_LONG).show();

			}
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
			// On failure, the no-result text appears only if a search was pending; searching is
			// reset only when an adapter exists.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				if (searching) {
					noResultView.setVisibility(View.VISIBLE); 
				}
				if (adapter != null) {
					searching = false;
					adapter.notifyDataSetChanged();
				}
				return;
			}
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && searching) {
				poiResults = result.getAllPoi();
				List newPois = new ArrayList();
				for (PoiInfo poi : (List<PoiInfo>) poiResults) {
					// Null entries and bus or subway line entries are dropped; for example, 15
					// results that include 2 bus lines give 13 rows below the header.
					if (poi != null && !poi.type.equals(PoiInfo.POITYPE.BUS_LINE) && !poi.type.equals(PoiInfo.POITYPE.SUBWAY_LINE)) {
						newPois.add(poi);
					}
				}
				poiResults = newPois;
				// When every entry is filtered out, poiResults is left empty and the adapter is
				// refreshed instead of being replaced.
				if (newPois.size() <= 0) {
					searching = false;
					noResultView.setVisibility(View.VISIBLE); 
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					return;
				}
				searching = false;
				noResultView.setVisibility(View.INVISIBLE); 
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				searching = false;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

		}

	}

	private class GeoCoderListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "定位失败", 3000);
				return;
			}
			ReverseGeoCodeResult.AddressComponent address = result.getAddressDetail();
			// Keeps the previous city when the address detail is null, but takes address.city even
			// when that value is null.
			city = address != null ? address.city : city;
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {

			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "定位失败", 3000);
				return;
			}
			result.getLocation();

		}

	}

	/**
	 * Requests page 0 with 15 entries per page. searching is set after the request is issued, and
	 * the refresh makes the header show the loading animation.
	 */
	final void searchPoi(String city, String keyword) {
		noResultView.setVisibility(View.INVISIBLE); 
		poiSearch.searchInCity((new PoiCitySearchOption()).city(city)
				.pageCapacity(15)
				.keyword(keywordInput.getText().toString())
				.pageNum(0));
		searching = true;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// An empty trimmed keyword tells the caller through the clearsearchdata extra; both this
		// and the back button set it before finishing.
		if (keywordInput != null && TextUtils
				.isEmpty(keywordInput.getText().toString().trim())) {
			Intent data = new Intent();
			data.putExtra("clearsearchdata", true);
			setResult(RESULT_OK, data);
		}
		super.onBackPressed();
	}
 
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_delete:
			// Setting empty text also fires afterTextChanged, which runs the same reset and posts
			// message 2 as well.
			keywordInput.setText(""); 
			handler.removeCallbacks(searchRunnable); 
			noResultView.setVisibility(View.INVISIBLE); 
			poiResults.clear();
			searching = false;
			Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
			break;
		case R.id.ll_back:
			KeyboardHider hider = new KeyboardHider(this, keywordInput);
			hider.hideKeyboard();
			if (keywordInput != null && TextUtils
					.isEmpty(keywordInput.getText().toString().trim())) {
				Intent data = new Intent();
				data.putExtra("clearsearchdata", true);
				setResult(RESULT_OK, data);
			}
			finish(); 
			break;
		default:
			break;
		}
	}

	private class KeywordFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Saves the untrimmed text here, while afterTextChanged saves it trimmed.
			keyword = keywordInput.getText().toString();
			if (hasFocus) {
				if (!TextUtils.isEmpty(keyword)) {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!TextUtils.isEmpty(keywordInput.getText().toString())) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Searches are scheduled only while city is non-null.
			if (city != null) {
				keyword = keywordInput.getText().toString().trim();
				// Cancelling first keeps only the last edit: typing 'a' then 'b' within a second
				// runs one search, one second after 'b'.
				handler.removeCallbacks(searchRunnable);
				searching = false;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// An empty keyword cancels the pending search and switches back to the history
				// list instead of scheduling.
				if (TextUtils.isEmpty(keyword)) {
					handler.removeCallbacks(searchRunnable);
					noResultView.setVisibility(View.INVISIBLE); 
					poiResults.clear();
					searching = false;
					Message msg = new Message();
		            msg.what = 2;
		            handler.sendMessage(msg);
				} else {
					handler.postDelayed(searchRunnable, 1000);
				}
			}
		}

	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Returning false leaves the drag event unconsumed, so hiding the keyboard is the only
		// effect.
		KeyboardHider hider = new KeyboardHider(this, keywordInput);
		hider.hideKeyboard();
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Only a fling hides the keyboard; idle and touch scrolling do nothing.
			KeyboardHider hider = new KeyboardHider(this, keywordInput);
			hider.hideKeyboard();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
