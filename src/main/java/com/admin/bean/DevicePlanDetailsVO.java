/*
 * Serializable view of one device inspection plan: its identity, xq, inspectors, inspection time
 * slots, finish state and per-device results. Device results nest three levels deep: each
 * DeviceOpeVO holds PatrolExamineVO items, and each of those holds PatrolExamineSeed points. The
 * nested classes are inner, not static, so creating one needs an enclosing instance, as in
 * outer.new PersonVO().
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DevicePlanDetailsVO implements Serializable {

    private Long id;

    /**
     * 方案id
     */
    private Long planId;
    /**
     * 所属小区名称
     */
    private String xqName;
    /**
     * 所属小区id
     */
    private Long xqId;

    private Long updator;

    /**
     * 方案名称
     */
    private String name;

    /**
     * 设备分组
     */
    private String groupingName;
    /**
     * 巡检员工
     */
    private List<PersonVO> inspectorsName;

    /**
     * Single start time at plan level, kept apart from the start and end times of each
     * PatrolTimeDTO slot.
     */
    private Long executionStartTime;
    /**
     * 巡检时段
     */
    List<PatrolTimeDTO> patrolTimeDTOS;
    /**
     * 完成时间
     */
    private Long finishTime;
    /**
     *  状态
     */
    private Integer state;
    /**
     * 0 未处理 1处理
     */
    private Integer handleStatus;

    /**
     * 设备
     */
    private List<DeviceOpeVO> deviceOpeVOS;

    /**
     * Result for one device: check time, picture, an abnormal flag held as an Integer, a
     * description and the items examined on it.
     */
    @Getter
    @Setter
    public class DeviceOpeVO implements Serializable{

        private String name;
        private Long time;
        private String picture;
        private Integer abnormal;
        private String desc;
        private List<PatrolExamineVO> patrolExamineVOS;

        @Getter
        @Setter
        public class PatrolExamineVO implements Serializable {
            private Long id;
            private String name;
            private Integer choose;
            private Long orgId;
            private String orgName;
            private Long xqId;
            private String xqName;
            private String picture;
            /**
             * Package-private, yet Lombok still generates its accessors because the enclosing
             * class carries the annotations.
             */
            List<PatrolExamineSeed> seeds;

            @Getter
            @Setter
            public class PatrolExamineSeed implements Serializable {
                /**
                 * Only this nested class declares serialVersionUID; the others use the default the
                 * runtime computes. Because these are inner classes, serializing one also writes
                 * its enclosing objects.
                 */
                private static final long serialVersionUID = 1L;

                private Integer choice;

                // 巡检项Id
                private Long examineId;
                // 主键id
                private Long id;
                // 要点名
                private String name;

            }
        }
    }

    @Getter
    @Setter
    public class PatrolTimeDTO implements Serializable{
        /**
         * 超过时间
         */
        private Integer timeout;
        /**
         * 执行开始时间
         */
        private Long executionStartTime;
        /**
         * 执行结束时间
         */
        private Long executionEndTime;
    }
    @Getter
    @Setter
    public class PersonVO implements Serializable {
        private Long id;
        private String name;
    }
}
