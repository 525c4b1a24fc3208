/*
 * Keeps a shadow-swatch row's ImageView, stored as the view's tag, so recycled rows reuse it
 * without a second findViewById.
 */
package com.obvora.textsonphoto.adapter;

import android.view.View;
import android.widget.ImageView;

import com.obvora.textsonphoto.R;

final class ShadowColorItemHolder {

	final ShadowColorAdapter adapter;

	ImageView imageView;

	public ShadowColorItemHolder(ShadowColorAdapter adapter, View convertView) {
		this.adapter = adapter;
		imageView = (ImageView) convertView.findViewById(R.id.imageView);
	}

}
