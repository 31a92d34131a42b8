/*
 * Describes one inspection task as a tree of serializable beans. The task holds its time windows
 * as PatrolTimes and its inspection points as DotName; each point holds PatrolContentDTOS entries,
 * and each of those holds PatrolExamineSeedList items. Every level is plain fields with getters
 * and setters and no logic. All nested types are non-static inner classes, so each instance is
 * bound to an instance of the class around it and is built through it, for example task.new
 * DotName().
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization computes one from the class shape; adding or
 * removing a field changes it and stops older serialized forms from deserializing.
 */
public class OperationTaskListBean implements Serializable {

        /**
         * Kept as a String, unlike the Long timestamps beside it, so no numeric or date parsing
         * happens here.
         */
        private String completionTime;//完成时间
        private List<DotName> dotName;//巡检点名
        /**
         * Set independently of dotName; nothing here keeps this count equal to dotName.size().
         */
        private Integer dotNum;//巡检点数量
        private Long executionStartTime;//巡检执行开始时间
        /**
         * Long rather than long, so a task with no creation time gives null, and unboxing that
         * into a primitive throws NullPointerException.
         */
        private Long gmtCreate;//任务的日期
        private Integer id;//id
        private String name;
        private String nickName;//首页的项目名字
        private String path;
        private List<PatrolTimes> patrolTimes;
        /**
         * PatrolTimes also has its own planId, set separately; nothing here checks that the two
         * agree.
         */
        private Integer planId;//计划id
        private Integer state;
        /**
         * state and type are plain Integer codes; this class maps no values to them and accepts
         * any number or null.
         */
        private Integer type;
        private Integer xqId;//小区id
        private String xqName;

        public String getCompletionTime() {
            return completionTime;
        }
        public List<DotName> getDotName() {
            return dotName;
        }
        public Integer getDotNum() {
            return dotNum;
        }
        public Long getExecutionStartTime() {
            return executionStartTime;
        }
        public Long getGmtCreate() {
            return gmtCreate;
        }
        public Integer getId() {
            return id;
        }
        public String getName() {
            return name;
        }
        public String getNickName() {
            return nickName;
        }
        public String getPath() {
            return path;
        }
        /**
         * getPatrolTime and getPatrolTimes both return the one patrolTimes field, so the same list
         * is exposed under two property names.
         */
        public List<PatrolTimes> getPatrolTime() {
            return patrolTimes;
        }
        public List<PatrolTimes> getPatrolTimes() {
            return patrolTimes;
        }
        public Integer getPlanId() {
            return planId;
        }
        public Integer getState() {
            return state;
        }
        public Integer getType() {
            return type;
        }
        public Integer getXqId() {
            return xqId;
        }
        public String getXqName() {
            return xqName;
        }


        public void setCompletionTime(String completionTime) {
            this.completionTime = completionTime;
        }
        /**
         * Stores the list reference itself, so edits made later to the caller's list appear in
         * this task.
         */
        public void setDotName(List<DotName> dotName) {
            this.dotName = dotName;
        }
        public void setDotNum(Integer dotNum) {
            this.dotNum = dotNum;
        }
        public void setExecutionStartTime(Long executionStartTime) {
            this.executionStartTime = executionStartTime;
        }
        public void setGmtCreate(Long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
        public void setId(Integer id) {
            this.id = id;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
        public void setPath(String path) {
            this.path = path;
        }
        /**
         * Writes the same field as setPatrolTimes; whichever of the two setters runs last decides
         * the list that both getters return.
         */
        public void setPatrolTime(List<PatrolTimes> patrolTimes) {
            this.patrolTimes = patrolTimes;
        }
        public void setPatrolTimes(List<PatrolTimes> patrolTimes) {
            this.patrolTimes = patrolTimes;
        }
        public void setPlanId(Integer planId) {
            this.planId = planId;
        }
        public void setState(Integer state) {
            this.state = state;
        }
        public void setType(Integer type) {
            this.type = type;
        }
        public void setXqId(Integer xqId) {
            this.xqId = xqId;
        }
        public void setXqName(String xqName) {
            this.xqName = xqName;
        }

        /**
         * Each instance holds an implicit reference to its enclosing OperationTaskListBean, which
         * Java serialization writes along with it.
         */
        public class PatrolTimes  implements Serializable{

            /**
             * Primitive long, so an unset time reads as 0 and never as null, unlike the boxed
             * executionStartTime of the outer task.
             */
            private long executionEndTime;//巡检执行结束时间
            private long executionStartTime;//巡检执行开始时间
            private Integer id;//巡检执行时间id
            private Integer planId;//计划id

            public long getExecutionEndTime() {
                return executionEndTime;
            }
            public long getExecutionStartTime() {
                return executionStartTime;
            }
            public Integer getId() {
                return id;
            }
            public Integer getPlanId() {
                return planId;
            }

            /**
             * Any value is accepted; an end time earlier than the start time is stored without
             * complaint.
             */
            public void setExecutionEndTime(long executionEndTime) {
                this.executionEndTime = executionEndTime;
            }
            public void setExecutionStartTime(long executionStartTime) {
                this.executionStartTime = executionStartTime;
            }
            public void setId(Integer id) {
                this.id = id;
            }
            public void setPlanId(Integer planId) {
                this.planId = planId;
            }
        }

        /**
         * Each DotName carries its own list of content entries, and each entry has its own dotId,
         * so the link between a point and its entries is held in two places that nothing keeps in
         * step.
         */
        public class DotName  implements Serializable{

            private Integer dotId;//执行巡检的地点ID
            private String name;//巡检点名称
            /**
             * Stored by reference; both a null list and an empty list are possible, since nothing
             * here sets a default.
             */
            private List<PatrolContentDTOS> patrolContentDTOS;

            public Integer getDotId() {
                return dotId;
            }
            public String getName() {
                return name;
            }
            public List<PatrolContentDTOS> getPatrolContentDTOS() {
                return patrolContentDTOS;
            }

            public void setDotId(Integer dotId) {
                this.dotId = dotId;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setPatrolContentDTOS(List<PatrolContentDTOS> patrolContentDTOS) {
                this.patrolContentDTOS = patrolContentDTOS;
            }

            /**
             * Building one needs an existing DotName, which is itself bound to a task, for example
             * dot.new PatrolContentDTOS().
             */
            public class PatrolContentDTOS  implements Serializable{

                /**
                 * abnormal, roleType and type are Integer codes with no values defined in this
                 * class; each is null until set.
                 */
                private Integer abnormal;
                private String desc;
                private Integer detailsId;
                private Integer dotId;
                private String dsee;//巡检要点名称
                private String name;//巡检内容名称
                private List<PatrolExamineSeedList> patrolExamineSeedList;
                private String picture;
                private Integer roleType;
                private String  seedId;
                private Integer type;
                private Integer xqId;


                public Integer getAbnormal() {
                    return abnormal;
                }
                public String getDesc() {
                    return desc;
                }
                public Integer getDetailsId() {
                    return detailsId;
                }
                public Integer getDotId() {
                    return dotId;
                }
                public String getDsee() {
                    return dsee;
                }
                public String getName() {
                    return name;
                }
                public List<PatrolExamineSeedList> getPatrolExamineSeedList() {
                    return patrolExamineSeedList;
                }
                public String getPicture() {
                    return picture;
                }
                public Integer getRoleType() {
                    return roleType;
                }
                public String getSeedId() {
                    return seedId;
                }
                public Integer getType() {
                    return type;
                }
                public Integer getXqId() {
                    return xqId;
                }

                public void setAbnormal(Integer abnormal) {
                    this.abnormal = abnormal;
                }
                public void setDesc(String desc) {
                    this.desc = desc;
                }
                public void setDetailsId(Integer detailsId) {
                    this.detailsId = detailsId;
                }
                public void setDotId(Integer dotId) {
                    // Separate from the enclosing DotName's dotId; setting it here leaves the
                    // outer value unchanged.
                    this.dotId = dotId;
                }
                public void setDsee(String dsee) {
                    this.dsee = dsee;
                }
                public void setName(String name) {
                    this.name = name;
                }
                public void setPatrolExamineSeedList(List<PatrolExamineSeedList> patrolExamineSeedList) {
                    this.patrolExamineSeedList = patrolExamineSeedList;
                }
                public void setPicture(String picture) {
                    this.picture = picture;
                }
                public void setRoleType(Integer roleType) {
                    this.roleType = roleType;
                }
                public void setSeedId(String seedId) {
                    this.seedId = seedId;
                }
                public void setType(Integer type) {
                    this.type = type;
                }
                public void setXqId(Integer xqId) {
                    this.xqId = xqId;
                }

                /**
                 * Deepest level of the tree; each item is only an id and a name, reached from a
                 * task through dotName, then patrolContentDTOS, then patrolExamineSeedList.
                 */
                public class PatrolExamineSeedList implements Serializable {

                    private Integer id;
                    private String name;

                    public Integer getId() {
                        return id;
                    }
                    public String getName() {
                        return name;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }
                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }

}
