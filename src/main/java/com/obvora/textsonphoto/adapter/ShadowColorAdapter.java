/*
 * Shows the same swatch list over Constant.COLORS as ColorAdapter, except that position 0 stands
 * for no shadow. That row shows the img_no_shadow drawable, and getItem yields 0 for it rather
 * than white. The selection starts at 5, black, and changes through setCurrentPosition or random,
 * which redraw the list.
 */
package com.obvora.textsonphoto.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.R;
import com.lorritia.common.BitmapUtils;

import java.util.Random;

public class ShadowColorAdapter extends BaseAdapter {

	private int selectedPosition = 5;
	private LayoutInflater inflater;
	private int colorRadius;

	public ShadowColorAdapter() {
		inflater = LayoutInflater.from(Constant.context);
		colorRadius = (int) Constant.context.getResources().getDimension(R.dimen.color_radius);
	}

	@Override
	public int getCount() {
		return Constant.COLORS.length;
	}

	@Override
	public Object getItem(int position) {
		// Any other position returns the opaque color of its COLORS entry, boxed as an Integer.
		return position == 0 ? 0 : Constant.getColorFromPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShadowColorItemHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_color, null);
			holder = new ShadowColorItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShadowColorItemHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.imageView.setImageResource(R.drawable.img_no_shadow);
		} else {
			holder.imageView.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(colorRadius, colorRadius, Constant.getColorFromPosition(position)));
		}

		if (position == selectedPosition) {
			holder.imageView.setBackgroundResource(R.drawable.square);
		} else {
			// Clears a square left on a recycled row by a previously selected position.
			holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/**
	 * Because random can draw 0, callers may get 0, the no-shadow value, instead of a color.
	 */
	public int random() {
		Random random = new Random(System.nanoTime());
		int position = random.nextInt(getCount());
		setCurrentPosition(position);
		// The cast holds because getItem returns an int, boxed, for every position.
		return (Integer) getItem(position);
	}

	public void setCurrentPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
}
