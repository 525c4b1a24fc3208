/*
 * Backs a picker of color swatches, one for each Constant.COLORS entry, with the selected entry
 * drawn on the square background. The selection changes through setCurrentPosition or random, and
 * both redraw the list. getItem hands back the opaque color int of a position.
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

public class ColorAdapter extends BaseAdapter {

	/**
	 * Index into Constant.COLORS; the starting 5 is {0, 0, 0}, so black starts highlighted.
	 */
	private int selectedPosition = 5;
	private LayoutInflater inflater;
	private int colorRadius;

	public ColorAdapter() {
		inflater = LayoutInflater.from(Constant.context);
		colorRadius = (int) Constant.context.getResources().getDimension(R.dimen.color_radius);
	}

	@Override
	public int getCount() {
		return Constant.COLORS.length;
	}

	@Override
	public Object getItem(int position) {
		return Constant.getColorFromPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorItemHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_color, null);
			holder = new ColorItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ColorItemHolder) convertView.getTag();
		}
		// The swatch bitmap is rebuilt on every call, for new and recycled rows alike, from
		// colorRadius and the position's color.
		holder.imageView.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(colorRadius, colorRadius, Constant.getColorFromPosition(position)));
		if (position == selectedPosition) {
			holder.imageView.setBackgroundResource(R.drawable.square);
		} else {
			// A recycled row may still carry the square from another position, so the background
			// is reset explicitly.
			holder.imageView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

	/**
	 * Seeds a fresh Random from the clock, selects the drawn index and returns its color; for
	 * example, 11 gives Color.rgb(60, 2, 153).
	 */
	public int random() {
		Random random = new Random(System.nanoTime());
		int position = random.nextInt(getCount());
		setCurrentPosition(position);
		return Constant.getColorFromPosition(position);
	}

	public void setCurrentPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
}
