/*
 * Shows and edits the signed-in customer's profile. initView wires the form fields, a sex context
 * menu, a birthday dialog, a photo picker and a region wheel picker. The region picker is shown in
 * a popup window that is shown and hidden together with overlayView. initData displays the session
 * avatar and requests the saved profile through ApiClient with MyInfoLoadCallback. Saving copies
 * the form text into a new MyInfoModel and sends it with avatarUrl through saveCustomerInfo. A
 * phone-binding return (request 1) or a broadcast on "app.zalletix.MyInfoActivity" calls init() to
 * reload the screen.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AgreementDialogHelper;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.MyInfoModel;
import com.android.laidianyi.widget.BirthdayPickerDialog;
import com.android.laidianyi.widget.CommonAlertDialog;
import com.android.laidianyi.widget.OverLayView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.BitmapUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.LoadingDialog;
import com.u1city.module.widget.RoundedImageView;
import com.u1city.module.widget.wheelview.RegionWheelPicker;

import java.util.Date;

import app.zalletix.R;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener
{
	RoundedImageView avatarView;
	EditText fullNameEdit, nicknameEdit;
	TextView sexText, regionText;
	EditText addressEdit;
	private RelativeLayout sexLayout, regionLayout;
	private PopupWindow popupWindow;
	private OverLayView overlayView;
	TextView phoneNumberText, phoneHintText, bindMailButton, bindPhoneButton,
			birthdayText;
	RelativeLayout completeInfoTip;
	TextView completeInfoText;
	private ImageView closeTipButton;
	private RelativeLayout sectionLayout;
	private InputMethodManager inputMethodManager;
	private RegionWheelPicker wheelPicker;
	private com.u1city.module.common.photo.PhotoPicker imagePicker;
	private com.u1city.module.common.photo.PhotoPickerDialog photoDialog;
	CommonAlertDialog alertDialog;
	private MyInfoModel infoModel = null;
	LoadingDialog progressDialog;
	/**
	 * Sent with every save, so an empty string goes out until an upload has set this field.
	 */
	String avatarUrl = "";
	/**
	 * Set to true in uploadAvatar. saveInfo refuses to submit while it is true, so the upload's
	 * completion must clear it before the user can save.
	 */
	boolean avatarUploading = false;// 头像上传中

	DisplayImageOptions avatarOptions = ImageOptionsFactory.create(R.drawable.default_avatar);
	private DisplayImageOptions placeholderOptions = ImageOptionsFactory
			.create(R.drawable.default_product);

	private View.OnClickListener clickListener = new MyInfoClickListener(this);

	/**
	 * The loading dialog is created on first use and reused after that.
	 */
	private void showProgressDialog() {
		if (this.progressDialog == null) {
			progressDialog = new LoadingDialog(this);
		}

		progressDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_myinfo,
				R.layout.title_bar_default);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

		// Works with onReceiveBroadCast below, which calls init() when this action arrives.
		setIntentFilter(new IntentFilter("app.zalletix.MyInfoActivity"));
	}
	
	@Override
	public void initData() {
		super.initData();
		// 加载头像
		ImageLoader.getInstance().displayImage(AppSession.customer.getAvatarUrl(), avatarView, avatarOptions);

		// 加载个人资料
		this.loadMyInfo();
	}

	@Override
	public void initView() {
		super.initView();

		AppSession.init(this);

	
		initTitleBar();

		sectionLayout = (RelativeLayout) findViewById(R.id.sectionLayout);

		// The section layout is hidden when the SectionTitle string resource is non-empty.
		if (!StringUtil.isEmpty(getString(R.string.SectionTitle))) {
			sectionLayout.setVisibility(View.GONE);
		}

		avatarView = (RoundedImageView) this.findViewById(R.id.avatarView);

		this.findViewById(R.id.avatarButton).setOnClickListener(this);

		nicknameEdit = (EditText) this.findViewById(R.id.nicknameText);
		nicknameEdit.setOnClickListener(this);

		fullNameEdit = (EditText) this.findViewById(R.id.fullNameText);
		fullNameEdit.setOnClickListener(this);

		sexText = (TextView) this.findViewById(R.id.sexText);

		bindPhoneButton = (TextView) this
				.findViewById(R.id.bindPhoneNumberButton);
		bindPhoneButton.setOnClickListener(this);

		regionText = (TextView) this.findViewById(R.id.regionText);

		addressEdit = (EditText) this.findViewById(R.id.addressText);
		addressEdit.setOnClickListener(this);

		sexLayout = (RelativeLayout) this.findViewById(R.id.sexLayout);
		regionLayout = (RelativeLayout) this.findViewById(R.id.regionLayout);

		sexLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		// Registering the sex row lets both a long press and the showContextMenu call in onClick
		// open the menu built in onCreateContextMenu.
		registerForContextMenu(sexLayout);

		overlayView = (OverLayView) this.findViewById(R.id.overlayView);

		phoneHintText = (TextView) this.findViewById(R.id.phoneHintText);
		phoneHintText.setOnClickListener(this);
		// The number row and its text are shown only when the session customer has a non-blank
		// mobile number. Otherwise the hint stays visible and phoneNumberText stays null.
		if (AppSession.customer != null
				&& !StringUtil.isBlank(AppSession.customer.getMobile())) {
			phoneNumberText = (TextView) this.findViewById(R.id.phoneNumber);
			phoneNumberText.setText(AppSession.customer.getMobile());
			phoneNumberText.setVisibility(View.VISIBLE);
			this.findViewById(R.id.image_goto).setVisibility(View.GONE);
			phoneHintText.setVisibility(View.GONE);
		}

		birthdayText = (TextView) this.findViewById(R.id.birthdayText);
		birthdayText.setOnClickListener(this);

		initCompleteInfoTip();

		initPopupWindow();

		imagePicker = new com.u1city.module.common.photo.PhotoPicker(this, "/LDY");
		imagePicker.setCropEnabled(true);
		// Cropping is on, and each picked photo is delivered to MyInfoPhotoListener.
		imagePicker.setOnPhotoPickedListener(new MyInfoPhotoListener(this));
	}

	private void initCompleteInfoTip() {
		completeInfoTip = (RelativeLayout) findViewById(R.id.completeMyInfoTip);
		completeInfoText = (TextView) findViewById(R.id.completeInfoText);
		closeTipButton = (ImageView) findViewById(R.id.closeCompleteMyInfoTip);
		closeTipButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		TextView titleText = (TextView) this.findViewById(R.id.title_text);
		titleText.setText("个人资料");
		titleText.setTextSize(20);

		this.findViewById(R.id.btnBack)
				.setOnClickListener(this);

		TextView saveButton = (TextView) this.findViewById(R.id.btnDone);
		saveButton.setText("保存");
		saveButton.setTextSize(16);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
	}

	private void initPopupWindow() {
		popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Lets the wheel picker popup take keyboard input, and resizes the window around the soft
		// keyboard.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		// The overlay gets a reference to the popup it is shown alongside.
		overlayView.setPopupWindow(popupWindow);
	}

	/**
	 * 保存个人资料
	 */
	private void saveInfo() {
		// A new model is built on each save, so any field not set below keeps the model's default
		// value.
		infoModel = new MyInfoModel();

		String nickNameValue = nicknameEdit.getText().toString().trim();
		infoModel.setNickName(nickNameValue);

		String fullNameValue = fullNameEdit.getText().toString().trim();
		infoModel.setFullName(fullNameValue);

		String value = birthdayText.getText().toString().trim();
		infoModel.setBirthDay(value);

		String sexValue = sexText.getText().toString().trim();
		if (!StringUtil.isEmpty(sexValue)) {
			// "男" is sent as "y". Any other non-empty value, including "女", is sent as "x", and an
			// empty value leaves sex unset.
			if (sexValue.equals("男"))
				sexValue = "y";
			else
				sexValue = "x";

			infoModel.setSex(sexValue);
		}
		// Non-empty region text must have at least three space-separated parts. For example, "A B
		// C" yields province A, city B and district C.
		String[] items = regionText.getText().toString().trim().split(" ");
		if (regionText.getText().toString().trim() != null
				&& !regionText.getText().toString().trim().isEmpty()) {
			infoModel.setProvince(items[0]);
			infoModel.setCity(items[1]);
			infoModel.setDistrict(items[2]);
			AppLogger.info(TAG, ""+items[0] + items[1] + items[2]);
		}

		String addressValue = addressEdit.getText().toString().trim();
		// The address is sent only when non-empty after trimming.
		if (addressValue != null && !addressValue.isEmpty()) {
			infoModel.setAddress(addressValue);// 快递信息
		}
		// While an avatar upload is running the form is not submitted. The user is told to save
		// again later.
		if (avatarUploading) {
			ToastUtil.show(this, "头像上传中，请稍后保存!");
		} else {
			submitInfo(infoModel);
		}
	}

	/**
	 * 弹出选择框
	 */
	private void showSelectDialog() {
		new BirthdayPickerDialog(this, new MyInfoBirthdayListener(this)).show();
	}

	/**
	 * 隐藏输入法
	 */
	private void hideSoftKeyboard() {
		// The input method service is fetched once and cached.
		if (this.inputMethodManager == null)
			this.inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the decor view's window token, so whichever field has focus loses the keyboard.
		// HIDE_NOT_ALWAYS leaves a forced keyboard open.
		this.inputMethodManager.hideSoftInputFromWindow(this.getWindow()
				.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showPhotoDialog() {
		// Created on first use with the picker from initView, so initView must have run first.
		if (this.photoDialog == null)
			this.photoDialog = new com.u1city.module.common.photo.PhotoPickerDialog(
					this, imagePicker);

		this.photoDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack: 
			finishAnimation();
			break;
		case R.id.phoneHintText:
			dismissPopup();
			AgreementDialogHelper.show(this, null, false, null, null);
			break;
		case R.id.avatarButton:
			showPhotoDialog();
			break;
		case R.id.nicknameText:
			dismissPopup();
			break;
		case R.id.fullNameText:
			dismissPopup();
			break;
		case R.id.sexLayout:
			dismissPopup();
			hideSoftKeyboard();
			v.showContextMenu();
			break;
		case R.id.bindPhoneNumberButton:
			dismissPopup();
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("title", "绑定手机");
			intent.putExtra("type", "binding");
			// Request code 1 is handled in onActivityResult, where it reloads the screen through
			// init().
			startActivityForResult(intent, 1);
			break;
		case R.id.birthdayText:
			dismissPopup();
			showSelectDialog();
			break;
		case R.id.regionLayout:
			// The overlay is shown before the popup, and dismissPopup later hides both together.
			overlayView.setVisibility(View.VISIBLE);
			showRegionPicker();
			hideSoftKeyboard();
			break;
		case R.id.addressText:
			dismissPopup();
			break;
		case R.id.btnDone:
			saveInfo();
			break;
		case R.id.closeCompleteMyInfoTip:
			completeInfoTip.setVisibility(View.GONE);
			// The key includes the customer id, so closing the tip is remembered per customer.
			PreferenceUtil.putString(this, "closeCompleteMyInfoTag"
					+ AppSession.customer.getCustomerId(), "true");
			break;
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param photoBitmap
	 */
	void uploadAvatar(Bitmap photoBitmap) {
		AppSession.init(this);
		ApiClient.getInstance().init(this);

		// The file name joins the account, the current time in milliseconds and a fixed suffix.
		// For example, account "abc" at time 1000 gives "abc_1000_self_photo.jpg".
		String fileName = AppSession.customer.getAccount()
				+ "_" + new Date().getTime() + "_" + "self_photo.jpg";

		avatarUploading = true;
		showProgressDialog();
		// The bitmap is sent as a Base64 string, and MyInfoAvatarUploadCallback receives the
		// result.
		ApiClient.getInstance().uploadImage(BitmapUtil.toBase64(photoBitmap), fileName,
				new MyInfoAvatarUploadCallback(this, this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug(TAG, "data:" + data);
		switch (requestCode) {
		case 2:
			// Request code 2 is forwarded to the Taobao SDK callback context.
			CallbackContext.onActivityResult(requestCode, resultCode, data);
			break;
		case 1: // 绑定手机返回
			init();
			break;
		default:
			break;
		}

		// Runs for every request code after the switch, so the photo picker also sees results for
		// codes 1 and 2.
		imagePicker.handleActivityResult(data, requestCode);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 1 and 2 must match the cases in onContextItemSelected.
		menu.add(0, 1, 0, "女");
		menu.add(0, 2, 0, "男");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			sexText.setText("女");
			break;
		case 2:
			sexText.setText("男");
			break;
		default:
			break;
		}
		// Returns true for any item, including unknown ids, so the selection counts as handled.
		return true;
	}

	public void showRegionPicker() {
		// Does nothing if the popup is already showing, which avoids showing it twice.
		if (popupWindow == null || !popupWindow.isShowing()) {
			// The wheel picker is built once, and its choices go to MyInfoRegionListener.
			if (wheelPicker == null) {
				wheelPicker = new RegionWheelPicker(this);
				wheelPicker.setOnRegionSelectedListener(new MyInfoRegionListener(this));
			}
			popupWindow.setContentView(wheelPicker.getView());
			overlayView.setVisibility(View.VISIBLE);
			// Anchored at the bottom centre of the profile scroll view.
			popupWindow
					.showAtLocation(
							(View) this.findViewById(R.id.profileScrollView),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void submitInfo(MyInfoModel model) {
		// The customer id and account come from the session, not the model, and the avatar URL
		// comes from the last upload.
		ApiClient.getInstance().saveCustomerInfo("" + AppSession.customer.getCustomerId(),
				model.getSex(), model.getProvince(), model.getCity(),
				model.getDistrict(), AppSession.customer.getAccount(),
				model.getAddress(), model.getNickName(), 
				model.getFullName(),model.getBirthDay() , 
				avatarUrl,
				new MyInfoSaveCallback(this, this));
	}
 

	public void loadMyInfo() {
		ApiClient.getInstance().getCustomerInfo("" + AppSession.customer.getCustomerId(),
				AppSession.customer.getGuider().getGuiderId(),  new MyInfoLoadCallback(this,this));
	}

	public void dismissPopup() {
		// Hides the overlay only when a showing popup was dismissed, keeping the two in step.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			overlayView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open region popup and otherwise leaves the screen. Either way the
		// key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				overlayView.setVisibility(View.GONE);
			} else {
				this.finishAnimation();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// A touch released on an area no child view handled closes the popup and the keyboard.
		case MotionEvent.ACTION_UP:
			dismissPopup();
			hideSoftKeyboard();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		init();
	}
}
