/*
 * Copies resultStatus and result out of the map once, at construction; a null map leaves both
 * null, and calling parse again only rereads the same map.
 */
package com.talletor.pay;

import java.util.Map;

/** The map Alipay's PayTask.payV2 returns: resultStatus ("9000" paid) and result. */
public class PayResult {
    private final Map<String, String> raw;
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> raw) {
        this.raw = raw;
        parse();
    }

    public void parse() {
        if (raw == null) return;
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
