package app.option;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * Performs transformations on a decoded resource.
 */
public interface Transformation extends DiskCacheKey {

  /**
   * Transform the given resource and return a {@link Resource} containing the modified resource.
   *
   * @param context A context.
   * @param resource The resource to transform.
   * @param outWidth The ideal width of the transformed resource.
   * @param outHeight The ideal height of the transformed resource.
   */
  Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
