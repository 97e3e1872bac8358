/*
 * Applies the tapped zodiac choice: the English name, display name and icon at that position
 * become the UrlData defaults, are persisted through the save methods, and the English name is
 * sent as the startype extra to FragmentTabsPager.
 */
package cn.jalmeria.zstar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.jalmeria.zstar.util.UrlData;

final class MyChoiseItemClickListener implements AdapterView.OnItemClickListener {
	final ZMyChoise choise;

	MyChoiseItemClickListener(ZMyChoise choise) {
		this.choise = choise;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The three arrays are indexed by the same list position, so they must keep the same
		// length and order as the rows shown.
		UrlData.defaultStarType = choise.englishNames[position];
		UrlData.defaultStarName = choise.zodiacNames[position];
		UrlData.defaultStarIcon = choise.zodiacIcons[position];
		UrlData.saveStarName(choise.ownerActivity, choise.zodiacNames[position]);
		UrlData.saveStarType(choise.ownerActivity, choise.englishNames[position]);
		UrlData.saveStarIcon(choise.ownerActivity, choise.zodiacIcons[position]);
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("startype",choise.englishNames[position]); 
        intent.putExtras(bundle);
        intent.setClass(choise.ownerActivity, FragmentTabsPager.class);
        choise.ownerActivity.startActivity(intent);
	}
}
