/*
 * Binds an activity's refund account views and converts between them and a RefundAccountModel. The
 * constructor finds the views and wires the radio group so that the checked kind shows its field
 * group and hides the other. collectRefundAccount reads only the checked kind's fields, and
 * validate checks that model against its type. setRefundAccount writes a model back into the
 * views.
 */
package com.android.laidianyi.common;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.laidianyi.R;
import com.android.laidianyi.model.RefundAccountModel;
import com.u1city.module.util.StringUtil;
import com.u1city.module.util.ToastUtil;

/**
 * The refund account block of a screen (layout_refund_account): Alipay (account, real name) or bank card (bank,
 * card number, holder); the chosen kind's fields are shown.
 */
public class RefundAccountForm {
	private final Activity activity;
	private final RadioGroup typeGroup;
	private final EditText alipayAccount;
	private final EditText alipayName;
	private final EditText bankName;
	private final EditText bankCard;
	private final EditText bankHolder;

	public RefundAccountForm(Activity activity) {
		this.activity = activity;
		typeGroup = (RadioGroup) activity.findViewById(R.id.refund_account_type_group);
		alipayAccount = (EditText) activity.findViewById(R.id.refund_alipay_account);
		alipayName = (EditText) activity.findViewById(R.id.refund_alipay_name);
		bankName = (EditText) activity.findViewById(R.id.refund_bank_name);
		bankCard = (EditText) activity.findViewById(R.id.refund_bank_card);
		bankHolder = (EditText) activity.findViewById(R.id.refund_bank_holder);
		// Registered before the check below, so that a change of the checked button made there
		// reaches this listener.
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any id other than the Alipay button, including -1 when nothing is checked, shows
				// the bank fields.
				boolean alipay = checkedId == R.id.refund_account_alipay;
				RefundAccountForm.this.activity.findViewById(R.id.refund_alipay_fields).setVisibility(alipay ? View.VISIBLE : View.GONE);
				RefundAccountForm.this.activity.findViewById(R.id.refund_bank_fields).setVisibility(alipay ? View.GONE : View.VISIBLE);
			}
		});
		// Starts on Alipay, so a form that is never touched collects a type 0 account.
		typeGroup.check(R.id.refund_account_alipay);
	}

	/** The account as filled in: type 0 Alipay, 1 bank card. */
	public RefundAccountModel collectRefundAccount() {
		RefundAccountModel account = new RefundAccountModel();
		// Any checked id but Alipay, even no button at all, gives a bank card account of type 1.
		if (typeGroup.getCheckedRadioButtonId() == R.id.refund_account_alipay) {
			account.setAccountType(0);
			// Values are trimmed, so a field holding only spaces is collected as "" and fails
			// validate.
			account.setAlipayAccount(alipayAccount.getText().toString().trim());
			account.setAlipayRealName(alipayName.getText().toString().trim());
		} else {
			account.setAccountType(1);
			account.setBankName(bankName.getText().toString().trim());
			account.setBankCardNo(bankCard.getText().toString().trim());
			account.setBankRealName(bankHolder.getText().toString().trim());
		}
		return account;
	}

	/** False, with a toast, when a field of the account's kind is empty. */
	public boolean validate(RefundAccountModel account) {
		// Only the first empty field is reported, checked in form order; any type other than 0 is
		// validated as a bank card.
		String missing = null;
		if (account.getAccountType() == 0) {
			if (StringUtil.isEmpty(account.getAlipayAccount())) {
				missing = "请填写支付宝账号";
			} else if (StringUtil.isEmpty(account.getAlipayRealName())) {
				missing = "请填写支付宝账户姓名";
			}
		} else if (StringUtil.isEmpty(account.getBankName())) {
			missing = "请填写开户银行";
		} else if (StringUtil.isEmpty(account.getBankCardNo())) {
			missing = "请填写银行卡卡号";
		} else if (StringUtil.isEmpty(account.getBankRealName())) {
			missing = "请填写持卡人姓名";
		}
		if (missing != null) {
			ToastUtil.show(activity, missing);
			return false;
		}
		return true;
	}

	/** Fills the form with the account (nothing for none). */
	public void setRefundAccount(RefundAccountModel account) {
		if (account == null) {
			return;
		}
		// Any type other than 0 checks the bank card button; all five fields are filled whatever
		// the type, so the hidden kind also keeps the model's values.
		typeGroup.check(account.getAccountType() == 0 ? R.id.refund_account_alipay : R.id.refund_account_bank);
		alipayAccount.setText(account.getAlipayAccount());
		alipayName.setText(account.getAlipayRealName());
		bankName.setText(account.getBankName());
		bankCard.setText(account.getBankCardNo());
		bankHolder.setText(account.getBankRealName());
	}
}
