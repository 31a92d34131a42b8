package com.telbetia.matisse.internal.entity;

/**
 * Where a photo taken from the picker is stored: authority is the FileProvider authority the
 * camera writes through; isPublic puts it in the shared pictures folder.
 */
public class CaptureStrategy {

    private final boolean isPublic;
    private final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }

    public String getAuthority() {
        return authority;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
