package com.km.hotballoonlwp.listener;

/**
 * Callback that receives the shape picked for the selected image.
 */
public interface OnImageSelectedListener {

    void onImageSelected(int selectedShape);
}
