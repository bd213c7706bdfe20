/*
 * Draws a page-curl effect over a LinearLayout. The layout's own rendering is captured as a
 * bitmap, and during a turn the corner nearest the touch is folded toward touchPoint, exposing a
 * white page on a gray background. A turn is driven either by touches through handleTouch, when
 * turnEnabled is set, or by startTurn. startTurn runs TurnPageTask, which moves touchPoint
 * leftward from the top-right corner on a background thread. Each frame, onDraw recomputes the
 * fold geometry from touchPoint and the corner, draws into the offscreen pageBitmap and copies
 * that bitmap to the screen. prepareBuffers must run before any frame, because it creates
 * bufferCanvas.
 */
package com.obnovia.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PageTurningLinearLayout extends LinearLayout {

	String tag = "PageTurningLinearLayout";

	/**
	 * Offscreen composite frame; bufferCanvas draws into it and onDraw copies it to the screen.
	 */
	Bitmap pageBitmap = null;
	/**
	 * Snapshot of the layout taken from the drawing cache when a turn starts; while it is null,
	 * the curl is not drawn.
	 */
	Bitmap currentPage = null;
	/**
	 * Same-size bitmap, filled once in prepareBuffers and drawn as the page revealed under the
	 * fold.
	 */
	Bitmap nextPage = null;
	Path frontPath, backPath;

	PointF touchPoint; // 当前触摸屏幕的点

	PointF edgeLeft, controlLeft, shadowTop, foldTop; // 水平方向的页边点，控制点，阴影点，折叠点
	PointF edgeRight, controlRight, shadowBottom, foldBottom; // 垂直方向的页边点，控制点，阴影点，折叠点
	int cornerX, cornerY; // 翻页所在的角
	float midX, midY; // 触摸点与角的中点

	Paint paint; // 画笔
	Canvas bufferCanvas; // 绘图用图 的画布
	/**
	 * How far touchPoint moves per step of startTurn's animation, each 1/25 of the view's size.
	 */
	float stepX, stepY; // 动态翻页的速度
	TurnFinishListener turnListener = null;
	/**
	 * Read on the UI thread to choose curl drawing over normal child drawing; written both there
	 * and on TurnPageTask's background thread.
	 */
	boolean turning = false;
	/**
	 * Fills every area where neither the cut page nor the revealed page is drawn, so the back of
	 * the fold shows in this color.
	 */
	int shadowColor = Color.LTGRAY; // 背景填充的颜色

	public PageTurningLinearLayout(Context context) {
		super(context);
		init();
	}

	public PageTurningLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageTurningLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void drawFrontPage(Canvas canvas, Bitmap bitmap)// 画正面
	{
		// 计算出需要填充的区域。
		frontPath.reset();
		// Outlines the folded-away piece: from edgeLeft along a curve to foldTop, straight through
		// the touch point to foldBottom, along a curve to edgeRight, and back through the corner.
		frontPath.moveTo(this.edgeLeft.x, this.edgeLeft.y);
		frontPath.quadTo(this.controlLeft.x, this.controlLeft.y,
				this.foldTop.x, this.foldTop.y);
		frontPath.lineTo(this.touchPoint.x, this.touchPoint.y);
		frontPath.lineTo(this.foldBottom.x, this.foldBottom.y);
		frontPath.quadTo(this.controlRight.x, this.controlRight.y,
				this.edgeRight.x, this.edgeRight.y);
		frontPath.lineTo(this.cornerX, this.cornerY);
		frontPath.close();

		canvas.save();
		// The DIFFERENCE clip leaves everything except the folded region, so the current page is drawn
		// with the turned corner cut away.
		canvas.clipPath(this.frontPath, Region.Op.DIFFERENCE);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, null); // 填充图片
		canvas.restore();
	}

	private void drawBackPage(Canvas canvas, Bitmap bitmap)// 画背面
	{
		// 计算出区域位置
		this.backPath.reset();
		// Joins shadowTop and shadowBottom, which lie on the two curves, to the page edges and the
		// corner, making a band smaller than frontPath.
		this.backPath.moveTo(this.edgeLeft.x, this.edgeLeft.y);
		this.backPath.lineTo(this.shadowTop.x, this.shadowTop.y);
		this.backPath.lineTo(this.shadowBottom.x, this.shadowBottom.y);
		this.backPath.lineTo(this.edgeRight.x, this.edgeRight.y);
		this.backPath.lineTo(this.cornerX, this.cornerY);
		this.backPath.close();

		canvas.save();
		// Intersecting with frontPath keeps the revealed page inside the folded area; the rest of
		// frontPath keeps the background color and looks like the back of the turned page.
		canvas.clipPath(this.frontPath);
		canvas.clipPath(this.backPath, Region.Op.INTERSECT);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
		canvas.restore();
	}

	private void calculateFoldPoints() {
		// 根据触摸点与角的中点计算翻页所需的各点座标。
		this.midX = ((this.touchPoint.x + this.cornerX) / 2.0F);
		this.midY = ((this.touchPoint.y + this.cornerY) / 2.0F);

		// Example with corner (400,600) and touch (200,500): the midpoint is (300,550), so
		// controlLeft is (275,600) and controlRight is (400,350), where the perpendicular bisector
		// of the touch–corner segment meets the corner's two edges. The touch point must differ
		// from the corner in both x and y, or these divisions are by zero.
		this.controlLeft.x = (this.midX - (this.cornerY - this.midY)
				* (this.cornerY - this.midY) / (this.cornerX - this.midX)); // 中垂线与角所在水平边的交点
		this.controlLeft.y = this.cornerY;
		this.controlRight.x = this.cornerX;
		this.controlRight.y = (this.midY - (this.cornerX - this.midX)
				* (this.cornerX - this.midX) / (this.cornerY - this.midY));// 中垂线与角所在垂直边的交点

		// Each edge point lies half as far again from the corner as its control point: in the
		// example, edgeLeft is (212.5,600) at distance 187.5 and edgeRight is (400,225) at
		// distance 375.
		this.edgeLeft.x = (this.controlLeft.x - (this.cornerX - this.controlLeft.x) / 2.0F);
		this.edgeLeft.y = this.cornerY;// 计算出翻页的水平页边点
		this.edgeRight.x = this.cornerX;
		this.edgeRight.y = (this.controlRight.y - (this.cornerY - this.controlRight.y) / 2.0F); // 计算出翻页的垂直页边点

		// 计算触摸点与控制点的连线与两页边点连线的交点
		this.foldTop = intersectLines(this.touchPoint, this.controlLeft,
				this.edgeLeft, this.edgeRight);
		// foldTop and foldBottom are where the lines from the touch point to each control point
		// cross the edgeLeft–edgeRight chord; both are new objects replacing the old ones.
		this.foldBottom = intersectLines(this.touchPoint, this.controlRight,
				this.edgeLeft, this.edgeRight);

		// 计算阴影点
		this.shadowTop.x = ((this.edgeLeft.x + this.controlLeft.x * 2.0F + this.foldTop.x) / 4.0F);
		this.shadowTop.y = ((this.controlLeft.y * 2.0F + this.edgeLeft.y + this.foldTop.y) / 4.0F);

		// (edge + 2·control + fold)/4 is the point halfway along the quadratic curve from the edge
		// point through the control point to the fold point, so both shadow points lie on the
		// drawn curves.
		this.shadowBottom.x = ((this.edgeRight.x + this.controlRight.x * 2.0F + this.foldBottom.x) / 4.0F);
		this.shadowBottom.y = ((this.controlRight.y * 2.0F + this.edgeRight.y + this.foldBottom.y) / 4.0F);
	}

	// 计算两条直线的交点
	public PointF intersectLines(PointF p1, PointF p2, PointF p3, PointF p4) {
		// Writes each line as y = slope·x + intercept and solves the pair for x. For example,
		// lines through (0,0),(1,1) and (0,2),(2,0) have slopes 1 and -1 and intercepts 0 and 2,
		// so x = (2-0)/(1+1) = 1 and y = 1. Each line needs two points with different x, and the
		// slopes must differ, or the float divisions give infinite or NaN values.
		PointF point = new PointF();
		float f1 = (p2.y - p1.y) / (p2.x - p1.x);
		float f2 = (p2.y * p1.x - p1.y * p2.x) / (p1.x - p2.x);
		float f3 = (p4.y - p3.y) / (p4.x - p3.x);
		float f4 = (p4.y * p3.x - p3.y * p4.x) / (p3.x - p4.x);
		point.x = ((f4 - f2) / (f1 - f3));
		point.y = (f2 + f1 * point.x);
		return point;
	}

	// 初始化变量
	public void init() {
		// Called by every constructor; the geometry points are then reused in place on each frame.
		this.frontPath = new Path();
		this.backPath = new Path();
		this.touchPoint = new PointF();
		this.edgeLeft = new PointF();
		this.controlLeft = new PointF();
		this.shadowTop = new PointF();
		this.foldTop = new PointF();
		this.edgeRight = new PointF();
		this.controlRight = new PointF();
		this.shadowBottom = new PointF();
		this.foldBottom = new PointF();
	}

	void setCornerFromTouch(float x, float y)// 根据坐标设置翻页的角
	{
		// Uses integer halves: on a view 401 wide, x = 200 picks corner 0 and x = 200.5 picks
		// corner 401.
		if (x <= getWidth() / 2)
			this.cornerX = 0;
		else
			this.cornerX = getWidth();
		if (y <= getHeight() / 2)
			this.cornerY = 0;
		else
			this.cornerY = getHeight();
	}

	public void startTurn(TurnFinishListener listener)// 开始自动翻页
	{
		this.turnListener = listener;
		// Starting at (width, 0) selects the top-right corner, so the automatic turn always folds
		// that corner.
		this.touchPoint.x = getWidth(); // 设定最右
		this.touchPoint.y = 0;
		setCornerFromTouch(this.touchPoint.x, this.touchPoint.y);
		setDrawingCacheEnabled(true); // 启用当前画布的缓冲,用绘图缓存处理。
		buildDrawingCache(); // 重新构建drawing缓存。

		// The old snapshot is recycled before a new one replaces it.
		if (this.currentPage != null) {
			this.currentPage.recycle();
			this.currentPage = null;
		}
		prepareBuffers(); // 为翻页做准备

		try {
			// If the snapshot fails, currentPage stays null and drawing falls back to the plain
			// layout while the task still runs.
			this.currentPage = Bitmap.createBitmap(getDrawingCache());

		} catch (Exception e) {

			this.currentPage = null;
		}

		destroyDrawingCache();

		// Divides as integers before storing as float: on a view 400 wide the step is 16 pixels,
		// so TurnPageTask's loop ends after 25 moves of 10 ms each.
		this.stepX = (getWidth() / 25);
		this.stepY = (getHeight() / 25);

		new TurnPageTask(this).execute(new Void[0]);
	}

	public boolean handleTouch(MotionEvent event) {
		// A move only updates touchPoint and switches on curl drawing; onDraw computes the
		// geometry later.
		if (event.getAction() == MotionEvent.ACTION_MOVE) // 判断移动动作
		{
			// bufferCanvas exists only after an ACTION_DOWN has run prepareBuffers, so a gesture
			// must start with a down event.
			this.bufferCanvas.drawColor(this.shadowColor);
			this.touchPoint.x = event.getX();
			this.touchPoint.y = event.getY();
			this.turning = true;
			postInvalidate();// 用于在非ui线程中绘
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.touchPoint.x = event.getX();
			this.touchPoint.y = event.getY();
			// The corner is chosen only on touch down, so the whole drag folds that one corner.
			setCornerFromTouch(this.touchPoint.x, this.touchPoint.y);
			setDrawingCacheEnabled(true);
			buildDrawingCache();
			if (this.currentPage != null) {
				this.currentPage.recycle();
				this.currentPage = null;
			}
			prepareBuffers();
			this.currentPage = Bitmap.createBitmap(getDrawingCache());
			destroyDrawingCache();
			postInvalidate();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.bufferCanvas.drawColor(this.shadowColor);
			// Moving the touch point back to the corner and clearing turning restores normal child
			// drawing on the next frame.
			this.touchPoint.x = this.cornerX;
			this.touchPoint.y = this.cornerY;
			this.turning = false;
			postInvalidate();
		}
		// Always true, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public void prepareBuffers() // 准备绘制缓存
	{
		// The bitmaps are sized from the view only on the first call; later calls just clear
		// bufferCanvas, so they keep the first dimensions.
		if (this.pageBitmap == null) {
			this.pageBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);// 生成底稿位图
			this.bufferCanvas = new Canvas(this.pageBitmap); // 把底稿与画布关联
			this.paint = new Paint(Paint.DITHER_FLAG); // 设置画笔

			this.nextPage = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);// - 也是创建底稿位图
			this.nextPage.eraseColor(-1); // 用白色填充位图
		}
		this.bufferCanvas.drawColor(this.shadowColor); // 画布用背景色填充
	}

	// 事件响应
	@Override
	@SuppressLint("WrongCall")
	protected void dispatchDraw(Canvas canvas) {
		// During a turn with a snapshot, children are not drawn; onDraw paints the composite
		// instead.
		if ((!this.turning) || (this.currentPage == null))
			super.dispatchDraw(canvas);
		else
			onDraw(canvas);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child,
			long drawingTime) {

		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void onDraw(Canvas locCanvas) {

		if ((!this.turning) || (this.currentPage == null))
			super.onDraw(locCanvas);
		else {
			// Order matters because each step draws over the last: clear to the background,
			// compute the points, cut the current page, then place the revealed page inside the
			// fold.
			this.bufferCanvas.drawColor(this.shadowColor);

			calculateFoldPoints();

			drawFrontPage(this.bufferCanvas, this.currentPage);

			drawBackPage(this.bufferCanvas, this.nextPage);

			locCanvas.drawBitmap(this.pageBitmap, 0.0F, 0.0F, this.paint);// 在组件中绘原图
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With turnEnabled false, touches are swallowed only while an automatic turn is running;
		// otherwise they are handled normally.
		return this.turnEnabled ? handleTouch(event)
				: this.turning ? true : super.onTouchEvent(event);
	}

	/**
	 * Defaults to false and is package-private, so touch-driven turning stays off unless code in
	 * this package sets it.
	 */
	boolean turnEnabled = false;
}
