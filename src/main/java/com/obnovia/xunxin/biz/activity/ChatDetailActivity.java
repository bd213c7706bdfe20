/*
 * Runs one chat screen for the signed-in seller: a one-to-one chat (type 0) with a member or
 * seller named by a jid, or a group send (type 1) to a list of member accounts. Text, files,
 * location, goods and coupons all pass through sendAttachment into buildAndSendMessage and
 * sendMessage. Those stamp sender and store data, show the message in ChatMessageAdapter, save it
 * through MessageDao and hand it to the bound IWIMService or a file transfer. onResume subscribes
 * to the current peer, onPause unsubscribes, and onNewIntent switches peers. One ViewPager swaps
 * between expression, attachment and phrase pages, and onTouchEvent drives hold-to-record voice
 * capture from static timing state.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.AudioRecorder;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.PhraseDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.MemberCouponsHttpInterface;
import com.obnovia.srv.im.IWIMService;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.dao.MessageDao;
import com.obnovia.srv.im.model.GoodsPayload;
import com.obnovia.srv.im.model.Location;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.adapter.ChatMessageAdapter;
import com.obnovia.xunxin.biz.adapter.OnItemActionListener;
import com.obnovia.xunxin.biz.adapter.ShortMsgAdapter;
import com.obnovia.xunxin.biz.adapter.ViewListPagerAdapter;
import com.obnovia.xunxin.biz.async.FileTransferManager;
import com.obnovia.xunxin.biz.async.ListQueryTask;
import com.obnovia.xunxin.biz.expression.ExpressionData;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.MyEditTextEx;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天详情页.
 */
public class ChatDetailActivity extends BaseTitleBarActivity implements
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener,
        OnItemActionListener {
    // 消息类型枚举
    public final int typeImage = 0 + 1;
    /**
     * These codes match the literal numbers used by buildAndSendMessage and saveAndSendRemote:
     * image 1, voice 2, video 3, goods 4 and location 5. Text (0) and coupon (17) appear only as
     * literals in those methods.
     */
    public final int typeVoice = 0 + 2;
    public final int typeVideo = 0 + 3;
    public final int typeGoods = 0 + 4;
    public final int typeLocation = 0 + 5;
    public final int typeSeven = 0 + 7;
    public final int typeEight = 0 + 8;
    /**
     * These two flags choose between hiding and toggling the soft keyboard on the next expression
     * or attachment press. Each press clears its own flag, and showAttachmentPanel or the mode
     * button set both back to true.
     */
    boolean keyboardHideNeeded = true;
    boolean keyboardToggleNeeded = true;
    boolean resumeFlag = true;
    /**
     * inVoiceMode decides what the send-or-attach button does: false opens the attachment grid,
     * true sends the typed text. voiceModeActive is separate and tracks whether the hold-to-record
     * button has replaced the text input.
     */
    boolean inVoiceMode = false;
    private boolean voiceModeActive = false;
    int pendingCount = 0;
    AudioRecorder voiceRecorder = new AudioRecorder();
    /**
     * Filled from the map result in onActivityResult and cleared by sendLocation right after it
     * copies them into a Location.
     */
    private String locationLongitude;
    private String locationLatitude;
    private String locationAddress;
    List shortMsgList;
    /**
     * These three recording fields are static, so they outlive a single activity instance and are
     * shared by every ChatDetailActivity. recordState is 0 when idle and 1 while a press records.
     * It is set to -1 for a too-short press, but the release handler puts it back to 0 before
     * returning. recordStartTime also ends up holding the last release time, which sets the 900 ms
     * gap before the next recording.
     */
    private static int recordState = 0;
    private static long recordStartTime = 0L;
    private static long recordEndTime = 0L;
    /**
     * Set after a too-short recording; while it is true, ACTION_DOWN in onTouchEvent starts no
     * recording.
     */
    boolean recordCancelled = false;

    /**
     * attachmentItems feeds the single SimpleAdapter kept in attachmentAdapters. onItemClick picks
     * an adapter from that list by the pager's current page index.
     */
    private List attachmentItems = new ArrayList();
    private List attachmentAdapters = new ArrayList();
    private TitleBarHelper titleBar4;
    private String peerAccount;
    private ImageButton expressionButton;
    /**
     * 0 is a one-to-one chat with peerJid and 1 a group send to groupMembers; the value comes from
     * the intent's type extra and onNewIntent replaces it.
     */
    int chatType = 0;
    private TextView groupMemberText;
    private List expressionViews = new ArrayList();
    Context context;
    RelativeLayout recordingView;
    private TextView recordButton;
    LinearLayout deleteMsgPanel;
    TextView msgCalView;
    TextView msgDelView;
    private RelativeLayout deleteRecordView;
    /**
     * Account names of group recipients, taken from the intent's members extra. Each account is
     * mapped to a member id when coupons go out to the group.
     */
    List groupMembers = new ArrayList();
    LinearLayout voiceStateLayout;
    ImageView volumeImage;
    LinearLayout voiceLoadingHint;
    LinearLayout voiceTooShortHint;
    /**
     * A bare file name made from the press time in milliseconds plus .amr. Deletions look for it
     * inside the cache directory.
     */
    String recordFileName;
    ListView chatListView;
    MyEditTextEx inputEditText;
    private ViewListPagerAdapter shortMsgPagerAdapter;
    private List attachmentViews = new ArrayList();
    private List shortMsgViews = new ArrayList();
    ListView shortMsgListView;
    private ViewPager viewPager;
    ImageButton sendOrAttachButton;
    private ImageButton sendModeButton;
    /**
     * Full jid of the peer in a one-to-one chat; peerAccount holds the account part derived from
     * it with DeviceInfo.
     */
    String peerJid = "";
    String chatTitle = "";
    RelativeLayout attachmentPanel;
    RelativeLayout chooseFuncPanel;
    int uploadIndex = 0;
    int[][] expressionIds;
    String[][] expressionNames;
    boolean inputPanelOpen = false;
    /**
     * Output file of the last camera launch. If it is null when the result arrives, the path saved
     * in the MEDIA preferences is used instead.
     */
    private File cameraFile;
    /**
     * Set true when a group send starts and cleared by sendMessage once it has added one entry to
     * the chat list, so a group send shows one entry there.
     */
    private boolean uploading = false;
    private LinearLayout expressionSelector;
    private ViewListPagerAdapter expressionPagerAdapter;
    /**
     * startSendTimer replaces this with a fresh Timer for each group send it starts; onDestroy
     * cancels whichever timer the field holds at that point.
     */
    Timer timer = new Timer();
    /**
     * Keyboard height in pixels measured by onGlobalLayout, and -1 until a keyboard taller than
     * 250 px has been seen. Because it is static, a later chat screen starts with the last
     * measured value.
     */
    static int keyboardHeight = -1;
    private ViewListPagerAdapter attachmentPagerAdapter;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    private TimerTask sendTimerTask;
    /**
     * Static copy of the camera output path, also written to the MEDIA preferences so it survives
     * a recreated activity.
     */
    private static String lastCapturePath;
    /**
     * The signed-in user's own seller record. It may be null, and then sendMessage adds no role
     * prefix to the sender name.
     */
    private SellerBean ownAccountInfo;
    ChatMessageAdapter chatAdapter;
    private LayoutInflater inflater;
    TextView shortMsgEmptyText;
    ShortMsgAdapter shortMsgAdapter;
    IWIMService imService = null;
    boolean sellerChat = false;
    ImageView inputBackground;
    /**
     * 1 when the peer member is shielded by the store; sendMessage then returns early and nothing
     * is sent.
     */
    private int blockedState = 0;
    int recordSeconds = 0;
    ImageView pageDot1;
    ImageView pageDot2;
    ImageView pageDot3;
    ImageView pageDot4;
    ImageView pageDot5;
    /**
     * The adapters, the input field and the coupon requests are all given this handler to post
     * back here. onDestroy removes the what codes this class uses.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ChatMessageHandler(this);

    /**
     * Order matters. The layout must be set before any view lookup. initTitleAndType must run
     * before initViews, because it fills chatType, groupMembers and sellerChat, and initViews
     * reads all three.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail_activity);
        this.context = this;
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.rootview);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        XunXinBizApplication.getInstance().startSyncService();
        this.inflater = LayoutInflater.from(this);
        // Looked up by the signed-in user id.
        this.ownAccountInfo = SellerDao.getInstance().findByMemberId(AccountSettings.getInstance().getUserId());
        initTitleAndType();
        initViews();
        // Only a one-to-one chat has a single jid to query; a group send skips this.
        if (this.chatType == 0) {
            loadPeerInfo();
        }
        bindImService();


        // Broadcasts with exactly this action reach MessageReceiver from now until onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshMesssage");
        context.registerReceiver(messageReceiver, filter);
    }

    /**
     * Reads the launching intent, which must carry extras holding a title; type defaults to 0. A
     * group chat takes the member list and a close action. Every other type gets the
     * contact-detail button, and type 0 also resolves the jid, whether the peer is a seller or a
     * member, and the shield flag.
     */
    public void initTitleAndType() {
        this.titleBar4 = getTitleBar();
        this.chatTitle = getIntent().getExtras().getString("title");
        this.chatType = getIntent().getExtras().getInt("type", 0);
        this.titleBar4.setAppName(this.chatTitle,
                Color.rgb(255, 255, 255));
        this.titleBar4.setBackButton(R.drawable.back_btn,
                new ChatBackPressListener(this));
        if (this.chatType == 1) {
            this.groupMembers = getIntent().getStringArrayListExtra("members");
            this.titleBar4.setRightText("关闭",
                    new ChatCloseClickListener(this));
        } else {
            if (this.chatType == 0) {
                this.peerJid = getIntent().getExtras().getString("jid");
                // 判断聊天对象是会员还是卖家
                this.peerAccount = DeviceInfo.getAccountFromJid(this.peerJid);
                this.sellerChat = SellerDao.getInstance().existsByName(
                        this.peerAccount);
                // For a known member (id not 0), the store's shield flag decides blocking and
                // shows a toast when set. An unknown account posts sync command 3 instead, and
                // blockedState stays 0, so sending is allowed.
                if (!sellerChat) {
                    int currentMemberId = MemberDao.getInstance()
                            .getMemberByName(peerAccount).memberId;
                    if (currentMemberId != 0) {
                        int currentMid = MemberDao.getInstance()
                                .getMemberByName(peerAccount).memberId;
                        StoreMember isMember = MemberDao.getInstance()
                                .getStoreMember(currentMid);
                        blockedState = isMember.shield;
                        if (blockedState == 1) {
                            Toast.makeText(context, "该会员已屏蔽，您无法和其进行对话",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        XunXinBizApplication.postSyncCommand(3);
                    }
                }
            }
            this.titleBar4.setRightButton(R.drawable.chat_icon,
                    new ContactDetailClickListener(this));
        }
    }


    /**
     * Looks up every panel and control, wires the listeners and creates the chat adapter. It
     * relies on chatType, groupMembers and sellerChat being set by initTitleAndType first.
     */
    private void initViews() {
        this.progressLayout = ((RelativeLayout) findViewById(R.id.progress_rl));
        this.progressBar = ((ProgressBar) findViewById(R.id.progressbar));
        this.progressText = ((TextView) findViewById(R.id.progress_tv));
        this.groupMemberText = ((TextView) findViewById(R.id.groupmember));
        this.groupMemberText.setVisibility(View.GONE);
        // Joins display names with 、 and stops at index 15: when more names follow, it appends ...
        // instead of a separator. With 20 members the label shows names 0 to 15 followed by ....
        // With exactly 16 members, index 15 is the last name and no ellipsis appears.
        if ((this.chatType == 1) && (this.groupMembers != null)) {
            this.groupMemberText.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0; i < this.groupMembers.size(); i++) {
                String contactNameByAccount = AppUtils.getContactNameByAccount((String) this.groupMembers.get(i));
                str = str + contactNameByAccount;
                if (i != this.groupMembers.size() - 1) {
                    if (i == 15) {
                        str = str + "...";
                        break;
                    }
                    str = str + "、";
                }
            }
            this.groupMemberText.setText(str);
        }
        this.expressionSelector = ((LinearLayout) findViewById(R.id.view_selector));
        this.pageDot1 = ((ImageView) findViewById(R.id.select1));
        this.pageDot2 = ((ImageView) findViewById(R.id.select2));
        this.pageDot3 = ((ImageView) findViewById(R.id.select3));
        this.pageDot4 = ((ImageView) findViewById(R.id.select4));
        this.pageDot5 = ((ImageView) findViewById(R.id.select5));
        this.expressionButton = ((ImageButton) findViewById(R.id.chat_expression));
        this.expressionButton.setOnClickListener(this);
        this.expressionIds = ExpressionData.ids;
        this.expressionNames = ExpressionData.names;
        this.inputEditText = new MyEditTextEx(this.context, this.handler);
        this.chatListView = ((ListView) findViewById(R.id.lv_chat_log));
        this.inputEditText = ((MyEditTextEx) findViewById(R.id.et_input_content));
        this.inputBackground = ((ImageView) findViewById(R.id.et_input_content_bg));
        this.viewPager = ((ViewPager) findViewById(R.id.vp_attachment));
        this.attachmentPanel = ((RelativeLayout) findViewById(R.id.ll_attachment_panel));
        this.sendOrAttachButton = ((ImageButton) findViewById(R.id.ibtn_send_or_attachment));
        this.sendModeButton = ((ImageButton) findViewById(R.id.ibtn_send_mode));
        this.recordButton = ((TextView) findViewById(R.id.btn_rcd));
        this.deleteRecordView = ((RelativeLayout) findViewById(R.id.del_rec));
        this.recordingView = ((RelativeLayout) findViewById(R.id.chat_voice_recording));
        this.voiceLoadingHint = ((LinearLayout) findViewById(R.id.voice_rcd_hint_loading));
        this.voiceStateLayout = ((LinearLayout) findViewById(R.id.ll_voice_rcd_state));
        this.voiceTooShortHint = ((LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort));
        this.volumeImage = ((ImageView) findViewById(R.id.volume));

        this.chooseFuncPanel = ((RelativeLayout) findViewById(R.id.rl_choose_func));
        this.deleteMsgPanel = ((LinearLayout) findViewById(R.id.ll_msg_del));
        this.msgCalView = ((TextView) findViewById(R.id.msg_cal));
        this.msgDelView = ((TextView) findViewById(R.id.msg_del));


        this.sendOrAttachButton.setOnClickListener(this);
        this.sendModeButton.setOnClickListener(this);
        // The input field registers the same global layout callback as the root view, so
        // onGlobalLayout runs for layout changes of either one.
        this.inputEditText.setOnTouchListener(new InputTouchListener(this));
        this.inputEditText.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.inputEditText.addTextChangedListener(new InputTextWatcher(this));
        this.recordButton.setOnTouchListener(new NoOpTouchListener(this));
        this.chatAdapter = new ChatMessageAdapter(this, this.handler);
        // Relies on sellerChat from initTitleAndType to choose which avatar the adapter draws.
        this.chatAdapter.setUseSellerAvatar(sellerChat);
        this.chatAdapter.setListener(this);
        this.chatListView.setAdapter(this.chatAdapter);
        this.chatListView.setOnTouchListener(new HidePanelTouchListener(this));
        this.chatListView.setOnItemLongClickListener(new MessageLongClickListener(this));

    }


    /**
     * Builds the five expression pages once and reuses the cached adapter after that. The
     * page-change listener is set again on every call because the same ViewPager also shows the
     * attachment and phrase pages.
     */
    private void initExpressionPages() {
        this.expressionSelector.setVisibility(View.VISIBLE);
        if (this.expressionPagerAdapter != null) {
            this.viewPager.setAdapter(this.expressionPagerAdapter);
            this.viewPager.setOnPageChangeListener(new ChatPageChangeListener(this));
            return;
        }
        for (int i = 0; i < 5; i++) {
            View mView = this.inflater.inflate(R.layout.expression_grid, null);
            GridView mGgridView = (GridView) mView.findViewById(R.id.mgird);
            List listItems = new ArrayList();
            // Each grid has 21 cells: slots 0 to 19 show expressionIds[i][j], and slot 20 shows
            // the delete icon. ExpressionData must supply at least 5 rows of 20 ids, or this loop
            // throws. EmojiItemClickListener receives the page index i.
            for (int j = 0; j < 21; j++) {
                Map map = new HashMap();
                if (j < 20) {
                    map.put("image", Integer.valueOf(this.expressionIds[i][j]));
                } else {
                    map.put("image", Integer.valueOf(R.drawable.expression_del));
                }
                listItems.add(map);
            }
            mGgridView.setAdapter(new SimpleAdapter(this.context, listItems, R.layout.singleexpression,
                    new String[]{"image"}, new int[]{R.id.image}));
            mGgridView.setOnItemClickListener(new EmojiItemClickListener(this, i));
            this.expressionViews.add(mView);
        }
        System.out.println("GridView的长度 = "
                + this.expressionViews.size());

        this.expressionPagerAdapter = new ViewListPagerAdapter(this.expressionViews);
        this.viewPager.setAdapter(this.expressionPagerAdapter);
        this.viewPager.setOnPageChangeListener(new ChatPageChangeListener(this));
    }


    private BroadcastReceiver messageReceiver = new MessageReceiver(this);


    /**
     * bindService and unbindService must receive this same object, so it is created once per
     * activity.
     */
    private ServiceConnection serviceConnection = new ImServiceConnection(
            this);

    /**
     * 呼叫对方
     */
    private void callPeer() {
        // Only a one-to-one chat can dial; in a group send callPeer does nothing.
        if (this.chatType == 0) {
            String tel;
            // For a seller the mobile number (tel) wins over the fixed line (gdTel). For a member the store's otherTel wins
            // over the member's tel. With neither number, only a toast is shown.
            if (this.sellerChat) {
                // Assumes the DAO returns a record for the peer account; a null result would throw
                // when its fields are read.
                SellerBean sellerinfo = SellerDao.getInstance().findByName(
                        this.peerAccount);
                tel = sellerinfo.gdTel;
                if (!TextUtils.isEmpty(sellerinfo.tel)) {
                    tel = sellerinfo.tel;
                }
            } else {
                MemberBean info = MemberDao.getInstance().getMemberByName(
                        this.peerAccount);
                int memberId = MemberDao.getInstance().getMemberIdByName(
                        this.peerAccount);
                StoreMember storeMember = MemberDao.getInstance()
                        .getStoreMember(memberId);
                tel = info.tel;
                if (!TextUtils.isEmpty(storeMember.otherTel)) {
                    tel = storeMember.otherTel;
                }
            }
            if (!TextUtils.isEmpty(tel))
                showCallDialog(tel);
            else {
                Toast.makeText(this, "该联系人无电话号码！！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 绑定IM服务.
     */
    protected void bindImService() {
        // setPackage makes the intent explicit, which bindService requires on current Android.
        // BIND_AUTO_CREATE starts the service if it is not running.
        Intent service = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im");
        service.setPackage(getPackageName());
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onItemAction(int what, Object extra) {
        // Action code 1 from the adapter dials the peer; every other code is ignored.
        switch (what) {
            case 1:
                callPeer();
                break;
        }
    }

    @Override
    public void onResendMessage(View view, MessageBean message) {
        // The handler's what = 13 asks before sending the message again.
        this.handler.obtainMessage(13, message).sendToTarget();
    }


    /**
     * Clears the unread notice for this peer by removing its account key from the per-user
     * NoticeBiz preference file. MODE_MULTI_PROCESS lets other processes of the app see the
     * removal. A failure there is only logged, and the notice.read broadcast still goes out. The
     * broadcast carries the account part, not the full jid, as newjid.
     */
    @SuppressLint("InlinedApi")
    protected void markNoticeRead() {
        String storeUserName = DeviceInfo.getAccountFromJid(peerJid);
        try {
            SharedPreferences sp = getSharedPreferences("NoticeBiz" + AccountSettings.getInstance().getUserId(), MODE_MULTI_PROCESS | MODE_PRIVATE);
            if (sp.contains(storeUserName)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(storeUserName);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent noticeIntent = new Intent();
        noticeIntent.putExtra("newjid", storeUserName);
        noticeIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.read");
        sendBroadcast(noticeIntent);
    }

    /**
     * Posts refreshRunnable immediately, so the volume icon starts updating as soon as recording
     * begins; resetRecording removes it again.
     */
    public void startRecording(String fileName) {
        this.voiceRecorder.startRecording(fileName, this);
        this.handler.post(this.refreshRunnable);
    }

    Runnable refreshRunnable = new AmplitudeUpdater(this);

    /**
     * Truncates ratio toward zero and maps pairs of levels to five icons: 0–1 amp1, 2–3 amp2, 4–5
     * amp3, 6–7 amp4 and 8–9 amp5. Any other value, whether 10 and up or a negative number below
     * -0.99, falls to default and also shows amp5. For example, 4.7 becomes 4 and shows amp3, and
     * -0.5 becomes 0 and shows amp1.
     */
    void updateVolumeIcon(double ratio) {
        int vol = (int) ratio;
        switch (vol) {
            default:
                this.volumeImage
                        .setImageResource(R.drawable.chat_amp5);
                break;
            case 0:
            case 1:
                this.volumeImage.setImageResource(R.drawable.chat_amp1);
                break;
            case 2:
            case 3:
                this.volumeImage.setImageResource(R.drawable.chat_amp2);
                break;
            case 4:
            case 5:
                this.volumeImage.setImageResource(R.drawable.chat_amp3);
                break;
            case 6:
            case 7:
                this.volumeImage.setImageResource(R.drawable.chat_amp4);
                break;
            case 8:
            case 9:
                this.volumeImage
                        .setImageResource(R.drawable.chat_amp5);
        }
    }

    private void resetRecording() {
        // Pending amplitude updates are removed before the recorder stops, and the icon returns to
        // the lowest level for the next recording.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.voiceRecorder.stopRecording();
        this.volumeImage.setImageResource(R.drawable.chat_amp1);
    }

    /**
     * Shows a confirm dialog themed with AppBaseTheme through a ContextThemeWrapper. Touching
     * outside does not close it, and only the positive button passes the number on to
     * CallClickListener.
     */
    private void showCallDialog(final String toTelNumber) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(this,
                R.style.AppBaseTheme);
        // 利用ctw来new一个AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.dialogview, null);
        TextView diaog_context = (TextView) inflate.findViewById(R.id.dialog_context);
        diaog_context.setText("拨打" + toTelNumber + "?");
        builder.setView(inflate);
        builder.setPositiveButton("确定", new CallClickListener(this, toTelNumber));
        builder.setNegativeButton("取消", new DismissDialogClickListener(this));
        AlertDialog currentDialog = builder.create();
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();

    }

    /**
     * Back is consumed without reaching super in two cases. While the attachment panel is shown,
     * it runs showAttachmentPanel. During a group send with the progress bar visible, it asks
     * whether to discard. Every other key, and Back in any other state, goes through the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (this.attachmentPanel.isShown()) {
                showAttachmentPanel();
                return false;
            }
            if ((this.chatType == 1) && (this.progressLayout.isShown())) {
                confirmDiscard();
                return false;
            }
        }
        if (KeyEvent.KEYCODE_HOME == event.getKeyCode())
            showAttachmentPanel();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sends with length 0. In a group, typed text takes the same progress-and-timer path as the
     * other non-file types.
     */
    public void sendWithType(String content, int type) {
        sendAttachment(content, type, 0);
    }

    /**
     * Callers check imService first. Subscribing registers ChatMsgListener for peerJid, and
     * onPause or onNewIntent unsubscribe that same jid. An exception from the service is only
     * logged, and the screen carries on without a subscription.
     */
    final void loadChatSession() {
        try {
            this.imService.subscribeListener(this.peerJid, new ChatMsgListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs ListQueryTask asynchronously with peerJid as its only argument; MessageQueryCallback
     * receives the result when it completes.
     */
    final void loadPeerInfo() {
        ListQueryTask queryTask = new ListQueryTask(this);
        queryTask.setListener(new MessageQueryCallback(this));
        queryTask.execute(new String[]{this.peerJid});
    }

    /**
     * In a one-to-one chat the message is built and sent at once. In a group, the progress display
     * is first prepared from the member count: 3 members give a maximum of 3 and the text 0/3.
     * groupMembers must then be non-null.
     */
    final void sendAttachment(String path, int type, int length) {
        if (this.chatType == 0) {
            sendAttachmentTo(path, type, length, this.peerJid);
        } else {
            showAttachmentPanel();
            this.progressLayout.setVisibility(View.VISIBLE);
            this.progressBar.setMax(this.groupMembers.size());
            this.progressBar.setProgress(0);
            this.progressText.setText("0/" + this.groupMembers.size());
            this.uploadIndex = 0;
            this.uploading = true;
            // Image, video and voice files are uploaded first, and FileUploadCallback gets the
            // type, path and length to continue. Text, goods, location and coupons go straight to
            // startSendTimer with empty URLs.
            if ((type == typeImage) || (type == typeVideo)
                    || (type == typeVoice)) {
                this.progressText.setText("等待上传文件...");
                FileDownloader.getInstance().upload(path,
                        new FileUploadCallback(this, type, path, length));
            } else {
                startSendTimer(path, type, length, "", "");
            }
        }
    }

    /**
     * Sends to peerJid with empty remote and thumbnail URLs; file types are uploaded later, in
     * saveAndSendRemote.
     */
    private void sendAttachmentTo(String path, int type, int length, String jid) {
        buildAndSendMessage(path, type, length, this.peerJid, "", "");
    }

    /**
     * Fills the message by type code. 0 uses localPath as the text body. 1, 3 and 2 keep the local
     * file and remote URL behind a placeholder text; video adds the thumbnail, and voice stores
     * the URL twice plus its length. 4, 5 and 17 carry localPath as external data, which is then a
     * goods payload, a location string or a coupon id. Any other type is sent with only its type
     * set.
     */
    final void buildAndSendMessage(String localPath, int type, int length,
                                   String jid, String remoteUrl, String thumbUrl) {
        MessageBean message = new MessageBean();
        message.setType(type);
        if (type == 0) {
            message.setText(localPath);
        } else if (type == 1) {
            message.setText("[图片]");
            message.setLocalPath(localPath);
            message.setRemoteUrl(remoteUrl);
        } else if (type == 5) {
            message.setText("[位置]");
            message.setExternalData(localPath);
        } else if (type == 3) {
            message.setText("[视频]");
            message.setLocalPath(localPath);
            message.setRemoteUrl(remoteUrl);
            message.setThumbUrl(thumbUrl);
        } else if (type == 2) {
            message.setText("[语音]");
            message.setLocalPath(localPath);
            message.setRemoteUrl(remoteUrl);
            message.setRemoteVoiceUrl(remoteUrl);
            message.setVoiceLength(length);
        } else if (type == 4) {
            message.setText("[商品]");
            message.setExternalData(localPath);
        } else if (type == 17) {
            message.setText("[礼券]");
            message.setExternalData(localPath);
        }
        sendMessage(message, jid);
    }

    /**
     * Creates a new Timer that runs VoiceMessageSendTask at once and then every 500 ms with the
     * same payload and URLs, until the timer is cancelled. onDestroy cancels the timer held in the
     * field.
     */
    final void startSendTimer(String localPath, int type, int length,
                              String remoteUrl, String thumbUrl) {
        this.progressText.setText("0/" + this.groupMembers.size());
        this.sendTimerTask = new VoiceMessageSendTask(this, localPath, type,
                length, remoteUrl, thumbUrl);
        this.timer = new Timer();
        this.timer.schedule(this.sendTimerTask, 0L, 500L);
    }

    /**
     * Builds the grid items only on the first call and keeps them for the life of the screen, so
     * they reflect the peer at that moment. Later calls wrap the same views in a new pager
     * adapter. onItemClick dispatches on the attachmentName strings set here, so these labels must
     * match its comparisons exactly.
     */
    @SuppressLint("ServiceCast")
    public void initAttachmentPages() {
        this.expressionSelector.setVisibility(View.GONE);
        if (this.attachmentPagerAdapter == null) {
            // Two different literals never compare equal, so the first cell is the balance item
            // when showPay holds and the peer is not a seller, and the camera item otherwise.
            boolean showWeather = "30".equals("8");
            // 只有会员聊天才支持充扣余额
            boolean showPay = (this.chatType == 0)
                    && (StorePrefs.getInstance().getChannelType() != 2);
            if (!showWeather && showPay && !this.sellerChat) {
                HashMap payMap = new HashMap();

                payMap.put("attachmentImage", R.drawable.chat_pay);
                payMap.put("attachmentName", "充扣余额");
                this.attachmentItems.add(payMap);
            } else {
                HashMap weatherMap = new HashMap();
                weatherMap.put("attachmentImage", R.drawable.view_camera);
                weatherMap.put("attachmentName", "拍照");
                this.attachmentItems.add(weatherMap);
            }

            HashMap cameraMap = new HashMap();
            cameraMap.put("attachmentImage", R.drawable.view_pic);
            cameraMap.put("attachmentName", "图片");
            this.attachmentItems.add(cameraMap);

            HashMap LocationMap = new HashMap();
            LocationMap.put("attachmentImage", R.drawable.view_msg);
            LocationMap.put("attachmentName", "短语");
            this.attachmentItems.add(LocationMap);

            HashMap picMap = new HashMap();
            picMap.put("attachmentImage", R.drawable.view_map);
            picMap.put("attachmentName", "位置");
            this.attachmentItems.add(picMap);


            // Goods are offered unless the peer is a seller with mall flag 1; the returned Boolean
            // is unboxed in the test below.
            final Boolean isMallSeller = SellerDao.getInstance().existsByNameAndMall(peerAccount, 1);
            if (!isMallSeller) {
                HashMap goodMap = new HashMap();
                goodMap.put("attachmentImage", R.drawable.view_good);
                goodMap.put("attachmentName", "商品");
                this.attachmentItems.add(goodMap);
            }
            // Coupons appear in a one-to-one chat only when the peer has a member id other than 0,
            // and always in a group send.
            if (this.chatType == 0) {
                int chatmemberId = MemberDao.getInstance().getMemberByName(peerAccount).memberId;
                if (chatmemberId != 0) {
                    HashMap sendgiftMap = new HashMap();
                    sendgiftMap.put("attachmentImage", R.drawable.red_package);
                    sendgiftMap.put("attachmentName", "礼券");
                    this.attachmentItems.add(sendgiftMap);
                }
            } else {
                HashMap sendGroupGiftMap = new HashMap();
                sendGroupGiftMap.put("attachmentImage", R.drawable.red_package);
                sendGroupGiftMap.put("attachmentName", "礼券");
                this.attachmentItems.add(sendGroupGiftMap);
            }
            HashMap vedioMap = new HashMap();
            vedioMap.put("attachmentImage", R.drawable.view_vedio);
            vedioMap.put("attachmentName", "视频");
            this.attachmentItems.add(vedioMap);

            // Dialing is offered in every one-to-one chat. The item with a single-space label
            // opens MorePackageActivity. It appears in every group send, and in a one-to-one chat
            // when the peer has no member id.
            if (this.chatType == 0) {
                HashMap phoneMap = new HashMap();
                phoneMap.put("attachmentImage", R.drawable.view_call);
                phoneMap.put("attachmentName", "拨号");
                this.attachmentItems.add(phoneMap);
                int memberName = MemberDao.getInstance().getMemberByName(peerAccount).memberId;
                if (memberName == 0) {
                    HashMap otherMap = new HashMap();
                    otherMap.put("attachmentImage", R.drawable.view_add);
                    otherMap.put("attachmentName", " ");
                    this.attachmentItems.add(otherMap);
                }
            } else {
                HashMap otherMap = new HashMap();
                otherMap.put("attachmentImage", R.drawable.view_add);
                otherMap.put("attachmentName", " ");
                this.attachmentItems.add(otherMap);
            }
            LinearLayout attacheMentlayout = (LinearLayout) this.inflater.inflate(R.layout.attachment_gridview, null);
            GridView mgridView = (GridView) attacheMentlayout
                    .findViewById(R.id.attachment_gridview);
            mgridView.setOnItemClickListener(this);
            SimpleAdapter attachmentAdapter = new SimpleAdapter(this,
                    this.attachmentItems, R.layout.gridview_item,
                    new String[]{"attachmentImage", "attachmentName"},
                    new int[]{R.id.iv_attachment_item,
                            R.id.tv_attachment_name});
            // Taps on this grid reach onItemClick on the activity, which looks up the tapped label
            // through attachmentAdapters.
            mgridView.setAdapter(attachmentAdapter);
            this.attachmentAdapters.add(attachmentAdapter);
            this.attachmentViews.add(attacheMentlayout);
        }
        this.attachmentPagerAdapter = new ViewListPagerAdapter(
                this.attachmentViews);
        this.viewPager.setAdapter(this.attachmentPagerAdapter);
    }

    /**
     * Loads the saved phrases once and caches the page; later calls only reattach the cached
     * adapter. A null or empty list shows the empty-result text instead of the list.
     */
    public void showShortMsgPage() {
        this.expressionSelector.setVisibility(View.GONE);
        if (this.shortMsgPagerAdapter != null) {
            this.viewPager.setAdapter(this.shortMsgPagerAdapter);
            return;
        }
        this.shortMsgList = PhraseDao.getInstance().findAll();
        RelativeLayout chatMsglayout = (RelativeLayout) this.inflater.inflate(R.layout.chat_detail_shortmsg_listview, null);
        RelativeLayout shortMsgAdd = (RelativeLayout) chatMsglayout.findViewById(R.id.add_shortmsg);
        this.shortMsgAdapter = new ShortMsgAdapter(this, this.handler);
        // The add row uses SendClickListener, and taps on a phrase go to
        // SuggestionItemClickListener.
        shortMsgAdd.setOnClickListener(new SendClickListener(this));
        this.shortMsgEmptyText = ((TextView) chatMsglayout.findViewById(R.id.shortmsg_result));
        this.shortMsgListView = ((ListView) chatMsglayout.findViewById(R.id.shortmsg_listview));
        if ((this.shortMsgList == null) || (this.shortMsgList.size() == 0)) {
            this.shortMsgEmptyText.setVisibility(View.VISIBLE);
            this.shortMsgListView.setVisibility(View.GONE);
        } else {
            this.shortMsgListView.setVisibility(View.VISIBLE);
            this.shortMsgEmptyText.setVisibility(View.GONE);
        }
        this.shortMsgListView.setOnItemClickListener(new SuggestionItemClickListener(this));
        this.shortMsgAdapter.setMessages(this.shortMsgList);
        this.shortMsgListView.setAdapter(this.shortMsgAdapter);
        this.shortMsgViews.add(chatMsglayout);
        this.shortMsgPagerAdapter = new ViewListPagerAdapter(this.shortMsgViews);
        this.viewPager.setAdapter(this.shortMsgPagerAdapter);
    }


    /**
     * onActivityResult calls this with a GoodsPayload string rather than a single id; that string
     * becomes the message's external data.
     */
    public void sendGoods(String goodsId) {
        sendAttachment(goodsId, typeGoods, 0);
    }

    /**
     * Type 17 marks a coupon, and showMessageMenu offers neither copy nor delete for such
     * messages.
     */
    public void sendCoupon(String couponId) {
        sendAttachment(couponId, 17, 0);
    }

    /**
     * Removes every handler code this screen uses, so no queued message reaches a destroyed
     * activity. It then cancels the group-send timer, stops any recording and voice playback,
     * unbinds the service and unregisters the receiver from onCreate. chatAdapter is null
     * afterwards, so nothing may use it once this has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.removeMessages(1);
        this.handler.removeMessages(3);
        this.handler.removeMessages(2);
        this.handler.removeMessages(4);
        this.handler.removeMessages(5);
        this.handler.removeMessages(300);
        this.handler.removeMessages(8);
        this.handler.removeMessages(11);
        this.handler.removeMessages(12);
        this.handler.removeMessages(13);
        this.handler.removeMessages(14);
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.voiceRecorder != null)
            this.voiceRecorder.stopRecording();
        unbindService(this.serviceConnection);
        if (this.chatAdapter != null) {
            this.chatAdapter.stopVoice();
            this.chatAdapter = null;
        }
        unregisterReceiver(messageReceiver);
    }

    /**
     * With no service held, it starts a new bind and shows a retry hint. Callers must treat false
     * as not sent, because the rebind completes later and asynchronously.
     */
    public boolean isServiceConnected() {
        if (this.imService == null) {
            bindImService();
            Toast.makeText(this, "网络恢复, 请稍后重试.", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Shielded members get nothing. The sender name is the nickname, or the username when the
     * nickname is empty or the text null. A seller role is prefixed with a dash, so role Manager
     * and nickname Lee give Manager-Lee. One-to-one messages get status 100 and are always added
     * to the list. In a group, only the first message after sendAttachment set uploading is added.
     */
    public void sendMessage(MessageBean message, String jid) {
        if (this.blockedState == 1)
            return;
        message.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
        message.setSenderType(SenderType.seller);
        String senderName = AccountSettings.getInstance().getNickname();
        if ((TextUtils.isEmpty(senderName)) || (senderName.equals("null")))
            senderName = AccountSettings.getInstance().getUsername();
        StringBuilder temp = new StringBuilder();
        if (this.ownAccountInfo != null) {
            if (!TextUtils.isEmpty(this.ownAccountInfo.sellerRole)) {
                senderName = temp.append(this.ownAccountInfo.sellerRole).append("-")
                        .append(senderName).toString();
            }
        }
        message.setSenderName(senderName);
        StoreBean tempStore = StorePrefs.getInstance().loadStoreInfo();
        if (tempStore != null)
            message.setStoreName(tempStore.storeName);
        message.setState(1);
        message.setTimestamp(System.currentTimeMillis());
        message.setStatus(2);
        if (this.chatType == 0) {
            message.setStatus(100);
            this.chatAdapter.addMessage(message);
        } else if (this.uploading) {
            message.setStatus(2);
            this.chatAdapter.addMessage(message);
            this.uploading = false;
        }
        message.setToJid(jid);
        message.setFromJid(DeviceInfo.getCurrentJid());
        // One-to-one messages go through saveAndSendRemote plus a refresh broadcast; group
        // messages go through saveAndSend.
        if (this.chatType == 0) {
            saveAndSendRemote(message);
            sendBroadcast(new Intent("com.obnovia.xunxin.biz.ysx.intent.action.msg.refresh"));
        } else {
            saveAndSend(message);
        }
        this.handler.sendEmptyMessage(5);
    }

    /**
     * The message is stored before it is sent, so a database failure only shows a toast and
     * nothing is sent. With no service, the stored status becomes 3, the value every failure path
     * here uses. Otherwise member type is 1 for a seller peer and 0 for a member. A non-empty
     * packet id is attached and written back on MessageSaveThread, and an empty id leaves the
     * message as stored.
     */
    private void saveAndSend(MessageBean message) {
        try {
            if (!MessageDao.getInstance().saveMessage(message)) {
                Toast.makeText(this.context, "发送消息失败，插入数据库失败！",
                        Toast.LENGTH_LONG).show();
            } else if (!isServiceConnected()) {
                message.setStatus(3);
                MessageDao.getInstance().updateStatusById(
                        message.getFromJid(), 3);
            } else {
                if (this.sellerChat) {
                    message.setMemberType(1);
                } else {
                    message.setMemberType(0);
                }
                String packetId = this.imService.sendMessage(message);

                if (!TextUtils.isEmpty(packetId)) {
                    message.setPacketId(packetId);
                    new MessageSaveThread(this, message).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.setStatus(3);
            MessageDao.getInstance().updateStatusById(
                    message.getFromJid(), 3);
        }

    }

    /**
     * Follows the same save-first flow as saveAndSend. Only text 0, goods 4, coupon 17, type 9 and
     * location 5 go straight to the service. Image, voice, video and any other type go to
     * FileTransferManager with FileTaskCallback, keyed by the message's fromJid.
     */
    private void saveAndSendRemote(MessageBean message) {
        try {
            if (!MessageDao.getInstance().saveMessage(message)) {
                Toast.makeText(this.context, "发送消息失败，插入数据库失败！",
                        Toast.LENGTH_LONG).show();
            } else if (!isServiceConnected()) {
                message.setStatus(3);
                MessageDao.getInstance().updateStatusById(
                        message.getFromJid(), 3);
            } else if ((message.getType() == 0)
                    || (message.getType() == typeGoods)
                    || (message.getType() == 17)
                    || (message.getType() == 9)
                    || (message.getType() == typeLocation)) {
                if (this.sellerChat) {
                    message.setMemberType(1);
                } else {
                    message.setMemberType(0);
                }
                String packetId = this.imService.sendMessage(message);

                if (!TextUtils.isEmpty(packetId)) {
                    message.setPacketId(packetId);
                    new MessageSaveThread(this, message).start();
                }
            } else {
                FileTransferManager.getInstance().startAsyncTask(
                        message.getFromJid(), new FileTaskCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.setStatus(3);
            MessageDao.getInstance().updateStatusById(
                    message.getFromJid(), 3);
        }
    }

    /**
     * Each path becomes its own message, so in a group every image starts its own upload and
     * progress cycle. The list must not be null, since the loop iterates it directly.
     */
    private void sendImages(ArrayList imagePaths) {
        for (String imagePath : (ArrayList<String>) imagePaths)
            sendAttachment(imagePath, 1, 0);
    }

    /**
     * Each video becomes its own type 3 message; like images, the list must not be null.
     */
    private void sendVideos(ArrayList videoPaths) {
        for (String videoPath : (ArrayList<String>) videoPaths)
            sendAttachment(videoPath, 3, 0);
    }

    /**
     * Asks before a group send in progress is abandoned. Confirm runs ChatExitListener and cancel
     * runs ViewCallbackAdapter, and each is given the dialog.
     */
    final void confirmDiscard() {
        final CommonDialog dialog = new CommonDialog(this, "ChatDetailActivity", 1);
        dialog.setTitle("确定要放弃群发消息？");
        dialog.setConfirmButton(new ChatExitListener(this, dialog), "确定");
        dialog.setCancelButton(new ViewCallbackAdapter(this, dialog), "取消");
        dialog.showNext();
    }

    /**
     * Copies the three location fields into a Location and clears them before sending, so a later
     * call without a new map result would send empty strings. The Location's string form becomes
     * the type 5 payload.
     */
    private void sendLocation() {
        Location location = new Location();
        location.setAddress(this.locationAddress);
        location.setLatitude(this.locationLatitude);
        location.setLongitude(this.locationLongitude);
        this.locationLongitude = "";
        this.locationLatitude = "";
        this.locationAddress = "";
        sendAttachment(location.toString(), 5, 0);
    }

    /**
     * Hides the soft keyboard and resets the keyboard and panel flags, so the next expression or
     * attachment press hides the keyboard rather than toggling it. It keeps focus on the input and
     * starts pick_panel_in_anim on the panel, leaving what happens at the end to
     * AnimationEndListener. Back, Home, the mode button, onNewIntent and a group send all call it.
     */
    final void showAttachmentPanel() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService("input_method");
        imm.hideSoftInputFromWindow(
                this.inputEditText.getWindowToken(), 0);
        this.keyboardToggleNeeded = true;
        this.keyboardHideNeeded = true;
        this.inputPanelOpen = false;
        this.inputEditText.requestFocus();
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.pick_panel_in_anim);
        animation.setAnimationListener(new AnimationEndListener(this));
        this.attachmentPanel.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results send nothing. The request codes
        // are 0 images, 1 videos, 2 location, 3 camera, 4 goods and 5 coupons, matching
        // onItemClick.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 0:
                    sendImages(data
                            .getStringArrayListExtra("android.intent.extra.STREAM"));
                    break;
                case 1:
                    sendVideos(data
                            .getStringArrayListExtra("android.intent.extra.STREAM"));
                    break;
                case 2:
                    // Latitude and longitude arrive as doubles and become strings by
                    // concatenation; for example, 31.2 becomes "31.2".
                    this.locationLatitude = (data.getExtras().getDouble("latitude") + "");
                    this.locationLongitude = (data.getExtras().getDouble("longitude") + "");
                    this.locationAddress = data.getExtras().getString("address");
                    sendLocation();
                    break;
                case 3:
                    // cameraFile is null when the activity was recreated while the camera was
                    // open; the path saved in the MEDIA preferences at launch restores it. An
                    // empty saved path shows an error and sends nothing.
                    if (this.cameraFile == null) {
                        SharedPreferences mshared = getSharedPreferences("MEDIA", Context.MODE_PRIVATE);
                        lastCapturePath = mshared.getString("tempfile", "");
                        if (!(TextUtils.isEmpty(lastCapturePath))) {
                            this.cameraFile = new File(lastCapturePath);
                        } else {
                            Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.add(this.cameraFile.toString());
                    sendImages(paths);
                    break;
                case 4:
                    // The selected goods ids are wrapped in a GoodsPayload, and its string form
                    // becomes the message payload.
                    ArrayList<String> goodsIds = data.getStringArrayListExtra("GoodsId");
                    GoodsPayload goodsPayload = new GoodsPayload();
                    goodsPayload.setGoodsIds(goodsIds);
                    System.out.println("商品id" + goodsPayload.toString());
                    sendGoods(goodsPayload.toString());
                    break;
                case 5:
                    // Coupons are granted through MemberCouponsHttpInterface, which reports back
                    // to the handler with code 7. A one-to-one chat needs a coupon id and a member
                    // id that are both non-zero. A group collects the non-zero member ids of all
                    // recipients as strings and sends only if at least one remains.
                    int couponsId = data.getIntExtra("couponsId", 0);
                    if (this.chatType == 0) {
                        int currentMid = MemberDao.getInstance().getMemberIdByName(peerAccount);
                        if ((couponsId != 0) && (currentMid != 0)) {
                            MemberCouponsHttpInterface sendCoupons = new MemberCouponsHttpInterface(this.context, this.handler, 7);
                            sendCoupons.addCoupon(couponsId, currentMid);
                        }
                    } else {
                        if ((this.groupMembers != null) && (this.groupMembers.size() > 0)) {
                            List listdata = new ArrayList();
                            for (int i = 0; i < this.groupMembers.size(); i++) {
                                int memberId = MemberDao.getInstance().getMemberIdByName((String) this.groupMembers.get(i));
                                if (memberId != 0)
                                    listdata.add(String.valueOf(memberId));
                            }
                            if ((couponsId != 0) && (listdata.size() > 0)) {
                                MemberCouponsHttpInterface sendCoupons = new MemberCouponsHttpInterface(this.context, this.handler, 7);
                                sendCoupons.sendCoupons(couponsId, listdata);
                            }
                        }
                    }
                    break;
            }

    }

    /**
     * Coupon messages (type 17) get no menu. The rows are copy and then delete, and
     * MessageMenuClickListener receives the message taken from the adapter at that position.
     */
    void showMessageMenu(int position) {
        final MessageBean message = (MessageBean) this.chatAdapter.getMessages().get(position);
        if (message.getType() == 17) {
            return;
        }
        List listItems = new ArrayList();
        HashMap mapCopy = new HashMap();
        mapCopy.put("text", "复制信息");
        listItems.add(mapCopy);
        HashMap map = new HashMap();
        map.put("text", "删除信息");
        listItems.add(map);
        new AlertDialog.Builder(this).setAdapter(new SimpleAdapter(this, listItems, R.layout.select_row,
                new String[]{"text"}, new int[]{R.id.tv_row}), new MessageMenuClickListener(this, message)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the panel on the expression pages. The first press after a reset hides the
        // keyboard, and further presses toggle it, until showAttachmentPanel or the mode button
        // set the flag again.
        if (R.id.chat_expression == id) {
            this.keyboardToggleNeeded = true;
            this.inputPanelOpen = false;
            this.attachmentPanel.setVisibility(View.VISIBLE);
            this.inputEditText.requestFocus();
            this.inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            initExpressionPages();
            if (this.keyboardHideNeeded) {
                imm.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
                this.keyboardHideNeeded = false;
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            this.handler.sendEmptyMessageDelayed(5, 500L);
        } else if (R.id.ibtn_send_or_attachment == id) {
            this.keyboardHideNeeded = true;
            // With inVoiceMode false, the button opens the attachment grid and restores the text
            // input. Each such press flips inputPanelOpen and switches the input background
            // between pressed and normal. With inVoiceMode true, it sends non-empty text as type 0
            // and clears the field.
            if (!this.inVoiceMode) {
                this.inputEditText.requestFocus();
                this.sendModeButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_voice_btn));
                this.recordButton.setVisibility(View.GONE);
                this.inputBackground.setVisibility(View.VISIBLE);
                this.inputEditText.setVisibility(View.VISIBLE);
                this.expressionButton.setVisibility(View.VISIBLE);
                this.voiceModeActive = false;
                initAttachmentPages();
                this.attachmentPanel.setVisibility(View.VISIBLE);
                if (this.inputPanelOpen) {
                    this.inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
                    this.inputPanelOpen = false;
                } else {
                    this.inputBackground.setBackgroundResource(R.drawable.chat_msginput_normal);
                    this.inputPanelOpen = true;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                // Follows the same hide-once-then-toggle pattern as the expression button, using
                // keyboardToggleNeeded.
                if (this.keyboardToggleNeeded) {
                    imm.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
                    this.keyboardToggleNeeded = false;
                } else {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                this.inputBackground.setBackgroundResource(R.drawable.chat_msginput_press);
                String text = this.inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    sendWithType(text, 0);
                    this.inputEditText.setText("");
                    this.pendingCount = 0;
                }
                this.inputEditText.requestFocus();
                this.inputPanelOpen = false;
            }
            this.handler.sendEmptyMessageDelayed(5, 500L);
        } else if (R.id.ibtn_send_mode == id) {
            this.keyboardToggleNeeded = true;
            this.keyboardHideNeeded = true;
            // Toggles voiceModeActive. Turning it on closes the panels and shows the
            // hold-to-record button in place of the text field. Turning it off restores the text
            // field and forces the keyboard open.
            if (!this.voiceModeActive) {
                showAttachmentPanel();
                this.sendModeButton.setImageResource(R.drawable.chat_keyboard);
                this.sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
                this.inVoiceMode = false;
                this.inputBackground.setVisibility(View.GONE);
                this.inputEditText.setVisibility(View.GONE);
                this.expressionButton.setVisibility(View.GONE);
                this.recordButton.setVisibility(View.VISIBLE);
                this.voiceModeActive = true;
            } else {
                this.sendModeButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_voice_btn));
                this.sendOrAttachButton.setImageResource(R.drawable.chat_add_btn);
                this.recordButton.setVisibility(View.GONE);
                this.inputBackground.setVisibility(View.VISIBLE);
                this.inputEditText.setVisibility(View.VISIBLE);
                this.expressionButton.setVisibility(View.VISIBLE);
                this.voiceModeActive = false;
                this.inputEditText.requestFocus();
                this.attachmentPanel.setVisibility(View.VISIBLE);
                ((InputMethodManager) getSystemService("input_method"))
                        .showSoftInput(this.inputEditText, InputMethodManager.SHOW_FORCED);
            }
        }
        // Every click ends by scrolling to the last chat row; an empty list gives -1.
        this.chatListView.setSelection(this.chatListView.getCount() - 1);
    }

    @Override
    public void onGlobalLayout() {
        // 根据可见区域估算软键盘高度
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Example: a 1920 px root with a 1080 px visible frame gives 840, and subtracting a 63 px
        // status bar gives 777. That is above 100, so what 5 is sent. It is also above 250, so if
        // the panel is not already 777 px tall, keyboardHeight becomes 777 and what 3 is sent.
        int heightDiff = decorView.getRootView().getHeight() - (rect.bottom - rect.top);
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            heightDiff -= getResources().getDimensionPixelSize(identifier);
        }
        if (heightDiff > 100) {
            // The cast requires the attachment panel's parent to be a LinearLayout.
            if (heightDiff != ((LinearLayout.LayoutParams) this.attachmentPanel.getLayoutParams()).height
                    && heightDiff > 250) {
                keyboardHeight = heightDiff;
                Message message = new Message();
                message.what = 3;
                this.handler.sendMessage(message);
            }
            this.handler.sendEmptyMessage(5);
        }
    }

    /**
     * Reads the label of the tapped cell through the adapter for the pager's current page and
     * dispatches on it; the labels must equal those built in initAttachmentPages. The request
     * codes passed to startActivityForResult are the ones onActivityResult switches on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) ((Map) ((SimpleAdapter) this.attachmentAdapters.get(this.viewPager.getCurrentItem()))
                .getItem(position)).get("attachmentName");
        if ("充扣余额".equals(name)) {
            Intent intent = new Intent();
            int memberId = MemberDao.getInstance().getMemberIdByName(this.peerAccount);
            intent.setClass(this, MemberBalanceDetailActivity.class);
            intent.putExtra("mid", memberId);
            this.context.startActivity(intent);
        } else if ("拍照".equals(name)) {
            // A null file means storage could not provide one. The output path is saved to the
            // MEDIA preferences right after launching the camera, so onActivityResult can recover
            // it if this activity is recreated.
            this.cameraFile = DeviceInfo.createImageFile("ysx");
            if (this.cameraFile == null) {
                Toast.makeText(this, "手机存储异常，无法拍照", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", Uri.fromFile(this.cameraFile));
                startActivityForResult(intent, 3);
                if (this.cameraFile != null) {
                    lastCapturePath = this.cameraFile.getAbsolutePath();
                    SharedPreferences.Editor editor = getSharedPreferences("MEDIA", Context.MODE_PRIVATE).edit();
                    editor.putString("tempfile", lastCapturePath);
                    editor.commit();
                }
            }
        } else if ("图片".equals(name)) {
            // The same chooser serves images with bucket type 1 and request code 0, and videos
            // with bucket type 2 and request code 1.
            Intent intent = new Intent(this, MultiBucketChooserActivity.class);
            intent.putExtra("key_bucket_type", 1);
            intent.putExtra("key_activity_type", "activity_start_for_result");
            intent.putExtra("title", "图片");
            startActivityForResult(intent, 0);
        } else if ("短语".equals(name)) {
            showShortMsgPage();
        } else if ("位置".equals(name)) {
            startActivityForResult(new Intent(this, BaiDuMapEditActivity.class), 2);
        } else if ("商品".equals(name)) {
            startActivityForResult(new Intent(this, SendGoodsActivity.class), 4);
        } else if ("视频".equals(name)) {
            Intent intent = new Intent(this, MultiBucketChooserActivity.class);
            intent.putExtra("key_bucket_type", 2);
            intent.putExtra("key_activity_type", "activity_start_for_result");
            startActivityForResult(intent, 1);
        } else if ("拨号".equals(name)) {
            callPeer();
        } else if ("礼券".equals(name)) {
            startActivityForResult(new Intent(this, SelectCouponsActivity.class), 5);
        } else if (" ".equals(name)) {
            // The single-space label matches the extra item added in initAttachmentPages.
            startActivity(new Intent(this, MorePackageActivity.class));
        }
    }

    /**
     * Reuses this screen for another chat. The old peer's subscription is dropped before peerJid
     * changes. blockedState is reset so a shielded earlier peer does not block the new one, and
     * then the peer lookup, the subscription and the contact button are redone. For a group send,
     * only the member list, the label visibility and the close action are updated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showAttachmentPanel();
        this.titleBar4 = getTitleBar();
        this.chatTitle = intent.getExtras().getString("title");
        this.chatType = intent.getExtras().getInt("type", 0);
        this.titleBar4.setAppName(this.chatTitle, Color.rgb(255, 255, 255));
        if (this.chatType == 1) {
            this.groupMembers = intent.getStringArrayListExtra("members");
            this.groupMemberText.setVisibility(View.VISIBLE);
            this.titleBar4.setRightText("关闭", new ChatBackClickListener(this));
        } else {
            this.groupMemberText.setVisibility(View.GONE);
            if (this.imService != null) {
                try {
                    this.imService.unsubscribe(this.peerJid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.peerJid = intent.getExtras().getString("jid");
            this.peerAccount = DeviceInfo.getAccountFromJid(this.peerJid);
            this.sellerChat = SellerDao.getInstance().existsByName(this.peerAccount);
            this.blockedState = 0;
            if (!sellerChat) {
                if (MemberDao.getInstance().getMemberByName(peerAccount).memberId != 0) {
                    int currentMid = MemberDao.getInstance().getMemberByName(peerAccount).memberId;
                    this.blockedState = MemberDao.getInstance().getStoreMember(currentMid).shield;
                    if (this.blockedState == 1) {
                        Toast.makeText(context, "该会员已屏蔽，您无法和其进行对话",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    XunXinBizApplication.postSyncCommand(3);
                }
            }
            loadPeerInfo();
            if (this.imService != null) {
                loadChatSession();
            }
            this.titleBar4.setRightButton(R.drawable.chat_icon, new ContactDetailOpener(this));
        }
    }

    /**
     * Unsubscribes the one-to-one peer while the screen is not in front; onResume subscribes
     * again.
     */
    @Override
    protected void onPause() {
        if (this.chatType == 0 && this.imService != null) {
            try {
                this.imService.unsubscribe(this.peerJid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    /**
     * Each return to a one-to-one chat clears its unread notice, resubscribes if the service is
     * already bound and reruns the peer query.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.chatType == 0) {
            markNoticeRead();
            if (this.imService != null) {
                loadChatSession();
            }
            loadPeerInfo();
        }
    }

    /**
     * Receives touches that no view consumed and drives hold-to-record voice capture while
     * voiceModeActive is set; every event is reported as handled. Without external storage, only a
     * toast is shown.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(ChatDetailActivity.this, "No SDCard", Toast.LENGTH_LONG).show();
        } else if (this.voiceModeActive) {
            // locs holds the record button's left and top in window coordinates, so rcdBottom is
            // the top edge. A touch counts as on the button when x lies strictly between its left
            // and right edges and y is below a line one button height above that top.
            int[] locs = new int[2];
            this.recordButton.getLocationInWindow(locs);
            int rcdBottom = locs[1];
            int rcdLeft = locs[0];
            // Down starts a recording only when idle, when the last press was not too short, and
            // when DeviceInfo reports not busy.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (recordState == 0) && (!this.recordCancelled)) {
                if ((!DeviceInfo.isBusy()) && (event.getY() > rcdBottom - this.recordButton.getHeight())
                        && (event.getX() > rcdLeft) && (event.getX() < rcdLeft + this.recordButton.getWidth())) {
                    long cmTime = System.currentTimeMillis();
                    long mtime = cmTime - recordStartTime;
                    System.out.println("mtimeqqqqqqqqq==" + mtime);
                    // At least 900 ms must pass since the previous release or attempt. For
                    // example, a release at 10000 ms and a press at 10500 ms give 500: nothing
                    // starts, and the start time moves to 10500. A press at 11500 ms then gives
                    // 1000 and starts recording.
                    if (mtime >= 900L) {
                        System.out.println("start mtimeqqqqqqqqq==" + mtime);
                        recordState = 1;
                        this.recordButton
                                .setBackgroundResource(R.drawable.chat_pressed);
                        this.voiceStateLayout.setVisibility(View.VISIBLE);
                        this.voiceLoadingHint.setVisibility(View.VISIBLE);
                        this.voiceTooShortHint.setVisibility(View.GONE);
                        this.deleteRecordView.setVisibility(View.GONE);
                        this.recordingView.setVisibility(View.GONE);
                        // HideLoadingRunnable hides the loading hint again after 500 ms. The file
                        // name uses the new start time, which is also what the release measures
                        // from.
                        this.handler.postDelayed(new HideLoadingRunnable(this), 500L);
                        recordStartTime = System.currentTimeMillis();
                        this.recordFileName = (String.valueOf(recordStartTime) + ".amr");
                        startRecording(this.recordFileName);
                    } else if (mtime > 0L) {
                        recordStartTime = cmTime;
                    }
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && (recordState == 1)) {
                recordEndTime = System.currentTimeMillis();
                // One second is subtracted before the checks. A hold of 4500 ms gives 3500, so
                // recordSeconds becomes 3, while any hold under 2000 ms counts as too short.
                long time = recordEndTime - recordStartTime - 1000L;
                this.recordButton
                        .setBackgroundResource(R.drawable.chat_normal);
                this.recordButton.setText("按住  说话");
                this.voiceStateLayout.setVisibility(View.GONE);
                this.voiceLoadingHint.setVisibility(View.GONE);
                this.voiceTooShortHint.setVisibility(View.GONE);
                this.deleteRecordView.setVisibility(View.GONE);
                this.recordingView.setVisibility(View.GONE);
                File recordFile;
                if ((event.getY() > rcdBottom - this.recordButton.getHeight())
                        && (event.getX() > rcdLeft)
                        && (event.getX() < rcdLeft + this.recordButton.getWidth())) {
                    // Too short: recording stops, the too-short hint shows and the file is deleted
                    // from the cache directory. recordCancelled then blocks further presses.
                    if (time < 1000L) {
                        resetRecording();
                        this.recordCancelled = true;
                        this.recordingView.setVisibility(View.GONE);
                        this.voiceLoadingHint.setVisibility(View.GONE);
                        this.voiceStateLayout.setVisibility(View.VISIBLE);
                        this.voiceTooShortHint.setVisibility(View.VISIBLE);
                        recordState = -1;
                        this.handler.postDelayed(new ChatDetailHideTask(
                                this), 500L);
                        recordFile = new File(getCacheDir() + "/"
                                + this.recordFileName);
                        if (recordFile.exists()) {
                            recordFile.delete();
                        }
                    } else {
                        this.recordSeconds = ((int) time / 1000);
                        this.handler.postDelayed(
                                new ChatDetailAmpResetTask(this),
                                500L);
                    }
                } else {
                    // A release off the button cancels the recording and deletes its file.
                    resetRecording();
                    recordFile = new File(getCacheDir() + "/"
                            + this.recordFileName);
                    if (recordFile.exists())
                        recordFile.delete();
                }
                // Runs for every release. The release time becomes the base for the 900 ms gap
                // before the next press.
                recordState = 0;
                recordStartTime = recordEndTime;
                recordEndTime = 0L;
            } else if ((event.getAction() == MotionEvent.ACTION_MOVE)
                    && (recordState == 1)) {
                // While the press is held, the button text and the recording or delete view show
                // whether releasing here would send or cancel.
                if ((event.getY() > rcdBottom - this.recordButton.getHeight())
                        && (event.getX() > rcdLeft)
                        && (event.getX() < rcdLeft + this.recordButton.getWidth())) {
                    this.recordButton.setText("松开结束");
                    this.recordingView.setVisibility(View.VISIBLE);
                    this.deleteRecordView.setVisibility(View.GONE);
                    this.voiceLoadingHint.setVisibility(View.GONE);
                    this.voiceTooShortHint.setVisibility(View.GONE);
                } else {
                    this.recordButton.setText("松开手指，取消发送");
                    this.recordingView.setVisibility(View.GONE);
                    this.deleteRecordView.setVisibility(View.VISIBLE);
                    this.voiceLoadingHint.setVisibility(View.GONE);
                    this.voiceTooShortHint.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }

}
