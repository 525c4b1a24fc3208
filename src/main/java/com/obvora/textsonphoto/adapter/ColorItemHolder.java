/*
 * Caches a swatch row's ImageView, set as the view's tag, so recycled rows skip the findViewById
 * lookup.
 */
package com.obvora.textsonphoto.adapter;

import android.view.View;
import android.widget.ImageView;

import com.obvora.textsonphoto.R;

final class ColorItemHolder {

	final ColorAdapter adapter;

	ImageView imageView;

	public ColorItemHolder(ColorAdapter adapter, View convertView) {
		this.adapter = adapter;
		imageView = (ImageView) convertView.findViewById(R.id.imageView);
	}

}
