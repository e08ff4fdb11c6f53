/*
 * Shows bank names in a list inside the given content view and maps a tapped row back to its bank.
 * setBankList fills two parallel lists, and the adapter draws the names from one of them. The
 * cancel view only dismisses the popup, without calling the listener.
 */
package com.velvolin.evlib.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.BankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup (layout bank_select_popwindow) listing the banks to withdraw to; a tap on a bank hands it
 * to the listener and closes the popup.
 */
public class BankPickerPopup extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	public interface BankPickerListener {
		void onBankSelected(BankItem bank);
	}

	private final BankPickerListener listener;
	/**
	 * Kept parallel with bankNames: row i shows bankNames.get(i) and stands for banks.get(i).
	 */
	private final List<BankItem> banks = new ArrayList<BankItem>();
	private final List<String> bankNames = new ArrayList<String>();
	private final ArrayAdapter<String> adapter;

	public BankPickerPopup(Context context, View contentView, BankPickerListener listener) {
		// Full width, as tall as its content, focusable.
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.listener = listener;
		// a background lets a touch outside or back close the popup
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bankNames);
		ListView bankList = (ListView) contentView.findViewById(R.id.bank_list);
		bankList.setAdapter(adapter);
		bankList.setOnItemClickListener(this);
		contentView.findViewById(R.id.bank_cancel).setOnClickListener(this);
	}

	/**
	 * Replaces both lists in step, so an empty list leaves no rows. The adapter wraps bankNames
	 * itself, so it needs notifyDataSetChanged to redraw.
	 */
	public void setBankList(ArrayList<BankItem> bankList) {
		banks.clear();
		bankNames.clear();
		for (BankItem bank : bankList) {
			banks.add(bank);
			bankNames.add(bank.getBankName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes banks because rows follow bankNames in the same order.
		listener.onBankSelected(banks.get(position));
		dismiss();
	}

	@Override
	public void onClick(View view) {
		// cancel
		dismiss();
	}
}
