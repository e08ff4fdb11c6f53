/*
 * Orders camera sizes from largest pixel area to smallest.
 */
package com.velvolin.evlib.scanner;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {

	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		return compareSizes(a, b);
	}

	public int compareSizes(Camera.Size sizeA, Camera.Size sizeB) {
		// 用宽度乘以高度算出分辨率的像素总面积，然后比较大小。
		long aPixels = sizeA.height * sizeA.width;
		long bPixels = sizeB.height * sizeB.width;
		if (bPixels < aPixels) {	// 如果a的分辨率大返回负整数；
			return -1;
		}
		if (bPixels > aPixels) {	// 如果b的分辨率大返回正整数；
			return 1;
		}
		return 0;
	}

}
