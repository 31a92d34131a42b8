// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.bean.resp), not loadable here: one recorded (cloud or device) video part.
package com.videogo.openapi.bean.resp;

import android.graphics.Bitmap;

public class CloudPartInfoFile {
    private int position;
    private String startTime, endTime;
    private long startMillis, endMillis, fileSize;
    private boolean cloud;
    private String picUrl, keyCheckSum;
    private Bitmap bitmap;

    public int getPosition() { return position; }

    /** "yyyyMMddHHmmss". */
    public String getStartTime() { return startTime; }

    public String getEndTime() { return endTime; }

    public long getStartMillis() { return startMillis; }

    public long getEndMillis() { return endMillis; }

    public long getFileSize() { return fileSize; }

    public boolean isCloud() { return cloud; }

    public String getPicUrl() { return picUrl; }

    public String getKeyCheckSum() { return keyCheckSum; }

    public Bitmap getBitmap() { return bitmap; }
}
