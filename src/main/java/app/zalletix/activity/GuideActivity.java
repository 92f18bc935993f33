/*
 * Builds a four-page guide of three full-screen images followed by an inflated end layout that
 * also carries a skip button. Each picture is decoded from a resource, scaled to the display's
 * pixel size and set as a view background, and the pages go to a ViewPager through
 * GuidePagerAdapter. Skip clicks, page changes and touches on the pager go to listener objects
 * created at field initialisation, each given the activity.
 */
package app.zalletix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.laidianyi.R;
import com.u1city.module.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity
{
	LayoutInflater inflater;

	private ViewPager pager;
	List pages = new ArrayList();
	int pageIndex;
	Button skipButton;
	boolean hasSeenGuide = false;

	protected void onCreate(Bundle savedInstanceState)
	{
		// Passes 0 where the other screens in this package pass a title bar layout.
		super.onCreate(savedInstanceState, R.layout.activity_page2,
				0);
	}

	/**
	 * Built when the instance is constructed, before initView attaches it to the skip button.
	 */
	private View.OnClickListener skipClickListener = new GuideSkipClickListener(this);

	private OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);
	private View.OnTouchListener touchListener = new GuideTouchListener(this);

	@Override
	public void initView()
	{
		inflater = LayoutInflater.from(this);

		pager = (ViewPager) findViewById(R.id.viewpager);

		// Inflated with no parent, so the root's own layout attributes are not turned into layout
		// parameters at this point.
		View lastView = inflater.inflate(R.layout.viewitem_guide_end, null);

		ImageView firstPage = new ImageView(this);
		ImageView secondPage = new ImageView(this);
		ImageView thirdPage = new ImageView(this);
		ImageView lastImage = (ImageView) lastView.findViewById(R.id.lastImage);
		skipButton = (Button) lastView.findViewById(R.id.skipButton);
		skipButton.setOnClickListener(skipClickListener);

		// Uses the resource display metrics, so each image is scaled to the pixel width and height
		// of the current configuration.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;

		Bitmap firstBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_first);
		Bitmap secondBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_second);
		Bitmap thirdBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_third);
		Bitmap lastBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_last);

		BitmapDrawable firstDrawable = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(firstBitmap,
				width, height));
		BitmapDrawable secondDrawable = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(secondBitmap,
				width, height));
		BitmapDrawable thirdDrawable = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(thirdBitmap,
				width, height));
		BitmapDrawable lastDrawable = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(lastBitmap,
				width, height));

		firstPage.setBackgroundDrawable(firstDrawable);
		secondPage.setBackgroundDrawable(secondDrawable);
		thirdPage.setBackgroundDrawable(thirdDrawable);
		lastImage.setBackgroundDrawable(lastDrawable);
		// The decoded originals are recycled once the scaled copies are wrapped, so none of these
		// four bitmaps may be drawn or reused after this point.
		firstBitmap.recycle();
		secondBitmap.recycle();
		thirdBitmap.recycle();
		lastBitmap.recycle();

		// List order is the swipe order; the skip button lives only on the fourth page.
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(thirdPage);
		pages.add(lastView);

		pager.setAdapter(new GuidePagerAdapter(this, pages));
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setOnTouchListener(touchListener);
	}

}
