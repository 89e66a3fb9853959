/*
 * Holds one row of modeFavoriteTbl, its id, mode code and gateway id, as FavoriteModeDao reads and
 * writes it.
 */
package com.seltano.main.db;

public class FavoriteMode {
    private int modeId;
    private int modeCode;
    private String modeGatewayId;

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getModeCode() {
        return modeCode;
    }

    public void setModeCode(int modeCode) {
        this.modeCode = modeCode;
    }

    public String getModeGatewayId() {
        return modeGatewayId;
    }

    public void setModeGatewayId(String modeGatewayId) {
        this.modeGatewayId = modeGatewayId;
    }
}
