/*
 * Holds a comment-list answer as nested Parcelable beans so it can be passed between components.
 * The outer object carries the success flag and a ResultBean. The ResultBean carries paging and
 * commenting state plus lists of CommentInfoListBean, and each comment can nest its own replies as
 * further CommentInfoListBeans. Every level writes its fields in writeToParcel and reads them back
 * in its protected Parcel constructor in the same order, and Parcel rebuilds each class through
 * its static CREATOR. Adding or moving a field at any level means changing the writer and the
 * reader together.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.community.pic.bean.UserInfo;

import java.util.List;

/**
 * Answer of jshowCommentList (first-level comments) and jshowSubCommentList (the replies of the
 * comment named by result.commentId). Parcel order: isSuccess, result.
 */
public class CommentDetailInfo implements Parcelable {

    private boolean isSuccess;
    private ResultBean result;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Parcel order: currentTime, commentSwitch, commentToast, hasNext, currentPin, commentId,
     * commentFrame, commentInfoList, subCommentInfoList.
     */
    public static class ResultBean implements Parcelable {

        private long currentTime;
        // 1 = commenting is open
        public int commentSwitch;
        // shown instead of the keyboard while commenting is closed
        public String commentToast;
        private boolean hasNext;
        private String currentPin;
        private long commentId;
        private JShowFrame.ResultBean.FrameBean commentFrame;
        private List<CommentInfoListBean> commentInfoList;
        private List<CommentInfoListBean> subCommentInfoList;

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public String getCurrentPin() {
            return currentPin;
        }

        public void setCurrentPin(String currentPin) {
            this.currentPin = currentPin;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public JShowFrame.ResultBean.FrameBean getCommentFrame() {
            return commentFrame;
        }

        public void setCommentFrame(JShowFrame.ResultBean.FrameBean commentFrame) {
            this.commentFrame = commentFrame;
        }

        public List<CommentInfoListBean> getCommentInfoList() {
            return commentInfoList;
        }

        public void setCommentInfoList(List<CommentInfoListBean> commentInfoList) {
            this.commentInfoList = commentInfoList;
        }

        public List<CommentInfoListBean> getSubCommentInfoList() {
            return subCommentInfoList;
        }

        public void setSubCommentInfoList(List<CommentInfoListBean> subCommentInfoList) {
            this.subCommentInfoList = subCommentInfoList;
        }

        /**
         * One comment or reply. targetNickName is empty for a first-level comment. Parcel order:
         * commentId, targetId, targetNickName, userInfo, content, createTime, subCommentCount,
         * subCommentInfoList.
         */
        public static class CommentInfoListBean implements Parcelable {

            /**
             * Read and written as the first long of each comment, ahead of targetId; swapping the
             * two in only one of the methods would silently exchange the ids.
             */
            private long commentId;
            private long targetId;
            private String targetNickName;
            private UserInfo userInfo;
            private String content;
            private long createTime;
            /**
             * Independent of subCommentInfoList, so this count can differ from the number of
             * replies actually carried in that list.
             */
            private int subCommentCount;
            /**
             * Each reply is the same class, so a comment with replies forms a tree as deep as the
             * data makes it.
             */
            private List<CommentInfoListBean> subCommentInfoList;

            public long getCommentId() {
                return commentId;
            }

            public void setCommentId(long commentId) {
                this.commentId = commentId;
            }

            public long getTargetId() {
                return targetId;
            }

            public void setTargetId(long targetId) {
                this.targetId = targetId;
            }

            public String getTargetNickName() {
                return targetNickName;
            }

            public void setTargetNickName(String targetNickName) {
                this.targetNickName = targetNickName;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getSubCommentCount() {
                return subCommentCount;
            }

            public void setSubCommentCount(int subCommentCount) {
                this.subCommentCount = subCommentCount;
            }

            public List<CommentInfoListBean> getSubCommentInfoList() {
                return subCommentInfoList;
            }

            public void setSubCommentInfoList(List<CommentInfoListBean> subCommentInfoList) {
                this.subCommentInfoList = subCommentInfoList;
            }

            /**
             * 0 because none of these beans write file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.commentId);
                dest.writeLong(this.targetId);
                dest.writeString(this.targetNickName);
                dest.writeParcelable(this.userInfo, flags);
                dest.writeString(this.content);
                dest.writeLong(this.createTime);
                dest.writeInt(this.subCommentCount);
                // Replies are written recursively through this class's own writeToParcel. A null
                // list goes out as a count of -1, which createTypedArrayList reads back as null,
                // so null and empty lists stay distinct.
                dest.writeTypedList(this.subCommentInfoList);
            }

            /**
             * Lets the bean be created empty and filled through its setters.
             */
            public CommentInfoListBean() {
            }

            protected CommentInfoListBean(Parcel in) {
                this.commentId = in.readLong();
                this.targetId = in.readLong();
                this.targetNickName = in.readString();
                // writeParcelable stored userInfo's class name, so a loader that can find UserInfo
                // is needed to read it back. A null userInfo is restored as null.
                this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
                this.content = in.readString();
                this.createTime = in.readLong();
                this.subCommentCount = in.readInt();
                // Rebuilds nested replies with this class's own CREATOR, the counterpart of
                // writeTypedList. Reading must stop exactly where writing did, or later fields
                // shift.
                this.subCommentInfoList = in.createTypedArrayList(CommentInfoListBean.CREATOR);
            }

            /**
             * Parcel looks up this field to rebuild a CommentInfoListBean read by class name or
             * through a typed list, so it must stay public static final and named CREATOR.
             */
            public static final Creator<CommentInfoListBean> CREATOR = new Creator<CommentInfoListBean>() {
                @Override
                public CommentInfoListBean createFromParcel(Parcel source) {
                    return new CommentInfoListBean(source);
                }

                @Override
                public CommentInfoListBean[] newArray(int size) {
                    return new CommentInfoListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is the contract with the Parcel constructor below.
            dest.writeLong(this.currentTime);
            dest.writeInt(this.commentSwitch);
            dest.writeString(this.commentToast);
            // The flag is written as a single byte, 1 or 0; the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.hasNext ? (byte) 1 : (byte) 0);
            dest.writeString(this.currentPin);
            dest.writeLong(this.commentId);
            // A null frame is written as a null marker and read back as null.
            dest.writeParcelable(this.commentFrame, flags);
            // Both lists are written as typed lists, each element without its class name, so the
            // reader must use CommentInfoListBean.CREATOR for both.
            dest.writeTypedList(this.commentInfoList);
            dest.writeTypedList(this.subCommentInfoList);
        }

        public ResultBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote. One field out of place shifts every
         * later read and yields wrong values or an exception.
         */
        protected ResultBean(Parcel in) {
            this.currentTime = in.readLong();
            this.commentSwitch = in.readInt();
            this.commentToast = in.readString();
            this.hasNext = in.readByte() != 0;
            this.currentPin = in.readString();
            this.commentId = in.readLong();
            // Needs FrameBean's class loader because writeParcelable recorded the class by name.
            this.commentFrame = in.readParcelable(JShowFrame.ResultBean.FrameBean.class.getClassLoader());
            this.commentInfoList = in.createTypedArrayList(CommentInfoListBean.CREATOR);
            // A list written as null comes back as null here, so code reading either list after
            // parceling has to allow null.
            this.subCommentInfoList = in.createTypedArrayList(CommentInfoListBean.CREATOR);
        }

        /**
         * The CREATOR Parcel uses to rebuild a ResultBean.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSuccess goes out as one byte before result, and the constructor reads it in that
        // order.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public CommentDetailInfo() {
    }

    protected CommentDetailInfo(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // A null result is written as a null marker and restored as null, so getResult can return
        // null after a round trip.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<CommentDetailInfo> CREATOR = new Creator<CommentDetailInfo>() {
        @Override
        public CommentDetailInfo createFromParcel(Parcel source) {
            return new CommentDetailInfo(source);
        }

        @Override
        public CommentDetailInfo[] newArray(int size) {
            return new CommentDetailInfo[size];
        }
    };
}
