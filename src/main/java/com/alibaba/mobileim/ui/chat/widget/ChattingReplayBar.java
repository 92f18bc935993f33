/*
 * Drives the chat input bar: a text field with a send button, a voice-record toggle, a smiley
 * panel with normal and animated pages, and an expandable grid of extra actions. The owner
 * constructs the bar, calls initReplyBar once to find views and wire listeners, forwards
 * onActivityResult, and calls onPause and recycle. Outgoing messages are built through
 * YWMessageChannel and handed to the IChattingReply callback. Panels are inflated lazily from view
 * stubs and opened after a 200 ms delay through MyHandler; touching the input, opening the
 * keyboard or opening the other panel cancels a pending opening. Drafts live in a static cache
 * keyed by cache key plus login user id, and smiley page choices persist in preferences across
 * pauses.
 */
package com.alibaba.mobileim.ui.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.aop.AspectChattingFragment;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.PageControlView;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.fundamental.widget.ViewScroller;
import com.alibaba.mobileim.ui.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.common.clipboard.ClipboardEditText;
import com.alibaba.mobileim.ui.imageviewer.ImageViewerListener;
import com.alibaba.mobileim.utility.LRUMap;
import com.alibaba.mobileim.utility.MediaTools;
import com.alibaba.mobileim.utility.NotificationUtils;
import com.alibaba.mobileim.utility.PrefsTools;
import com.alibaba.mobileim.utility.ResourceLoader;
import com.alibaba.mobileim.utility.SdcardUtils;
import com.alibaba.mobileim.utility.SmilyCache;
import com.alibaba.mobileim.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 聊天界面内容视图
 * 
 */
public class ChattingReplayBar implements OnTouchListener {
	static final String TAG = ChattingReplayBar.class.getSimpleName();
	Activity context;
	private LayoutInflater inflator;
	/**
	 * Read once by the CAMERA_WITH_DATA branch of onActivityResult, which then clears it so a
	 * later result cannot reuse the same path.
	 */
	File imageTempFile;
	private static final int CAMERA_WITH_DATA = 1;

	/**
	 * ID_ALBUM and ID_CAMERA are grid item ids matched against GridViewAdapter.getItemId, while
	 * EXPAND_SHOW and FACE_SHOW are MyHandler message codes; the groups are used in separate
	 * places, so equal values across them do not clash.
	 */
	private static final int ID_ALBUM = 4;
	private static final int EXPAND_SHOW = 2;
	private static final int FACE_SHOW = 5;
	private static final int ID_CAMERA = 3;

	CheckBox mExpandView;
	CheckBox mRecordView;
	CheckBox mFaceView;
	Button mSendButton;
	ClipboardEditText mInputText;
	ChattingRecordBar recordBar;
	private InputMethodManager imm;
	/**
	 * Delivers the delayed EXPAND_SHOW and FACE_SHOW messages and repeats deleteSmilyRunnable;
	 * each removeMessages call on it cancels a panel opening that has not fired yet.
	 */
	Handler handler = new MyHandler(this);
	private static final int PHOTO_PICKED_WITH_DATA = 2;
	/**
	 * Null until showGridView first runs. Each entry is a HashMap keyed by ItemImage (drawable
	 * id), ItemText (label) and ItemId (click id), and extra items from the fragment are appended
	 * after the two built-in ones.
	 */
	ArrayList mGridList;
	private static final int IMAGE_PHOTO_PICKED_WITH_DATA = 4;
	private GridView mGridView;
	private ChattingReplayBar.GridViewAdapter mGridAdapter;
	/**
	 * Read from an integer resource in initReplyBar and restored whenever text mode returns,
	 * because voice mode drops the field to one line.
	 */
	int edittextMaxLines;
	public static final String ItemImage = "ItemImage";
	public static final String ItemText = "ItemText";
	public static final String ItemId = "id";
	/**
	 * Subtracted from an extra item's stored id before that id is reported in a ReplyBarItem; a
	 * stored id of 7 is reported as 2.
	 */
	public static final int REPLY_BAR_ID_INDEX = 5;

	private static final int PAGE_SMILY_NORMAL = 0;
	private static final int PAGE_SMILY_GIF = 1;

	SmilyCache smilyManager;

	/**
	 * Page indexes and mode kept while the panel is open and written to preferences in onPause.
	 * selectedSmily holds PAGE_SMILY_NORMAL or PAGE_SMILY_GIF and decides which page field the
	 * page control callback updates.
	 */
	int selectedGifSmilyPage;
	int selectedSmily;
	RadioButton smilyButton;
	RadioButton gifButton;
	int selectedSmilyPage;
	Fragment mFragment;
	/**
	 * Filled by initGridList from the fragment and kept so that grid clicks can be matched back to
	 * their maps.
	 */
	ArrayList extraItemMapList;

	private String mCacheKey;
	/**
	 * Static, so drafts outlive this bar. onPause stores the input text under cache key plus login
	 * user id, and recoverCacheMsg removes it again, so each draft is restored once.
	 */
	private static Map mCacheMsg = new LRUMap(20);
	private ViewScroller gifScroller;
	private ViewScroller smilyScroller;
	private PageControlView smilyControl;

	private void createAudioMessage(String audioFile, int duration) {
		// The size passed on is the file length in bytes cast to int, and the format is given as
		// amr.
		final YWMessage message = YWMessageChannel.createAudioMessage(
				audioFile, duration, (int) new File(audioFile).length(), "amr");
		reply.sendMessage(message);
	}

	private void createTextMessage(String content) {
		final YWMessage message = YWMessageChannel.createTextMessage(content);
		// The callback is told that preparation has stopped (code 0) before the message is sent.
		reply.stopPrepareMsg(0);

		reply.sendMessage(message);

	}

	/**
	 * Reads the image viewer's result extras: the original and compressed paths, their rects, the
	 * type and the size. An image message is sent only when both files exist; a missing file shows
	 * the read-error toast and sends nothing, and a null intent is ignored.
	 */
	private void dealWithImage(Intent data) {
		if (data != null) {
			String oriPath = data.getStringExtra("image_ori");
			if (new File(oriPath).exists() == false) {
				NotificationUtils.showToast(ResourceLoader.getIdByName(context,
						"string", "aliwx_file_read_err"),
						YWChannel.getApplication());
				return;
			}

			String compPath = data.getStringExtra("image_comp");
			if (new File(compPath).exists() == false) {
				NotificationUtils.showToast(ResourceLoader.getIdByName(context,
						"string", "aliwx_file_read_err"),
						YWChannel.getApplication());
				return;
			}
			if ((!TextUtils.isEmpty(oriPath)) && (!TextUtils.isEmpty(compPath))) {
				Rect oriRect = data.getParcelableExtra("image_ori_rect");
				Rect compRect = data.getParcelableExtra("image_comp_rec");
				String picType = data.getStringExtra("image_type");
				// The size defaults to 0 when the extra is absent.
				int sizeR = data.getIntExtra("image_size", 0);
				createImageMsg(oriPath, compPath, picType, sizeR, oriRect,
						compRect);
			}
		}
	}

	final void deleteSmily() {
		// Only a DEL key-down is dispatched into the input, so the editor handles each call as one
		// backspace press at the cursor.
		final KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		getCurrentEditText().dispatchKeyEvent(keyDown);
	}

	/**
	 * Posted again every 200 ms while the delete button is held. DeleteOnTouchListener removes it
	 * on ACTION_UP or ACTION_CANCEL, which is the only thing that stops the repeat.
	 */
	Runnable deleteSmilyRunnable = new Runnable() {

		@Override
		public void run() {
			deleteSmily();
			handler.postDelayed(this, 200);
		}
	};
	/**
	 * The order fixes grid positions: camera first, album second, then the fragment's extras. Only
	 * an AspectChattingFragment host can add extras, and a null or empty list adds none.
	 */
	private void initGridList() {
		final HashMap pictureMap = new HashMap();
		pictureMap.put(
				ItemImage,
				Integer.valueOf(ResourceLoader.getIdByName(context, "drawable",
						"aliwx_reply_bar_camera")).intValue()
		);
		pictureMap.put(ItemText, context.getString(ResourceLoader
				.getIdByName(context, "string", "aliwx_reply_bar_camera")));
		pictureMap.put(ItemId, Integer.valueOf(ChattingReplayBar.ID_CAMERA));
		this.mGridList.add(pictureMap);
		final HashMap cameraMap = new HashMap();
		cameraMap.put(
				ItemImage,
				Integer.valueOf(ResourceLoader.getIdByName(context, "drawable",
						"aliwx_reply_bar_album")).intValue()
		);
		cameraMap.put(ItemText, context.getString(ResourceLoader
				.getIdByName(context, "string", "aliwx_reply_bar_album")));
		cameraMap.put(ItemId, Integer.valueOf(ChattingReplayBar.ID_ALBUM));
		this.mGridList.add(cameraMap);

		if (mFragment instanceof AspectChattingFragment) {
			AspectChattingFragment aspectFragment = (AspectChattingFragment) mFragment;
			extraItemMapList = aspectFragment
					.getReplyBarItems(mPresenter.getConversation());
			if((extraItemMapList != null) && !extraItemMapList.isEmpty()){
				this.mGridList.addAll(extraItemMapList);
			}
		}
	}

	final void onSendMsg() {
		// Blank input is rejected with a toast: text that is empty once spaces, newlines, carriage
		// returns and tabs are removed, such as two spaces and a newline, is not sent. Otherwise
		// the field is cleared first and the original text is sent, whitespace included.
		final EditText inputText = getCurrentEditText();
		String msg = inputText.getText().toString();
		if(TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.replace(" ", "").replace("\n","").replace("\r","").replace("\t",""))){
			NotificationUtils.showToast(ResourceLoader.getIdByName(context, "string", "aliwx_msg_empty"), context);
			return;
		}
		inputText.setText("");
		createTextMessage(msg);
	}

	/**
	 * Turns a paste into an image viewer opening with code 4 and the clipboard action. It returns
	 * true to mark the paste as handled only when a listener exists, and false otherwise.
	 */
	private class ImageViewerPasteListener implements
			ClipboardEditText.OnPasteListener {
		ImageViewerListener listener;

		ImageViewerPasteListener(ImageViewerListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onPaste() {
			if (listener != null) {
				listener.showImageViewerFragment(4, "action_show_clipboard",
						null);
				return true;
			}
			return false;

		}
	}

	/**
	 * Replaces the current selection with text, re-renders the whole string through getSmilySpan
	 * at the smiley column width, and puts the cursor after the insert. Example: field "abcd" with
	 * selection 1 to 3 and text "XY" gives "aXYd" with the cursor at 3. Nothing is inserted when
	 * the text is empty, when old length plus inserted length passes 1024, or when the field or
	 * smiley cache is null.
	 */
	final void appendTextToInputText(String text, EditText editText) {
		if (editText != null && smilyManager != null) {
			if (TextUtils.isEmpty(text))
				return;
			String editStr = editText.getText().toString();
			if (editStr.length() + text.length() > 1024)
				return;
			int start = editText.getSelectionStart();
			int end = editText.getSelectionEnd();
			int offset = text.length();
			String after = editStr.substring(0, start) + text
					+ editStr.substring(end);
			CharSequence contentSpan = smilyManager.getSmilySpan(
					context,
					after,
					(int) context.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,
											"dimen", "aliwx_smily_column_width")));
			if (contentSpan != null) {
				editText.setText(contentSpan);
			} else {
				editText.setText(after);
			}
			editText.setSelection(start + offset);
		}
	}

	/**
	 * Restores a draft saved by onPause, as smiley spans when getSmilySpan returns them, with the
	 * cursor at its end; remove makes the draft one-shot.
	 */
	private void recoverCacheMsg() {
		String msg = (String) mCacheMsg.remove(mCacheKey
				+ WXAPI.getInstance().getLoginUserId());
		if (smilyManager != null && msg != null) {
			CharSequence contentSpan = smilyManager.getSmilySpan(
					context,
					msg,
					(int) context.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,
											"dimen", "aliwx_smily_column_width")));
			if (contentSpan != null) {
				getCurrentEditText().setText(contentSpan);
			} else {
				getCurrentEditText().setText(msg);
			}
			getCurrentEditText().setSelection(msg.length());
		}
	}

	/**
	 * Sends an animated smiley by its id string straight away, without touching the input text;
	 * empty names are ignored.
	 */
	final void sendGif(String gifName) {
		if (!TextUtils.isEmpty(gifName)) {
			final YWMessage message = YWMessageChannel
					.createTBGifMessage(gifName);
			reply.sendMessage(message);
		}
	}

	/**
	 * Callback that receives every outgoing message and the bar's prepare, click and text-change
	 * events.
	 */
	IChattingReply reply;
	private ViewGroup mSmileLayout;
	private View mContentView;
	private View radioGroup;
	private RadioButton mEmotion;
	String mCurrentText;
	NormalChattingDetailPresenter mPresenter;

	/**
	 * Reapplies the max line count and, when mCurrentText has text, loads it as smiley spans with
	 * the cursor at its end.
	 */
	final void setContentText() {
		EditText editText = getCurrentEditText();
		editText.setMaxLines(edittextMaxLines);
		if (smilyManager != null && !TextUtils.isEmpty(mCurrentText)) {
			CharSequence contentSpan = smilyManager.getSmilySpan(
					context,
					mCurrentText,
					(int) context.getResources()
							.getDimension(
									ResourceLoader.getIdByName(context,
											"dimen", "aliwx_smily_column_width")));
			if (contentSpan != null) {
				editText.setText(contentSpan);
			} else {
				editText.setText(mCurrentText);
			}
			editText.setSelection(mCurrentText.length());
		}
	}

	/**
	 * The animated page is built once, on the first VISIBLE call that has a smiley cache: 8 items
	 * per screen in 2 rows of 4, so item 10 lands on screen 1, row 0, column 2. Each item view's
	 * id is its index, which SmilyGifOnTouchListener uses to pick the id to send.
	 */
	final void setGifSmilyVisible(int visible) {
		if (gifScroller == null && smilyManager != null && visible == View.VISIBLE) {
			gifScroller = (ViewScroller) mSmileLayout
					.findViewById(ResourceLoader.getIdByName(context, "id", "gif_smily_scroller"));
			int[] gifArray = smilyManager.gifResArray;
			if (gifArray != null) {
				int length = gifArray.length;
				LinearLayout layout = null;
				LinearLayout line = null;
				LayoutParams screenWeightParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
				LayoutParams lineWeightParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f);
				LayoutParams screenParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				for (int i = 0; i < length; i++) {
					// A new screen starts every 8 items and is added to the scroller at its last
					// item or at the final item overall; rows follow the same pattern with 4.
					if (i % 8 == 0) {
						layout = new LinearLayout(context);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setWeightSum(2);
					}
					if (i + 1 == length || (i + 1) % 8 == 0) {
						gifScroller.addView(layout, screenParams);
					}
					if (i % 4 == 0) {
						line = new LinearLayout(context);
						line.setOrientation(LinearLayout.HORIZONTAL);
						line.setWeightSum(4);
					}
					if ((i + 1) % 4 == 0 || i + 1 == length) {
						layout.addView(line, lineWeightParams);
					}
					LinearLayout linearLayout = (LinearLayout) inflator.inflate(
							ResourceLoader.getIdByName(context, "layout",
									"aliwx_gif_smily_item"), null);
					linearLayout.setId(i);
					ImageView image = (ImageView) linearLayout
							.findViewById(ResourceLoader.getIdByName(context,
									"id", "gif"));
					image.setImageResource(gifArray[i]);
					linearLayout
							.setOnTouchListener(new SmilyGifOnTouchListener());
					line.addView(linearLayout, screenWeightParams);
				}
				// Restores the saved page once the screens exist.
				int currentScreen = selectedGifSmilyPage;
				gifScroller.scrollToScreen(currentScreen);
			}
		}
		// The page control follows whichever scroller was last made visible.
		if (visible == View.VISIBLE) {
			smilyControl.bindScrollViewGroup(gifScroller);
		}
		if (gifScroller != null) {
			gifScroller.setVisibility(visible);
		}

	}

	public static final int IMAGE_CAMERA_WITH_DATA = 3;

	/**
	 * Only unchecks the toggle; hideGridView hides the grid itself.
	 */
	final void hideExpandWindow() {
		mExpandView.setChecked(false);
	}
	
	/**
	 * Only unchecks the smiley toggle; hideSmily hides the panel itself.
	 */
	final void hideFaceWindow(){
		mFaceView.setChecked(false);
	}

	/**
	 * Called from MyHandler after the 200 ms delay. The first call inflates the grid stub, builds
	 * its items and wires clicks; later calls only make the grid visible again.
	 */
	final void showGridView() {
		if (mGridView == null) {
			mGridView = (GridView) ((ViewStub) mContentView
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"reply_gridview_stub"))).inflate();
			mGridList = new ArrayList();
			initGridList();
			mGridAdapter = new ChattingReplayBar.GridViewAdapter();
			mGridView.setAdapter(mGridAdapter);
			mGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View v, int position,
						long id) {
					int itemId = (int) id;
					switch (itemId) {

					case ID_ALBUM: {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Button", "Photo");
						UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0L, map, "Chat");
						// A free-space value from 0 up to, but not including, 2 blocks the action
						// with a toast; a negative value does not block it.
						long left = Util.getSDFreeSize();
						if (left >= 0 && left < 2) {

							NotificationUtils.showToast(
									ResourceLoader.getIdByName(context,
											"string",
											"aliwx_no_enough_sdcard_size"),
									context);
							return;
						}
						// The album result comes back to onActivityResult with
						// PHOTO_PICKED_WITH_DATA.
						MediaTools.startAlbumActivity(context, mFragment,
								PHOTO_PICKED_WITH_DATA);
						reply.onPrepareMsg(1);
						break;
					}
					case ID_CAMERA: {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Button", "SelectPicture");
						UTWrapper.commitCustomUTEvent(24227, "OpenIM", 0L, map, "Chat");
						long left = Util.getSDFreeSize();
						if (left >= 0 && left < 2) {

							NotificationUtils.showToast(
									ResourceLoader.getIdByName(context,
											"string",
											"aliwx_no_enough_sdcard_size"),
									context);
							return;
						}
						// The camera item deletes images through SdcardUtils on a pool thread and
						// shows a toast when that reports success.
						WXThreadPoolMgr.getInstance().doAsyncRun(
								new Runnable() {
									@Override
									public void run() {
										if (SdcardUtils.deleteImages(context)) {
											NotificationUtils
													.showToast(
															ResourceLoader
																	.getIdByName(
																			context,
																			"string",
																			"aliwx_delete_temp_image_successfully"),
															context);
										}
									}
								});
						// Both built-in items tell the callback that a message is being prepared,
						// with code 1.
						reply.onPrepareMsg(1);
						break;
					}
					default:
						break;
					}
					
					// Runs for every click, built-in items included. An extra item matches when
					// its stored id equals the clicked id, which getItemId takes from the item's
					// stored id.
					if(mFragment instanceof AspectChattingFragment){
						AspectChattingFragment fragment = (AspectChattingFragment) mFragment;
						if((extraItemMapList != null) && !extraItemMapList.isEmpty()){
							Iterator iterator = extraItemMapList.iterator();
							ReplyBarItem item;
							HashMap map;
							while((null != iterator) && iterator.hasNext()){
								map = (HashMap) iterator.next();
								int itemIndex = (Integer) map.get(ItemId);
								if(itemId == itemIndex){
									item = new ReplyBarItem();
									// The reported id is the stored id minus REPLY_BAR_ID_INDEX.
									item.setItemId(itemIndex - REPLY_BAR_ID_INDEX);
									item.setItemImageRes((Integer) map.get(ItemImage));
									item.setItemLabel((String) map.get(ItemText));
									fragment.onReplyBarItemClick(item, mPresenter.getConversation());
								}
							}
						}
					}

				}
			});
		}
		mGridView.setVisibility(View.VISIBLE);
	}

	final void hideGridView() {
		// Cancelling a pending EXPAND_SHOW keeps a scheduled opening from showing the grid after
		// it was closed.
		handler.removeMessages(EXPAND_SHOW);
		if (mGridView != null) {
			mGridView.setVisibility(View.GONE);
		}
	}

	final void showKeyboard() {
		// Both pending panel openings are cancelled first, so a panel cannot appear over the
		// keyboard. In voice mode (currentTextInput false) the keyboard is not shown.
		handler.removeMessages(EXPAND_SHOW);
		handler.removeMessages(FACE_SHOW);
		if (currentTextInput) {
			mInputText.requestFocus();
			imm.showSoftInput(mInputText, InputMethodManager.SHOW_FORCED);
		}
	}

	
	/**
	 * Called from MyHandler for FACE_SHOW. It closes the grid, then on first use inflates the
	 * smiley layout and the radio group from their stubs and wires the page callback and the two
	 * radio buttons.
	 */
	final void showSmilyImage() {
		hideGridView();
		hideExpandWindow();
		if (mSmileLayout == null) {
			mSmileLayout = (ViewGroup) ((ViewStub) mContentView
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"smile_layout_stub"))).inflate();
			smilyControl = (PageControlView) mSmileLayout
					.findViewById(ResourceLoader.getIdByName(context, "id", "scrollerControl"));
			smilyControl
					.setScrollToScreenCallback(new PageControlView.scrollSreenCallback() {

						@Override
						public void callback(int currentScreen) {
							// Writes to the field of the page type that is current, so the normal
							// and animated pages each keep their own position.
							if (selectedSmily == PAGE_SMILY_GIF) {
								selectedGifSmilyPage = currentScreen;
							} else {
								selectedSmilyPage = currentScreen;
							}
						}

					});
			ViewStub viewStub = (ViewStub) mContentView
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"radioGroupStub"));
			radioGroup = (View) viewStub.inflate();
			smilyButton = (RadioButton) (radioGroup
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"smily_radio")));
			smilyButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						setSmilyVisible(View.VISIBLE);
						selectedSmily = PAGE_SMILY_NORMAL;
						setGifSmilyVisible(View.GONE);
					}
				}

			});
			gifButton = (RadioButton) (radioGroup
					.findViewById(ResourceLoader.getIdByName(context, "id",
							"gif_radio")));
			gifButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						setSmilyVisible(View.GONE);
						selectedSmily = PAGE_SMILY_GIF;
						setGifSmilyVisible(View.VISIBLE);
					}
				}

			});

		}
		// Accounts for which isWXAccount is false see only the normal smilies; the radio group and
		// page control are hidden.
		if (!WXAPI.getInstance().isWXAccount()) {
			radioGroup.setVisibility(View.GONE);
			smilyControl.setVisibility(View.GONE);
			smilyButton.setVisibility(View.GONE);
			gifButton.setVisibility(View.GONE);
			setSmilyVisible(View.VISIBLE);
			setGifSmilyVisible(View.GONE);
		} else {
			radioGroup.setVisibility(View.VISIBLE);
			smilyControl.setVisibility(View.VISIBLE);
			// With neither button checked, checking one fires its listener, which shows the
			// matching page. When one is already checked, setChecked would not fire the listener,
			// so visibility is set directly.
			if (!smilyButton.isChecked() && !gifButton.isChecked()) {
				if (selectedSmily == PAGE_SMILY_NORMAL) {
					smilyButton.setChecked(true);
				} else {
					gifButton.setChecked(true);
				}
			} else {
				if (gifButton.isChecked()) {
					setSmilyVisible(View.GONE);
					setGifSmilyVisible(View.VISIBLE);
				} else if (smilyButton.isChecked()) {
					setSmilyVisible(View.VISIBLE);
					setGifSmilyVisible(View.GONE);
				}
			}
		}
		if (mEmotion != null) {
			mEmotion.setChecked(true);
		}
		mSmileLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs mSmileLayout inflated, so it works only after showSmilyImage's first call. The normal
	 * page is built once: each screen holds 20 smileys plus a delete button, 21 cells in 3 rows of
	 * 7, and the last, shorter screen also ends with a delete button.
	 */
	final void setSmilyVisible(int visible) {
		if (smilyScroller == null) {

			smilyScroller = (ViewScroller) mSmileLayout
					.findViewById(ResourceLoader.getIdByName(context, "id", "smily_scroller"));
			String[] meanings = smilyManager.getMeanings();
			String[] shortCuts = smilyManager.getShortCuts();
			if (meanings != null && shortCuts != null) {
				int length = shortCuts.length;
				LinearLayout layout = null;
				LinearLayout line = null;
				LayoutParams screenWeightParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
				LayoutParams lineWeightParams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
				LayoutParams lineParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0f);
				LayoutParams screenParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				// Counts the delete buttons placed so far, shifting row breaks by one cell per
				// finished screen. Trace: item 19 raises it to 1 and closes the row 14 to 19 with
				// the delete button; item 20 then starts a row because 20 plus 1 is a multiple of
				// 7, and rows on that screen start at items 20, 27 and 34.
				int delteScreenCount = 0;
				for (int i = 0; i < length; i++) {
					if (i % 20 == 0) {
						layout = new LinearLayout(context);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setWeightSum(3);
					}
					if (i + 1 == length || (i + 1) % 20 == 0) {
						smilyScroller.addView(layout, screenParams);
						++delteScreenCount;
					}
					if ((i + delteScreenCount) % 7 == 0) {
						line = new LinearLayout(context);
						line.setOrientation(LinearLayout.HORIZONTAL);
						line.setWeightSum(7);
					}
					if ((i + 1 + delteScreenCount) % 7 == 0 || (i + 1) == length) {
						layout.addView(line, lineParams);
					}
					LinearLayout linearLayout = (LinearLayout) inflator.inflate(
							ResourceLoader.getIdByName(context, "layout",
									"aliwx_smily_item"), null);
					linearLayout.setId(i);
					ImageView image = (ImageView) (linearLayout
							.findViewById(ResourceLoader.getIdByName(context,
									"id", "image")));
					// The view id is the item index, which SmilyOnTouchListener uses to look up
					// the shortcut.
					image.setImageResource(smilyManager.smileResArray[i]);
					linearLayout
							.setOnTouchListener(new SmilyOnTouchListener(shortCuts));

					line.addView(linearLayout, screenWeightParams);
					// A delete button ends each full screen and the final one. Its touch listener
					// handles single deletes, and its long click starts the repeat.
					if ((i + 1) == length || (i + 1) % 20 == 0) {
						View deleteLayout = inflator
								.inflate(
										ResourceLoader.getIdByName(context,
												"layout",
												"aliwx_smily_delete_button"),
										null);
						Button deleteButton = (Button) deleteLayout
								.findViewById(ResourceLoader.getIdByName(
										context, "id", "deleteButton"));
						deleteButton
								.setOnTouchListener(new DeleteOnTouchListener());
						deleteButton
								.setOnLongClickListener(new OnLongClickListener() {
									@Override
									public boolean onLongClick(View view) {
										handler.post(deleteSmilyRunnable);
										return true;
									}
								});
						line.addView(deleteLayout, lineWeightParams);
					}

				}
				// Restores the saved page once the screens exist.
				int currentScreen = selectedSmilyPage;
				smilyScroller.scrollToScreen(currentScreen);
			}

		}
		if (visible == View.VISIBLE) {
			smilyControl.bindScrollViewGroup(smilyScroller);
		}
		smilyScroller.setVisibility(visible);

	}

	/**
	 * Only stores collaborators and takes the shared SmilyCache. Views and listeners are set up by
	 * initReplyBar, which must run before any other method.
	 */
	public ChattingReplayBar(Activity context, Fragment fragment,
			View contentView, IChattingReply reply, String cacheKey, NormalChattingDetailPresenter presenter) {
		mCacheKey = cacheKey;
		this.reply = reply;
		this.mFragment = fragment;
		smilyManager = SmilyCache.getInstance();
		this.context = context;
		mContentView = contentView;
		this.mPresenter = presenter;
		pageName = "Chat";
	}
	
	private String pageName;

	/**
	 * Wires every control once, reads the saved smiley choices for the login user, restores the
	 * draft, and applies the text or voice layout from the static currentTextInput.
	 */
	public void initReplyBar() {
		RecordButton button = (RecordButton) mContentView
				.findViewById(ResourceLoader.getIdByName(context, "id", "chat_record"));
		ViewStub recordBarStub = (ViewStub) mContentView
				.findViewById(ResourceLoader.getIdByName(context, "id", "record_dialog_stub"));
		recordBar = new ChattingRecordBar(context, button, recordBarStub,
				reply);
		// Keys carry the login user id, so each account keeps its own choice.
		selectedGifSmilyPage = PrefsTools.getIntPrefs(context,
				"replybar_selected_gif_page"
						+ WXAPI.getInstance().getLoginUserId());
		selectedSmily = PrefsTools.getIntPrefs(context,
				"replybar_selected_smily"
						+ WXAPI.getInstance().getLoginUserId());
		selectedSmilyPage = PrefsTools.getIntPrefs(context,
				"replybar_selected_smily_page"
						+ WXAPI.getInstance().getLoginUserId());
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		edittextMaxLines = context.getResources()
                .getInteger(
                        ResourceLoader.getIdByName(context, "integer", "aliwx_max_chat_inputtext_lines"));
		mExpandView = (CheckBox) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "reply_bar_expand"));
		// By the time onClick runs, the CheckBox has already toggled. Checking schedules the grid
		// 200 ms later and closes the smiley panel; unchecking closes the grid and shows the
		// keyboard again.
		mExpandView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mExpandView.isChecked()) {
					mExpandView.setChecked(true);
					handler.sendEmptyMessageDelayed(EXPAND_SHOW, 200);
					hideFaceWindow();
					hideSmily();
				} else {
					hideExpandWindow();
					hideGridView();
					showKeyboard();
				}
			}
		});
		mRecordView = (CheckBox) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "reply_bar_record"));
		mRecordView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final boolean checked = mRecordView.isChecked();
				// Voice mode: the input drops to one line and hides, the record bar shows, and the
				// keyboard and both panels close. Because currentTextInput is static, the mode
				// carries over to the next bar that is created.
				if (checked) {
					recordBar.setTextTip(true);
					currentTextInput = false;
					mInputText.setVisibility(View.GONE);
					mInputText.setMaxLines(1);
					recordBar.setVisibility(View.VISIBLE);
					mSendButton.setVisibility(View.GONE);
					hideKeyBoard();
					hideFaceWindow();
					hideGridView();
					hideSmily();
				} else {
					currentTextInput = true;
					hideRecordWindow();
					showKeyboard();
					
				}
			}
		});

		mFaceView = (CheckBox) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "face_button"));
		mFaceView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled, as for mExpandView: checked opens the smiley
				// panel, unchecked closes it.
				if (mFaceView.isChecked()) {
					handler.removeMessages(EXPAND_SHOW);
					handler.sendEmptyMessageDelayed(FACE_SHOW, 200);
				} else {
					handler.removeMessages(FACE_SHOW);
					hideSmily();
				}
			}
		});
		mInputText = (ClipboardEditText) mContentView
				.findViewById(ResourceLoader.getIdByName(context, "id",
						"chat_inputtext"));
		// The host activity must implement ImageViewerListener, since it is cast here.
		ImageViewerPasteListener pasteListener = new ImageViewerPasteListener(
				(ImageViewerListener) context);
		mInputText.requestFocus();
		// The bar itself is the touch listener, so any touch closes the panels before the field
		// handles it.
		mInputText.setOnTouchListener(this);
		mInputText.addTextChangedListener(new MyTextWatcher());
		mInputText.setOnPasteListener(pasteListener);
		// Tapping the field closes the smiley panel and shows the keyboard.
		mInputText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideFaceWindow();
				hideSmily();
				showKeyboard();
			}
		});
		mSendButton = (Button) mContentView.findViewById(ResourceLoader
				.getIdByName(context, "id", "chat_send"));
		mSendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onSendMsg();
			}
		});
		// The draft is restored after the text watcher is attached, so the send or record button
		// updates to match the restored text.
		recoverCacheMsg();
		if(currentTextInput){
			hideRecordWindow();
		}else{
			mInputText.setVisibility(View.GONE);
			mInputText.setMaxLines(1);
			recordBar.setVisibility(View.VISIBLE);
			mSendButton.setVisibility(View.GONE);
			mRecordView.setChecked(true);
		}
	}

	/**
	 * Static: one text or voice choice is shared by every ChattingReplayBar in the process; true
	 * means text.
	 */
	static boolean currentTextInput = true;

	/**
	 * Counterpart of initReplyBar: it recycles the smiley cache, saves the three smiley choices
	 * under the user's keys, caches the current draft for recoverCacheMsg, and hides the keyboard.
	 */
	public void onPause() {
		if (smilyManager != null) {
			smilyManager.recycle();
		}
		PrefsTools.setIntPrefs(context,
				"replybar_selected_gif_page"
						+ WXAPI.getInstance().getLoginUserId(),
				selectedGifSmilyPage);
		PrefsTools.setIntPrefs(context, "replybar_selected_smily"
				+ WXAPI.getInstance().getLoginUserId(), selectedSmily);
		PrefsTools.setIntPrefs(context,
				"replybar_selected_smily_page"
						+ WXAPI.getInstance().getLoginUserId(),
				selectedSmilyPage);
		mCacheMsg.put(mCacheKey + WXAPI.getInstance().getLoginUserId()
								, getCurrentEditText().getText().toString());
		hideKeyBoard();
	}

	/**
	 * Passes cleanup to the record bar only.
	 */
	public void recycle() {
		recordBar.recycle();
	}

	
	/**
	 * Switches back to the text layout. The send button shows when the field holds text and the
	 * record toggle shows when it is empty, the same rule MyTextWatcher applies.
	 */
	final void hideRecordWindow() {
		mRecordView.setChecked(false);
		mInputText.setVisibility(View.VISIBLE);
		recordBar.setVisibility(View.GONE);
		mInputText.setMaxLines(edittextMaxLines);
			if(mInputText.getText().length() > 0){
				mSendButton.setVisibility(View.VISIBLE);
				mRecordView.setVisibility(View.GONE);
			}else{
				mRecordView.setVisibility(View.VISIBLE);
				mSendButton.setVisibility(View.GONE);
			}
	}

	/**
	 * Works whether or not each scroller has been built yet, because each block checks the views
	 * it touches; the whole layout is hidden last.
	 */
	final void hideSmily() {
		if (smilyControl != null && smilyScroller != null && radioGroup != null) {
			smilyControl.setVisibility(View.GONE);
			smilyScroller.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
		if (gifScroller != null && smilyControl != null
				&& radioGroup != null) {
			gifScroller.setVisibility(View.GONE);
			smilyControl.setVisibility(View.GONE);
			radioGroup.setVisibility(View.GONE);
		}
		if (mSmileLayout != null) {
			mSmileLayout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Closes one layer per call and reports whether anything was closed. The checks run in this
	 * order: a visible smiley scroller, then a visible grid, then a visible page control, which
	 * only hides the keyboard. False means nothing was open.
	 */
	public boolean hideReplyBar(){
		if((smilyScroller != null && smilyScroller.getVisibility() == View.VISIBLE) || (gifScroller != null && gifScroller.getVisibility() == View.VISIBLE)){
			hideFaceWindow();
			hideSmily();
			return true;
		}else if(mGridView != null && mGridView.getVisibility() == View.VISIBLE){
			hideExpandWindow();
			hideGridView();
			hideKeyBoard();
			return true;
		}else if(smilyControl != null && smilyControl.getVisibility() == View.VISIBLE){
			hideKeyBoard();
			return true;
		}
		return false;
	}

	final EditText getCurrentEditText() {
		return mInputText;
	}

	/**
	 * 延时显示扩展面板或表情面板的Handler
	 * 
	 */
	static class MyHandler extends Handler {
		private final ChattingReplayBar bar;

		MyHandler(ChattingReplayBar bar) {
			this.bar = bar;
		}

		@Override
		public void handleMessage(Message msg) {
			// These messages come from the expand and face toggles; showKeyboard, hideGridView,
			// onTouch and the opposite toggle remove them before they fire.
			switch (msg.what) {
			case EXPAND_SHOW:
				bar.showGridView();
				break;
			case FACE_SHOW:
				bar.showSmilyImage();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 文字编辑文字改变的监听类
	 * 
	 */
	class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			reply.onTextChanged(s, start, before, count);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Tells the callback whether the field is empty, then shows the send button for
			// non-empty text and the record toggle for empty text.
			reply.onTextIsEmpty(mInputText.getText().length() == 0);
			if(mInputText.getText().length() <= 0){
				mRecordView.setVisibility(View.VISIBLE);
				mSendButton.setVisibility(View.GONE);
			}else{
				mSendButton.setVisibility(View.VISIBLE);
				mRecordView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 回复栏扩展功能（拍照、相册等）的adapter类
	 * 
	 */
	class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mGridList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGridList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the item's stored id rather than its position; the click listener switches
			// on this value.
			return ((Integer) ((HashMap) mGridList.get(position)).get(ItemId)).intValue();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Reuses convertView when the grid offers one.
			if (convertView == null) {
				view = inflator.inflate(ResourceLoader.getIdByName(context, "layout",
						"aliwx_grid_item"), null);
			} else {
				view = convertView;
			}
			HashMap map = (HashMap) mGridList.get(position);
			ImageView image = (ImageView) view.findViewById(ResourceLoader
					.getIdByName(context, "id", "item_image"));
			image.setImageResource(((Integer) map.get(ItemImage))
					.intValue());
			TextView text = (TextView) view.findViewById(ResourceLoader
					.getIdByName(context, "id", "item_text"));
			text.setText((CharSequence) map.get(ItemText));
			return view;
		}

	}

	/**
	 * 点击表情的时候触发的监听器
	 * 
	 */
	class SmilyOnTouchListener implements View.OnTouchListener {
		String[] shortCuts;

		SmilyOnTouchListener(String[] shortCuts) {
			this.shortCuts = shortCuts;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP inserts, and every event is consumed, so one tap inserts once.
			if (event.getAction() == MotionEvent.ACTION_UP) {

				int index = v.getId();
				// The view id equals the item index set in setSmilyVisible; ids outside the
				// shortcut array are ignored.
				if (index >= 0 && index < shortCuts.length) {
					String meaning = shortCuts[index];
					appendTextToInputText(meaning, getCurrentEditText());
				}
			}
			return true;
		}

	}

	/**
	 * 点击动态表情时发送该表情的监听器
	 * 
	 */
	class SmilyGifOnTouchListener implements View.OnTouchListener {

		SmilyGifOnTouchListener() {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int index = v.getId();
				int[] extIdsArray = smilyManager.getGifExtIdsArray();
				if (extIdsArray != null && index >= 0
						&& extIdsArray.length > index) {
					// The numeric id is sent as its decimal string, so a value of 12 sends "12".
					sendGif(extIdsArray[index] + "");
				}
			}
			return true;
		}

	}

	/**
	 * 删除按钮的监听器
	 * 
	 */
	class DeleteOnTouchListener implements View.OnTouchListener {

		DeleteOnTouchListener() {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(deleteSmilyRunnable);
				break;
			case MotionEvent.ACTION_DOWN:
				deleteSmily();
				break;

			default:
				break;
			}
			// Not consumed, so the button still sees the touch and its long click starts the
			// repeat.
			return false;
		}

	}

	/**
	 * Two-step image flow. An album result (PHOTO_PICKED_WITH_DATA) or a camera result
	 * (CAMERA_WITH_DATA) opens the image viewer with code 4 or 3, and only when the activity
	 * implements ImageViewerListener. A result with code 4 or 3 then carries the viewer's extras
	 * into dealWithImage and closes the panels.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null) {

			Uri uri = data.getData();
			if (context instanceof ImageViewerListener) {
				ImageViewerListener realContext = (ImageViewerListener) context;
				realContext.showImageViewerFragment(IMAGE_PHOTO_PICKED_WITH_DATA,
						"action_show_album", uri);
			}

		} else if (requestCode == CAMERA_WITH_DATA) {
			File imageFile = this.imageTempFile;
			if (imageFile != null && context instanceof ImageViewerListener) {
				ImageViewerListener realContext = (ImageViewerListener) context;
				realContext.showImageViewerFragment(IMAGE_CAMERA_WITH_DATA,
						"action_show_photo", imageFile.getAbsolutePath());
			}
			imageTempFile = null;
		} else if (requestCode == IMAGE_PHOTO_PICKED_WITH_DATA) {
			hideWindow();
			dealWithImage(data);
		} else if (requestCode == IMAGE_CAMERA_WITH_DATA) {
			dealWithImage(data);
			hideWindow();
		}
	}

	/**
	 * Hides the keyboard for whichever view has focus; nothing happens when no view is focused.
	 */
	public void hideKeyBoard() {
		View focus = context.getCurrentFocus();
		if (focus != null) {
			this.imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * Closes both panels and unchecks both toggles, leaving the keyboard as it is.
	 */
	public void hideWindow() {
		this.hideExpandWindow();
		this.hideGridView();
		this.hideSmily();
		this.hideFaceWindow();
	}

	public boolean isPopupWindowShow() {
		return ((mGridView != null && mGridView.getVisibility() == View.VISIBLE)
				|| (mSmileLayout != null && mSmileLayout.getVisibility() == View.VISIBLE));
	}

	public void createImageMsg(String rawPath, String compressPath,
			String imgType, int rawSize, Rect rawRect, Rect compressRect) {
		// The width and height sent are those of the original image rect.
		YWMessage message = YWMessageChannel.createImageMessag(rawPath, compressPath,
				rawRect.width(), rawRect.height(), rawSize, imgType);
		
		reply.sendMessage(message);
	}

	/**
	 * Touch on the input: cancels pending panel openings, closes the panels, notifies the
	 * callback, and returns false so the EditText still places the cursor and raises its click.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		handler.removeMessages(EXPAND_SHOW);
		handler.removeMessages(FACE_SHOW);
		hideWindow();
		hideSmily();
		reply.onReplyBarClick();
		return false;
	}
}
