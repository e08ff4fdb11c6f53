/*
 * List adapter that shows action items, each as a time label and an image loaded through Universal
 * Image Loader with memory and disk caching. Items arrive through setItems, sortItems reorders
 * them newest first, and each row's views are kept in a holder stored as the row view's tag.
 */
package com.velvolin.evlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.ActionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActionAdapter extends BaseAdapter{
	
	private ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	Comparator comparator = new ActionComparator(this);
	private Context context = null;
	
	/**
	 * Keeps the given list itself, not a copy, so the caller's later changes and this adapter's
	 * sorting act on the same list.
	 */
	public void setItems(ArrayList<ActionItem> items) {
		this.items = items;
	}
	
	public ActionAdapter(Context mContext){
		this.context = mContext;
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
	
	/**
	 * Sorts the held list in place through ActionComparator, so the latest parsed time comes
	 * first.
	 */
	public void sortItems(){
		Collections.sort(items, comparator);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionHolder holder = null;
		// A row is inflated only when no recycled view is offered; otherwise its views come from
		// the holder in the tag, avoiding repeated findViewById calls.
		if (convertView == null){
			holder = new ActionHolder();			
			convertView = LayoutInflater.from(context).inflate(R.layout.action_item, null);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
			holder.imageView = (ImageView)convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder = (ActionHolder)convertView.getTag();
		}
		
		holder.timeView.setText(items.get(position).getTime());
		// RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(),holder.imageView,options);
		return convertView;
	}
	
	class ActionHolder{
		TextView timeView;
		ImageView imageView;
	}

}
