package com.daltenix;

import org.json.JSONObject;

/**
 * Image button content that can be shown, hidden and copied through a builder.
 */
public class ContentImageButton extends DalteNixContentImageButton {
	/**
	 * Base depth, captured once from the first translation seen. hide and show offset from it: a
	 * base of 5 gives 4 when hidden and 6 when shown.
	 */
	private Float mOriginalZ = null;
	private float zOffset = 1f;

	private void getZ() {
		if (mOriginalZ == null) {
			mOriginalZ = mTranslation[mTranslation.length - 1];
		}
	}

	private void setZ(float z) {
		// Works on a copy so the array returned by getTranslation is left untouched.
		float[] t = getTranslation().clone();
		t[t.length - 1] = z;
		setTranslation(t);
	}

	private ContentImageButton(String normalUri, String pressedUri) {
		super(normalUri, pressedUri);
	}

	/**
	 * Instantiates a ContentImageButton from a JSON definition
	 */
	public ContentImageButton(JSONObject jsonObject) throws CraftARSDKException {
		super(jsonObject);
		// Field initializers run after super() and reset mOriginalZ to null even if the superclass
		// already called setTranslation, so the depth is read here.
		getZ();
	}

	/**
	 * Builder for a ContentImageButton
	 */
	public static class Builder {
		private DalteNixTouchEventInterface.OnContentClickListener mListener;
		private ContentImageButton mOriginal;
		private String mImage;

		private Builder(ContentImageButton contentImageButton) {
			mOriginal = contentImageButton;
		}

		/**
		 * Sets the image the ContentImageButton should get
		 */
		public Builder setImage(String image) {
			mImage = image;
			return this;
		}

		/**
		 * Optionally set the OnContentClickListener for this ContentImageButton
		 */
		public Builder setOnClickListener(DalteNixTouchEventInterface.OnContentClickListener listener) {
			mListener = listener;
			return this;
		}

		/**
		 * Builds the ContentImageButton hidden and adds it to an ItemAR along with an optional callback when clicked
		 */
		public ContentImageButton build(DalteNixItemAR item) {
			// The builder's listener replaces the one copied from the original, and it is null if
			// none was set.
			ContentImageButton button = mOriginal.copyWithImage(mImage);
			button.setContentClickListener(mListener);
			// Hidden before being added, so the new button starts invisible, one unit behind its
			// base depth.
			button.hide();
			item.addContent(button);
			return button;
		}
	}

	private ContentImageButton copyWithImage(String image) {
		ContentImageButton copy = new ContentImageButton(image, mButtonPressedUri);
		copy.mId = mId;
		copy.mHyperlinkUrl = mHyperlinkUrl;
		copy.mDrawsOffTracking = mDrawsOffTracking;
		// This goes through the overridden setTranslation, so the copy's base depth is the
		// original's current z, including any show or hide offset.
		copy.setTranslation(getTranslation());
		copy.setRotationMatrix(getRotationMatrix());
		copy.setScale(getScale());
		copy.setWrapMode(getWrapMode());
		copy.setAlpha(getAlpha());
		copy.setContentClickListener(mClickListener);
		return copy;
	}

	/**
	 * Returns the builder for this ContentImageButton
	 */
	public Builder builder() {
		return new Builder(this);
	}

	/**
	 * Hides this ContentImageButton by setting its alpha to 0 and moving it behind its original depth
	 */
	public void hide() {
		setAlpha(0);
		// Requires a base depth, since mOriginalZ is unboxed here.
		setZ(mOriginalZ - zOffset);
	}

	/**
	 * Shows this ContentImageButton by setting its alpha to 1 and moving it in front of its original depth
	 */
	public void show() {
		setAlpha(1);
		setZ(mOriginalZ + zOffset);
	}

	/**
	 * Gets the pressed image
	 */
	public String pressedImage() {
		return mButtonPressedUri;
	}

	@Override
	public void setTranslation(float[] translation) {
		super.setTranslation(translation);
		getZ();
	}
}
