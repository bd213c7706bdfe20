/*
 * Screen for placing a new ad, editing one, or viewing one, chosen by the "open_type" extra (1, 2,
 * 3; 3 when absent) and kept in openType. onCreate builds the views, reads the per-customer
 * commission, and either fills a read-only view from the AdCase passed in or seeds a fresh AdCase
 * with the store's location and a 5000 m radius. Picking the image, the area and the categories
 * writes into the shared adBean. submitAd validates it, uploads a local image first, and then
 * creates or updates the ad through AdCaseRequest, with replies going to handler. Recharge goes
 * through a pay dialog, with Alipay run on its own thread and WeChat results arriving through a
 * broadcast receiver registered in onCreate and unregistered in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.bean.StoreTypeBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.adapter.SelectableUserAdapter;
import com.obnovia.xunxin.biz.pay.AlipayConfig;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.ysx.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdAddAndEditActivity extends BaseTitleBarActivity implements OnClickListener, OnFocusChangeListener {

	/**
	 * Set to this activity in onCreate before initViews, because initViews and the dialogs use it.
	 */
	Context context = null;
    private TextView yinliuRemarksText,yinliuNumLeftText;
    TextView rechargeText;
    private LinearLayout rechargeLayout;
    TextView showChooseClassText;
    private ListView typeList;
    SelectableUserAdapter typeAdapter;
    private RelativeLayout allSelectLayout,toufangLayout,chooseAreaLayout,chooseClassLayout;
    private TextView confirmButton;
    private TextView showChooseAreaText;
    AdCase adBean=null;
    CommonDialog dialog=null;
    private ImageView typeImage;
    /**  广告修改后是否被编辑 */
    protected boolean hasEdited;
    private LinearLayout goodsStoreLayout;
    RelativeLayout goodsLayout;
    private TextView rechargeLeftText;
    private EditText descEdit;
    EditText yinliuNumEdit;
    private TextView resubmitText;
    View goodsLayoutBg;
	View loadingLayout;
	private ImageView addImageView;
    // 打开方式：1 投放，2 编辑，3 查看
    int openType;
    /**
     * Receives the replies of AdCaseRequest; onDestroy removes its pending messages 1 and 2.
     */
    AdAddAndEditHandler handler=new AdAddAndEditHandler(this);
    /**
     * Two decimals, used for money and also for the longitude and latitude shown to the user.
     */
    DecimalFormat priceFormat=new DecimalFormat("0.00");
    /**
     * One decimal, used for the radius in kilometres, e.g. 5000 m / 1000.0 gives "5.0".
     */
    private DecimalFormat distanceFormat=new DecimalFormat("0.0");
    List categories=new ArrayList();	//可投放行业列表
    Double commission=0.0;	//引流一个新客户的佣金
    long lastActionTime=0;
    TextView checkboxText;
    //查看修改广告
    private LinearLayout lookAdLayout;
    RelativeLayout adStateLayout;
    private RelativeLayout adEditLayout,adDeleteLayout;
    private LinearLayout adLookTopLayout;
    private TextView myPayText,myBalanceText;
    TextView myYinliuNumText,toufangText,adStateText;
	/**
	 * Static, so a dialog built by one instance stays in this field across instances until
	 * something clears it.
	 */
	static AlertDialog payDialog = null;
	IWXAPI wxApi;
	/**
	 * Set by showPayDialog together with tradeNo; submitRecharge later reads tradeNo to build the
	 * order.
	 */
	int payType = 0;
	String tradeNo = null;
	String userId;
	private IntentFilter intentFilter;
	// 上传的本地广告图片路径，退出时用以删除缓存图片
	private String cachedImageUrl;
	/**
	 * Registered in onCreate for the WeChat pay action and unregistered in onDestroy; the two
	 * calls must stay paired.
	 */
	private BroadcastReceiver payReceiver = new WxPayReceiver(this);
	private final TextWatcher descWatcher = new MaxLengthWatcher(this);
	private final android.text.TextWatcher yinliuWatcher = new AdAmountTextWatcher(this);
	/**
	 * 把选择的行业名字用"、"符号拼起来，然后返回字符串
	 * @param list
	 * @return
	 */
	String joinCategoryNames(List list) {
		// Only the first name is written without a separator, so ids ["3","7"] naming N3 and N7
		// give "N3、N7"; an empty list gives "".
		String category="";
		for (int count = 0; count < list.size(); count++) {
			if (count == 0) {
				category += lookupCategoryName(list.get(0).toString());
			} else {
				category += "、"+lookupCategoryName(list.get(count).toString());
			}
		}
		return category;
	}
	 /**
	  * Looks the id up in categories by storeTypeId; an id that is not loaded yet maps to "", so
	  * the joined text can hold a bare "、".
	  */
	 private String lookupCategoryName(String categoryId) {
			for (int count = 0; count < categories.size(); count++) {
				if (((StoreTypeBean)categories.get(count)).storeTypeId==Integer.valueOf(categoryId)) {
					return ((StoreTypeBean)categories.get(count)).storeTypeName;
				}
			}
			// Reached when categories is still empty or holds no matching id.
			return "";
		}
	 /**
	  * 把商铺选择的id用“|”符拼起来,然后返回字符串
	  * @param list
	  * @return
	  */
			private String joinCategoryIds(List list) {
				// Every id is preceded by "|" and the last one also gets a trailing "|": ["3","7"]
				// becomes "|3|7|", ["3"] becomes "|3|", and an empty list gives "", which
				// validateInput rejects as no industry chosen.
				String category="";
				for (int count = 0; count < list.size(); count++) {
					if (count == list.size() - 1) {
						category += "|"+list.get(count).toString()+"|";
					} else {
						category += "|"+list.get(count).toString();
					}
				}
				return category;
			}
				/**
				 * State is the open type; 1 is placing, 2 is editing, 3 is viewing with a "查看数据"
				 * action, and any other value leaves the title bar unchanged.
				 */
				private void setupTitleBar(int state) {
			TitleBarHelper titleBar = getTitleBar();
			if (state == 1) {
				titleBar.setAppName("投放广告", Color.rgb(255, 255, 255));
				titleBar.setBackButton(R.drawable.back_btn, new AdBackClickListener(this));
				titleBar.setRightText("", new AdNoOpClickListener(this));
			} else if (state == 2) {
				titleBar.setAppName("编辑广告", Color.rgb(255, 255, 255));
				titleBar.setBackButton(R.drawable.back_btn, new AdAddAndEditClickListener(this));
				titleBar.setRightText(" ", new NoopClickListener(this));
			} else if (state == 3) {
				titleBar.setAppName("广告详情", Color.rgb(255, 255, 255));
				titleBar.setBackButton(R.drawable.back_btn, new AdAddBackClickListener(this));
				titleBar.setRightText("查看数据", new AdDetailClickListener(this));
			}
		}
		/**
		 * 充值弹出窗
		 * 
		 * @param type
		 * @param tradeNo
		 */
		void showPayDialog(int type, String tradeNo) {
			// Kept in fields because the pay buttons act later, outside this call.
			payType = type;
			this.tradeNo = tradeNo;

			ContextThemeWrapper cw = new ContextThemeWrapper(context,
					R.style.AppBaseTheme);
			LayoutInflater inflater = LayoutInflater.from(context);
			View customView = inflater.inflate(R.layout.payitem, null);
			RelativeLayout alipayLayout = (RelativeLayout) customView
					.findViewById(R.id.alipay);
			RelativeLayout weixinLayout = (RelativeLayout) customView
					.findViewById(R.id.wxpay);
			// A dialog is built only when the static field is empty, while the views below are
			// inflated anew on each call.
			if (payDialog == null) {
				payDialog = new AlertDialog.Builder(cw).setView(customView)
						.show();
			}

			alipayLayout.setOnClickListener(new AdConfirmClickListener(this));
			weixinLayout.setOnClickListener(new AdWeixinClickListener(this));

			// The dismiss listener is set on every call, also when the dialog already existed.
			payDialog.setOnDismissListener(new AdAddAndEditDismissListener(this));
		}
		
		/**
		 * 点击充值的时候 调用支付宝的广告充值的接口
		 * @param fina
		 */
		 void submitRecharge(String fina) {
			// Fina is the amount passed on to AlipayConfig.buildOrder together with the user id,
			// the subject and the trade number from showPayDialog.
			String orderInfo = AlipayConfig.buildOrder(userId, "广告充值",
					"advertise", tradeNo, fina);
			String sign = AlipayConfig.sign(orderInfo);
			try {
				/**
				 * 仅需对sign 做URL编码
				 */
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch does not run
				// in practice; if it did, the unencoded sign would be sent.
				e.printStackTrace();
			}
			// The signed string is the order, then sign="…" in quotes, then the sign type from
			// AlipayConfig.
			final String payInfo = orderInfo+"&sign=\"" + sign + "\"&" + AlipayConfig.getSignType();
			// start the pay.
			final Runnable payRunnable = new AlipayPayRunnable(this,payInfo);
			// The payment runnable is handed to a separate thread instead of running on the UI
			// thread.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

			/**
			 * Runs before adBean is created in onCreate, so nothing here may read adBean.
			 */
			private void initViews() {
				yinliuRemarksText=(TextView) findViewById(R.id.yinliu_remarks);
				loadingLayout=findViewById(R.id.loading_layout);
				addImageView=(ImageView)findViewById(R.id.add_img_rl);
				addImageView.setOnClickListener(this);
				descEdit=(EditText)findViewById(R.id.desc);
				descEdit.addTextChangedListener(descWatcher);
				yinliuNumEdit=(EditText)findViewById(R.id.yinliu_num);
				// The watcher on the member count lets the recharge text follow the number typed.
				yinliuNumEdit.addTextChangedListener(yinliuWatcher);
				yinliuNumLeftText=(TextView) findViewById(R.id.yinliu_num_left);
				rechargeText=(TextView) findViewById(R.id.recharge_tv);
				chooseClassLayout=(RelativeLayout) findViewById(R.id.choose_class); //选择投放行业根布局
				chooseClassLayout.setOnClickListener(this);
				chooseAreaLayout=(RelativeLayout) findViewById(R.id.choose_area); //修改投放地点
				chooseAreaLayout.setOnClickListener(this);
				
				showChooseClassText=(TextView) findViewById(R.id.show_choose_class); //显示已选投放行业
				typeImage=(ImageView)findViewById(R.id.type_image);
				typeImage.setOnClickListener(this);
				goodsStoreLayout=(LinearLayout) findViewById(R.id.goods_store_ll);
				goodsStoreLayout.setOnClickListener(this);
				descEdit.setOnFocusChangeListener(this);
				goodsLayout = (RelativeLayout) findViewById(R.id.goods_rl);
				goodsLayoutBg=findViewById(R.id.goods_rl_bg);
				goodsLayoutBg.setOnClickListener(new AdAddEditClickListener(this));
				typeList = (ListView) findViewById(R.id.list_type);
				checkboxText=(TextView) findViewById(R.id.checkbox);
				allSelectLayout = (RelativeLayout) findViewById(R.id.allselect_rl);
				confirmButton=(TextView) findViewById(R.id.que_ding);
				showChooseAreaText=(TextView) findViewById(R.id.show_choose_area);
				rechargeLayout=(LinearLayout) findViewById(R.id.recharge_ll); //包含广告充值的布局
				rechargeLeftText=(TextView) findViewById(R.id.recharge_tv_left);
				resubmitText=(TextView) findViewById(R.id.chongxinshenhe_tv); //广告修改后的通知
				toufangText=(TextView) findViewById(R.id.toufang_tv);
				toufangLayout=(RelativeLayout) findViewById(R.id.toufang);
				toufangLayout.setOnClickListener(new AdPublishClickListener(this));
				// The adapter starts with no data; LoadCategoriesTask is started right after, and
				// lookupCategoryName depends on categories being filled.
				typeAdapter=new SelectableUserAdapter(context, null);
				typeList.setAdapter(typeAdapter);
				new LoadCategoriesTask(this).execute("");
			}
			/**
			 * Asks before leaving when an edit is abandoned; the dialog is kept in the field so
			 * onPause can dismiss it.
			 */
			final void showAbandonDialog() {
				dialog = new CommonDialog(context,"AdAddAndEditActivity", 1);
				dialog.setTitle("确定要放弃修改？");
				dialog.setMessage("");
				dialog.setConfirmButton(new AdFinishListener(this), "确定");
				dialog.setCancelButton(new AdAddEmptyListener(this), "取消");
				dialog.showNext();
			}
			final void showDeleteDialog() {
				dialog = new CommonDialog(context,"AdAddAndEditActivity", 1);
				// With money left on the ad the title warns that the balance is refunded minus a
				// 1% fee, e.g. 10.00 comes back as 9.90.
				if (adBean.balance > 0) {
					dialog.setTitle("删除后该广告的余额会退还到微信余额（收取1%手续费）");
				} else {
					dialog.setTitle("确定删除该广告?");
				}
				dialog.setMessage("");
				dialog.setConfirmButton(new AdAddConfirmListener(this), "确定");
				dialog.setCancelButton(new AdAddAndEditCallback(this), "取消");
				dialog.showNext();
			}
			/**
			 * Switches the view mode of onCreate to edit mode; it reads lookAdLayout, which
			 * onCreate only assigns when openType is 3, so it must only be reached from view mode.
			 */
			protected void enterEditMode() {

				openType=2;
				toufangLayout.setVisibility(View.VISIBLE);
				lookAdLayout.setVisibility(View.GONE);
				descEdit.setFocusable(true);
				descEdit.setFocusableInTouchMode(true);
				descEdit.requestFocus();
				yinliuNumEdit.setVisibility(View.VISIBLE);
				// In edit mode the count is extra members on top of the balance; an empty field is
				// allowed and means no new investment.
				yinliuNumLeftText.setText("再引流");
				rechargeLayout.setVisibility(View.VISIBLE);
				rechargeLeftText.setText("本广告需要再投入");
				resubmitText.setVisibility(View.VISIBLE);
				toufangText.setText("确定修改");
				setupTitleBar(openType);
				Toast.makeText(context, "若修改图片或文字广告将会重新审核", Toast.LENGTH_SHORT).show();
			
			}
			/**
			 * The dialog is local, so onPause cannot dismiss it; finishActivity is passed to the
			 * dismiss callback.
			 */
			protected void showMessageDialog(String msg, final boolean finishActivity) {
				CommonDialog dialog = new CommonDialog(this, "RechargeActivity", 1);
				dialog.setTitle(msg);
				dialog.setCancelButton(new DialogDismissCallback(this, dialog, finishActivity), "确定");
				dialog.showNext();
			}

		/**
		 * 点击确定修改，系统进行一系列的判断
		 */
		   protected void submitAd() {
				// Nothing is sent unless every check in validateInput passes; the loading view
				// stays until a reply or upload result hides it.
				if (validateInput()) {
					loadingLayout.setVisibility(View.VISIBLE);
					// 本地图片需要先上传，再提交广告
					if (adBean.isLocalPicture()) {
						// 把本地图片地址赋值给变量，后面要删除缓存图片
						cachedImageUrl = adBean.picture;
						ArrayList<String> urls = new ArrayList<String>();
						urls.add(adBean.picture);
						// The request is not sent here; it is left to the upload callback, since
						// the ad must carry the uploaded image address.
						FileDownloader.getInstance().download(urls, new AdImageUploadCallback(this));
					} else {
						// A picture that is already remote goes straight to the server.
						submitAdRequest();
					}
				}
			}
		 /**
		  * 点击确定按钮要判断的逻辑
		  */
		   protected boolean validateInput() {
				// Each failing check shows one toast and returns false, so the user sees only the
				// first problem found.
				boolean flag = false;
				if (TextUtils.isEmpty(adBean.picture)) {
					Toast.makeText(context, "请设置广告图片", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(descEdit.getText().toString())) {
					Toast.makeText(context, "文字广告不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The description is copied into adBean before the count checks, even when a
					// later check fails.
					adBean.adDesc = descEdit.getText().toString();

					if (TextUtils.isEmpty(yinliuNumEdit.getText().toString())) {
						if (openType == 1) {
							Toast.makeText(context, "请输入需要引流多少会员", Toast.LENGTH_SHORT).show();
							return flag;
						} else {
							// Only in edit mode may the count be empty; the ad then asks for no
							// extra money.
							adBean.amountLimit = 0;
						}
					} else {
						// 校验引流数量，最多9位
						if (yinliuNumEdit.getText().toString().length() > 9) {
							Toast.makeText(context, "引流数量超出限制", Toast.LENGTH_SHORT).show();
							return flag;
						}
						if (openType == 1 && yinliuNumEdit.getText().toString().equals("0")) {
							Toast.makeText(context, "请输入需要引流多少会员", Toast.LENGTH_SHORT).show();
							return flag;
						}
						// The money needed is count times commission rounded to two decimals: 10
						// members at 0.5 gives "5.00", stored as 5.0. Locale.US forces a dot
						// separator so Double.valueOf can parse the formatted text.
						adBean.amountLimit =Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(Double.valueOf(yinliuNumEdit.getText().toString()) * commission));
					}
					// Industry is the "|"-joined id string from hideCategoryList, so an empty
					// string means no category was chosen.
					if(TextUtils.isEmpty(adBean.industry)){
						Toast.makeText(context, "请至少选择一个可投放行业", Toast.LENGTH_SHORT).show();
					}
					else if (adBean.picture.length() == 0) {
						Toast.makeText(context, "您添加的广告图片地址有误，请重新添加", Toast.LENGTH_SHORT).show();
					} else {
						flag = true;
					}
				}

				return flag;
			}
		   /**
		    * Open type 1 creates and 2 updates; in view mode (3) nothing is sent.
		    */
		   protected void submitAdRequest() {
				if (openType == 1) {
					new AdCaseRequest(context, handler, 1).createAd(adBean);
				} else if (openType == 2) {
					new AdCaseRequest(context, handler, 1).updateAd(adBean);
				}

			}
		   public void hideCategoryList() {
				// The chosen ids and names are saved before the hide animation starts, so the
				// choice is kept whatever the animation does.
				adBean.industry = joinCategoryIds(typeAdapter.getSelectedIds());
				showChooseClassText.setText(joinCategoryNames(typeAdapter.getSelectedIds()));
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.catslist_hide);
				anim.setAnimationListener(new AdAnimationListener(this));
				goodsLayout.startAnimation(anim);
			}
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
				super.onActivityResult(requestCode, resultCode, intent);
				if (resultCode == RESULT_OK) {
					// Any successful result counts as an edit, whichever request it answers.
					hasEdited = true;
					switch (requestCode) {
					case 0://选择经度、纬度、半径返回结果
						// The radius comes back in metres and is shown in kilometres, e.g. 2500
						// gives "2.5公里".
						adBean.radius = intent.getExtras().getInt("radius");
						adBean.longitude = intent.getExtras().getDouble("longitude");
						adBean.latitude = intent.getExtras().getDouble("latitude");
						showChooseAreaText.setText("经度 "+priceFormat.format(adBean.longitude)+" ,纬度 "+priceFormat.format(adBean.latitude)+" ,半径"+distanceFormat.format(adBean.radius/1000.0)+"公里");
						break;
	
					case 7://选择本地广告图片回调
						ArrayList<String> imageList = intent.getStringArrayListExtra(Intent.EXTRA_STREAM);
						if (imageList != null) {
							// Only the first path is used, because the chooser was opened with
							// MaxPic 1.
							String imagePath = imageList.get(0);
							if(!TextUtils.isEmpty(imagePath)) {
								ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath),addImageView,XunXinBizApplication.getInstance().goodsImageOptions);
								adBean.picture = imagePath;
							}
						}
						break;
					case 8://查看大图回调
						ArrayList<ImageItem> list = (ArrayList<ImageItem>)intent.getSerializableExtra("result");
						if (list!=null&&list.size()>0) {
							// 本地图片
							if (list.get(0).getUrl().equalsIgnoreCase("")) {
								adBean.picture = list.get(0).getPath();
								// 远程图片
							}else {
								adBean.picture = list.get(0).getUrl();
							}
							// Addresses holding "http" are loaded as they are; anything else is
							// wrapped with the file scheme for the image loader.
							if(adBean.picture.contains("http")){
								ImageLoader.getInstance().displayImage(adBean.picture,addImageView,XunXinBizApplication.getInstance().goodsImageOptions);
							}else {
								String adPicUrl = ImageDownloader.Scheme.FILE.wrap(adBean.picture);
								ImageLoader.getInstance().displayImage(adPicUrl,addImageView,XunXinBizApplication.getInstance().goodsImageOptions);
							}
						}
						break;
					default:
						break;
					}
				}
			}
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.add_img_rl://添加广告图片
				// In view mode the image cannot be changed.
				if (openType == 3) {
					return;
				}
				// With no picture yet the chooser opens with cropping at 360:193; with one, the
				// viewer opens on it instead, so the picture can be replaced or removed there.
				if (TextUtils.isEmpty(adBean.picture)) {
					intent=new Intent(context,MultiBucketChooserActivity.class);
					// 图片来源选择
					intent.putExtra("key_bucket_type", 1);
					// 标识从何而来
					intent.putExtra("key_activity_type", "activity_start_for_result");
					// 设置最大可选择的张数,选择一张进入裁剪界面
					intent.putExtra("MaxPic", 1);
					// 设置进入裁剪界面
					intent.putExtra("PhotoZoom", true);
					// 设置裁剪界面的高宽比
					intent.putExtra("aspectX", 360);
					intent.putExtra("aspectY", 193);
					// 添加标题
					intent.putExtra("title", "广告主图");
					((Activity) context).startActivityForResult(intent, 7);

				} else {
					ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();
					// A picture starting with "http" is passed as a url, anything else as a local
					// path, matching how case 8 reads the result back.
					if (adBean.picture.startsWith("http")) {
						ImageItem imageItem = new ImageItem();
						imageItem.setUrl(adBean.picture);
						imageItem.setTitle("编辑广告图片");
						imageItemList.add(imageItem);
					} else {
						ImageItem imageItem = new ImageItem();
						imageItem.setPath(adBean.picture);
						imageItem.setTitle("编辑广告图片");
						imageItemList.add(imageItem);
					}
					intent = new Intent(context,
							ViewPhotosActivity.class);
					intent.putExtra("photos_select_index", 0);
					Bundle bundle = new Bundle();
					bundle.putSerializable("photos_list",
							imageItemList);
					intent.putExtras(bundle);
					((Activity) context).startActivityForResult(intent, 8);
				}
				break;
			case R.id.choose_class://选择广告投放行业
				// In view mode the categories are only shown as a toast and the list stays closed.
				if (openType == 3){
					Toast.makeText(context, "投放行业："+showChooseClassText.getText(), Toast.LENGTH_SHORT).show();
					return;
				}
				Animation anim;
				// The same click opens the list when hidden and hides it when shown; on hiding the
				// selection is not saved here, unlike hideCategoryList.
				if (goodsLayout.getVisibility() == View.GONE) {
					goodsLayout.setVisibility(View.VISIBLE);
					goodsLayoutBg.setVisibility(View.VISIBLE);
					anim = AnimationUtils.loadAnimation(this, R.anim.catslist_show);
					anim.setAnimationListener(new AdShowAnimationListener(this));
				} else {
					anim = AnimationUtils.loadAnimation(this, R.anim.catslist_hide);
					anim.setAnimationListener(new AdHideAnimationListener(this));
				}
				goodsLayout.startAnimation(anim);
				break;
			case R.id.goods_store_ll://随意的点击，都会掉这个行业筛选点击
				// Taps outside close the list only when it is open, and then save the choice.
				if (goodsLayout.getVisibility() == View.VISIBLE) {
					hideCategoryList();
				}
				break;
			case R.id.type_image://随意的点击，都会掉这个行业筛选点击
				hideCategoryList();
				break;
			case R.id.choose_area: //选择向多大范围内投放
				// In view mode the area is shown as a toast and the map is not opened.
				if (openType == 3){
					Toast.makeText(context, "经度 "+priceFormat.format(adBean.longitude)+" ,纬度 "+priceFormat.format(adBean.latitude)+" ,半径"+distanceFormat.format(adBean.radius/1000.0)+"公里", Toast.LENGTH_SHORT).show();
					return;
				}
				//打开选择范围的地图
				intent=new Intent();
				intent.setClass(context, SelectMapAreaActivity.class);
				// The current area is passed in so the map opens on it; the result comes back as
				// request 0 in onActivityResult.
				intent.putExtra("radius", adBean.radius);
				intent.putExtra("longitute", adBean.longitude);
				intent.putExtra("latitude", adBean.latitude);
				startActivityForResult(intent, 0);
			default:
				break;
			}
		}
				// 注册微信相关信息
				@Override
			protected void onCreate(Bundle savedInstanceState) {
				// The order matters: context is set before initViews, and adBean is created after
				// it.
				super.onCreate(savedInstanceState);
				setContentView(R.layout.ad_add_and_edit_activity);
				context = this;
				wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				initViews();
				//管理广告的对象的javabean
				adBean=new AdCase();
				Intent intent=getIntent();
				// A missing extra falls back to view mode.
				openType=intent.getIntExtra("open_type", 3);
				// 获取佣金金额,用以展示前端引流数量=钱/佣金数
				commission=Double.valueOf(context.getSharedPreferences("commission", Context.MODE_PRIVATE).getString("commission", "0"));
				yinliuRemarksText.setText("注：从其他商铺引流一个新会员"+commission+"元，同一会员只限一次有效");
				if (openType==3){
					// In view mode the bean passed in replaces the fresh one, so all shown values
					// come from the existing ad.
					adBean = (AdCase) intent.getSerializableExtra("AdCaseBean");
					if (!TextUtils.isEmpty(adBean.picture)) {
						if (adBean.picture.contains("http")) {
							ImageLoader.getInstance().displayImage(adBean.picture,addImageView,XunXinBizApplication.getInstance().goodsImageOptions);
						} else {
							String adPicUrl = ImageDownloader.Scheme.FILE.wrap(adBean.picture);
							ImageLoader.getInstance().displayImage(adPicUrl,addImageView,XunXinBizApplication.getInstance().goodsImageOptions);
						}
					}
					descEdit.setText(adBean.adDesc);
					descEdit.setFocusable(false);
					yinliuNumEdit.setVisibility(View.GONE);
					// The members left are balance over commission, cut to an int: balance 12.5 at
					// 0.5 each gives 25.
					yinliuNumLeftText.setText("还可以引流" + (int) (adBean.balance / commission));
					rechargeLayout.setVisibility(View.GONE);
					toufangLayout.setVisibility(View.GONE);
					//查看广告的view
					lookAdLayout=(LinearLayout) findViewById(R.id.look_ad_bb_ll);
					adStateLayout=(RelativeLayout) findViewById(R.id.ad_state_rl);
					adEditLayout=(RelativeLayout) findViewById(R.id.ad_edit_rl);
					adDeleteLayout=(RelativeLayout) findViewById(R.id.ad_delete_rl);
					adStateText=(TextView) findViewById(R.id.ad_state_tv);
					lookAdLayout.setVisibility(View.VISIBLE);
					// States -1, 0, 1, 2, 3, 5 and 6 each set a colour and label; any other value
					// keeps the layout's own.
					if (adBean.state == -1) { // 充值失败
						adStateLayout.setBackgroundResource(R.drawable.ad_blue_bg);
						adStateText.setText("充值失败");
					} else if (adBean.state == 0) { // 待审核
						adStateLayout.setBackgroundResource(R.drawable.ad_blue_bg);
						adStateText.setText("待审核");
					} else if (adBean.state == 1) { // 余额不足
						adStateLayout.setBackgroundResource(R.drawable.ad_yellow_bg);
						adStateText.setText("余额不足");
					} else if (adBean.state == 2) { // 未通过
						adStateLayout.setBackgroundResource(R.drawable.ad_gray_bg);
						adStateText.setText("未通过");
					} else if (adBean.state == 3) { // 开启投放
						adStateLayout.setBackgroundResource(R.drawable.ad_greed_bg);
						adStateText.setText("开启投放");
					} else if (adBean.state == 5) { // 已被暂停
						adStateLayout.setBackgroundResource(R.drawable.ad_gray_bg);
						adStateText.setText("已被暂停");
					} else if (adBean.state == 6) { // 暂停投放
						adStateLayout.setBackgroundResource(R.drawable.ad_yellow_bg);
						adStateText.setText("暂停投放");;
					}
					adStateLayout.setOnClickListener(new AdAddAndEditInputHolder(this));
					adEditLayout.setOnClickListener(new AdAddAndEditSubmitListener(this));
					adDeleteLayout.setOnClickListener(new AdAddAndEditActionListener(this));
					adLookTopLayout=(LinearLayout) findViewById(R.id.ad_look_top_ll);
					adLookTopLayout.setVisibility(View.VISIBLE);
					myPayText=(TextView) findViewById(R.id.my_pay);
					myBalanceText=(TextView) findViewById(R.id.my_balance);
					myYinliuNumText=(TextView) findViewById(R.id.my_yinliu_num);
					myPayText.setText(priceFormat.format(adBean.totalInvest)+"");
					myBalanceText.setText(priceFormat.format(adBean.balance)+"");
					// Starts the task that fills the member count of this ad.
					new AdOrderCountTask(this).execute(0);
					showChooseAreaText.setText("经度 "+priceFormat.format(adBean.longitude)+" ,纬度 "+priceFormat.format(adBean.latitude)+" ,半径"+distanceFormat.format(adBean.radius/1000.0)+"公里");
				}else {
					// New and edited ads start at the store's saved location with a 5 km radius,
					// which the map can change.
					adBean.storeName = StorePrefs.getInstance().loadStoreInfo().storeName;
					adBean.longitude = StorePrefs.getInstance().loadStoreInfo().longitude;;
					adBean.latitude = StorePrefs.getInstance().loadStoreInfo().latitude;;
					adBean.radius = 5000;
				}
				setupTitleBar(openType);
				typeList.setOnItemClickListener(new AdAddAndEditItemClickListener(this));
				allSelectLayout.setOnClickListener(new AdPayToggleListener(this));
				confirmButton.setOnClickListener(new AdSubmitClickListener(this));
				// A static flag read by the WeChat pay entry screen.
				WXPayEntryActivity.payMode = 1;
				intentFilter = new IntentFilter();
				// Results of a WeChat payment come back as this broadcast and are handled by
				// payReceiver.
				intentFilter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay1");
				registerReceiver(payReceiver, intentFilter);
			}
		
		/**
		 * 退出的时候，更新的一些操作
		 */
		@Override
			protected void onDestroy() {
				// Drops queued replies so none arrive after the views are gone.
				handler.removeMessages(1);
				handler.removeMessages(2);
				// 删除广告编辑时产生的缓存图片
				if (!TextUtils.isEmpty(cachedImageUrl) && cachedImageUrl.charAt(0) != 'h' && cachedImageUrl.charAt(0)!='H') {
					FileUtils.deleteFile(cachedImageUrl);
				}
				// Pairs with registerReceiver in onCreate; without it the receiver would leak past
				// this activity.
				unregisterReceiver(payReceiver);
				super.onDestroy();
			}

		@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining or losing focus on any of these fields marks the ad as edited, so
				// leaving can ask about discarding changes.
				switch (v.getId()) {
				case R.id.desc:
					hasEdited = true;
					break;
				case R.id.yinliu_num:
					hasEdited = true;
					break;
				case R.id.goods_storage:
					hasEdited = true;
					break;
				case R.id.show_barcode:
					hasEdited = true;
					break;
				case R.id.goods_link:
					hasEdited = true;
					break;
				case R.id.goods_serve:
					hasEdited = true;
					break;
				default:
					break;
				}
			}
			@Override
			public void onPause() { // 确保dialog已dismiss
				super.onPause();
				// Only the dialog kept in the field is closed; it is dismissed so it is not left
				// attached to a hidden window.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}
