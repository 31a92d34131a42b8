package app.option;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Interface for a class that decodes a source into a resource.
 */
public interface ResourceDecoder<T> {
  /**
   * Returns true if this decoder can decode the given source, and false if not.
   *
   * @param source The data from the original source that will be decoded.
   * @param options Options for the current load.
   */
  boolean handles(T source, Options options) throws IOException;

  /**
   * Decodes the given source into a resource.
   *
   * @param source The data from the original source that will be decoded.
   * @param width The ideal width of the decoded resource.
   * @param height The ideal height of the decoded resource.
   * @param options The available options for this decode.
   */
   Resource decode(T source, int width, int height, Options options)
      throws IOException;
}
