/*
 * An RxJava SimpleQueue that also has a requestFusion(int) method returning an int.
 */
package app.fusion;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface FusionQueue
    extends SimpleQueue {
    
    int requestFusion(int requestAmount);
}
