package unnamed;

/**
 * Posted when the stored tickets changed (the name its subscribers use).
 */
public class PlaceholderDialog {
}
