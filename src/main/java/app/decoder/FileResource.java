/*
 * Wraps a File in SimpleResource.
 */
package app.decoder;

import java.io.File;

import resource.wrapper.SimpleResource;

public class FileResource extends SimpleResource<File> {
	 public FileResource(File data) {		
		super(data);    
	}
}
