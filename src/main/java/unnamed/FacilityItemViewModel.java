package unnamed;

/**
 * A facility row that opens one of the facility's items; the id belongs to the collection its
 * type names.
 */
public class FacilityItemViewModel extends FacilityEntryViewModel {

    public enum Type {
        SERVICE, MENU_ITEM, INVENTORY, WEB_SURFACE
    }

    private final Type type;
    private final String imageUrl;

    public FacilityItemViewModel(long id, Type type, String name, String imageUrl) {
        super(id, name);
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public Type getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
