package com.u1city.module.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of models. Its rows come from BaseListActivity.getItemView when its context is a BaseListActivity;
 * subclasses draw their own rows. Changing the models notifies the list.
 */
public class BaseListAdapter extends BaseAdapter {
	protected final Context context;
	/**
	 * The raw list is handed out by getModels; changes made through it reach the list only after
	 * notifyDataSetChanged.
	 */
	private final List models = new ArrayList();
	private Class<?> modelClass;
	private int kind;
	private String customerId;
	private String extra;
	private int type;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		// Out of range gives null instead of throwing.
		return position >= 0 && position < models.size() ? models.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (context instanceof BaseListActivity) {
			view = ((BaseListActivity) context).getItemView(position, convertView, parent);
		}
		// A plain empty View when nothing is drawn, because a list cannot take a null row.
		return view != null ? view : new View(parent.getContext());
	}

	/** The live list of models. */
	public List getModels() {
		return models;
	}

	public void setModels(List list) {
		models.clear();
		if (list != null) {
			models.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addModels(List list) {
		if (list != null) {
			models.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		models.clear();
		notifyDataSetChanged();
	}

	/** Element class the JSON pages are parsed into; without one the elements stay JSONObjects. */
	public void setModelClass(Class<?> modelClass) {
		this.modelClass = modelClass;
	}

	public Class<?> getModelClass() {
		return modelClass;
	}

	/**
	 * Takes one page of JSON (null = no data): parsed with the model class, then handed to the owning BaseListActivity
	 * (replace or append, paging with pageSize), or else put into this adapter directly. The other arguments are only kept.
	 */
	public void pairListData(String resultJson, int kind, int pageSize, boolean isRefresh, String customerId, String extra,
			int type) {
		this.kind = kind;
		this.customerId = customerId;
		this.extra = extra;
		this.type = type;
		List list = parseList(resultJson, modelClass);
		if (context instanceof BaseListActivity) {
			BaseListActivity activity = (BaseListActivity) context;
			// The caller's page size decides when paging ends; zero or less is ignored.
			activity.setPageSize(pageSize);
			activity.onLoadDataSuccess(list, isRefresh);
		} else if (isRefresh) {
			setModels(list);
		} else {
			addModels(list);
		}
	}

	/**
	 * A page of JSON as a list: a JSON array, or an object whose first array field is the list. Elements are converted
	 * to modelClass when it is given. Empty or unreadable text gives an empty list.
	 */
	public static List parseList(String json, Class<?> modelClass) {
		List list = new ArrayList();
		if (json == null || json.trim().length() == 0) {
			return list;
		}
		Object parsed;
		try {
			// OrderedField keeps keys in text order, so "first array field" means first in the
			// text.
			parsed = JSON.parse(json, Feature.OrderedField);
		} catch (RuntimeException e) {
			return list;
		}
		JSONArray array = null;
		if (parsed instanceof JSONArray) {
			array = (JSONArray) parsed;
		} else if (parsed instanceof JSONObject) {
			// Example: {"total":5,"list":[...],"tags":[...]} gives list.
			for (Object value : ((JSONObject) parsed).values()) {
				if (value instanceof JSONArray) {
					array = (JSONArray) value;
					break;
				}
			}
		}
		if (array == null) {
			return list;
		}
		for (Object element : array) {
			// Elements that are not objects, such as numbers or strings, are kept as they are.
			if (modelClass != null && element instanceof JSONObject) {
				list.add(((JSONObject) element).toJavaObject(modelClass));
			} else {
				list.add(element);
			}
		}
		return list;
	}
}
