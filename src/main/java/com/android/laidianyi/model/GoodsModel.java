/*
 * Holds the display and pricing data for one goods item: names, description, picture, shop and
 * item identifiers, several price figures, flags for recommendation, publishing, pre-sale and
 * likes, and a stock count. It extends BaseModel and overrides its picture and price accessors so
 * that they read and write this class's own private fields. Most string fields start as empty
 * strings rather than null, while summary, discount and updateTime start as null; all prices start
 * at 0.
 */
package com.android.laidianyi.model;

public class GoodsModel extends BaseModel {
    public double getCommission() {
        return commission;
    }

    /**
     * discount is a String with no default, so this returns null until setDiscount runs, unlike
     * goodsName and picUrl, which start empty.
     */
    public String getDiscount() {
        return discount;
    }

    private String goodsName = "";
    private String nick = "";
    private String goodsDeS = "";
    private String summary;
    private String discount;
    private String picUrl = "";
    private String localItemId = "";
    private String tmallShopId = "";
    private String updateTime;
    private double promotionPrice = 0d;
    private double price = 0d;
    private double commission = 0d;
    private double salesPrice = 0d;
    private double memberPrice = 0d;
    //商品类型:1普通商品，2会员团购商品',
    private int itemType;
    private int isPreSale;
    //标签，如包邮：flag=1
    private int flag;
    private boolean recommend;
    private boolean publish;
    private String tmallShopName = "";
    private int hasLike;
    private int likeNum;
    private int stockNum;

    public int getFlag() {
        return flag;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public int getHasLike() {
        return hasLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNick() {
        return nick;
    }

    public String getGoodsDeS() {
        return goodsDeS;
    }

    /**
     * Overrides the BaseModel accessor without calling super, so whatever BaseModel keeps for the
     * picture is not read here; setPicUrl below writes the same private field.
     */
    @Override
    public String getPicUrl() {
        return picUrl;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    /**
     * Like getPicUrl, this override ignores BaseModel's state and returns the local price, which
     * is 0 until setPrice runs; promotionPrice, salesPrice and memberPrice are separate fields
     * with no link to it.
     */
    @Override
    public double getPrice() {
        return price;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGoodsDeS(String goodsDeS) {
        this.goodsDeS = goodsDeS;
    }

    @Override
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    /**
     * The parameter name differs, but the value goes to tmallShopName, the field getTmallShopName
     * returns.
     */
    public void setTmallShopName(String shopName) {
        this.tmallShopName = shopName;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * isPreSale is an int, not a boolean; this returns whatever number was set, 0 by default.
     */
    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
