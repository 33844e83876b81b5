package unnamed;

import org.json.JSONObject;

/**
 * The deep-link parameters of the current launch, kept in memory only.
 */
public final class BranchParamsStore {

    private static final BranchParamsStore instance = new BranchParamsStore();

    private JSONObject params;

    private BranchParamsStore() {
    }

    public static BranchParamsStore getInstance() {
        return instance;
    }

    public synchronized JSONObject getParams() {
        return params;
    }

    public synchronized void setParams(JSONObject params) {
        this.params = params;
    }
}
