/*
 * A Serializable bean pair of category and sub-category, each with an id and name. The category
 * also has a goods count and a list of sub-categories. It has only no-argument constructors and
 * get/set pairs, which fits filling it by a bean mapper or by hand.
 */
package com.u1city.module.model;

import java.io.Serializable;
import java.util.List;

/** A goods category with its sub-categories (a sub-category named "全部" stands for the whole category). */
public class GoodsTypeModel implements Serializable {
	/**
	 * The UID is fixed to 1, so serialized copies stay readable while this version number is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * total is 0 until it is set.
	 */
	private int total;
	/**
	 * This is null until it is set; the getter returns the list as stored, not a copy.
	 */
	private List<SubGoodsTypeModel> subGoodsTypes;

	public GoodsTypeModel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** Number of goods in the category. */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<SubGoodsTypeModel> getSubGoodsTypes() {
		return subGoodsTypes;
	}

	public void setSubGoodsTypes(List<SubGoodsTypeModel> subGoodsTypes) {
		this.subGoodsTypes = subGoodsTypes;
	}

	/**
	 * Being a static nested class, it can be built and serialized without a GoodsTypeModel
	 * instance.
	 */
	public static class SubGoodsTypeModel implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;

		public SubGoodsTypeModel() {
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
