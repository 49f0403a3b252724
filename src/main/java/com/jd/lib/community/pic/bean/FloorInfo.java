/*
 * Holds one floor of a detail page: author, text, counts, an optional banner, shop fields and
 * lists of tags, materials, users, comments and products, with getters and setters over public
 * fields. writeToParcel and the Parcel constructor form a pair that must stay in lockstep: each
 * field is written and read at the same position. Nested objects and lists are handled by the
 * CREATOR of their own type.
 */
package com.jd.lib.community.pic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FloorInfo implements Parcelable {
    /**
     * The fields are public and the accessors only read or assign them, so callers may use either
     * path; the list getters and setters hand over the same list reference without copying.
     */
    public int floorType;
    public int jshowId;
    public String content;
    public int followCount;
    public UserInfo userInfo;
    public long createTime;
    public int materialType;
    public int hotScore;
    public int laudCount;
    public int currentRank;
    // 热度跳转链接
    public String hotJumpUrl;
    /**
     * commentCount is stored on its own beside commentInfoList, and nothing here ties it to the
     * list's size.
     */
    public int commentCount;
    // 评论开关
    public int commentSwitch;
    // 评论提示文案
    public String commentToast;
    // 广告 banner 楼层
    public BannerInfo bannerInfo;

    public int venderId;
    public int shopId;
    public String shopLogo;
    public String shopName;
    public String followCountDesc;
    // jsshow评论输入框灰色的提示文案
    public String defaultCommentText;

    public List<LabelItem> tagInfoList;
    public List<MaterialInfo> materialInfo;
    public List<UserInfo> laudPinList;
    public List<CommentInfo> commentInfoList;
    public List<ProductInfo> productInfoList;

    public int getFloorType() {
        return floorType;
    }

    public void setFloorType(int floorType) {
        this.floorType = floorType;
    }

    public int getJshowId() {
        return jshowId;
    }

    public void setJshowId(int jshowId) {
        this.jshowId = jshowId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getHotScore() {
        return hotScore;
    }

    public void setHotScore(int hotScore) {
        this.hotScore = hotScore;
    }

    public int getLaudCount() {
        return laudCount;
    }

    public void setLaudCount(int laudCount) {
        this.laudCount = laudCount;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public String getHotJumpUrl() {
        return hotJumpUrl;
    }

    public void setHotJumpUrl(String hotJumpUrl) {
        this.hotJumpUrl = hotJumpUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getFollowCountDesc() {
        return followCountDesc;
    }

    public void setFollowCountDesc(String followCountDesc) {
        this.followCountDesc = followCountDesc;
    }

    public String getDefaultCommentText() {
        return defaultCommentText;
    }

    public void setDefaultCommentText(String defaultCommentText) {
        this.defaultCommentText = defaultCommentText;
    }

    public List<LabelItem> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<LabelItem> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public List<MaterialInfo> getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(List<MaterialInfo> materialInfo) {
        this.materialInfo = materialInfo;
    }

    public List<UserInfo> getLaudPinList() {
        return laudPinList;
    }

    public void setLaudPinList(List<UserInfo> laudPinList) {
        this.laudPinList = laudPinList;
    }

    public List<CommentInfo> getCommentInfoList() {
        return commentInfoList;
    }

    public void setCommentInfoList(List<CommentInfo> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    /**
     * Returns the same CREATOR instance. It can refer to the field declared below because static
     * fields are initialized when the class loads, before any call can run.
     */
    public static Creator<FloorInfo> getCREATOR() {
        return CREATOR;
    }

    public FloorInfo() {

    }

    /**
     * Used by Parcelable readers and by JShowDetail.ResultBean, which rebuilds its floorInfoList
     * through it.
     */
    public static final Creator<FloorInfo> CREATOR = new Creator<FloorInfo>() {
        @Override
        public FloorInfo createFromParcel(Parcel in) {
            return new FloorInfo(in);
        }

        @Override
        public FloorInfo[] newArray(int size) {
            return new FloorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is: scalar header fields, then user, banner, the shop strings, then commentSwitch
     * and commentToast, and last the five typed lists; the constructor below mirrors this
     * sequence. commentSwitch is written after defaultCommentText, not beside commentCount where
     * it is declared, so a new field must go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(floorType);
        dest.writeInt(jshowId);
        dest.writeString(content);
        dest.writeInt(followCount);
        // writeParcelable records the class name before the data, so the reader needs a class
        // loader that can find UserInfo; a null userInfo is written as a null marker.
        dest.writeParcelable(userInfo, flags);
        dest.writeLong(createTime);
        dest.writeInt(materialType);
        dest.writeInt(hotScore);
        dest.writeInt(laudCount);
        dest.writeInt(currentRank);
        dest.writeString(hotJumpUrl);
        dest.writeInt(commentCount);
        dest.writeParcelable(bannerInfo, flags);
        dest.writeInt(venderId);
        dest.writeInt(shopId);
        dest.writeString(shopLogo);
        dest.writeString(shopName);
        dest.writeString(followCountDesc);
        dest.writeString(defaultCommentText);
        dest.writeInt(commentSwitch);
        dest.writeString(commentToast);
        // Each writeTypedList writes the element count and then every element without its class
        // name; a null list is stored as count -1.
        dest.writeTypedList(tagInfoList);
        dest.writeTypedList(materialInfo);
        dest.writeTypedList(laudPinList);
        dest.writeTypedList(commentInfoList);
        dest.writeTypedList(productInfoList);
    }

    /**
     * Reads in the identical order. A mismatch, such as swapping an int and a string, would not
     * fail at once; it would shift every later read and corrupt the rest of the floor.
     */
    protected FloorInfo(Parcel in) {
        floorType = in.readInt();
        jshowId = in.readInt();
        content = in.readString();
        followCount = in.readInt();
        // Both nested objects are read with their own class's loader, matching the class names
        // that writeParcelable recorded.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        createTime = in.readLong();
        materialType = in.readInt();
        hotScore = in.readInt();
        laudCount = in.readInt();
        currentRank = in.readInt();
        hotJumpUrl = in.readString();
        commentCount = in.readInt();
        bannerInfo = in.readParcelable(BannerInfo.class.getClassLoader());
        venderId = in.readInt();
        shopId = in.readInt();
        shopLogo = in.readString();
        shopName = in.readString();
        followCountDesc = in.readString();
        defaultCommentText = in.readString();
        // commentSwitch and commentToast are read here, after defaultCommentText, because that is
        // where writeToParcel puts them.
        commentSwitch = in.readInt();
        commentToast = in.readString();
        // Each list is rebuilt with its element type's CREATOR; a stored count of -1 gives null,
        // so these lists can be null after unparceling.
        tagInfoList = in.createTypedArrayList(LabelItem.CREATOR);
        materialInfo = in.createTypedArrayList(MaterialInfo.CREATOR);
        laudPinList = in.createTypedArrayList(UserInfo.CREATOR);
        commentInfoList = in.createTypedArrayList(CommentInfo.CREATOR);
        productInfoList = in.createTypedArrayList(ProductInfo.CREATOR);
    }
}
