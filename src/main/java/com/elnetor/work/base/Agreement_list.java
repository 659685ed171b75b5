/*
 * Plain data holder for one bank card record: bank code and name, bound mobile number, card number
 * and type, and a no_agree value. Each value is a String with a matching getter and setter. Fields
 * start null, and no setter checks or converts its input, so each getter returns exactly what was
 * last set.
 */
package com.elnetor.work.base;

public class Agreement_list {
  private String bank_code;
   private String bank_name;
  private String bind_mobile;
  private String card_no;
  private String card_type;
  private String no_agree;
  public void setBank_code(String bank_code){
   this.bank_code = bank_code;
  }
  public String getBank_code(){
  return this.bank_code;
  }
  public void setBank_name(String bank_name){
   this.bank_name = bank_name;
  }
  public String getBank_name(){
  return this.bank_name;
  }
  public void setBind_mobile(String bind_mobile){
   this.bind_mobile = bind_mobile;
  }
  public String getBind_mobile(){
  return this.bind_mobile;
  }
  public void setCard_no(String card_no){
   this.card_no = card_no;
  }
  public String getCard_no(){
   return this.card_no;
  }
  public void setCard_type(String card_type){
   this.card_type = card_type;
  }
  public String getCard_type(){
  return this.card_type;
  }
  public void setNo_agree(String no_agree){
   this.no_agree = no_agree;
  }
  public String getNo_agree(){
  return this.no_agree;
  }

}
