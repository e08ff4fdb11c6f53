/*
 * Adapter for a share menu whose rows each show a ShareItem's icon resource and label. The
 * constructor copies the given items into its own list, so later changes to the caller's list do
 * not reach the menu, and the inflater comes from the context's system service.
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
import com.velvolin.evlib.model.ShareItem;

import java.util.ArrayList;

public class ShareMenuAdapter extends BaseAdapter{
	ArrayList items = new ArrayList();
	LayoutInflater inflater;
	
	 public ShareMenuAdapter(Context context, ArrayList items) {
		 // addAll copies the element references into the adapter's own list; a null list throws
		 // here.
		 this.items.addAll(items);
		 inflater = (LayoutInflater) context.getSystemService(
         Context.LAYOUT_INFLATER_SERVICE);
     }
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ShareHolder shareHolder;
		// Only new rows are inflated; recycled rows get their icon and label views from the
		// ShareHolder in the tag.
		if (view == null){
			view = inflater.inflate(R.layout.share_dialog_item, null);
			shareHolder = new ShareHolder();
			shareHolder.icon = (ImageView) view.findViewById(R.id.itemImage);
			shareHolder.label = (TextView) view.findViewById(R.id.itemText);
			view.setTag(shareHolder);
		}else{
			shareHolder = (ShareHolder) view.getTag();
		}
		
		shareHolder.icon.setImageResource( ((ShareItem)(items.get(i))).imageRes );
		shareHolder.label.setText(((ShareItem)(items.get(i))).label);
		
		return view;
	}

	private class ShareHolder{
		 ImageView icon;
		 TextView label;
	 }
}
