/*
 * Lets the user add a new seller to the store or edit an existing one, then send the result to the
 * server. onCreate reads the "seller_id" extra. Zero or missing keeps the blank bean and create
 * mode; any other id loads that seller from SellerDao. initTitleBar and initViews then build the
 * form from isCreate and seller. Saving runs validateInput, copies the form into seller and shows
 * waitingLayout. It then hands a picked avatar to FileDownloader, or calls submitSeller directly,
 * which sends request 25 or 26 through DataServiceProxy with handler. Delete sends request 27, and
 * the back key asks for confirmation according to hasChanges and isCreate.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.http.FileDownloader;
import com.obnovia.lib.util.FileUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.service.DataServiceProxy;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.activity.imgmultiselect.MultiBucketChooserActivity;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class UpdateSellerActivity extends BaseTitleBarActivity implements View.OnClickListener{

	private ImageView avatarImage;
	private EditText nameEdit,trueNameEdit,passwordEdit,nicknameEdit,descriptionEdit;
	EditText roleEdit;
	TextView sexText;
	private TextView deleteButton,saveButton,roleSelectText;
	TextView orderToggle,storeToggle;
	private RelativeLayout sexLayout;
	private RelativeLayout avatarLayout,orderLayout,storeLayout,consultLayout;
	LinearLayout waitingLayout;
	Context context;
	/**
	 * Stays "" until the image chooser returns a picture; a non-empty value marks a new avatar for
	 * saveSeller and hasChanges, and onDestroy deletes that file.
	 */
	private String avatarPath = "";
	// true when adding a new seller, false when editing an existing one
	private boolean isCreate=true;
	/**
	 * Starts as a blank bean for create mode; onCreate replaces it with the stored record in edit
	 * mode, and saveSeller overwrites its fields from the form before any request.
	 */
	SellerBean seller=new SellerBean();
	/**
	 * Labels offered by showRoleDialog.
	 */
	CharSequence roleItems[]={"总经理","副总经理","业务员","销售客服","售后客服"};
	/**
	 * Loading, an empty URI and a failed load all show seller_member_icon; images are cached in
	 * memory and on disk and drawn with a corner radius of 10.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.seller_member_icon)
			.showImageForEmptyUri(R.drawable.seller_member_icon)
			.showImageOnFail(R.drawable.seller_member_icon).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(10)).build();
	
	/**
	 * Passed to every DataServiceProxy request in this class (codes 25, 26 and 27), so that
	 * handler class receives all server replies for this screen.
	 */
	private Handler handler=new UpdateSellerHandler(this);
	
	/**
	 * Sends event 102 with the text "seller" to every role, addressed by the current store id
	 * turned into a string.
	 */
	final void broadcastSellerUpdate() {
		XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),RoleType.all, 102, "seller");
	}
	
	private void initViews() {
		avatarImage = (ImageView) findViewById(R.id.seller_iv);
		nameEdit=(EditText) findViewById(R.id.seller_name);
		roleEdit=(EditText) findViewById(R.id.seller_role);
		passwordEdit=(EditText) findViewById(R.id.seller_mm);
		nicknameEdit=(EditText) findViewById(R.id.seller_nick);
		descriptionEdit=(EditText) findViewById(R.id.seller_des);
		trueNameEdit=(EditText) findViewById(R.id.seller_tname);
		sexText=(TextView) findViewById(R.id.seller_sex);
		waitingLayout=(LinearLayout) findViewById(R.id.xunxin_waiting);
		sexLayout=(RelativeLayout) findViewById(R.id.seller_rl7);
		avatarLayout = (RelativeLayout) findViewById(R.id.seller_rl1);
		
		deleteButton=(TextView) findViewById(R.id.seller_del);
		saveButton=(TextView) findViewById(R.id.seller_ok);
		avatarLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		roleSelectText=(TextView) findViewById(R.id.role_select);
		orderToggle=(TextView) findViewById(R.id.seller_order);
		storeToggle=(TextView) findViewById(R.id.seller_store);
		storeLayout=(RelativeLayout) findViewById(R.id.seller_rl9);
		orderLayout=(RelativeLayout) findViewById(R.id.seller_rl8);
		consultLayout=(RelativeLayout) findViewById(R.id.seller_rl10);
		// Create mode hides consultLayout and leaves the inputs empty. Edit mode fills them from
		// the loaded seller and disables nameEdit, so saveSeller reads back the account name
		// unchanged.
		if(isCreate){
			consultLayout.setVisibility(View.GONE);
		}else{
			
			ImageLoader.getInstance().displayImage(seller.avatar,avatarImage, imageOptions);
			nameEdit.setText(seller.memberName);
			nameEdit.setEnabled(false);
			roleEdit.setText(seller.sellerRole);
			nicknameEdit.setText(seller.nickname);
			trueNameEdit.setText(seller.trueName);
			descriptionEdit.setText(seller.description);
		}
		// A seller.sex of 0 is shown as "男" and any other value as "女". saveSeller and hasChanges
		// map the text back the same way.
		if(seller.sex==0){
			sexText.setText("男");
		}else{
			sexText.setText("女");
		}
		// Only the values 0 and 1 pick a background; any other allowOrder or allowStore value
		// leaves the toggle as the layout draws it.
		if(seller.allowOrder==0){
			orderToggle.setBackgroundResource(R.drawable.unchecked);
		}else if(seller.allowOrder==1){
			orderToggle.setBackgroundResource(R.drawable.checked);
		}
		if(seller.allowStore==0){
			storeToggle.setBackgroundResource(R.drawable.unchecked);
		}else if(seller.allowStore==1){
			storeToggle.setBackgroundResource(R.drawable.checked);
		}
			orderLayout.setOnClickListener(new UpdateSellerToggleOneListener(this));
			storeLayout.setOnClickListener(new UpdateSellerToggleTwoListener(this));
			roleSelectText.setOnClickListener(new UpdateSellerSaveListener(this));
	}

	private void initTitleBar() {
		TitleBarHelper titleHelper = getTitleBar();
		titleHelper.setAppName("修改员工资料", Color.rgb(255, 255, 255));
		titleHelper.setBackButton(R.drawable.back_btn,new UpdateSellerBackListener(this));
		if (isCreate) {
			titleHelper.setRightText("提交", new UpdateSellerRefreshListener(this));
		}
	}
	/**
	 * Does nothing on invalid input. Otherwise it writes every form field into seller before any
	 * network call, so a later hasChanges compares against what was just sent.
	 */
	final void saveSeller() {
		if (validateInput()) {
			seller.memberName=nameEdit.getText().toString().trim();
			// The password text is kept in seller.remark; in edit mode validateInput lets it stay
			// blank.
			seller.remark=passwordEdit.getText().toString().trim();
			seller.sellerRole =roleEdit.getText().toString().trim();
			seller.nickname=nicknameEdit.getText().toString().trim();
			seller.trueName=trueNameEdit.getText().toString().trim();
			seller.description=descriptionEdit.getText().toString().trim();
			seller.trueName=trueNameEdit.getText().toString().trim();
			// seller.sellerName always mirrors the trimmed account name.
			seller.sellerName=seller.memberName;
			if (sexText.getText().toString().equals("男")) {
				seller.sex=0;
			} else {
				seller.sex=1;
			}
			// The waiting overlay is shown before the request starts; nothing in this method hides
			// it again.
			waitingLayout.setVisibility(View.VISIBLE);
			// When an avatar was picked, its local path goes to FileDownloader with
			// UpdateSellerRequestCallback and submitSeller is not called here; otherwise the
			// request goes out at once.
			if (!TextUtils.isEmpty(avatarPath)) {
				System.out.println("member_avatar=="+seller.avatar);
				FileDownloader.getInstance().download(avatarPath,new UpdateSellerRequestCallback(this));
			} else {
				submitSeller();
			}
		}
	}
	/**
	 * Shows one toast for the first failed rule and returns false. Create mode first requires a
	 * name and a password, and the name must be 5–15 letters or digits and not all digits: "abc12"
	 * passes, "12345" fails, and "ab1" fails on length. Then, in both modes, the nickname must be
	 * non-empty and not the text "null", and the password must be empty or 6–15 letters or digits.
	 * So in create mode "abcde" passes the first check but fails here.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String name=nameEdit.getText().toString().trim();
		String password=passwordEdit.getText().toString().trim();
		String nickname=nicknameEdit.getText().toString().trim();
		if(isCreate){
			if (TextUtils.isEmpty(name)||TextUtils.isEmpty(password)) {
				Toast.makeText(context, "账号、密码不能为空!",Toast.LENGTH_LONG).show();
				return valid;
			} else {
				if(name.matches("[a-zA-Z0-9]{5,15}$")&&!TextUtils.isDigitsOnly(name)){

				}else{
					Toast.makeText(context, "账号格式不对！账号由5-15个数字或字母组成,不能为纯数字",Toast.LENGTH_SHORT)
					.show();
					return valid;
				}
			}
		}
		if (TextUtils.isEmpty(nickname)) {
			Toast.makeText(context, "昵称不能为空，请重新设置！",Toast.LENGTH_LONG).show();
		} else {
			if(nickname.equals("null")){
				Toast.makeText(context, "昵称不能为null，请重新设置！",Toast.LENGTH_LONG).show();
			}else{
				// An empty password can only reach this point in edit mode, because create mode
				// already rejected it above.
				if (TextUtils.isEmpty(password) || password.matches("[a-zA-Z0-9]{6,15}$")) {
					valid=true;
				}else{
					Toast.makeText(context, "密码格式不对！密码由6-15个数字或字母组成",Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		return valid;
	}
	/**
	 * Reports no change only when the password field is blank and the nickname, true name and role
	 * text equal seller.nickname, seller.trueName and seller.sellerRole. The sex must also match seller.sex and no avatar
	 * may have been picked. equals is called on those three fields, so they must be non-null.
	 */
	final boolean hasChanges() {
		boolean changes = false;
		// The password is trimmed, but nickname, true name and role are compared untrimmed: with
		// seller.nickname "Amy", a field holding "Amy " counts as a change.
		if(TextUtils.isEmpty(passwordEdit.getText().toString().trim())&& seller.nickname.equals(nicknameEdit.getText().toString())&&seller.trueName.equals(trueNameEdit.getText().toString())&&seller.sellerRole.equals(roleEdit.getText().toString())){
			int sex;
			if(sexText.getText().toString().equals("男")){
				sex=0;
			}else{
				sex=1;
			}
			if(seller.sex==sex&&TextUtils.isEmpty(avatarPath)){
				changes=false;
			}else{
				changes=true;
			}
		}else{
			changes=true;
		}
		return changes;
	}
	final void confirmDiscard() {
		CommonDialog dialog = new CommonDialog(this, "UpdateSellerActivity",1);
		dialog.setTitle("确定要放弃提交员工资料吗？");
		dialog.setConfirmButton(new UpdateSellerExitConfirmListener(this, dialog), "确定");
		dialog.setCancelButton(new UpdateSellerExitCancelListener(this, dialog),"取消");
		dialog.showNext();
	}
	private void chooseAvatar() {
		// Request code 0 is the one onActivityResult handles. The extras ask the chooser for at
		// most one picture, with PhotoZoom on.
		Intent intent = new Intent(context, MultiBucketChooserActivity.class);
		intent.putExtra("key_bucket_type", 1);
		intent.putExtra("key_activity_type", "activity_start_for_result");
		intent.putExtra("MaxPic", 1);
		intent.putExtra("PhotoZoom", true);
		intent.putExtra("title","员工头像");
		startActivityForResult(intent, 0);
	}
	private void showSexDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.sex_item, null);
		RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.sex_man_rl);
		RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.sex_woman_rl);
		ImageView selected1=(ImageView) view.findViewById(R.id.selected1);
		ImageView selected2=(ImageView) view.findViewById(R.id.selected2);
		// The check mark follows the current sexText; any text other than "男" marks the second
		// option.
		if(sexText.getText().toString().equals("男")){
			selected1.setVisibility(View.VISIBLE);
			selected2.setVisibility(View.GONE);
		}else{
			selected1.setVisibility(View.GONE);
			selected2.setVisibility(View.VISIBLE);
		}
		ContextThemeWrapper custom = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		// The listeners are attached after show() and are given the dialog so they can act on it.
		AlertDialog dialog = new AlertDialog.Builder(custom).setView(view).show();
		layout1.setOnClickListener(new UpdateSellerMaleListener(this, dialog));
		layout2.setOnClickListener(new UpdateSellerFemaleListener(this, dialog));
	}
	protected void submitSeller() {
		if (isCreate) {
			// Create mode sends request 25 with syncWithCallback; edit mode sends request 26 with
			// cancelWithCallback. Both pass handler for the reply.
			new DataServiceProxy(context, handler,25).syncWithCallback(seller);
		} else {
			// This screen shows no phone, landline or birthday, and its copy of them may be blank (a
			// seller added here) or old: null leaves them out of the request, so the server keeps its own.
			String tel = seller.tel, gdTel = seller.gdTel, birthday = seller.birthday;
			seller.tel = seller.gdTel = seller.birthday = null;
			new DataServiceProxy(context, handler,26)
					.cancelWithCallback(seller);
			// The three values are put back once the call returns, so the bean in memory keeps
			// them.
			seller.tel = tel;
			seller.gdTel = gdTel;
			seller.birthday = birthday;
		}
	}
	protected void showRoleDialog() {
		ContextThemeWrapper custom = new ContextThemeWrapper(this,R.style.AppBaseTheme);
		// The list always opens with the first role checked, whatever roleEdit currently holds.
		new AlertDialog.Builder(custom).setSingleChoiceItems(roleItems,0, new UpdateSellerItemPickListener(this)).show();
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			ArrayList<String> list = null;
			switch (requestCode) {
			case 0:
				list = data.getStringArrayListExtra("android.intent.extra.STREAM");
				if (list != null && list.size()>0) {
					avatarPath = list.get(0);
					ImageLoader.getInstance().displayImage("file:///" + avatarPath,avatarImage, imageOptions);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seller_rl1://选择头像
			chooseAvatar();
			break;
		case R.id.seller_rl7://性别选择
			showSexDialog();
			break;
		case R.id.seller_del://删除员工资料
			// Deletion is refused when seller.isConsult is 1 or when seller.memberId equals the logged-in user
			// id. Otherwise request 27 goes out with seller.sellerId and seller.memberId.
			if(seller.isConsult==1){
				Toast.makeText(context, "该员工是咨询客服，请更改咨询客服后再删除！", Toast.LENGTH_LONG).show();
			}else{
		    int userid=	AccountSettings.getInstance().getUserId();
			if(seller.memberId!=userid){
				new DataServiceProxy(context, handler, 27).syncByRange(seller.sellerId, seller.memberId);
			}else{
				Toast.makeText(context, "您无法删除自己！", Toast.LENGTH_LONG).show();
			}
			}
			break;
		case R.id.seller_ok://保存员工资料
			saveSeller();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_seller_activity);
		context = this;
		Intent intent=getIntent();
		// For example, seller_id 42 loads that record and sets isCreate to false. This must happen
		// before initTitleBar and initViews, because both read isCreate and seller.
		int id=intent.getIntExtra("seller_id", 0);
		if(id!=0){
			isCreate=false;
			seller=SellerDao.getInstance().findById(id);
		}
		initTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removes the picked image file when the screen is destroyed, whether or not it was
		// submitted.
		FileUtils.deleteFile(avatarPath);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In create mode back always asks for confirmation, even with an empty form. In edit
			// mode it asks only when hasChanges reports an edit. Returning true consumes the key
			// in both cases.
			if (hasChanges()||isCreate) {
				confirmDiscard();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
