/*
 * Wraps the inherited recognition so it returns null, without calling the base class, whenever
 * recognizeEnabled is false.
 */
package com.pelrofen.vlcardscansdk;

/**
 * 代理类，未启用识别时直接返回null
 */
public class VLCardScanSDK extends BaseSDK {

	@Override
	public ResultData recognize(byte[] yuv, int width, int height,
			String outputImgPath) {
		if (!recognizeEnabled)
			return null;

		return super.recognize(yuv, width, height, outputImgPath);
	}


}
