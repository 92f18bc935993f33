/*
 * Builds the popup content in code: a header holding a title and a confirm button, above three
 * equal-width WheelView lists filled from the nested REGIONS table. Choices cascade. A province
 * click calls fillCities, which refills the city list and then calls fillDistricts for its first
 * city. A city click refills the districts for the province currently chosen. Each refill resets
 * its list to the first option, so the three positions keep pointing into one table entry, and
 * confirm maps them back through REGIONS to names for the listener.
 */
package com.u1city.module.widget.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Province / city / district choice in three lists side by side, from a small built-in region list, for a popup.
 * Choosing a province refills the cities, choosing a city the districts; confirm reports the three names (none
 * contains a space).
 */
public class RegionWheelPicker {

	/**
	 * Called only from confirm, and only when a listener is set and all three lists have a choice.
	 */
	public interface OnRegionSelectedListener {
		void onRegionSelected(String province, String city, String district);
	}

	/** Each entry: province, then per city {city, district...}. */
	private static final String[][][] REGIONS = {
			{ { "北京市" }, { "北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区" } },
			{ { "上海市" }, { "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区" } },
			{ { "广东省" }, { "广州市", "天河区", "越秀区", "海珠区" }, { "深圳市", "福田区", "南山区", "罗湖区" } },
			{ { "浙江省" }, { "杭州市", "上城区", "西湖区", "滨江区" }, { "宁波市", "海曙区", "江北区", "鄞州区" } },
			{ { "福建省" }, { "福州市", "鼓楼区", "台江区", "仓山区" }, { "厦门市", "思明区", "湖里区", "集美区" } },
			{ { "四川省" }, { "成都市", "锦江区", "青羊区", "武侯区" } } };

	private final LinearLayout view;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final WheelView districtWheel;
	private OnRegionSelectedListener listener;

	public RegionWheelPicker(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 12 dp to pixels, rounded to the nearest whole pixel; at density 1.5 this gives
		// 18.
		int pad = (int) (12 * density + 0.5f);

		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(0xFFFFFFFF);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(pad, 0, 0, 0);
		header.setBackgroundColor(0xFFF2F2F2);
		TextView title = new TextView(context);
		title.setText("选择地区");
		title.setTextColor(0xFF333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Zero width with weight 1 lets the title take all the space to the left of the confirm
		// button.
		header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		header.addView(confirm, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.addView(header, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		districtWheel = new WheelView(context);
		for (WheelView wheel : new WheelView[] { provinceWheel, cityWheel, districtWheel }) {
			// Zero width with equal weights splits the row into three equal columns.
			wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// The wheel row is fixed at 220 dp tall, for example 440 px at density 2, and each wheel
		// fills that height.
		view.addView(wheels, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (220 * density + 0.5f)));

		List<String> provinces = new ArrayList<String>();
		for (String[][] province : REGIONS) {
			// Row 0 of each entry holds only the province name, so a position in this list equals
			// the index into REGIONS.
			provinces.add(province[0][0]);
		}
		provinceWheel.setItems(provinces);
		provinceWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				fillCities(position);
			}
		});
		cityWheel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// City indexes restart for each province, so the current province choice picks
				// which table entry the city position refers to.
				fillDistricts(provinceWheel.getSelected(), position);
			}
		});
		// Fills the cities and districts of the first province so the picker shows a complete
		// choice before any click.
		fillCities(0);
	}

	private void fillCities(int province) {
		List<String> cities = new ArrayList<String>();
		String[][] entry = REGIONS[province];
		// Starts at 1 to skip the province-name row, and each city row begins with the city name;
		// the third entry yields 广州市 and 深圳市.
		for (int i = 1; i < entry.length; i++) {
			cities.add(entry[i][0]);
		}
		cityWheel.setItems(cities);
		// A new city list resets to its first city, so that city's districts are loaded to match.
		fillDistricts(province, 0);
	}

	private void fillDistricts(int province, int city) {
		// city + 1 skips the province-name row; for example, province 2 with city 1 reads the 深圳市
		// row.
		String[] entry = REGIONS[province][city + 1];
		// subList(1, ...) drops the city name and leaves only the districts; WheelView copies them
		// into its own list.
		districtWheel.setItems(Arrays.asList(entry).subList(1, entry.length));
	}

	/** The content to put into a PopupWindow. */
	public View getView() {
		return view;
	}

	public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
		this.listener = listener;
	}

	private void confirm() {
		int province = provinceWheel.getSelected();
		int city = cityWheel.getSelected();
		int district = districtWheel.getSelected();
		// getSelected returns -1 when a list has nothing checked, and that value would index
		// outside REGIONS.
		if (listener == null || province < 0 || city < 0 || district < 0) {
			return;
		}
		String[] entry = REGIONS[province][city + 1];
		// district + 1 skips the city name at the start of the row.
		listener.onRegionSelected(REGIONS[province][0][0], entry[0], entry[district + 1]);
	}
}
