/*
 * Shows a home-page banner in one of four styles chosen by setBannerData: 0 a single image, 1 a
 * swipeable carousel with a dot indicator, 2 two images side by side, 3 three images. Each style
 * hides the other layouts and scales its height to the screen width through calculateModeHeight,
 * from a height given for a 750-wide design. Still images carry their BannerAdBean as the view
 * tag. One shared click listener reads that tag, records an analytics event for the current style,
 * turns the banner into a BaseModel and opens the target page. setBannerData stores the activity
 * and style the listener reads, so it must run before clicks are handled.
 */
package app.zalletix.a15246.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15246.R;
import app.zalletix.a15246.center.PageJumpHelper;
import app.zalletix.a15246.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15246.view.BannerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.image.ImageUrlUtils;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.DimensUtil;
import com.u1city.module.util.ImageOptionsUtil;
import com.u1city.module.util.NumberUtil;
import com.u1city.module.util.StringUtil;
import com.u1city.module.widget.BannerViewPager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerLayout extends RelativeLayout {

    private RelativeLayout bannerPagerLayout;
    private LinearLayout twoImageLayout;
    private LinearLayout threeImageLayout;
    private BannerViewPager bannerViewPager;
    private ImageView singleView;
    private ImageView bannerTwoIv1;
    private ImageView bannerTwoIv2;
    private ImageView bannerThreeIv1;
    private ImageView bannerThreeIv2;
    private ImageView bannerThreeIv3;
    private CirclePageIndicator linePageIndicator;
    private Activity activity;

    public HomeBannerLayout(Context context) {
        this(context, null);
    }

    public HomeBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HomeBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers for options and listener run after super returns and before this
        // call, so the listener is already set when initView attaches it.
        initView(context);

    }

    private void initView(Context context) {
        // Inflates banner_home with this view as parent, so its views become children and lookups
        // on the result search them.
        View topContent = inflate(context, R.layout.banner_home, this);
        bannerPagerLayout = (RelativeLayout) topContent.findViewById(R.id.banner_pager_rl);
        bannerViewPager = (BannerViewPager) topContent.findViewById(R.id.head_home_banner_bvp);

        singleView = (ImageView) topContent.findViewById(R.id.banner_single_iv);
        singleView.setOnClickListener(listener);

        twoImageLayout = (LinearLayout) topContent.findViewById(R.id.banner_two_img_ll);
        bannerTwoIv1 = (ImageView) topContent.findViewById(R.id.banner_two_iv1);
        bannerTwoIv2 = (ImageView) topContent.findViewById(R.id.banner_two_iv2);
        bannerTwoIv1.setOnClickListener(listener);
        bannerTwoIv2.setOnClickListener(listener);

        threeImageLayout = (LinearLayout) topContent.findViewById(R.id.banner_three_img_ll);
        bannerThreeIv1 = (ImageView) topContent.findViewById(R.id.banner_three_iv1);
        bannerThreeIv2 = (ImageView) topContent.findViewById(R.id.banner_three_iv2);
        bannerThreeIv3 = (ImageView) topContent.findViewById(R.id.banner_three_iv3);
        bannerThreeIv1.setOnClickListener(listener);
        bannerThreeIv2.setOnClickListener(listener);
        bannerThreeIv3.setOnClickListener(listener);

        linePageIndicator = (CirclePageIndicator) topContent.findViewById(R.id.head_home_fragment_indicator);
        // Hidden until the carousel style is chosen.
        linePageIndicator.setVisibility(GONE);

    }

    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_img_default);

    /**
     * height is the banner height in a 750-unit-wide design and is scaled to this screen's width;
     * a style outside 0 to 3 changes nothing.
     */
    public void setBannerData(Activity context, int style, List<BannerAdBean> bannerAdvert, int height) {
        activity = context;
        modularStyle = style;
        switch (style) {
            case 0:
                BannerAdBean singleBanner = null;
                // With an empty list nothing is shown or hidden, so the layout keeps whatever the
                // previous call set.
                if (bannerAdvert.size() > 0) {
                    singleBanner = bannerAdvert.get(0);
                }
                if (singleBanner != null) {
                    bannerPagerLayout.setVisibility(GONE);
                    twoImageLayout.setVisibility(GONE);
                    threeImageLayout.setVisibility(GONE);
                    this.singleView.setVisibility(VISIBLE);
                    // E.g. a 1080 px wide screen and height 300 give 1080 * 300 / 750 = 432 px.
                    this.singleView.getLayoutParams().height = calculateModeHeight(context, 750, height, 0);
                    this.singleView.requestLayout();

                    // This check always passes here, since singleBanner was only set when the list
                    // was non-empty.
                    if (bannerAdvert.size() != 0) {
                        // Asks for a version resized to width 800 for the full-width image; the
                        // two- and three-image styles ask for 400.
                        final String imgUrl = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(0).getBannerUrl(), 800);
                        ImageLoader.getInstance().displayImage(imgUrl, this.singleView, options);
                        this.singleView.setTag(bannerAdvert.get(0));
                    }
                }
                break;
            case 1:
                // Shown here, then set again by initBanner from the page count; with an empty list
                // initBanner is skipped and the pager keeps its old adapter.
                linePageIndicator.setVisibility(VISIBLE);
                bannerPagerLayout.setVisibility(VISIBLE);
                this.singleView.setVisibility(GONE);
                twoImageLayout.setVisibility(GONE);
                threeImageLayout.setVisibility(GONE);
                // Carousel pages get a BaseModel built from each banner rather than a view tag,
                // and the shared listener is not attached to the pager.
                List<BaseModel> pagerBannerList = new ArrayList<>();
                if (bannerAdvert.size() != 0) {
                    for (int i = 0; i < bannerAdvert.size(); i++) {
                        BannerAdBean banner = bannerAdvert.get(i);
                        BaseModel baseModel = new BaseModel();
                        baseModel.setPicUrl(banner.getBannerUrl());
                        baseModel.setType(banner.getAdvertisementType());
                        baseModel.setTitle(banner.getTitle());
                        baseModel.setContent(banner.getContent());
                        // A link without "http" is read as a number; an empty or non-numeric
                        // linkId reads as 0.
                        if (StringUtil.isEmpty(banner.getLinkId()) || !banner.getLinkId().contains("http")) {
                            baseModel.setLinkId(NumberUtil.toInt(banner.getLinkId()));
                        } else {
                            baseModel.setUrl(banner.getLinkId());
                        }
                        baseModel.setId(banner.getAdvertisementId());
                        pagerBannerList.add(baseModel);
                    }
                    initBanner(pagerBannerList, context, 750, height);
                }
                break;
            case 2:
                setGridView(context, 2, bannerAdvert, height);
                break;
            case 3:
                setGridView(context, 3, bannerAdvert, height);
                break;
            default:
                break;
        }
    }

    private void initBanner(List<BaseModel> baseModels, final Activity context, int w, int h) {
        // The same scaled height is given to the outer layout, the adapter and the pager itself.
        int modeHeight = calculateModeHeight(context, w, h, 1);
        bannerPagerLayout.getLayoutParams().height = modeHeight;
        requestLayout();
        BannerAdapter bannerAdapter = new BannerAdapter(context, modeHeight);
        ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
        layoutParams.height = modeHeight;
        bannerViewPager.setLayoutParams(layoutParams);
        bannerAdapter.setBanners(baseModels);
        bannerViewPager.setAdapter(bannerAdapter);
        // Bound after the adapter is set; with one page or none the indicator turns invisible but
        // keeps its space.
        linePageIndicator.setViewPager(bannerViewPager);
        if (bannerAdapter.getCount() > 1) {
            linePageIndicator.setVisibility(VISIBLE);
        } else {
            linePageIndicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * Needs at least two entries in bannerAdvert for style 2 and three otherwise; fewer make get
     * throw IndexOutOfBoundsException.
     */
    private void setGridView(Context context, int style, List<BannerAdBean> bannerAdvert, int height) {
        bannerPagerLayout.setVisibility(GONE);
        singleView.setVisibility(GONE);
        if (style == 2) {
            threeImageLayout.setVisibility(GONE);
            twoImageLayout.setVisibility(VISIBLE);
            // Both images get the same height, scaled from the full 750 design width.
            bannerTwoIv1.getLayoutParams().height = calculateModeHeight(context, 750, height, 2);
            bannerTwoIv2.getLayoutParams().height = calculateModeHeight(context, 750, height, 2);
            requestLayout();
            // Tags let the shared listener find the banner a click belongs to.
            bannerTwoIv1.setTag(bannerAdvert.get(0));
            bannerTwoIv2.setTag(bannerAdvert.get(1));
            String imgUrl1 = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(0).getBannerUrl(), 400);
            String imgUrl2 = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(1).getBannerUrl(), 400);
            ImageLoader.getInstance().displayImage(imgUrl1, bannerTwoIv1, options);
            ImageLoader.getInstance().displayImage(imgUrl2, bannerTwoIv2, options);
        } else {
            twoImageLayout.setVisibility(GONE);
            threeImageLayout.setVisibility(VISIBLE);
            bannerThreeIv1.getLayoutParams().height = calculateModeHeight(context, 750, height, 3);
            bannerThreeIv2.getLayoutParams().height = calculateModeHeight(context, 750, height, 3);
            bannerThreeIv3.getLayoutParams().height = calculateModeHeight(context, 750, height, 3);
            requestLayout();
            String imgUrl1 = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(0).getBannerUrl(), 400);
            String imgUrl2 = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(1).getBannerUrl(), 400);
            String imgUrl3 = ImageUrlUtils.getResizedUrl(context, bannerAdvert.get(2).getBannerUrl(), 400);
            ImageLoader.getInstance().displayImage(imgUrl1, bannerThreeIv1, options);
            ImageLoader.getInstance().displayImage(imgUrl2, bannerThreeIv2, options);
            ImageLoader.getInstance().displayImage(imgUrl3, bannerThreeIv3, options);
            bannerThreeIv1.setTag(bannerAdvert.get(0));
            bannerThreeIv2.setTag(bannerAdvert.get(1));
            bannerThreeIv3.setTag(bannerAdvert.get(2));

        }

    }

    /**
     * Scales the design height by screen width over designW in int arithmetic, truncating: width
     * 720 and h 300 give 216000 / 750 = 288.
     */
    private int calculateModeHeight(Context context, int designW, int h, int style) {
        int rw = DimensUtil.getScreenWidth(context);
        int product = rw * h;
        int res = product / designW;
        Log.d("wzrt", "height = " + res + ";h = " + h + "rw = " + rw + "w = " + designW);
        return res;
    }

    /**
     * Set by setBannerData and read by the listener to pick the analytics event; activity is
     * stored alongside it.
     */
    private int modularStyle;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views without a tag, such as an image whose style was never given data, are ignored.
            BannerAdBean banner = (BannerAdBean) view.getTag();
            if (banner != null) {
                // Style values outside 0 to 3 log no event but still open the page.
                switch (modularStyle) {
                    case 0:
                        MobclickAgent.onEvent(activity, "bannerSingle");
                        break;
                    case 1:
                        MobclickAgent.onEvent(activity, "bannerCarousel");
                        break;
                    case 2:
                        MobclickAgent.onEvent(activity, "bannerTwo");
                        break;
                    case 3:
                        MobclickAgent.onEvent(activity, "bannerThree");
                        break;
                }
                // Unlike the carousel models, this one also carries the price.
                BaseModel baseModel = new BaseModel();
                baseModel.setContent(banner.getContent());
                // Same link rule as the carousel: a link without "http" is read as a number, 0
                // when it is empty or not numeric.
                if (StringUtil.isEmpty(banner.getLinkId()) || !banner.getLinkId().contains("http")) {
                    baseModel.setLinkId(NumberUtil.toInt(banner.getLinkId()));
                } else {
                    baseModel.setUrl(banner.getLinkId());
                }
                baseModel.setId(banner.getAdvertisementId());
                baseModel.setPrice(banner.getPrice());
                baseModel.setTitle(banner.getTitle());
                baseModel.setType(banner.getAdvertisementType());
                baseModel.setPicUrl(banner.getBannerUrl());
                // The activity passed to setBannerData must be a BaseActivity, or this cast throws
                // ClassCastException.
                PageJumpHelper.jump((BaseActivity) activity, baseModel);
            }
        }
    };
}
