/*
 * Adapter that shows one card per CarInfo: an image through Universal Image Loader, model, plate,
 * seats, power type, range, transmission and three prices. Taps on the image, the order button and
 * the cost button go to the ProgressListener given at construction as onProgress, onStart and
 * onFinish, each with the row position. The item list is kept as given, not copied.
 */
package com.velvolin.evlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.ProgressListener;
import com.velvolin.evlib.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends BaseAdapter{
	ProgressListener listener;
	/**
	 * Raw list cast to CarInfo for each row; the constructor always replaces this initial empty
	 * list with its argument.
	 */
	List items = new ArrayList();
	private Context context = null;
	
	public SiteAdapter(Context mContext, ArrayList items, ProgressListener listener) {
		this.context = mContext;
		this.items = items;
		this.listener=listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiteHolder holder;
		if (convertView == null) {
			holder = new SiteHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.site_hlistview_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.plateNumber = (TextView)convertView.findViewById(R.id.tv_license_plate);
			holder.mileage = (TextView)convertView.findViewById(R.id.tv_mileage);
			holder.orderButton = (CheckedTextView)convertView.findViewById(R.id.tv_order);
			holder.costEstimatesButton = (CheckedTextView)convertView.findViewById(R.id.tv_cost_estimates);
			holder.carModel = (TextView)convertView.findViewById(R.id.tv_car_model);
			holder.seats = (TextView)convertView.findViewById(R.id.tv_seats);
			holder.powerType=(TextView)convertView.findViewById(R.id.tv_power_type);
			holder.transmission = (TextView)convertView.findViewById(R.id.tv_automatic);
			holder.price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.priceNight = (TextView)convertView.findViewById(R.id.tv_price_night);
			holder.priceDay = (TextView)convertView.findViewById(R.id.tv_price_day);
			convertView.setTag(holder);
		}else{
			holder = (SiteHolder)convertView.getTag();
		}
		
		// The first card gets 10 dp of left padding, the last 10 dp of right padding and middle
		// cards none, reset on every bind so recycled views stay correct. Example: at density 2.0,
		// 10 dp becomes 20 px. With one item, position 0 takes the first branch and gets only left
		// padding.
		if(position==0){
			int paddingInDp = 10;
			final float scale = convertView.getResources().getDisplayMetrics().density;
			int paddingInPx = (int) (paddingInDp * scale);
			convertView.setPadding(paddingInPx, 0,  0,0);
		}else if(position==getCount()-1){
			int paddingInDp = 10;
			final float scale = convertView.getResources().getDisplayMetrics().density;
			int paddingInPx = (int) (paddingInDp * scale);
			convertView.setPadding(0, 0,  paddingInPx, 0);
		}else{
			convertView.setPadding(0, 0,  0, 0);
		}
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		ImageLoader.getInstance().displayImage(((CarInfo)items.get(position)).getImageUrl(),holder.icon,options);
		
		holder.carModel.setText(((CarInfo)items.get(position)).getCarModel());
		holder.plateNumber.setText(((CarInfo)items.get(position)).getPlateNumber());
		// Units are appended to the raw values: 座 after seats, KM after range and 元 after each
		// price; a seat count of 5 shows as 5座.
		holder.seats.setText(((CarInfo)items.get(position)).getSeats()+"座");
		holder.powerType.setText(((CarInfo)items.get(position)).getPowerType());
		holder.mileage.setText("续航"+((CarInfo)items.get(position)).getMileage()+"KM");
		holder.transmission.setText(((CarInfo)items.get(position)).getTransmission());
		holder.price.setText(((CarInfo)items.get(position)).getPrice()+"元");
		holder.priceNight.setText(((CarInfo)items.get(position)).getNightPrice()+"元");
		holder.priceDay.setText(((CarInfo)items.get(position)).getDayPrice()+"元");
		// New listeners are set on every bind with this row's position, so a recycled view reports
		// the position it now shows, not the one it was inflated for.
		holder.icon.setOnClickListener(new SitePhotoClickListener(this,position));
		holder.orderButton.setOnClickListener(new SiteOrderClickListener(this,position));
		holder.costEstimatesButton.setOnClickListener(new SiteCostClickListener(this,position));
		return convertView;
	}
	
	private static class SiteHolder {
		ImageView icon;
		TextView carModel;
		TextView plateNumber;
		TextView seats;
		TextView powerType;
		TextView mileage;
		TextView transmission;
		TextView price;
		TextView priceNight;
		TextView priceDay;
		CheckedTextView orderButton;
		CheckedTextView costEstimatesButton;
	}
}
