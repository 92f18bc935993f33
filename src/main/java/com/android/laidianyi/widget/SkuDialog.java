package com.android.laidianyi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.laidianyi.R;
import com.android.laidianyi.maputil.ImageOptionsFactory;
import com.android.laidianyi.model.ProDetailModel;
import com.android.laidianyi.model.ProPpathIdMapModel;
import com.android.laidianyi.model.ProSkuItemInfoModel;
import com.android.laidianyi.model.ProSkuPropsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses a SKU of a goods item: one row of values per property (colour, size...), the quantity (within the chosen
 * SKU's stock) and the action. A full choice of values stands for a SKU through the item's property paths
 * ("pid:vid;pid:vid"); a value that no SKU in stock has together with the values already chosen cannot be chosen.
 * An item without properties has the one SKU "0".
 * <p>
 * Modes: 0 add-to-cart and buy-now buttons, 1 a confirm button that buys now, 2 a confirm button that goes to the
 * confirm listener if one is set, else adds to the cart. An action closes the dialog, then reaches the listener.
 */
public class SkuDialog extends Dialog {
	/**
	 * Mode 0 has no constant; setMode and act treat any mode other than 1 and 2 as mode 0.
	 */
	private static final int MODE_BUY_NOW = 1;
	private static final int MODE_CONFIRM = 2;
	/** Goods exchanged for points: the price is in points and the quantity is always 1. */
	private static final int SOURCE_POINTS = 1;
	/** Stock of a SKU that the item does not tell. */
	private static final int UNKNOWN = -1;

	private final Activity activity;
	private final ImageView imageView;
	private final TextView titleView;
	private final TextView priceView;
	private final TextView stockView;
	private final TextView chosenView;
	private final LinearLayout propsLayout;
	private final View quantityLayout;
	private final TextView minusView;
	private final TextView quantityView;
	private final TextView plusView;
	private final Button addCartButton;
	private final Button buyNowButton;
	private final Button confirmButton;
	/** The value views of all rows; each one's tag is {property id, value id}. */
	private final List<TextView> chips = new ArrayList<TextView>();

	private SkuDialogListener listener;
	private View.OnClickListener confirmListener;
	private ProDetailModel detail;
	/**
	 * Only SOURCE_POINTS changes behaviour; any other value is treated as goods bought with money.
	 */
	private int source;
	private int mode;
	/** The chosen value id of each property id. */
	private final Map<String, String> chosen = new HashMap<String, String>();
	/**
	 * Held between 1 and a known stock; goods for points are forced to 1 on every refresh.
	 */
	private int quantity = 1;

	public SkuDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sku);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		imageView = (ImageView) findViewById(R.id.sku_image);
		titleView = (TextView) findViewById(R.id.sku_title);
		priceView = (TextView) findViewById(R.id.sku_price);
		stockView = (TextView) findViewById(R.id.sku_stock);
		chosenView = (TextView) findViewById(R.id.sku_chosen);
		propsLayout = (LinearLayout) findViewById(R.id.sku_props_layout);
		quantityLayout = findViewById(R.id.sku_quantity_layout);
		minusView = (TextView) findViewById(R.id.sku_minus);
		quantityView = (TextView) findViewById(R.id.sku_quantity);
		plusView = (TextView) findViewById(R.id.sku_plus);
		addCartButton = (Button) findViewById(R.id.sku_add_cart);
		buyNowButton = (Button) findViewById(R.id.sku_buy_now);
		confirmButton = (Button) findViewById(R.id.sku_confirm);

		// One listener serves every click; a view not matched below, the close view, only
		// dismisses.
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == minusView) {
					changeQuantity(-1);
				} else if (v == plusView) {
					changeQuantity(1);
				} else if (v == addCartButton || v == buyNowButton || v == confirmButton) {
					act((Button) v);
				} else {
					dismiss();
				}
			}
		};
		findViewById(R.id.sku_close).setOnClickListener(clicks);
		minusView.setOnClickListener(clicks);
		plusView.setOnClickListener(clicks);
		addCartButton.setOnClickListener(clicks);
		buyNowButton.setOnClickListener(clicks);
		confirmButton.setOnClickListener(clicks);
		// Mode 0 until setMode is called, so both buttons show.
		setMode(0);
	}

	public void setListener(SkuDialogListener listener) {
		this.listener = listener;
	}

	/** In mode 2 the confirm button goes to this listener (with the button) instead of adding to the cart. */
	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	/**
	 * The item to choose from; source 0 is goods bought with money, 1 goods exchanged for points. Values already
	 * chosen stay chosen when the new item still has them.
	 */
	public void setData(ProDetailModel detail, int source) {
		this.detail = detail;
		this.source = source;
		// A chosen value is kept only when the new item's property still lists it; the quantity is
		// not reset here.
		Map<String, String> kept = new HashMap<String, String>();
		for (ProSkuPropsModel prop : props()) {
			String value = chosen.get(prop.getPropId());
			if (value != null && indexOf(prop.getValueIds(), value) >= 0) {
				kept.put(prop.getPropId(), value);
			}
		}
		chosen.clear();
		chosen.putAll(kept);
		// buildProps must run before refresh, which colours the chips built here.
		buildProps();
		refresh();
	}

	public void setMode(int mode) {
		this.mode = mode;
		// True for mode 0 and for any unknown mode.
		boolean both = mode != MODE_BUY_NOW && mode != MODE_CONFIRM;
		addCartButton.setVisibility(both ? View.VISIBLE : View.GONE);
		buyNowButton.setVisibility(both ? View.VISIBLE : View.GONE);
		confirmButton.setVisibility(both ? View.GONE : View.VISIBLE);
	}

	/** Whether a whole SKU is chosen (always, for an item without properties). */
	public boolean isSkuSelected() {
		return getSelectedSkuId() != null;
	}

	/** The chosen SKU's id: "0" for an item without properties, null while the choice is not complete. */
	public String getSelectedSkuId() {
		if (detail == null) {
			return null;
		}
		// Checked before the path map, so an item without properties counts as chosen even when it
		// has no paths.
		if (props().length == 0) {
			return "0";
		}
		ProPpathIdMapModel path = selectedPath();
		// Null also when every property has a value but no path lists that combination.
		return path == null ? null : path.getSkuId();
	}

	/** Forgets the chosen values and the quantity. */
	public void reset() {
		chosen.clear();
		quantity = 1;
		refresh();
	}

	/** Closes the dialog and lets go of the item and the listeners (the host is being destroyed). */
	public void release() {
		// With detail null, refresh and act return early until setData is called again.
		dismiss();
		listener = null;
		confirmListener = null;
		detail = null;
		chosen.clear();
		propsLayout.removeAllViews();
		chips.clear();
	}

	private ProSkuPropsModel[] props() {
		ProSkuPropsModel[] props = detail == null ? null : detail.getSkuProps();
		// Never null, so callers loop without a check.
		return props == null ? new ProSkuPropsModel[0] : props;
	}

	/** One row per property: its name, then its values, which scroll sideways when they do not fit. */
	private void buildProps() {
		propsLayout.removeAllViews();
		// Old chips are dropped so refresh never colours views of an earlier item.
		chips.clear();
		for (final ProSkuPropsModel prop : props()) {
			TextView name = new TextView(activity);
			name.setText(prop.getPropName());
			name.setTextColor(activity.getResources().getColor(R.color.normal_text_color));
			name.setPadding(0, dp(12), 0, dp(8));
			propsLayout.addView(name);

			LinearLayout values = new LinearLayout(activity);
			values.setOrientation(LinearLayout.HORIZONTAL);
			// A property without value ids gets a row with only its name.
			String[] ids = prop.getValueIds() == null ? new String[0] : prop.getValueIds();
			String[] names = prop.getValueNames();
			for (int i = 0; i < ids.length; i++) {
				final String valueId = ids[i];
				TextView chip = new TextView(activity);
				// A value whose name is missing at the same index shows its id.
				chip.setText(names != null && i < names.length ? names[i] : valueId);
				chip.setPadding(dp(14), dp(6), dp(14), dp(6));
				// refresh reads the ids back from this tag to colour the chip.
				chip.setTag(new String[] {prop.getPropId(), valueId});
				chip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						choose(prop.getPropId(), valueId);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.rightMargin = dp(10);
				values.addView(chip, params);
				chips.add(chip);
			}
			HorizontalScrollView scroll = new HorizontalScrollView(activity);
			scroll.setHorizontalScrollBarEnabled(false);
			scroll.addView(values);
			propsLayout.addView(scroll);
		}
	}

	/** Chooses a value, or un-chooses it when it was chosen. */
	private void choose(String propId, String valueId) {
		// Clicking the chosen value un-chooses it even when it is no longer available.
		if (valueId.equals(chosen.get(propId))) {
			chosen.remove(propId);
		} else if (isAvailable(propId, valueId)) {
			// Clicking an unavailable value changes nothing but still refreshes.
			chosen.put(propId, valueId);
		}
		refresh();
	}

	/** Whether some SKU in stock has this value together with the values chosen for the other properties. */
	private boolean isAvailable(String propId, String valueId) {
		ProPpathIdMapModel[] paths = detail.getPpathIdMap();
		// With no path map nothing can rule a value out, so every value is available.
		if (paths == null || paths.length == 0) {
			return true;
		}
		for (ProPpathIdMapModel path : paths) {
			Map<String, String> values = parsePath(path.getPpath());
			// Skips paths without this value and paths whose SKU has stock 0; unknown stock (-1)
			// counts as in stock.
			if (!valueId.equals(values.get(propId)) || stockOf(path.getSkuId()) == 0) {
				continue;
			}
			boolean matches = true;
			for (Map.Entry<String, String> other : chosen.entrySet()) {
				// The tested property's own choice is ignored, so switching within a row stays
				// possible. With {1:2, 2:1} chosen, testing 1:3 needs a path holding 1:3 and 2:1.
				if (!other.getKey().equals(propId) && !other.getValue().equals(values.get(other.getKey()))) {
					matches = false;
					break;
				}
			}
			if (matches) {
				return true;
			}
		}
		return false;
	}

	/** The property path of the chosen values, when every property has one. */
	private ProPpathIdMapModel selectedPath() {
		ProSkuPropsModel[] props = props();
		ProPpathIdMapModel[] paths = detail.getPpathIdMap();
		// Chosen keys come only from this item's property ids, so fewer entries than properties
		// means the choice is incomplete.
		if (chosen.size() < props.length || paths == null) {
			return null;
		}
		for (ProPpathIdMapModel path : paths) {
			Map<String, String> values = parsePath(path.getPpath());
			boolean matches = true;
			for (ProSkuPropsModel prop : props) {
				String value = chosen.get(prop.getPropId());
				// Every property must match; extra pairs in a path are ignored and the first
				// matching path wins.
				if (value == null || !value.equals(values.get(prop.getPropId()))) {
					matches = false;
					break;
				}
			}
			if (matches) {
				return path;
			}
		}
		return null;
	}

	/** "1:2;2:1" as property id to value id. */
	private static Map<String, String> parsePath(String ppath) {
		Map<String, String> values = new HashMap<String, String>();
		if (ppath != null) {
			for (String pair : ppath.split(";")) {
				int colon = pair.indexOf(':');
				// Pairs without a colon or with an empty property id are skipped; both sides are
				// trimmed, so " 1 : 2 " gives 1 to 2, and a repeated id keeps its later value.
				if (colon > 0) {
					values.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
				}
			}
		}
		return values;
	}

	private ProSkuItemInfoModel itemInfo(String skuId) {
		ProSkuItemInfoModel[] infos = detail.getItemInfoList();
		// A null list or null id finds nothing; the first match wins.
		for (int i = 0; infos != null && skuId != null && i < infos.length; i++) {
			if (skuId.equals(infos[i].getSkuId())) {
				return infos[i];
			}
		}
		return null;
	}

	private int stockOf(String skuId) {
		ProSkuItemInfoModel info = itemInfo(skuId);
		// A SKU missing from the list is UNKNOWN; negative quantities clamp to 0, so 0 always
		// means sold out.
		return info == null ? UNKNOWN : Math.max(0, info.getQuantity());
	}

	/** The stock of the chosen SKU; for an item without properties the stock of all its SKUs; else unknown. */
	private int chosenStock() {
		if (props().length > 0) {
			ProPpathIdMapModel path = selectedPath();
			// Unknown until a whole SKU is chosen, which leaves the quantity unbounded until then.
			return path == null ? UNKNOWN : stockOf(path.getSkuId());
		}
		ProSkuItemInfoModel[] infos = detail.getItemInfoList();
		if (infos == null || infos.length == 0) {
			return UNKNOWN;
		}
		// Sum over all SKUs with negatives as 0; quantities 3, -1 and 5 give 8.
		int stock = 0;
		for (ProSkuItemInfoModel info : infos) {
			stock += Math.max(0, info.getQuantity());
		}
		return stock;
	}

	private String chosenPrice() {
		ProPpathIdMapModel path = props().length > 0 ? selectedPath() : null;
		ProSkuItemInfoModel info = path == null ? null : itemInfo(path.getSkuId());
		// The SKU's own price wins, then the member price, then the item price, which itself may
		// be null or empty.
		if (info != null && !isEmpty(info.getPrice())) {
			return info.getPrice();
		}
		return isEmpty(detail.getMemberPrice()) ? detail.getPrice() : detail.getMemberPrice();
	}

	private void changeQuantity(int step) {
		int stock = chosenStock();
		int wanted = quantity + step;
		// A step that would leave 1..stock is dropped; refresh still runs.
		if (wanted >= 1 && (stock == UNKNOWN || wanted <= stock)) {
			quantity = wanted;
		}
		refresh();
	}

	/** Shows the item, the chosen values, price, stock and quantity, and which values can be chosen. */
	private void refresh() {
		// Nothing is drawn before setData.
		if (detail == null) {
			return;
		}
		for (TextView chip : chips) {
			String[] tag = (String[]) chip.getTag();
			if (tag[1].equals(chosen.get(tag[0]))) {
				showChip(chip, R.color.main_color, R.color.white);
			} else if (isAvailable(tag[0], tag[1])) {
				showChip(chip, R.color.sku_chip_background, R.color.normal_text_color);
			} else {
				showChip(chip, R.color.sku_chip_background, R.color.sku_chip_disabled);
			}
		}

		titleView.setText(detail.getTitle());
		ProPpathIdMapModel path = props().length > 0 ? selectedPath() : null;
		ProSkuItemInfoModel info = path == null ? null : itemInfo(path.getSkuId());
		String picUrl = info != null && !isEmpty(info.getPicUrl()) ? info.getPicUrl() : detail.getPicUrl();
		// Skipped while ImageLoader is not initialised, since displayImage would throw.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(picUrl, imageView, ImageOptionsFactory.create(R.drawable.sku_image_default));
		}
		// Goods for points show the item's exchange points, never a SKU price.
		if (source == SOURCE_POINTS) {
			priceView.setText(activity.getString(R.string.sku_points, detail.getExchangePoint()));
		} else {
			priceView.setText(activity.getString(R.string.sku_price, chosenPrice()));
		}

		int stock = chosenStock();
		stockView.setVisibility(stock == UNKNOWN ? View.GONE : View.VISIBLE);
		// The clamp keeps -1 out of the text, although the view is hidden then.
		stockView.setText(activity.getString(R.string.sku_stock, Math.max(stock, 0)));
		String missing = missingProps();
		chosenView.setText(missing.length() > 0 ? activity.getString(R.string.sku_choose, missing)
				: activity.getString(R.string.sku_chosen, chosenValueNames()));

		if (source == SOURCE_POINTS) {
			quantity = 1;
		} else if (stock != UNKNOWN && quantity > stock) {
			// A new choice with less stock pulls the quantity down; stock 0 still gives 1, and act
			// then refuses the sold-out SKU.
			quantity = Math.max(1, stock);
		}
		quantityLayout.setVisibility(source == SOURCE_POINTS ? View.GONE : View.VISIBLE);
		quantityView.setText(String.valueOf(quantity));
		minusView.setEnabled(quantity > 1);
		// Plus stays enabled while stock is unknown.
		plusView.setEnabled(stock == UNKNOWN || quantity < stock);
	}

	private void showChip(TextView chip, int background, int text) {
		chip.setBackgroundColor(activity.getResources().getColor(background));
		chip.setTextColor(activity.getResources().getColor(text));
	}

	/** The names of the properties still to choose, separated by spaces. */
	private String missingProps() {
		StringBuilder names = new StringBuilder();
		for (ProSkuPropsModel prop : props()) {
			if (!chosen.containsKey(prop.getPropId())) {
				names.append(names.length() > 0 ? " " : "").append(prop.getPropName());
			}
		}
		return names.toString();
	}

	/** The chosen values' names in property order, e.g. "红色 S". */
	private String chosenValueNames() {
		StringBuilder names = new StringBuilder();
		for (ProSkuPropsModel prop : props()) {
			String name = chosenValueName(prop);
			if (name != null) {
				names.append(names.length() > 0 ? " " : "").append(name);
			}
		}
		return names.toString();
	}

	/** The chosen values with their properties' names, e.g. "颜色:红色;尺码:S". */
	private String skuNameGroup() {
		StringBuilder group = new StringBuilder();
		for (ProSkuPropsModel prop : props()) {
			String name = chosenValueName(prop);
			if (name != null) {
				group.append(group.length() > 0 ? ";" : "").append(prop.getPropName()).append(':').append(name);
			}
		}
		return group.toString();
	}

	/** The name of the value chosen for the property, null when none is chosen. */
	private String chosenValueName(ProSkuPropsModel prop) {
		String valueId = chosen.get(prop.getPropId());
		if (valueId == null) {
			return null;
		}
		int index = indexOf(prop.getValueIds(), valueId);
		String[] valueNames = prop.getValueNames();
		// Falls back to the id when names are missing or the name list is shorter.
		return valueNames != null && index >= 0 && index < valueNames.length ? valueNames[index] : valueId;
	}

	/** Hands the choice to the listener of the button, once a whole SKU in stock is chosen. */
	private void act(Button button) {
		if (detail == null) {
			return;
		}
		// An incomplete choice only shows a toast naming the missing properties; the dialog stays
		// open.
		if (!isSkuSelected()) {
			Toast.makeText(activity, activity.getString(R.string.sku_choose, missingProps()), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a known stock of 0 stops here; unknown stock goes through.
		if (chosenStock() == 0) {
			Toast.makeText(activity, R.string.sku_sold_out, Toast.LENGTH_SHORT).show();
			return;
		}
		// Insertion order is kept; an item without properties gives SELECTSKUID "0" and an empty
		// SELECTSKUNAMEGROUP.
		Map<String, String> sku = new LinkedHashMap<String, String>();
		sku.put("PRONNUM", String.valueOf(quantity));
		// Never null here, since isSkuSelected has passed.
		sku.put("SELECTSKUID", getSelectedSkuId());
		sku.put("SELECTSKUPRICE", chosenPrice());
		sku.put("SELECTSKUNAMEGROUP", skuNameGroup());
		// The map is built first and the dialog closed before any listener runs.
		dismiss();

		// This listener gets only the button, not the map; it reads the choice through
		// getSelectedSkuId.
		if (button == confirmButton && mode == MODE_CONFIRM && confirmListener != null) {
			confirmListener.onClick(button);
		} else if (listener == null) {
			// Without a listener the dialog still closes and the choice is dropped.
			return;
		} else if (button == buyNowButton || (button == confirmButton && mode == MODE_BUY_NOW)) {
			// Confirm in mode 1 buys now; add-to-cart, and confirm in mode 2 without a confirm
			// listener, go to onAddToCart.
			listener.onBuyNow(sku);
		} else {
			listener.onAddToCart(sku);
		}
	}

	private int dp(int value) {
		// 12 dp at density 2.0 gives 24 px; the cast truncates fractions.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics());
	}

	private static int indexOf(String[] values, String value) {
		// A null array or null value gives -1.
		for (int i = 0; values != null && value != null && i < values.length; i++) {
			if (value.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
