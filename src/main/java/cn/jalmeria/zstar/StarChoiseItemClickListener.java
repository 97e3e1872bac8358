/*
 * Sets the tapped star's English name, display name and icon as the UrlData defaults and opens
 * FragmentTabsPager with the English name as the startype extra. Unlike MyChoiseItemClickListener,
 * nothing is saved here; only the static fields change.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.jalmeria.zstar.util.UrlData;

final class StarChoiseItemClickListener implements AdapterView.OnItemClickListener {
	final ZStarChoise choise;

	StarChoiseItemClickListener(ZStarChoise choise) {
		this.choise = choise;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		UrlData.defaultStarType = choise.englishNames[position];
		UrlData.defaultStarName = choise.starNames[position];
		UrlData.defaultStarIcon = choise.starIcons[position];
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("startype",choise.englishNames[position]); 
        intent.putExtras(bundle);
        intent.setClass(choise.ownerActivity, FragmentTabsPager.class);
        choise.ownerActivity.startActivity(intent);
	}
}
