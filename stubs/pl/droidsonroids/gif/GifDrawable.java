// Stand-in for pl.droidsonroids.gif.GifDrawable: the served AAR needs native code that can't load
// here, so this shows the resource's first frame as a still image.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null) {
            throw new IOException("not an image resource: " + id);
        }
    }
}
