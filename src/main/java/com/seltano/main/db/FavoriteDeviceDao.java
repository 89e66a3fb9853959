/*
 * Reads, adds and removes device favorites in deviceFavoriteTbl for one gateway at a time. Each
 * method locks on the shared DBHelper, so these calls and FavoriteModeDao's run one after another.
 * Each method reopens the database if an earlier call closed it, and closes it again before
 * returning.
 */
package com.seltano.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDeviceDao {
    private static final String FAVORITE_DEVICE_TBL = "deviceFavoriteTbl";
    private DBHelper dbOpenHandler;
    /**
     * Cached handle; every method closes it on exit, so the next call reopens it.
     */
    SQLiteDatabase db;

    public FavoriteDeviceDao(Context context) {

        dbOpenHandler = DBHelper.getInstance(context);
        db = dbOpenHandler.getWritableDatabase();
    }

    /**
     *  @function 获取网关下收藏的设备
     *  @return   收藏设备列表
     **/
    public List<FavoriteDevice> getFavoriteDevice(String gatewayId) {

        synchronized (dbOpenHandler) {

            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }

            List<FavoriteDevice> favoriteList = new ArrayList<FavoriteDevice>();
            db.beginTransaction();

            // A null column list selects every column, so the indexes follow table order: 0 id, 1
            // code, 2 type, 3 unique, 4 gateway.
            Cursor nCursor = db.query(FAVORITE_DEVICE_TBL, null,
                    "favorite_gatewayid = ?", new String[] { gatewayId }, null, null, null);
            int nSize = nCursor.getCount();
            for(int i=0;i<nSize;i++) {
                nCursor.moveToPosition(i);
                FavoriteDevice frvorite = new FavoriteDevice();
                frvorite.setDeviceId(nCursor.getInt(0));
                frvorite.setDeviceCode(nCursor.getInt(1));
                frvorite.setDeviceType(nCursor.getInt(2));
                frvorite.setDeviceUnique(nCursor.getString(3));
                frvorite.setDeviceGatewayId(nCursor.getString(4));
                favoriteList.add(frvorite);

            }
            nCursor.close();

            db.endTransaction();
            db.close();
            // Empty when no row has this gateway id.
            return favoriteList;
        }
    }

    /**
     *  @function 插入收藏设备
     *  @param    favorite 收藏设备信息
     *  @return   成功返回行号， 失败返回-1
     **/
    public long insertFavorite(FavoriteDevice favorite) {
        synchronized (dbOpenHandler) {
            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }

            ContentValues cv = new ContentValues();
            // favorite_id is left out so SQLite assigns the next row id, which insert returns. A
            // null unique value or gateway breaks a not-null rule, and insert then returns -1.
            cv.put("favorite_code", favorite.getDeviceCode());
            cv.put("favorite_type", favorite.getDeviceType());
            cv.put("favorite_unique", favorite.getDeviceUnique());
            cv.put("favorite_gatewayid", favorite.getDeviceGatewayId());
            long result = db.insert(FAVORITE_DEVICE_TBL, null, cv);
            db.close();
            return result;

        }
    }

    /**
     * The deviceId argument is compared with favorite_unique, not favorite_id. Every row matching
     * both values is removed, and no match deletes nothing without error.
     */
    public void deleteInfoAccount(String gatewayId, String deviceId){
        synchronized (dbOpenHandler) {
            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }
            String nStrSql = String.format("delete from %s where favorite_unique = ? and favorite_gatewayid = ?;",
                    FAVORITE_DEVICE_TBL);
            // Arguments bind in placeholder order: deviceId first, then gatewayId.
            db.execSQL(nStrSql, new Object[] { deviceId, gatewayId });
            db.close();
        }
    }

}
