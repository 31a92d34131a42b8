// Stand-in for the Telnemex voice command library (voicelib.model), not served: one semantic hit (name, url).
package com.telnemex.voicecommand.voicelib.model;

public class SemanticResult {
    private String name;
    private String url;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
