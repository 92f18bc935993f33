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
		super.onCreate(savedInstanceState, R.layout.activity_page2,
				0);
	}

	private View.OnClickListener skipClickListener = new GuideSkipClickListener(this);

	private OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);
	private View.OnTouchListener touchListener = new GuideTouchListener(this);

	@Override
	public void initView()
	{
		inflater = LayoutInflater.from(this);

		pager = (ViewPager) findViewById(R.id.viewpager);

		View lastView = inflater.inflate(R.layout.viewitem_guide_end, null);

		ImageView v2 = new ImageView(this);
		ImageView v3 = new ImageView(this);
		ImageView v4 = new ImageView(this);
		ImageView v5 = (ImageView) lastView.findViewById(R.id.lastImage);
		skipButton = (Button) lastView.findViewById(R.id.skipButton);
		skipButton.setOnClickListener(skipClickListener);

		DisplayMetrics d = getResources().getDisplayMetrics();
		int height = d.heightPixels;
		int width = d.widthPixels;

		Bitmap b2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_first);
		Bitmap b3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_second);
		Bitmap b4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_third);
		Bitmap b5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_last);

		BitmapDrawable bd2 = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(b2,
				width, height));
		BitmapDrawable bd3 = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(b3,
				width, height));
		BitmapDrawable bd4 = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(b4,
				width, height));
		BitmapDrawable bd5 = new BitmapDrawable(getResources(), BitmapUtil.scaleBitmap(b5,
				width, height));

		v2.setBackgroundDrawable(bd2);
		v3.setBackgroundDrawable(bd3);
		v4.setBackgroundDrawable(bd4);
		v5.setBackgroundDrawable(bd5);
		b2.recycle();
		b3.recycle();
		b4.recycle();
		b5.recycle();

		pages.add(v2);
		pages.add(v3);
		pages.add(v4);
		pages.add(lastView);

		pager.setAdapter(new GuidePagerAdapter(this, pages));
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setOnTouchListener(touchListener);
	}

}
