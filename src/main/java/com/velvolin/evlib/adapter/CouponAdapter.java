/*
 * List adapter for coupons, which refresh sorts in place with the largest amount first through
 * CouponComparator. The valid flag picks one of two row layouts when a row is inflated and,
 * together with selectionEnabled, decides whether the selection icon may show; each coupon's own
 * isSelected state then shows or hides it.
 */
package com.velvolin.evlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CouponAdapter extends BaseAdapter{
	private boolean valid = true;
	/**
	 * Raw list whose elements are cast to Coupon in getView; it must be non-null by the time the
	 * list view asks for the count.
	 */
	private ArrayList coupons = null;
	private Context context = null;
	private boolean selectionEnabled = true;
	
	Comparator comparator = new CouponComparator(this);
	
	/**
	 * The coupon list is kept as given, not copied, so refresh reorders the caller's list.
	 */
	public CouponAdapter(Context mContext,boolean valid,ArrayList coupons,boolean selectionEnabled){
		this.context = mContext;
		this.valid = valid;
		this.coupons = coupons;
		this.selectionEnabled = selectionEnabled;
	}
	
	/**
	 * The new value drives the icon at once, but the layout choice only for rows inflated
	 * afterwards; recycled rows keep the layout they were inflated with.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void refresh(){
		Collections.sort(coupons, comparator);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponHolder holder = null;
		if (convertView == null){
			// The valid and expired layouts must both contain the same five view ids, since the
			// holder looks them up the same way for either.
			if(valid)
				convertView = LayoutInflater.from(context).inflate(R.layout.my_coupon_item, null);
			else
				convertView = LayoutInflater.from(context).inflate(R.layout.my_coupon_item_out_of_date, null);
			
			holder = new CouponHolder();
			holder.amount = (TextView)convertView.findViewById(R.id.tv_amount);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.validity = (TextView)convertView.findViewById(R.id.tv_validity);
			holder.content = (TextView)convertView.findViewById(R.id.tv_content);
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		}else{
			holder = (CouponHolder)convertView.getTag();
		}
		
		holder.amount.setText(((Coupon)coupons.get(position)).getAmount());
		holder.title.setText(((Coupon)coupons.get(position)).getTitle());
		holder.validity.setText(((Coupon)coupons.get(position)).getValidity());
		holder.content.setText(((Coupon)coupons.get(position)).getContent());
		// The icon shows only when selection is enabled, the coupons are valid and this coupon is
		// selected; every other case hides it, so a recycled row never keeps an icon from another
		// coupon.
		if(selectionEnabled&&valid){
			if(((Coupon)coupons.get(position)).isSelected()){
				holder.selectIcon.setVisibility(View.VISIBLE);
			}else{
				holder.selectIcon.setVisibility(View.GONE);
			}
		}else{
			holder.selectIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class CouponHolder{
		TextView amount;
		TextView title;
		TextView validity;
		TextView content;
		ImageView selectIcon;
	}
}
