package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvaren.android.RalvaRen;

/**
 * Sets up Universal-Image-Loader once for the whole app, with {@link #defaultOptions()}, and hands
 * out the app's {@link ImageLoader}.
 */
public final class ImageLoaders {

    private static DisplayImageOptions defaultOptions;
    private static ImageLoader instance;

    private ImageLoaders() {
    }

    /** Images are kept in the memory and disk caches. */
    public static synchronized DisplayImageOptions defaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOptions;
    }

    public static synchronized ImageLoader getInstance() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(RalvaRen.getInstance())
                    .defaultDisplayImageOptions(defaultOptions())
                    .build());
        }
        if (instance == null) {
            instance = new ImageLoader(loader);
        }
        return instance;
    }
}
