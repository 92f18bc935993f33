/*
 * Binds chat messages to list rows, plays voice messages and starts background loading of media
 * for the rows it shows. getView classifies each message with getItemViewType: plain text, image,
 * voice and animated-sticker messages are drawn by this class, certain templates go to the
 * web-view, flex-grid and auto-reply managers, and sub-types 66 and 17 go to a pluggable custom
 * handler. While binding, rows that need a file or an item picture add the message or URL to
 * fileSet or mTaobaoItems; loadAsyncTask later starts the downloads and empties both sets. Voice
 * playback shares currentAudioPosition, currentViewFlipper and currentImageView across playAudio,
 * onCompletion, PlayNextNewAudio and row binding, so that unread incoming clips can play one after
 * another. The constructor registers a local broadcast receiver, and recycle must be called to
 * unregister it and release the players and request queue.
 */
package com.alibaba.mobileim.ui.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.android.volley.RequestQueue;
import com.alibaba.android.volley.toolbox.ImageLoader;
import com.alibaba.android.volley.toolbox.Volley;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType.DownloadState;
import com.alibaba.mobileim.conversation.YWMessageType.ReadState;
import com.alibaba.mobileim.conversation.YWMessageType.SendState;
import com.alibaba.mobileim.fundamental.widget.GifView;
import com.alibaba.mobileim.fundamental.widget.ProgressWheel;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.gingko.model.message.TemplateMessage;
import com.alibaba.mobileim.ui.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.chat.task.AsyncLoadMessageTaobaoItemTask;
import com.alibaba.mobileim.ui.chat.task.AsyncLoadMessageTask;
import com.alibaba.mobileim.ui.common.ChattingPlayer;
import com.alibaba.mobileim.ui.common.WwAsyncBaseAdapter;
import com.alibaba.mobileim.ui.contact.ContactHeadLoadHelper;
import com.alibaba.mobileim.ui.template.AutoReplyViewManager;
import com.alibaba.mobileim.ui.template.FlexGridViewManager;
import com.alibaba.mobileim.ui.template.WebviewManager;
import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.ResourceLoader;
import com.alibaba.mobileim.utility.SmilyCache;
import com.alibaba.mobileim.utility.ThumbnailUtils;
import com.alibaba.mobileim.utility.Util;
import com.alibaba.mobileim.utility.WxImageCache;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public class ChattingDetailAdapter extends WwAsyncBaseAdapter implements MediaPlayer.OnCompletionListener {
	
	NormalChattingDetailPresenter mPresenter;

	/**
	 * Registered for the five progress and result actions in the constructor and unregistered in
	 * recycle(); it holds a reference back to this adapter.
	 */
	private BroadcastReceiver picProgressReceiver = new PicProgressReceiver(
			this);
	AspectChattingFragment mfragment;
	private WebviewManager mWebviewMgr;
	private AutoReplyViewManager mAutoReplyViewMgr;
	private FlexGridViewManager mFlexGridManager;

	private static final String TAG = ChattingDetailAdapter.class
			.getSimpleName();
	/**
	 * Number of view types reserved for built-in rows; getViewTypeCount adds the custom handler's
	 * own count on top, and only types 0 to 4 are used here.
	 */
	public static final int VIEW_TYPE_COUNT = 10;
	
	private static final int ViewType_Simple 			= 0;
	private static final int ViewType_html  			= 1;
	private static final int ViewType_url   			= 2;
	private static final int ViewType_Template_FlexGrid = 3;
	private static final int ViewType_Template_CloudAutoReply = 4;
	/**
	 * How many rows fit on screen, supplied by setMaxVisibleItemCount; it caps the download
	 * batches and sets the look-ahead used when auto-playing the next clip.
	 */
	private int maxVisibleItemCount;
	private int gifWIDTH = 80;
	private int gifHEIGHT = 80;
	Activity context;
	private LayoutInflater inflater;
	private List list;
	private ListView listView;
	private View.OnClickListener headClickListener;
	private View.OnTouchListener touchListener;
	/**
	 * URLs of item pictures that were missing from bitmapCache during binding; loadAsyncTask
	 * starts their downloads and then empties the set.
	 */
	private Set mTaobaoItems;
	/**
	 * Messages whose file still has to be downloaded, gathered while rows bind; insertion order is
	 * kept so each batch starts in row order.
	 */
	private Set fileSet;
	private String selfId;
	private SmilyCache smilyManager;
	private ChattingPlayer player;
	/**
	 * Index in list, not counting header views, of the clip that is playing or was played last;
	 * PlayNextNewAudio searches forward from here.
	 */
	private int currentAudioPosition;// 当前语音位置
	private View.OnClickListener reSendmsgClickListener;
	private View.OnClickListener msgRegetClickListener;
	private View.OnClickListener contentClickListener;
	private View.OnLongClickListener contentLongClickListener;
	private float scale;
	private BitmapCache bitmapCache;
	/**
	 * Set when the next clip starts playing before its row exists; the first bind of that row
	 * starts the animation and clears the flag.
	 */
	private boolean needAudioAnimation = false;
	/**
	 * True only when the clip started by playAudio was unread and came from someone else, so
	 * auto-play continues only through such clips.
	 */
	private boolean needContinuePlayAudio = false;
	private ImageView currentImageView;// 当前播放语音图标
	private ViewFlipper currentViewFlipper;// 当前播放的Flipper
	private Bitmap defaultPhoto;
	private MediaPlayer completePlayer;
	/**
	 * False while a clip started here is playing; onCompletion plays the completion sound only in
	 * that state and then sets it back to true.
	 */
	private boolean isPlaySynth = true;
	private ChattingCustomMsgHandler chattingCustomMsgHandler;
	private ChattingBubbleStyleHandler chattingBubbleStyleHandler; //聊天内容样式
	ChattingMsgUrlHandler chattingMsgUrlHandler;
	/**
	 * Maps an image message's content string to the progress wheel last bound for it; because rows
	 * are recycled, one wheel may appear under several keys.
	 */
	Map imageProgressMap = new HashMap();//以image 的 content 为key，progress bar为value
    private RequestQueue mQueue;
    private ImageLoader imageLoader;
    private WxImageCache wxImageCache;
    private ContactHeadLoadHelper mHelper;
    
	/**
	 * Runs as soon as the adapter is built. It collects the shared handlers, stores the listeners,
	 * sizes animated images from ImageMsgPacker's defaults, builds a Volley queue with an
	 * ImageLoader backed by the disk-rooted WxImageCache, and registers the progress receiver. The
	 * receiver stays registered until recycle() runs.
	 */
	public ChattingDetailAdapter(AspectChattingFragment fragment, Activity context, List list,
			ListView listView, View.OnClickListener headOnClick,
			View.OnTouchListener touchListener,
			View.OnClickListener reSendmsgClickListener,
			View.OnClickListener msgRegetClickListener,
			View.OnClickListener contentClickListener,
			View.OnLongClickListener contentLongClickListener,
			NormalChattingDetailPresenter presenter,
			String sdcardState, YWConversation conv) {
		mfragment = fragment;
		mWebviewMgr = new WebviewManager(fragment,context, list,contentLongClickListener,headOnClick,reSendmsgClickListener);
		mAutoReplyViewMgr = new AutoReplyViewManager(context, list,contentLongClickListener,headOnClick,reSendmsgClickListener,presenter);
		mFlexGridManager = new FlexGridViewManager(context, list,contentLongClickListener,headOnClick,reSendmsgClickListener);
		chattingCustomMsgHandler = ChattingHandlerManager.getInstance().getChattingCustomMsgHandler();
		chattingBubbleStyleHandler = ChattingHandlerManager.getInstance().getChattingBubbleStyleHandler();
		chattingMsgUrlHandler = ChattingHandlerManager.getInstance().getChattingMsgUrlHandler();
		this.list = list;
		this.context = context;
		this.mConversation = conv;
		// Screen density is used to turn dp values into pixels, e.g. a density of 2.0 makes the
		// 30dp voice bubble 60px high.
		this.scale = context.getResources().getDisplayMetrics().density;
		this.listView = listView;
		this.headClickListener = headOnClick;
		this.touchListener = touchListener;
		selfId = WXAPI.getInstance().getLoginUserId();
		smilyManager = SmilyCache.getInstance();
		this.contentClickListener = contentClickListener;
		this.contentLongClickListener = contentLongClickListener;
		this.reSendmsgClickListener = reSendmsgClickListener;
		this.msgRegetClickListener = msgRegetClickListener;
		// Must come after list, context and the listeners are stored, because init passes them on
		// to the custom handler.
		init(presenter);
		ImageMsgPacker imageMsgPacker = new ImageMsgPacker(YWChannel.getApplication());
		gifWIDTH = imageMsgPacker.getDefaultGifWidth();
		gifHEIGHT = imageMsgPacker.getDefaultGifHeight();
		mQueue = Volley.newRequestQueue(YWChannel.getApplication());
		wxImageCache = WxImageCache.findOrCreateCache(context, Constants.rootPath);
		imageLoader = new ImageLoader(mQueue, wxImageCache);
		// A zero delay hands each finished image to its view immediately rather than grouping
		// responses.
		imageLoader.setBatchedResponseDelay(0);
		mHelper = new ContactHeadLoadHelper(context,this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alibaba.mobileim.contentLength");
		filter.addAction("com.alibaba.mobileim.currentCount");
		filter.addAction("com.alibaba.mobileim.result");
		filter.addAction("com.alibaba.mobileim.upload.result");
		filter.addAction("com.alibaba.mobileim.progress");
		LocalBroadcastManager.getInstance(context).registerReceiver(picProgressReceiver, filter);
	}

	public void setIsScrolled(boolean isScrolled) {
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = ViewType_Simple;
		if (list != null && position >= 0 && position < list.size()) {
			YWMessage msg = (YWMessage) list.get(position);
			int type = msg.getSubType();
			if (type == 66 || type == 17) {
				// 自定义消息由自定义处理器决定视图类型
				if (chattingCustomMsgHandler != null) {
					return ChattingHandlerManager.getInstance().getChattingCustomMsgHandler().getItemViewType(msg);
				}
			} else if (type == 65 && msg instanceof TemplateMessage) {
				int tmpId = ((TemplateMessage)msg).getTmpid();
				if(tmpId == 20002){
					viewType = ViewType_html;
				}else if(tmpId == 20001){
					viewType = ViewType_url;
				}else if(tmpId == 20014){
					viewType = ViewType_Template_FlexGrid;
				}else if(tmpId == 20013){
					viewType = ViewType_Template_CloudAutoReply;
				}
			}
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to lie below this count, so the
		// custom handler's types are added to the ten reserved ones.
		return chattingCustomMsgHandler != null? chattingCustomMsgHandler.getViewTypeCount() + VIEW_TYPE_COUNT : VIEW_TYPE_COUNT;
	}

	/**
	 * The argument is a row count despite its name; it also limits how many animated images
	 * SmilyCache keeps.
	 */
	public void setMaxVisibleItemCount(int width) {
		this.maxVisibleItemCount = width;
		smilyManager.setMaxGifCount(width);
	}

	private void init(NormalChattingDetailPresenter presenter) {
		this.mPresenter = presenter;
		if(chattingCustomMsgHandler != null){
			ChattingHandlerManager.getInstance().getChattingCustomMsgHandler().init(this.context, list, contentLongClickListener, headClickListener);
		}
		// Creates or reuses the shared caches and the single ChattingPlayer, whose completion
		// callback is this adapter.
		bitmapCache = BitmapCache.getInstance(2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fileSet = new LinkedHashSet();
		player = new ChattingPlayer();
		player.setOnCompletionListener(this);
		mTaobaoItems = new LinkedHashSet();
		// Only shows a toast when external storage is not mounted; the adapter is still built.
		String sdcardState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			Toast.makeText(context,
					ResourceLoader.getIdByName(context, "string", "aliwx_insert_sdcard") ,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null, rather than throwing, for a position at or past the end of the list or
		// when there is no list.
		return list != null && list.size() > position ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	private void PlayNextNewAudio() {
		// Auto-plays the next unread clip after one finishes. Starting just after
		// currentAudioPosition, it takes the first voice message that came from someone else, is
		// still unread and has finished downloading, then returns, so at most one clip starts per
		// call. When no clip is found, nothing happens and auto-play ends.
		if (needContinuePlayAudio) {
			for (int i = currentAudioPosition + 1, count = getCount(); i < count; i++) {
				YWMessage message = (YWMessage) list.get(i);
				String authorUserId = message.getAuthorUserId();
				if (message.getSubType() == 2
						&& authorUserId != null
						&& !TextUtils.equals(authorUserId, selfId)
						&& ((YWAudioMessageBody) message.getMessageBody())
								.getHasRead() != ReadState.read
						&& ((YWFileMessageBody) message.getMessageBody())
								.getDownloadState() == DownloadState.success) {
					// Adds the header rows so the index matches ListView positions.
					int correctPosition = i + listView.getHeaderViewsCount();
					// Scrolls only when the clip lies past the last few visible rows. For example,
					// with the first visible position at 10 and 8 rows on screen the limit is 15,
					// so a clip at position 16 is scrolled to and one at 14 is not.
					if (correctPosition > listView.getFirstVisiblePosition()
							+ maxVisibleItemCount - 3) {
						listView.setSelection(correctPosition);
					}
					// ListView children are indexed from the first visible row, so the offset is
					// the position minus getFirstVisiblePosition; if there is no child there, the
					// else branch plays without a view.
					View playView = listView.getChildAt(correctPosition - listView.getFirstVisiblePosition());
					if (playView != null) {
						playAudio(message, playView, i);
					} else {
						// Let the row start its animation and mark itself read when it is bound
						// next, since handleSimpleView checks both of these values.
						needAudioAnimation = true;
						currentAudioPosition = i;
						setPlaySynth(false);
						// A remote key is played from its MD5-named downloaded file, as in playAudio().
						String filePath = (message.getMessageBody()).getContent();
						if(!TextUtils.isEmpty(filePath) && !filePath.startsWith(Constants.rootPath)){
							filePath = Constants.rootPath+ File.separator+WXUtil.getMD5FileName(filePath);
						}
						player.play(filePath);
					}
					return;
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		// Becomes false when a manager or the custom handler reports that it could not bind the
		// row; an empty View is then returned in place of the recycled one.
		boolean result = true;
		View localView = convertView;
		int viewType = this.getItemViewType(position);
		// New rows are inflated according to their type; after that the custom handler may replace
		// the view for its own types, so it overrides any built-in choice.
		if (localView == null) {
			switch (viewType) {
			case ViewType_Simple:
				localView = createSimpleConvertView();
				break;
			case ViewType_html:
			case ViewType_url:
				localView = mWebviewMgr.createTemplateConvertView();
				break;
			case ViewType_Template_FlexGrid:
				localView = mFlexGridManager.createConvertView();
				break;
			case ViewType_Template_CloudAutoReply:
				localView = mAutoReplyViewMgr.createConvertView();
				break;
			default:
				break;
		}
			if(chattingCustomMsgHandler != null && chattingCustomMsgHandler.isCustomViewType(viewType)) {
				localView = chattingCustomMsgHandler.createConvertView(viewType);
			}
		}
		// Binding runs for both new and recycled views, so every branch has to reset whatever an
		// earlier message left visible.
		switch (viewType) {
		case ViewType_Simple:
			handleSimpleView(localView, position);
			break;
		case ViewType_html:
		case ViewType_url:
			mWebviewMgr.handleView(localView, position, mHelper);
			break;
		case ViewType_Template_FlexGrid:
			result = mFlexGridManager.handleView(localView, position,mHelper);
			break;
		case ViewType_Template_CloudAutoReply:
			result = mAutoReplyViewMgr.handleAutoReplyView(localView, position,mHelper);
			break;
		default:
			break;
		}

		if(chattingCustomMsgHandler != null && chattingCustomMsgHandler.isCustomViewType(viewType)) {
			result = ChattingHandlerManager.getInstance().getChattingCustomMsgHandler().handleCustomView(localView, position, mHelper, viewType);
		}
		return result?localView:new View(context);
	}

    public ChattingPlayer getChattingPlayer() {
		return player;
	}

	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	@Override
	public void loadAsyncTask() {
		// Order matters only in that both refresh steps read maxVisibleItemCount, which the head
		// helper is also given before loading the avatars of the rows just bound.
		refreshTaobaoItem();
		refreshFile();
		mHelper.setMaxVisible(maxVisibleItemCount);
		mHelper.loadAyncHead();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放已完成
		if (currentViewFlipper != null)
			currentViewFlipper.setVisibility(View.GONE);
		if (currentImageView != null)
			currentImageView.setVisibility(View.VISIBLE);
		if (!isPlaySynth()) {
			if (currentViewFlipper != null && currentViewFlipper.isFlipping()) {
				currentViewFlipper.stopFlipping();
				currentViewFlipper.setDisplayedChild(0);
				// The completion sound player is created once, on first use, and kept until
				// recycle() releases it.
				if (completePlayer == null && context != null)
					completePlayer = MediaPlayer.create(context,
							ResourceLoader.getIdByName(context, "raw", "aliwx_play_completed"));
				if (completePlayer != null) {
					completePlayer.setLooping(false);
					completePlayer.start();
				}
			}
		}
		// Must be reset before PlayNextNewAudio, which sets it to false again if it starts another
		// clip.
		setPlaySynth(true);
		PlayNextNewAudio();
	}

	/**
	 * Both accessors lock on the adapter, so the flag is read and written under the same monitor.
	 */
	private synchronized void setPlaySynth(boolean isPlaySynth) {
		this.isPlaySynth = isPlaySynth;
	}

	private synchronized boolean isPlaySynth() {
		return isPlaySynth;
	}

	/**
	 * Starts, switches or stops a voice clip for a tapped row. It first marks the clip read,
	 * stores that in the database and hides the row's unread dot. The bubble side decides whether
	 * the right or left flipper and idle icon are used. If the player is already running, the
	 * current animation is stopped and playback paused; a different row then starts its own clip,
	 * while tapping the same row only stops it. Otherwise the clip starts directly.
	 */
	public void playAudio(YWMessage message, View playView, int position) {
		YWAudioMessageBody audioMsg = (YWAudioMessageBody)message.getMessageBody();
		String authorUserId = message.getAuthorUserId();
		// Auto-play only chains on from a clip that was unread and came from someone else; playing
		// an old or own clip turns it off.
		if (audioMsg.getHasRead() != ReadState.read
				&& authorUserId != null
				&& !TextUtils.equals(authorUserId, selfId)) {
			needContinuePlayAudio = true;
		} else {
			needContinuePlayAudio = false;
		}
		if (audioMsg.getHasRead() != ReadState.read) {// 语音设置为已读
			audioMsg.setHasRead(ReadState.read);
			mConversation.getMessageLoader()
					.updateMessageTODB(message);
			ImageView leftAudioUnread = (ImageView) playView.findViewById(ResourceLoader.getIdByName(context, "id", "audio_unread"));
			if (leftAudioUnread != null){
				leftAudioUnread.setVisibility(View.GONE);
			}
		}
		
		currentAudioPosition = position;
		String filePath = (message.getMessageBody()).getContent();
		// Content that is not already under the local root is treated as a remote key and mapped
		// to its MD5-named file in the root folder, e.g. content "abc" becomes rootPath + "/" +
		// the MD5 file name of "abc".
		if(!TextUtils.isEmpty(filePath) && !filePath.startsWith(Constants.rootPath)){
			String fileName= WXUtil.getMD5FileName(filePath);
			filePath = Constants.rootPath+ File.separator+fileName;
		}
		ViewFlipper audio;
		ImageView audioView;
		if (TextUtils.equals(message.getAuthorUserId(), selfId)) {
			audio = ((ViewFlipper) playView.findViewById(ResourceLoader.getIdByName(context, "id", "right_audio")));
			audioView = (ImageView) playView.findViewById(ResourceLoader.getIdByName(context, "id", "right_audio_notplaying"));
		} else {
			audio = ((ViewFlipper) playView.findViewById(ResourceLoader.getIdByName(context, "id", "left_audio")));
			audioView = (ImageView) playView.findViewById(ResourceLoader.getIdByName(context, "id", "left_audio_notplaying"));
		}
		if (player.isPlaying()) {
			if (currentViewFlipper != null) {
				currentViewFlipper.stopFlipping();
				currentViewFlipper.setDisplayedChild(0);
				currentViewFlipper.setVisibility(View.GONE);
				if (currentImageView != null) {
					currentImageView.setVisibility(View.VISIBLE);
				}
				player.pause();
			}

			// Comparing the flipper identity tells a tap on another row from a second tap on the
			// same row, which leaves playback paused.
			if (audio != currentViewFlipper) {
				currentViewFlipper = audio;
				currentViewFlipper.setVisibility(View.VISIBLE);
				currentViewFlipper.startFlipping();
				// The same idle icon is only hidden when it differs from the one stored, so a
				// second tap with the same flipper never reaches here.
				if (audioView != currentImageView) {
					currentImageView = audioView;
					currentImageView.setVisibility(View.GONE);
				} 
				setPlaySynth(false);
				player.play(filePath);
			}
		} else {
			currentViewFlipper = audio;
			currentImageView = audioView;
			currentViewFlipper.setVisibility(View.VISIBLE);
			currentImageView.setVisibility(View.GONE);
			currentViewFlipper.startFlipping();
			setPlaySynth(false);
			player.play(filePath);
		}
	}
	
	public void recycleGif(){
		if (smilyManager != null){
			smilyManager.recycle();
		}
	}

	/**
	 * Releases the players, gif frames and request queue and unregisters the progress receiver. It
	 * must run once the owning screen is done, or the receiver keeps this adapter alive.
	 */
	public void recycle() {
		if (player != null) {
			player.recycle();
		}
		if (completePlayer != null) {
			completePlayer.release();
			completePlayer = null;
		}
		mQueue.stop();
		if (smilyManager != null){
			smilyManager.recycle();
		}
		LocalBroadcastManager.getInstance(context).unregisterReceiver(picProgressReceiver);
	}

	YWConversation mConversation;
	
	private void initProgressWheel(ProgressWheel pw) {
		// Sizes scale with density; at a density of 2.0 the bar length is 6px, the bar width 8px,
		// the rim 10px, the spin speed 6 and the text size 28px.
		pw.setBarColor(context.getResources().getColor(android.R.color.white));
		pw.setBarLength((int) (3 * scale));// 绘制进度条两端的弧长的角度
		pw.setBarWidth((int) (4 * scale));// 绘制圆周的宽度
		pw.setRimColor(context.getResources().getColor(ResourceLoader.getIdByName(context, "color", "aliwx_rim_color")));
		pw.setRimWidth((int) (5 * scale));// 画底色的圆圈的宽度
		pw.setSpinSpeed((int) (3 * scale));// 画进度的圆圈自传的速度
		pw.setText("Click\none of the\nbuttons");
		pw.setTextColor(0xFF222222);
		pw.setTextSize((int) (14 * scale));

	}

	/***
	 * 对fileSet中需要下载的文件调用AsyncLoadMessageTask.execute()批量下载
	 */
	private void refreshFile() {
		// Nothing is done when no row asked for a download since the last call.
		if (fileSet.size() > 0) {
			// Trims the pending set by maxVisibleItemCount before any task starts.
			Util.removeLinkedHashSet(fileSet, maxVisibleItemCount);

			for (Object o : fileSet) {
				YWMessage wxAo = (YWMessage) o;
				if (wxAo != null
						&& !TextUtils.isEmpty(wxAo.getMessageBody()
								.getContent())
						&& !AsyncLoadMessageTask.isMessageInLoading(wxAo)) {
					try {
						new AsyncLoadMessageTask(ChattingDetailAdapter.this)
								.execute((YWMessage) wxAo);
					} catch (RejectedExecutionException e) {
						WxLog.w(TAG, e);
					}
				}
			}
			// Cleared after each batch, so the set only holds requests from binds made since the
			// last call.
			fileSet.clear();
		}
	}

	private void refreshTaobaoItem() {
		// Same batching as refreshFile, but for item picture URLs gathered by taobaoItemUrlCheck;
		// each URL not already loading gets one AsyncLoadMessageTaobaoItemTask sharing
		// bitmapCache.
		if (mTaobaoItems.size() > 0) {
			Util.removeLinkedHashSet(mTaobaoItems, maxVisibleItemCount);
			Iterator iter = mTaobaoItems.iterator();
			while (iter.hasNext()) {
				String url = (String) iter.next();
				if (url != null && !TextUtils.isEmpty(url)
						&& !AsyncLoadMessageTaobaoItemTask.isPathInLoading(url)) {
					try {
						new AsyncLoadMessageTaobaoItemTask(bitmapCache, this, context)
								.execute(url);
					} catch (RejectedExecutionException e) {
						WxLog.w(TAG, e);
					}
				}
			}
			mTaobaoItems.clear();
		}
	}

	
	/**
	 * Shows an animated sticker. The audioLayout argument is non-null only for incoming rows,
	 * where the caller passes the left bubble, and that choice sets isRight. Decoded frames from
	 * SmilyCache are played at the default GIF size and the message is marked downloaded.
	 * Otherwise a built-in frame resource is shown when one exists. When neither exists, the
	 * sticker is drawn as a plain image through setBitmapToImageView with isGif false.
	 */
	private void setGifView(GifView gifImageView, YWMessage wxAo, ProgressWheel pwImage, View stateImageView, int position, RelativeLayout audioLayout) {
		if (gifImageView == null || wxAo == null){
			return;
		}
		boolean isRight = true;//右边gif
		if (audioLayout != null) {
			audioLayout.setVisibility(View.VISIBLE);
			isRight = false;
		} else {
			isRight = true;
		}
		YWImageMessageBody imgBody = (YWImageMessageBody)wxAo.getMessageBody();
		String filePath = imgBody.getOriContent();
		// reset() comes before the new URL and frames are set, because the view may still hold the
		// previous message's sticker from a recycled row.
		gifImageView.reset();
		gifImageView.setImageUrl(filePath);
		if (!TextUtils.isEmpty(filePath)) {
			List list = smilyManager.getGif(filePath);
			if (list != null) {
				gifImageView.getLayoutParams().width = gifWIDTH;
				gifImageView.getLayoutParams().height = gifHEIGHT;
				gifImageView.setVisibility(View.VISIBLE);
				gifImageView.setFrames(list);
				gifImageView.startPlay();
				imgBody.setHasDownload(DownloadState.success);
			} else {
				gifImageView.setVisibility(View.VISIBLE);
				int resId = smilyManager.getGifFrame(filePath);
				if (resId != 0) {
					gifImageView.getLayoutParams().width = gifWIDTH;
					gifImageView.getLayoutParams().height = gifHEIGHT;
					gifImageView.setImageResource(resId);
					
					SendState sendState = wxAo.getHasSend();
					// Messages that have not been sent yet, or are still sending, leave the state
					// and progress views as they are.
					if (sendState == SendState.init || sendState == SendState.sending) {
					}else{
						DownloadState dowloadState = imgBody.getDownloadState();
						if (dowloadState == DownloadState.init) {
							// Both the init branch and the final else branch add the message to
							// fileSet, so only a failed download is not fetched again by
							// loadAsyncTask.
							fileSet.add(wxAo);
							updateProgressBar(pwImage, imgBody);
							if(stateImageView != null){
								stateImageView.setVisibility(View.GONE);
							}
						} else if (dowloadState == DownloadState.fail) {
							if (stateImageView != null) {
								stateImageView.setVisibility(View.GONE);
								// The failed message is stored on the state view for the click
								// listener that was set on it in createSimpleConvertView.
								stateImageView.setTag(wxAo);
							}
							if(pwImage!= null){
								pwImage.setVisibility(View.GONE);
							}
						} else{
							fileSet.add(wxAo);
							if(pwImage!= null){
								pwImage.setVisibility(View.GONE);
							}
							if(stateImageView != null && wxAo.getHasSend() != SendState.init){
								stateImageView.setVisibility(View.GONE);
							}
						}
					}
				} else {
					WxLog.d("test1", "GIF setBitmapToImageView"+filePath);
					setBitmapToImageView(wxAo, gifImageView, pwImage, stateImageView,false, position, isRight);
				}

			}
		} else {
			gifImageView.setImageBitmap(defaultPhoto);
		}
		
	}

	/**
	 * 1.给本地图片设置图片 2.给网络图片显示进度 3.去下载网络图片、更新图片信息至数据库
	 */
	private void setBitmapToImageView(YWMessage wxAo, GifView imageView, ProgressWheel pwImage, View stateImageView, boolean isGif, int position, boolean isRight) {
		if (wxAo == null || imageView == null)
			return;
		// Enabled here because setVisibility disables every image view at the start of each bind.
		imageView.setEnable(true);
		YWImageMessageBody imgBody = (YWImageMessageBody)wxAo.getMessageBody();
		String oriContent = (wxAo.getMessageBody()).getContent();//本地或lwImage原始的id
		imageView.setImageUrl(oriContent);
		if (pwImage != null) {
			imageProgressMap.put(oriContent, pwImage);
		}
		if(isGif || (!isGif && imgBody.getWidth()>0 && imgBody.getHeight()>0)){
			int[] result = ThumbnailUtils.getResizedDimension(imgBody.getWidth(), imgBody.getHeight());
			// A result with a zero or negative side keeps the layout size from the previous bind.
			if(result[0] >0 && result[1] > 0){
				imageView.getLayoutParams().width = result[0];
				imageView.getLayoutParams().height = result[1];
			}
		}else{
			if(!isGif){
				imageView.getLayoutParams().width = gifWIDTH;
				imageView.getLayoutParams().height = gifHEIGHT;
			}
		}
		imageView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(oriContent)) {
			WxLog.d(TAG, "get bitmapCache"+oriContent);
			// The memory cache is keyed by the MD5 of the content string, the same key the
			// ImageLoader path stores under.
			String firstMd5 = WXUtil.getMD5Value(oriContent);
			Bitmap bitmap = wxImageCache.getBitmapFromMemCache(firstMd5);
			if (bitmap != null) {
				// Scrolls the list only when the bitmap is bound for the last row, so that the
				// newest image is scrolled into view.
				if(position == list.size()-1){
					mPresenter.scollListToPosition();
				}
				imageView.setImageBitmap(bitmap);
				// A cached bitmap means the image did arrive, so a stored failure is changed to
				// success and saved.
				if(imgBody.getDownloadState() == DownloadState.fail){//图片已在缓存中，修正下载状态
					imgBody.setHasDownload(DownloadState.success);
					mConversation.getMessageLoader().updateMessageTODB(wxAo);
					WxLog.d("test1", "DownloadState suc"+oriContent);
				}
			}else{
				try{
					if(isRight) {
						imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo_right"));
						imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_right"));
					}else {
						imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo"));
						imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_left"));
					}
					imageView.setImageUrl(oriContent,imageLoader);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			DownloadState dowloadState = imgBody
					.getDownloadState();
			SendState hasSend = wxAo
					.getHasSend();
			// Messages still being sent show upload progress in the same wheel; received or sent
			// messages hide it for every download state.
			if (hasSend == SendState.init || hasSend == SendState.sending) {
				// 表示图片正在发送
				if (hasSend == SendState.sending) {
					if (pwImage != null) {
						pwImage.setVisibility(View.VISIBLE);
						pwImage.setProgress(imgBody.getDownloadProgress());
					}
				}
			} else {
				if (dowloadState == DownloadState.init) {
					if(stateImageView != null){
						stateImageView.setVisibility(View.GONE);
					}
				} else if (dowloadState == DownloadState.fail) {
					if (stateImageView != null) {
						stateImageView.setVisibility(View.GONE);
						stateImageView.setTag(wxAo);
					}
					if (pwImage != null) {
						pwImage.setVisibility(View.GONE);
					}
				} else{
					if(stateImageView != null){
						stateImageView.setVisibility(View.GONE);
					}
					if (pwImage != null) {
						pwImage.setVisibility(View.GONE);
					}
				}
			}

		} else {
			// With no content the ImageLoader is still called, so the side-specific default or
			// error image is what the row shows.
			imageView.setVisibility(View.VISIBLE);
			try{
				if(isRight) {
					imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo_right"));
					imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_right"));
				}else {
					imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo"));
					imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_left"));
				}
				imageView.setImageUrl(oriContent,imageLoader);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			if (pwImage != null) {
				pwImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same cache-then-network lookup as setBitmapToImageView, but sizes the view from the cached
	 * bitmap itself, and with empty content shows the failure image for the given side rather than
	 * a placeholder.
	 */
	private void setDefaultImageView(GifView imageView, YWMessage wxAo, boolean isRight) {
		String oriContent = (wxAo.getMessageBody()).getContent();//本地或lwImage原始的id
		imageView.setImageUrl(oriContent);
		if (!TextUtils.isEmpty(oriContent)) {
			WxLog.d(TAG, "get md5 imageview"+oriContent);
			String firstMd5 = WXUtil.getMD5Value(oriContent);
			Bitmap bitmap = wxImageCache.getBitmapFromMemCache(firstMd5);
			imageView.setVisibility(View.VISIBLE);
			if (bitmap != null) {
				ThumbnailUtils.setImageViewSize(bitmap, imageView);
				imageView.setImageBitmap(bitmap);
			}else{
				try{
					if(isRight) {
						imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo_right"));
						imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_right"));
					}else {
						imageView.setDefaultImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_default_photo"));
						imageView.setErrorImageResId(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_left"));
					}
					imageView.setImageUrl(oriContent,imageLoader);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}else{// 没有图片地址，显示失败图片
			if(isRight) {
				imageView.setImageResource(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_right"));
			}else {
				imageView.setImageResource(ResourceLoader.getIdByName(context, "drawable", "aliwx_fail_photo_left"));
			}
		}
	}

	/**
	 * Inflates the shared layout for plain rows and stores all child views in a SimpleViewHolder
	 * on the row's tag. Click, long-click and touch listeners are attached once here, which is why
	 * binding only changes tags and visibility. The left voice time is looked up inside the left
	 * voice layout rather than the whole row.
	 */
	private View createSimpleConvertView() {
		View localView = inflater.inflate(ResourceLoader.getIdByName(context, "layout", "aliwx_chatting_detail_item"), null);
		SimpleViewHolder holder = new SimpleViewHolder();
		holder.leftView = (RelativeLayout) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "left_content_layout"));
		holder.leftView.setOnClickListener(contentClickListener);
		holder.leftView.setOnLongClickListener(contentLongClickListener);
		holder.leftHead = (WXNetworkImageView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "left_head"));
		holder.leftHead.setOnClickListener(headClickListener);
		holder.leftName = (TextView) localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "left_name"));
		holder.leftText = ((TextView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "left_text")));
		holder.leftText.setOnTouchListener(touchListener);
		holder.leftText.setOnLongClickListener(contentLongClickListener);
		holder.leftViewFlipper = (ViewFlipper) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "left_audio"));
		holder.leftAudioNotPlaying = (ImageView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "left_audio_notplaying"));
		holder.leftGifView = (GifView) localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "left_gif"));
		holder.leftAudiounread = (ImageView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "audio_unread"));
		holder.sysmsg = (TextView) localView.findViewById(ResourceLoader.getIdByName(context, "id","sysmsg"));
		holder.rightAudioNotPlaying = (ImageView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "right_audio_notplaying"));
		holder.rightView = (RelativeLayout) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "right_content_layout"));
		holder.rightView.setOnClickListener(contentClickListener);
		holder.rightView.setOnLongClickListener(contentLongClickListener);
		holder.rightHead = (WXNetworkImageView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "right_head"));
		holder.rightHead.setOnClickListener(headClickListener);
		holder.rightText = (TextView) localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "right_text"));
		holder.rightText.setOnTouchListener(touchListener);
		holder.rightText.setOnLongClickListener(contentLongClickListener);
		holder.rightImageView = (GifView) localView
				.findViewById(ResourceLoader
						.getIdByName(context, "id", "right_image"));
		holder.rightGifView = (GifView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "right_gif"));
		holder.rightImageProgress = (ProgressWheel) localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "right_image_progress"));
		// Both progress wheels share one look; the send wheel starts hidden until a sending image
		// needs it.
		initProgressWheel(holder.rightImageProgress);
		holder.rightImageProgress.setVisibility(View.GONE);
		holder.line = (ImageView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "line"));
		holder.time = (TextView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "show_time"));
		holder.sendState = (localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "send_state")));
		if (reSendmsgClickListener != null) {
			holder.sendState.setOnClickListener(reSendmsgClickListener);
		}
		holder.receiveState = (TextView) localView
				.findViewById(ResourceLoader.getIdByName(context, "id", "receive_state"));
		if(msgRegetClickListener != null){
			holder.receiveState.setOnClickListener(msgRegetClickListener);
		}
		holder.leftAudioLayout = (RelativeLayout) localView.findViewById(ResourceLoader.getIdByName(context, "id","left_audio_layout"));
		holder.rightAudioLayout = (RelativeLayout) localView.findViewById(ResourceLoader.getIdByName(context, "id","right_audio_layout"));
		holder.leftTime = ((TextView) holder.leftAudioLayout
				.findViewById(ResourceLoader.getIdByName(context, "id", "audio_left_time")));
		holder.rightTime = ((TextView) localView.findViewById(ResourceLoader
				.getIdByName(context, "id", "audio_right_time")));
		holder.rightAudio = (ViewFlipper) localView.findViewById(ResourceLoader.getIdByName(context, "id", "right_audio"));
		holder.downLoadImageProgress = (ProgressWheel) localView.findViewById(ResourceLoader.getIdByName(context, "id", "download_image_progress"));
		initProgressWheel(holder.downLoadImageProgress);
		holder.downLoadAudioProgerss = (ProgressBar) localView.findViewById(ResourceLoader.getIdByName(context, "id", "download_audio_progress"));
		holder.downLoadAudioFail = (ImageView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "download_audio_fail"));
		holder.downLoadRightAudioProgerss = (ProgressBar) localView.findViewById(ResourceLoader.getIdByName(context, "id", "download_right_audio_progress"));
		holder.downLoadRightAudioFail = (ImageView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "download_right_audio_fail"));
		holder.sendStateProgress = (RelativeLayout) localView.findViewById(ResourceLoader.getIdByName(context, "id", "send_state_progress"));
		holder.leftFrom = (TextView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "left_from"));
		holder.rightFrom = (TextView) localView.findViewById(ResourceLoader.getIdByName(context, "id", "right_from"));
		localView.setTag(holder);
		return localView;
	}

	private final void updateProgressBar(ProgressWheel imageProgress,
			YWFileMessageBody imBody) {
		// The wheel hides and resets to 0 once progress reaches 100 or the download state leaves
		// init; for example, 45 with state init shows 45, and 100 with any state hides it.
		if (imBody.getDownloadProgress() >= 100
				|| imBody.getDownloadState() != DownloadState.init) {
			if (imageProgress != null) {
				imageProgress.setProgress(0);
				imageProgress.setVisibility(View.GONE);
			}
		} else  {
			if (imageProgress != null) {
				imageProgress.setVisibility(View.VISIBLE);
				imageProgress.setProgress(imBody.getDownloadProgress());
			}
		} 
	}

	private void handleSimpleView(View localView, int position) {
		// A recycled view from another layout carries a different tag and is left untouched.
		if (!(localView.getTag() instanceof SimpleViewHolder)) {
			return;
		}
		SimpleViewHolder holder = (SimpleViewHolder) localView.getTag();
		// Puts back the default bubbles when either background is missing; setVisibility may later
		// replace them with the bubble style handler's resources.
		if (holder.leftView.getBackground() == null || holder.rightView.getBackground() == null) {
			holder.leftView
					.setBackgroundResource(ResourceLoader.getIdByName(context, "drawable", "aliwx_comment_l_bg"));
			holder.rightView
					.setBackgroundResource(ResourceLoader.getIdByName(context, "drawable", "aliwx_comment_r_bg"));
		}
		// Every optional child is hidden first because the view may be recycled from another
		// message; each later branch turns on only the parts it needs.
		holder.leftView.setVisibility(View.GONE);
		holder.rightView.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
		holder.sendState.setVisibility(View.GONE);
		holder.leftHead.setVisibility(View.GONE);
		holder.rightHead.setVisibility(View.GONE);
		holder.leftName.setVisibility(View.GONE);
		holder.downLoadAudioProgerss.setVisibility(View.GONE);
		holder.downLoadRightAudioProgerss.setVisibility(View.GONE);
		holder.leftAudiounread.setVisibility(View.GONE);
		holder.leftAudioNotPlaying.setVisibility(View.GONE);
		holder.sysmsg.setVisibility(View.GONE);
		holder.leftViewFlipper.setVisibility(View.GONE);
		holder.downLoadImageProgress.setVisibility(View.GONE);
		holder.receiveState.setVisibility(View.GONE);
		holder.leftFrom.setVisibility(View.GONE);
		holder.rightFrom.setVisibility(View.GONE);
		// Returns after the reset for positions past the end, leaving an empty row.
		if (list == null || position >= list.size()) {
			return;
		}
		YWMessage wxAo = (YWMessage) list.get(position);
		if (wxAo == null) {
			return;
		}
		showMsgTime(position, holder.time, holder.line);// 显示日期
		String authorUserId = wxAo.getAuthorUserId();
		// A message without an author shows only its time label; neither bubble becomes visible.
		if (authorUserId != null) {
			if (TextUtils.equals(authorUserId, selfId)) {
				setVisibility(holder, wxAo,
						true, position);
			} else {
				setVisibility(holder, wxAo,
						false, position);
			}
		}
		// Match-parent width and wrap-content height for the recycled row.
		localView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		localView.setVisibility(View.VISIBLE);
	}

	private void setVisibility(SimpleViewHolder holder, YWMessage wxAo,
			boolean isFromMe, int position) {
		// Rows keep their position on the bubble and text views and the message on the send and
		// receive state views, which is what the click listeners get back.
		holder.receiveState.setTag(wxAo);
		holder.rightView.setTag(position);
		holder.sendState.setTag(wxAo);
		holder.leftView.setTag(position);
		holder.rightText.setTag(position);
		holder.leftText.setTag(position);
		// Image views are disabled and GIF playback stopped before binding, so a recycled row
		// cannot keep animating or taking touches from the previous message; setBitmapToImageView
		// enables them again.
		holder.rightImageView.setEnable(false);
		holder.leftGifView.setEnable(false);
		holder.leftGifView.stopPlay();
		holder.rightGifView.stopPlay();
		holder.rightGifView.setEnable(false);
		if (wxAo == null) {
			return;
		}
		// 系统消息
		if (wxAo.getSubType() == -1
				|| wxAo.getSubType() == -3) {
			holder.sysmsg.setVisibility(View.VISIBLE);
			holder.sysmsg.setText(wxAo.getMessageBody().getContent());
			return;
		}
		holder.receiveState.setTag(wxAo);
		if (isFromMe) {// 消息是自己发出的
			holder.rightView.setTag(position);
			holder.sendStateProgress.setVisibility(View.GONE);
			holder.sendState.setVisibility(View.GONE);

			if (wxAo.getHasSend() == SendState.init
					|| wxAo.getHasSend() == SendState.sending) {
				// A message not yet sent shows the state icon, whose click listener resends it; a
				// sending text or voice message shows the spinner, and other sub-types rely on
				// their own progress wheel.
				switch (wxAo.getHasSend()) {
				case init:
					// 发送初始状态，显示警告图标
					holder.sendState.setVisibility(View.VISIBLE);
					holder.sendState.setTag(wxAo);
					
					holder.sendStateProgress.setVisibility(View.GONE);
					break;
				case sending:
					// 文本、音频消息都显示转圈圈图标，而图片、动态表情则显示进度条
					int subType = wxAo.getSubType();
					if ((subType == 0 || subType == 2)) {
						holder.sendStateProgress.setVisibility(View.VISIBLE);
					} else {
						holder.sendStateProgress.setVisibility(View.GONE);
					}
					holder.sendState.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} else {
				int messagetype = wxAo.getSubType();
				// For sent voice, image or sticker messages, a failed download also shows the
				// state icon and stores the message on it for the click.
				if((messagetype == 2 || messagetype == 4 || messagetype == 1)&&((YWFileMessageBody)wxAo.getMessageBody()).getDownloadState() == DownloadState.fail){
					holder.sendState.setVisibility(View.VISIBLE);
					holder.sendState.setTag(wxAo);
					holder.sendStateProgress.setVisibility(View.GONE);
				}
			}
			holder.rightView.setVisibility(View.VISIBLE);
			holder.rightHead.setVisibility(View.VISIBLE);
			mHelper.setHeadView(holder.rightHead, selfId, false);
			holder.rightHead.setTag(2131361918, selfId);
			holder.rightImageProgress.setVisibility(View.GONE);
			holder.leftGifView.setVisibility(View.GONE);
			holder.rightGifView.setVisibility(View.GONE);
			
			holder.rightImageProgress.setTag(wxAo);

		} else {// 消息是别人发过来的
			holder.leftView.setTag(position);
			holder.leftView.setVisibility(View.VISIBLE);
			holder.leftHead.setVisibility(View.VISIBLE);
			holder.sendStateProgress.setVisibility(View.GONE);
			holder.sendState.setVisibility(View.GONE);
			holder.leftGifView.setVisibility(View.GONE);
			String authorUserId = wxAo.getAuthorUserId();
			mHelper.setHeadView(holder.leftHead, authorUserId, false);
			holder.leftHead.setTag(2131361918, authorUserId);
			holder.rightGifView.setVisibility(View.GONE);
			holder.downLoadImageProgress.setTag(wxAo);
			// Sender names are only shown in shop and group conversations. The name comes first
			// from the app's profile callback, then from the SDK's contact store, and falls back
			// to the child account id when neither gives a name.
			if (mConversation != null 
					&& (mConversation.getConversationType() == YWConversationType.SHOP || mConversation
							.getConversationType() == YWConversationType.Tribe)) {
				String oppositeNick = "";
				IYWContactProfileCallback callback = WXAPI.getInstance().getContactProfileCallback();
				IYWContact contact = null;
				if(callback != null)
					contact = callback.onFetchContactInfo(wxAo.getAuthorUserId());
				if(contact == null)
					contact = WXAPI.getInstance().getWXIMContact(wxAo.getAuthorUserId());
				if(contact != null)
					oppositeNick = contact.getShowName();
				holder.leftName.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(oppositeNick)) {
					holder.leftName
							.setText(oppositeNick);
				} else {
					holder.leftName.setText(AccountUtils
							.getChildAccountId(wxAo
									.getAuthorUserId()));
				}
			} 

			
		}

		// The content branch follows the sub-type; where both exist, bubble resources from the
		// style handler replace the default bubbles only when their id is positive.
		switch (wxAo.getSubType()) {
			// 文本类消息
			case 0:
			case 8:
			case 17:
			case 66:
				if(chattingBubbleStyleHandler != null){
					if(isFromMe && chattingBubbleStyleHandler.getRightTextMsgBackgroundResId() > 0){//自己的文字消息气泡
						holder.rightView.setBackgroundResource(chattingBubbleStyleHandler.getRightTextMsgBackgroundResId());
					}else if(chattingBubbleStyleHandler.getLeftTextMsgBackgroundResId() > 0){//别人发来的文字消息气泡
						holder.leftView.setBackgroundResource(chattingBubbleStyleHandler.getLeftTextMsgBackgroundResId());
					}
				}
				showTextSimpleView(holder, wxAo, isFromMe, position);
				break;
			// 图片消息
			case 1:
				if(chattingBubbleStyleHandler != null){
					if(isFromMe && chattingBubbleStyleHandler.getRightImageMsgBackgroundResId() > 0){
						holder.rightView.setBackgroundResource(chattingBubbleStyleHandler.getRightImageMsgBackgroundResId());
					}else if(chattingBubbleStyleHandler.getLeftImageMsgBackgroundResId() > 0){
						holder.leftView.setBackgroundResource(chattingBubbleStyleHandler.getLeftImageMsgBackgroundResId());
					}
				}
				if (isFromMe) {
					YWImageMessageBody imageBody = (YWImageMessageBody)wxAo.getMessageBody();
					holder.rightImageView.setTag(imageBody.getOriContent());
					if(wxAo.getHasSend() == SendState.sending){
						holder.rightImageProgress.setVisibility(View.VISIBLE);
					}
					holder.rightImageView.setVisibility(View.VISIBLE);
					holder.rightText.setVisibility(View.GONE);
					holder.rightAudioLayout.setVisibility(View.GONE);
					setBitmapToImageView(wxAo, holder.rightImageView,
							holder.rightImageProgress, holder.sendState, true, position, isFromMe);
				} else {
					holder.leftGifView.setVisibility(View.GONE);
					YWImageMessageBody imageBody = (YWImageMessageBody)wxAo.getMessageBody();
					holder.leftGifView.setTag(imageBody.getOriContent());
					holder.leftText.setVisibility(View.GONE);
					holder.leftAudioLayout.setVisibility(View.GONE);
					holder.receiveState.setVisibility(View.GONE);
					holder.downLoadImageProgress.setVisibility(View.GONE);// 直接隐藏进度条
					setBitmapToImageView(wxAo, holder.leftGifView,
							holder.downLoadImageProgress, holder.receiveState, true, position, isFromMe);
				}
				break;
			// 语音消息
			case 2:
				YWAudioMessageBody audioMsg = (YWAudioMessageBody)wxAo.getMessageBody();
				int audioTime = audioMsg.getPlayTime();
				// The label keeps the real length while the width is capped at 60 seconds. With
				// density 2.0, a 10-second clip is (54 + 10 × 1.6949…) × 2 + 0.5 ≈ 142px wide, and
				// a 75-second clip is labelled 75" but drawn at the 60-second width of about
				// 311px.
				String musicTime = audioTime + "\"";
				if (audioTime > 60)
					audioTime = 60;
				int audioHeight = (int) (scale * 30F + 0.5D);
				int audioWidth = (int) ((54D + audioTime * 1.694915254237288D)
						* scale + 0.5D);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(audioWidth, audioHeight);
				if (isFromMe) {// 音频消息是我发出的
					holder.rightAudioLayout.setLayoutParams(params);
					holder.rightAudioLayout.setVisibility(View.VISIBLE);
					holder.rightText.setVisibility(View.GONE);
					holder.rightTime.setVisibility(View.VISIBLE);
					holder.rightImageView.setVisibility(View.GONE);
					holder.rightImageProgress.setVisibility(View.GONE);
					holder.rightAudio.setTag(audioMsg.getContent());
					holder.rightTime.setText(musicTime);// 语音时间
					holder.receiveState.setVisibility(View.GONE);
					holder.downLoadRightAudioFail.setVisibility(View.GONE);
					holder.downLoadRightAudioProgerss.setVisibility(View.GONE);
					holder.rightAudioNotPlaying.setVisibility(View.GONE);
					// Sent clips still download their file when it is not local yet; the idle icon
					// appears only when the file is ready and nothing is playing.
					if (audioMsg.getDownloadState() == DownloadState.init) {
						fileSet.add(wxAo);
						holder.downLoadRightAudioProgerss.setVisibility(View.VISIBLE);
						holder.downLoadRightAudioFail.setVisibility(View.GONE);
					} else if (audioMsg.getDownloadState() == DownloadState.fail) {
						holder.downLoadRightAudioFail.setVisibility(View.VISIBLE);
					} else if (!isPlaying()) {// 语音非播放状态时，显示正常的语音
						holder.rightAudioNotPlaying
								.setVisibility(View.VISIBLE);
					}
				} else {// 音频消息是别人发来的
					holder.leftAudioLayout.setLayoutParams(params);
					holder.leftAudioLayout.setVisibility(View.VISIBLE);
					holder.leftTime.setVisibility(View.VISIBLE);
					holder.downLoadAudioProgerss.setVisibility(View.GONE);
					holder.downLoadAudioFail.setVisibility(View.GONE);
					holder.leftText.setVisibility(View.GONE);
					holder.downLoadImageProgress.setVisibility(View.GONE);
					holder.leftTime.setText(musicTime);// 语音时间
					// Incoming clips show a spinner while queued, the retry state and a failure
					// icon on failure, and otherwise the idle icon plus an unread dot until
					// played.
					if (audioMsg.getDownloadState() == DownloadState.init) {
						holder.downLoadAudioProgerss.setVisibility(View.VISIBLE);
						fileSet.add(wxAo);
						holder.receiveState.setVisibility(View.GONE);
					} else if (audioMsg.getDownloadState() == DownloadState.fail) {
						holder.receiveState.setVisibility(View.VISIBLE);
						holder.downLoadAudioFail.setVisibility(View.VISIBLE);
					} else {// 下载成功
						holder.receiveState.setVisibility(View.GONE);
						holder.leftAudioNotPlaying
								.setVisibility(View.VISIBLE);
						if (audioMsg.getHasRead() != ReadState.read)
							holder.leftAudiounread
									.setVisibility(View.VISIBLE);
						// Completes an auto-play that started before this row existed: the row
						// takes over as the current animated row and the clip is marked read and
						// saved.
						if (position == currentAudioPosition
								&& needAudioAnimation) {
							needAudioAnimation = false;
							currentImageView = holder.leftAudioNotPlaying;
							currentViewFlipper = holder.leftViewFlipper;
							currentViewFlipper.setVisibility(View.VISIBLE);
							currentImageView.setVisibility(View.GONE);
							currentViewFlipper.startFlipping();
							holder.leftAudiounread.setVisibility(View.GONE);
							((YWAudioMessageBody)wxAo.getMessageBody())
									.setHasRead(ReadState.read);
							mConversation
									.getMessageLoader()
									.updateMessageTODB(wxAo);
						}
					}
				}
				break;
			// 动态表情
			case 4:
				if (isFromMe) {
					holder.rightText.setVisibility(View.GONE);
					holder.rightImageView.setVisibility(View.GONE);
					holder.rightImageProgress.setVisibility(View.GONE);
					holder.rightAudioLayout.setVisibility(View.GONE);
					holder.downLoadImageProgress.setVisibility(View.GONE);
					holder.rightImageProgress.setVisibility(View.GONE);
					holder.rightGifView.setVisibility(View.VISIBLE);
					if(wxAo.getHasSend() == SendState.sending){
						holder.rightImageProgress.setVisibility(View.VISIBLE);
					}
					setGifView(holder.rightGifView, wxAo, null, holder.sendState, position, null);
				} else {
					holder.receiveState.setVisibility(View.GONE);
					holder.downLoadImageProgress.setVisibility(View.GONE);
					holder.leftText.setVisibility(View.GONE);
					holder.leftAudioLayout.setVisibility(View.GONE);
					holder.leftGifView.setVisibility(View.VISIBLE);
					setGifView(holder.leftGifView, wxAo, holder.downLoadImageProgress, holder.receiveState, position, holder.leftView);
				}
				break;
			default:
				// Unsupported outgoing messages show nothing in their bubble, while incoming ones
				// show a "not supported" string.
				if (isFromMe) {
					holder.rightText.setVisibility(View.GONE);
					holder.rightImageView.setVisibility(View.GONE);
					holder.rightImageProgress.setVisibility(View.GONE);
					holder.rightAudioLayout.setVisibility(View.GONE);
					holder.rightText.setTag(position);
				} else {
					holder.leftText.setVisibility(View.VISIBLE);
					holder.leftText.setText(ResourceLoader.getIdByName(context, "string", "aliwx_msg_not_support"));
					holder.leftText.setTag(position);
					holder.leftGifView.setVisibility(View.GONE);
					holder.leftAudioLayout.setVisibility(View.GONE);
					holder.downLoadImageProgress.setVisibility(View.GONE);
				}
		}
	}

	/**
	 * Rewrites link spans in a bound text view. Links containing "http:" get a MyClickSpan that
	 * passes clicks to the URL handler. For WX accounts, each link's item picture is looked up in
	 * bitmapCache. A missing picture is queued in mTaobaoItems for loadAsyncTask, and the next
	 * bind shows it once cached. A cached picture is placed on its own line as an ImageSpan over
	 * the link text.
	 */
	private void taobaoItemUrlCheck(final TextView paramTextView,
			final boolean isFromMe, boolean isThumbnail,
			final YWMessage wxAo) {
		CharSequence localCharSequence = paramTextView.getText();
		// Plain strings hold no spans, so text without any spans is left as it is.
		if ((localCharSequence instanceof Spannable)) {
			int length = localCharSequence.length();// 字符长度
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(paramTextView.getText());
			URLSpan[] arrayOfURLSpan = localSpannableStringBuilder
					.getSpans(0, length, URLSpan.class);
			int linkCount = arrayOfURLSpan.length;
			if (linkCount != 0) {
				for (int i = 0; i < linkCount; i++) {
					URLSpan localURLSpan = arrayOfURLSpan[i];
					String url = localURLSpan.getURL();
					if(url.contains("http:")){//自定义消息点击事件
						int linkEnd = localSpannableStringBuilder.getSpanEnd(localURLSpan);
						int linkStart = localSpannableStringBuilder.getSpanStart(localURLSpan);
						if(linkEnd != -1 && linkStart != -1){
							localSpannableStringBuilder.setSpan(new MyClickSpan(url,isFromMe,wxAo), linkStart, linkEnd,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
					
					if (!TextUtils.isEmpty(url)&& WXAPI.getInstance().isWXAccount()) {
						Bitmap bitmap = bitmapCache.get(Util.getSpecialItemUrl(
								url, isThumbnail));
						if (bitmap == null) {
							// 网上下载该bitmap，并替换ImageSpan
							mTaobaoItems.add(Util.getSpecialItemUrl(url,
									isThumbnail));
						} else {
							ImageSpan localImageSpan = new ImageSpan(context,bitmap);
							int start = localSpannableStringBuilder.getSpanStart(localURLSpan);
							// A newline is added before the link unless it already starts the
							// text, and after it unless it already ends the text.
							if (start != -1 && start != 0)
								localSpannableStringBuilder.insert(start, "\n");
							int end = localSpannableStringBuilder.getSpanEnd(localURLSpan);
							if (end != -1 && end != localSpannableStringBuilder.length())
								localSpannableStringBuilder.insert(end, "\n");

							// The span's range is read again because the inserted newline can move
							// it.
							int startSpan = localSpannableStringBuilder.getSpanStart(localURLSpan);
							int endSpan = localSpannableStringBuilder.getSpanEnd(localURLSpan);
							if (startSpan != -1 && endSpan != -1)
								localSpannableStringBuilder.setSpan(localImageSpan, startSpan, endSpan,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}
				}
				// The text is only replaced when at least one URL span was found.
				paramTextView.setText(localSpannableStringBuilder);
			}
		}
	}

	/**
	 * 显示文本消息
	 */
	private void showTextSimpleView(SimpleViewHolder holder,
			YWMessage wxAo, boolean isFromMe, int position) {
		// Sub-types 66 and 17 show the body's summary; all others show the emoticon span from
		// SmilyCache, or the raw content when no span is returned.
		String content = (wxAo.getMessageBody()).getContent();
		CharSequence summary = wxAo.getMessageBody().getSummary();
		// The emoticon size comes from a dimension resource, so icons match the emoticon picker's
		// column width.
		int size = (int) context.getResources().getDimension(ResourceLoader.getIdByName(context, "dimen", "aliwx_smily_column_width"));
		if (isFromMe) {// 我发出的消息
			if (smilyManager != null) {
				CharSequence smilySpan = smilyManager.getSmilySpan(context,content, size, true);
				if (smilySpan != null) {
					CharSequence message = (wxAo.getSubType() == 66  || wxAo.getSubType() == 17) ? summary : smilySpan;
					holder.rightText.setText(message);
				} else {
					if(wxAo.getSubType() == 66  || wxAo.getSubType() == 17){
						holder.rightText.setText(summary);
					}else{
						holder.rightText.setText(content);
					}
				}

			} else {
				if(wxAo.getSubType() == 66  || wxAo.getSubType() == 17){
					holder.rightText.setText(summary);
				}else{
					holder.rightText.setText(content);
				}
			}
			// Runs after setText because it reads the spans on the text that was just set.
			taobaoItemUrlCheck(holder.rightText, true, isFromMe, wxAo);
			holder.rightText.setTag(position);
			holder.rightText.setVisibility(View.VISIBLE);
			holder.rightImageView.setVisibility(View.GONE);
			holder.rightAudioLayout.setVisibility(View.GONE);
		} else {
			if (smilyManager != null) {
				CharSequence smilySpan = smilyManager.getSmilySpan(context, content, size, true);
				if (smilySpan != null) {
					CharSequence message = (wxAo.getSubType() == 66 || wxAo.getSubType() == 17) ? summary : smilySpan;
					holder.leftText.setText(message);
				} else {
					if(wxAo.getSubType() == 66 || wxAo.getSubType() == 17){
						holder.leftText.setText(summary);
					}else{
						holder.leftText.setText(content);
					}
				}
			} else {
				if(wxAo.getSubType() == 66 || wxAo.getSubType() == 17){
					holder.leftText.setText(summary);
				}else{
					holder.leftText.setText(content);
				}
			}
			taobaoItemUrlCheck(holder.leftText, false, isFromMe, wxAo);
			holder.leftText.setTag(position);
			holder.leftText.setVisibility(View.VISIBLE);
			holder.leftAudioLayout.setVisibility(View.GONE);
			holder.downLoadImageProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示消息时间，时间文本为空时隐藏
	 * 
	 * @param position
	 *            当前的位置
	 */
	private void showMsgTime(int position, TextView msgTime, ImageView line) {
		// Reads the label from the list entry as a gingko Message, so every entry here must be of
		// that class. An empty label hides the time.
		String messageTimeVisable = ((Message) list.get(position)).getMessageTimeVisable();
		if (TextUtils.isEmpty(messageTimeVisable)) {
			msgTime.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
			msgTime.setVisibility(View.VISIBLE);
			msgTime.setText(messageTimeVisable);
			// Only the first row gets a top margin; at density 2.0 that is 24px on top and 28px
			// below, while other rows get 0 on top.
			if (position == 0) {
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						msgTime.getLayoutParams());
				para.topMargin = (int) (12F * scale);
				para.bottomMargin = (int) (14F * scale);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				msgTime.setLayoutParams(para);
			} else {
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						msgTime.getLayoutParams());
				para.topMargin = 0;
				para.bottomMargin = (int) (14F * scale);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				msgTime.setLayoutParams(para);
			}
		}
		// Runs after both branches, so the separator line is hidden whatever label is shown.
		line.setVisibility(View.GONE);
	}

	/** 聊天记录条目的ViewHolder */
	public class SimpleViewHolder {
		RelativeLayout rightAudioLayout;
		TextView rightTime;
	    WXNetworkImageView rightHead;
	    TextView rightFrom;
	    RelativeLayout rightView;
		TextView rightText;
		GifView rightImageView;
		ProgressWheel rightImageProgress;// 进度条
		GifView rightGifView;
		ViewFlipper rightAudio;
		ProgressBar downLoadRightAudioProgerss;
		ImageView downLoadRightAudioFail;
		TextView time;
		ImageView line;
	    TextView leftFrom;
	    WXNetworkImageView leftHead;
	    TextView leftName;
	    TextView sysmsg;
	    ViewFlipper leftViewFlipper;
	    RelativeLayout leftView;
	    TextView leftText;
	    TextView receiveState;
		RelativeLayout leftAudioLayout;
		GifView leftGifView;
		TextView leftTime;
		ProgressWheel downLoadImageProgress;
		ProgressBar downLoadAudioProgerss;
		ImageView downLoadAudioFail;
		ImageView leftAudioNotPlaying;
		ImageView leftAudiounread;
		View sendState;
		RelativeLayout sendStateProgress;
		ImageView rightAudioNotPlaying;
	}

	/**
	 * Sends a clicked link to the chatting URL handler along with its side and message; with no
	 * handler set, the click does nothing.
	 */
	public class MyClickSpan extends ClickableSpan{  
		private String mUrl;
		private boolean mIsFromMe;
		private YWMessage mAo;
		
		public MyClickSpan(String url,boolean isFromMe, YWMessage ao){
			mUrl = url;
			mIsFromMe = isFromMe;
			mAo = ao;
		}
		@Override  
        public void onClick(View widget) {  
             //自定义事件
			 if(chattingMsgUrlHandler != null){
			 chattingMsgUrlHandler.handleChattingMsgOnClick(context, mUrl, mIsFromMe,
					 mAo);
			 }
        }
	}
}
