package com.km.hotballoonlwp.listener;

/**
 * Callback that receives the resource id of the selected image.
 */
public interface OnImageSelectedListener {

    void onImageSelected(int resId);
}
