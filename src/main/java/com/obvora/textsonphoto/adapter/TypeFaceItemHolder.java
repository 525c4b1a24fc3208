/*
 * Holds a font row's TextView, stored as the view's tag, so recycled rows reuse it without another
 * lookup.
 */
package com.obvora.textsonphoto.adapter;

import android.view.View;
import android.widget.TextView;

import com.obvora.textsonphoto.R;

final class TypeFaceItemHolder {

	final TextTypeFaceAdapter adapter;

	TextView textView;

	public TypeFaceItemHolder(TextTypeFaceAdapter adapter, View convertView) {
		this.adapter = adapter;
		textView = (TextView) convertView.findViewById(R.id.tv_typeface);
	}

}
