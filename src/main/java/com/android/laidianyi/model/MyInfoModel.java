/*
 * Holds a member's profile: avatar, gender, phone, names, birthday, address with province, city
 * and district codes, the Taobao binding state and nickname, links to bar code and QR code images,
 * and a point balance. Flags and codes are all kept as strings, so checks must compare text such
 * as "1" rather than numbers. No field has a default, so every string is null and pointNum is 0
 * until set; getters return values exactly as stored.
 */
package com.android.laidianyi.model;

import java.io.Serializable;

public class MyInfoModel implements Serializable {
    private String logo;//     用户头像
    private String sex;//     性别1男，2女
    private String phone;//     电话号码
    private String isBindTaoAccount;//     是否绑定淘宝，0未绑定 1已绑定
    private String nickName;//     昵称
    private String address;//     街道地址
    private String taobaoNick;//     淘宝昵称
    private String province;//     省code
    private String birthDay;//     生日
    private String fullName;//     姓名
    private String district;//     地区code
    private String isEditBrithday;  // 是否可编辑生日,	1可编辑
    private String city;//     城市code
    private String barCodeUrl;
    private String qrCodeUrl;
    /**
     * A double here, while the point counts in ExchageRecordModel and GiftListModel are ints;
     * concatenating it into text gives a trailing .0, as in 100.0, unless it is formatted first.
     */
    private double pointNum;

    @Override
    public String toString() {
        // Joins the fields from logo through city, then pointNum, into one debug line; a null
        // field prints as the text null.
        return "MyInfoModel [logo=" + logo + ", sex=" + sex + ", phone=" + phone + ", isBindTaoAccount="
                + isBindTaoAccount + ", nickName=" + nickName + ", address=" + address + ", taobaoNick=" + taobaoNick
                + ", province=" + province + ", birthDay=" + birthDay + ", fullName=" + fullName + ", district="
                + district + ", isEditBrithday=" + isEditBrithday + ", city=" + city + ", pointNum=" + pointNum + "]";
    }

    public String getAddress() {
        return address;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    /**
     * The birthday is a free string with no date parsing here; its format is whatever the setter
     * received.
     */
    public String getBirthDay() {
        return birthDay;
    }

    /**
     * Returns the city code string as stored; province and district are separate codes, and none
     * of the three is checked against the others.
     */
    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIsBindTaoAccount() {
        return isBindTaoAccount;
    }

    public String getIsEditBrithday() {
        return isEditBrithday;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public double getPointNum() {
        return pointNum;
    }

    public String getProvince() {
        return province;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getTaobaoNick() {
        return taobaoNick;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIsBindTaoAccount(String isBindTaoAccount) {
        this.isBindTaoAccount = isBindTaoAccount;
    }

    public void setIsEditBrithday(String isEditBrithday) {
        this.isEditBrithday = isEditBrithday;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointNum(double pointNum) {
        this.pointNum = pointNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTaobaoNick(String taobaoNick) {
        this.taobaoNick = taobaoNick;
    }
}
