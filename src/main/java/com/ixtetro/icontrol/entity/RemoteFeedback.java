/*
 * Holds one good-or-bad rating of a remote controller from a phone: the controller id, the phone
 * IMEI, the flag and the reason for a bad rating, each bound to a JSON key.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class RemoteFeedback {

   @JSONField(name = "id")
   private String id;

   /*遥控器id*/
   @JSONField(name = "controller_id")
   private String controllerId;

   /*手机imei*/
   @JSONField(name = "phone_imei")
   private String phoneImei;

   /*good or bad*/
   @JSONField(name = "goodOrbad")
   private boolean goodOrBad;

   /*bad reason*/
   @JSONField(name = "bad_reason")
   private String badReason;

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getController_id() {
      return controllerId;
   }

   public void setController_id(String controllerId) {
      this.controllerId = controllerId;
   }

   public String getPhone_imei() {
      return phoneImei;
   }

   public void setPhone_imei(String phoneImei) {
      this.phoneImei = phoneImei;
   }


   /**
    * The accessors use a lower-case b to match the goodOrbad JSON key. The flag stays false until
    * it is set.
    */
   public boolean isGoodOrbad() {
      return goodOrBad;
   }

   public void setGoodOrbad(boolean goodOrBad) {
      this.goodOrBad = goodOrBad;
   }

   public String getBad_reason() {
      return badReason;
   }

   public void setBad_reason(String badReason) {
      this.badReason = badReason;
   }
}
