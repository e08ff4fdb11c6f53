/*
 * List adapter for a user's rental orders. Orders come in through setOrders, which keeps the given
 * list, or addOrders, which merges by order id; sortOrders puts the latest order time first via
 * CarListComparator, and clearOrders empties the held list. Each row shows start and end places,
 * order and return times and price, and turns numeric codes for order status, violations and
 * accidents into fixed text labels and colours.
 */
package com.velvolin.evlib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.OrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarListAdapter extends BaseAdapter{
	private List<OrderInfo> orders = new ArrayList<OrderInfo>();
	 Comparator comparator = new CarListComparator(this);
	private Context context = null;
	private LayoutInflater inflater;
	
	public CarListAdapter(Context mContext){
		this.context = mContext;
	}
	
	/**
	 * Appends orders whose id is not already held; an order whose id is held takes the place of the
	 * held one, so a reloaded page shows each order's new status. Each element's id must be
	 * non-null, since equals is called on it. Cost grows with both list sizes.
	 */
	public void addOrders(List<OrderInfo> orders){
		for(OrderInfo element : orders){
			boolean found = false;
			// Orders added earlier in this same call are searched too, so two input orders sharing
			// an id leave only the later one; the loop does not stop at a match, so every held
			// entry with that id is replaced.
			for(int i = 0; i < this.orders.size(); i++){
				if(element.getOrderId().equals(this.orders.get(i).getOrderId())){
					found = true;
					this.orders.set(i, element);
				}
			}
			if(!found){
				this.orders.add(element);
			}
		}
	}
	
	public void sortOrders(){
		Collections.sort(orders,comparator);
	}
	
	public void clearOrders(){
		this.orders.clear();
	}
	
	/**
	 * Raw List: the held list becomes the argument itself, so addOrders, clearOrders and
	 * sortOrders then change the caller's list.
	 */
	public void setOrders(List orders){
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHolder holder;
		 inflater = LayoutInflater.from(context);
		if (convertView == null){
			convertView = inflater.inflate(R.layout.history_order_item_new, null);
			holder = new OrderHolder();
			holder.returnCarTime = (TextView)convertView.findViewById(R.id.tv_return_car_time);
			holder.startPlace = (TextView)convertView.findViewById(R.id.tv_start);
			holder.orderStatus = (TextView)convertView.findViewById(R.id.tv_orderstatus);
			holder.endPlace = (TextView)convertView.findViewById(R.id.tv_end);
			holder.orderTime = (TextView)convertView.findViewById(R.id.tv_time);
			holder.price = (TextView)convertView.findViewById(R.id.tv_price);
			holder.accidentStatus = (TextView) convertView.findViewById(R.id.tv_youshigu);
			holder.violationStatus = (TextView)convertView.findViewById(R.id.tv_youweizhang);
			convertView.setTag(holder);
		}else{
			holder = (OrderHolder)convertView.getTag();
		}
		// Colours are reset before the status checks because a recycled row may still carry
		// colours set for another order.
		holder.orderStatus.setTextColor(context.getResources().getColor(R.color.button_normal));
		
		holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		holder.violationStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		holder.startPlace.setText(orders.get(position).getStartPlace());
		holder.endPlace.setText(orders.get(position).getEndPlace());
		holder.orderTime.setText(orders.get(position).getOrderTime());
		holder.returnCarTime.setText(orders.get(position).getReturnCarTime());
		holder.price.setText(orders.get(position).getPayMoney());
		String orderStatus = orders.get(position).getOrderStatus();
		String violationStatus =  orders.get(position).getViolationStatus();
		String accidentStatus = orders.get(position).getAccidentStatus();
		// Both side fields are made visible and all three labels cleared first, since a recycled
		// row may come from a cancelled order; a null or unknown code therefore leaves its label
		// empty.
		holder.violationStatus.setVisibility(View.VISIBLE);
		holder.accidentStatus.setVisibility(View.VISIBLE);
		holder.orderStatus.setText("");
		holder.violationStatus.setText("");
		holder.accidentStatus.setText("");
		
		// Order codes 1 to 8 each map to a label. Code 2, cancelled, also hides the violation and
		// accident fields and greys the status; codes 5 and 8 use origine, 6 and 7 dimgrey, and 1,
		// 3 and 4 keep button_normal.
		if(TextUtils.equals(orderStatus,"1")){
			holder.orderStatus.setText("已预约");
		}else if(TextUtils.equals(orderStatus,"2")){
			holder.orderStatus.setText("已取消");
			holder.violationStatus.setVisibility(View.GONE);
			holder.accidentStatus.setVisibility(View.GONE);
			holder.orderStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}else if(TextUtils.equals(orderStatus,"3")){
			holder.orderStatus.setText("已提车");
		}else if(TextUtils.equals(orderStatus,"4")){
			holder.orderStatus.setText("已还车");
		}else if(TextUtils.equals(orderStatus,"5")){
			holder.orderStatus.setText("待支付");
			holder.orderStatus.setTextColor(context.getResources().getColor(R.color.origine));
		}else if(TextUtils.equals(orderStatus,"6")){
			holder.orderStatus.setText("已支付");
			holder.orderStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}else if(TextUtils.equals(orderStatus,"7")){
			holder.orderStatus.setText("已完成");
			holder.orderStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}
		else if(TextUtils.equals(orderStatus,"8")){
			holder.orderStatus.setText("支付中");
			holder.orderStatus.setTextColor(context.getResources().getColor(R.color.origine));
		}
		
		// Violation codes 1 to 4: code 1 uses button_normal, code 2 origine, codes 3 and 4
		// dimgrey; any other code leaves an empty label in dimgrey.
		if(TextUtils.equals(violationStatus,"1")){
			holder.violationStatus.setText("违章核查中");
			holder.violationStatus.setTextColor(context.getResources().getColor(R.color.button_normal));
		}else if(TextUtils.equals(violationStatus,"2")){
			holder.violationStatus.setText("有违章待处理");
			holder.violationStatus.setTextColor(context.getResources().getColor(R.color.origine));
		}
		else if(TextUtils.equals(violationStatus,"3")){
			holder.violationStatus.setText("违章已处理");
			holder.violationStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}
		else if(TextUtils.equals(violationStatus,"4")){
			holder.violationStatus.setText("无违章");
			holder.violationStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}
		
		// Accident codes follow the same 1-to-4 scheme and colours as the violation codes.
		if(TextUtils.equals(accidentStatus,"1")){
			holder.accidentStatus.setText("事故核查中");
			holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.button_normal));
		}else if(TextUtils.equals(accidentStatus,"2")){
			holder.accidentStatus.setText("有事故待处理");
			holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.origine));
		}else if(TextUtils.equals(accidentStatus,"3")){
			holder.accidentStatus.setText("事故已处理");
			holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}
		else if(TextUtils.equals(accidentStatus,"4")){
			holder.accidentStatus.setText("无事故");
			holder.accidentStatus.setTextColor(context.getResources().getColor(R.color.dimgrey));
		}
		return convertView;
	}

	/**
	 * Holds the eight text views of one row; getView stores it as the row view's tag and reads it
	 * back for recycled views.
	 */
	public static class OrderHolder{
		public TextView startPlace;
		public TextView orderStatus;
		public TextView endPlace;
		public TextView orderTime;
		public TextView returnCarTime;
		public TextView price;
		public TextView violationStatus;
		public TextView accidentStatus;
	}

}
