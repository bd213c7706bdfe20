/*
 * Shows the detail screen for one goods item and routes the actions taken on it. onCreate reads a
 * GoodsBean from the launching intent, or re-reads it through GoodsDao when a SalesBean is passed.
 * It then fills in price, stock, specs, description, the square cover pager and the image-text
 * list below it, and starts the stock check, the related-goods task and the voice download. Items
 * with stateFlag 1 or 2 show a promotion block whose countdown is redrawn by refreshCountdown,
 * which posts message 0 to handler one second later. The "pre_view" extra set to 1 switches to a
 * preview or snapshot layout without the purchase parts. The single mediaPlayer is shared by
 * playVoice, stopVoice, onPause and onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.file.FileUtil;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.StringUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.ScrollViewContainer;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SalesBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.srv.im.media.UploadConfig;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.PhotoPagerAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.MyScrollView;
import com.obnovia.xunxin.biz.view.OnRectChangedListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, OnRectChangedListener {

	/**
	 * Passed to CommonDialog as its tag when the delete confirmation is built.
	 */
	private String TAG = "GoodsDetailActivity";
	Context context = null;
	
	TextView titleText;
	View blankView;
	private MyScrollView scrollView;
	
	GoodsBean goodsBean = null;
	MediaPlayer mediaPlayer = null;
	ImageView backIcon;
	ImageView shareIcon;
	ImageView voiceIcon;
	private TextView priceText;
	private ImageView loveIcon;
	private TextView salesVolText;
	TextView storageText;
	private TextView descText;
	private TextView pvText;
	private TextView serveText;
	private ImageView goodsHotIcon;
	private ViewPager viewPager;
	private ViewGroup indicatorGroup;
	ImageView[] indicators;
	
	/**
	 * Directory under the SD card where downloaded voice files are kept; set in onCreate and
	 * ending in a separator, so a file name can be appended directly.
	 */
	String voicePath = "";
	private ImageView payOnlineIcon;
	
	/**
	 * Three fixed slots for related goods; onClick opens the moreGoods entry whose index matches
	 * the tapped layout.
	 */
	RelativeLayout[] moreItemLayouts = new RelativeLayout[3];
	ImageView[] moreItemImages = new ImageView[3];
	TextView[] moreItemNames = new TextView[3];
	TextView[] moreItemPrices = new TextView[3];
	GoodsBean[] moreGoods = new GoodsBean[3];
	List goodsList;
	private RelativeLayout lowerLayout;
	private TextView lowerVolText;
	/**
	 * True while the screen counts down to a promotion's start; refreshCountdown uses it to send
	 * the refresh broadcast once, when the start time is crossed.
	 */
	boolean countingDown = false;
	/**
	 * Receives the delayed message 0 from refreshCountdown and is handed to GoodsHttpInterface
	 * with id 3; onDestroy clears messages 0 to 3 from it.
	 */
	GoodsDetailHandler handler = new GoodsDetailHandler(this);
	
	/**
	 * Cover bitmap: decoded at once for a local cover, filled asynchronously for a remote one, and
	 * left null when there is no cover or the local file is missing.
	 */
	Bitmap coverBitmap = null;
	private RelativeLayout supportLayout;
	LinearLayout titleLayout;
	TitlePopupWindow popupMenu;
	/**
	 * Display density, used throughout as (int)(dp * density + 0.5) to turn dp sizes into pixels.
	 */
	float density;
	RelativeLayout moreLayout;
	int screenWidth;
	int screenHeight;
	RelativeLayout storageLayout;
	ImageView plusIcon;
	ImageView minusIcon;
	TextView snumText;
	ProgressBar progressBar;
	private RelativeLayout buyNumLayout;
	EditText buyNumEdit;
	View loadingView;
	private LinearLayout bottomMenu;
	private View bottomMenuBg;
	/**
	 * Incremented by newPhotoFile on each call, so files from one screen instance are named 1.jpg,
	 * 2.jpg and so on.
	 */
	int photoCounter;
	private TextView oldPriceText;
	private TextView startTimeText;
	private TextView dayText;
	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;
	private SalesBean salesBean;
	private TextView editSalesText;
	private LinearLayout dayLayout;
	private LinearLayout hourLayout;
	private LinearLayout minuteLayout;
	/**
	 * Quantity the user has chosen; it is subtracted from the promotion's remaining count and is
	 * reset to 0 in onCreate.
	 */
	int buyNum;
	private RelativeLayout serveLayout;
	private LinearLayout loveLayout;
	private RelativeLayout addToSalesLayout;
	private RelativeLayout editGoodsLayout;
	private RelativeLayout deleteGoodsLayout;
	private RelativeLayout toDetailLayout;
	private ImageView toDetailIcon;
	DecimalFormat priceFormat;
	private LinearLayout imgTextItem;
	private LinearLayout resetTimeLayout;
	private LinearLayout resetNumLayout;
	
	private RelativeLayout pvLayout;
	/**
	 * Set in onCreate when the store's rate switch is 1; controls whether pv values are shown for
	 * the goods and for each spec row.
	 */
	private boolean showPvField = false;
	
	/**
	 * Needs mediaPlayer from onCreate. reset() returns the player to its idle state so a new data
	 * source can be set even after an earlier track. prepare() runs synchronously before start().
	 * The voice icon is then switched to a looping frame animation, and that drawable is handed to
	 * the completion listener. An IOException returns quietly and leaves the icon unchanged.
	 */
	void playVoice(String voicePath2) {
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(voicePath2);
			mediaPlayer.prepare();
			mediaPlayer.start();
			voiceIcon.setImageResource(R.anim.voice_playing);
			final AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon
					.getDrawable();
			animationDrawable.setOneShot(false);
			animationDrawable.start();
			mediaPlayer
					.setOnCompletionListener(new VoicePlaybackCompletionListener(this,animationDrawable));
		} catch (IOException e) {
			return;
		}

	}

	/**
	 * Times are in epoch seconds. The remaining span is split into days, hours, minutes and
	 * seconds; e.g. 93784 s left gives day 1 (86400), hour (7384/3600)=2, minute (184/60)=3,
	 * second 4. Units that are 0 have their layout hidden. Needs the countdown views and
	 * goodsBean.promotion that onCreate binds only for stateFlag 1 or 2.
	 */
	final void refreshCountdown() {
		long curTime = System.currentTimeMillis() / 1000;
		long startTime = goodsBean.promotion.startTime;
		// Before the start, the label reads "time until start" and the method schedules itself
		// again through message 0 after 1000 ms.
		if (startTime - curTime > 0) {
			startTimeText.setText("距开始时间");
			int day = (int) ((startTime - curTime) / (3600 * 24));
			int hour = (int) ((startTime - curTime - day * 24 * 3600) / 3600);
			int minute = (int) ((startTime - curTime - day * 24 * 3600 - hour * 3600) / 60);
			int second = (int) ((startTime - curTime - day * 24 * 3600 - hour * 3600 - minute * 60));
			if(day>0){
				dayText.setText(String.valueOf(day));
			}else{
				dayLayout.setVisibility(View.GONE);
			}
			if(hour>0){
				hourText.setText(String.valueOf(hour));
			}else{
				hourLayout.setVisibility(View.GONE);
			}
			if(minute>0){
				minuteText.setText(String.valueOf(minute));
			}else{
				minuteLayout.setVisibility(View.GONE);
			}
			secondText.setText(String.valueOf(second));
			handler.sendEmptyMessageDelayed(0, 1000);
			countingDown = true;
		} else {
			// The first call after the start time is crossed sends the refreshNowGoods broadcast
			// and clears the flag, so the broadcast goes out once per crossing.
			if (countingDown) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
				sendBroadcast(intent);
				countingDown = false;
			}
			long endTime = goodsBean.promotion.endTime;
			// The current time is read again because the start branch above may have taken a
			// moment; the end branch compares against this fresh value.
			curTime = System.currentTimeMillis() / 1000;
			if (endTime - curTime > 0) {
				
				startTimeText.setText("距结束时间");
				
				int day = (int) ((endTime - curTime) / (3600 * 24));
				int hour = (int) ((endTime - curTime - day * 24 * 3600) / 3600);
				int minute = (int) ((endTime - curTime - day * 24 * 3600 - hour * 3600) / 60);
				int second = (int) ((endTime - curTime - day * 24 * 3600 - hour * 3600 - minute * 60));
				
				// Layouts are set VISIBLE again in this branch because the start countdown may
				// have hidden them when a unit reached zero.
				if(day>0){
					dayLayout.setVisibility(View.VISIBLE);
					dayText.setText(String.valueOf(day));
				}else{
					dayLayout.setVisibility(View.GONE);
				}
				if(hour>0){
					hourLayout.setVisibility(View.VISIBLE);
					hourText.setText(String.valueOf(hour));
				}else{
					hourLayout.setVisibility(View.GONE);
				}
				if(minute>0){
					minuteLayout.setVisibility(View.VISIBLE);
					minuteText.setText(String.valueOf(minute));
				}else{
					minuteLayout.setVisibility(View.GONE);
				}
				secondText.setText(String.valueOf(second));
				
				// Keeps the one-second loop running until the end time passes.
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				// Once the promotion has ended, no further message is scheduled, so the loop
				// stops. The countdown and saving views are hidden, and the button text is set to
				// "add to promotion", which is the text onClick checks to open SalesAddActivity.
				// The shown price goes back to the normal price.
				resetTimeLayout.setVisibility(View.GONE);
				lowerLayout.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
				sendBroadcast(intent);
				editSalesText.setText("加入促销");
				priceText.setText(goodsBean.price+"");
			}
		}
	}
	

    /**
     * Acts only while audio is playing. The drawable is cast to AnimationDrawable because
     * playVoice set the animation resource before playback began, and the static play icon is
     * restored afterwards. Called from onPause, so leaving the screen stops playback.
     */
    final void stopVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
            animationDrawable.stop();
            voiceIcon.clearAnimation();
            voiceIcon.setImageResource(R.drawable.voice_play1);
        }
    }
    
    /**
     * Writes the bitmap as PNG into the next file from newPhotoFile; the quality argument of 100
     * has no effect for PNG. A failure to open, write, flush or close the stream makes the method
     * return null instead of the file, and the stream is closed in every case where it was opened.
     */
    public final File saveBitmap(Bitmap bm) {
		File myCaptureFile = newPhotoFile();
		
		boolean suc = true;
		// Bitmap.CompressFormat.PNG 图片格式
		FileOutputStream fostream = null;
		try {
			fostream = new FileOutputStream(myCaptureFile);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fostream);
			fostream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			suc = false;
		} catch (IOException e) {
			e.printStackTrace();
			suc = false;
		} finally {
			if (fostream != null) {
				try {
					fostream.close();
				} catch (IOException e) {
					e.printStackTrace();
					suc = false;
				}
			}
		}
		return suc ? myCaptureFile : null;
	}

	/**
	 * rectangle.top of the window's visible frame is the height taken by the status bar. offsetY
	 * gets 50 dp in pixels, e.g. 50*2.0+0.5 = 100 at density 2. offsetX gets the status bar height
	 * plus the title bar height. titleLayout.getHeight() is 0 until layout has run, so this must
	 * be called after the title bar is measured.
	 */
	public void updateTitleOffset() {
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int height = rectangle.top;
		float scale = getResources().getDisplayMetrics().density; // 屏幕密度
		int a1 = (int) (50 * scale + 0.5f);
		popupMenu.offsetY = a1;
		popupMenu.offsetX = height + titleLayout.getHeight();
	}

	// Opens the detail images (all but the first) in the photo viewer
	protected void showPhotos(int index) {
		// The index passed in is the tag set on each list image in onCreate, which is its position
		// in imageUrls. Because the cover at 0 is left out here, index - 1 is its position in this
		// list. Entries starting with "http" are passed as URLs and all others as local paths.
		// With one image or none, nothing is started.
		ArrayList list = new ArrayList();
		if (imageUrls.size() > 1) {
			for (int i = 1; i < imageUrls.size(); i++) {
				if (((String) imageUrls.get(i)).startsWith("http")) {
					ImageItem item = new ImageItem();
					item.setUrl((String) imageUrls.get(i));
					item.setDescription(" ");
					list.add(item);
				} else {
					ImageItem item = new ImageItem();
					item.setPath((String) imageUrls.get(i));
					item.setDescription(" ");
					list.add(item);
				}
			}
			Intent intent = new Intent(context, ViewPhotosActivity.class);
			intent.putExtra("photos_select_index", index - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos_list", list);
			intent.putExtras(bundle);
			((Activity) context).startActivity(intent);
			return;
		}
	}
	
	/**
	 * Index 0 is the cover shown in the pager; indices from 1 feed the image-text list and
	 * showPhotos. onCreate replaces this list with goodsBean.getImageUrls(), which may be null.
	 */
	List imageUrls = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_activity);
		titleLayout = (LinearLayout) findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.goods_title);
		productUrlBase = AppConfig.getBaseUrl() + "/product/product_detail.html?goods_id=";
		if(!StorePrefs.getInstance().getStoreDomain().equals("")){
			
			String temp = StorePrefs.getInstance().getStoreDomain();
			if(temp.startsWith("http://") || temp.startsWith("https://")){
				productUrlBase = temp+"/index.php?m=Service&c=Goods&a=goods_detail&id=";
			}else{
				productUrlBase = "http://"+temp+"/index.php?m=Service&c=Goods&a=goods_detail&id=";
			}
		}
		backIcon = (ImageView) findViewById(R.id.goods_back);
		shareIcon = (ImageView) findViewById(R.id.goods_share);
		density = getResources().getDisplayMetrics().density;
		Point screenSize = AppUtils
				.getScreenSize(this);
		screenHeight = screenSize.y;
		screenWidth = screenSize.x;
		context = this;
		
		if(StorePrefs.getInstance().getRateSwitch()==1){
			showPvField = true;
		}
		
		// The new GoodsBean is overwritten by the intent extra at once. When a "salesbean" extra
		// is present, the goods is re-read from GoodsDao by its goodsId instead. An empty goods
		// name only shows a "this goods does not exist" toast; setup goes on.
		goodsBean = new GoodsBean();
		loadingView = findViewById(R.id.loading_layout);
		Intent intent = getIntent();
		goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBean");
		
		salesBean =(SalesBean)intent.getSerializableExtra("salesbean");
		priceFormat = new DecimalFormat("0.00");
		
		if (salesBean!=null) {
			goodsBean = GoodsDao.getInstance().queryGoods(salesBean.goodsId);
		}
		if(TextUtils.isEmpty(goodsBean.goodsName)){
			Toast.makeText(context, "该商品不存在！", Toast.LENGTH_SHORT).show();
		}
		
		// One row per spec is added to the spec panel. Row 0 shows marketPrice when the goods is
		// in a promotion (stateFlag > 0) and price otherwise. Other rows show marketPrice unless
		// it holds the -1 marker, in which case price is shown. A storage of -1 is shown as "stock
		// sufficient"; any other value as "remaining N".
		if(goodsBean.getSpecs().size()>0){
			RelativeLayout specBgLayout = (RelativeLayout) findViewById(R.id.goods_spec_bg);
			specBgLayout.setOnClickListener(new HideLayoutClickListener(this,specBgLayout));
			LinearLayout specLayout = (LinearLayout) findViewById(R.id.goods_spec_ll);
			
			
			if(showPvField){
				RelativeLayout pvLayout1 = (RelativeLayout)specLayout.findViewById(R.id.pv_rl);
				pvLayout1.setVisibility(View.VISIBLE);
			}
			LinearLayout specItemLayout;
			for(int i=0;i<goodsBean.getSpecs().size();i++){
				specItemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.goods_spec_detail_item, null);
				TextView nameText = (TextView) specItemLayout.findViewById(R.id.name);
				TextView specPriceText = (TextView) specItemLayout.findViewById(R.id.price);
				TextView specStorageText = (TextView) specItemLayout.findViewById(R.id.storage);
				nameText.setText(goodsBean.getSpecs().get(i).name);
				if(i==0){
					specPriceText.setText(priceFormat.format((goodsBean.stateFlag>0?goodsBean.getSpecs().get(i).marketPrice:goodsBean.getSpecs().get(i).price))+"");
				}else{
					specPriceText.setText(priceFormat.format((goodsBean.getSpecs().get(i).marketPrice==-1d?goodsBean.getSpecs().get(i).price:goodsBean.getSpecs().get(i).marketPrice)));
				}
				
				specStorageText.setText(goodsBean.getSpecs().get(i).storage==-1?"库存充足":"剩余 "+goodsBean.getSpecs().get(i).storage+"");
				if(showPvField){
					RelativeLayout pvLayout1 = (RelativeLayout)specItemLayout.findViewById(R.id.pv_rl);
					TextView pvText = (TextView) specItemLayout.findViewById(R.id.pv);
					pvLayout1.setVisibility(View.VISIBLE);
					pvText.setText(priceFormat.format(goodsBean.getSpecs().get(i).pv));
				}
				specLayout.addView(specItemLayout);
			}
			RelativeLayout specSelectLayout = (RelativeLayout) findViewById(R.id.spec_select_rl);
			specSelectLayout.setVisibility(View.VISIBLE);
			specSelectLayout.setOnClickListener(new ShowLayoutClickListener(this,specBgLayout));
			TextView specNameText = (TextView) findViewById(R.id.spec_name_detail);
			specNameText.setText(goodsBean.getSpecNames());
		}
		
		mediaPlayer = new MediaPlayer();
		scrollView = (MyScrollView) findViewById(R.id.scroll_view);
		scrollView.setScrollViewListener(new GoodsDetailScrollListener(this));
		if(goodsBean.getImageUrls()!=null&&goodsBean.getImageUrls().size()>0 && goodsBean.getImageUrls().get(0).length()>0){
			if(goodsBean.getImageUrls().get(0).charAt(0) == 'h' || goodsBean.getImageUrls().get(0).charAt(0) == 'H'){
				// A cover starting with h/H is treated as a remote URL and loaded in the background
				// (coverBitmap stays null until it arrives); otherwise it is decoded from a local
				// file, and only if that file exists.
				ImageLoader.getInstance().loadImage(goodsBean.getImageUrls().get(0), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						coverBitmap = loadedImage;
					}
				});
			}else{
				if(new File(goodsBean.getImageUrls().get(0)).exists()){
					coverBitmap = BitmapFactory.decodeFile(goodsBean.getImageUrls().get(0));
				}
			}
		}
		popupMenu = new TitlePopupWindow(context,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Builds <sdcard>/ysx/voice/; this matches the "ysx/voice" folder handed to FileDownloader
		// further down.
		voicePath = AppUtils.getSdCardPath() + File.separator + "ysx" + File.separator + "voice" + File.separator;
		
		backIcon.setOnClickListener(new GoodsDetailFinishListener(this));
		shareIcon.setOnClickListener(new SharePopupClickListener(this));
		titleText.setText("商品详情");
		
		// The share popup has three entries in a fixed order; ShareOptionListener receives the
		// selection.
		popupMenu.setItemListener(new ShareOptionListener(this));
	    popupMenu.addItem(new PopupMenuItem(context, "朋友圈多图分享"));
	    popupMenu.addItem(new PopupMenuItem(context, "发送给朋友"));
	    popupMenu.addItem(new PopupMenuItem(context, "更多分享"));
		voiceIcon = (ImageView) findViewById(R.id.voice);
		loveLayout = (LinearLayout) findViewById(R.id.my_love);
		loveLayout.setOnClickListener(this);
		loveIcon = (ImageView) findViewById(R.id.love);
		goodsHotIcon = (ImageView) findViewById(R.id.goods_hot);
		if (goodsBean.isHot != 1) {
			goodsHotIcon.setVisibility(View.GONE);
		}
		priceText = (TextView) findViewById(R.id.goods_price);
		
		pvLayout = (RelativeLayout) findViewById(R.id.goods_pv_rl);
		pvText = (TextView) findViewById(R.id.goods_pv);
		// Goods-level pv is shown only when there are no specs; with specs, pv appears per spec
		// row instead.
		if(showPvField && goodsBean.specs.size()==0){
			pvLayout.setVisibility(View.VISIBLE);
			pvText.setText(priceFormat.format(goodsBean.goodsPv));
		}
		
		salesVolText = (TextView) findViewById(R.id.goods_sales_vol);
		storageText = (TextView) findViewById(R.id.goods_storage);
		storageLayout = (RelativeLayout) findViewById(R.id.goods_storage_rl);
		descText = (TextView) findViewById(R.id.goods_desc);
		serveLayout = (RelativeLayout) findViewById(R.id.goods_serve);
		toDetailLayout = (RelativeLayout) findViewById(R.id.to_goods_detail_rl);
		toDetailIcon = (ImageView) findViewById(R.id.to_goods_detail);
		serveText = (TextView) findViewById(R.id.goods_serve_tv);
		
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);// 用来显示图片的viewpager
		indicatorGroup = (ViewGroup) findViewById(R.id.view_group);
		indicatorGroup.setVisibility(View.GONE);
		buyNumLayout = (RelativeLayout) findViewById(R.id.buy_num_rl);
		minusIcon = (ImageView) findViewById(R.id.goods_look_num_jian);
		plusIcon = (ImageView) findViewById(R.id.goods_look_num_jia);
		payOnlineIcon = (ImageView) findViewById(R.id.pay_online);
		supportLayout = (RelativeLayout) findViewById(R.id.goods_support);
		snumText = (TextView) findViewById(R.id.goods_snum);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		moreLayout = (RelativeLayout) findViewById(R.id.goods_more_rl);
		blankView = findViewById(R.id.look_img_kong);
		buyNumEdit = (EditText) findViewById(R.id.buy_num);
		// Remaining promotion stock = num - salesNum - buyNum, shown with progress as an integer
		// percentage; e.g. num 50, salesNum 20, buyNum 0 give 30 and 30*100/50 = 60. buyNum still
		// holds its default 0 at this point. The same values are set again in the promotion block
		// below.
		if(goodsBean.stateFlag==2){
			snumText.setText(goodsBean.promotion.num-goodsBean.promotion.salesNum-buyNum+"");
			progressBar.setProgress((goodsBean.promotion.num-goodsBean.promotion.salesNum-buyNum)*100/goodsBean.promotion.num);
		}
		buyNum = 0;
		if(buyNum>0){
			minusIcon.setImageResource(R.drawable.sales_jian_seletor);
		}
		buyNumEdit.setText(buyNum+"");
		
		
		if(buyNum>0){
			minusIcon.setImageResource(R.drawable.sales_jian_seletor);
		}
		
		// Preview mode. reserved == 1 turns it into a "goods snapshot": buying, related goods and
		// love are hidden, and a button reopens the goods as freshly read from GoodsDao. Otherwise
		// it is a "goods preview". In both cases the bottom menu is hidden and the share icon gets
		// a different listener.
		if(intent.getIntExtra("pre_view", -1)==1){
			if(goodsBean.reserved==1){
				buyNumLayout.setVisibility(View.GONE);
				moreLayout.setVisibility(View.GONE);
				blankView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
				layoutParams.width = screenWidth;
				// The blank view fills what is left below the square pager: screen height minus 20
				// dp, minus screenWidth, minus 195 dp. E.g. 1920x1080 at density 3 gives
				// 1920-60-1080-585 = 195 px, and negative results are clamped to 0.
				layoutParams.height = screenHeight - (int) (20 * density + 0.5)
						- screenWidth - (int) (195 * density + 0.5);
				if(layoutParams.height<0){
					layoutParams.height=0;
				}
				blankView.setLayoutParams(layoutParams);
				loveLayout.setVisibility(View.GONE);
				toDetailLayout.setVisibility(View.VISIBLE);
				GoodsBean goodsBean2 = GoodsDao.getInstance().queryGoods(goodsBean.goodsId);
				toDetailIcon.setOnClickListener(new GoodsReopenListener(this, goodsBean2));
				titleText.setText("商品快照");
				shareIcon.setOnClickListener(new NoOpClickListener(this));
			}else{
				titleText.setText("商品预览");
				if(!TextUtils.isEmpty(goodsBean.link)){
					supportLayout.setVisibility(View.VISIBLE);
				}
				moreLayout.setVisibility(View.GONE);
				blankView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
				layoutParams.width = screenWidth;
				// Same fill as above but with 161.5 dp reserved; at 1920x1080, density 3, that
				// gives 1920-60-1080-485 = 295 px.
				layoutParams.height = screenHeight - (int) (20 * density + 0.5)
						- screenWidth - (int) (161.5 * density + 0.5);
				if(layoutParams.height<0){
					layoutParams.height=0;
				}
				blankView.setLayoutParams(layoutParams);
				shareIcon.setOnClickListener(new PlaceholderClickListener(this));
			}
			bottomMenu = (LinearLayout) findViewById(R.id.bottom_menu);
			bottomMenuBg = findViewById(R.id.botton_manu_bg);
			bottomMenu.setVisibility(View.GONE);
			bottomMenuBg.setVisibility(View.GONE);
		}
		// A storage of exactly 0 shows the plus icon in its pressed image; -1 (unlimited) does not
		// match this check.
		if(goodsBean.storage==0){
			plusIcon.setImageResource(R.drawable.sales_num_jia_press);
		}
		minusIcon.setOnClickListener(new DecreaseQuantityListener(this));
		plusIcon.setOnClickListener(new IncreaseQuantityListener(this));
		priceText.setText(priceFormat.format(goodsBean.price));
		// The displayed sales volume is the real count plus the configured base, e.g. 12 + 100
		// shows 112.
		salesVolText.setText(String.valueOf(goodsBean.salesVol+goodsBean.salesBase));
		// Stock is shown only when it is limited (not -1) and the screen is not a preview.
		if(goodsBean.storage!=-1 && intent.getIntExtra("pre_view", -1)!=1 ){
			storageLayout.setVisibility(View.VISIBLE);
			storageText.setText(String.valueOf(goodsBean.storage));
		}else{
			storageLayout.setVisibility(View.GONE);
		}
		if(intent.getIntExtra("pre_view", -1)!=1){
			// Outside preview the current stock is requested from the server with handler and
			// request id 3; the reply is not handled in this method.
			new GoodsHttpInterface(context, handler, 3).checkStorage(String.valueOf(goodsBean.goodsId));
		}
		// A goods link shows the pay-online icon, which opens it through OpenLinkListener.
		if (!TextUtils.isEmpty(goodsBean.link)) {
			supportLayout.setVisibility(View.VISIBLE);
			payOnlineIcon.setVisibility(View.VISIBLE);
			payOnlineIcon.setOnClickListener(new OpenLinkListener(this));
		}
		
		descText.setText(goodsBean.desc);
		if(!TextUtils.isEmpty(goodsBean.serve)){
			serveLayout.setVisibility(View.VISIBLE);
			serveText.setText(goodsBean.serve);
		}

		addToSalesLayout = (RelativeLayout) findViewById(R.id.add_to_sales);
		editGoodsLayout = (RelativeLayout) findViewById(R.id.edit_goods);
		deleteGoodsLayout = (RelativeLayout) findViewById(R.id.delete_goods);
		editSalesText = (TextView) findViewById(R.id.edit_sales);
		addToSalesLayout.setOnClickListener(this);
		editGoodsLayout.setOnClickListener(this);
		deleteGoodsLayout.setOnClickListener(this);
		// Promotion block for stateFlag 1 or 2. The saving is shown as price minus newPrice
		// followed by ")", e.g. 99 and 79 give "20.00)". The old price is struck through and the
		// promotion price takes its place. Setting the button text to "edit promotion" makes
		// onClick open SalesEditorActivity.
		if(goodsBean.stateFlag==1||goodsBean.stateFlag==2){
			editSalesText.setText("编辑促销");
			
			lowerLayout = (RelativeLayout) findViewById(R.id.goods_lower_layout);
			lowerLayout.setVisibility(View.VISIBLE);
			lowerVolText = (TextView) findViewById(R.id.goods_lower_vol);
			lowerVolText.setText(priceFormat.format((goodsBean.price-goodsBean.promotion.newPrice))+")");
			
			oldPriceText = (TextView) findViewById(R.id.goods_price_old);
			oldPriceText.setVisibility(View.VISIBLE);
			oldPriceText.setText("￥"+goodsBean.price);
			// 中划线
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceText.setText(priceFormat.format(goodsBean.promotion.newPrice));
			
			resetTimeLayout = (LinearLayout) findViewById(R.id.reset_time_ll);
			resetTimeLayout.setVisibility(View.VISIBLE);
			dayLayout = (LinearLayout) findViewById(R.id.sales_time_day_ll);
			hourLayout = (LinearLayout) findViewById(R.id.sales_time_hour_ll);
			minuteLayout = (LinearLayout) findViewById(R.id.sales_time_min_ll);
			secondText = (TextView) findViewById(R.id.sales_time_sec);
			minuteText = (TextView) findViewById(R.id.sales_time_min);
			hourText = (TextView) findViewById(R.id.sales_time_hour);
			dayText = (TextView) findViewById(R.id.sales_time_day);
			startTimeText = (TextView) findViewById(R.id.to_start_time);
			
			// Long-running promotions have no countdown, so refreshCountdown is never called and
			// no timer message is ever posted.
			if(goodsBean.promotion.isLongTime ==1){
				resetTimeLayout.setVisibility(View.GONE);
			}else{
				refreshCountdown();
			}
			
			
			if(goodsBean.stateFlag==2){
				resetNumLayout = (LinearLayout) findViewById(R.id.reset_num_ll);
				resetNumLayout.setVisibility(View.VISIBLE);
				snumText.setText(goodsBean.promotion.num-goodsBean.promotion.salesNum-buyNum+"");
				progressBar.setProgress((goodsBean.promotion.num-goodsBean.promotion.salesNum-buyNum)*100/goodsBean.promotion.num);
			}

		}

		// From here on, imageUrls is the goods' own list; every later use checks it for null or
		// size first.
		imageUrls = goodsBean.getImageUrls();

		moreItemLayouts[0] = (RelativeLayout) findViewById(R.id.the_more_rl_1);
		moreItemLayouts[0].setOnClickListener(this);
		moreItemImages[0] = (ImageView) findViewById(R.id.more_img1);
		moreItemNames[0] = (TextView) findViewById(R.id.more_name1);
		moreItemPrices[0] = (TextView) findViewById(R.id.more_price1);
		moreItemLayouts[1] = (RelativeLayout) findViewById(R.id.the_more_rl_2);
		moreItemLayouts[1].setOnClickListener(this);
		moreItemImages[1] = (ImageView) findViewById(R.id.more_img2);
		moreItemNames[1] = (TextView) findViewById(R.id.more_name2);
		moreItemPrices[1] = (TextView) findViewById(R.id.more_price2);
		moreItemLayouts[2] = (RelativeLayout) findViewById(R.id.the_more_rl_3);
		moreItemLayouts[2].setOnClickListener(this);
		moreItemImages[2] = (ImageView) findViewById(R.id.more_img3);
		moreItemNames[2] = (TextView) findViewById(R.id.more_name3);
		moreItemPrices[2] = (TextView) findViewById(R.id.more_price3);

		// Related goods are looked up only when the first "|"-separated part of categoryId is a
		// number. Integer.valueOf normalises it, e.g. "007|x" starts the task with "7". Otherwise
		// the related section is hidden and the blank view fills the gap, using the same 161.5 dp
		// calculation as the preview case.
		if (TextUtils.isEmpty(goodsBean.categoryId)) {
			moreLayout.setVisibility(View.GONE);
			blankView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = blankView.getLayoutParams();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight - (int) (20 * density + 0.5)
					- screenWidth - (int) (161.5 * density + 0.5);
			if(layoutParams.height<0){
				layoutParams.height=0;
			}
			blankView.setLayoutParams(layoutParams);
		} else {
			String[] categoryParts = goodsBean.categoryId.split("\\|");
			if (TextUtils.isEmpty(categoryParts[0]) || !StringUtil.isNumeric(categoryParts[0])) {
				moreLayout.setVisibility(View.GONE);
				blankView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = blankView
						.getLayoutParams();
				layoutParams.width = screenWidth;
				layoutParams.height = screenHeight
						- (int) (20 * density + 0.5) - screenWidth
						- (int) (161.5 * density + 0.5);
				if(layoutParams.height<0){
					layoutParams.height=0;
				}
				blankView.setLayoutParams(layoutParams);
			} else {
				new RelatedGoodsTask(this)
						.execute(new String[] { Integer.valueOf(categoryParts[0]) + "" });
			}
		}
		// Page dots are built only for more than one image. Each 15x15 px dot has a 6x6 px
		// transparent spacer on both sides, and the first dot starts in the focused state.
		if (imageUrls != null && imageUrls.size() > 1) {
			indicators = new ImageView[imageUrls.size()];
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView indicatorView = new ImageView(context);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(15, 15);
				indicatorView.setLayoutParams(lp);
				ImageView indicatorView2 = new ImageView(context);
				ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(6, 6);
				indicatorView2.setLayoutParams(lp2);
				indicatorView2.setBackgroundColor(Color.TRANSPARENT);

				ImageView indicatorView3 = new ImageView(context);
				ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(6, 6);
				indicatorView3.setLayoutParams(lp3);
				indicatorView3.setBackgroundColor(Color.TRANSPARENT);
				indicators[i] = indicatorView;
				if (i == 0) {
					indicators[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					indicators[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
				indicatorGroup.addView(indicatorView2);
				indicatorGroup.addView(indicators[i]);
				indicatorGroup.addView(indicatorView3);
			}
		}
		// 添加图片滚动页面
		final PhotoPagerAdapter adapter = new PhotoPagerAdapter(context);
		// The pager is made square, screenWidth on each side.
		ViewGroup.LayoutParams layoutParams2 = viewPager.getLayoutParams();
		layoutParams2.width = screenWidth;
		layoutParams2.height = screenWidth;
		viewPager.setLayoutParams(layoutParams2);

		if (imageUrls == null || imageUrls.size() == 0) {
			viewPager.setBackgroundResource(R.drawable.commom_goods);
		} else {
			if (imageUrls.size() != 1) {
				ScrollViewContainer.scrollEnabled = true;
				LinearLayout imgTextLayout = (LinearLayout)findViewById(R.id.imgTextLL);
				for(int i=1;i<imageUrls.size();i++){
					imgTextItem  = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.imgtext_listitem, null);
					ImageView img = (ImageView)imgTextItem.findViewById(R.id.img);
					img.setTag(i);
					img.setOnClickListener(new GoodsDetailPhotoClickListener(GoodsDetailActivity.this));
					TextView text =(TextView)imgTextItem.findViewById(R.id.text);
					android.view.ViewGroup.LayoutParams layoutParams3 = img.getLayoutParams();
					layoutParams3.width = screenWidth;
					img.setLayoutParams(layoutParams3);
					String str = (String) imageUrls.get(i);
					String textitem = goodsBean.imageTexts.get(i);
					if(textitem.equalsIgnoreCase(" ")){
						text.setVisibility(View.GONE);
					}else{
						text.setText(textitem);
					}
					
					if(str.indexOf("h")==0 || str.indexOf("H")==0){
						ImageLoader.getInstance().displayImage(str, img,XunXinBizApplication.createEmptyPhotoOptions());
					}else{
						ImageLoader.getInstance().displayImage("file:///"+str, img,XunXinBizApplication.getInstance().goodsImageOptions, null);
					}
					img.setMaxWidth(screenWidth - (int) (30 * density + 0.5));
					img.setMaxHeight((int) (3840 * density + 0.5));
					
					imgTextLayout.addView(imgTextItem);
				}
				// Outside preview, a transparent 48 dp row without text is appended after the
				// image rows.
				if(intent.getIntExtra("pre_view", -1)!=1){
					imgTextItem  = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.imgtext_listitem, null);
					ImageView img = (ImageView)imgTextItem.findViewById(R.id.img);
					TextView text =(TextView)imgTextItem.findViewById(R.id.text);
					android.view.ViewGroup.LayoutParams layoutParams3 = img.getLayoutParams();
					layoutParams3.width = screenWidth;
					layoutParams3.height = (int) (48 * density + 0.5);
					img.setLayoutParams(layoutParams3);
					img.setBackgroundColor(Color.TRANSPARENT);
					text.setVisibility(View.GONE);
					imgTextLayout.addView(imgTextItem);
				}
			}else{
				// With exactly one image, container scrolling is turned off and the image-text
				// section is hidden.
				ScrollViewContainer.scrollEnabled = false;
				RelativeLayout lookImgTextLayout = (RelativeLayout)findViewById(R.id.look_img_text_rl);
				lookImgTextLayout.setVisibility(View.GONE);
			}
			// The pager is given only the cover image (index 0), together with the full image-text
			// list.
			List list = new ArrayList();
			list.add((String) imageUrls.get(0));
			adapter.setPhotos(list,goodsBean.getImageTexts());
			viewPager.setAdapter(adapter);

			viewPager
					.setOnPageChangeListener(new PageIndicatorListener(this));
		}
		if (TextUtils.isEmpty(goodsBean.audio)) {
			voiceIcon.setVisibility(View.GONE);
		} else {
			// The local voice file name is the last path segment plus ".temp", e.g. audio
			// "a/b/c.amr" gives voicePath + "c.amr.temp". The download starts only when that file
			// is missing, and the play listener is attached either way.
			String[] voiceSplit = goodsBean.audio.split("/");
			String voiceLocalUrl = voicePath + voiceSplit[voiceSplit.length-1]
					+ ".temp";
			if (!fileExists(voiceLocalUrl)) {
				FileDownloader fileDownloader = new FileDownloader();
				fileDownloader.init(context,
						UploadConfig.uploadUrl, "ysx" + File.separator + "voice");
				fileDownloader.download(goodsBean.audio,
						goodsBean.audio, null,
						new FileDownloadCallback(this));
			}
			voiceIcon.setOnClickListener(new VoicePlayClickListener(this));
		}
	}
	
	/**
	 * Returns false both when the file is absent and when checking it throws.
	 */
	protected boolean fileExists(String voicelocalUrl) {
		 
		    boolean flag = false;
		 
		    try {
		        File f = new File(voicelocalUrl);
		        if(f.exists()){
		            flag = true;
		        }
		    } catch (Exception e) {
		 
		    }
		    return flag;
		 
		}

	/**
	 * Names are taken from the per-instance counter, so the first call gives "1.jpg". The counter
	 * is not saved, so a new screen starts again at 1.
	 */
	public File newPhotoFile() {
		photoCounter++;
		String name = new StringBuilder(Integer.toString(photoCounter)).append(".jpg").toString();
		return FileUtil.createFile( context, name);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Toggles the heart's selected state on screen only; no storage or request is made here.
		case R.id.my_love:
			if (loveIcon.isSelected()) {
				loveIcon.setSelected(false);
			} else {
				loveIcon.setSelected(true);
			}
			break;
		// Opens the related goods in this slot as a new detail screen and finishes this one, so
		// Back does not return here.
		case R.id.the_more_rl_1:
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsBean", moreGoods[0]);
			Intent i1 = new Intent();
			i1.putExtras(bundle);
			i1.setClass(context, GoodsDetailActivity.class);
			context.startActivity(i1);
			finish();
			break;
		case R.id.the_more_rl_2:
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("goodsBean", moreGoods[1]);
			Intent i2 = new Intent();
			i2.putExtras(bundle2);
			i2.setClass(context, GoodsDetailActivity.class);
			context.startActivity(i2);
			finish();
			break;
		case R.id.the_more_rl_3:
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("goodsBean", moreGoods[2]);
			Intent i3 = new Intent();
			i3.putExtras(bundle3);
			i3.setClass(context, GoodsDetailActivity.class);
			context.startActivity(i3);
			finish();
			break;
		case R.id.add_to_sales:
			
			// The choice is made from the button's current text. "add to promotion" opens
			// SalesAddActivity; any other text edits the existing promotion. Before editing, the
			// goods name is copied into promotion.remark and the price into promotion.discount,
			// which changes goodsBean.promotion in place. Both paths finish this screen.
			if (editSalesText.getText().toString().equalsIgnoreCase("加入促销")) {
				Intent intent = new Intent();
				intent.setClass(this, SalesAddActivity.class);
				intent.putExtra("goodsBean", goodsBean);
				startActivity(intent);
			} else {
				String name = goodsBean.goodsName;
				double price = goodsBean.price;
				goodsBean.promotion.remark = name;
				goodsBean.promotion.discount = price;
				Intent intent = new Intent();
				intent.setClass(this, SalesEditorActivity.class);
				intent.putExtra("salesone", goodsBean.promotion);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.edit_goods:
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("goodsBean", goodsBean);
			Intent i = new Intent();
			i.putExtras(bundle1);
			i.setClass(context, GoodsAddActivity.class);
			context.startActivity(i);
			finish();
			break;
		// Goods in a promotion (stateFlag > 0) get a title warning that the promotion data is
		// deleted as well; others are warned that the action cannot be undone.
		// ConfirmSubmitListener receives the dialog for the confirm action.
		case R.id.delete_goods:
			final CommonDialog dialog = new CommonDialog(context, TAG, 1);
			if(goodsBean.stateFlag>0){
				dialog.setTitle("确定删除商品？\n（促销信息会一起删除）");
			}else{
				dialog.setTitle("确定删除商品？\n（此操作不可恢复）");
			}
			dialog.setMessage("");
			dialog.setConfirmButton(new ConfirmSubmitListener(this,dialog),"确定");
			dialog.setCancelButton(new GoodsDetailEmptyDialogListener(this),"取消");
			dialog.showNext();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pending messages are removed first, so no delayed countdown step runs after the views
		// are gone. The player is then released and cannot be used again.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(1);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopVoice();
	}

	@Override
	public void onRectChanged(int l, int t, int oldl, int oldt) {
	
	}
	
	@Override
	protected void onResume() {
		// Hides the loading overlay each time the screen comes back to the front.
		loadingView.setVisibility(View.GONE);
		super.onResume();
	}
	
	/**
	 * Product page URL prefix built in onCreate; a goods id is appended to it.
	 */
	String productUrlBase;
}
