/*
 * Carries one task record as a flat set of mutable fields plus three nested lists: DotAppVO
 * entries for its points, PersonVO entries for assigned people and PatrolTime entries for its time
 * windows. Alongside these it keeps item fields such as model, vender, supplier contacts and
 * installation and scrap times. Values move only through plain getters and setters with no checks.
 * The nested classes are non-static, so each instance is created through an enclosing bean, for
 * example bean.new PatrolTime(), and holds a hidden reference to it.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape, and adding
 * or removing any of its many fields changes it.
 */
public class PatrolAndCleanBean implements Serializable {

    /**
     * Long here, where completionTime in OperationTaskListBean is a String, so values cannot be
     * copied between the two without conversion.
     */
    private Long completionTime;//完成时间
    private String dotId;
    private List<DotAppVO> dotName;
    /**
     * Set independently of dotName; nothing keeps it equal to dotName.size().
     */
    private Integer dotNum;//巡检点数量
    private Long executionStartTime;//巡检执行开始时间
    private Long finishTime;
    private Long gmtCreate;
    private Integer handleStatus;
    /**
     * A Long here but a String in DotAppVO, so the two houseId values are not directly comparable.
     */
    private Long houseId;
    /**
     * id, recordId and taskId are three separate Long fields; nothing here links them, and any of
     * them can be null.
     */
    private Long id;
    /**
     * inspectorsName holds PersonVO objects while inspectorsNames holds a single String; the two
     * are set separately and neither is derived from the other.
     */
    private List<PersonVO> inspectorsName;
    private String inspectorsNames;
    /**
     * installationDate, scrapTime, startTime and finishTime are Long values with no unit fixed
     * here; any of them can be null.
     */
    private Long installationDate;
    private String installationSite;//巡检点位置
    private String model;//型号
    private String name;//巡检点名称
    private String nickName;
    private String number;
    private String path;
    /**
     * Stored by reference; each PatrolTime also carries a taskId, which is set on its own and
     * never checked against this bean's taskId.
     */
    private List<PatrolTime> patrolTimes;//巡检时间明细
    private String picture;
    private String principal;//责任人
    private Long recordId;
    private String remark;
    private Long scrapTime;
    private Long startTime;
    /**
     * state, handleStatus and type are boxed Integer codes; this class defines no values for them
     * and accepts null.
     */
    private Integer state;
    /**
     * supplierName and supplierPhone are free Strings; no format is checked.
     */
    private String supplierName;
    private String supplierPhone;
    private Long taskId;
    private Integer type;//计划类型
    private Long updator;
    private String vender;
    /**
     * Long here but Integer in OperationTaskListBean, so copying between the two needs a narrowing
     * conversion that loses values above Integer.MAX_VALUE.
     */
    private Long xqId;//小区id
    private String xqName;//小区名称

    public Long getCompletionTime() {
        return completionTime;
    }
    public String getDotId() {
        return dotId;
    }
    public List<DotAppVO> getDotName() {
        return dotName;
    }
    public Integer getDotNum() {
        return dotNum;
    }
    public Long getExecutionStartTime() {
        return executionStartTime;
    }
    public Long getFinishTime() {
        return finishTime;
    }
    public Long getGmtCreate() {
        return gmtCreate;
    }
    public Integer getHandleStatus() {
        return handleStatus;
    }
    public Long getHouseId() {
        return houseId;
    }
    public Long getId() {
        return id;
    }
    public List<PersonVO> getInspectorsName() {
        return inspectorsName;
    }
    public String getInspectorsNames() {
        return inspectorsNames;
    }
    public Long getInstallationDate() {
        return installationDate;
    }
    public String getInstallationSite() {
        return installationSite;
    }
    public String getModel() {
        return model;
    }
    public String getName() {
        return name;
    }
    public String getNickName() {
        return nickName;
    }
    public String getNumber() {
        return number;
    }
    public String getPath() {
        return path;
    }
    public List<PatrolTime> getPatrolTimes() {
        return patrolTimes;
    }
    public String getPicture() {
        return picture;
    }
    public String getPrincipal() {
        return principal;
    }
    public Long getRecordId() {
        return recordId;
    }
    public String getRemark() {
        return remark;
    }
    public Long getScrapTime() {
        return scrapTime;
    }
    public Long getStartTime() {
        return startTime;
    }
    public Integer getState() {
        return state;
    }
    public String getSupplierName() {
        return supplierName;
    }
    public String getSupplierPhone() {
        return supplierPhone;
    }
    public Long getTaskId() {
        return taskId;
    }
    public Integer getType() {
        return type;
    }
    public Long getUpdator() {
        return updator;
    }
    public String getVender() {
        return vender;
    }
    public Long getXqId() {
        return xqId;
    }
    public String getXqName() {
        return xqName;
    }


    public void setCompletionTime(Long completionTime) {
        this.completionTime = completionTime;
    }
    public void setDotId(String dotId) {
        this.dotId = dotId;
    }
    public void setDotName(List<DotAppVO> dotName) {
        this.dotName = dotName;
    }
    public void setDotNum(Integer dotNum) {
        this.dotNum = dotNum;
    }
    public void setExecutionStartTime(Long executionStartTime) {
        this.executionStartTime = executionStartTime;
    }
    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }
    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public void setHandleStatus(Integer handleStatus) {
        this.handleStatus = handleStatus;
    }
    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getInspectorsName.
     */
    public void setInspectorsName(List<PersonVO> inspectorsName) {
        this.inspectorsName = inspectorsName;
    }
    public void setInspectorsNames(String inspectorsNames) {
        this.inspectorsNames = inspectorsNames;
    }
    public void setInstallationDate(Long installationDate) {
        this.installationDate = installationDate;
    }
    public void setInstallationSite(String installationSite) {
        this.installationSite = installationSite;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setPatrolTimes(List<PatrolTime> patrolTimes) {
        this.patrolTimes = patrolTimes;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }
    public void setPrincipal(String principal) {
        this.principal = principal;
    }
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setScrapTime(Long scrapTime) {
        this.scrapTime = scrapTime;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public void setState(Integer state) {
        this.state = state;
    }
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public void setUpdator(Long updator) {
        this.updator = updator;
    }
    public void setVender(String vender) {
        this.vender = vender;
    }
    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    /**
     * Holds only an id and a name; instances need an enclosing PatrolAndCleanBean, as in bean.new
     * PersonVO().
     */
    public class PersonVO implements Serializable {

        private Long id;
        private String name;

        public Long getId() {
            return id;
        }
        public String getName() {
            return name;
        }

        public void setId(Long id) {
            this.id = id;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One point of the task; it carries its own xqId and houseId, which are independent of the
     * enclosing bean's fields of those names.
     */
    public class DotAppVO implements Serializable {

        private Integer abnormal;//是否异常
        private String desc;//巡检点描述
        private Long detailsId;//巡检要点的详情
        /**
         * A String id, while the other ids in this class are Long.
         */
        private String examineId;//巡检节点的id 组合的
        private String houseId;
        private Long id;//巡检点的id
        /**
         * isPhoto and littlePhoto are Integer codes; null is possible and no values are defined in
         * this class.
         */
        private Integer isPhoto;//是否拍照
        private Integer littlePhoto;
        private String name;//巡检点的名字
        private Long orgId;
        /**
         * Package-private, unlike the other fields, so classes in com.admin.bean can read or
         * replace this list without the accessors.
         */
        List<PatrolContentDTO> patrolContentDTOS;
        private String picture;
        private Long sectionId;
        private Integer status;//巡检点状态
        /**
         * Boxed Long, so an unset time is null, and unboxing it into a long throws
         * NullPointerException.
         */
        private Long time;//时间
        private Long xqId;//项目ID

        public Integer getAbnormal() {
            return abnormal;
        }
        public String getDesc() {
            return desc;
        }
        /**
         * A Long here but an Integer in OperationTaskListBean's PatrolContentDTOS, so values
         * cannot be copied across without conversion.
         */
        public Long getDetailsId() {
            return detailsId;
        }
        public String getExamineId() {
            return examineId;
        }
        public String getHouseId() {
            return houseId;
        }
        public Long getId() {
            return id;
        }
        public Integer getIsPhoto() {
            return isPhoto;
        }
        public Integer getLittlePhoto() {
            return littlePhoto;
        }
        public String getName() {
            return name;
        }
        public Long getOrgId() {
            return orgId;
        }
        public List<PatrolContentDTO> getPatrolContentDTOS() {
            return patrolContentDTOS;
        }
        public String getPicture() {
            return picture;
        }
        public Long getSectionId() {
            return sectionId;
        }
        public Integer getStatus() {
            return status;
        }
        public Long getTime() {
            return time;
        }
        public Long getXqId() {
            return xqId;
        }


        public void setAbnormal(Integer abnormal) {
            this.abnormal = abnormal;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        public void setDetailsId(Long detailsId) {
            this.detailsId = detailsId;
        }
        public void setExamineId(String examineId) {
            this.examineId = examineId;
        }
        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }
        public void setId(Long id) {
            this.id = id;
        }
        public void setIsPhoto(Integer isPhoto) {
            this.isPhoto = isPhoto;
        }
        public void setLittlePhoto(Integer littlePhoto) {
            this.littlePhoto = littlePhoto;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }
        /**
         * Stores the reference; null and an empty list both pass through unchanged.
         */
        public void setPatrolContentDTOS(List<PatrolContentDTO> patrolContentDTOS) {
            this.patrolContentDTOS = patrolContentDTOS;
        }
        public void setPicture(String picture) {
            this.picture = picture;
        }
        public void setSectionId(Long sectionId) {
            this.sectionId = sectionId;
        }
        public void setStatus(Integer status) {
            this.status = status;
        }
        public void setTime(Long time) {
            this.time = time;
        }
        public void setXqId(Long xqId) {
            this.xqId = xqId;
        }
    }

    /**
     * The only class in this file with an explicit serialVersionUID, so its serialized version
     * stays fixed when its fields change, unlike the computed one of the classes around it.
     */
    public class PatrolTime implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Boxed Long, unlike the primitive long pair in OperationTaskListBean.PatrolTimes, so an
         * unset end time is null rather than 0.
         */
        private Long executionEndTime;//巡检结束时间
        private Long executionStartTime;//巡检开始时间
        private Long id;
        private Long taskId;

        public Long getExecutionEndTime() {
            return executionEndTime;
        }
        public Long getExecutionStartTime() {
            return executionStartTime;
        }
        public Long getId() {
            return id;
        }
        public Long getTaskId() {
            return taskId;
        }


        /**
         * Accepts any value; no check requires the end time to come after executionStartTime.
         */
        public void setExecutionEndTime(Long executionEndTime) {
            this.executionEndTime = executionEndTime;
        }
        public void setExecutionStartTime(Long executionStartTime) {
            this.executionStartTime = executionStartTime;
        }
        public void setId(Long id) {
            this.id = id;
        }
        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }
    }


}
