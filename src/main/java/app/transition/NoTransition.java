/*
 * A transition that does nothing: transition returns false without touching the view. The shared
 * factory hands back the single INSTANCE, whatever data source or first-resource flag it is given.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition implements Transition {
    static final NoTransition INSTANCE = new NoTransition();

    private static final TransitionFactory FACTORY = new NoTransitionFactory();

    public static class NoTransitionFactory implements TransitionFactory {
        @Override
        public Transition build(DataSource dataSource, boolean isFirstResource) {
            return NoTransition.INSTANCE;
        }
    }

    public static TransitionFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean transition(Object current, TransitionView transitionView) {
        return false;
    }
}
