/*
 * Custom view drawn over the camera preview. It darkens everything outside CameraManager's framing
 * rectangle and draws corner brackets, a hint text chosen by scan type, a pulsing centre line, and
 * candidate points fed in through addPossibleResultPoint. When a result bitmap is set, it is drawn
 * inside the frame in place of the brackets, text and animation. Points are double-buffered: each
 * frame shows the newly collected set large and opaque, and the previous frame's set small and
 * half transparent. While no result bitmap is shown, redraws of the frame area are rescheduled
 * every 100 ms.
 */
package com.obnovia.xunxin.capture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class ViewfinderView extends View {
	/**
	 * Display density, shared by all instances and overwritten by each constructor; it turns dp
	 * sizes into pixels for the corners, the text size and the text offset.
	 */
	private static float density;
	/**
	 * Alpha values for the centre line, stepped one entry per frame, so the line fades up to 255
	 * and back down over eight frames.
	 */
	private static final int[] scanAlphaTable = { 0, 64, 128, 192, 255, 192,
			128, 64 };
	private final Paint paint;
	/**
	 * Points drawn on the previous frame; null when the last frame had none, in which case no
	 * faded points are drawn.
	 */
	private Collection previousPossibleResultPoints;
	/**
	 * Points collected since the last frame; replaced with a new set each time a non-empty set is
	 * drawn.
	 */
	private Collection possibleResultPoints;
	private Bitmap resultBitmap;
	private int scanAlphaIndex;
	private final int laserColor;
	private final int frameColor;
	private final int maskColor;
	private final int resultColor;
	private final int possibleResultColor;
	/**
	 * The initial 5 is replaced in the constructor by 2 dp converted to pixels.
	 */
	private int cornerThickness = 5;
	private int cornerLength;
	/**
	 * Selects the hint text in onDraw; any value that matches no branch there falls back to the
	 * scan_type_all string.
	 */
	private String scanType = "all";

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 初始化画笔
		paint = new Paint();

		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		possibleResultColor = resources.getColor(R.color.possible_result_points);
		scanAlphaIndex = 0;
		possibleResultPoints = new HashSet(5);
		// Example: at density 3.0, corners become 90 px long and 6 px thick.
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		cornerLength = (int) (30 * density);
		// 将dp转换成像素
		cornerThickness = (int) (2 * density);
	}

	/**
	 * With the bitmap removed, onDraw switches back to the mask colour, brackets and animation,
	 * and invalidate() forces that redraw.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * The point is only stored here and appears on the next onDraw.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		// Without a framing rectangle nothing at all is drawn, not even the mask.
		Rect frame = CameraManager.get().getFramingRect();
		// 扫描框中的宽和高
		if (frame == null) {
			return;
		}
		// 获取屏幕的宽和高
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Four rectangles cover the areas above, left, right and below the frame; the +1 on right
		// and bottom starts the mask one pixel past those edges, so the frame edges stay
		// uncovered.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// 画出扫描框外面的阴影部分，共四个部分
		// 扫描框的上面阴影部分
		canvas.drawRect(0, 0, width, frame.top, paint);
		// 扫描框的左边面阴影部分
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		// 扫描框的右边阴影部分
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		// 扫描框的下面阴影部分
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			// The bitmap is drawn at its own size from the frame's top-left corner, not scaled to
			// the frame.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			// 画扫描框边上的角，总共8个部分
			paint.setColor(frameColor);
			// 左上角的两个线段
			canvas.drawRect(frame.left - cornerThickness, frame.top
					- cornerThickness, frame.left + cornerLength, frame.top,
					paint);
			// Each corner is two bars cornerThickness wide, placed outside the frame edge and
			// reaching cornerLength along it, so the preview inside the frame stays uncovered.
			canvas.drawRect(frame.left - cornerThickness, frame.top, frame.left,
					frame.top + cornerLength, paint);

			// 右上角的两个线段
			canvas.drawRect(frame.right - cornerLength, frame.top
					- cornerThickness, frame.right + cornerThickness,
					frame.top, paint);
			canvas.drawRect(frame.right, frame.top, frame.right
					+ cornerThickness, frame.top + cornerLength, paint);

			// 左下角的两个线段
			canvas.drawRect(frame.left, frame.bottom, frame.left + cornerLength,
					frame.bottom + cornerThickness, paint);
			canvas.drawRect(frame.left - cornerThickness, frame.bottom
					- cornerLength, frame.left, frame.bottom + cornerThickness,
					paint);

			// 右下角的两个线段
			canvas.drawRect(frame.right - cornerLength, frame.bottom,
					frame.right, frame.bottom + cornerThickness, paint);
			canvas.drawRect(frame.right, frame.bottom - cornerLength,
					frame.right + cornerThickness, frame.bottom
							+ cornerThickness, paint);

			// 设置文本字体大小
			paint.setColor(Color.rgb(184, 184, 184));
			// Text size and the 28 dp offset below the frame scale with density; x centres the
			// text, e.g. a 1080 px canvas and 300 px text give x = 390.
			paint.setTextSize(14 * density);
			if (scanType.equalsIgnoreCase("waybill_num")) { // 物流单号扫描
				String waybill_num = getResources().getString(
						R.string.scan_type_waybill_num);
				canvas.drawText(waybill_num,
						(width - paint.measureText(waybill_num)) / 2,
						frame.bottom + (28 * density), paint);
			} else if (scanType.equalsIgnoreCase("add_goods")
					|| scanType.equalsIgnoreCase("goods_house")) {
				// add_goods and goods_house share this hint string.
				String add_goods = getResources().getString(
						R.string.scan_type_add_goods);
				canvas.drawText(add_goods,
						(width - paint.measureText(add_goods)) / 2,
						frame.bottom + (28 * density), paint);
			} else if (scanType.equalsIgnoreCase("bing_qrcode")) {
				String my_goods = getResources().getString(
						R.string.scan_type_bing_qrcode);
				canvas.drawText(my_goods,
						(width - paint.measureText(my_goods)) / 2,
						frame.bottom + (28 * density), paint);
			} else if (scanType.equalsIgnoreCase("send_gift")) { // 送礼
				String send_gift = getResources().getString(
						R.string.scan_type_send_gift);
				canvas.drawText(send_gift,
						(width - paint.measureText(send_gift)) / 2,
						frame.bottom + (28 * density), paint);
			} else if (scanType.equalsIgnoreCase("receive_qrcode")) {
				String receive_qrcode = getResources().getString(
						R.string.scan_type_receive_qrcode);
				canvas.drawText(receive_qrcode,
						(width - paint.measureText(receive_qrcode)) / 2,
						frame.bottom + (28 * density), paint);
			} else {
				String my_goods = getResources()
						.getString(R.string.scan_type_all);
				canvas.drawText(my_goods,
						(width - paint.measureText(my_goods)) / 2,
						frame.bottom + (28 * density), paint);
			}
			// 绘制中间的线，每次刷新改变其透明度
			paint.setColor(laserColor);
			// The index advances modulo the table length, so after entry 7 (alpha 64) it wraps to
			// entry 0 (alpha 0).
			paint.setAlpha(scanAlphaTable[scanAlphaIndex]);
			scanAlphaIndex = (scanAlphaIndex + 1) % scanAlphaTable.length;
			// The line runs from middle-1 to middle+2, inset 2 px from the frame's left edge and 1
			// px from its right edge.
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
					middle + 2, paint);

			// 绘制可能的结果点
			Collection currentPossible = possibleResultPoints;
			Collection currentLast = previousPossibleResultPoints;
			// An empty set stays in place and the previous set is cleared, so faded points vanish
			// one frame after candidates stop arriving.
			if (currentPossible.isEmpty()) {
				previousPossibleResultPoints = null;
			} else {
				// A new set is installed before drawing, so points added from now on go to the
				// next frame, while currentPossible becomes the next frame's faded set.
				possibleResultPoints = new HashSet(5);
				previousPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(possibleResultColor);
				for (Iterator it = currentPossible.iterator(); it.hasNext();) {
					ResultPoint point = (ResultPoint) it.next();
					// Point coordinates are offset by the frame's top-left corner, so they are
					// treated as relative to the framing rectangle.
					canvas.drawCircle(frame.left + point.getX(),
							frame.top + point.getY(), 6, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(possibleResultColor);
				for (Iterator it = currentLast.iterator(); it.hasNext();) {
					ResultPoint point = (ResultPoint) it.next();
					canvas.drawCircle(frame.left + point.getX(),
							frame.top + point.getY(), 3, paint);
				}
			}
			// Request another update at the animation interval, but only
			// repaint the framing rectangle,
			// not the entire viewfinder mask.
			postInvalidateDelayed(100, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}

	/**
	 * Takes effect on the next onDraw; no invalidate is issued here.
	 */
	public void setType(String scanType) {
		this.scanType = scanType;
	}

}
