/*
 * Shows the detail of one personal-centre notification. onCreate takes the record id from the
 * serialized MySysmessageInfoModel extra, or from the "messageId" string extra when that model is
 * absent. It then looks up the detail views and requests the message through ApiClient with
 * MyMsgDetailCallback. The back button and the system back both end with finishAnimation, and
 * pause and resume are reported to the Umeng MobclickAgent.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.model.MySysmessageInfoModel;
import com.umeng.analytics.MobclickAgent;

import app.zalletix.R;

/**	 
 * 个人中心的消息通知的消息详情页
 * */
public class MyMsgDetailActivity extends BaseActivity {
	
	TextView titleText;
	TextView timeText;
	TextView senderText;
	TextView typeText;
	
	TextView actionText;
	LinearLayout imageLayout;
	TextView linkText;
	TextView extraText;
	TextView detailText;
	int messageType;
	private MySysmessageInfoModel sysMessage;
	LinearLayout buttonLayout;
	
	/**
	 * Stays 0 until onCreate resolves the id from one of the two extras.
	 */
	private int recordId = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_mymsg_info, R.layout.title_bar_default);
		
		Intent intent = this.getIntent();
		sysMessage = (MySysmessageInfoModel) intent.getSerializableExtra("mySysmessageInfo");
		
		if( sysMessage == null ) {
			String msgId = intent.getStringExtra("messageId");
			// Push-style launches carry only the id as a string, which is converted to an int
			// here.
			recordId = com.u1city.module.util.NumberUtil.toInt(msgId);
		} else {
			recordId = sysMessage.getRecordId();
		}
		
		titleText = (TextView)this.findViewById(R.id.titleText);
		timeText = (TextView)this.findViewById(R.id.timeText);
		senderText = (TextView)this.findViewById(R.id.senderText);
		typeText = (TextView)this.findViewById(R.id.typeText);
		
		buttonLayout = (LinearLayout)this.findViewById(R.id.buttonLayout);
		actionText = (TextView)this.findViewById(R.id.actionText);
		linkText = (TextView)this.findViewById(R.id.linkText);
		extraText = (TextView)this.findViewById(R.id.extraText);
		detailText = (TextView)this.findViewById(R.id.detailText);
		imageLayout = (LinearLayout)this.findViewById(R.id.imageLayout);
		
		TextView titleTxtView = (TextView) this.findViewById(R.id.title_text);
		titleTxtView.setText("消息详情");
		titleTxtView.setTextSize(20);
		
		// Requested after every detail view field is assigned, so the callback built with this
		// activity can fill them.
		loadMessageDetail();
		
		this.findViewById(R.id.btnBack).setOnClickListener(new MyMsgDetailBackListener(this));
	}
	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	public void loadMessageDetail() {
		// The id is sent as its decimal string; for example, 42 is sent as "42".
		ApiClient.getInstance().getMessageDetail(recordId + "",new MyMsgDetailCallback(this,this));
	}
    
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
