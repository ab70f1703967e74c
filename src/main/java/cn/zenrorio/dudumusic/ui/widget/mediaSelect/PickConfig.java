/*
 * Builds the options for the media picker and launches MediaChoseActivity for a result. Builder
 * holds the options with their defaults, and build() runs the private constructor, which applies
 * the pick rules and starts the activity from the given Fragment if one is set, otherwise from the
 * Activity. The selection comes back under EXTRA_RESULT_SELECTION.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zenrorio.dudumusic.ui.BaseFragment;

public class PickConfig {
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;

	public static final int MODE_SINGLE_PICK = 1;
	public static final int MODE_MULTIP_PICK = 2;

	public static final int IMAGE_CLIP_CIRCLE = 1;
	public static final int IMAGE_CLIP_RECTANGLE = 2;

	public static final int VIDEO_FILTER_DURATION = 1;
	public static final int VIDEO_FILTER_SIZE = 2;


	private static final int DEFAULT_SPAN_COUNT = 3;
	private static final int DEFAULT_PICK_SIZE = 1;

	/**
	 * Intent extra key under which MediaChoseActivity returns the selected LocalMedia list.
	 */
	public static final String EXTRA_RESULT_SELECTION = "ResultSelect";


	public static final int EDIT_IMAGE_REQUEST_CODE = 10610;
	public static final int IMAGE_OPERATING_REQUEST_CODE = 10609;
	public static final int VIDEO_REQUEST_CODE = 10608;
	public static final int IMAGE_REQUEST_CODE = 10607;

	private PickConfig(Activity activity, Builder builder) {
		String applicationId = builder.applicationId;
		int mediaType = builder.mediaType;
		int spanCount = builder.spanCount;
		int pickMode = builder.pickMode;
		int maxChoseCount = builder.maxPickSize;
		boolean isCamera = builder.isCamera;
		int requestCode = builder.requestCode;
		Fragment fragment = builder.fragment;
		// Any mode other than MODE_MULTIP_PICK caps the pick at one item, whatever maxPickSize was
		// set to.
		if (pickMode != MODE_MULTIP_PICK) {
			maxChoseCount = DEFAULT_PICK_SIZE;
		}
		boolean isClip = builder.isClip;
		int clipType = builder.clipType;
		String clipTitle = builder.clipTitle;
		String clipContent = builder.clipContent;

		// Clipping overrides the mode too, so a multi-pick request with clip() still becomes a
		// single pick of one item.
		if (isClip) {
			//当为裁剪模式时 为单选
			pickMode = MODE_SINGLE_PICK;
			maxChoseCount = DEFAULT_PICK_SIZE;
		}
		Bundle bundle = MediaChoseActivity.getBundle(mediaType,
				spanCount, pickMode, maxChoseCount, isCamera, applicationId,
				isClip, clipType, clipTitle, clipContent ,builder.videoFilterType , builder.videoFilterSize);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, MediaChoseActivity.class);
		// The result goes to the Fragment's onActivityResult when one is set, otherwise to the
		// Activity's, under requestCode, which defaults to IMAGE_REQUEST_CODE.
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	public static class Builder {

		private Activity context;
		private String applicationId;
		private int mediaType = TYPE_IMAGE;
		private int spanCount = DEFAULT_SPAN_COUNT;
		private int pickMode = MODE_SINGLE_PICK;
		private int maxPickSize = DEFAULT_PICK_SIZE;
		private boolean isCamera = true;
		private int requestCode = IMAGE_REQUEST_CODE;
		private BaseFragment fragment;
		private boolean isFragment = false;
		private boolean isClip = false;
		private int clipType = IMAGE_CLIP_CIRCLE;
		private String clipTitle;
		private String clipContent;

		/**
		 * The default of 1 equals VIDEO_FILTER_DURATION. The default size evaluates to 180000, and
		 * both values reach the picker only for TYPE_VIDEO.
		 */
		private int videoFilterType = 1;
		private long videoFilterSize = 1000 * 60 * 3;

		public Builder setVideoFilterType(int videoFilterType) {
			this.videoFilterType = videoFilterType;
			return this;
		}

		public Builder setVideoFilterSize(long videoFilterSize) {
			this.videoFilterSize = videoFilterSize;
			return this;
		}

		public Builder(Activity context, String applicationId) {
			// A null Activity fails here, since build() needs it to start the picker.
			if (context == null) {
				throw new IllegalArgumentException("A non-null Context must be provided");
			}
			this.context = context;
			this.applicationId = applicationId;
		}

		public Builder mediaType(int mediaType) {
			this.mediaType = mediaType;
			return this;
		}

		public Builder spanCount(int spanCount) {
			this.spanCount = spanCount;
			// Zero falls back to DEFAULT_SPAN_COUNT, 3, the column count of the grid.
			if (spanCount == 0) {
				this.spanCount = DEFAULT_SPAN_COUNT;
			}
			return this;
		}

		public Builder pickMode(int pickMode) {
			this.pickMode = pickMode;
			// Selecting single pick resets maxPickSize to 1, so calling maxPickSize(5) and then
			// pickMode(MODE_SINGLE_PICK) leaves 1.
			if (pickMode == MODE_SINGLE_PICK) {
				this.maxPickSize = DEFAULT_PICK_SIZE;
			}
			return this;
		}

		public Builder isneedcamera(boolean isCamera) {
			this.isCamera = isCamera;
			return this;
		}

		public Builder specialRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public Builder maxPickSize(int maxSize) {
			this.maxPickSize = maxSize;
			// Zero falls back to 1. The value is used only when the mode is MODE_MULTIP_PICK and
			// clip() is not set.
			if (maxSize == 0) {
				this.maxPickSize = DEFAULT_PICK_SIZE;
			}
			return this;
		}

		public Builder fragment(BaseFragment fragment) {
			this.fragment = fragment;
			return this;
		}

		public Builder clip() {
			this.isClip = true;
			return this;
		}

		public Builder setClipType(int type) {
			this.clipType = type;
			return this;
		}

		public Builder setClipTitle(String title) {
			this.clipTitle = title;
			return this;
		}

		public Builder setClipContent(String content) {
			this.clipContent = content;
			return this;
		}

		public PickConfig build() {
			// The picker activity starts here as a side effect of construction, so the returned
			// PickConfig is not needed after this call.
			return new PickConfig(context, this);
		}
	}

}
