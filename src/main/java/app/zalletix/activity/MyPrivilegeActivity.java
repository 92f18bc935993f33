/*
 * Shows the signed-in customer's membership level screen. initData requests the customer's
 * privilege data through ApiClient with a PrivilegeInfoCallback. refreshView then fills the header
 * built in initView from the customerPrivilege field: the gradient level number, growth and point
 * totals, a row of current privileges and the full privilege list. Tapping a row item opens a
 * detail dialog for that privilege. A gift-list JSON string cached in preferences decides whether
 * the upgrade-gift button shows; updateGiftListCache writes it, hasGiftForLevel reads it, and
 * using the button clears it. initView must run before refreshView, because refreshView uses the
 * views and adapter it sets up.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.laidianyi.adapter.PrivilegeAdapter;
import com.android.laidianyi.adapter.PrivilegeDetailAdapter;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.model.AllPrivilegeModel;
import com.android.laidianyi.model.CurrentPrivilegeModel;
import com.android.laidianyi.model.CustomerPrivilegeModel;
import com.android.laidianyi.model.GiftListModel;
import com.android.laidianyi.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.JsonParser;
import com.u1city.module.util.CommonUtil;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.PreferenceUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.ExactlyListView;

import java.util.Arrays;

public class MyPrivilegeActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView listView;
	
	/**
	 * Draws the full privilege list below the header; refreshView hands it the customer's level,
	 * points and growth before the models.
	 */
	private PrivilegeAdapter adapter;
	
	private View headerView;
	
	/**
	 * Header text views; growthView and pointsView also act as links handled in onClick.
	 */
	private TextView levelView,upgradeTipView,levelNameView,growthView,pointsView;
	
	/**
	 * Holds one inflated item per current privilege and is rebuilt from scratch by
	 * showPrivilegeList.
	 */
	private LinearLayout privilegeLayout;
	
	private ImageButton upgradeButton;
	
	/**
	 * Created on first use and then reused, so every later call of showPrivilegeDialog overwrites
	 * the content shown by the earlier one.
	 */
	private LoadingDialog privilegeDialog;
	
	/**
	 * While this is null, refreshView, showLevelGradient and the upgrade click do nothing.
	 */
	CustomerPrivilegeModel customerPrivilege;
	
	CommonUtil helper = new CommonUtil();
	
	/**
	 * Fills the header from customerPrivilege. Each section is shown or hidden depending on
	 * whether its list is present, so a missing list hides that section together with its divider
	 * and title views.
	 */
	final void refreshView() {
		if(customerPrivilege != null){
			showLevelGradient();
			upgradeTipView.setText("你已经升到" + customerPrivilege.getCurrentVIPLevel() + "级");
			StringUtil.setText(levelNameView, customerPrivilege.getCurrentVIPLevelName());
			growthView.setText("成长值：" + customerPrivilege.getCurrentGrowthValue());
			pointsView.setText("积分：" + customerPrivilege.getTotalPointNum());
			
			// The button shows only when the cached gift list is for the current level; otherwise
			// the cache is emptied, so later checks also return false.
			if(hasGiftForLevel(customerPrivilege.getCurrentVIPLevel())){
				upgradeButton.setVisibility(View.VISIBLE);
			}else{
				PreferenceUtil.putString(this, "PREFERENCES_GIFT_LIST_MODEL", "");
				upgradeButton.setVisibility(View.GONE);
			}
			
			if(customerPrivilege.getCurrentPrivilegeList() != null){
				showPrivilegeList(customerPrivilege.getCurrentPrivilegeList());
				privilegeLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.divider1).setVisibility(View.VISIBLE);
				findViewById(R.id.textView6).setVisibility(View.VISIBLE);
			}else{
				privilegeLayout.setVisibility(View.GONE);
				findViewById(R.id.divider1).setVisibility(View.GONE);
				findViewById(R.id.textView6).setVisibility(View.GONE);
			}
			
			// An empty array still counts as present: the image and divider are shown, and the
			// adapter receives an empty list.
			AllPrivilegeModel[] allPrivileges = customerPrivilege.getAllPrivilegeList();
			if(allPrivileges != null){
				findViewById(R.id.imageView5).setVisibility(View.VISIBLE);
				findViewById(R.id.divider2).setVisibility(View.VISIBLE);
				
				adapter.setCurrentVIPLevel(customerPrivilege.getCurrentVIPLevel());
				adapter.setTotalPointNum(customerPrivilege.getTotalPointNum());
				adapter.setCurrentGrowthValue(customerPrivilege.getCurrentGrowthValue());
				adapter.setModels(Arrays.asList(allPrivileges));
			}else{
				findViewById(R.id.imageView5).setVisibility(View.GONE);
				findViewById(R.id.divider2).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Ignores a null array. Each item's array index is stored as its tag, so itemClickListener can
	 * find the same entry again.
	 */
	private void showPrivilegeList(CurrentPrivilegeModel[] currentPrivilegeList) {
		if(currentPrivilegeList != null){
			LayoutInflater inflater = LayoutInflater.from(this);
			DisplayImageOptions displayImageOptions = ImageOptionsUtil.getOptions(R.drawable.default_image);
			
			// Without this, each refresh would add a second copy of the items.
			privilegeLayout.removeAllViews();
			
			int width = DimensUtil.dpToPx(this, 92);
			for(int i = 0; i < currentPrivilegeList.length; i ++){
				CurrentPrivilegeModel itemPrivilege = currentPrivilegeList[i];
				
				// Inflated with no parent, so the item has layout params only after addView; that
				// is why widths are set in a second loop.
				View convertView = inflater.inflate(R.layout.my_privilege_list_item, null);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView8);
				TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
				TextView summaryView = (TextView) convertView.findViewById(R.id.contentView);
				
				ImageLoader.getInstance().displayImage(itemPrivilege.getPicUrl(), 
						imageView,
						displayImageOptions);
				StringUtil.setText(titleView, itemPrivilege.getTitle());
				StringUtil.setText(summaryView, itemPrivilege.getSummary());
				
				convertView.setTag(i);
				convertView.setOnClickListener(itemClickListener);
				
				privilegeLayout.addView(convertView);
			}
			
			// Fixes every item to 92 dp, converted to pixels once before the first loop.
			for(int i = 0; i < privilegeLayout.getChildCount(); i ++){
				ViewGroup.LayoutParams params = privilegeLayout.getChildAt(i).getLayoutParams();
				params.width = width;
			}
			
			privilegeLayout.invalidate();
		}
	}
	
	/**
	 * Reads the tag as an index into the current customerPrivilege list, so that list must still
	 * be the one the row was built from.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			showPrivilegeDialog(customerPrivilege.getCurrentPrivilegeList()[position]);
		}
	};
	
	/**
	 * 用渐变色显示等级
	 */
	private void showLevelGradient() {
		if(customerPrivilege != null){
			Paint paint = levelView.getPaint();
			float width = paint.measureText("" + customerPrivilege.getCurrentVIPLevel());
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			
			// The height is descent minus ascent, so the gradient box covers the full line height
			// of the level digits, and its width is their measured width.
			float height = fontMetrics.descent - fontMetrics.ascent;
			
			// Colour stops at 0, 0.2, 0.4 and 1 put the first three colours in the first 40% of
			// the diagonal and blend into the last over the rest; CLAMP holds the end colours
			// outside the box.
			LinearGradient shader = new LinearGradient(0, 0, width, height, 
					new int[] { 
							Color.parseColor("#ffffdb"), 
							Color.parseColor("#f7eb85"), 
							Color.parseColor("#eece58"),
							Color.parseColor("#ffffff")
						}, 
					new float[]{0, 0.2f, 0.4f, 1}, 
					Shader.TileMode.CLAMP);
			// The shader stays on the view's own paint until it is replaced; the text is set
			// afterwards, so it is drawn with the shader.
			levelView.getPaint().setShader(shader);
			levelView.setText("" + customerPrivilege.getCurrentVIPLevel());
		}
	}

	/**
	 * The back and help buttons both route to onClick; the help button opens the level rules page.
	 */
	private void initTitleBar()
	{
		findViewById(R.id.backImageButton).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText("我的等级");
		titleView.setTextSize(20);
		
		TextView helpView = (TextView) findViewById(R.id.moreButton);
		helpView.setText("等级说明");
		helpView.setVisibility(View.VISIBLE);
		helpView.setOnClickListener(this);
	}
	
	/**
	 * Null privileges are ignored. Every call rewrites the title, image, discount, summary and
	 * detail list, so no field keeps a value from a previous privilege.
	 */
	protected void showPrivilegeDialog(CurrentPrivilegeModel currentPrivilege) {
		if(currentPrivilege != null){
			if(privilegeDialog == null){
				privilegeDialog = new LoadingDialog(this);
				privilegeDialog.setContentLayout(R.layout.onekey_buy_dialog);
			}
			
			ViewGroup root = privilegeDialog.getContentView();
			
			StringUtil.setText((TextView) root.findViewById(R.id.dialogTitleView), currentPrivilege.getTitle());
			ImageView imageView = (ImageView) root.findViewById(R.id.imageView);
			ImageLoader.getInstance().displayImage(currentPrivilege.getPicUrl(), imageView);
			TextView discountView = (TextView) root.findViewById(R.id.discountView);
			TextView summaryView = (TextView) root.findViewById(R.id.summaryView);
			
			String discount = currentPrivilege.getDiscount();
			if(!StringUtil.isEmpty(discount)){
				discountView.setVisibility(View.VISIBLE);
				// The coloured range starts after the five-character prefix and spans the discount
				// text; for a discount of "8.5" that is 5 to 8.
				discountView.setText(StringUtil.colorText("购物折扣：" + discount + "折", "#f25d56", 5, discount.length() + 5));
				
				// With a discount the summary is smaller and grey; without one it is larger and
				// darker.
				summaryView.setTextSize(13);
				summaryView.setTextColor(Color.parseColor("#999999"));
			}else{
				discountView.setVisibility(View.GONE);
				
				summaryView.setTextSize(16);
				summaryView.setTextColor(Color.parseColor("#444444"));
			}
			StringUtil.setText(summaryView, currentPrivilege.getSummary());
			
			LinearLayout detailLayout = (LinearLayout) root.findViewById(R.id.detailListLayout);
			ExactlyListView detailListView = (ExactlyListView) root.findViewById(R.id.detailListView);
			String[] detailList = currentPrivilege.getPrivilegeDetailList();
			// A null or empty detail array hides the whole detail block, not just the list.
			if(detailList != null && detailList.length > 0){
				detailListView.setAdapter(new PrivilegeDetailAdapter(this, Arrays.asList(detailList)));
				detailLayout.setVisibility(View.VISIBLE);
			}else{
				detailLayout.setVisibility(View.GONE);
			}
			
			privilegeDialog.show();
		}
	}
	
	/**
	 * With a config the button shows, and a non-empty list replaces the cache while an empty one
	 * leaves the old cache in place. Without a config the button hides and the cache is emptied.
	 */
	public void updateGiftListCache(String giftList, boolean hasConfig) {
		if(hasConfig){
			upgradeButton.setVisibility(View.VISIBLE);
			
			if(!StringUtil.isEmpty(giftList)){
				PreferenceUtil.putString(this, "PREFERENCES_GIFT_LIST_MODEL", giftList);
			}
		}else{
			upgradeButton.setVisibility(View.GONE);
			
			PreferenceUtil.putString(this, "PREFERENCES_GIFT_LIST_MODEL", "");
		}
	}

	/**
	 * Returns true only when a cached list exists and its level equals vipLevel; an empty cache
	 * gives false. The cache is parsed again on every call.
	 */
	public boolean hasGiftForLevel(int vipLevel) {
		String giftListCache = PreferenceUtil.getString(this, "PREFERENCES_GIFT_LIST_MODEL");
		if (!StringUtil.isEmpty(giftListCache)) {
			JsonParser parser = new JsonParser();
			GiftListModel giftListModel = parser.fromJson(giftListCache, GiftListModel.class);
			if(giftListModel.getCurrentVIPLevel() == vipLevel){
				return true;
			}
		}
		return false;
	}

	@Override
	public void initData() 
	{
		super.initData();
		// AppSession.customer must be non-null here; the callback is given this activity for both
		// of its arguments.
		ApiClient.getInstance().getCustomerPrivilege(AppSession.customer.getCustomerId(), new PrivilegeInfoCallback(this, this));
	}

	@Override
	public void initView() 
	{
		super.initView();
		
		initTitleBar();
		// The header has no parent in the activity layout, so its views are looked up through
		// headerView.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.my_privilege_list_header, null);
		levelView = (TextView) headerView.findViewById(R.id.levelView);
		upgradeTipView = (TextView) headerView.findViewById(R.id.upgradeTipView);
		levelNameView = (TextView) headerView.findViewById(R.id.levelNameView);
		growthView = (TextView) headerView.findViewById(R.id.textView1);
		growthView.setOnClickListener(this);
		pointsView = (TextView) headerView.findViewById(R.id.textView2);
		pointsView.setOnClickListener(this);
		headerView.findViewById(R.id.textView3).setOnClickListener(this);
		privilegeLayout = (LinearLayout) headerView.findViewById(R.id.layout);
		
		upgradeButton = (ImageButton) findViewById(R.id.upgradeButton);
		upgradeButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView);
		// The header is added before setAdapter, which older platform versions require.
		listView.addHeaderView(headerView);
		adapter = new PrivilegeAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The help button and two header texts share one branch that opens the level rules. The
		// upgrade button passes the current level and then clears the gift cache, which hides the
		// button.
		switch (v.getId()) {
			case R.id.backImageButton:
				finishAnimation();
				break;
			case R.id.moreButton:
			case R.id.textView3:
			case R.id.textView1:{ //查看等级规则
				Intent intent = new Intent(this, H5DetailActivity.class);
				intent.putExtra("type", "6");
				intent.putExtra("title", "等级规则");
				startActivity(intent, false);
			}break;
			case R.id.textView2:{ //积分兑换
				startActivity(new Intent(this, IntegralExchangeActivity.class), false);
				break;
			}
			case R.id.upgradeButton:{
				if(customerPrivilege != null){
					Intent intent = new Intent(this, UpgradeGiftActivity.class);
					intent.putExtra("EXTRA_VIP_LEVEL", customerPrivilege.getCurrentVIPLevel());
					startActivity(intent, false);
					
					updateGiftListCache(null, false);
				}
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		// The base class is given both the screen layout and the title bar layout.
		super.onCreate(savedInstanceState, R.layout.my_privilege, R.layout.title_bar);
	}
	
}
