package app.zalletix.activity;

import com.u1city.module.widget.wheelview.RegionWheelPicker;

/** The picked region, as "province city district", and the picker closes. */
class MyInfoRegionListener implements RegionWheelPicker.OnRegionSelectedListener {
	private final MyInfoActivity owner;

	MyInfoRegionListener(MyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRegionSelected(String province, String city, String district) {
		// The region uses the same single-space joining as MyInfoLoadCallback, so regionText
		// always has one format.
		owner.regionText.setText(province + " " + city + " " + district);
		owner.dismissPopup();
	}
}
