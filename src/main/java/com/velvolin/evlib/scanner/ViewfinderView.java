/*
 * Draws the scanner overlay on top of the camera preview, using the framing rect from
 * CameraManager. Each pass draws corner brackets, masks the four regions outside the frame, and
 * places two centred hint lines above the frame. It then draws either the result bitmap or the
 * moving scan line. While no result bitmap is set, onDraw schedules a redraw of the frame area
 * every 15 ms, and each redraw moves the scan line down.
 */
package com.velvolin.evlib.scanner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.velvolin.evlib.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the scan line
 * animation.
 * 
 */
public final class ViewfinderView extends View {

	/**
	 * 扫描结果图片
	 */
	private Bitmap resultBitmap;

	/**
	 * 扫描线图片
	 */
	private Drawable scannerLine = null;
	/**
	 * 小文字提示
	 */
	private String hintText = null;
	/**
	 * 大文字提示
	 */
	private String hintBookText = null;
	/**
	 * 提示文字与扫描框的间距
	 */
	private int topMargin = 0;
	/**
	 * 文本边框
	 */
	private Rect textBounds = new Rect();

	/**
	 * 框宽度
	 */
	private int frameWidth = 50;

	/**
	 * 框高度
	 */
	private int frameHeight = 15;

	/**
	 * 绘制扫描线的矩形范围
	 */
	private Rect scanLineRect = new Rect();

	/**
	 * 下次绘制扫描线的位置
	 */
	private int scanLineTop = 0;

	/**
	 * 字体大小
	 */
	private int bigTextSize = 40;
	private int smallTextSize = 40;

	/**
	 * 垂直方向字体间隙
	 */
	private int textGapVertical = 5;

	private final Paint maskPaint = new Paint();
	/**
	 * 画笔
	 */
	private Paint textPaint;
	private final int maskColor;
	private final int resultColor;

	private final int frameColor;
	private Collection<ResultPoint> possibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources resources = getResources();

		// 资源文件加载
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);

		frameColor = resources.getColor(R.color.viewfinder_frame);

		scannerLine = resources.getDrawable(R.drawable.scanner_line);
		hintText = resources.getString(R.string.scanner_hint);
		hintBookText = resources.getString(R.string.scanner_hint_book);
		topMargin = resources.getDimensionPixelSize(R.dimen.scanner_top_margin);
		frameWidth = resources.getDimensionPixelSize(R.dimen.scanner_frame_width);
		frameHeight = resources.getDimensionPixelSize(R.dimen.scanner_frame_height);
		textPaint = new Paint();
		// 设置抗锯齿
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		// smallTextSize still holds its default of 40 here because the dimension is loaded two
		// lines later. onDraw sets the text size before drawing, so the real size applies there.
		textPaint.setTextSize(smallTextSize);
		textGapVertical = resources.getDimensionPixelSize(R.dimen.scanner_text_gap_vertical);
		smallTextSize = resources.getDimensionPixelSize(R.dimen.scanner_text_size_small);
		bigTextSize = resources.getDimensionPixelSize(R.dimen.scanner_text_size_big);
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {

		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制四个角
		maskPaint.setColor(getResources().getColor(R.color.button_normal));
		// Each corner is two overlapping bars, one horizontal and one vertical, each frameWidth
		// long and frameHeight thick. With 50 and 15, the top-left corner is a 50x15 bar plus a
		// 15x50 bar starting at frame.left and frame.top.
		canvas.drawRect(frame. left, frame. top, frame. left + frameWidth, frame. top + frameHeight, maskPaint);
		canvas.drawRect(frame. left, frame. top, frame. left + frameHeight, frame. top + frameWidth,
				maskPaint);
		canvas.drawRect(frame. right - frameWidth, frame. top, frame. right, frame. top + frameHeight, maskPaint);
		canvas.drawRect(frame. right - frameHeight, frame. top, frame. right, frame. top + frameWidth, maskPaint);
		canvas.drawRect(frame. left, frame. bottom - frameHeight, frame. left + frameWidth, frame. bottom, maskPaint);
		canvas.drawRect(frame. left, frame. bottom - frameWidth, frame. left + frameHeight, frame. bottom, maskPaint);
		canvas.drawRect(frame. right - frameWidth, frame. bottom - frameHeight, frame. right, frame. bottom,
				maskPaint);
		canvas.drawRect(frame. right - frameHeight, frame. bottom - frameWidth, frame. right, frame. bottom,
				maskPaint);
		// Draw the exterior (i.e. outside the framing rect) darkened
		maskPaint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four mask rects cover the full width above the frame, a left strip, a right strip, and
		// the full width below. The +1 offsets leave the frame's right and bottom edge pixels
		// unmasked.
		canvas.drawRect(0, 0, width, frame. top, maskPaint);
		canvas.drawRect(0, frame. top, frame. left, frame. bottom + 1, maskPaint);
		canvas.drawRect(frame. right + 1, frame. top, width, frame. bottom + 1, maskPaint);
		canvas.drawRect(0, frame. bottom + 1, width, height, maskPaint);

		// 绘制提示文字
		textPaint.setColor(getResources().getColor(R.color.main_tab_bg));
		textPaint.setTextSize(smallTextSize);
		textPaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
		int textHeight = textBounds.height();
		// textY is a baseline. The small hint sits topMargin plus its own height above the frame
		// top. The big hint sits a further 2*textGapVertical plus its own height higher. Both are
		// centred using the measured text width.
		int textY = frame. top - topMargin - textHeight;
		canvas.drawText(hintText, (width - textBounds.width()) / 2, textY, textPaint);

		textPaint.setTextSize(bigTextSize);
		textPaint.setColor(getResources().getColor(R.color.button_normal));
		textPaint.getTextBounds(hintBookText, 0, hintBookText.length(), textBounds);
		textHeight = textBounds.height();
		canvas.drawText(hintBookText, (width - textBounds.width()) / 2, (textY - textGapVertical
				* 2)
				- textHeight, textPaint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			maskPaint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame. left, frame. top, maskPaint);
		} else {

			// 绘制扫描线
			maskPaint.setColor(frameColor);
			drawScanLine(frame, canvas);

			// Request another update after 15 ms, repainting only the
			// framing rect.
			postInvalidateDelayed(15, frame. left, frame. top, frame. right, frame. bottom);
		}
	}

	private void drawScanLine(Rect frame, Canvas canvas) {
		// The line advances 10 px per draw and is drawn 6 px tall, inset 6 px from the frame
		// sides. For a 300 px frame, it is drawn at offsets 10 to 280; at 290 the draw is skipped
		// and the offset resets to 0, giving 28 drawn positions and one blank frame per sweep.
		scanLineTop += 10;
		if (scanLineTop < frame. bottom - frame. top - 10) {
			scanLineRect.set(frame. left + 6, frame. top + scanLineTop + 6, frame. right - 6, frame. top
					+ 6 + scanLineTop + 6);
			scannerLine.setBounds(scanLineRect);
			scannerLine.draw(canvas);
		} else {
			scanLineTop = 0;
		}
	}

	public void clearResultBitmap() {
		resultBitmap = null;
		// Redraws the whole view. Because resultBitmap is now null, onDraw posts its delayed
		// redraws again and the scan line resumes.
		invalidate();
	}
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints. add(point);
	}
}
