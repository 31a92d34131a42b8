// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.bean), not loadable here.
package com.videogo.openapi.bean;

public class EZAccessToken {
    private String accessToken;

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
