/*
 * Holds one order's income record: trade id, creation text, order and income status strings,
 * income and real fee amounts, an info string and a list of item entries. Fields are public with
 * plain accessors, and toString prints the status, fee and info fields along with the list, which
 * renders through ArrayList's own toString.
 */
package com.android.laidianyi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderIncomeModel implements Serializable{
		public int beeTradeId;
		public String created;
		public String orderStatus;
		public String incomeStatus;
		public double incomeFee;
		public double realFee;
		public String incomeInfo;
		/**
		 * Raw ArrayList, so the compiler does not check element type; a reader must cast each
		 * element and gets a ClassCastException at the cast if it differs. For the record to
		 * serialize, every element must itself be Serializable.
		 */
		public ArrayList orderIncomeItemListModel;
		public int getBeeTradeId() {
			return beeTradeId;
		}
		public String getCreated() {
			return created;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public String getIncomeStatus() {
			return incomeStatus;
		}
		public double getIncomeFee() {
			return incomeFee;
		}
		public double getRealFee() {
			return realFee;
		}
		public String getIncomeInfo() {
			return incomeInfo;
		}
		public ArrayList getOrderIncomeItemListModel() {
			return orderIncomeItemListModel;
		}
		public void setBeeTradeId(int beeTradeId) {
			this.beeTradeId = beeTradeId;
		}
		public void setCreated(String created) {
			this.created = created;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public void setIncomeStatus(String incomeStatus) {
			this.incomeStatus = incomeStatus;
		}
		public void setIncomeFee(double incomeFee) {
			this.incomeFee = incomeFee;
		}
		public void setRealFee(double realFee) {
			this.realFee = realFee;
		}
		public void setIncomeInfo(String incomeInfo) {
			this.incomeInfo = incomeInfo;
		}
		public void setOrderIncomeItemListModel(
				ArrayList orderIncomeItemListModel) {
			// Stores the caller's list reference, not a copy, so later changes to that list show
			// through the getter.
			this.orderIncomeItemListModel = orderIncomeItemListModel;
		}
		
		@Override
		public String toString() {
			return "OrderIncomeModel [created=" + created + ", orderStatus="
					+ orderStatus + ", incomeStatus=" + incomeStatus
					+ ", incomeFee=" + incomeFee + ", realFee=" + realFee
					+ ", incomeInfo=" + incomeInfo
					+ ", orderIncomeItemListModel=" + orderIncomeItemListModel
					+ "]";
		}
		
}
