/*
 * Holds one row of deviceFavoriteTbl: FavoriteDeviceDao fills it from cursor columns when reading
 * and takes code, type, unique value and gateway from it when inserting.
 */
package com.seltano.main.db;

public class FavoriteDevice {
    /**
     * Mirrors favorite_id; insertFavorite never writes it, since SQLite assigns it.
     */
    private int deviceId;
    private int deviceCode;
    private int deviceType;
    /**
     * The value deleteInfoAccount matches to remove a favorite.
     */
    private String deviceUnique;
    private String deviceGatewayId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(int deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceUnique() {
        return deviceUnique;
    }

    public void setDeviceUnique(String deviceUnique) {
        this.deviceUnique = deviceUnique;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceGatewayId() {
        return deviceGatewayId;
    }

    public void setDeviceGatewayId(String deviceGatewayId) {
        this.deviceGatewayId = deviceGatewayId;
    }
}
