// Stand-in for androidx.exifinterface (not served at the version Glide 4.12 names): the members that
// Glide, PictureSelector and uCrop call, each passed on to the platform's android.media.ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
