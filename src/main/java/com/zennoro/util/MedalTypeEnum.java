package com.zennoro.util;

/**
 * 勋章类型
 */
public enum MedalTypeEnum {
	/**什么都没获得*/
	Null,
	/**获得五星勋章*/
	FiveStars,
	/**获得四星勋章*/
	FourStars,
	/**获得安全勋章*/
	Safe,
	/**获得平稳勋章*/
	Smooth,
	/**获得贴心勋章*/
	Predict;
}
