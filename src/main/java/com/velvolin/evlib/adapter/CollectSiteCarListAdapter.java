/*
 * Adapts a list of CarInfo entries for display. Each row shows an image loaded with Universal
 * Image Loader, the model, plate, seats, power type, range, transmission and three prices. Rows
 * reuse their inflated views through a ViewHolder kept in the view tag. Taps on the icon and on
 * the order button go to ItemClickListener and ItemOrderClickListener. These read the
 * package-visible items and listener fields and report the row position to the ProgressListener.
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
import com.velvolin.evlib.ProgressListener;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectSiteCarListAdapter extends BaseAdapter {

	private Context context;
	//网络请求数据
	List items = new ArrayList();
	ProgressListener listener;

	public CollectSiteCarListAdapter(Context context, ArrayList items,ProgressListener listener) {
		this.context = context;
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
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A fresh view is inflated only when no recycled view is offered; otherwise the holder is
		// taken from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.site_vlistview_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			holder.licensePlate = (TextView) view.findViewById(R.id.tv_license_plate);
			holder.mileage = (TextView) view.findViewById(R.id.tv_mileage);
			holder.order = (CheckedTextView) view.findViewById(R.id.tv_order);
			holder.carModel = (TextView) view.findViewById(R.id.tv_car_model);
			holder.seats = (TextView) view.findViewById(R.id.tv_seats);
			holder.powerType = (TextView) view.findViewById(R.id.tv_power_type);
			holder.automatic = (TextView) view.findViewById(R.id.tv_automatic);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.priceNight = (TextView) view.findViewById(R.id.tv_price_night);
			holder.priceDay = (TextView) view.findViewById(R.id.tv_price_day);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The options are rebuilt on every bind. They cache images in memory and on disk, and
		// RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(((CarInfo) items.get(position)).getImageUrl(), holder.icon, options);
		holder.carModel.setText(((CarInfo) items.get(position)).getCarModel());
		holder.licensePlate.setText(((CarInfo) items.get(position)).getLicensePlate());
		// Units are appended as text, e.g. seats 5 shows "5座", range 300 shows "续航300KM" and a
		// price of 20 shows "20元".
		holder.seats.setText(((CarInfo) items.get(position)).getSeats()+"座");
		holder.powerType.setText(((CarInfo) items.get(position)).getPowerType());
		holder.mileage.setText("续航"+((CarInfo) items.get(position)).getMileage()+"KM");
		holder.automatic.setText(((CarInfo) items.get(position)).getTransmission());
		holder.price.setText(((CarInfo) items.get(position)).getPrice()+"元");
		holder.priceNight.setText(((CarInfo) items.get(position)).getNightPrice()+"元");
		holder.priceDay.setText(((CarInfo) items.get(position)).getDayPrice()+"元");
		// New listeners are created on each bind so that a recycled row reports the position it
		// now shows, not the one it was first built for.
		holder.icon.setOnClickListener(new ItemClickListener(CollectSiteCarListAdapter.this,position));
		holder.order.setOnClickListener(new ItemOrderClickListener(CollectSiteCarListAdapter.this,position));
		return view;
	}

	private static class ViewHolder {
		ImageView icon;// 车辆图标
		TextView licensePlate;// 车牌号
		TextView mileage;// 续航
		CheckedTextView order;// 预约
		TextView carModel;// 车辆型号
		TextView seats;// 座位数
		TextView powerType;// 动力类型
		TextView automatic;// 是否自动挡
		TextView price;// 价格
		TextView priceNight;// 夜间

		TextView priceDay;// 白天租金

	}
}
