/*
 * Turns a balloon frame drawable into the pixel size of the space inside it, scaled to a stage
 * size. getRatio looks up a fixed width and height for the frame id and divides them by the 223 by
 * 300 base. getFrameSpaceSize then multiplies those ratios by the stage width and height.
 */
package com.km.hotballoonlwp.Utils;

import com.km.hotballoonlwp.R;

public class FrameSpace {
	public static final float BASE_WIDTH = 223;
	public static final float BASE_HEIGHT = 300;

	private static final float FRAME_SPACE_WIDTH_AREA[] = { 239, 239, 239, 239,
			239, 239 };
	private static final float FRAME_SPACE_HEIGHT_AREA[] = { 215, 215, 215, 215,
			215, 215 };

	/**
	 * An id not in the switch leaves rw and rh at 0, so the result stays {0, 0}; it never returns
	 * null.
	 */
	private static float[] getRatio(int frameResourceId) {
		float rw = 0, rh = 0;

		float[] ret = new float[2];
		switch (frameResourceId) {
		case R.drawable.balloon_1:

			rw = FRAME_SPACE_WIDTH_AREA[0];
			rh = FRAME_SPACE_HEIGHT_AREA[0];
			break;
		case R.drawable.balloon_2:
			rw = FRAME_SPACE_WIDTH_AREA[1];
			rh = FRAME_SPACE_HEIGHT_AREA[1];
			break;
		case R.drawable.balloon_3:
			rw = FRAME_SPACE_WIDTH_AREA[2];
			rh = FRAME_SPACE_HEIGHT_AREA[2];
			break;
		// balloon_5 and balloon_6 both read slot 4; every slot holds the same 239 by 215.
		case R.drawable.balloon_5:
			rw = FRAME_SPACE_WIDTH_AREA[4];
			rh = FRAME_SPACE_HEIGHT_AREA[4];
			break;
			
		case R.drawable.balloon_6:
			rw = FRAME_SPACE_WIDTH_AREA[4];
			rh = FRAME_SPACE_HEIGHT_AREA[4];
			break;
		}
		if (rw != 0 && rh != 0) {
			ret[0] = rw / BASE_WIDTH;
			ret[1] = rh / BASE_HEIGHT;
		}
		return ret;
	}

	public static int[] getFrameSpaceSize(float stageW, float stageH,
			int frameResourceId) {
		int[] size = new int[2];
		float[] ratio = getRatio(frameResourceId);
		if (ratio != null && ratio.length > 1) {
			// For a 1000 by 1000 stage, 239/223 ≈ 1.0717 gives 1071 and 215/300 ≈ 0.7167 gives
			// 716, because the casts truncate.
			size[0] = (int) (ratio[0] * stageW);
			size[1] = (int) (ratio[1] * stageH);
		}
		return size;
	}
	
	
	
	
	private static float getHeartHeightRatio(int frameResourceId){
		float rw = 0, rh = 0;

		switch (frameResourceId) {
		case R.drawable.balloon_1:

			rw = FRAME_SPACE_WIDTH_AREA[0];
			rh = FRAME_SPACE_HEIGHT_AREA[0];
			break;
		case R.drawable.balloon_2:
			rw = FRAME_SPACE_WIDTH_AREA[1];
			rh = FRAME_SPACE_HEIGHT_AREA[1];
			break;
		case R.drawable.balloon_3:
			rw = FRAME_SPACE_WIDTH_AREA[2];
			rh = FRAME_SPACE_HEIGHT_AREA[2];
			break;
		case R.drawable.balloon_5:
			rw = FRAME_SPACE_WIDTH_AREA[4];
			rh = FRAME_SPACE_HEIGHT_AREA[4];
			break;
			
		case R.drawable.balloon_6:
			rw = FRAME_SPACE_WIDTH_AREA[4];
			rh = FRAME_SPACE_HEIGHT_AREA[4];
			break;
		}
		// For a known id this is 215/239 ≈ 0.90; for an unknown id it is 0/0, which as a float
		// gives NaN rather than throwing.
		return (rh/rw);
	}
}
