/*
 * User profile bean bound from JSON by fastjson and written back to JSON by toString. PostList
 * reads nick, mobile, id and picUrl from it when building posts. Two setters do more than assign:
 * the birthday setters keep both date fields equal, and setGender turns two English codes into
 * Chinese labels, so bound data is already converted. getRemotHeadImage turns the stored avatar
 * path into a full image address.
 */
package com.brinemex.peduser.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Date;

import unnamed.ImageUrlUtils;
import unnamed.StringUtils;

public class User extends Entity {

    private static final long serialVersionUID = -6700410048024100260L;

    private String mobile;
    private String gender;
    private String nick;
    private String picUrl;
    private String email;
    private String password;
    //birthday
    private Date birthDay;
    //birthday
    private Date babyBirthday;
    private String period;
    private String city;
    private String province;
    private String district;
    private String hospital;

    private String source;
    private Integer vip;

    /**
     * vip and integer are boxed, so they stay null when the JSON lacks them, unlike disabled,
     * which defaults to false.
     */
    private Integer integer;
    private Date createTime;
    private Date lastLogin;
    private Date updateTime;
    private boolean disabled;

    /**
     * fastjson creates the bean and fills it through the setters, so the gender mapping and
     * birthday mirroring also apply during parsing.
     */
    public static User parse(String json) {
        return  JSON.parseObject(json, User.class);
    }

    @Override
    public String  toString() {
        // Serializes through the getters, so the output carries the mapped gender label and the
        // shared birthday value.
        return JSON.toJSONString(this);
    }

    public Date getBabyBirthday() {
        return babyBirthday;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public String getCity() {
        return city;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getHospital() {
        return hospital;
    }

    public Integer getInteger() {
        return integer;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getPassword() {
        return password;
    }

    public String getPeriod() {
        return period;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProvince() {
        return province;
    }
    /**
     * 获得用户头像远程地址--完整地址
     * @return
     */
    public String getRemotHeadImage() {
        // A null or empty picUrl gives "". A path already in the new system's form is returned as
        // is, and any other value goes to ImageUrlUtils.buildThumbnailUrl with 200 and 200.
        if (TextUtils.isEmpty(picUrl)) {
            return "";
        } else if (StringUtils.isNewSystemImageUrl(picUrl)) {// 如果是新系统的头像地址，直接返回
            return picUrl;
        } else {
            return ImageUrlUtils.buildThumbnailUrl(picUrl,
                    200, 200);
        }
    }

    public String getSource() {
        return source;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Integer getVip() {
        return vip;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setBabyBirthday(Date babyBirthday) {
        // Writing both fields keeps birthDay and babyBirthday equal, so whichever of the two
        // setters runs last decides the value.
        birthDay = babyBirthday;
        this.babyBirthday = babyBirthday;
    }

    public void setBirthDay(Date birthDay) {
        babyBirthday = birthDay;
        this.birthDay = birthDay;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        // Only the exact codes "MALE" and "FAMALE" are mapped; any other value, including null or
        // an already mapped label, is stored unchanged. So parsing this bean's own toString output
        // again keeps the label.
        if("MALE".equals(gender)){
            gender ="男性";
        }else if("FAMALE".equals(gender)){
            gender ="女性";
        }
        this.gender = gender;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

}
