/*
 * Holds one recognition result for a scanned card: for each field, a text value and a parallel int
 * array of per-character positions, plus a rotation angle and two image paths. It implements
 * Serializable so a whole result can travel between activities as a single Intent extra. The SDK
 * package fills it through setters; the angle and original image path can be set only from inside
 * this package, while every other field has a public setter. Every field starts as null, or 0 for
 * the angle, so any getter can return null when its setter was never called.
 */
package com.pelrofen.vlcardscansdk;

import java.io.Serializable;

/**
 * 识别数据的实体类
 */
public class ResultData implements Serializable {
	/**
	 * 号牌号
	 */
	private String plateNo = null;
	/**
	 * 号牌号中的单个字符的位置
	 */
	private int[] plateNoPos = null;
	/**
	 * 品牌型号的文本
	 */
	private String type = null;
	/**
	 * 品牌型号单个字符的位置
	 */
	private int[] typePos = null;
	/**
	 * 所有者
	 */
	private String owner = null;
	/**
	 * 所有者单个字符的位置
	 */
	private int[] ownerPos = null;
	/**
	 * 住址
	 */
	private String address = null;
	/**
	 * 住址单个字符的位置
	 */
	private int[] addressPos = null;
	/**
	 * 使用性质
	 */
	private String useCharacter = null;
	/**
	 * 使用性质单个字符的位置
	 */
	private int[] useCharacterPos = null;
	/**
	 * 车辆型号
	 */
	private String model = null;
	/**
	 * 车辆型号单个字符的位置
	 */
	private int[] modelPos = null;
	/**
	 * 车辆识别代号
	 */
	private String vin = null;
	/**
	 * 车辆识别代号单个字符的位置
	 */
	private int[] vinPos = null;
	/**
	 * 发动机号码
	 */
	private String engineNo = null;
	/**
	 * 发动机号码单个字符的位置
	 */
	private int[] engineNoPos = null;
	/**
	 * 注册日期
	 */
	private String registerDate = null;
	/**
	 * 注册日期单个字符的位置
	 */
	private int[] registerDatePos = null;
	/**
	 * 发证日期
	 */
	private String issueDate = null;
	/**
	 * 发证日期单个字符的位置
	 */
	private int[] issueDatePos = null;
	/**
	 * 旋转角度
	 */
	private int angel = 0;

	/**
	 * 原图像的路径
	 */
	private String oriImagePath = null;
	/**
	 * 截取的图像路径
	 */
	private String trimImagePath = null;

	/***
	 * 由SDK内部调用
	 */
	final void setAngel(int angel) {
		// Final and package-private, so only code in this package can set the angle and no
		// subclass can override how it is stored.
		this.angel = angel;
	}

	/**
	 * Same restriction as setAngel: callers outside the package can read the original image path
	 * but not change it.
	 */
	final void setOriImagePath(String oriImagePath) {
		this.oriImagePath = oriImagePath;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this result;
	 * every ...Pos getter behaves the same way.
	 */
	public int[] getAddressPos() {
		return addressPos;
	}

	/**
	 * Returns 0 unless setAngel was called.
	 */
	public int getAngel() {
		return angel;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public int[] getEngineNoPos() {
		return engineNoPos;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public int[] getIssueDatePos() {
		return issueDatePos;
	}

	public String getModel() {
		return model;
	}

	public int[] getModelPos() {
		return modelPos;
	}

	public String getOriImagePath() {
		return oriImagePath;
	}

	public String getOwner() {
		return owner;
	}

	public int[] getOwnerPos() {
		return ownerPos;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public int[] getPlateNoPos() {
		return plateNoPos;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public int[] getRegisterDatePos() {
		return registerDatePos;
	}

	public String getTrimImagePath() {
		return trimImagePath;
	}

	public String getType() {
		return type;
	}

	public int[] getTypePos() {
		return typePos;
	}

	public String getUseCharacter() {
		return useCharacter;
	}

	public int[] getUseCharacterPos() {
		return useCharacterPos;
	}

	public String getVin() {
		return vin;
	}

	public int[] getVinPos() {
		return vinPos;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Keeps the caller's array reference, so later writes to that array show through
	 * getAddressPos; every ...Pos setter works this way.
	 */
	public void setAddressPos(int[] addressPos) {
		this.addressPos = addressPos;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setEngineNoPos(int[] engineNoPos) {
		this.engineNoPos = engineNoPos;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public void setIssueDatePos(int[] issueDatePos) {
		this.issueDatePos = issueDatePos;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setModelPos(int[] modelPos) {
		this.modelPos = modelPos;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setOwnerPos(int[] ownerPos) {
		this.ownerPos = ownerPos;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setPlateNoPos(int[] plateNoPos) {
		this.plateNoPos = plateNoPos;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setRegisterDatePos(int[] registerDatePos) {
		this.registerDatePos = registerDatePos;
	}

	/**
	 * Unlike the original image path, the trimmed image path has a public setter.
	 */
	public void setTrimImagePath(String trimImagePath) {
		this.trimImagePath = trimImagePath;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypePos(int[] typePos) {
		this.typePos = typePos;
	}

	public void setUseCharacter(String useCharacter) {
		this.useCharacter = useCharacter;
	}

	public void setUseCharacterPos(int[] useCharacterPos) {
		this.useCharacterPos = useCharacterPos;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setVinPos(int[] vinPos) {
		this.vinPos = vinPos;
	}

}
