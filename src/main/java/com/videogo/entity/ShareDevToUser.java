/*
 * Describes sharing devices with one account: an account id and display name, plus a list of
 * YsResource entries. Each entry names a resource, its type, device name, permission and validate
 * code, and carries its own target account and display name. All values are plain strings set and
 * read through accessors, and nothing in the code checks that a resource's target matches the
 * outer accountId.
 */
package com.videogo.entity;

import java.util.List;

/**
 * 分享设备给某个用户
 */
public class ShareDevToUser {

    private String accountId;
    private String showName;
    private List<YsResource> resource;

    public String getAccountId() {
        return accountId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's list.
     */
    public List<YsResource> getResource() {
        return resource;
    }

    public String getShowName() {
        return showName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setResource(List<YsResource> resource) {
        this.resource = resource;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Declared as a static nested class, so an entry can be created without an outer
     * ShareDevToUser instance.
     */
    public static class YsResource {

        private String resourceType;
        private String resourceId;
        private String deviceName;
        private String permission;
        private String validateCode;
        private String toAccountId;
        private String toShowName;

        public String getDeviceName() {
            return deviceName;
        }

        public String getPermission() {
            return permission;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getToAccountId() {
            return toAccountId;
        }

        public String getToShowName() {
            return toShowName;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setToAccountId(String toAccountId) {
            this.toAccountId = toAccountId;
        }

        public void setToShowName(String toShowName) {
            this.toShowName = toShowName;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        /**
         * Lists the fields in a different order from their declaration, and string concatenation
         * prints unset fields as null, so a fresh instance gives YsResource [resourceType=null,
         * resourceId=null, and so on.
         */
        @Override
        public String toString() {
            return "YsResource [resourceType=" + resourceType + ", resourceId=" + resourceId + ", validateCode="
                    + validateCode + ", toAccountId=" + toAccountId + ", toShowName=" + toShowName + ", deviceName="
                    + deviceName + ", permission=" + permission + "]";
        }
    }
}
