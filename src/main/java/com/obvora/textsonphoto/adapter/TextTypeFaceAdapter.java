/*
 * Lists the font names from the ttf_string_array resource and draws each row in its own typeface,
 * with the selected row in text_type_selected_color. Entry 0 is always shown in the system default
 * font, while other entries are loaded from assets by name. The selection starts at 0 and moves by
 * position, at random, or by matching a name.
 */
package com.obvora.textsonphoto.adapter;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.R;

import java.util.Random;

public class TextTypeFaceAdapter extends BaseAdapter {
	
	private int selectedPosition = 0;
	private LayoutInflater inflater;
	/**
	 * Every entry must contain a '.', because getView labels a row with the part before the first
	 * one.
	 */
	private String[] typeFaceNames;
	private AssetManager assets;
	private Typeface typeface;
	private int selectedColor;

	public TextTypeFaceAdapter() {
		typeFaceNames = Constant.context.getResources().getStringArray(R.array.ttf_string_array);
		
		assets = Constant.context.getAssets();
		inflater = LayoutInflater.from(Constant.context);
		
		selectedColor = Constant.context.getResources().getColor(R.color.text_type_selected_color);
	}


	@Override
	public int getCount() {
		return typeFaceNames.length;
	}

	/**
	 * Returns the raw array entry even at position 0, where the row itself reads system_default.
	 */
	public String getCurrentTypeFaceName() {
		return typeFaceNames[selectedPosition];
	}
	
	@Override
	public Object getItem(int position) {
		return typeFaceNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeFaceItemHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_list, null);
			holder  = new TypeFaceItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TypeFaceItemHolder) convertView.getTag();
		}
		holder.textView.setBackgroundColor(Color.TRANSPARENT);
		String name;
		if (position == 0) {
			typeface = Typeface.DEFAULT;
			name = "system_default.";
		} else {
			name = typeFaceNames[position];
			typeface = Typeface.createFromAsset(assets, name);
		}
		holder.textView.setTextSize(Constant.TEXT_SMALL_SIZE);
		holder.textView.setTextColor(Color.WHITE);
		// Lower-cases the name and cuts it at the first dot, so 'Abc.ttf' shows as 'abc' and
		// position 0 shows as 'system_default'.
		holder.textView.setText(name.toLowerCase().substring(0, name.indexOf(".")));
		holder.textView.setTypeface(typeface);
		if (selectedPosition == position) {
			holder.textView.setBackgroundColor(selectedColor);
		} else {
			// Unselected rows alternate by index parity, with even rows black and odd rows the
			// other fixed shade.
			if (position % 2 == 0) {
				holder.textView.setBackgroundColor(Color.BLACK);
			}  else {
				holder.textView.setBackgroundColor(Color.rgb(7, 47, 48));
			}
		}
		
		return convertView;
	}

	public String random() {
		Random random = new Random(System.nanoTime());
		int position = random.nextInt(getCount());
		setCurrentPosition(position);
		return typeFaceNames[position];
	}
	
	public void setCurrentPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * The match ignores case and the first one wins; a name not in the array leaves the selection
	 * unchanged, and a null name throws.
	 */
	public void setCurrentTypeFaceName(String name) {
		for (int i = 0; i < typeFaceNames.length; i++) {
			if (name.equalsIgnoreCase(typeFaceNames[i])) {
				setCurrentPosition(i);
				break;
			}
		}
	}
	
}
