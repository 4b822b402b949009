package com.ixtetro.icontrol.tv.entity;

/**
 * A TV signal provider of a city. Providers the user typed in are marked custom.
 */
public class Provider implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the "custom provider" entry that ends every provider list
	 * (RoomConfigProviderItemSelectListener opens the name input for it).
	 */
	private static final int ID_CUSTOM_ENTRY = 16777215;

	private int id;
	private String name;
	private boolean custom;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	/**
	 * The last entry of a city's provider list: choosing it lets the user enter a provider.
	 */
	public static Provider createEmptyProvider() {
		Provider provider = new Provider();
		provider.setId(ID_CUSTOM_ENTRY);
		provider.setName("自定义");
		provider.setCustom(false);
		return provider;
	}
}
