/*
 * Runs the screen that creates, edits or copies one goods record. onCreate picks the mode from the
 * "now_gc_id" extra, fills the widgets from a GoodsBean, and builds the spec rows, image grid and
 * voice note. On submit, validateInput copies the widgets into goodsBean and puts mainImagePath at
 * index 0 of its image lists. Local images are then uploaded through FileDownloader, or saveGoods
 * runs at once; saveGoods may upload the recording and then sends a create or change request
 * through GoodsHttpInterface, whose reply comes back to handler. Any path that stops after
 * validation calls removeMainImageEntry to take the main image back out. onResume rebuilds the
 * category tree on every appearance, and onDestroy deletes local image files and the staging
 * recording.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.util.StringUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.dsgv.DynamicGridView;
import com.obnovia.lib.view.images.ImageItem;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.bean.SpecBean;
import com.obnovia.lib.xxbiz.bean.TypeItem;
import com.obnovia.lib.xxbiz.dao.ClassDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.ApiUrls;
import com.obnovia.lib.xxbiz.sync.GoodsHouseSync;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.adapter.GoodsTypeAdapter;
import com.obnovia.xunxin.biz.adapter.PhotoGridAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.qrcode.QrCodeBitmaps;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click and focus listener for most of its own widgets, so onClick and onFocusChange
 * branch on the view id. The main image is held in mainImagePath, apart from goodsBean's image
 * lists, except between validateInput and removeMainImageEntry.
 */
public class GoodsAddActivity extends BaseTitleBarActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Assigned to the activity itself in onCreate; used for toasts, dialogs and intents.
     */
    Context context = null;
    GoodsBean goodsDraft;                // 商品草稿
    /**
     * Starts as a new bean in onCreate; in edit and copy modes it is replaced by the bean from the
     * "goodsBean" extra, whose first image is then moved out into mainImagePath.
     */
    GoodsBean goodsBean;
    private RelativeLayout moreRow;
    /**
     * Set by any successful activity result and by focus changes on five text fields; the back key
     * reads it to choose between the discard dialog and a plain finish.
     */
    boolean hasUnsavedChanges;           // has user unsaved changes?
    /**
     * Replaced in onResume by the root's child list; handed to buildCategoryLabels and
     * GoodsTypeAdapter.
     */
    private List categories;            //全部的商品分类
    RelativeLayout categoryPanel;
    private ListView categoryList;
    GoodsTypeAdapter categoryAdapter;
    /**
     * Filled by buildCategoryLabels: text holds the "|" joined id path that becomes
     * goodsBean.categoryId, and code holds the ">" joined name path shown in classLabel. It is
     * never reset, so a match found on one resume stays for later ones.
     */
    TypeItem categoryInfo = new TypeItem();
    /**
     * Synthetic tree root, rebuilt in each onResume with memberClassId 0 so its children are the
     * top-level classes.
     */
    private GoodsClass rootCategory = null;
    /**
     * Id of the class to preselect, taken from the last segment of categoryId or from the
     * "now_gc_id" extra; 0 means none, and onResume then skips the label lookup.
     */
    private int gcIdCurrent = 0;
    boolean isNewGoodsMode;                   // 新建模式为true;编辑模式为false;
    /**
     * When this equals "all", ignoring case, an edit behaves like a new goods record: the title is
     * "添加商品" and saveGoods takes the create path.
     */
    String scanType;                      //扫一扫类型
    /**
     * Set by the record and delete buttons and cleared by loadVoiceFile. Only when it is true does
     * validateInput stop the recorder and save the path, and does saveGoods examine the recording.
     */
    private boolean voiceChanged;               //选择了声音时设置为true
    /**
     * Set to true only when "now_gc_id" is -2.
     */
    private boolean isCopyMode;                 //是否为复制模式
    ImageView goodsImage;

    private Chronometer voiceTimer;
    EditText descEdit;                    //商品描述
    EditText priceEdit;
    EditText storageEdit;
    EditText costEdit;                    //成本价
    EditText pvEdit;
    EditText salesNumEdit;                // 起售数量
    TextView classLabel;
    private TextView lastEditTime;
    private EditText barcodeEdit;
    LinearLayout specContainer;          //规格列表
    private EditText serveEdit;
    private EditText linkEdit;
    private ImageView typeImage;

    DynamicGridView imageGrid;
    PhotoGridAdapter imageAdapter;

    private int gcId;                            //商品的gc_id
    int spareCount;
    int spareTotal;
    private int recordState = 0;              //0：没有录音  1：正在录音
    private int playState = 0;                //0：没有播放  1：正在播放
    /**
     * Serves both as the recorder's output and as the player's source. It is the fixed staging
     * file unless existing audio was loaded, in which case it points at that audio's ".temp" copy
     * until the next recording starts.
     */
    String voicePath = null;                            //录音路径
    /**
     * Copy of voicePath as set when existing audio was found.
     */
    String tempVoicePath;
    private MediaRecorder recorder = null;                 //录音
    private MediaPlayer player = null;                    //播放
    View loadingView;                    //加载视图
    private View scanView;
    private RelativeLayout classChooser;            //选择分类按钮
    RelativeLayout storageRow;             //库存布局
    RelativeLayout pvRow;            //返利布局
    RelativeLayout salesBaseRow;           //起售数量布局
    private RelativeLayout costRow;                //价格设置成本价布局
    private LinearLayout qrBindRow;         //二维码布局
    private LinearLayout linkRow;         //链接布局
    ImageView qrcodeImage;
    /**
     * Read from the "QRCodeString" extra. In new mode a non-empty value is drawn into qrcodeImage
     * and the "more" section opens.
     */
    private String qrCodeString;                //二维码
    /**
     * Starts at 1 in onCreate; the "more" row flips it between 1 and 2 while showing or hiding the
     * QR, barcode, link and service rows.
     */
    private int moreState;                //1:收起更多   2:展开更多
    private ImageView moreUpImage;
    private ImageView moreDownImage;
    private LinearLayout barcodeRow;
    private LinearLayout serveLayout;
    LinearLayout priceRow;                                        //价格整个布局
    View panelBackground;
    private LinearLayout storeLayout;
    private RelativeLayout saleRatioRow;
    private TextView moreText;

    /**
     * Holds only the discard dialog built by confirmDiscard, so onPause can dismiss it.
     */
    CommonDialog dialog = null;
    /**
     * Given to the create and change requests with code 1 and to the barcode lookup with code 2;
     * onDestroy removes pending messages 1, 2 and 4.
     */
    GoodsAddHandler handler = new GoodsAddHandler(this);

    /**
     * US symbols keep the decimal separator a period, so the text can go back through
     * Double.valueOf in any locale. onCreate sets HALF_UP, so 3.456 becomes "3.46" and 7 becomes
     * "7.00".
     */
    DecimalFormat priceFormatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));        //保留两位小数

    /**
     * An empty string means no main image; validateInput refuses to continue until one is set.
     */
    String mainImagePath = "";                //主图的URL
    public boolean isDirty = false;

    private LayoutInflater inflater =null;
    private TextView addClassButton;                      //无分类时添加分类按钮
    private TextView addClassText;
    /**
     * True when the store's rate switch is 1; it controls whether pv rows are shown and whether pv
     * values are written into the edit fields.
     */
    boolean showPvField = false;
    /**
     * One preferences file per store, named "sale_ratio_sp" plus the store id.
     */
    SharedPreferences salesPrefs;
    private RelativeLayout deleteVoiceButton;

    private RelativeLayout tapeButton;

    private RelativeLayout playButton;

    private RelativeLayout specAddButton;

    private Button previewButton;

    /**
     * Static so the static adjustGridHeight can turn dp into pixels; it is set in each onCreate
     * before the grid is first sized.
     */
    private static float density;             //屏幕密度

    /*播放方法*/
    private void togglePlayback(int playState) {
        // The caller updates the playState field first and then passes it here; 1 starts looping
        // playback of voicePath, and any other value stops it.
        if (playState == 1) {
            startPlayback(voicePath);
        } else {
            stopPlayback();
        }
    }

    /*录音方法*/
    private void toggleRecording(int recordState) {
        // Same pattern as togglePlayback: 1 starts a new recording, and any other value stops and
        // releases the current one.
        if (recordState == 1) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    // 用于标识当前应用程序是否处于激活状态
    static boolean sActive = false;

    /**
     * 用于自适应GridView高度显示图片
     */
    public static void adjustGridHeight(DynamicGridView gv) {

        // Returns without changes when no adapter is attached; any adapter that is attached is
        // cast to PhotoGridAdapter.
        PhotoGridAdapter albumAdapter = (PhotoGridAdapter) gv.getAdapter();
        if (albumAdapter == null) return;

        int totalHeight = 0;
        // Measures one item per row, stepping i by 3 on the assumption of three items per row.
        // With 7 photos and density 2, i takes 0, 3 and 6; if each item measures 100 px, the loop
        // yields 3 × (100 + 16) = 348, and the padding below adds 24 for 372.
        for (int i = 0; i < albumAdapter.getCount(); i += 3) {
            View listItem = albumAdapter.getView(i, null, gv);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height
            // regardless of the grid's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + (int) (8 * density + 0.5f);
        }
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        // Adds 12dp of bottom padding, rounded to whole pixels the same way as the row spacing.
        params.height = totalHeight + (int) (12 * density + 0.5f);
        gv.setLayoutParams(params);
    }

    /*动态创建规格*/
    private void addSpecRow(SpecBean spec) {
        // A null argument means the user is adding a blank spec; only that new SpecBean is
        // appended to goodsBean's specs, at the end. Specs passed in from onCreate are already in
        // the list and are not appended again.
        boolean isNewSpec = false;
        if (spec == null) {
            spec = new SpecBean();
            isNewSpec = true;
        }
        // Inflated without a parent; the row receives its layout params when specContainer.addView
        // attaches it.
        LinearLayout specView = (LinearLayout) inflater.inflate(R.layout.goods_spec_item, null);
        EditText specEdit = (EditText) specView.findViewById(R.id.goods_spec);                 //商品规格
        specEdit.setText(spec.name);
        specEdit.addTextChangedListener(new CostTextWatcher(this, spec));

        EditText storage = (EditText) specView.findViewById(R.id.goods_storage);                //库存
        // A storage of -1 means unlimited, so the field stays empty rather than showing "-1".
        if (spec.storage != -1) {
            storage.setText(spec.storage + "");
        }
        storage.addTextChangedListener(new StockTextWatcher(this, spec));
        EditText pv = (EditText) specView.findViewById(R.id.goods_pv);
        // With the supplier switch on, pv cannot be typed; this matches the main pvEdit, which
        // onCreate disables under the same condition.
        if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
            pv.setEnabled(false);//佣金比例时
        }
        // The pv field is still passed to PriceWatcher and the remove listener when showPvField is
        // false; only its row visibility, initial text and own watcher depend on the flag.
        if (showPvField) {
            RelativeLayout rl = (RelativeLayout) specView.findViewById(R.id.goods_pv_rl);
            rl.setVisibility(View.VISIBLE);
            if (spec.pv > 0) {
                pv.setText(spec.pv + "");                                                //返利
            }
            pv.addTextChangedListener(new CommissionWatcher(this, spec));
        }

        EditText cost = (EditText) specView.findViewById(R.id.goods_cost);                   //成本价
        EditText price = (EditText) specView.findViewById(R.id.goods_price);            //售价
        // A price of -1 marks an unset price; validateInput rejects such a spec unless its sort is
        // 1.
        if (spec.price != -1) {
            price.setText(spec.price + "");
        }
        price.addTextChangedListener(new PriceWatcher(this, spec, cost, price, pv));
        if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
            RelativeLayout costRow = (RelativeLayout) specView.findViewById(R.id.goods_cost_rl);
            costRow.setVisibility(View.VISIBLE);
            // The cost shown is price minus pv, and appears only when positive. With price 10 and
            // pv 2.5 the field reads "7.50"; with pv equal to the price it stays empty.
            if (spec.price - spec.pv > 0) {
                cost.setText(priceFormatter.format(spec.price - spec.pv));
            }
            cost.addTextChangedListener(new SalePriceAutoFillWatcher(this, price));
        }
        EditText salesBase = (EditText) specView.findViewById(R.id.sales_base);
        // Zero or negative sales bases leave the field empty.
        if (spec.salesBase > 0) {
            salesBase.setText(spec.salesBase + "");
        }
        salesBase.addTextChangedListener(new QuantityWatcher(this, spec));
        ImageView img = (ImageView) specView.findViewById(R.id.goods_spec_remove);
        // The remove icon's listener receives the spec, its row and every field of the row.
        img.setOnClickListener(new SpecAddClickListener(this, spec, specView, cost, price, storage, pv, salesBase));

        //未编辑前新建规格时按之前默认的值填充之后的规格
        if (!goodsBean.hasUnavailableSpec()) {
            // Copies the values typed in the single-price rows into the new spec row. Cost is
            // copied only as text; price, pv and sales base are also written straight into the
            // spec; storage relies on its watcher.
            if (!TextUtils.isEmpty(costEdit.getText().toString())) {
                cost.setText(costEdit.getText().toString());
            }
            if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                // Double.valueOf throws NumberFormatException for text it cannot parse, such as a
                // lone ".", and nothing here catches it.
                spec.price = Double.valueOf(priceEdit.getText().toString());
                price.setText(priceEdit.getText().toString());
            }
            if (!TextUtils.isEmpty(storageEdit.getText().toString())) {
                // StockTextWatcher sets spec.storage from this text, also one too large for an int.
                storage.setText(storageEdit.getText().toString());
            }
            if (!TextUtils.isEmpty(pvEdit.getText().toString())) {
                spec.pv = Double.valueOf(pvEdit.getText().toString());
                pv.setText(pvEdit.getText().toString());
            }
            if (!TextUtils.isEmpty(salesNumEdit.getText().toString())) {
                // Integer.valueOf throws for text beyond the int range, for example "3000000000".
                spec.salesBase = Integer.valueOf(salesNumEdit.getText().toString());
                salesBase.setText(salesNumEdit.getText().toString());
            }
        }
        // The row is attached to the container before the spec is registered, so a throwing parse
        // above leaves neither in place.
        specContainer.addView(specView);
        if (isNewSpec) {
            goodsBean.getSpecs().add(spec);
        }
    }

    /*递归加载列表*/
    private void loadSubCategories(GoodsClass parentClass) {
        // Replaces children with the DAO's classes under memberClassId. A null result ends the
        // walk. Recursion continues only into children whose childCount is 0; a child with any
        // other childCount keeps the children the DAO returned with it.
        parentClass.children = ClassDao.getInstance().getChildClasses(parentClass.memberClassId);
        if (parentClass.children != null) {
            for (int i = 0; i < parentClass.children.size(); i++) {
                if (((GoodsClass) parentClass.children.get(i)).childCount == 0) {
                    loadSubCategories((GoodsClass) parentClass.children.get(i));
                }
            }
        }
    }

    /*开始播放*/
    private void startPlayback(String filePath) {
        // Releases the previous player first, so at most one MediaPlayer is held by the activity.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
            // Looping means playback repeats until the play button calls stopPlayback or onPause
            // stops the player.
            player.setLooping(true);
            player.start();
        } catch (IOException e) {
            // On failure the player is dropped and playState and the button are reset, so the next
            // tap tries again; any other exception from the player is not caught here.
            e.printStackTrace();
            player.release();
            player = null;
            playState = 0;
            playButton.setSelected(false);
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /*删除录音*/
    private void deleteRecording() {
        // Deletes whichever file voicePath currently names, either the staging recording or the
        // ".temp" copy of existing audio; voicePath itself is left unchanged.
        File voiceFile = new File(voicePath);
        if (voiceFile.exists()) {
            voiceFile.delete();
        }
    }

    /*停止播放*/
    private void stopPlayback() {
        // Stops without releasing; the next startPlayback or onDestroy releases the player.
        if (player != null) {
            player.stop();
        }
    }

    /*开始录音*/
    private void startRecording() {
        try {
            // Each recording writes to the same staging path, so it overwrites the last take.
            // voicePath also switches away from any ".temp" copy, so playback afterwards uses the
            // new take.
            voiceTimer.setText("00:00");
            voicePath = ApiUrls.voiceDirPath + "goodsstaging" + ".amr";
            // Any recorder still held is released before a new one is built, so only one owns the
            // microphone.
            releaseRecorder();
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and
            // file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            // Only the trace is printed on IOException; the click handler has already set
            // recordState to 1 and started the timer.
            e.printStackTrace();
        }
    }

    /*停止录音*/
    private void stopRecording() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example right after start. The error is logged, and the recorder is still
                // reset and released.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            // Nulling the field makes later stop or release calls do nothing.
            recorder = null;
        }
    }

    /*确定放弃修改dialog*/
    final void confirmDiscard() {
        // The dialog is kept in the field so onPause can dismiss it if the activity leaves the
        // screen while it is open.
        dialog = new CommonDialog(context,
                "GoodsAddActivity", 1);
        dialog.setTitle("确定要放弃修改？");
        dialog.setMessage("");
        dialog.setConfirmButton(new FinishActivityListener(this), "确定");
        dialog.setCancelButton(new GoodsAddNoOpDialogListener(this), "取消");
        dialog.showNext();
    }

    /*移除主图*/
    void removeMainImageEntry() {
        // Takes the main image at index 0 out of the lists. A single entry means only the main
        // image was there, so both lists are cleared.
        if (goodsBean.getImageUrls().size() == 1) {
            goodsBean.clearImages();
        } else {
            goodsBean.getImageUrls().remove(0);
            goodsBean.getImageTexts().remove(0);
        }
    }

    /*释放录音资源*/
    private void releaseRecorder() {
        // Releases without calling stop first; the field is cleared only when release returns
        // normally.
        if (recorder != null) {
            try {
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* 提交商品*/
    protected void submitGoods() {
        // validateInput writes the widgets into goodsBean and inserts mainImagePath at index 0, so
        // the snapshot in reservedList includes the main image. onDestroy later deletes the local
        // files named in that snapshot.
        if (validateInput()) {
            loadingView.setVisibility(View.VISIBLE);
            goodsBean.reservedList.clear();
            goodsBean.reservedList.addAll(goodsBean.getImageUrls());
            // When goodsBean reports a local image, the list goes to the uploader and
            // ImageUploadCallback takes over; saveGoods is called directly only when there is
            // nothing to upload.
            if (goodsBean.hasLocalImage()) {
                FileDownloader.getInstance().uploadFiles(goodsBean.getImageUrls(),
                        new ImageUploadCallback(this));
            } else {
                saveGoods();
            }
        }
    }

    /*
     * 填充gcFullId（如：1|21|81|101）和gcFullName（以">"分隔的分类名称）
     */
    public void buildCategoryLabels(List<GoodsClass> subList, String gcFullName, String gcFullId) {
        // Walks the tree depth first, carrying names joined by ">" and ids joined by "|". Both
        // start empty, so neither gets a leading separator. Reaching id 81 under 1 then 21, named
        // A, B, C, gives text "1|21|81" and code "A>B>C", as GoodsTypeAdapter builds them. A
        // later match overwrites an earlier one.
        for (int i = 0; i < subList.size(); i++) {
            // Matches on classId, while loadSubCategories fetched children by memberClassId;
            // gcIdCurrent comes from the last "|" segment of categoryId or from the intent.
            if (subList.get(i).classId == gcIdCurrent) {
                if (gcFullName.equals("")) {
                    categoryInfo.text = gcFullId + subList.get(i).classId;
                    categoryInfo.code = gcFullName + subList.get(i).className;
                } else {
                    categoryInfo.text = gcFullId + "|" + subList.get(i).classId;
                    categoryInfo.code = gcFullName + ">"
                            + subList.get(i).className;
                }
            } else {
                // Not the target: the search descends into this node's children, extending both
                // paths with this node. A ">" is added only after a non-empty name path, and a "|"
                // only after a non-empty id path.
                if (gcFullName.equals("")) {
                    if (gcFullId.equals("")) {
                        buildCategoryLabels(subList.get(i).children, gcFullName
                                + subList.get(i).className, gcFullId + subList.get(i).classId);
                    } else {
                        buildCategoryLabels(subList.get(i).children, gcFullName
                                + subList.get(i).className, gcFullId + "|" + subList.get(i).classId);
                    }
                } else {
                    if (gcFullId.equals("")) {
                        buildCategoryLabels(subList.get(i).children, gcFullName + ">"
                                + subList.get(i).className, gcFullId + subList.get(i).classId);
                    } else {
                        buildCategoryLabels(subList.get(i).children, gcFullName + ">"
                                + subList.get(i).className, gcFullId + "|" + subList.get(i).classId);
                    }
                }
            }
        }
    }

    /*验证输入*/
    protected boolean validateInput() {
        // count becomes the end index of the goods name; flag makes sure only the first checked
        // spec is copied into the main fields.
        int count = 0, l;
        int flag = 0;
        // The main image is checked first; when it is missing the method returns before anything
        // is copied into goodsBean.
        if (TextUtils.isEmpty(mainImagePath)) {
            Toast.makeText(context, "请设置商品主图", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (!TextUtils.isEmpty(descEdit.getText().toString())) {
                goodsBean.desc = descEdit.getText().toString();
                // The name is the description up to the first ASCII or full-width comma, whichever
                // comes first. For "Green tea，500g,box" the full-width comma is at 9, so the name
                // is "Green tea"; with no comma the whole description is used, and a leading comma
                // gives an empty name.
                int a = goodsBean.desc.indexOf(44); // 英文","
                int b = goodsBean.desc.indexOf(65292); // 中文","
                if ((a != -1) && (b != -1)) {
                    count = (a <= b) ? a : b;
                } else if ((a != -1) && (b == -1)) {
                    count = a;
                } else if ((a == -1) && (b != -1)) {
                    count = b;
                } else if ((a == -1) && (b == -1)) {
                    count = goodsBean.desc.length();
                }
                goodsBean.goodsName = goodsBean.desc.substring(0, count);

                // 验证规格
                for (int i = 0; i < goodsBean.getSpecs().size(); i++) {
                    // Each spec whose sort is not 1 must have a name, a price other than -1, at
                    // most 13 digits before the decimal point, and storage no greater than
                    // 999999999. A price of 1234567.5 has 7 integer digits and passes.
                    if (goodsBean.getSpecs().get(i).sort != 1) {//状态为1的规格不验证
                        if (TextUtils.isEmpty(goodsBean.getSpecs().get(i).name)) {
                            Toast.makeText(context, "规格不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (goodsBean.getSpecs().get(i).price == -1) {
                            Toast.makeText(context, "价格不能为空", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (String.valueOf(goodsBean.getSpecs().get(i).price).split("\\.")[0].length() > 13) {
                            Toast.makeText(context, "商品价格超出限制", Toast.LENGTH_SHORT).show();
                            return false;
                        } else if (goodsBean.getSpecs().get(i).storage > 999999999) {
                            Toast.makeText(context, "库存数量不能超过9位数", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        // 填充存储字段
                        if (flag == 0) {
                            priceEdit.setText(goodsBean.getSpecs().get(i).price + "");

                            if (goodsBean.getSpecs().get(i).storage != -1) {
                                storageEdit.setText(goodsBean.getSpecs().get(i).storage + "");
                            } else {
                                storageEdit.setText("");
                            }
                            pvEdit.setText(goodsBean.getSpecs().get(i).pv + "");
                            salesNumEdit.setText(goodsBean.getSpecs().get(i).salesBase + "");

                            flag++;
                        }
                        // Checked per spec after the copy: a pv of 12 on a spec priced 10 fails,
                        // even if the first spec was valid.
                        if (goodsBean.getSpecs().get(i).pv > goodsBean.getSpecs().get(i).price) {
                            Toast.makeText(context, getString(R.string.yongjin) + "不能大于实际价格", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                }

                // Without specs this is the user's own price text; with specs it is the text just
                // copied from the first checked spec.
                if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                    Toast.makeText(context, "商品价格不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (priceEdit.getText().toString().split("\\.")[0].length() > 13) {
                    Toast.makeText(context, "商品价格超出限制", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Only for an existing record. When the local copy's reserved flag is not 1 and
                // its stateFlag is above 0, the price must exceed promotion.newPrice; with a
                // promotion price of 9.9, a price of 9.9 is rejected and 9.91 passes.
                if (goodsBean.goodsId != 0) {
                    GoodsBean local = GoodsDao.getInstance().queryGoods(goodsBean.goodsId);
                    if (local.reserved != 1) {
                        if (local.stateFlag > 0) {
                            if ((Double.valueOf(priceEdit.getText().toString())) <= local.promotion.newPrice) {
                                Toast.makeText(context, "该商品正在促销，商品价格必须高于促销价"
                                        + local.promotion.newPrice, Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }
                    }
                }
                goodsBean.price = Double.valueOf(priceEdit.getText().toString());                //商品售价
                // An empty storage field stores -1, meaning unlimited.
                if (TextUtils.isEmpty(storageEdit.getText().toString())) {
                    goodsBean.storage = -1;                                          //商品库存默认空则为无限
                } else {
                    // The length check runs before Integer.valueOf, so "1234567890" is rejected
                    // with a message. Nine digits, at most 999999999, always fit an int.
                    if (storageEdit.getText().toString().length() > 9) {
                        Toast.makeText(context, "库存数量不能超过9位数", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    goodsBean.storage = Integer.valueOf(storageEdit.getText().toString());                                   //商品库存
                }

                // An empty pv counts as 0; a pv above the price is rejected, as in the spec loop.
                if (TextUtils.isEmpty(pvEdit.getText().toString())) {
                    goodsBean.goodsPv = 0;
                } else {
                    goodsBean.goodsPv = Double.valueOf(pvEdit.getText().toString());                // 商品返利，收益
                    if (goodsBean.goodsPv > goodsBean.price) {
                        Toast.makeText(context, getString(R.string.yongjin) + "不能大于实际价格", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                if (TextUtils.isEmpty(salesNumEdit.getText().toString())) {
                    goodsBean.salesBase = 0;
                } else {
                    goodsBean.salesBase = Integer.valueOf(salesNumEdit.getText().toString());                         // 商品起售数量
                }
                // This is the placeholder text onResume shows when no class was matched; such
                // goods are saved with categoryId "-1".
                if (classLabel.getText().toString().equals("请选择分类")) {
                    goodsBean.categoryId = "-1";
                } else {
                    goodsBean.categoryId = categoryInfo.text;                    // 商品分类
                }

                if (!TextUtils.isEmpty(serveEdit.getText().toString())) {
                    goodsBean.serve = serveEdit.getText().toString();
                } else {
                    goodsBean.serve = "";
                }
                if (!TextUtils.isEmpty(linkEdit.getText().toString())) {
                    goodsBean.link = linkEdit.getText().toString();                      //URL
                } else {
                    goodsBean.link = "";                      //URL
                }
                if (!TextUtils.isEmpty(barcodeEdit.getText().toString())) {
                    goodsBean.barcode = barcodeEdit.getText().toString();//商品的条形码
                } else {
                    goodsBean.barcode = "";//商品的条形码
                }
                // A pending recording is stopped so the file is complete, and its local path is
                // stored; saveGoods later uploads it or clears it.
                if (voiceChanged) {
                    stopRecording();
                    String path = voicePath;
                    goodsBean.audio = path;
                }

                // 检查图片地址
                for (l = 0; l < goodsBean.imageUrls.size(); l++) {
                    if (goodsBean.imageUrls.get(l).length() == 0) {
                        Toast.makeText(context, "您添加的图片地址有误，请重新添加", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                // The main image goes in at index 0 with a " " text, so both lists keep the same
                // length. Every call that reaches this point adds one more entry, so any caller
                // that does not go on to save must call removeMainImageEntry.
                goodsBean.imageUrls.add(0, mainImagePath);
                goodsBean.imageTexts.add(0," ");
            } else {
                Toast.makeText(context, "商品详情不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /*加载录音文件*/
    public void loadVoiceFile() {
        File fileDirPath = null;
        fileDirPath = new File(ApiUrls.voiceDirPath);
        // mkdir creates only the last directory level, so the parent of voiceDirPath must already
        // exist.
        if (!fileDirPath.exists() && !fileDirPath.isDirectory()) {
            fileDirPath.mkdir();
        }
        // Loading resets the change flag, so unchanged audio is neither uploaded nor cleared by
        // saveGoods.
        voiceChanged = false;
        if (!TextUtils.isEmpty(goodsBean.audio)) {
            String[] str = goodsBean.audio.split("/");
            // The local copy is named after the last path segment plus ".temp": audio ".../a1.amr"
            // gives voiceDirPath + "a1.amr.temp". setDataSource or prepare throws if that file is
            // missing; the player is then released and a load failure is shown.
            voicePath = ApiUrls.voiceDirPath + str[str.length - 1] + ".temp";
            tempVoicePath = voicePath;
            player = new MediaPlayer();
            try {
                player.setDataSource(voicePath);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
            }
            if (player != null) {
                // Turns the duration in milliseconds into zero-padded minutes and seconds. 75400
                // ms gives 75 s, so min 1 and second 15, shown as "01:15"; 605 s gives "10:05".
                int time = player.getDuration() / 1000;
                int second = time - 60 * (time / 60);
                int min = time / 60;
                String timeText = null;
                if (min < 10 && second < 10) {
                    timeText = "0" + min + ":" + "0" + second;
                } else if (min < 10 && second >= 10) {
                    timeText = "0" + min + ":" + second;
                } else if (min >= 10 && second < 10) {
                    timeText = min + ":" + "0" + second;
                } else {
                    timeText = min + ":" + second;
                }
                voiceTimer.setText(timeText);
            } else {
                Toast.makeText(context, "加载声音失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no audio the timer reads "00:00" and recording targets the staging file.
            voiceTimer.setText("00:00");
            voicePath = ApiUrls.voiceDirPath + "goodsstaging" + ".amr";
        }
    }

    /*保存商品*/
    protected void saveGoods() {
        File file = new File(voicePath);
        // When no voice change happened, goodsBean.audio keeps its loaded value and the record is
        // sent directly.
        if (voiceChanged) {
            if (!voiceTimer.getText().toString().equals("00:00")) {
                if (file.exists()) {
                    int secondAll = 0;
                    String string = voiceTimer.getText().toString();
                    // Reads the chronometer's "mm:ss" text back into seconds: "01:15" becomes 75.
                    // Only more than 2 seconds is accepted, so "00:02" counts as too short and
                    // "00:03" uploads.
                    String[] strings = string.split(":");
                    if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1])) {
                    } else {
                        secondAll = Integer.valueOf(strings[0]) * 60
                                + Integer.valueOf(strings[1]);
                    }
                    if (secondAll > 2) {
                        // The upload hands the rest of the save to AudioUploadCallback; this
                        // method sends nothing further itself.
                        FileDownloader.getInstance().uploadFile(voicePath,
                                new AudioUploadCallback(this));
                    } else {
                        // Each early stop hides the loading view and removes the main image that
                        // validateInput added, so the next attempt inserts it only once.
                        loadingView.setVisibility(View.GONE);
                        removeMainImageEntry();
                        Toast.makeText(context, "录音时间太短，请重新录制或删除录音", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    removeMainImageEntry();
                    Toast.makeText(context, "录音文件不存在，请重新录制或删除录音", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A changed voice with the timer at "00:00" means the recording was deleted, so
                // the stored audio is cleared before sending.
                goodsBean.audio = "";
                // Uses the same condition as onCreate's title: an edit whose scanType is not "all"
                // changes the record, and anything else creates a new one.
                if (!isNewGoodsMode && (scanType == null || !scanType.equalsIgnoreCase("all"))) {
                    new GoodsHttpInterface(context, handler, 1).changeGoods(goodsBean);
                } else {
                    // Creation is allowed only while the visible goods count is below the store's
                    // limit. The new record sorts after every stored one: a highest sort of 41
                    // gives 42.0.
                    if (GoodsDao.getInstance().countVisible() < StorePrefs.getInstance().getGoodsCount()) {
                        goodsBean.sort = GoodsDao.getInstance().getMaxSort() + 1d;
                        new GoodsHttpInterface(context, handler, 1).createGoods(goodsBean);
                    } else {
                        // When the limit is reached, the main image is taken back out and an
                        // upgrade dialog shows the grade the store needs.
                        loadingView.setVisibility(View.GONE);
                        removeMainImageEntry();
                        com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(context, "您的商品容量已满，升级VIP等级后会有更大的容量",
                                StorePrefs.getInstance().loadStoreStats().goodsGrade);
                    }
                }
            }
        } else {
            if (!isNewGoodsMode && (scanType == null || !scanType.equalsIgnoreCase("all"))) {
                new GoodsHttpInterface(context, handler, 1).changeGoods(goodsBean);
            } else {
                if (GoodsDao.getInstance().countVisible() < StorePrefs.getInstance().getGoodsCount()) {
                    goodsBean.sort = GoodsDao.getInstance().getMaxSort() + 1d;
                    new GoodsHttpInterface(context, handler, 1).createGoods(goodsBean);
                } else {
                    loadingView.setVisibility(View.GONE);
                    removeMainImageEntry();
                    com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(context, "您的商品容量已满，升级VIP等级后会有更大的容量",
                            StorePrefs.getInstance().loadStoreStats().goodsGrade);
                }
            }
        }
    }

    /*隐藏商品分类panel*/
    public void hideCategoryPanel() {
        // The panel is only animated here; hiding the view itself is left to the listener.
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.catslist_hide);
        hideAnim.setAnimationListener(new GoodsAddCategoryHideListener(this));
        categoryPanel.startAnimation(hideAnim);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful result marks the form changed, even a return from preview. Request codes:
        // 0 adds grid images, 1 replaces one, 2 is a QR scan, 3 a barcode scan, 5 a thumbnail
        // edit, 6 a preview, 7 a main-image pick and 8 a main-image view.
        if (resultCode == RESULT_OK) {
            hasUnsavedChanges = true;
            switch (requestCode) {

                case 0:   //添加图片

                    // The key has the same value as Intent.EXTRA_STREAM. Empty paths and paths
                    // goodsBean already contains are skipped, so a repeated pick adds nothing.
                    ArrayList<String> tmpUrls = data.getStringArrayListExtra("android.intent.extra.STREAM");
                    if (tmpUrls != null) {
                        for (String url : tmpUrls) {
                            if (!TextUtils.isEmpty(url)) {
                                if (!goodsBean.containsImage(url)) {
                                    goodsBean.imageUrls.add(url);
                                }
                            }
                        }

                        imageAdapter.setPhotos(goodsBean.imageUrls);
                        imageAdapter.setRemotePhotos(goodsBean.getImageTexts());

                        // More photos can add grid rows, so the height is recomputed before the
                        // refresh.
                        adjustGridHeight(imageGrid);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;

                case 1: //修改图片
                    // The slot to replace comes from the adapter's getMaxCount; nothing changes
                    // unless the list has more entries than that index.
                    int index = imageAdapter.getMaxCount();
                    ArrayList<String> tmpChanges = data.getStringArrayListExtra("android.intent.extra.STREAM");
                    if (tmpChanges != null && tmpChanges.size() > 0) {
                        if (goodsBean.getImageUrls() != null && goodsBean.getImageUrls().size() > index) {
                            if (goodsBean.getImageUrls().size() == 1) {
                                if (goodsBean.getImageUrls().get(0).length() > 0 &&
                                        (goodsBean.getImageUrls().get(0).charAt(0) != 'h' &&
                                                goodsBean.getImageUrls().get(0).charAt(0) != 'H')) {
                                    FileUtils.deleteFile(goodsBean.getImageUrls().get(0));
                                }
                                goodsBean.clearImages();
                            } else {
                                if (goodsBean.getImageUrls().get(index).length() > 0 &&
                                        (goodsBean.getImageUrls().get(index).charAt(0) != 'h' &&
                                                goodsBean.getImageUrls().get(index).charAt(0) != 'H')) {
                                    FileUtils.deleteFile(goodsBean.getImageUrls().get(index));
                                }
                                goodsBean.imageUrls.remove(index);
                                goodsBean.imageTexts.remove(index);
                            }
                            // The picked image goes back into the same slot with a " " text; if
                            // the list became empty it is simply appended.
                            if (goodsBean.imageUrls.size() == 0) {
                                goodsBean.imageUrls.add(tmpChanges.get(0));
                                goodsBean.imageTexts.add(" ");
                            } else {
                                goodsBean.imageUrls.add(index, tmpChanges.get(0));
                                goodsBean.imageTexts.add(index, " ");
                            }

                            imageAdapter.setPhotos(goodsBean.imageUrls);
                            imageAdapter.setRemotePhotos(goodsBean.imageTexts);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2: //二维码扫描结果
                    String contents = data.getStringExtra("result");
                    // The scanned text is stored as the goods QR code and redrawn as a small
                    // bitmap; an encoding failure leaves the old image.
                    if (!TextUtils.isEmpty(contents)) {
                        goodsBean.qrcode = contents;
                        try {
                            qrcodeImage.setImageBitmap(QrCodeBitmaps.encodeQrCode(contents, 66));
                        } catch (com.google.zxing.WriterException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "扫描失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3: //条码扫描结果
                    String content = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(content)) {
                        // The loading view stays visible when the lookup goes to the server, whose
                        // reply comes back to the handler with code 2. It is hidden here only when
                        // the local goods house supplies the data.
                        loadingView.setVisibility(View.VISIBLE);
                        barcodeEdit.setText(content);
                        GoodsBean goods = GoodsHouseDao.getInstance().findByBarcode(content);
                        // A local entry is used only when it exists, its reserved flag is not 1
                        // and its stateFlag is -1.
                        if (goods == null || goods.reserved == 1 || goods.stateFlag != -1) {
                            new GoodsHouseSync(context, handler, 2).requestGoodsByBarcode(content);
                        } else {
                            goodsBean.desc = goods.desc;
                            descEdit.setText(goodsBean.desc);
                            // The found images are appended to the current list, and its first
                            // entry becomes the main image.
                            goodsBean.imageUrls.addAll(goods.getImageUrls());
                            if (goodsBean.imageUrls.size() > 0) {
                                mainImagePath = goodsBean.imageUrls.get(0);
                                if (mainImagePath.contains("http")) {
                                    ImageLoader.getInstance().displayImage(mainImagePath, goodsImage,
                                            XunXinBizApplication.getInstance().goodsImageOptions);
                                } else {
                                    String imageUrl =
                                            ImageDownloader.Scheme.FILE.wrap(mainImagePath);
                                    ImageLoader.getInstance().displayImage(imageUrl, goodsImage,
                                            XunXinBizApplication.getInstance().goodsImageOptions);
                                }

                                // The main image is then removed from the grid lists, which are
                                // cleared entirely when it was the only entry.
                                if (goodsBean.imageUrls.size() == 1) {
                                    goodsBean.clearImages();
                                    imageAdapter.setPhotos(new ArrayList<String>());
                                    imageAdapter.setRemotePhotos(new ArrayList<String>());
                                    adjustGridHeight(imageGrid);
                                    imageAdapter.notifyDataSetChanged();
                                } else {
                                    goodsBean.imageUrls.remove(0);
                                    goodsBean.getImageTexts().remove(0);
                                    imageAdapter.setPhotos(goodsBean.imageUrls);
                                    imageAdapter.setRemotePhotos(goodsBean.getImageTexts());
                                    adjustGridHeight(imageGrid);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                            loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, "扫描失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 5: //选择缩略图
                    ArrayList<ImageItem> results =
                            (ArrayList<ImageItem>) data.getSerializableExtra("result");
                    if (results != null && results.size() > 0) {
                        List<String> urls = new ArrayList<String>();
                        List<String> des = new ArrayList<String>();

                        for (int i = 0; i < results.size(); i++) {
                            // Each item uses its own URL, or its local path when that URL is
                            // empty. Both lists are rebuilt from these items, so paths and texts
                            // line up again.
                            if (results.get(i).getUrl().equalsIgnoreCase("")) {//如果外链地址为空设置为自己的内链地址
                                urls.add(results.get(i).getPath());
                            } else {
                                urls.add(results.get(i).getUrl());
                            }
                            des.add(results.get(i).getDescription());
                        }
                        goodsBean.imageUrls.clear();
                        goodsBean.imageTexts.clear();
                        goodsBean.imageUrls.addAll(urls);
                        goodsBean.imageTexts.addAll(des);
                        imageAdapter.setPhotos(goodsBean.imageUrls);
                        imageAdapter.setRemotePhotos(goodsBean.imageTexts);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    // Returning from preview with an OK result saves the goods, running validation
                    // again from the start.
                    submitGoods();
                    break;
                case 7:   //选择主图
                    ArrayList<String> tmpMainUrls = data.getStringArrayListExtra("android.intent.extra.STREAM");
                    if (tmpMainUrls != null) {
                        // Only the first returned path is used. It is always shown through the
                        // file scheme, since this picker returns local files.
                        String mainImage = tmpMainUrls.get(0);//设置主图
                        if (!TextUtils.isEmpty(mainImage)) {
                            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(mainImage), goodsImage,
                                    XunXinBizApplication.getInstance().goodsImageOptions);
                            mainImagePath = mainImage;
                        }
                    }
                    break;
                case 8:   //查看主图
                    ArrayList<ImageItem> photosFinishs =
                            (ArrayList<ImageItem>) data.getSerializableExtra("result");
                    if (photosFinishs != null && photosFinishs.size() > 0) {
                        // The viewer's first item becomes the main image, using its path when its
                        // URL is empty; a path containing "http" is loaded as a URL.
                        if (photosFinishs.get(0).getUrl().equalsIgnoreCase("")) {
                            mainImagePath = photosFinishs.get(0).getPath();
                        } else {
                            mainImagePath = photosFinishs.get(0).getUrl();//设置主图
                        }
                        if (mainImagePath.contains("http")) {
                            ImageLoader.getInstance().displayImage(mainImagePath, goodsImage,
                                    XunXinBizApplication.getInstance().goodsImageOptions);
                        } else {
                            String imageUrl =
                                    ImageDownloader.Scheme.FILE.wrap(mainImagePath);
                            ImageLoader.getInstance().displayImage(imageUrl, goodsImage,
                                    XunXinBizApplication.getInstance().goodsImageOptions);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle mBundle;
        switch (view.getId()) {
            case R.id.goods_store_ll:
                // A tap outside on the form body closes an open category panel.
                if (categoryPanel.getVisibility() == View.VISIBLE) {
                    hideCategoryPanel();
                }
                break;
            case R.id.choose_class://显示/隐藏商品分类panel
                Animation anim;
                // On show, the panel becomes visible before the animation runs. On hide it stays
                // visible, and the animation's listener deals with the end.
                if (categoryPanel.getVisibility() == View.GONE) {
                    categoryPanel.setVisibility(View.VISIBLE);
                    panelBackground.setVisibility(View.VISIBLE);
                    anim = AnimationUtils.loadAnimation(this, R.anim.catslist_show);
                    anim.setAnimationListener(new AnimationShowListener(this));
                } else {
                    anim = AnimationUtils.loadAnimation(this, R.anim.catslist_hide);
                    anim.setAnimationListener(new GoodsAddAnimListener(this));
                }
                categoryPanel.startAnimation(anim);
                break;
            case R.id.type_image:
                hideCategoryPanel();
                break;
            case R.id.goods_img://进入选择主图页面 会先转到图库
                // Without a main image a single-photo picker opens with request 7. Otherwise the
                // viewer opens with request 8 on one item, set by URL when the path starts with
                // "http" and by local path otherwise.
                if (TextUtils.isEmpty(mainImagePath)) {
                    Intent mainIntent = new Intent(context, MultiBucketChooserActivity.class);
                    mainIntent.putExtra("key_bucket_type", 1);
                    mainIntent.putExtra("key_activity_type", "activity_start_for_result");
                    mainIntent.putExtra("MaxPic", 1);
                    mainIntent.putExtra("PhotoZoom", true);
                    mainIntent.putExtra("title", "商品主图");
                    ((Activity) context).startActivityForResult(mainIntent,
                            7);
                } else {//浏览主图
                    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
                    if (mainImagePath.startsWith("http")) {
                        ImageItem bean = new ImageItem();
                        bean.setUrl(mainImagePath);
                        bean.setTitle("编辑图片");
                        images.add(bean);
                    } else {
                        ImageItem bean = new ImageItem();
                        bean.setPath(mainImagePath);
                        bean.setTitle("编辑图片");
                        images.add(bean);
                    }
                    Intent intentImage = new Intent(context, ViewPhotosActivity.class);
                    intentImage.putExtra("photos_select_index", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photos_list", images);
                    intentImage.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intentImage, 8);
                }

                break;
            case R.id.voice_tape://点击录音按钮
                // The change flag is set even when recording is refused, so saveGoods still looks
                // at the timer and file.
                voiceChanged = true;
                if (recordState == 0) {
                    if (playState == 0) {
                        // Recording may start only while nothing plays; the chronometer is rebased
                        // to now so it counts from zero.
                        recordState = 1;
                        tapeButton.setSelected(true);
                        voiceTimer.setBase(SystemClock.elapsedRealtime());
                        voiceTimer.start();
                        toggleRecording(this.recordState);
                    } else {
                        Toast.makeText(context, "录音正在播放无法重新录制！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    recordState = 0;
                    tapeButton.setSelected(false);
                    voiceTimer.stop();
                    toggleRecording(this.recordState);
                }
                break;
            case R.id.voice_play://点击播放
                // Playback is refused during recording and needs an existing file at voicePath.
                if (playState == 0) {
                    if (recordState == 1) {
                        Toast.makeText(context, "正在录音无法播放！", Toast.LENGTH_SHORT).show();
                    } else {
                        File file = new File(voicePath);
                        if (file.exists()) {
                            this.playState = 1;
                            playButton.setSelected(true);
                            togglePlayback(playState);
                        } else {
                            Toast.makeText(context, "没有录音", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    this.playState = 0;
                    playButton.setSelected(false);
                    togglePlayback(playState);
                }
                break;
            case R.id.voice_del:
                // After deletion the timer reads "00:00", which makes saveGoods clear the stored
                // audio.
                voiceChanged = true;
                if (playState == 1 || recordState == 1) {
                    Toast.makeText(context, "正在播放或录音暂时无法删除", Toast.LENGTH_SHORT).show();
                } else {
                    deleteRecording();
                    voiceTimer.setText("00:00");
                }
                break;
            case R.id.goods_spec_add://新增规格
                // Once specs are used, the single-value rows are hidden; their values are copied
                // into the new spec by addSpecRow when no unavailable spec exists.
                priceRow.setVisibility(View.GONE);
                storageRow.setVisibility(View.GONE);
                pvRow.setVisibility(View.GONE);
                salesBaseRow.setVisibility(View.GONE);
                addSpecRow(null);
                break;
            case R.id.choose_label://添加商品标签 暂未实现
                Toast.makeText(context, "未实现", Toast.LENGTH_SHORT).show();
                break;
            case R.id.goods_barcode:   //条形码扫描
                intent = new Intent();
                intent.setClass(context, CaptureActivity.class);
                intent.putExtra("type", "add_goods");
                startActivityForResult(intent, 3);
                break;
            case R.id.more: //显示/隐藏
                // State 1 means collapsed and 2 means expanded; each tap switches state and the
                // four optional rows together.
                if (moreState == 1) {
                    moreState = 2;//展开更多状态
                    moreText.setText("收起更多");
                    moreUpImage.setVisibility(View.VISIBLE);
                    moreDownImage.setVisibility(View.GONE);
                    qrBindRow.setVisibility(View.VISIBLE);
                    barcodeRow.setVisibility(View.VISIBLE);
                    linkRow.setVisibility(View.VISIBLE);
                    serveLayout.setVisibility(View.VISIBLE);
                } else {
                    moreState = 1;//收起更多状态
                    moreText.setText("展开更多");
                    moreUpImage.setVisibility(View.GONE);
                    moreDownImage.setVisibility(View.VISIBLE);
                    qrBindRow.setVisibility(View.GONE);
                    barcodeRow.setVisibility(View.GONE);
                    linkRow.setVisibility(View.GONE);
                    serveLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.goods_qrcode_bind://二维码绑定
                // With a QR code already bound, a dialog shows it larger and offers to unbind it.
                // Otherwise scanning opens only while the store's bound-code count is below its
                // limit, and a limit of 0 gets its own message.
                if (!TextUtils.isEmpty(goodsBean.qrcode)) {
                    try {
                        View view1 = LayoutInflater.from(context).inflate(R.layout.goods_add_bingqr_dialog, null);
                        ImageView imageView = (ImageView) view1.findViewById(R.id.qrcode_image);
                        imageView.setImageBitmap(QrCodeBitmaps.encodeQrCode(goodsBean.qrcode, 340));
                        CommonDialog qrDialog = new CommonDialog(context, "GoodsAddActivity", 1);
                        qrDialog.setCustomView(view1);
                        qrDialog.setConfirmButton(new ClearImageListener(this, qrDialog), "取消绑定");
                        qrDialog.setCancelButton(new EmptyDialogListener(this), "返回");
                        qrDialog.showNext();
                    } catch (com.google.zxing.WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (GoodsDao.getInstance().countWithQrcode() < StorePrefs.getInstance().getGoodsCodeCount()) {
                        intent = new Intent();
                        intent.setClass(context, CaptureActivity.class);
                        intent.putExtra("type", "bing_qrcode");
                        startActivityForResult(intent, 2);
                    } else {
                        if (StorePrefs.getInstance().getGoodsCodeCount() == 0) {
                            com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(context, "  您当前的VIP等级无法绑定二维码，是否去升级VIP等级？",
                                    StorePrefs.getInstance().loadStoreStats().goodscodeGrade);
                        } else {
                            com.obnovia.xunxin.biz.view.AppUtils.showUpgradeDialog(context, "  您当前的VIP等级只能绑定" +
                                    StorePrefs.getInstance().getGoodsCodeCount() +
                                    "个二维码，是否去升级VIP等级？", StorePrefs.getInstance().loadStoreStats().goodscodeGrade);
                        }
                    }
                }
                break;
            case R.id.preview://预览
                // validateInput adds the main image before the bean is put into the intent and the
                // preview starts, so the preview sees it at index 0. The activity's own lists have
                // it removed right after.
                if (validateInput()) {
                    mBundle = new Bundle();
                    mBundle.putSerializable("goodsBean", goodsBean);
                    mBundle.putInt("pre_view", 1);
                    intent = new Intent();
                    intent.putExtras(mBundle);
                    intent.setClass(context, GoodsDetailActivity.class);
                    startActivityForResult(intent, 6);
                    removeMainImageEntry();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_add_activity);
        // Kept for addSpecRow, which inflates one row per spec.
        inflater=LayoutInflater.from(this);
        // The default bean for new goods; edit and copy modes replace it with the one from the
        // intent.
        goodsBean = new GoodsBean();

        // get the multiplier for supporting different resolutions
        density = getResources().getDisplayMetrics().density;

        //判断是否显示返利字段
        if (StorePrefs.getInstance().getRateSwitch() == 1) {
            showPvField = true;
        }

        context = GoodsAddActivity.this;
        //数据存储类 初始化供货比例
        salesPrefs = context.getSharedPreferences("sale_ratio_sp" +
                StorePrefs.getInstance().getStoreId(), Context.MODE_PRIVATE);

        Intent intent = getIntent();
        priceFormatter.setRoundingMode(RoundingMode.HALF_UP);            //设置四舍五入模式


        // A missing extra gives -1, an edit of the passed bean; -2 copies it; -3 creates with no
        // class; any other value creates with that class preselected.
        gcId = intent.getIntExtra("now_gc_id", -1);            //获取商品的gc_id
        qrCodeString = intent.getStringExtra("QRCodeString");
        scanType = intent.getStringExtra("scanType");
        if (gcId == -1) {
            isNewGoodsMode = false;
            goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBean");
            if (goodsBean != null) {
                // The class to preselect is the last "|" segment of categoryId: "1|21|81" gives
                // 81, while a non-numeric or empty segment gives 0.
                String[] categories = goodsBean.categoryId.split("\\|");
                if (!StringUtil.isNumeric(categories[categories.length - 1]) || TextUtils.isEmpty(categories[categories.length - 1])) {
                    gcIdCurrent = 0;
                } else {
                    gcIdCurrent = Integer.valueOf(categories[categories.length - 1]);
                }
            } else {
                gcIdCurrent = 0;
            }
        } else if (gcId == -2) {//复制
            isNewGoodsMode = false;
            goodsBean = (GoodsBean) intent.getSerializableExtra("goodsBean");
            if (goodsBean != null) {
                // In copy mode the last segment is checked only for emptiness before
                // Integer.valueOf.
                String[] categories = goodsBean.categoryId.split("\\|");
                if (TextUtils.isEmpty(categories[categories.length - 1])) {
                    gcIdCurrent = 0;
                } else {
                    gcIdCurrent = Integer.valueOf(categories[categories.length - 1]);
                }
            } else {
                gcIdCurrent = 0;
            }
            isCopyMode = true;
        } else if (gcId == -3) {
            isNewGoodsMode = true;
            gcIdCurrent = 0;
        } else {
            isNewGoodsMode = true;
            gcIdCurrent = gcId;
        }
        hasUnsavedChanges = false;
        moreState = 1;
        loadingView = this.findViewById(R.id.loading_layout);                      //加载视图
        imageGrid = (DynamicGridView) findViewById(R.id.img_picture_grid);         //图片GridView
        goodsImage = (ImageView) findViewById(R.id.goods_img);
        goodsImage.setOnClickListener(this);
        descEdit = (EditText) findViewById(R.id.goods_desc);                   //商品描述
        voiceTimer = (Chronometer) findViewById(R.id.voice_time);              //录音计时器
        this.registerForContextMenu(voiceTimer);
        voiceTimer.setText("00:00");
        tapeButton = (RelativeLayout) findViewById(R.id.voice_tape);
        tapeButton.setOnClickListener(this);
        playButton = (RelativeLayout) findViewById(R.id.voice_play);
        playButton.setOnClickListener(this);
        deleteVoiceButton = (RelativeLayout) findViewById(R.id.voice_del);
        deleteVoiceButton.setOnClickListener(this);
        //判断是否设置供货比例
        if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
            this.saleRatioRow = (RelativeLayout) findViewById(R.id.set_sale_ratio);
            this.saleRatioRow.setVisibility(View.VISIBLE);
            this.saleRatioRow.setOnClickListener(new SaleRatioClickListener(this));
            this.costRow = (RelativeLayout) findViewById(R.id.goods_cost_rl);
            this.costRow.setVisibility(View.VISIBLE);
        }
        costEdit = (EditText) findViewById(R.id.goods_cost);                   //成本价
        priceEdit = (EditText) findViewById(R.id.goods_price);                   //售价
        storageEdit = (EditText) findViewById(R.id.goods_storage);               //库存
        pvEdit = (EditText) findViewById(R.id.goods_pv);                  //佣金比例
        if (StorePrefs.getInstance().getSupplierSwitch() == 1) {
            pvEdit.setEnabled(false);//佣金比例时
        }
        salesNumEdit = (EditText) findViewById(R.id.sales_num);                  //起售数量
        specContainer = (LinearLayout) findViewById(R.id.goods_spec_ll);                   //规格容器
        priceRow = (LinearLayout) findViewById(R.id.goods_price_rl);            //价格整个布局
        storageRow = (RelativeLayout) findViewById(R.id.goods_storage_rl);
        pvRow = (RelativeLayout) findViewById(R.id.goods_pv_rl);
        if (showPvField) {
            pvRow.setVisibility(View.VISIBLE);
        }
        salesBaseRow = (RelativeLayout) findViewById(R.id.sales_base_rl);
        specAddButton = (RelativeLayout) findViewById(R.id.goods_spec_add);
        specAddButton.setOnClickListener(this);                                                        //规格添加按钮
        classChooser = (RelativeLayout) findViewById(R.id.choose_class);
        classChooser.setOnClickListener(this);                                 //加载商品分类Panel
        classLabel = (TextView) findViewById(R.id.show_choose_class);
        typeImage = (ImageView) findViewById(R.id.type_image);
        typeImage.setOnClickListener(this);                                                  //隐藏商品分类Panel

        moreRow = (RelativeLayout) findViewById(R.id.more);                    //隐藏更多
        moreRow.setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.more_tv);                   //隐藏更多
        moreUpImage = (ImageView) findViewById(R.id.more_up_img);
        moreDownImage = (ImageView) findViewById(R.id.more_down_img);
        storeLayout = (LinearLayout) findViewById(R.id.goods_store_ll);
        qrBindRow = (LinearLayout) findViewById(R.id.goods_qrcode_bind);
        qrBindRow.setOnClickListener(this);
        barcodeRow = (LinearLayout) findViewById(R.id.goods_barcode);
        barcodeRow.setOnClickListener(this);
        linkRow = (LinearLayout) findViewById(R.id.layout_link);
        serveLayout = (LinearLayout) findViewById(R.id.layout_serve);
        qrcodeImage = (ImageView) findViewById(R.id.goods_qrcode_img);
        barcodeEdit = (EditText) findViewById(R.id.show_barcode);                               //条码
        serveEdit = (EditText) findViewById(R.id.goods_serve);                           //服务
        linkEdit = (EditText) findViewById(R.id.goods_link);                            //URL
        lastEditTime = (TextView) findViewById(R.id.last_edit_time);                  // 最后编辑时间

        storeLayout.setOnClickListener(this);
        // Watchers connect the main cost and price fields; spec rows get their own watchers in
        // addSpecRow.
        costEdit.addTextChangedListener(new SalePriceWatcher(this));
        priceEdit.addTextChangedListener(new ProfitWatcher(this));
        // 当storageEdit状态改变时,则进行其它操作
        storageEdit.setOnFocusChangeListener(this);
        // These focus listeners only set hasUnsavedChanges; the price, cost, pv and sales fields
        // are not covered by them.
        descEdit.setOnFocusChangeListener(this);
        barcodeEdit.setOnFocusChangeListener(this);
        serveEdit.setOnFocusChangeListener(this);
        linkEdit.setOnFocusChangeListener(this);

        //编辑模式下填充商品信息
        if (isNewGoodsMode == false) {
            // The first stored image is the main image; it moves into mainImagePath and out of the
            // grid lists before they reach the adapter.
            if (goodsBean.getImageUrls().size() > 0) {
                mainImagePath = goodsBean.getImageUrls().get(0);
                removeMainImageEntry();
                if (mainImagePath.contains("http")) {
                    ImageLoader.getInstance().displayImage(mainImagePath, goodsImage,
                            XunXinBizApplication.getInstance().goodsImageOptions);
                } else {
                    String imageUrl =
                            ImageDownloader.Scheme.FILE.wrap(mainImagePath);
                    ImageLoader.getInstance().displayImage(imageUrl, goodsImage,
                            XunXinBizApplication.getInstance().goodsImageOptions);
                }
            }
            // Cost is shown as price minus pv, and only when positive, as in spec rows.
            if (goodsBean.price - goodsBean.goodsPv > 0) {
                costEdit.setText(priceFormatter.format(goodsBean.price - goodsBean.goodsPv));
            }
            priceEdit.setText(priceFormatter.format(goodsBean.price));
            // Unlimited storage, stored as -1, shows as an empty field.
            if (goodsBean.storage == -1) {
                storageEdit.setText("");
            } else {
                storageEdit.setText(Integer.toString(goodsBean.storage));
            }
            if (showPvField) {
                pvEdit.setText(priceFormatter.format(goodsBean.goodsPv));
            }
            salesNumEdit.setText(goodsBean.salesBase + "");
            descEdit.setText(goodsBean.desc);
            serveEdit.setText(goodsBean.serve);
            linkEdit.setText(goodsBean.link);
            barcodeEdit.setText(goodsBean.barcode);
            if (!TextUtils.isEmpty(goodsBean.qrcode)) {
                try {
                    qrcodeImage.setImageBitmap(QrCodeBitmaps.encodeQrCode(goodsBean.qrcode, 66));
                } catch (com.google.zxing.WriterException e) {
                    e.printStackTrace();
                }
            }
            // An editTime above 0 is shown as a yyyy-MM-dd date.
            if (goodsBean.editTime > 0) {
                lastEditTime.setVisibility(View.VISIBLE);
                lastEditTime.setText("上次修改时间：" + DateUtil.formatDate(goodsBean.editTime, "yyyy-MM-dd"));
            }
            // With specs present, the single-value rows are hidden and one row is built per
            // existing spec.
            if (goodsBean.getSpecs() != null && goodsBean.getSpecs().size() > 0) {
                priceRow.setVisibility(View.GONE);
                storageRow.setVisibility(View.GONE);
                pvRow.setVisibility(View.GONE);
                salesBaseRow.setVisibility(View.GONE);
                for (int i = 0; i < goodsBean.getSpecs().size(); i++) {
                    addSpecRow(goodsBean.getSpecs().get(i));
                }
            }
        } else {
            // A QR string passed to a new record is drawn and the "more" section opens so the QR
            // row is visible.
            if (!TextUtils.isEmpty(qrCodeString)) {
                try {
                    qrcodeImage.setImageBitmap(QrCodeBitmaps.encodeQrCode(qrCodeString, 66));
                } catch (com.google.zxing.WriterException e) {
                    e.printStackTrace();
                }
                moreState = 2;//展开更多状态
                moreText.setText("收起更多");
                moreUpImage.setVisibility(View.VISIBLE);
                moreDownImage.setVisibility(View.GONE);
                qrBindRow.setVisibility(View.VISIBLE);
                barcodeRow.setVisibility(View.VISIBLE);
                linkRow.setVisibility(View.VISIBLE);
                serveLayout.setVisibility(View.VISIBLE);
            }
        }
        categoryPanel = (RelativeLayout) findViewById(R.id.goods_rl);                          //商品分类
        panelBackground = findViewById(R.id.goods_rl_bg);
        categoryList = (ListView) findViewById(R.id.list_type);                                 //商品分类列表
        addClassButton = (TextView) findViewById(R.id.start_add_class_bt);                         //无分类时添加分类按钮
        addClassText = (TextView) findViewById(R.id.start_add_class_tv);
        previewButton = (Button) findViewById(R.id.preview);                        //预览
        previewButton.setOnClickListener(this);

        TitleBarHelper titleBarHelper = this.getTitleBar();
        // Called after voiceTimer is bound and goodsBean is final, since it reads both.
        loadVoiceFile();

        // Same condition saveGoods uses to choose between change and create.
        if (!isNewGoodsMode && (scanType == null || !scanType.equalsIgnoreCase("all"))) {
            titleBarHelper.setAppName("编辑商品", Color.rgb(255, 255, 255));
            titleBarHelper.setBackButton(R.drawable.back_btn, new GoodsAddCloseClickListener(this));
        } else {
            scanView = LayoutInflater.from(context).inflate(R.layout.goods_add_saoyisao, null);

            titleBarHelper.setAppName("添加商品", Color.rgb(255, 255, 255));
            titleBarHelper.setBackButton(R.drawable.back_btn, new GoodsAddBackClickListener(this));
            titleBarHelper.addCenterView(scanView);

            // 商品添加扫一扫、替换。
            scanView.setOnClickListener(new GoodsAddScanClickListener(this));
        }
        titleBarHelper.setRightText(" 完成   ", new GoodsAddSaveClickListener(this));

        // The adapter is built on goodsBean's own url list, which in edit mode no longer includes
        // the main image.
        imageAdapter = new PhotoGridAdapter(this, goodsBean.getImageUrls(),
                new GoodsAddItemRemoveListener(this));

        if (isNewGoodsMode == false) {
            imageAdapter.setPhotos(goodsBean.getImageUrls());
            imageAdapter.setRemotePhotos(goodsBean.getImageTexts());
        }

        Point size = AppUtils.getScreenSize(context);
        // Thumbnails are a fifth of the screen width: 1080 px gives 216 px.
        int columnWidth  = size.x / 5;
        imageAdapter.setImageSize(columnWidth);
        imageGrid.setAdapter(imageAdapter);
        adjustGridHeight(imageGrid);
        imageAdapter.notifyDataSetChanged();

        // Drag, drop, long press and tap on the grid each go to a separate listener.
        imageGrid.setOnDropListener(new GoodsAddReorderListener(this));
        imageGrid.setOnDragListener(new GoodsImageIndexListener(this));
        imageGrid.setOnItemLongClickListener(new GoodsItemLongClickListener(this));
        imageGrid.setOnItemClickListener(new GoodsImageItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        sActive = false;

        // Removes handler messages still queued, so results are not handled after the activity is
        // gone.
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(4);

        releaseRecorder();
        if (player != null) {
            player.release();
            player = null;
        }
        // After a submit, the local files named in the upload snapshot are deleted; otherwise the
        // local entries still in imageUrls are. Entries that start with 'h' or 'H' count as remote
        // and are kept.
        if (goodsBean.reservedList != null && goodsBean.reservedList.size() > 0) {
            for (int i = 0; i < goodsBean.reservedList.size(); i++) {
                String url = goodsBean.reservedList.get(i);
                if (!TextUtils.isEmpty(url) && (url.charAt(0) != 'h' && url.charAt(0) != 'H')) {
                    FileUtils.deleteFile(url);
                }
            }
        } else if (goodsBean.imageUrls != null && goodsBean.imageUrls.size() > 0) {
            for (int i = 0; i < goodsBean.imageUrls.size(); i++) {
                String url = goodsBean.imageUrls.get(i);
                if (!TextUtils.isEmpty(url) && (url.charAt(0) != 'h' && url.charAt(0) != 'H')) {
                    FileUtils.deleteFile(url);
                }
            }
        }
        // Only the staging recording is removed; a ".temp" copy of existing audio stays on disk.
        File fileVoice = new File(ApiUrls.voiceDirPath + "goodsstaging" + ".amr");
        if (fileVoice.exists()) {
            fileVoice.delete();
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hashFocus) {
        // Any focus change, gained or lost, on one of these five fields marks the form changed.
        switch (view.getId()) {
            case R.id.goods_storage:
                hasUnsavedChanges = true;
                break;
            case R.id.goods_desc:
                hasUnsavedChanges = true;
                break;
            case R.id.show_barcode:
                hasUnsavedChanges = true;
                break;
            case R.id.goods_link:
                hasUnsavedChanges = true;
                break;
            case R.id.goods_serve:
                hasUnsavedChanges = true;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open category panel; otherwise it asks before discarding changes,
        // or finishes at once. It reports the key handled only in that second case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPanel.getVisibility() != View.VISIBLE) {
                if (hasUnsavedChanges) {
                    confirmDiscard();
                } else {
                    finish();
                }
                return true;
            } else {
                this.hideCategoryPanel();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped but kept; a later startPlayback or onDestroy releases it.
        if (player != null)
            player.stop();
        if (dialog != null)
            dialog.dismiss();
    }

    /*
     * Loads the goods classes each time the activity appears.
     */
    @Override
    protected void onResume() {
        // The class tree is rebuilt on every resume, so classes added in another screen show up
        // here.
        rootCategory = new GoodsClass();
        rootCategory.memberClassId = 0;
        rootCategory.memberParentId = -1;
        rootCategory.level = 0;
        rootCategory.children = new ArrayList<GoodsClass>();
        rootCategory.className = "Root";
        loadSubCategories(rootCategory);
        categories = new ArrayList();
        categories = rootCategory.children;
        // The label lookup runs only when a class id is known; otherwise classLabel shows the
        // placeholder that validateInput tests for.
        if (gcIdCurrent > 0) {
            this.buildCategoryLabels(categories, "", "");
        }
        if (!categoryInfo.code.equals("")) {
            classLabel.setText(categoryInfo.code);
        } else {
            classLabel.setText("请选择分类");
        }
        // With at least one class the list gets a fresh adapter and item listener; with none, only
        // the prompt and button for adding a class are shown.
        if (categories != null && categories.size() > 0) {
            categoryList.setVisibility(View.VISIBLE);
            addClassText.setVisibility(View.GONE);
            addClassButton.setVisibility(View.GONE);
            this.categoryAdapter = new GoodsTypeAdapter(this, categories);
            categoryList.setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();
            categoryList.setOnItemClickListener(new GoodsAddClassItemClickListener(this));
        } else {
            addClassText.setVisibility(View.VISIBLE);
            addClassButton.setVisibility(View.VISIBLE);
            addClassButton.setOnClickListener(new GoodsAddClassOpenListener(this));
        }
        super.onResume();
    }

}
