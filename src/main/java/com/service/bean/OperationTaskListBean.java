/*
 * Models a task list entry as a tree of nested holders. The outer record carries scalar fields
 * plus two lists: patrolTimes of PatrolTimes and dotName of DotName. Each DotName holds a list of
 * PatrolContentDTOS, and each of those holds a list of PatrolExamineSeedList. All nested classes
 * are non-static inner classes, so every instance is tied to an enclosing instance and is created
 * with the outer.new syntax. Setters store list references and getters return them unchanged, so
 * edits made through a returned list show in the bean.
 */
package com.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 运营任务列表详情
 */
public class OperationTaskListBean implements Serializable {
    /**
     * completionTime is a String while executionStartTime and gmtCreate are Long, so it is kept as
     * text with no parsing or ordering check against the start time.
     */
    private  String completionTime;
    private List<DotName> dotName;
    /**
     * dotNum is set on its own. Nothing keeps it equal to the size of dotName, so a list of 3
     * entries can sit beside any dotNum until a caller sets both.
     */
    private Integer dotNum;
    private Long   executionStartTime;
    private Long   gmtCreate;
    private Integer id;
    private  String name;
    private  String nickName;
    private  String path;
    private List<PatrolTimes> patrolTimes;
    private Integer planId;
    private Integer state;
    //1,工程,2，安保
    private Integer type;
    /**
     * xqId is an Integer here, while CommonTaskBean, CheckManBean and RepairVO hold xqId as a
     * Long, so copying between them needs intValue or Long.valueOf.
     */
    private Integer xqId;
    private  String xqName;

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
     * patrolTimes has two accessor pairs, getPatrolTime/setPatrolTime and
     * getPatrolTimes/setPatrolTimes. Both pairs read and write this one field, so whichever setter
     * runs last decides the value.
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
     * Non-static inner class, so creating one needs an enclosing bean, as in bean.new
     * PatrolTimes(). Each instance keeps a reference to that bean, and Java serialization writes
     * that bean out along with it.
     */
    public class  PatrolTimes implements  Serializable{
        /**
         * Both execution times are primitive long, so an unset time reads 0, not null. Code that
         * looks for a missing time must test for 0.
         */
        private  long executionEndTime;
        private  long executionStartTime;
        private Integer  id;
        /**
         * planId here is stored apart from the outer planId, and nothing checks that the two
         * match.
         */
        private Integer  planId;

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
     * Second-level inner class, built as bean.new DotName(). Its patrolContentDTOS list holds the
     * next level of the tree.
     */
    public class  DotName implements Serializable{
        /**
         * This dotId and the dotId in PatrolContentDTOS are stored independently, and nothing
         * checks that a child's dotId equals its parent's.
         */
        private Integer  dotId;
        private  String   name;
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
         * Inner class of DotName, which is itself inner to the outer bean, so creating one needs a
         * DotName instance, as in dot.new PatrolContentDTOS().
         */
        public class  PatrolContentDTOS implements  Serializable{
            /**
             * abnormal, roleType and type are Integer codes that this class never interprets, and
             * each reads null until set.
             */
            private Integer   abnormal;
            private  String   desc;
            private  Integer  detailsId;
            private  Integer  dotId ;
            private  String    dsee;
            private  String    name;
            private  List<PatrolExamineSeedList> patrolExamineSeedList;
            private  String     picture;
            private Integer roleType;
            /**
             * seedId is a String while the ids in PatrolExamineSeedList are Integer, so matching a
             * seed to its list entries needs a conversion such as String.valueOf(id).
             */
            private  String    seedId;
            private  Integer    type;
            private  Integer    xqId;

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
             * Innermost level of the tree. Building one requires a PatrolContentDTOS instance, as
             * in content.new PatrolExamineSeedList(), and each entry holds only an id and a name.
             */
            public class  PatrolExamineSeedList implements  Serializable{
                private  Integer id;
                private  String  name;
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
