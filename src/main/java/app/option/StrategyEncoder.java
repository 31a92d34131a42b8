package app.option;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * A FileEncoder that also chooses its EncodeStrategy from the Options of the current load.
 */
public interface StrategyEncoder extends FileEncoder {
  /** Returns the {@link EncodeStrategy} for the given options. */
  EncodeStrategy getEncodeStrategy(Options options);
}
