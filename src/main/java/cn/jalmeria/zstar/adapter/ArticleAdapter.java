/*
 * Feeds a ListView with ProfileInfo rows. Callers append batches with addItems, and getView fills
 * each row with the author, avatar, text, an optional content image, three count buttons and a
 * share icon. Images go through loadImage from BaseImageAdapter, so they arrive asynchronously.
 */
package cn.jalmeria.zstar.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalmeria.zstar.R;
import cn.jalmeria.zstar.model.ProfileInfo;

import java.util.ArrayList;

public final class ArticleAdapter extends BaseImageAdapter {
	/**
	 * Raw list that must hold only ProfileInfo, because getView and ShareClickListener cast each
	 * element when they read it.
	 */
	ArrayList items = new ArrayList();
	
	public ArticleAdapter(Context context) {
		super(context);
	}
	
	public final ArrayList getItems() {
		return items;
	}
	
	/**
	 * Appends without clearing, so repeated calls grow the list, and notifyDataSetChanged makes
	 * the list redraw.
	 */
	public final void addItems(ArrayList s) {
		items.addAll(s);
		this.notifyDataSetChanged();
	}

    Html.ImageGetter imageGetter = new HtmlImageGetter(this);
	
	public final int getCount() {
		if(items.size() > 0)
			return items.size();
		else
			return 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long  getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled row keeps the values of an earlier item, so every field below is set again on
		// each call.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item, null);
		} else {
			view = convertView;
		}
		TextView authorName = (TextView) view.findViewById(R.id.authorID);
		authorName.setText(((ProfileInfo) items.get(position)).getAuthorName());

		ImageView headImg = (ImageView) view.findViewById(R.id.head_Img);
		String photoURL = ((ProfileInfo) items.get(position)).getAvatarUrl();
		// An empty address skips the load and clears the picture a recycled row may hold.
		if (!photoURL.equals("")) {
			loadImage(headImg, photoURL);
		} else {
			headImg.setImageDrawable(null);
		}
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(((ProfileInfo) items.get(position)).getContent());

		ImageView contentURl = (ImageView) view.findViewById(R.id.contentURL);
		String Url = ((ProfileInfo) items.get(position)).getImageUrl();
		Log.v("contentURl==", Url);
		// A row with no content image hides it with GONE, and a row with one sets VISIBLE again,
		// because a recycled row may carry either state.
		if (Url.equals("")) {
			contentURl.setVisibility(View.GONE);
		} else {
			contentURl.setVisibility(View.VISIBLE);
			loadImage(contentURl, Url);
		}
		Button zhichi = (Button) view.findViewById(R.id.score_vote);
		zhichi.setText(((ProfileInfo) items.get(position)).getVoteCount());
		// Non-focusable buttons do not take focus from the row, so the list still receives item
		// clicks.
		zhichi.setFocusable(false);

		Button down = (Button) view.findViewById(R.id.score_down);
		down.setFocusable(false);
		down.setText(((ProfileInfo) items.get(position)).getDownCount());

		Button commtent = (Button) view.findViewById(R.id.score_commtents);
		commtent.setFocusable(false);
		commtent.setText(((ProfileInfo) items.get(position)).getCommentCount());

		ImageView share = (ImageView) view.findViewById(R.id.score_share);
		share.setOnClickListener(new ShareClickListener(this, position));

		return view;
	}
	
}
