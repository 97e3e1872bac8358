/*
 * Feeds a ListView with ArticleInfo comments. setItems replaces the whole list and addComments
 * appends to it. getView shows the author, text and time, and starts an avatar load for a view
 * that it then hides.
 */
package cn.jalmeria.zstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalmeria.zstar.R;
import cn.jalmeria.zstar.model.ArticleInfo;

import java.util.ArrayList;

public final class CommentAdapter extends BaseImageAdapter {
	private ArrayList items = new ArrayList();

	public CommentAdapter(Context context) {
		super(context);

	}
	
	/**
	 * Keeps the caller's list object itself, so that list's later changes show after the next
	 * notify. null is accepted.
	 */
	public final void setItems(ArrayList list) {
		items = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends, also after setItems(null).
	 */
	public final void addComments(ArrayList list) {
		if (items == null) {
			items = new ArrayList();
		}
		items.addAll(list);
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		// A null list counts as empty, so no rows show after setItems(null).
		if(items == null || items.size() <= 0) {
			return 0;
		}else{
			return items.size();
		}
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long  getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.comment, null);
		} else {
			view = convertView;
		}
		TextView authorName = (TextView) view.findViewById(R.id.Commtent_author);
		authorName.setText(((ArticleInfo) items.get(position)).getAuthor());

		ImageView headImg = (ImageView) view.findViewById(R.id.Commtent_headImg);
		// An empty avatar address skips the load and leaves headImg unchanged.
		String imgURl = ((ArticleInfo) items.get(position)).getAvatarUrl();
		if (!imgURl.equals("")) {
			loadImage(headImg, imgURl);
		}
		// This runs after the load call, so the avatar view ends up hidden on every row, whether
		// or not an address was given.
		headImg.setVisibility(View.GONE);
		TextView content = (TextView) view.findViewById(R.id.Commtent_content);
		content.setText(((ArticleInfo) items.get(position)).getContent());

		
		TextView time = (TextView) view.findViewById(R.id.Commtent_small);
		time.setText(((ArticleInfo) items.get(position)).getTime());
		return view;
	}
}
