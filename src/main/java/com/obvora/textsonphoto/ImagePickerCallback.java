package com.obvora.textsonphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorritia.common.LeyiImagePicker;

final class ImagePickerCallback implements LeyiImagePicker.CallBack {

	final MainActivity activity;

	ImagePickerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void pictureTaken(String path) {
		// The bitmap is shown before clampTextViews runs, so the texts are pulled inside the new
		// photo's bounds.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		activity.showBitmap(bitmap);
		activity.clampTextViews();
	}

	@Override
	public void cancelTakePicture() {
	}

}
