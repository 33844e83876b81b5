package unnamed;

import android.view.View;

/**
 * One tile of the modern hotel home: a name over an image, an optional icon, and what a tap opens.
 */
public class ModernItem {
    private final String name;
    private final String imagePath;
    private final String iconPath;
    private final View.OnClickListener clickListener;

    public ModernItem(String name, String imagePath, String iconPath, View.OnClickListener clickListener) {
        this.name = name;
        this.imagePath = imagePath;
        this.iconPath = iconPath;
        this.clickListener = clickListener;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
