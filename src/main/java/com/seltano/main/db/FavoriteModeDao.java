/*
 * Reads, adds and removes mode favorites in modeFavoriteTbl for one gateway. It follows the same
 * pattern as the device DAO. Each call locks on the shared DBHelper, reopens the database if a
 * previous call closed it, and closes it before returning.
 */
package com.seltano.main.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteModeDao {
    private static final String FAVORITE_MODE_TBL = "modeFavoriteTbl";
    private DBHelper dbOpenHandler;
    /**
     * Cached handle, closed at the end of every method and reopened at the start of the next.
     */
    SQLiteDatabase db;

    public FavoriteModeDao(Context context) {

        dbOpenHandler = DBHelper.getInstance(context);
        db = dbOpenHandler.getWritableDatabase();
    }

    /**
     *  @function 获取网关下收藏的模式
     *  @return   收藏模式列表
     **/
    public List<FavoriteMode> getFavoriteMode(String gatewayId) {

        synchronized (dbOpenHandler) {

            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }

            List<FavoriteMode> favoriteList = new ArrayList<FavoriteMode>();
            db.beginTransaction();

            // All columns are selected, so indexes follow table order: 0 id, 1 mode code, 2
            // gateway.
            Cursor nCursor = db.query(FAVORITE_MODE_TBL, null,
                    "favorite_mode_gatewayid = ?", new String[] { gatewayId }, null, null, null);
            int nSize = nCursor.getCount();
            for(int i=0;i<nSize;i++) {
                nCursor.moveToPosition(i);
                FavoriteMode frvorite = new FavoriteMode();
                frvorite.setModeId(nCursor.getInt(0));
                frvorite.setModeCode(nCursor.getInt(1));
                frvorite.setModeGatewayId(nCursor.getString(2));
                favoriteList.add(frvorite);

            }
            nCursor.close();

            db.endTransaction();
            db.close();
            // Empty when the gateway has no favorite modes.
            return favoriteList;
        }
    }

    /**
     *  @function 插入收藏模式
     *  @param    favoriteMode 收藏模式信息
     *  @return   成功返回行号， 失败返回-1
     **/
    public long insertFavoriteMode(FavoriteMode favoriteMode) {
        synchronized (dbOpenHandler) {
            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }

            ContentValues cv = new ContentValues();
            // favorite_mode_id is assigned by SQLite; a null gateway breaks its not-null rule, so
            // insert returns -1.
            cv.put("favorite_mode_code", favoriteMode.getModeCode());
            cv.put("favorite_mode_gatewayid", favoriteMode.getModeGatewayId());
            long result = db.insert(FAVORITE_MODE_TBL, null, cv);
            db.close();
            return result;

        }
    }

    /**
     * Removes every row with this mode code and gateway; deleting a favorite that isn't stored
     * changes nothing.
     */
    public void delModeFavorite(int modeCode, String gatewayId) {
        synchronized (dbOpenHandler) {
            if (!db.isOpen()) {
                db = dbOpenHandler.getWritableDatabase();
            }
            String nStrSql = String.format("delete from %s where favorite_mode_code = ? and favorite_mode_gatewayid = ?;",
                    FAVORITE_MODE_TBL);
            // The int mode code and gateway string bind in placeholder order.
            db.execSQL(nStrSql, new Object[] { modeCode, gatewayId });
            db.close();
        }
    }
}
