/*
 * Adapts BaseAssetLoader to raw asset streams: openStream opens the path through
 * AssetManager.open, release closes the stream via closeStream, and getDataClass reports
 * InputStream as the loaded type.
 */
package app.asset;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads resources from the assets/ directory as {@link InputStream}.
 */
public class AssetStreamLoader extends BaseAssetLoader<InputStream> {
    public AssetStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected void release(InputStream data) throws IOException {
        closeStream(data);
    }

    /**
     * Kept as its own overridable step; release is its only caller here.
     */
    protected void closeStream(InputStream stream) throws IOException {
        stream.close();
    }

    @Override
    protected InputStream openStream(AssetManager assetManager, String path) throws IOException {
        return assetManager.open(path);
    }
    @Override 
    public Class getDataClass() { 
        return InputStream.class; 
    } 
}
