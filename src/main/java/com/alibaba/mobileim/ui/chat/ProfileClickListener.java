/*
 * Click handler for views tagged with a user id under R.id.key: it asks the registered contact
 * profile callback for an Intent and starts it from the chatting fragment, doing nothing when the
 * callback or the Intent is null.
 */
package com.alibaba.mobileim.ui.chat;

import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.R;
import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;

class ProfileClickListener implements View.OnClickListener {
	final ChattingFragment fragment;
	
	ProfileClickListener(ChattingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		IYWContactProfileCallback contactProfileCallback = WXAPI.getInstance().getContactProfileCallback();
		if(contactProfileCallback != null) {
			final String userId = (String)v.getTag(R.id.key);
			Intent intent =  contactProfileCallback.onShowProfileActivity(userId);
			if(intent != null) {
				fragment.startActivity(intent);
			}
		}
	}

}
