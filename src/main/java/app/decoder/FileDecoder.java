/*
 * Accepts every File and wraps it, without reading or resizing, in Glide's FileResource, which the
 * import picks over this package's class of the same name.
 */
package app.decoder;

import app.option.Options;
import app.option.ResourceDecoder;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

public class FileDecoder implements ResourceDecoder<File> {
	@Override
	public Resource decode(File source, int width, int height, Options options) {
		return new FileResource(source);
	}

	@Override
	public boolean handles(File source, Options options) {
		return true;
	}

}
