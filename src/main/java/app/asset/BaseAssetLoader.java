/*
 * Lets Glide read data from an app asset. loadData opens the asset through the subclass's
 * openStream and hands the result to Glide, and cleanup passes that same object to release.
 * Subclasses choose the data type and how it is opened and closed.
 */
package app.asset;

import android.content.res.AssetManager;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/** Glide fetcher of one asset file: opens it on load, releases it on cleanup. */
public abstract class BaseAssetLoader<T> implements DataFetcher<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    /**
     * The opened object, kept between loadData and cleanup; null until a load succeeds.
     */
    private T data;

    public BaseAssetLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract T openStream(AssetManager assetManager, String path) throws IOException;

    protected abstract void release(T data) throws IOException;

    @Override
    public void loadData(Priority priority, DataCallback<? super T> callback) {
        try {
            // An IOException from opening goes to onLoadFailed, and data keeps its previous value.
            data = openStream(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Skips release when nothing was opened, for example after a failed load.
        if (data != null) {
            try {
                // Errors from release are swallowed because cleanup has no way to report them.
                release(data);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Nothing to stop: loadData opens the asset synchronously before it returns.
     */
    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
        // LOCAL tells Glide the data comes from the device rather than the network.
        return DataSource.LOCAL;
    }
}
