/*
 * Runs a camera scan screen that decodes barcodes and QR codes and then either returns the decoded
 * text to the caller or acts on it. The "type" intent extra picks a mode, which decides the hint
 * layouts shown and the rules handleScanResult applies. A decoded frame goes to onDecodeResult,
 * then to handleScanResult. That step either finishes with a "result" extra or shows a dialog,
 * starts another activity, or sends a backend lookup whose reply goes to scanHandler. The camera
 * opens once both onResume has run and the preview surface exists, and onPause closes it again.
 * The static currentActivity and lastScanCode are shared with the other classes.
 */
package com.obnovia.xunxin.capture.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.util.StringUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.CodeLibraryHttp;
import com.obnovia.lib.xxbiz.sync.GoodsHouseSync;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.decode.DecodeHandler;
import com.obnovia.xunxin.capture.decode.ScanStateManager;
import com.obnovia.xunxin.capture.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * Implements SurfaceHolder.Callback so that the creation and destruction of the preview surface
 * decide when the camera can be opened, with hasSurface linking those callbacks to onResume.
 */
public class CaptureActivity extends BaseTitleBarActivity implements SurfaceHolder.Callback
{	
    /**
     * Serves as the context for every scan dialog. onDestroy clears it only while it still points
     * at this instance, so a newer instance that was created first keeps its reference.
     */
    public static CaptureActivity currentActivity = null;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume reads it to decide whether to open
     * the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Set again on every onResume from the ringer mode. It also decides whether initBeepPlayer
     * builds a player at all.
     */
    private boolean playBeep;
    private boolean vibrate;
    boolean lightOn = false;
    
    /** 后台请求结果的处理 **/
    CaptureResultHandler scanHandler = new CaptureResultHandler(this);
    
	private ViewfinderView viewfinderView;
    private MediaPlayer beepPlayer;
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);
    /**
     * Built in initCamera once the camera driver opens, and set back to null in onPause. While the
     * camera is closed, or failed to open, getHandler returns null.
     */
    DecodeHandler decodeHandler;
    GoodsBean goods;
    
    /**
     * Passed to the DecodeHandler constructor. onResume resets both this and characterSet to null.
     */
    Vector decodeFormats;
    String characterSet;
    private ScanStateManager scanStateManager;
    
    Camera camera;
    Camera.Parameters cameraParameters;
    
    /**
     * Static, so it outlives this instance. It holds the barcode of the most recently started
     * backend lookup by barcode.
     */
    static String lastScanCode;

    private Button cancelButton;
    private Button manualInputButton;
    private LinearLayout sendGoodsOnlyLayout;
    private LinearLayout upshelfGoodsOnlyLayout;
    
    private LinearLayout addGoodsLayout;
    private LinearLayout goodsDetailLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout bindQrcodeLayout;
    private LinearLayout bindQrcodeOnlyLayout;
    private LinearLayout addGoodsOnlyLayout;
    private LinearLayout sendGiftOnlyLayout;
    private TextView bindQrcodeText;
    View loadingView;

    /**
     * Set from the "type" extra. onCreate replaces a missing or unknown value with "all", so
     * handleScanResult can call equalsIgnoreCase on it without a null check.
     */
    String scanType;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notice_camera_activity);
        
        // Runs in onCreate, before onResume or surfaceCreated can reach initCamera and onPause,
        // which both use CameraManager.get().
        CameraManager.init(this);
        
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        cancelButton = (Button) findViewById(R.id.btn_cancel_scan);
        manualInputButton = (Button)findViewById(R.id.btn_shoushu);
        
        addGoodsLayout = (LinearLayout)findViewById(R.id.add_goods_img);
        goodsDetailLayout = (LinearLayout)findViewById(R.id.goods_detail_img);
        sendGiftLayout = (LinearLayout)findViewById(R.id.send_gift_img);
        bindQrcodeLayout = (LinearLayout)findViewById(R.id.bing_qrcode_img);
        addGoodsOnlyLayout = (LinearLayout)findViewById(R.id.only_add_goods_img);
        sendGiftOnlyLayout = (LinearLayout)findViewById(R.id.only_send_gift_img);
        bindQrcodeOnlyLayout = (LinearLayout)findViewById(R.id.only_bing_qrcode_img);
        bindQrcodeText = (TextView)findViewById(R.id.only_bing_qrcode_text);
        sendGoodsOnlyLayout = (LinearLayout)findViewById(R.id.only_send_goods_img);
        upshelfGoodsOnlyLayout = (LinearLayout)findViewById(R.id.only_upshelf_goods_img);
        
        loadingView = findViewById(R.id.loading_layout);
        hasSurface = false;
        
        currentActivity = this;
        // The comparison ignores case, so "GOODS_HOUSE" selects the same mode as "goods_house".
        // Most recognised modes reveal a single-purpose hint layout and pass the type on to the
        // viewfinder.
        scanType = getIntent().getStringExtra("type");
        if(scanType != null && scanType.equalsIgnoreCase("goods_house")){//必须和商品库有关的条形码
        	upshelfGoodsOnlyLayout.setVisibility(View.VISIBLE);
        	viewfinderView.setType(scanType);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("add_goods")){
        	addGoodsOnlyLayout.setVisibility(View.VISIBLE);
        	viewfinderView.setType(scanType);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("waybill_num")){
        	manualInputButton.setVisibility(View.VISIBLE);
        	viewfinderView.setType(scanType);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("bing_qrcode")){
        	bindQrcodeOnlyLayout.setVisibility(View.VISIBLE);
        	manualInputButton.setVisibility(View.GONE);
        	viewfinderView.setType(scanType);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("send_gift")){
        	sendGiftOnlyLayout.setVisibility(View.VISIBLE);
        	manualInputButton.setVisibility(View.VISIBLE);
        	viewfinderView.setType(scanType);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("send_goods")){
        	sendGoodsOnlyLayout.setVisibility(View.VISIBLE);
        	manualInputButton.setVisibility(View.GONE);
        }
        else if(scanType != null && scanType.equalsIgnoreCase("receive_qrcode")){
        	bindQrcodeOnlyLayout.setVisibility(View.VISIBLE);
        	bindQrcodeText.setText("领取二维码");
        	manualInputButton.setVisibility(View.GONE);
        	viewfinderView.setType(scanType);
        }
        else{
        	scanType = "all";
        	goodsDetailLayout.setVisibility(View.VISIBLE);
        	addGoodsLayout.setVisibility(View.VISIBLE);
        	sendGiftLayout.setVisibility(View.VISIBLE);
        	bindQrcodeLayout.setVisibility(View.VISIBLE);
        	manualInputButton.setVisibility(View.GONE);
        }

        scanStateManager=new ScanStateManager(this);
        // Assigned here even though the field is declared at the end of the class. onCreate must
        // set it before the click listener below is attached.
        lightLayout = (LinearLayout)findViewById(R.id.kaideng_ll);
        //标题栏
        TitleBarHelper title = getTitleBar();
        title.setAppName("扫一扫", Color.rgb(255, 255, 255));
        title.setBackButton(R.drawable.back_btn, new FinishOnClickListener(this));
        
        lightImage = (ImageView)findViewById(R.id.btn_light);
        lightLayout.setOnClickListener(new FlashToggleListener(this));
        
        // Only warns the user. Setup goes on normally, and onResume still tries to open the
        // camera.
        if(!hasCameraPermission()){
        	showPermissionDenied();
        }
    }
    
    private boolean hasCameraPermission(){
    	// checkCallingOrSelfPermission also counts the app's own process, so this tests whether
    	// the app itself holds the camera grant.
    	return checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    
    public void showPermissionDenied(){
    	CommonDialog dialog = new CommonDialog(this, "没有权限通知", 1);
        dialog.setTitle("拍照和录像权限被禁用，请检查权限设置");
        dialog.setMessage("");
        dialog.setConfirmButton(new PermissionSettingsAction(this, dialog), "确定");
        dialog.showNext();
    }

    /**
     * Receives each decoded frame: arg0 carries the text and format, and the bitmap arg1 is not
     * used. It signals and beeps before validating. Example: in waybill_num mode a CODE_128
     * reading "123" passes handleScanResult, so the caller receives result="123" with RESULT_OK.
     */
    public void onDecodeResult(com.google.zxing.Result arg0, Bitmap arg1)
    {
    	scanStateManager.onActivity();
        playBeepAndVibrate();
        String s2 = arg0.getText();
        String s1 = arg0.getBarcodeFormat().toString();
        // An empty decode only shows a toast. No dialog appears and no result is set.
        if (s2.equals("")) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else if (handleScanResult(s2, s1)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", s2);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    /**
     * 跟摄像头关联 在surface创建时调用
     * @param surface
     */
    private void initCamera(SurfaceHolder surface) {
        try {
            CameraManager.get().openDriver(surface);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Creates the decoder only when none exists. Because onPause nulls it, each resume after a
        // pause gets a fresh one.
        if (decodeHandler == null) {
        	//解析的view和识别格式
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }
    
    public ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public Handler getHandler()
    {
        return decodeHandler;
    }

    public void drawViewfinder()
    {
        viewfinderView.clearResultBitmap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results other than RESULT_OK do nothing, so scanning stays open.
    	if(resultCode == RESULT_OK){
    		switch(requestCode){
    		// For request code 0, the child's "result" extra is passed on unchanged to this
    		// activity's caller, and the activity finishes. data must not be null here.
    		case 0:
    			Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", data.getStringExtra("result"));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
				break;
    		}
    	}
    }
    
    /**
     * 根据扫描类型校验扫描结果，返回true时把结果直接返回给调用方
     */
    private boolean handleScanResult(String s, String s1) {
        if(scanType.equalsIgnoreCase("send_goods")){
    		if(s1.equalsIgnoreCase("QR_CODE") || s1.equalsIgnoreCase("DATA_MATRIX")){
    			// indexOf(...) == 0 works as a prefix test. Example: a QR code whose text begins
    			// with the app's QR root and has type=goods is accepted, while any other QR code
    			// brings up the "scan a goods code" dialog.
    			if(s.indexOf(AppConfig.getQrCodeRoot()) == 0){
    				Map<String, String> param = StringUtil.getUrlParams(s);
    				if(param.containsKey("type") && param.get("type").equalsIgnoreCase("goods"))
    					return true;
    				else{
        				CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
        				dialog.setTitle("您扫描错了~\n请扫描商品二维码");
        		        dialog.setMessage("");
        		        dialog.setConfirmButton(new RetryScanAction(this, dialog), "确定");
        		        dialog.showNext();
        				return false;
    				}
    			}
    			else{
    				CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    				dialog.setTitle("您扫描错了~\n请扫描商品二维码");
    				dialog.setMessage("");
    				dialog.setConfirmButton(new ResumeScanAction(this, dialog), "确定");
    				dialog.showNext();
    				return false;
    			}
    		}
    		else
    			return true;
    	}
    	else if(scanType.equalsIgnoreCase("goods_house")){//商品导入
    		// Goods import accepts only one-dimensional barcodes. Both branches return false
    		// because the import flow finishes through a dialog or scanHandler.
    		if(s1.equalsIgnoreCase("QR_CODE") || s1.equalsIgnoreCase("DATA_MATRIX")){
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    			dialog.setTitle("请扫描和商品有关的条形码");
    			dialog.setMessage("");
    			dialog.setConfirmButton(new ConfirmRestartPreviewAction(this, dialog), "确定");
    			dialog.showNext();
    			return false;
    		}
    		else{
    			//商品条形码
    			handleGoodsImport(s);
    			return false;
    		}
    	}
    	else if(scanType.equalsIgnoreCase("waybill_num")){
    		// Waybill mode rejects the two 2D formats and accepts every other barcode as the
    		// result.
    		if(s1.equalsIgnoreCase("QR_CODE") || s1.equalsIgnoreCase("DATA_MATRIX")){
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    			dialog.setTitle("请扫描和物流单有关的条形码");
    			dialog.setMessage("");
    			dialog.setConfirmButton(new DismissAndRestartPreview(this, dialog), "确定");
    			dialog.showNext();
    			return false;
    		}
    		else
    			return true;
    	}
    	else if(scanType.equalsIgnoreCase("add_goods")){
    		if(s1.equalsIgnoreCase("QR_CODE") || s1.equalsIgnoreCase("DATA_MATRIX")){
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    			dialog.setTitle("请扫描和商品有关的条形码");
    			dialog.setMessage("");
    			dialog.setConfirmButton(new DismissAndRestartPreviewAction(this, dialog), "确定");
    			dialog.showNext();
    			return false;
    		}
    		else{
    			//条形码返回之前，验证已有设置
    			return !promptDuplicateAdd(s);
    		}
    	}
    	else if(scanType.equalsIgnoreCase("bing_qrcode")){
    		if(s.indexOf(AppConfig.getQrCodeRoot()) == 0){
				Map<String, String> param = StringUtil.getUrlParams(s);
				if(param.containsKey("type") && param.get("type").equalsIgnoreCase("goods")){
					//检查是否已经绑定二维码
					return checkBindAvailable(s);
				}
				else{
    				CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    				dialog.setTitle("您扫描错了~\n请扫描商品二维码");
    		        dialog.setMessage("");
    		        dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
    		        dialog.showNext();
    				return false;
				}
    		}
    		else{
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
				dialog.setTitle("您扫描错了~\n请扫描迅信提供的二维码");
				dialog.setMessage("");
				dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
				dialog.showNext();
    			return false;
    		}
    	}
    	else if(scanType.equalsIgnoreCase("receive_qrcode")){
    		if(s.indexOf(AppConfig.getQrCodeRoot()) == 0){
    			Map<String, String> param = StringUtil.getUrlParams(s);
    			if(param.containsKey("type") && param.get("type").equalsIgnoreCase("goods")){
    				//检查是否已经绑定二维码
    				return requestGoodsInfo(s);
    			}
    			else{
    				CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    				dialog.setTitle("您扫描错了~\n请扫描商品二维码");
    				dialog.setMessage("");
    				dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
    				dialog.showNext();
    				return false;
    			}
    		}
    		else{
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    			dialog.setTitle("您扫描错了~\n请扫描迅信提供的二维码");
    			dialog.setMessage("");
    			dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
    			dialog.showNext();
    			return false;
    		}
    	}
    	else if(scanType.equalsIgnoreCase("send_gift")){
    		if(s.indexOf(AppConfig.getQrCodeRoot()) == 0){
    			Map<String, String> param = StringUtil.getUrlParams(s);
    			// Gift mode accepts only the app's own QR codes whose type parameter is "gift".
    			if(param.containsKey("type") && param.get("type").equalsIgnoreCase("gift")){
    				return true;
    			}
    			else{
    				CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    				dialog.setTitle("您扫描错了~\n请扫描礼品二维码");
    				dialog.setMessage("");
    				dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
    				dialog.showNext();
    				return false;
    			}
    		}
    		else{
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    			dialog.setTitle("您扫描错了~\n请扫描礼品二维码");
    			dialog.setMessage("");
    			dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
    			dialog.showNext();
    			return false;
    		}
    	}
        if (scanType.equalsIgnoreCase("all")) {
			if(s.indexOf("http://") == 0){
				// The app's own codes must begin with the QR root followed by "/scan.php?". Any
				// other http URL is opened externally.
				if(s.indexOf(AppConfig.getQrCodeRoot()+"/scan.php?")==0){//扫的是我们系统自有的二维码
					Map<String, String> param = StringUtil.getUrlParams(s);
					if(param.containsKey("type") && param.get("type").equalsIgnoreCase("goods")){
						//检查是否已经绑定二维码
						if(promptExistingGoods(s)){
							return false;
						}
						
						// 可绑定二维码的数量受VIP等级限制
						GoodsDao dao = GoodsDao.getInstance();
						int iHasCodeCount = dao.countWithQrcode();
						// Example: with an allowance of 5 and 5 items already holding codes, the
						// upgrade dialog quotes "5个". With an allowance of 0, the "cannot bind"
						// wording is used instead.
						if(iHasCodeCount>=StorePrefs.getInstance().getGoodsCodeCount()){
							if(StorePrefs.getInstance().getGoodsCodeCount() == 0){
								// The upgrade dialog is hosted by MainActivity's instance, because
								// this activity finishes immediately afterwards.
								AppUtils.showUpgradeDialog(MainActivity.getInstance(), "  您当前的VIP等级无法绑定二维码，是否去升级VIP等级？", StorePrefs.getInstance().loadStoreStats().goodscodeGrade);
							}else{
								AppUtils.showUpgradeDialog(MainActivity.getInstance(), "  您当前的VIP等级只能绑定"+StorePrefs.getInstance().getGoodsCodeCount()+"个二维码，是否去升级VIP等级？", StorePrefs.getInstance().loadStoreStats().goodscodeGrade);
							}
							finish();
							return false;
						}
						
						Intent intent = new Intent();
						intent.putExtra("QRCodeString", s);
						intent.putExtra("now_gc_id", -3);
			            intent.setClass(currentActivity, GoodsAddActivity.class);
			            startActivity(intent);
			            // After this, control leaves the inner if and reaches the final return
			            // true. The same happens after the gift and external-URL branches, so
			            // onDecodeResult then also sets RESULT_OK and calls finish.
			            finish();
					} else if(param.containsKey("type") && param.get("type").equalsIgnoreCase("gift")){
			            Intent intent = new Intent();
						intent.putExtra("giftCode", s);
			            intent.setClass(currentActivity, ExchangeDetailActivity.class);
			            startActivity(intent);
			            finish();
					} else if(param.containsKey("type") && param.get("type").equalsIgnoreCase("store")){
						 CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
				         dialog.setTitle("商家无法添加商家!");
				         dialog.setMessage("");
				         dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
				         dialog.showNext();
				         return false;
					}
					else{
						CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
					    dialog.setTitle("无法识别该二维码!");
					    dialog.setMessage("");
					    dialog.setConfirmButton(new DismissAndRestartScanner(this, dialog), "确定");
				        dialog.showNext();
				        return false;
					}
				}
				else{
					DeviceInfo.openUrl(this, s);
					finish();
				}
			}
			else{//条形码  有可能商品在商品库  有可能不存在商品库中
				if(promptExistingGoods(s))//查询该商品是否存在
					return false;
				openGoodsAdd(s);
				return false;
			}
		}
        return true;
    }
    
    /**
     * 判断商品库里是否有该商品 否则从后台获取
     * @param code
     * @return
     */
    private boolean handleGoodsImport(String code){
    	GoodsBean tmp = GoodsHouseDao.getInstance().findByBarcode(code);
    	// An unreserved goods-house record with stateFlag -1 is offered for import. One with
    	// stateFlag 3 is reported as already imported.
    	if(tmp != null && tmp.reserved != 1 && tmp.stateFlag == -1){
    		LayoutInflater inflater = LayoutInflater.from(this);
    		View dlgView = inflater.inflate(R.layout.goods_house_dialog_view, null);
    		ImageView img = (ImageView)dlgView.findViewById(R.id.goods_image);
    		TextView name = (TextView)dlgView.findViewById(R.id.goods_name);
    		TextView price = (TextView)dlgView.findViewById(R.id.goods_price);
    		TextView digital = (TextView)dlgView.findViewById(R.id.goods_number);
    		//设置图片
    		List<String> list = new ArrayList<String>();
    		// If parseFigure fails, the list stays empty and the default goods image is shown.
    		try {
				list = tmp.parseFigure();
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		if(list!=null && list.size()>0){
        		ImageLoader.getInstance().displayImage(list.get(0), img, XunXinBizApplication.getInstance().goodsImageOptions);
    		}else{
    			img.setImageResource(R.drawable.commom_goods);
    		}
    		
    		name.setText(tmp.goodsName);
    		price.setText("￥"+String.valueOf(tmp.price));
    		digital.setText("货号 " + tmp.barcode);
    		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
    		dialog.setCustomView(dlgView);
    		dialog.setConfirmButton(new DismissAndReturnResult(this, dialog, tmp), "导入");
    		dialog.setCancelButton(new RestartPreview(this), "取消");
    		dialog.showNext();
    		return true;
    	}
    	else if(tmp != null && tmp.reserved != 1 && tmp.stateFlag == 3){
    		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
        	dialog.setTitle("该商品已导入!");
        	dialog.setMessage("");
        	dialog.setConfirmButton(new DismissAndRestartCapture(this, dialog), "确定");
        	dialog.showNext();
        	return true;
    	}
    	else {
			// Shown before the local lookup. The local-shop branches hide it again, while a
			// backend lookup leaves it visible for scanHandler to deal with.
			loadingView.setVisibility(View.VISIBLE);
    		//在本店的商品里面查找
    		GoodsBean goods = GoodsDao.getInstance().getGoodsByCode(code);
    		// A missing local product, or one with reserved == 1, has its details fetched from the
    		// backend instead.
    		if(goods == null || goods.reserved == 1){
        		//从后台检索
        		new GoodsHouseSync(this, scanHandler, 0).requestGoodsByBarcode(code);
        		lastScanCode = code;
    		}
    		else if(goods != null && goods.reserved == 0 && goods.state == 1){
        		loadingView.setVisibility(View.GONE);
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
            	dialog.setTitle("该商品已上架!");
            	dialog.setMessage("");
            	dialog.setConfirmButton(new DismissAndRestartCamera(this, dialog), "确定");
            	dialog.showNext();
    		}
    		else if(goods != null && goods.reserved == 0 && goods.state == 0){
        		loadingView.setVisibility(View.GONE);
    			CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
            	dialog.setTitle("该商品当前状态是已下架\n是否去编辑然后上架？");
            	dialog.setMessage("");
            	dialog.setConfirmButton(new DismissAndShowGoodsAdd(this, goods, dialog), "确定");
            	dialog.setCancelButton(new RestartScanner(this), "取消");
            	dialog.showNext();
    		}
        	return false;
    	}
    }
    
    /**
     * 处理导入被扫的商品
     * @param code
     */
    private void openGoodsAdd(String code){
    	// Opens GoodsAddActivity with the goods-house record when it is an unreserved record with
    	// stateFlag -1. In every other case it sends a backend lookup by barcode.
    	GoodsBean tmp = GoodsHouseDao.getInstance().findByBarcode(code);
    	if(tmp != null && tmp.reserved != 1 && tmp.stateFlag == -1){
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("goodsBean", tmp);
	        Intent intent = new Intent();
	        intent.putExtra("scanType", "all");
	        intent.putExtras(bundle);
	        intent.setClass(currentActivity, GoodsAddActivity.class);
        	startActivity(intent);
        	finish();
    	}
    	else {
			loadingView.setVisibility(View.VISIBLE);
    		new GoodsHouseSync(this, scanHandler, 0).requestGoodsByBarcode(code);
    		lastScanCode = code;
    	}
    }
    
    /**
     * 点击二维码扫描时，当发现二维码已经存在，询问是否需要跳转
     * @param result
     * @return
     */
    private boolean promptExistingGoods(final String result) {
    	// Local goods with reserved equal to 1 are treated as absent. For the others, it returns
    	// true after showing a dialog chosen by state: 0 offers to put the item back on the shelf,
    	// and any other state offers the detail page.
    	GoodsBean tmp = GoodsDao.getInstance().getGoodsByCode(result);
    	if(tmp!=null && tmp.reserved != 1){
    		if(tmp.state == 0){
        		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 2);
        		dialog.setTitle("该商品当前已下架，是否上架？");
        		dialog.setMessage("");
        		dialog.setConfirmButton(new DismissAndShowGoodsDetail(this, tmp, dialog), "确定");
        		dialog.setCancelButton(new RestartDecoder(this), "取消");
            	dialog.showNext();
    		}
    		else{
        		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 2);
        		dialog.setTitle("本店已有该商品是否进入商品详情？");
        		dialog.setMessage("");
        		dialog.setConfirmButton(new GoodsDetailAction(this, tmp, dialog), "确定");
        		dialog.setCancelButton(new PreviewRestartAction(this), "取消");
            	dialog.showNext();
    		}
        	return true;
    	}
    	else return false;
    }
    
    /**
     * 绑定二维码前检查该二维码是否已绑定商品，已绑定则提示不能重复绑定
     * @param result
     * @return
     */
    private boolean checkBindAvailable(final String result) {
    	// Returns false and shows a "cannot bind twice" dialog when an unreserved local goods item
    	// already holds this code, and returns true otherwise.
    	GoodsBean tmp = GoodsDao.getInstance().getGoodsByCode(result);
    	if(tmp!=null && tmp.reserved != 1){
    		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
        	dialog.setTitle("该二维码已绑定了商品\n不能重复绑定！");
        	dialog.setMessage("");
        	dialog.setConfirmButton(new PreviewRestartOnFailAction(this, dialog), "确定");
        	dialog.showNext();
    		return false;
    	}
    	else return true;
    }
    
    /**
     * 领取二维码：已绑定商品时提示，否则向后台请求领取
     * @param result
     * @return 
     */
    private boolean requestGoodsInfo(final String result) {
    	// A code already bound locally is refused with a dialog. Otherwise the claim is sent
    	// through CodeLibraryHttp, and the method returns false in both cases.
    	GoodsBean tmp = GoodsDao.getInstance().getGoodsByCode(result);
    	if(tmp!=null && tmp.reserved != 1){
    		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
        	dialog.setTitle("该二维码已绑定了商品\n不能重复领取！");
        	dialog.setMessage("");
    		dialog.setConfirmButton(new DismissAndRestartDecoder(this, dialog), "确定");
        	dialog.showNext();
    		return false;
    	}
    	else{
    		loadingView.setVisibility(View.VISIBLE);
        	new CodeLibraryHttp(this, scanHandler, 2).receiveCode(result);
        	return false;
    	}
    }
    
    /** 当从条形码到商品添加时，本店已有该商品则询问是否重复添加
     * @param result
     * @return
     */
    private boolean promptDuplicateAdd(final String result){
    	// Returns true when an unreserved local item already uses this code, after showing the
    	// confirm-duplicate dialog. Otherwise it returns false and adds nothing.
    	GoodsBean tmp = GoodsDao.getInstance().getGoodsByCode(result);
    	if(tmp!=null && tmp.reserved != 1){
    		CommonDialog dialog = new CommonDialog(currentActivity, "CaptureActivity", 1);
        	dialog.setTitle("本店已有该商品，确定要重复添加？");
        	dialog.setMessage("");
        	dialog.setConfirmButton(new ResultReturnAction(this, result, dialog), "确定");
        	dialog.setCancelButton(new RestartScanner(this), "取消");
        	dialog.showNext();
        	return true;
    	}
    	else{
    		return false;
    	}
    }

    /**
     * Builds the beep player once per instance, and only while beeping is enabled. The volume is
     * set low at 0.1 on both channels.
     */
    private void initBeepPlayer()
    {
        if (playBeep && beepPlayer == null)
        {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor assetfiledescriptor = getResources().openRawResourceFd(R.raw.beep);
            try
            {
                beepPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(), assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
                // The descriptor can be closed once setDataSource has run, before prepare is
                // called.
                assetfiledescriptor.close();
                beepPlayer.setVolume(0.1F, 0.1F);
                beepPlayer.prepare();
            }
            catch (IOException ioexception)
            {
                // On failure the player is released and set to null. playBeepAndVibrate then skips
                // the sound, and a later resume can try to build it again.
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate()
    {
        if (playBeep && beepPlayer != null)
            beepPlayer.start();
        if (vibrate)
        {
            // "vibrator" is the name of the Context.VIBRATOR_SERVICE system service. The pulse
            // lasts 200 ms.
            Vibrator vibrator = (Vibrator)getSystemService("vibrator");
            vibrator.vibrate(200L);
        }
    }

    @Override
    protected void onDestroy() {
    	// Drops any queued scanHandler messages with codes 1, 2 and 0 so they are not processed
    	// after the activity is gone.
    	scanHandler.removeMessages(1);
    	scanHandler.removeMessages(2);
    	scanHandler.removeMessages(0);
    	scanStateManager.shutdown();
    	if (beepPlayer != null) {
    		beepPlayer.release();
    		beepPlayer = null;
    	}
    	// Clears the static only when no newer instance has replaced it.
    	if (currentActivity == this) {
    		currentActivity = null;
    	}
        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
        if (decodeHandler != null)
        {
            decodeHandler.quitSynchronously();
            // Set to null so that the next initCamera builds a new decoder.
            decodeHandler = null;
        }
        // The camera is released on every pause and reopened through onResume or surfaceCreated.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView)findViewById(R.id.preview_view)).getHolder();
        // When the surface is still alive, the camera opens now. Otherwise surfaceCreated opens it
        // once the callback registered below fires.
        if (hasSurface)
            initCamera(holder);
        else
        {
            holder.addCallback(this);
            // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS.
            holder.setType(3);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audiomanager = (AudioManager)getSystemService("audio");
        // 2 is AudioManager.RINGER_MODE_NORMAL. Example: on a phone set to silent or vibrate, the
        // beep is turned off and no player is built.
        if (audiomanager.getRingerMode() != 2)
            playBeep = false;
        initBeepPlayer();
        // Vibration is switched on at every resume, whatever the ringer mode.
        vibrate = true;
        // The listeners are attached again on each resume. Setting a new one replaces the old one,
        // so they do not pile up.
        cancelButton.setOnClickListener(new FinishOnClickListener(this));
        manualInputButton.setOnClickListener(new ManualEnterOnClickListener(this));
        
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        // The guard makes sure the camera opens only once for each surface, even if onResume
        // already handled an existing surface.
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(surfaceholder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        // Cleared so that the next onResume waits for a new surface instead of opening the camera
        // on a dead one.
        hasSurface = false;
    }
    
    /**
     * 当光线不足时可用
     */
    ImageView lightImage;
	/**
	 * Assigned in onCreate. Taps anywhere on this row, not just on lightImage, go to the
	 * flash-toggle listener.
	 */
	private LinearLayout lightLayout;
}
