/*
 * Models one remote-control key: its identifiers, label text, key type, owning controller and
 * protocol flag, plus the lists of infrared signals and layout positions it holds, all mapped to
 * JSON keys by fastjson annotations. clone builds a copy by calling Infrared.copyInfrared and
 * KeyPosition.copyPosition on each list element. As a result, edits to the copy's signals or
 * positions do not reach the original.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RemoteKey implements java.io.Serializable, Cloneable {

	private static final long serialVersionUID = -8895102126652157070L;

	/**
	 * Values for the protocol field, matching the two cases described on getProtocol.
	 */
	public static final int PROTOCOL_IXTETRO = 0;
	public static final int PROTOCOL_TRANDITIONAL = 1;
	
	public static final String TAG = "REMOTE_KEY"; 
	
	public static final String REMARKS_AUTO_MACHTCH_TEST_KEY = "AUTO_MACHTCH_TEST_KEY";

	@JSONField(name = "id")
	private String id;
	@JSONField(name = "name")
	private String name;
	@JSONField(name = "displayText")
	private String displayText;
	@JSONField(name = "keyType")
	private KeyType keyType;
	@JSONField(name = "controller_id")
	private String controllerId;
	@JSONField(name = "controller_src_id")
	private String controllerSrcId;
	@JSONField(name = "remarks")
	private String remarks;
	
	@JSONField(name = "protocol")
	private int protocol;
	
	@JSONField(name = "infrareds")
	private List<Infrared> infrareds;
	@JSONField(name = "positions")
	private List<KeyPosition> positions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public KeyType getKeyType() {
		return keyType;
	}

	public void setKeyType(KeyType keyType) {
		this.keyType = keyType;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * @return the controller_id
	 */
	public String getController_id() {
		return controllerId;
	}

	/**
	 * @param controller_id
	 *            the controller_id to set
	 */
	public void setController_id(String controller_id) {
		this.controllerId = controller_id;
	}
	public String getController_src_id() {
		return controllerSrcId;
	}

	/**
	 * @param controller_src_id
	 *            the controller_src_id to set
	 */
	public void setController_src_id(String controller_src_id) {
		this.controllerSrcId = controller_src_id;
	}
	/**
	 * 
	 * @return
	 * 取编码协议的方式。0：需要遥控板进行编码才能发送的信号；
	 * PROTOCOL_TRANDITIONAL = 1 ：传统IR信号，无需编码
	 */
	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}
	/**
	 * @return the infrareds
	 */
	public List<Infrared> getInfrareds() {
		return infrareds;
	}

	/**
	 * @param infrareds
	 *            the infrareds to set
	 */
	public void setInfrareds(List<Infrared> infrareds) {
		this.infrareds = infrareds;
	}
	public List<KeyPosition> getPositions() {
		// A null list is replaced by a new empty ArrayList and stored, so this getter never
		// returns null and callers may add to the result directly. getInfrareds has no such
		// default and may return null.
		if (this.positions == null) {
			this.positions = new ArrayList<KeyPosition>();
		}
		return positions;
	}

	public void setPositions(List<KeyPosition> position) {
		this.positions = position;
	}
	
	@Override
	public String toString() {
		// Prints only the scalar identity and label fields; protocol and both lists are left out.
		StringBuilder builder = new StringBuilder();
		builder.append("id=").append(id).append(" | ");
		builder.append("name=").append(name).append(" | ");
		builder.append("displayText=").append(displayText).append(" | ");
		builder.append("keyType=").append(keyType).append(" | ");
		builder.append("controller_id=").append(controllerId).append(" | ");
		builder.append("controller_src_id=").append(controllerSrcId).append(" | ");
		builder.append("remarks=").append(remarks).append(" | ");
		return builder.toString();
	}
	/**
	 * Public, with a RemoteKey return type and no checked exception, so callers need no cast or
	 * try block.
	 */
	@Override
	public RemoteKey clone(){
		
		RemoteKey cpy = new RemoteKey();
		cpy.setController_id(this.controllerId);
		cpy.setController_src_id(this.controllerSrcId);
		cpy.setDisplayText(this.displayText);
		cpy.setId(this.id);
		cpy.setKeyType(this.keyType);
		cpy.setName(this.name);
		cpy.setProtocol(this.protocol);
		cpy.setRemarks(this.remarks);
		// A null list stays null in the copy. Null entries are dropped, so the copied list can be
		// shorter than the original.
		if(this.infrareds!=null){
			List<Infrared> infrs = new ArrayList<>();
			for(Infrared infr : this.infrareds){
				if(infr !=null)
					infrs.add(infr.copyInfrared());
			}
			cpy.setInfrareds(infrs);
		}
		// getPositions is bypassed here, so a null positions list stays null in the copy until
		// getPositions is called on it.
		if(this.positions != null){
			List<KeyPosition> poss = new ArrayList<KeyPosition>();
			for(KeyPosition pos : this.positions){
				poss.add(pos.copyPosition());
			}
			cpy.setPositions(poss);
		}

		return cpy;
	}
}
