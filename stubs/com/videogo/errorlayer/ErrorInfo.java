// Stand-in for the EZVIZ camera cloud SDK (com.videogo.errorlayer), not served: error code and description.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
