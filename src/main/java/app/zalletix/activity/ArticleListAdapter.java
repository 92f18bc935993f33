/*
 * Binds ActivityNewsActivity's list rows to ArticleInfoModel items. The base adapter holds the
 * items, and getView fills one reused row from them. Pictures load through the owner's shared
 * display options.
 */
package app.zalletix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.laidianyi.model.ArticleInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseListAdapter;
import com.u1city.module.util.ViewHolderUtil;

import app.zalletix.R;

/** ActivityNewsActivity's rows: an article's picture, title, introduction and date. */
class ArticleListAdapter extends BaseListAdapter {
	private final ActivityNewsActivity owner;

	ArticleListAdapter(Context context, ActivityNewsActivity owner) {
		super(context);
		this.owner = owner;
		// Tells the base adapter which model its items are, so the cast of getItem below holds.
		setModelClass(ArticleInfoModel.class);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no view is offered for reuse; a reused row keeps its
		// children, which are looked up by id.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
		}
		ArticleInfoModel article = (ArticleInfoModel) getItem(position);
		((TextView) ViewHolderUtil.get(convertView, R.id.article_title)).setText(article.getTitle());
		((TextView) ViewHolderUtil.get(convertView, R.id.article_introduction)).setText(article.getIntroduction());
		((TextView) ViewHolderUtil.get(convertView, R.id.article_time)).setText(article.getAddtime());
		// Loads asynchronously with owner.displayOptions, so all rows share the activity's image
		// settings.
		ImageLoader.getInstance().displayImage(article.getPicurl(), (ImageView) ViewHolderUtil.get(convertView, R.id.article_picture),
				owner.displayOptions);
		return convertView;
	}
}
