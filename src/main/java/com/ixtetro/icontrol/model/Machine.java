/*
 * Holds one device record, with fastjson field names fixed by annotations. Its fields are an
 * identifier, a brand, a device type, a serial number, remarks and a deleted flag. copy() builds a
 * new instance field by field and copies the brand through copyBrand. clone() returns that copy,
 * while equals(Machine) compares only a subset of the fields.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixtetro.icontrol.util.StringUtil;

import java.io.Serializable;

public class Machine implements Serializable, Cloneable {

	private static final long serialVersionUID = -7189453541818003946L;

	@JSONField(name = "id")
	private String id = "";

	@JSONField(name = "brand_number")
	private String brandNumber;

	@JSONField(name = "brand")
	private Brand brand;

	@JSONField(name = "machineType")
	private MachineType machineType;


	@JSONField(name = "serialnumber")
	private String serialNumber = "";

	@JSONField(name = "remarks")
	private String remarks = "";

	@JSONField(name = "deleted")
	private boolean deleted = false;






	/**
	 * Returns copy(), which declares no checked exception, so CloneNotSupportedException is never
	 * actually thrown here.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {

		return copy();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand_number() {
		return brandNumber;
	}

	public void setBrand_number(String brand_number) {
		this.brandNumber = brand_number;
	}

	public Brand getBrand() {
		return brand;
	}

	public void setBrand(Brand brand) {
		this.brand = brand;
	}

	public MachineType getMachineType() {
		return machineType;
	}

	public void setMachineType(MachineType machineType) {
		this.machineType = machineType;
	}

	public String getSerialnumber() {
		return serialNumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialNumber = serialnumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public String toString() {
		String mach = "";
		mach += "id=" + this.id + ",machineType=" + this.machineType + ",serialnumber=" + this.serialNumber;
		mach += ",remarks=" + this.remarks + ",deleted=" + this.deleted;
		mach += "\n@@@ brand = " + (this.brand == null ? "null" : this.brand.toString());

		return mach;
	}
//判断是否变更
	public boolean equals(Machine machine) {
		// Overloads rather than overrides Object.equals, so it runs only when the argument's
		// static type is Machine. id and brandNumber are not compared, and the device type is
		// compared by enum identity. A null argument throws NullPointerException when
		// machine.deleted is read.
		return (this.deleted == machine.deleted
				&& this.machineType == machine.machineType
				&& StringUtil.equals(this.serialNumber, machine.serialNumber) 
				&& StringUtil.equals(this.remarks, machine.remarks) 
				&& (this.brand == null ? machine.getBrand() == null : this.brand.equals(machine.getBrand())));
	}

	//克隆
	protected Machine copy() {
		// The String fields are shared, which is harmless since Strings are immutable; brand is
		// the only field given its own object.
		Machine machine = new Machine();
		machine.setBrand(this.brand == null ? null : this.brand.copyBrand());
		machine.setBrand_number(this.brandNumber);
		machine.setDeleted(this.deleted);
		machine.setId(this.id);
		machine.setMachineType(this.machineType);
		machine.setRemarks(this.remarks);
		machine.setSerialnumber(this.serialNumber);
		return machine;
	}
}
