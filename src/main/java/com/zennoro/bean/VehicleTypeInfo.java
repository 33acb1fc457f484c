/*
 * Holds one entry of a vehicle brand catalogue: an id, a model id, the brand's initial letter, the
 * brand, line and model names, and logo and image file names. Two constructors fill either the
 * full model description or just the brand, logo and initial.
 */
package com.zennoro.bean;

import java.io.Serializable;

/**
 * vehicletypeinfo table(车辆品牌库) Entity.
 */
public class VehicleTypeInfo implements Serializable {

	/**
	 * No constructor sets it; it stays null until setId is called.
	 */
	private Integer id;												//primary key
	private Integer vehicleModelId;									//车辆型号ID,后台服务器接口需要（example:1025）
	private String vehicleBrandInitial;								//车辆品牌首字母拼音(example：A)
	private String vehicleBrand;									//车辆品牌名(example：众泰)
	private String vehicleLine;										//车辆品牌系列(example：众泰2008款)
	private String vehicleModel;									//车辆型号(example:众泰2008款08全数据款)
	private String vehicleBrandLogo;								//品牌LOGO(用于与后台服务器交互,example:zhongtai.png)
	private String vehicleModelImage;								//品牌车系或型号图片(example:zhongtai2008.png/zhongtai2008_08.png)

	/**
	 * Leaves all eight fields null.
	 */
	public VehicleTypeInfo() {

	}

	/**
	 * @param vehicleModelId
	 * 			车辆型号ID
	 * @param vehicleBrandInitial
	 * 			车辆品牌首字母拼音
	 * @param vehicleBrand
	 * 			车辆品牌名
	 * @param vehicleLine
	 * 			车辆品牌系列
	 * @param vehicleModel
	 * 			车辆型号
	 * @param vehicleBrandLogo
	 * 			品牌LOGO(用于与后台服务器交互)
	 * @param vehicleModelImage
	 * 			品牌车系或型号图片(example:zhongtai2008.png/zhongtai2008_08.png)
	 */
	public VehicleTypeInfo(Integer vehicleModelId, String vehicleBrandInitial, String vehicleBrand,
			String vehicleLine, String vehicleModel, String vehicleBrandLogo,
			String vehicleModelImage) {

		// id is left null, and each other field takes its argument as given, nulls included.
		this.vehicleModelId = vehicleModelId;
		this.vehicleBrandInitial = vehicleBrandInitial;
		this.vehicleBrand = vehicleBrand;
		this.vehicleLine = vehicleLine;
		this.vehicleModel = vehicleModel;
		this.vehicleBrandLogo = vehicleBrandLogo;
		this.vehicleModelImage = vehicleModelImage;
	}

	/**
	 * @param vehicleBrand 
	 * 			车辆品牌名
	 * @param vehicleBrandLogo
	 * 			品牌LOGO(用于与后台服务器交互)
	 * @param vehicleBrandInitial
	 * 			车辆品牌首字母拼音
	 */
	public VehicleTypeInfo(String vehicleBrand,String vehicleBrandLogo,String vehicleBrandInitial){
		// The argument order is brand, logo, initial, unlike the field order, and because all
		// three are String a swap still compiles. Model id, line, model, image and id stay null,
		// so a brand-only entry returns null from those getters.
		this.vehicleBrand = vehicleBrand;
		this.vehicleBrandLogo = vehicleBrandLogo;
		this.vehicleBrandInitial = vehicleBrandInitial;
	}

	public Integer getId() {
		return id;
	}

	public String getVehicleBrand() {
		return vehicleBrand;
	}

	public String getVehicleBrandInitial() {
		return vehicleBrandInitial;
	}

	public String getVehicleBrandLogo() {
		return vehicleBrandLogo;
	}

	public String getVehicleLine() {
		return vehicleLine;
	}

	public String getVehicleModel() {
		return vehicleModel;
	}

	/**
	 * Integer, so it returns null for entries built with the brand-only constructor.
	 */
	public Integer getVehicleModelId() {
		return vehicleModelId;
	}

	/**
	 * Returns null for brand-only entries.
	 */
	public String getVehicleModelImage() {
		return vehicleModelImage;
	}

	/**
	 * This is the only way to assign id.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}

	public void setVehicleBrandInitial(String vehicleBrandInitial) {
		this.vehicleBrandInitial = vehicleBrandInitial;
	}

	public void setVehicleBrandLogo(String vehicleBrandLogo) {
		this.vehicleBrandLogo = vehicleBrandLogo;
	}

	public void setVehicleLine(String vehicleLine) {
		this.vehicleLine = vehicleLine;
	}

	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public void setVehicleModelId(Integer vehicleModelId) {
		this.vehicleModelId = vehicleModelId;
	}

	/**
	 * Accepts null, which also clears a value set by the constructor.
	 */
	public void setVehicleModelImage(String vehicleModelImage) {
		this.vehicleModelImage = vehicleModelImage;
	}

}
