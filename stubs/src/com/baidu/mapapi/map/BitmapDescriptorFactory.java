// Stand-in for the Baidu map SDK: draws a drawable resource or a view into an icon bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BitmapDescriptorFactory {

	/** Set by the first MapView; resources are read through it. */
	static Context appContext;

	public static BitmapDescriptor fromResource(int resId) {
		Resources resources = appContext.getResources();
		Drawable drawable = resources.getDrawable(resId, null);
		int size = Math.round(32 * resources.getDisplayMetrics().density);
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap, resources.getResourceEntryName(resId));
	}

	public static BitmapDescriptor fromView(View view) {
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The label has no counterpart in Baidu's descriptor; it joins the texts of the visible
		// TextViews, skipping hidden subtrees, so the icon's content can be read back as a content
		// description.
		StringBuilder label = new StringBuilder();
		collectTexts(view, label);
		return new BitmapDescriptor(bitmap, label.toString().trim());
	}

	private static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append(' ');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collectTexts(group.getChildAt(i), out);
		}
	}
}
