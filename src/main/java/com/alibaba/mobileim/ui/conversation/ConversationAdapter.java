/*
 * List adapter that builds each conversation row from a YWConversation: head image, title, unread
 * badge, time and a one-line, smiley-rendered preview of the latest message. Rows reuse a
 * ViewHolder stored as the view tag. The row position is stored on the head view under R.id.key,
 * so onClick can map a head tap back to its conversation. Head images go through
 * ContactHeadLoadHelper, and loadAsyncTask passes it the visible count from
 * setMax_visible_item_count before loading. Names come from the app's contact profile callback
 * when one is registered, otherwise from WXAPI contacts. recycle releases the helper and the
 * request queue.
 */
package com.alibaba.mobileim.ui.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.volley.RequestQueue;
import com.alibaba.android.volley.toolbox.Volley;
import com.alibaba.mobileim.R;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AspectConversationFragment;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.ui.common.WwAsyncBaseAdapter;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.ResourceLoader;
import com.alibaba.mobileim.utility.SmilyCache;
import com.alibaba.mobileim.utility.Util;
import com.alibaba.mobileim.utility.WxImageCache;

import java.util.List;

/**
 * 会话列表的适配器，该类实现的功能是填充并且显示数据
 *
 */
public class ConversationAdapter extends WwAsyncBaseAdapter implements View.OnClickListener{

  
	private static final String TAG = "ConversationAdapter";
	
	/**
	 * Row child views, looked up once in createConvertView and kept as the row's tag.
	 */
	private class ViewHolder {
		public ImageView head;

		public TextView name;

		public TextView time;

		public TextView content;

		public TextView unRead;
		
		public View arrow;
	
	}
	/**
	 * 聊天会话列表
	 */
	private List mList;
	private Context context;
	private LayoutInflater inflater;
	private int contentWidth;
	private AspectConversationFragment mFragment;
	private SmilyCache smilyManager;
	private int defaultSmilySize;
	private Drawable picture;
	
	private ContactHeadLoadHelper mContactHeadLoadHelper;
	private RequestQueue mQueue;
	
	/**
	 * Zero until setMax_visible_item_count is called; handed to the head helper on each
	 * loadAsyncTask.
	 */
	private int max_visible_item_count;

	/**
	 * 调用该方法设置会话列表中可见条目的数量
	 * @param max_visible_item_count 可见会话条目的数量
	 */
	public void setMax_visible_item_count(int max_visible_item_count) {
		this.max_visible_item_count = max_visible_item_count;
	}

	/**
	 * Description:构造函数
	 * @param activity 显示会话列表的activity
	 * @param list 要显示的会话列表
	 */ 
	public ConversationAdapter(AspectConversationFragment fragment, Activity activity, List list) {
		context = activity;
		mList = list;
		mFragment = fragment;
		smilyManager = SmilyCache.getInstance();	
		// Volley queue on the application context; stopped in recycle.
		mQueue = Volley.newRequestQueue(YWChannel.getApplication());
		WxImageCache.findOrCreateCache(activity, Constants.rootPath);
		mContactHeadLoadHelper = new ContactHeadLoadHelper(activity, this);
		// Pixel size passed to SmilyCache for every smiley span in the preview.
		defaultSmilySize = (int) activity.getResources().getDimension(ResourceLoader.getIdByName(activity, "dimen", "aliwx_smily_column_width"));

		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width left for the preview text: screen width minus twice the side margin, the head size
		// and the content right margin. For example, a 1080 px screen with margin 24, head 144 and
		// right margin 30 gives 1080 - 48 - 144 - 30 = 858 px, the width later given to
		// TextUtils.ellipsize.
		contentWidth = dm.widthPixels
				- context.getResources()
						.getDimensionPixelSize(ResourceLoader.getIdByName(activity, "dimen", "aliwx_column_up_unit_margin")) * 2
				- context.getResources()
						.getDimensionPixelSize(ResourceLoader.getIdByName(activity, "dimen", "aliwx_common_head_size"))
				- context.getResources().getDimensionPixelSize(ResourceLoader.getIdByName(activity, "dimen",
						"aliwx_message_content_margin_right"));
		
	}

	private View createConvertView(){
		View view = inflater
				.inflate(ResourceLoader.getIdByName(context, "layout", "aliwx_message_item"), null);
		// Full width, with a fixed height taken from aliwx_message_item_height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(ResourceLoader.getIdByName(context, "dimen", "aliwx_message_item_height")));
 		view.setLayoutParams(params);
 		final ViewHolder holder = new ViewHolder();
		holder.head = (ImageView) view.findViewById(ResourceLoader.getIdByName(context, "id", "head"));
		// Head taps come back to this adapter's onClick, which reads the position tag set in
		// getView.
		holder.head.setOnClickListener(this);
		holder.name = (TextView) view.findViewById(ResourceLoader.getIdByName(context, "id", "name"));
		holder.time = (TextView) view.findViewById(ResourceLoader.getIdByName(context, "id", "time"));
		holder.content = (TextView) view.findViewById(ResourceLoader.getIdByName(context, "id", "content"));
		holder.unRead = (TextView) view.findViewById(ResourceLoader.getIdByName(context, "id", "unread"));
		holder.arrow = view.findViewById(ResourceLoader.getIdByName(context, "id", "sweep_arrow"));
		view.setEnabled(false);

		view.setTag(holder);
		return view;
		
	}
	
	/**
	 * Description: 根据会话的属性，设置头像,方便用户定制
	 */
	private void setCustomHeadBitMap(YWConversation conversation, ImageView headView){
		// The fragment supplies both the URL and the default resource id, so rows of this type can
		// be customised per conversation.
		String headUrl = mFragment.getCustomConversationHeadPath(conversation);
		int headId = mFragment.getCustomConversationDefaultHead(conversation);
		mContactHeadLoadHelper.setCustomHeadView(headView,headId,headUrl);

	}
	
	private void setHeadBitmap(YWConversation conversation,ImageView headView){
		// The null check lets callers pass a row whose head view was not found.
		if(headView!=null)
		mContactHeadLoadHelper.setHeadView(headView, conversation);
		
	}
	
	
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position >= 0 && position < mList.size()) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		if (null == view) {
			view = createConvertView();

		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		// On every bind the head is hidden and re-tagged with this position, so a recycled view
		// never shows or reports the previous row. It becomes visible again only when a user id is
		// logged in.
		holder.head.setVisibility(View.GONE);
		holder.head.setTag(R.id.key, Integer.valueOf(position));
		if (position >= 0 && position < mList.size()) {

			YWConversation conversation = (YWConversation) mList.get(position);
			YWConversationType type = conversation.getConversationType();
			String selfId = WXAPI.getInstance().getLoginUserId();
			if (!TextUtils.isEmpty(selfId)) {			
				holder.head.setVisibility(View.VISIBLE);
				if (type == YWConversationType.Custom) {
					setCustomHeadBitMap(conversation,holder.head);	
				}else if(type==YWConversationType.Tribe){
					String headUrl = mFragment.getCustomConversationHeadPath(conversation);
					int headId = mFragment.getCustomConversationDefaultHead(conversation);
					if(TextUtils.isEmpty(headUrl) && headId == 0){
						setHeadBitmap(conversation,holder.head);	
					}else{
						mContactHeadLoadHelper.setCustomHeadView(holder.head,headId,headUrl);
					}
				
				}else { 
					setHeadBitmap(conversation,holder.head);				
				}
					
				
			}
				
			// The badge stays hidden for counts of zero or less. Counts 1 to 99 are shown as is,
			// and 100 or more show "99+", so 150 shows 99+.
			holder.unRead.setVisibility(View.INVISIBLE);
			int unReadCount = conversation.getUnreadCount();
			if (unReadCount > 0) {
				holder.unRead.setVisibility(View.VISIBLE);
				if (unReadCount < 100) {
					holder.unRead.setText(unReadCount + "");
				} else {
					String countStr = "99+";
					holder.unRead.setText(countStr);
				}
			}
						
			// The title defaults to the conversation id. P2P and SHOP rows show the contact's show
			// name: the callback's name is used only when non-empty, while a WXAPI contact's name
			// is used whenever that contact exists. Tribe rows show the tribe name, and Custom
			// rows show the fragment's name.
			String userid = conversation.getConversationId();
			if (conversation.getConversationType() == YWConversationType.P2P
					|| conversation.getConversationType() == YWConversationType.SHOP) {

				userid = ((YWP2PConversationBody) conversation
						.getConversationBody()).getContact().getUserId();
				IYWContactProfileCallback callback = WXAPI.getInstance().getContactProfileCallback();
				if(callback != null){
					IYWContact contact = callback.onFetchContactInfo(userid);
					if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
						userid = contact.getShowName();
					} else {
						WxLog.w(TAG, "contact null");
					}
					
				}else{
					IYWContact wwContact = WXAPI.getInstance().getWXIMContact(userid);
					if(wwContact !=null){
						userid = wwContact.getShowName();
					}
				}				
			} else if(conversation.getConversationType() == YWConversationType.Tribe){

				userid = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
			
			} else if(conversation.getConversationType() == YWConversationType.Custom){
				userid = mFragment.getCustomConversationName(conversation);
				
			}
			holder.name.setText(userid);
			
			String content = conversation.getLatestContent();
			YWMessage message = conversation.getLastestMessage();
			WxLog.d(TAG, "message = " + message);
			// for these sub types the summary is shown instead of the latest content
			if(message != null && (message.getSubType() == 66 || message.getSubType() == 17)){
				content = message.getMessageBody().getSummary();
				WxLog.d(TAG, "summary=" + message.getMessageBody().getSummary() + "  content=" + message.getMessageBody().getContent());
	
			}
			
			// getLatestTime is treated as seconds and multiplied by 1000 before being formatted
			// against the server time.
			holder.time.setText(Util.getFormatTime(
					conversation.getLatestTime() * 1000L, WXAPI.getInstance()
							.getServerTime()));
			holder.time.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			String authorName = "";
			// Only Tribe rows with a last message get an author prefix. The author name is
			// resolved the same way as the title, and the logged-in user's own messages get the
			// fixed "我回复" label instead.
			if(conversation.getConversationType() == YWConversationType.Tribe && message != null){
				YWMessage lastMessage = conversation.getLastestMessage();
				String authorId = lastMessage.getAuthorUserId();
				authorName = authorId;
				IYWContactProfileCallback contactProfileCallback = WXAPI.getInstance().getContactProfileCallback();
				if (contactProfileCallback != null) {
					IYWContact contact = contactProfileCallback.onFetchContactInfo(authorId);
					if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
						authorName = contact.getShowName();
					} else {
						WxLog.w(TAG, "contact null");
					}

				} else {
					IYWContact wwContact = WXAPI.getInstance().getWXIMContact(authorId);

					if (wwContact != null) {
						authorName = wwContact.getShowName();
					}
				}
				if(authorId != null && authorId.equals(selfId)){
					authorName = "我回复";
				}
			}
			// The prefix uses a full-width colon, so author abc with content hi gives "abc：hi".
			if (!TextUtils.isEmpty(authorName)) {
				content = new StringBuilder().append(authorName)
						.append("：")
						.append(content).toString();
			}
			// The text is cut to contentWidth with the view's own ellipsize mode before smiley
			// spans are built, so the measured width matches what is drawn.
			if(content != null && holder.content.getPaint() !=null){
				CharSequence sequence = TextUtils.ellipsize(content,
						holder.content.getPaint(), contentWidth,
						holder.content.getEllipsize());
				holder.content.setText(smilyManager.getSmilySpan(context,("" + sequence), defaultSmilySize, false));
			}else
				holder.content.setText(smilyManager.getSmilySpan(context,content, defaultSmilySize, false));
		}
		return view;

	}

	@Override
	public void loadAsyncTask() {
		// The visible count must be pushed before loading, because the helper reads it when
		// loadAyncHead runs.
		mContactHeadLoadHelper.setMaxVisible(max_visible_item_count);
		mContactHeadLoadHelper.loadAyncHead();
	}

	@Override
	public void onClick(View v) {
		// Only Integer tags are handled. Out-of-range positions and rows other than P2P or SHOP
		// are ignored, and the profile Intent is started from the adapter's context.
		if(v.getTag(R.id.key) instanceof Integer){
			int position = (Integer)v.getTag(R.id.key);
			
			if(position>=0 && position < mList.size()){
				YWConversation conversation = (YWConversation) mList.get(position);
				YWConversationType type = conversation.getConversationType();
				if(type == YWConversationType.P2P
						|| type == YWConversationType.SHOP){
					String userid = ((YWP2PConversationBody) conversation
							.getConversationBody()).getContact().getUserId();
					IYWContactProfileCallback callback = WXAPI.getInstance().getContactProfileCallback();
					if(callback != null){
						Intent intent = callback.onShowProfileActivity(userid);
						if(intent != null){
							context.startActivity(intent);
						}
					}	
				}
			}
		}
		
	}
	
	public void recycle() {
		// Call this when the list is torn down; the Volley queue is stopped afterwards and is not
		// restarted by this class.
		mContactHeadLoadHelper.recycle();
		mQueue.stop();
		if(picture!=null)
		picture.setCallback(null);
	}
}
