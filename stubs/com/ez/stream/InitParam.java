// Stand-in for the EZVIZ camera cloud SDK native stream parameters (com.ez.stream), not served.
package com.ez.stream;

public class InitParam {
    public int iStreamInhibit;
    public int iNeedProxy;
}
