package com.km.hotballoonlwp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Thumbnails of the saved photos. It shows the very list it is given, so a removal from that list
 * shows after notifyDataSetChanged.
 */
public class ViewBubblePhotoAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<File> mFiles;

	public ViewBubblePhotoAdapter(Activity activity, ArrayList<File> files) {
		mActivity = activity;
		mFiles = files;
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so an item's id changes when an earlier file is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view returned here is an ImageView, so a recycled convertView always casts.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// three square cells a row, as the grid has three columns
			int size = mActivity.getResources().getDisplayMetrics().widthPixels / 3;
			// E.g. a 1080-pixel-wide screen gives 360-pixel cells; integer division drops any
			// remainder, and a reused view keeps the size it was made with.
			imageView = new ImageView(mActivity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// the loader applies the options set in ApplicationController
		ImageLoader.getInstance().displayImage("file://" + mFiles.get(position).getAbsolutePath(), imageView);
		return imageView;
	}
}
