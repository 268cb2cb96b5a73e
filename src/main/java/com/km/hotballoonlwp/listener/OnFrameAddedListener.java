/*
 * Callback that receives a frame count when a frame is added.
 */
package com.km.hotballoonlwp.listener;

public interface OnFrameAddedListener {

    void onFrameAdded(int countFrames);
}
