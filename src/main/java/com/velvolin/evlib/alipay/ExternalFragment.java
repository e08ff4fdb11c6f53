/*
 * Shows a support-library fragment whose whole view is the pay_external layout, inflated with
 * attachToRoot false because the fragment manager attaches the returned view itself.
 */
package com.velvolin.evlib.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvolin.evlib.R;

public class ExternalFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pay_external, container, false);
		return root;
	}
}
