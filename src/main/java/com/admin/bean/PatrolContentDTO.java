/*
 * Holds one patrol point as a plain data carrier: its location text, type, creator, flags, the
 * community and record ids, and two nested collections of inspection settings. No method computes
 * anything. Each getter returns the stored field and each setter overwrites it, so unset fields
 * stay null. Examine entries nest as PatrolExamineDTO objects, each holding PatrolExamineSeed
 * objects, while ExamineSeedVO gives a flat seed list with the same four fields. All three nested
 * types are non-static inner classes, so every instance is tied to an enclosing PatrolContentDTO.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the JVM derives one from the class shape. Adding,
 * removing or retyping a member changes it, and previously serialized instances will then fail to
 * deserialize.
 */
public class PatrolContentDTO implements Serializable {
    /**
     * 位置信息
     */
    private  String name;
    /**
     * 点的类型
     */
    private Integer type;
    /**
     * 创建人
     */
    private Long creator;

    /**
     * Boxed Integer, so null means unset and is distinct from 0. Check for null before unboxing,
     * or a NullPointerException is thrown.
     */
    private Integer abnormal;

    /**
     * Same boxed-flag behaviour as abnormal: a null value is kept as null and is never defaulted
     * to 0.
     */
    private Integer choose;
    /**
     * 描述信息
     */
    private String desc;
    /**
     * 点ID
     */
    private Long dotId;

    /**
     * 小区id
     */
    private Long xqId;
    /**
     * 种子ID
     */
    private String seedId;
    /**
     * 巡查记录Id
     */
    private Long detailsId;

    private String dsee;
    /**
     * 巡查点对应的种子关系信息
     */
    List<PatrolExamineDTO> patrolExamineDTOS;
    /**
     * 点的唯一编号Id
     */
    private Long dotKey;

    /**
     * 权限标记
     */
    private Integer roleType;

    /**
     * Flat seed list held separately from the seeds nested under patrolExamineDTOS. Nothing here
     * keeps the two in step, so a caller that fills one must fill the other itself if both are
     * read.
     */
    private List<ExamineSeedVO> patrolExamineSeedList;

    public List<ExamineSeedVO> getPatrolExamineSeedList() {
        return patrolExamineSeedList;
    }

    public void setPatrolExamineSeedList(List<ExamineSeedVO> patrolExamineSeedList) {
        this.patrolExamineSeedList = patrolExamineSeedList;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    /**
     * 图片地址
     */
    private String picture;

    public Integer getAbnormal() {
        return abnormal;
    }

    public Integer getChoose() {
        return choose;
    }

    public Long getCreator() {
        return creator;
    }

    public String getDesc() {
        return desc;
    }

    public Long getDetailsId() {
        return detailsId;
    }

    public Long getDotId() {
        return dotId;
    }

    public Long getDotKey() {
        return dotKey;
    }

    public String getDsee() {
        return dsee;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list reference passed to setPatrolExamineDTOS, not a copy, so edits through
     * it change this object. The field has package access, so same-package code can also replace
     * it directly.
     */
    public List<PatrolExamineDTO> getPatrolExamineDTOS() {
        return patrolExamineDTOS;
    }

    public String getPicture() {
        return picture;
    }

    public String getSeedId() {
        return seedId;
    }

    public Integer getType() {
        return type;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setAbnormal(Integer abnormal) {
        this.abnormal = abnormal;
    }

    public void setChoose(Integer choose) {
        this.choose = choose;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailsId(Long detailsId) {
        this.detailsId = detailsId;
    }

    public void setDotId(Long dotId) {
        this.dotId = dotId;
    }

    public void setDotKey(Long dotKey) {
        this.dotKey = dotKey;
    }

    public void setDsee(String dsee) {
        this.dsee = dsee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatrolExamineDTOS(List<PatrolExamineDTO> patrolExamineDTOS) {
        this.patrolExamineDTOS = patrolExamineDTOS;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }




    /**
     * As an inner class, it can only be created through an enclosing PatrolContentDTO (outer.new
     * PatrolExamineDTO()). Java serialization also writes that enclosing object along with this
     * one, and no serialVersionUID is declared here either.
     */
    public class PatrolExamineDTO implements Serializable {
        /**
         * 种子id
         */
        private Long id;

        private Integer choose;

        private Long creator;

        private String name;

        private Long orgId;

        /**
         * Package-private like the outer list. Its elements are inner instances of this
         * PatrolExamineDTO, so a seed can only be built from an existing examine entry.
         */
        List<PatrolExamineSeed> seeds;

        private Integer type;

        private Long updator;

        private Long xqId;

        public Integer getChoose() {
            return choose;
        }

        public Long getCreator() {
            return creator;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Long getOrgId() {
            return orgId;
        }

        public List<PatrolExamineSeed> getSeeds() {
            return seeds;
        }

        public Integer getType() {
            return type;
        }

        public Long getUpdator() {
            return updator;
        }

        public Long getXqId() {
            return xqId;
        }

        public void setChoose(Integer choose) {
            this.choose = choose;
        }

        public void setCreator(Long creator) {
            this.creator = creator;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public void setSeeds(List<PatrolExamineSeed> seeds) {
            this.seeds = seeds;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdator(Long updator) {
            this.updator = updator;
        }

        public void setXqId(Long xqId) {
            this.xqId = xqId;
        }

        /**
         * Nested two levels deep, so creating one needs a PatrolExamineDTO, which in turn needs a
         * PatrolContentDTO. It is the only seed type here that pins its serialVersionUID, to 1L.
         */
        public class PatrolExamineSeed implements Serializable {

            private static final long serialVersionUID = 1L;

            private Integer choice;

            private Long examineId;

            private Long id;

            private String name;

            public Integer getChoice() {
                return choice;
            }

            public Long getExamineId() {
                return examineId;
            }

            public Long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setChoice(Integer choice) {
                this.choice = choice;
            }

            public void setExamineId(Long examineId) {
                this.examineId = examineId;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }


    /**
     * Carries the same four fields as PatrolExamineSeed (choice, examineId, id, name) but is a
     * separate type with no conversion between them, so moving data across means copying each
     * field. As an inner class it also needs an enclosing PatrolContentDTO.
     */
    public class ExamineSeedVO implements Serializable {
        /**
         * 是否选中
         */
        private Integer choice;
        /**
         * 巡检配置id
         */
        private Long examineId;
        /**
         * 巡检种子id
         */
        private Long id;
        /**
         * 名称
         */
        private String name;

        public Integer getChoice() {
            return choice;
        }

        public Long getExamineId() {
            return examineId;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChoice(Integer choice) {
            this.choice = choice;
        }

        public void setExamineId(Long examineId) {
            this.examineId = examineId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
