/*
 * Carries one page of voters as three Parcelable levels. The outer bean holds the success flag and
 * a ResultBean. The ResultBean holds the page's currentTime, hasNext, frame and a list of
 * LaudInfoListBean, each pairing a UserInfo with a createTime. AllVoteUserAdapter reads
 * currentTime and laudInfoList from each page and compares each createTime with that currentTime
 * to build a row's time text. Every level writes and reads its fields in one shared order and is
 * rebuilt by its CREATOR.
 */
package com.jd.lib.community.show.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jd.lib.community.pic.bean.UserInfo;

import java.util.List;

/**
 * Answer of jshowLaudList: one page of the users who voted for a show. Parcel order: isSuccess,
 * result.
 */
public class JShowLaudListBean implements Parcelable {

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
     * Parcel order: currentTime, hasNext, frame, laudInfoList.
     */
    public static class ResultBean implements Parcelable {

        /**
         * The adapter passes this value together with each voter's createTime to
         * TimeUtil.getRelativeTime, so the two have to be in the same unit.
         */
        private long currentTime;
        private boolean hasNext;
        private JShowFrame.ResultBean.FrameBean frame;
        /**
         * May be null; the adapter then adds no rows but still takes this page's currentTime.
         */
        private List<LaudInfoListBean> laudInfoList;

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

        public JShowFrame.ResultBean.FrameBean getFrame() {
            return frame;
        }

        public void setFrame(JShowFrame.ResultBean.FrameBean frame) {
            this.frame = frame;
        }

        public List<LaudInfoListBean> getLaudInfoList() {
            return laudInfoList;
        }

        public void setLaudInfoList(List<LaudInfoListBean> laudInfoList) {
            this.laudInfoList = laudInfoList;
        }

        /**
         * One voter and when the vote was given. Parcel order: userInfo, createTime.
         */
        public static class LaudInfoListBean implements Parcelable {

            /**
             * May be null; the adapter then shows a row with no avatar or name and no click
             * target.
             */
            private UserInfo userInfo;
            private long createTime;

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // userInfo is written with its class name and may be null; createTime follows as a
                // long.
                dest.writeParcelable(this.userInfo, flags);
                dest.writeLong(this.createTime);
            }

            public LaudInfoListBean() {
            }

            /**
             * Reads userInfo then createTime, the order the writer used.
             */
            protected LaudInfoListBean(Parcel in) {
                this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
                this.createTime = in.readLong();
            }

            public static final Creator<LaudInfoListBean> CREATOR = new Creator<LaudInfoListBean>() {
                @Override
                public LaudInfoListBean createFromParcel(Parcel source) {
                    return new LaudInfoListBean(source);
                }

                @Override
                public LaudInfoListBean[] newArray(int size) {
                    return new LaudInfoListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.currentTime);
            // hasNext goes out as one byte and is read back as true for any nonzero byte.
            dest.writeByte(this.hasNext ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.frame, flags);
            // A null list is written as a count of -1 and comes back as null from
            // createTypedArrayList. appendData checks for null, so it still works after a round
            // trip.
            dest.writeTypedList(this.laudInfoList);
        }

        public ResultBean() {
        }

        /**
         * Must mirror writeToParcel field for field; a mismatch shifts every later read.
         */
        protected ResultBean(Parcel in) {
            this.currentTime = in.readLong();
            this.hasNext = in.readByte() != 0;
            // Needs FrameBean's class loader because writeParcelable stored the class by name.
            this.frame = in.readParcelable(JShowFrame.ResultBean.FrameBean.class.getClassLoader());
            // Rebuilds each voter through LaudInfoListBean.CREATOR, the counterpart of
            // writeTypedList.
            this.laudInfoList = in.createTypedArrayList(LaudInfoListBean.CREATOR);
        }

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
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.result, flags);
    }

    public JShowLaudListBean() {
    }

    protected JShowLaudListBean(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        // A null result is restored as null, and appendData calls getResult().getCurrentTime()
        // without a check, so a page with no result must not reach the adapter.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Creator<JShowLaudListBean> CREATOR = new Creator<JShowLaudListBean>() {
        @Override
        public JShowLaudListBean createFromParcel(Parcel source) {
            return new JShowLaudListBean(source);
        }

        @Override
        public JShowLaudListBean[] newArray(int size) {
            return new JShowLaudListBean[size];
        }
    };
}
