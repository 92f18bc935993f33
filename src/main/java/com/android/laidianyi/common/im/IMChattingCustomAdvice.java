/*
 * Customizes the IM chat screen for one-to-one conversations. getCustomTitleView inflates a title
 * bar with the guider's show name, the stored distance and call and avatar click handlers. It then
 * starts a lookup of the guider's mobile number. Clicking a URL in a chat shows a toast with that
 * URL. The activity and title fields are only stored and read through their accessors.
 */
package com.android.laidianyi.common.im;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.pointcuts.chatting.CustomChattingTitleAdvice;
import com.alibaba.mobileim.aop.pointcuts.chatting.OnUrlClickChattingAdvice;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.laidianyi.R;
import com.android.laidianyi.api.ApiClient;
import com.android.laidianyi.common.AppSession;
import com.android.laidianyi.widget.ConfirmDialog;
import com.u1city.module.common.AppLogger;
import com.u1city.module.util.PreferenceUtil;

public class IMChattingCustomAdvice extends BaseAdvice implements CustomChattingTitleAdvice,
        OnUrlClickChattingAdvice {
    static final String TAG = IMChattingCustomAdvice.class.getName();
    private Activity activity;
    private String title;
    /**
     * Set to true by every getGuiderMobile call, before its session check.
     */
    boolean isGettingMobile = false;
    ConfirmDialog confirmDialog;


    public IMChattingCustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }


    /**
     * Posts the call flow to the host activity's UI thread; the fragment must be attached, since a
     * detached fragment has no activity and act would be null.
     */
    final void callGuider(Fragment fragment) {
        Activity act = fragment.getActivity();
        act.runOnUiThread(new CallGuiderRunnable(this, act));
    }


    /**
     * Skips the request when there is no current user or user info; otherwise asks ApiClient for
     * the mobile of the user's guider id, with GuiderMobileCallback handling the reply.
     */
    private void getGuiderMobile(Fragment fragment) {
        isGettingMobile = true;

        if (AppSession.currentUser == null || AppSession.currentUser.getUserInfo() == null) {
            return;
        }

        ApiClient.getInstance().getGuiderMobile(AppSession.currentUser.getUserInfo().getGuiderId(),
                new GuiderMobileCallback(this, fragment));
    }


    private boolean isP2PChat(YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.P2P)
            return true;
        else
            return false;
    }

    public Activity getActivity() {
        return activity;
    }


    @Override
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        // Other conversation types get null, so this advice supplies no custom title view for
        // them.
        if (isP2PChat(conversation)) {

            AppLogger.debug("ChattingCustomAdvice","getCustomTitleView");

            View titleLayout = inflater.inflate(R.layout.custom_chatting_activity_title, null);

            TextView tv_guider_name = (TextView) titleLayout.findViewById(R.id.tv_guider_name);

            GuiderManager guideInfo = GuiderManager.getInstance();
            // Refresh runs only when logged in; the name is then read straight away from the
            // manager's current guider info.
            if(AppSession.isLoggedIn()){
                guideInfo.refreshGuiderInfo();
            }
            // Kept when guider info is missing or its show name is null or empty.
            String guiderName = "导购";
            if (guideInfo.getGuiderInfo() != null) {
                GuiderInfo guiderInfo = guideInfo.getGuiderInfo();
                if (guiderInfo.getShowName() != null && !guiderInfo.getShowName().isEmpty()) {
                    guiderName = guiderInfo.getShowName();
                }
            }
            tv_guider_name.setText(guiderName);

            ((ImageButton) titleLayout.findViewById(R.id.guider_call)).setOnClickListener(new TitleButtonClickListener(this, fragment));
            ((ImageView) titleLayout.findViewById(R.id.guider_avatar)).setOnClickListener(new TitleImageClickListener(this, fragment));

            TextView tv_distance = (TextView) titleLayout.findViewById(R.id.tv_distance);
            // Reads the "distance" preference, showing "0米" when none is stored.
            tv_distance.setText(PreferenceUtil.getString(fragment.getActivity(), "distance", "0米"));

            // A new mobile lookup starts every time a P2P title view is built.
            getGuiderMobile(fragment);

            return titleLayout;
        }

        return null;
    }


    public String getTitle() {
        return title;
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String uri, YWConversation conversation) {
        // 返回false，使用IM默认的动作处理。
        Toast.makeText(fragment.getActivity(), "用户点击了url:" + uri,Toast.LENGTH_LONG).show();
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
