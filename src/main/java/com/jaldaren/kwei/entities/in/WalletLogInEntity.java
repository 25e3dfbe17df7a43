/*
 * Paged request with no fields of its own beyond those passed to BaseListInEntity.
 */
package com.jaldaren.kwei.entities.in;

import java.util.HashMap;
import java.util.Map;

public class WalletLogInEntity extends BaseListInEntity {

    public WalletLogInEntity(int rows, String lastid) {
        super(rows, lastid);
    }

    @Override
    public Map<String, String> getMyParams() {
        // Builds its own map from the inherited rows and lastid instead of calling
        // super.getMyParams; for example, rows 20 becomes the string "20".
        Map<String, String> params = new HashMap<String, String>();
        params.put("rows", String.valueOf(rows));
        params.put("lastid", lastid);
        return params;
    }

    @Override
    public Boolean checkInput() {

        return super.checkInput();
    }
}
