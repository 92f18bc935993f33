package app.zalletix.a15246.model.javabean.productList;

/** A brand in the brand filter, with whether it is ticked. */
public class GoodsAllBrandBean {
	private String brandName;
	/**
	 * False until it is set or toggled, so a new brand starts unticked.
	 */
	private boolean checked;

	public GoodsAllBrandBean() {
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Flips the tick; a second call restores it.
	 */
	public void toggle() {
		checked = !checked;
	}
}
