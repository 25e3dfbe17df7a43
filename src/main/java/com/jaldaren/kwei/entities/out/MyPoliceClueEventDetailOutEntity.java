/*
 * Holds a clue event detail: an outer object with the event and a task id. EventEntity holds
 * codes, times, reward, location and status fields, plus nested beans for the clue, resident, fire
 * hazard and reporting user. Three of those beans keep their own FileEntity attachment list.
 * getFilePathStr and setFilePath move file paths between a FileEntity list and one comma-joined
 * string, and each bean's getFilePath returns its paths as a list.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPoliceClueEventDetailOutEntity extends BaseEntity {
    public static final String ISGOVERNMENT = "1";//是否是红袖章用户
    public static final String ISANONYMOUS = "1";
    //是否已经发放赏金 0 未发放 1已发放
    public static final String REWARD_FLG_GRANT = "1";
    /**
     * Paired with REWARD_FLG_GRANT. hasGrantReward checks only for the grant value, so any other
     * isreward value counts as not granted.
     */
    public static final String REWARD_FLG_NOT_GRANT = "0";
    private static final long serialVersionUID = 2719277850090088997L;
    @Expose
    public EventEntity event = new EventEntity();
    @Expose
    public String taskid;

    public static class EventEntity extends BaseEntity {
        private static final long serialVersionUID = 2719277850090088997L;

        @Expose
        public String eventtype;
        @Expose
        public String eventtypename;
        @Expose
        public String eventid;
        @Expose
        public String createdate;
        /**
         * 任务截止时间
         */
        @Expose
        public String endtime;
        @Expose
        public String rewardamount;
        /**
         * 任务号
         */
        @Expose
        public String eventcode;
        /**
         * 任务前端编号
         */
        @Expose
        public String eventfrontcode;

        @Expose
        public String citycode;

        @Expose
        public String streetcode;
        /**
         * 0-已上报
         * 1-警方受理-待领取
         * 2-任务已领取
         * 3-任务已核查-待审核
         * 4-任务已珊瑚
         * 5-核查不通过
         */
        @Expose
        public String eventfrontstatus;
        @Expose
        public String isreward;
        /**
         * This bean and the three below start as empty objects, so a block missing from the JSON
         * still reads as non-null, with null fields.
         */
        @Expose
        public ClueinfoBean clueinfo = new ClueinfoBean();
        @Expose
        public ResidentnfoBean residentinfo = new ResidentnfoBean();
        @Expose
        public FirehazardBean firehazard = new FirehazardBean();
        @Expose
        public UserinfoBean userinfo = new UserinfoBean();

        /**
         * 响应码	说明
         * 0	巡警任务待审核
         * 1	巡警任务审核通过（已发赏金）
         * 2	巡警任务审核不通过
         * 3	民警核查中
         * 4	待民警审批
         * 5	民警核查不通过
         * 6	转管理员审核中（已核查通过，监督审核中）
         * 7	核查完成（已发赏金），待指挥中心监督审核
         * 同下
         */
        @Expose
        public String verifystatus;

        /**
         * 是否匿名举报人ISANONYMOUS
         *
         * @"0" - 非匿名上报  @“1”-匿名上报
         */
        @Expose
        public String isanonymous;

        @Expose
        public String mcsys;

        /**
         * 高德地图
         */
        @Expose
        public String mlat;

        @Expose
        public String mlng;

        @Expose
        public String lat;

        @Expose
        public String lng;
        /**
         * 上报位置
         */
        @Expose
        public String position;

        /**
         * verifystatus键值对应的显示文本值
         */
        @Expose
        public ArrayList<VerifyStatusEntity> lstverifystatus;

        /**
         * Joins each file's filepath with commas, then deletes the final comma, so paths "a" and
         * "b" give "a,b". An empty list gives "", and a null filepath is appended as the text
         * "null". setFilePath reverses this for the same list.
         */
        public String getFilePathStr(List<FileEntity> list) {
            StringBuffer buffer = new StringBuffer();
            if (!ListUtil.isEmpty(list)) {
                for (FileEntity nextFile : list) {
                    buffer.append(nextFile.filepath);
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        }

        /**
         * Splits filepath on commas and writes piece i into files.get(i), so files must hold at
         * least as many entries as there are pieces, or get throws IndexOutOfBoundsException.
         * Extra entries keep their old paths; for example, "x,y" over three files updates only the
         * first two. A null or empty string changes nothing, and split drops trailing empty
         * pieces. A path that contains a comma would be split apart.
         */
        public void setFilePath(List<FileEntity> files, String filepath) {
            if (!TextUtils.isEmpty(filepath)) {
                String[] filePaths = filepath.split(",");
                for (int i = 0; i < filePaths.length; i++) {
                    String filePath = filePaths[i];
                    FileEntity FileEntity = files.get(i);
                    FileEntity.filepath = filePath;
                }
            }
        }

        /**
         * 是否已发放赏金
         *
         * @return
         */
        public boolean hasGrantReward() {
            // True only when isreward is exactly "1"; null or any other value gives false, since
            // TextUtils.equals accepts null.
            return TextUtils.equals(isreward, REWARD_FLG_GRANT);
        }

        public static class ClueinfoBean extends BaseEntity {
            private static final long serialVersionUID = 2719277850090088997L;

            /**
             * 线索描述
             */
            @Expose
            public String description;
            @Expose
            public List<FileEntity> files;
            @Expose
            public String position;

            /**
             * Returns null, not an empty list, when ListUtil judges files empty; otherwise it
             * returns the paths in list order.
             */
            public ArrayList<String> getFilePath() {
                if (ListUtil.isEmpty(files))
                    return null;
                ArrayList<String> result = new ArrayList<String>();
                for (FileEntity entity : files) {
                    result.add(entity.filepath);
                }
                return result;
            }
        }

        public static class ResidentnfoBean extends BaseEntity {
            private static final long serialVersionUID = 2719277850090088997L;

            @Expose
            public String residentusername;
            @Expose
            public String residentusertel;
            @Expose
            public String residentcount;
            @Expose
            public String reportuserrole;
            @Expose
            public String districtstreet;
            @Expose
            public String addressinfo;
            @Expose
            public String visitingtime;
            @Expose
            public String tempdescription;
            @Expose
            public String otherdescription;
            @Expose
            public List<FileEntity> files;

            /**
             * Unlike the clue bean, this loops over files directly, so files must be non-null; an
             * empty list gives an empty result rather than null.
             */
            public ArrayList<String> getFilePath() {
                ArrayList<String> result = new ArrayList<String>();
                for (FileEntity entity : files) {
                    result.add(entity.filepath);
                }
                return result;
            }
        }

        public static class FirehazardBean extends BaseEntity {
            private static final long serialVersionUID = 2719277850090088997L;

            @Expose
            public String addressinfo;
            @Expose
            public String description;
            @Expose
            public String position;
            @Expose
            public List<FileEntity> files;

            /**
             * Same contract as the resident version: files must be non-null, paths come back in
             * list order, and an empty list gives an empty list.
             */
            public ArrayList<String> getFilePath() {
                ArrayList<String> result = new ArrayList<String>();
                for (FileEntity entity : files) {
                    result.add(entity.filepath);
                }
                return result;
            }
        }

        public static class UserinfoBean extends BaseEntity {
            private static final long serialVersionUID = 2719277850090088997L;

            @Expose
            public String userid;
            @Expose
            public String username;
            @Expose
            public String hurl;
            @Expose
            public String utype;
            /**
             * 0 非红袖章用户； 1 红袖章用户
             */
            @Expose
            public String celebrity;
            @Expose
            public String issecurity;
            @Expose
            public String securitylevel;
        }

        public static class FileEntity extends BaseEntity {
            private static final long serialVersionUID = 2719277850090088997L;
            /**
             * //附件顺序标记
             */
            @Expose
            public String sort;

            /**
             * 附件文件类型
             * 1 -图片
             * 2 -语音
             */
            @Expose
            public String filetype;

            @Expose
            public String filepath;
            @Expose
            public String id;

            /**
             * This is the only constructor, so there is no no-arg form. Parameters come in the
             * order id, type, filepath, sort, which differs from the field order, and type is
             * stored as filetype.
             */
            public FileEntity(String id, String type, String filepath,
                              String sort) {
                this.id = id;
                this.filetype = type;
                this.filepath = filepath;
                this.sort = sort;
            }
        }

        /**
         * Holds one entry of lstverifystatus: a status code with its name, summary and an ischeck
         * flag, all as strings.
         */
        public class VerifyStatusEntity extends BaseEntity {
            private static final long serialVersionUID = 1L;

            /**
             * 0 待审核 1审核通过 2审核不通过 3核查中 4待民警审批 5核查不通过
             * 6转管理员审核中（已核查通过，监督审核中），7核查完成（已发赏金），待指挥中心监督审核
             */
            @Expose
            public String verifystatus;

            @Expose
            public String statusname;

            @Expose
            public String statussummary;

            @Expose
            public String ischeck;

        }
    }
}
