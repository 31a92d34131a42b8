// Stand-in for the Telnemex voice command library (voicelib.model), not served: a speech recognition answer.
package com.telnemex.voicecommand.voicelib.model;

import java.util.List;

public class VoiceResult {
    private int code;
    private String message;
    private String dataText;
    private String dataSemantic;
    private String dataFrom;
    private String semanticTts;
    private List<SemanticResult> semanticResults;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getDataText() { return dataText; }

    public void setDataText(String dataText) { this.dataText = dataText; }

    public String getDataSemantic() { return dataSemantic; }

    public void setDataSemantic(String dataSemantic) { this.dataSemantic = dataSemantic; }

    public String getDataFrom() { return dataFrom; }

    public void setDataFrom(String dataFrom) { this.dataFrom = dataFrom; }

    public String getSemanticTts() { return semanticTts; }

    public void setSemanticTts(String semanticTts) { this.semanticTts = semanticTts; }

    public List<SemanticResult> getSemanticResults() { return semanticResults; }

    public void setSemanticResults(List<SemanticResult> semanticResults) { this.semanticResults = semanticResults; }
}
