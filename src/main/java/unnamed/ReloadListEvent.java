package unnamed;

/**
 * Posted when the current hotel or its lists change, so shown lists reload.
 */
public class ReloadListEvent {

}
