/*
 * Android service that gives every binding client the same InetIOBinder and prepares the shared
 * InetIO state that binder relies on. On each bind it records whether the ACTION_WXSERVICE action
 * was used. It also copies the app id, debug flag and IM version from the intent extras into
 * InetIO. While IMChannel has no context, it loads the native library. onCreate wires a
 * DataNetworkManager and an ImageMsgPacker into InetIO and notifies any registered listener, and
 * onDestroy releases the network manager and cancels the alarm. isAllowUid checks callers against
 * mAllowUids, and searchEgo looks up a context in the static sCTXMap.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.util.SoInstallMgrSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InetIOService extends Service {
	private static final String TAG = "InetIOService";
	public static final String EXTRA_APPID = "extra_appid";
	public static final String EXTRA_DEBUG = "extra_debug";
	public static final String EXTRA_IMVERSION = "extra_imversion";
	boolean mWxInBound = false;
	/**
	 * Single process-wide listener: registering replaces any previous one, and onCreate notifies
	 * it only if it was set before the service was created.
	 */
	private static IWXSysListener sListener;
	/**
	 * Incremented by onBind and onRebind and decremented by onUnbind; it is only logged.
	 */
	private int mBoundCount;
	DataNetworkManager mDataNetworkManager;
	Map mListeners = new ConcurrentHashMap();
	/**
	 * Created in onCreate and shared by InetIO and every StubChannelCallback built in
	 * getStubCallback.
	 */
	IImageMsgPacker mPacker;
	/**
	 * Checked inside isAllowUid while holding this list's own monitor.
	 */
	List mAllowUids = new ArrayList(5);
	/**
	 * Static, so whichever bind ran last decides what isWxService reports.
	 */
	private static boolean sIsWxService = false;
	
	/**
	 * One binder object, returned from every onBind call.
	 */
	private InetIOBinder impl = new InetIOBinder(this);

	/**
	 * Any cmd outside the five codes below returns the given callback unchanged, so the result is
	 * always usable. The wrapper also keeps the context, the InetIO singleton, sessionId and
	 * version.
	 */
	final IIChannelCallback getStubCallback(WXContextDefault wxcd, int cmd, int sessionId, int version, IIChannelCallback callback) {
		IIChannelCallback result = callback;
		
		// these commands get a stub callback that carries the message packer
		if(cmd==16777245 || cmd==16777745 || cmd==67108865 || cmd==16777332 || cmd==16777345){
			StubChannelCallback stubCallback = new StubChannelCallback(callback, wxcd, InetIO.getInstance(), sessionId, version);
			stubCallback.setPacker(mPacker);
			result = stubCallback;
		}
		
		return result;
	}

	/**
	 * When the uid is missing, calls introduceMe once on the binder and then checks again, so the
	 * answer reflects whatever that call changed. A RemoteException is only logged, and the second
	 * check still decides the result.
	 */
	final boolean isAllowUid(int uid) {
		synchronized (mAllowUids) {
			if (!mAllowUids.contains(uid) && impl != null) {
				try {
					impl.introduceMe("");
					WxLog.w(TAG, "retry introduceMe");
				} catch (RemoteException e) {
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
			boolean result = mAllowUids.contains(uid);
			WxLog.i(TAG, uid + "is allow? " + result);
			return result;
		}
	}

	static boolean isWxService() {
		return sIsWxService;
	}

	/**
	 * Builds a comma list with a trailing comma; for example, uids 1000 and 1001 give
	 * "1000,1001,".
	 */
	final String printAllowUids() {
		StringBuilder builder = new StringBuilder();
		for (Integer uid : (List<Integer>) mAllowUids) {
			builder.append(uid).append(",");
		}
		return builder.toString();
	}

	private static void setWxService(boolean wxService) {
		sIsWxService = wxService;
	}
	
	public static void registerListener(IWXSysListener listener) {
		sListener = listener;
	}

	public static void unRegisterListener() {
		sListener = null;
	}

	/**
	 * Static, process-wide map of contexts; searchEgo casts each value to WXContextDefault.
	 */
	static Map sCTXMap = new ConcurrentHashMap(1);

	@Override
	public IBinder onBind(Intent intent) {

		String action = intent.getAction();
		// Any other action, including none, clears the flag, so each bind overwrites the previous
		// bind's choice.
		if(action!=null && action.equals("com.alibaba.mobileim.ACTION_WXSERVICE")){
			setWxService(true);
		}else{
			setWxService(false);
		}
		mBoundCount += 1;
		
		// Only app type 0 takes its app id from the intent; a missing extra yields 0.
		if (IMChannel.getAppType() == 0) {
			int appId = intent.getIntExtra(EXTRA_APPID, 0);
			InetIO.setAppId(appId);
		}
		
		// When IMChannel.DEBUG is already true, the intent extra is ignored and InetIO.setDebug is
		// not called.
		boolean debug = IMChannel.DEBUG;
		if (!debug) {
			debug = intent.getBooleanExtra(EXTRA_DEBUG, false);
			InetIO.setDebug(debug);
		}
		
		// Native setup runs only while IMChannel reports no context.
		if (IMChannel.getContext() == null) {
			
			InetIO.setContext(this);
			
			com.alibaba.util.SoInstallMgrSdk.init(this);
			
			try {
				// After an UnsatisfiedLinkError the load is retried once after one second, and a
				// second failure propagates. NoClassDefFoundError, and an interrupt during the
				// wait, are rethrown as UnsatisfiedLinkError.
				SoInstallMgrSdk.initSo("inet", 14310674);
			}catch(UnsatisfiedLinkError e) {
				WxLog.e(TAG, "load inet so err.");
				try {
					Thread.sleep(1000);
					SoInstallMgrSdk.initSo("inet", 14310674);
				} catch (InterruptedException e1) {
					WxLog.w(TAG, e1);
					throw new UnsatisfiedLinkError("InterruptedException");
				}
			} catch (NoClassDefFoundError e) {
				WxLog.w(TAG, e);
				throw new UnsatisfiedLinkError("cert check error.");
			}
			// Reached only when initSo returned without throwing.
			InetIO.nsetDebugFlag(debug);
		}

		if (IMChannel.getIMVersion() == null) {
			// A missing extra passes null here.
			InetIO.setImVersion(intent.getStringExtra(EXTRA_IMVERSION));
		}
		WxLog.i(TAG, "onBind, It's wx service?"+isWxService());
		return impl;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		WxLog.i(TAG, "Service_oncreate");

		// Only for debug builds of app type 2: off the main thread, every stored contact whose
		// account passes isNotFakeAccount is passed to friendAdded.
		if (IMChannel.DEBUG && IMChannel.getAppType() == 2) {
			WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {

				@Override
				public void run() {

					WXContactsManager manager = new WXContactsManager();
					ArrayList<WXContactPO> contacts = manager.get();
					if (contacts != null && !contacts.isEmpty()) {

						for (int i = 0; i < contacts.size(); i++) {

							String account = contacts.get(i).getAccount();

							if (StringUtils.isNotFakeAccount(account)) {
								manager.friendAdded(account, false);
								WxLog.d(TAG, "addChannelFriend:" + account);
							}
						}
					}
				}
			});

		}

		InetIO inet = InetIO.getInstance();
		// Initialised with this service here and released with it in onDestroy.
		mDataNetworkManager = DataNetworkManager.getInstance();
		mDataNetworkManager.init(this);
		mPacker = new ImageMsgPacker(this);
		inet.setImageMsgPacker(mPacker);

		if (sListener != null)
			try {
				// The listener receives service_state with value 0 once per onCreate.
				sListener.onWXSysEvent(WXType.WXSysEventType.service_state.getValue(), 0);
			} catch (RemoteException e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
	}

	@Override
	public void onDestroy() {
		WxLog.i(TAG, "onDestroy");
		AlarmReceiver.cancelAlarm(getApplicationContext());
		mDataNetworkManager.release(this);
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		mBoundCount += 1;

		WxLog.i(TAG, "onRebind, mBoundCount:" + mBoundCount);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		mBoundCount -= 1;

		WxLog.i(TAG, "onUnbind, mBoundCount" + mBoundCount);

		// Returning true makes the system call onRebind for later binds, which is where
		// mBoundCount is raised again.
		return true;
	}

	/**
	 * Returns a context whose id or account matches under AccountUtils.equalAccount, or null when
	 * none matches or the map is empty. The id test skips a null id or account, but the account
	 * test receives them as they are.
	 */
	static WXContextDefault searchEgo(String account) {
		WXContextDefault result = null;
		for (IEgoAccount ego : (Collection<IEgoAccount>)sCTXMap.values()) {
			WXContextDefault ctxEgo = (WXContextDefault) ego;
			String id = ctxEgo.getId(0);
			if (((id != null && account != null && AccountUtils.equalAccount(id, account)))
					|| AccountUtils.equalAccount(ctxEgo.getAccount(0), account)) {
				result = ctxEgo;
				break;
			}
		}
		return result;
	}
}
