package app.fusion;

public interface FusionQueue
    extends BaseQueue {
    
    /**
     * Requests fusion for requestAmount and returns the int answer.
     */
    int requestFusion(int requestAmount);
}
